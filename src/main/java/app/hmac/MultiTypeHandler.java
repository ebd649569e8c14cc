/*
 * Implements many unrelated callback, factory and parser interfaces in one class, with the int
 * type field choosing which branch runs in each method. Any type a method doesn't list falls to
 * that method's default branch. fromBundle rebuilds timeline, track, ad and subtitle objects from
 * Android Bundle entries, sending nested bundles to other CREATOR objects. TrackGroup.CREATOR is
 * itself an instance of this class, so that step recurses. The other methods parse a serialized
 * HMAC key, create chunk extractors, score media codecs, dispatch DRM events and encode events to
 * bytes.
 */
package app.hmac;

import ads.AdGroup;
import ads.AdPlaybackState;

import analytics.AnalyticsListener;
import analytics.EventTime;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;

import assertions.Assertions;

import bytes.Bytes;

import chunk.BundledChunkExtractor;

import com.google.common.collect.d0_2;
import com.google.common.collect.g1_2;
import com.google.common.collect.j0_2;
import com.google.common.collect.p0_2;
import com.google.common.collect.s0_2;
import com.google.crypto.tink.internal.t_2;
import com.google.crypto.tink.internal.v;
import com.google.crypto.tink.shaded.protobuf.g0_2;
import com.google.firebase.components.ComponentRegistrar;

import datatransport.EventTransformer;

import deferred.DeferredHandler;
import deferred.DeferredProvider;

import drm.DrmEventDispatcher;
import drm.DrmSessionReference;

import encoders.EncodingTransformer;

import events.EncodableEvent;

import extractor.ConstructorSupplier;
import extractor.DefaultExtractorsFactory;
import extractor.Extractor;
import extractor.TrackOutput;

import hls.ExtractorFactory;

import holders.ValueHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import json.JsonPrinters;

import jsonconfig.JsonConfig;

import keys.Key;

import mediacodec.MediaCodecInfo;
import mediacodec.MediaCodecUtil;
import mediacodec.ScoreProvider;

import mkv.MatroskaExtractor;

import mp4.FragmentedMp4Extractor;

import player.Bundleable;
import player.BundleableCreator;
import player.BundleableLists;
import player.Format;
import player.LiveConfiguration;
import player.MediaItem;
import player.Period;
import player.Rating;
import player.ThumbRating;
import player.TracksGroup;
import player.Window;

import primitives.IntArrayAsList;

import proto.HmacKeyProto;

import registrars.RegistrarProcessor;

import settings.SettingsData;
import settings.SettingsStatus;

import shared.Message;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.ReleasableEntry;
import source.TrackGroup;
import source.TrackGroupArray;

import tasks.Continuation;
import tasks.OnFailureListener;
import tasks.ResultTask;
import tasks.SuccessContinuation;
import tasks.Task;

import taskutil.Tasks;

import text.Cue;

import trackselection.SelectionOverride;
import trackselection.TrackSelectionOverride;

import transform.PayloadTransformer;

import util.Consumer;
import util.FlagSet;
import util.IterationFinishedEvent;
import util.ListenerEvent;
import util.MimeTypes;
import util.Util;

/**
 * Shared implementation of several callback and factory interfaces. The {@code type} given at
 * construction selects which behaviour each method has.
 */
public final class MultiTypeHandler
    implements com.google.crypto.tink.internal.e_2,
        RegistrarProcessor,
        PayloadTransformer,
        DeferredHandler,
        OnFailureListener,
        EventTransformer,
        Continuation,
        SuccessContinuation,
        EncodingTransformer,
        BundleableCreator,
        ListenerEvent,
        Consumer,
        DrmSessionReference,
        ConstructorSupplier,
        ExtractorFactory,
        ScoreProvider,
        IterationFinishedEvent {
  /**
   * Selects each method's branch, and because it is final an instance keeps one role. The same
   * number can mean different things in different methods: for example, 22 is the JSON branch of
   * apply and the AdGroup branch of fromBundle.
   */
  public final int type;

  public MultiTypeHandler(int type) {
    this.type = type;
  }

  /**
   * Keeps only type; the event time and load data are not stored.
   */
  public MultiTypeHandler(
      EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int type) {
    this.type = type;
  }

  /** Creates a chunk extractor for the given format, or returns null for text formats. */
  public static BundledChunkExtractor createExtractor(
      int trackId, Format format, boolean flag, ArrayList ccFormats, TrackOutput adjuster) {
    Extractor extractor;
    String mimeType = format.sampleMimeType;
    if (MimeTypes.isText(mimeType)) {
      return null;
    } else {
      // A null mime type that passed the text check counts as not Matroska and gets the fragmented
      // MP4 extractor. For example, "video/webm; codecs=vp9" matches the first prefix and gets
      // MatroskaExtractor.
      boolean isMatroska =
          mimeType != null
              && (mimeType.startsWith("video/webm")
                  || mimeType.startsWith("audio/webm")
                  || mimeType.startsWith("application/webm")
                  || mimeType.startsWith("video/x-matroska")
                  || mimeType.startsWith("audio/x-matroska")
                  || mimeType.startsWith("application/x-matroska"));
      // The flag chooses 4 or 0 as the MP4 extractor's first argument, while the caption formats
      // and the track output are passed through unchanged.
      extractor =
          isMatroska
              ? new MatroskaExtractor(1)
              : new FragmentedMp4Extractor(
                  flag ? 4 : 0,
                  /* timestampAdjuster= */ null, /* format= */ null, ccFormats, adjuster);
    }
    // Both extractor kinds are wrapped together with the track id and the full format.
    return new BundledChunkExtractor(extractor, trackId, format);
  }

  /**
   * Types 8, 9 and 10 forward to a DRM event dispatcher, and every other type releases the
   * resource of a releasable entry. Passing an object of the wrong kind for the instance's type
   * fails with ClassCastException.
   */
  @Override
  public void accept(Object o) {
    switch (type) {
      case 8:
        ((DrmEventDispatcher) o).drmKeysRestored();
        return;
      case 9:
        ((DrmEventDispatcher) o).drmKeysLoaded();
        return;
      case 10:
        ((DrmEventDispatcher) o).drmKeysRemoved();
        return;
      default:
        ((ReleasableEntry) o).resource.release();
        return;
    }
  }

  @Override
  public Object apply(Object o) {
    switch (type) {
      case 22:
        {
          Message message = (Message) o;
          JsonConfig.DEFAULT.getClass();
          return JsonPrinters.PRINTER.print(message).getBytes(Charset.forName("UTF-8"));
        }
      default:
        {
          EncodableEvent encodableEvent = (EncodableEvent) o;
          // A null event throws NullPointerException here, before any encoding starts.
          encodableEvent.getClass();
          s0_2 encoder = com.google.firebase.messaging.q_2.a;
          encoder.getClass();
          ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
          try {
            encoder.t(encodableEvent, outputStream);
          } catch (IOException e) {
          }
          return outputStream.toByteArray();
        }
    }
  }

  /**
   * Type 12 returns the FLAC extractor's single-int constructor only when the extension's static
   * isAvailable call returns TRUE, and null otherwise. Any other type returns the MIDI extractor's
   * no-argument constructor. A missing extension class reaches the caller as
   * ClassNotFoundException rather than null.
   */
  public Constructor getExtractorConstructor()
      throws ClassNotFoundException,
          IllegalAccessException,
          NoSuchMethodException,
          InvocationTargetException {
    switch (type) {
      case 12:
        {
          int[] extractorOrder = DefaultExtractorsFactory.ORDER;
          // Boolean.TRUE.equals treats a null or non-Boolean result of the reflective call as
          // false, which leads to the null return.
          return Boolean.TRUE.equals(
                  Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                      .getMethod("isAvailable")
                      .invoke(null))
              ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                  .asSubclass(Extractor.class)
                  .getConstructor(int.class)
              : null;
        }
      default:
        {
          int[] extractorOrder = DefaultExtractorsFactory.ORDER;
          return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
              .asSubclass(Extractor.class)
              .getConstructor();
        }
    }
  }

  @Override
  public List processRegistrar(ComponentRegistrar registrar) {
    return registrar.getComponents();
  }

  @Override
  public Key d(v serialization) throws GeneralSecurityException {
    t_2 protoKeySerialization = (t_2) serialization;
    // The wrong-URL IllegalArgumentException is thrown before the try block, so the catch below
    // never converts it and callers receive it unchanged.
    if (!protoKeySerialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
      throw new IllegalArgumentException(
          "Wrong type URL in call to HmacProtoSerialization.parseKey");
    }
    try {
      HmacKeyProto protoKey =
          HmacKeyProto.parseFrom(
              protoKeySerialization.c, com.google.crypto.tink.shaded.protobuf.r_2.a());
      // This GeneralSecurityException is not caught by the multi-catch below and propagates with
      // its own message.
      if (protoKey.getVersion() != 0) {
        throw new GeneralSecurityException("Only version 0 keys are accepted");
      }
      com.google.firebase.messaging.x_2 parametersBuilder =
          new com.google.firebase.messaging.x_2(16);
      // The key size comes from the stored key bytes, so a 32-byte key value gives 32 and the
      // parameters match the actual key length.
      parametersBuilder.N = protoKey.getKeyValue().size();
      parametersBuilder.O = protoKey.getParams().getTagSize();
      parametersBuilder.P = HmacKeyParams.toHashType(protoKey.getParams().getHash());
      // The prefix type is read from the serialization wrapper, not from the proto. An unmapped
      // value throws GeneralSecurityException from HmacKeyParams.
      parametersBuilder.Q = HmacKeyParams.toOutputPrefixType(protoKeySerialization.e);
      HmacParameters parameters = parametersBuilder.f();
      s0_2 keyBuilder = new s0_2((p0_2) null);
      keyBuilder.O = parameters;
      byte[] keyValue = protoKey.getKeyValue().v();
      keyBuilder.P = new ValueHolder(19, Bytes.copyFrom(keyValue));
      keyBuilder.Q = protoKeySerialization.f;
      return keyBuilder.o();
    } catch (g0_2 | IllegalArgumentException e) {
      throw new GeneralSecurityException("Parsing HmacKey failed");
    }
  }

  @Override
  public void handle(DeferredProvider provider) {}

  @Override
  public int getScore(Object factory) {
    switch (type) {
      case 15:
        {
          MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) factory;
          Pattern profilePattern = MediaCodecUtil.PROFILE_PATTERN;
          String name = mediaCodecInfo.name;
          return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
              ? Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0
              : 1;
        }
      default:
        {
          MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) factory;
          Pattern profilePattern = MediaCodecUtil.PROFILE_PATTERN;
          return mediaCodecInfo.name.startsWith("OMX.google") ? 1 : 0;
        }
    }
  }

  @Override
  public Bundleable fromBundle(Bundle options) {
    LiveConfiguration contentRestoreInfo = null;
    // Starts true and becomes the result of a passing check or a present window color; only the
    // Cue branch clears it.
    boolean flag = true;
    switch (type) {
      case 0:
        // Passes only when the stored rating type is 3, and a missing key reads as -1, which fails
        // the check.
        Assertions.checkArgument(
            options.getInt(Rating.FIELD_RATING_TYPE, -1) != 3 ? false : flag);
        // An unrated bundle gives the no-argument ThumbRating; the thumbs-up value is read only
        // when the rated flag is true.
        return options.getBoolean(ThumbRating.FIELD_RATED, false)
            ? new ThumbRating(options.getBoolean(ThumbRating.FIELD_IS_THUMBS_UP, false))
            : new ThumbRating();

      case 2:
        {
          int windowIndex = options.getInt(Period.FIELD_WINDOW_INDEX, 0);
          // A missing duration defaults to -9223372036854775807, which is Long.MIN_VALUE plus one,
          // not to zero; the same default recurs in later branches.
          long durationUs = options.getLong(Period.FIELD_DURATION_US, -9223372036854775807L);
          long positionInWindowUs = options.getLong(Period.FIELD_POSITION_IN_WINDOW_US, 0L);
          boolean isPlaceholder = options.getBoolean(Period.FIELD_PLACEHOLDER, false);
          Bundle adPlaybackStateBundle = options.getBundle(Period.FIELD_AD_PLAYBACK_STATE);
          AdPlaybackState adPlaybackState =
              adPlaybackStateBundle != null
                  ? (AdPlaybackState) AdPlaybackState.CREATOR.fromBundle(adPlaybackStateBundle)
                  : AdPlaybackState.NONE;
          Period period = new Period();
          // The first two arguments are null, so those two values are not restored from the
          // bundle.
          period.set(
              null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState,
              isPlaceholder);
          return period;
        }

      case 3:
        {
          Bundle mediaItemBundle = options.getBundle(Window.FIELD_MEDIA_ITEM);
          MediaItem mediaItem =
              mediaItemBundle != null
                  ? (MediaItem) MediaItem.CREATOR.fromBundle(mediaItemBundle)
                  : MediaItem.EMPTY;
          long presentationStartTimeMs =
              options.getLong(Window.FIELD_PRESENTATION_START_TIME_MS, -9223372036854775807L);
          long windowStartTimeMs =
              options.getLong(Window.FIELD_WINDOW_START_TIME_MS, -9223372036854775807L);
          long elapsedRealtimeEpochOffsetMs =
              options.getLong(Window.FIELD_ELAPSED_REALTIME_EPOCH_OFFSET_MS, -9223372036854775807L);
          boolean isSeekable = options.getBoolean(Window.FIELD_IS_SEEKABLE, false);
          boolean isDynamic = options.getBoolean(Window.FIELD_IS_DYNAMIC, false);
          Bundle liveConfigurationBundle = options.getBundle(Window.FIELD_LIVE_CONFIGURATION);
          // Without a live configuration bundle the window gets null, through the local
          // contentRestoreInfo.
          LiveConfiguration liveConfiguration =
              liveConfigurationBundle != null
                  ? (LiveConfiguration) LiveConfiguration.CREATOR.fromBundle(liveConfigurationBundle)
                  : contentRestoreInfo;
          boolean isPlaceholder = options.getBoolean(Window.FIELD_IS_PLACEHOLDER, false);
          long defaultPositionUs = options.getLong(Window.FIELD_DEFAULT_POSITION_US, 0L);
          long durationUs = options.getLong(Window.FIELD_DURATION_US, -9223372036854775807L);
          int firstPeriodIndex = options.getInt(Window.FIELD_FIRST_PERIOD_INDEX, 0);
          int lastPeriodIndex = options.getInt(Window.FIELD_LAST_PERIOD_INDEX, 0);
          long positionInFirstPeriodUs =
              options.getLong(Window.FIELD_POSITION_IN_FIRST_PERIOD_US, 0L);
          Window window = new Window();
          // The window always gets SINGLE_WINDOW_UID and a null third argument. isPlaceholder is
          // assigned separately after set().
          window.set(
              Window.SINGLE_WINDOW_UID,
              mediaItem,
              null,
              presentationStartTimeMs,
              windowStartTimeMs,
              elapsedRealtimeEpochOffsetMs,
              isSeekable,
              isDynamic,
              liveConfiguration,
              defaultPositionUs,
              durationUs,
              firstPeriodIndex,
              lastPeriodIndex,
              positionInFirstPeriodUs);
          window.isPlaceholder = isPlaceholder;
          return window;
        }

      case 5:
        {
          // This CREATOR is an instance of this class, so the call below recurses into fromBundle
          // with that instance's type.
          MultiTypeHandler trackGroupCreator = TrackGroup.CREATOR;
          Bundle trackGroupBundle = options.getBundle(TracksGroup.FIELD_TRACK_GROUP);
          trackGroupBundle.getClass();
          TrackGroup trackGroup = (TrackGroup) trackGroupCreator.fromBundle(trackGroupBundle);
          int[] trackSupportArray = options.getIntArray(TracksGroup.FIELD_TRACK_SUPPORT);
          // A missing support or selection array becomes a zero-filled array sized to the track
          // group. A supplied array is used as is, even if its length differs.
          int[] defaultTrackSupport = new int[trackGroup.length];
          int[] trackSupport = trackSupportArray == null ? defaultTrackSupport : trackSupportArray;
          boolean[] trackSelectedArray = options.getBooleanArray(TracksGroup.FIELD_TRACK_SELECTED);
          boolean[] defaultTrackSelected = new boolean[trackGroup.length];
          boolean[] trackSelected =
              trackSelectedArray == null ? defaultTrackSelected : trackSelectedArray;
          boolean adaptiveSupported =
              options.getBoolean(TracksGroup.FIELD_ADAPTIVE_SUPPORTED, false);
          return new TracksGroup(trackGroup, adaptiveSupported, trackSupport, trackSelected);
        }

      case 19:
        {
          ArrayList formatBundles = options.getParcelableArrayList(TrackGroup.FIELD_FORMATS);
          d0_2 formats;
          // Missing formats take a fixed fallback collection instead of going through the list
          // converter.
          if (formatBundles == null) {
            com.google.common.collect.g0_2 emptyIterator = j0_2.O;
            formats = g1_2.R;
          } else {
            formats = BundleableLists.fromBundleList(Format.CREATOR, formatBundles);
          }
          String id = options.getString(TrackGroup.FIELD_ID, "");
          return new TrackGroup(id, (Format[]) formats.toArray(new Format[0]));
        }

      case 20:
        {
          ArrayList trackGroupBundles =
              options.getParcelableArrayList(TrackGroupArray.FIELD_TRACK_GROUPS);
          // With no stored groups the no-argument TrackGroupArray is returned. Otherwise each
          // bundle goes through TrackGroup.CREATOR in list order.
          return trackGroupBundles == null
              ? new TrackGroupArray()
              : new TrackGroupArray(
                  (TrackGroup[])
                      BundleableLists.fromBundleList(TrackGroup.CREATOR, trackGroupBundles)
                          .toArray(new TrackGroup[0]));
        }

      case 21:
        {
          ArrayList adGroupBundles = options.getParcelableArrayList(AdPlaybackState.FIELD_AD_GROUPS);
          AdGroup[] adGroups;
          // A missing list gives zero groups. Otherwise bundle i becomes adGroups[i], keeping list
          // order.
          if (adGroupBundles == null) {
            adGroups = new AdGroup[0];
          } else {
            adGroups = new AdGroup[adGroupBundles.size()];
            for (int index = 0; index < adGroupBundles.size(); index++) {
              adGroups[index] =
                  (AdGroup) AdGroup.CREATOR.fromBundle((Bundle) adGroupBundles.get(index));
            }
          }
          long adResumePositionUs = options.getLong(AdPlaybackState.FIELD_AD_RESUME_POSITION_US, 0L);
          long contentDurationUs =
              options.getLong(AdPlaybackState.FIELD_CONTENT_DURATION_US, -9223372036854775807L);
          int removedAdGroupCount =
              options.getInt(AdPlaybackState.FIELD_REMOVED_AD_GROUP_COUNT, 0);
          return new AdPlaybackState(
              adGroups, adResumePositionUs, contentDurationUs, removedAdGroupCount);
        }

      case 22:
        {
          // These reads pass no defaults, so absent keys take the Bundle getters' own 0 or false.
          long timeUs = options.getLong(AdGroup.FIELD_TIME_US);
          int count = options.getInt(AdGroup.FIELD_COUNT);
          int originalCount = options.getInt(AdGroup.FIELD_ORIGINAL_COUNT);
          ArrayList uris = options.getParcelableArrayList(AdGroup.FIELD_URIS);
          int[] states = options.getIntArray(AdGroup.FIELD_STATES);
          long[] durationsUs = options.getLongArray(AdGroup.FIELD_DURATIONS_US);
          long contentResumeOffsetUs = options.getLong(AdGroup.FIELD_CONTENT_RESUME_OFFSET_US);
          boolean isServerSideInserted = options.getBoolean(AdGroup.FIELD_IS_SERVER_SIDE_INSERTED);
          // Absent arrays become empty arrays, and the uris are placed into a Uri array in list
          // order.
          return new AdGroup(
              timeUs,
              count,
              originalCount,
              states == null ? new int[0] : states,
              uris == null ? new Uri[0] : (Uri[]) uris.toArray(new Uri[0]),
              durationsUs == null ? new long[0] : durationsUs,
              contentResumeOffsetUs,
              isServerSideInserted);
        }

      case 25:
        {
          CharSequence text = options.getCharSequence(Cue.FIELD_TEXT);
          Layout.Alignment textAlignment =
              (Layout.Alignment) options.getSerializable(Cue.FIELD_TEXT_ALIGNMENT);
          Layout.Alignment multiRowAlignment =
              (Layout.Alignment) options.getSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT);
          Bitmap bitmap = (Bitmap) options.getParcelable(Cue.FIELD_BITMAP);
          float line;
          int lineType;
          // Line and line type are read only as a pair. If either key is missing both fall back,
          // so a bundle with only the line key still gets Integer.MIN_VALUE as the line type.
          if (options.containsKey(Cue.FIELD_LINE) && options.containsKey(Cue.FIELD_LINE_TYPE)) {
            line = options.getFloat(Cue.FIELD_LINE);
            lineType = options.getInt(Cue.FIELD_LINE_TYPE);
          } else {
            lineType = Integer.MIN_VALUE;
            line = -3.4028235E38F;
          }
          int lineAnchor =
              options.containsKey(Cue.FIELD_LINE_ANCHOR)
                  ? options.getInt(Cue.FIELD_LINE_ANCHOR)
                  : Integer.MIN_VALUE;
          float position =
              options.containsKey(Cue.FIELD_POSITION)
                  ? options.getFloat(Cue.FIELD_POSITION)
                  : -3.4028235E38F;
          int positionAnchor =
              options.containsKey(Cue.FIELD_POSITION_ANCHOR)
                  ? options.getInt(Cue.FIELD_POSITION_ANCHOR)
                  : Integer.MIN_VALUE;
          float textSize;
          int textSizeType;
          // Text size and its type pair the same way as line and line type.
          if (options.containsKey(Cue.FIELD_TEXT_SIZE)
              && options.containsKey(Cue.FIELD_TEXT_SIZE_TYPE)) {
            textSize = options.getFloat(Cue.FIELD_TEXT_SIZE);
            textSizeType = options.getInt(Cue.FIELD_TEXT_SIZE_TYPE);
          } else {
            textSizeType = Integer.MIN_VALUE;
            textSize = -3.4028235E38F;
          }
          float size =
              options.containsKey(Cue.FIELD_SIZE) ? options.getFloat(Cue.FIELD_SIZE) : -3.4028235E38F;
          float bitmapHeight =
              options.containsKey(Cue.FIELD_BITMAP_HEIGHT)
                  ? options.getFloat(Cue.FIELD_BITMAP_HEIGHT)
                  : -3.4028235E38F;
          int windowColor;
          // A missing color key clears flag, so windowColorSet ends false even when the stored set
          // flag is true. For example, set flag true with no color key yields false.
          if (options.containsKey(Cue.FIELD_WINDOW_COLOR)) {
            windowColor = options.getInt(Cue.FIELD_WINDOW_COLOR);
          } else {
            windowColor = -16777216;
            flag = false;
          }
          // True only when the stored set flag is true and the color key was present.
          boolean windowColorSet =
              !options.getBoolean(Cue.FIELD_WINDOW_COLOR_SET, false) ? false : flag;
          int verticalType =
              options.containsKey(Cue.FIELD_VERTICAL_TYPE)
                  ? options.getInt(Cue.FIELD_VERTICAL_TYPE)
                  : Integer.MIN_VALUE;
          // Shear defaults to 0 rather than to a sentinel.
          float shearDegrees =
              options.containsKey(Cue.FIELD_SHEAR_DEGREES)
                  ? options.getFloat(Cue.FIELD_SHEAR_DEGREES)
                  : 0.0F;
          return new Cue(
              text,
              textAlignment,
              multiRowAlignment,
              bitmap,
              line,
              lineType,
              lineAnchor,
              position,
              positionAnchor,
              textSizeType,
              textSize,
              size,
              bitmapHeight,
              windowColorSet,
              windowColor,
              verticalType,
              shearDegrees);
        }

      case 28:
        {
          int groupIndex = options.getInt(SelectionOverride.FIELD_GROUP_INDEX, -1);
          int[] tracks = options.getIntArray(SelectionOverride.FIELD_TRACKS);
          int trackType = options.getInt(SelectionOverride.FIELD_TRACK_TYPE, -1);
          // Group index and track type both default to -1 and must be non-negative, or
          // checkArgument fails. After that, a missing tracks array throws NullPointerException.
          Assertions.checkArgument(groupIndex < 0 || trackType < 0 ? false : flag);
          tracks.getClass();
          return new SelectionOverride(groupIndex, trackType, tracks);
        }

      default:
        {
          // Every type not listed above lands here, and both the track group bundle and the tracks
          // array are required.
          Bundle trackGroupBundle = options.getBundle(TrackSelectionOverride.FIELD_TRACK_GROUP);
          trackGroupBundle.getClass();
          TrackGroup trackGroup = (TrackGroup) TrackGroup.CREATOR.fromBundle(trackGroupBundle);
          int[] trackIndices = options.getIntArray(TrackSelectionOverride.FIELD_TRACKS);
          trackIndices.getClass();
          // An empty index array gives Collections.emptyList(). Otherwise the array is passed with
          // bounds 0 and its length.
          return new TrackSelectionOverride(
              trackGroup,
              trackIndices.length == 0
                  ? Collections.emptyList()
                  : new IntArrayAsList(0, trackIndices.length, trackIndices));
        }
    }
  }

  @Override
  public void invoke(Object object) {
    switch (type) {
      case 0:
        ((AnalyticsListener) object).getClass();
        break;
      case 1:
      // Fallthrough
      default:
        ((AnalyticsListener) object).getClass();
        break;
    }
  }

  @Override
  public void invoke(Object listener, FlagSet flags) {
    AnalyticsListener analyticsListener = (AnalyticsListener) listener;
  }

  @Override
  public ResultTask thenOnSuccess(Object result) {
    switch (type) {
      case 26:
        {
          SettingsStatus status = (SettingsStatus) result;
          return Tasks.forResult(null);
        }
      default:
        {
          SettingsData settings = (SettingsData) result;
          return Tasks.forResult(null);
        }
    }
  }

  @Override
  public void onFailure(Exception exception) {
    Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
  }

  @Override
  public Object then(Task task) {
    switch (type) {
      case 23:
        {
          Object lock = com.google.firebase.messaging.i_2.c;
          return 403;
        }
      default:
        {
          Object lock = com.google.firebase.messaging.i_2.c;
          return -1;
        }
    }
  }

  @Override
  public void release() {}
}
