/*
 * Plays one practice audio track with ExoPlayer, from a copy in the app's files directory or
 * streamed from its URL, and shows the time left on a donut ring that a 500 ms handler loop
 * refreshes. onCreate reads the practice id and JSON detail from the intent, wires volume,
 * keep-screen-on and the buttons, then getUrlAndPlay picks the voice URL and calls prepare or
 * prepareExoPlayerFromURL. Player state changes drive setProgress and, when the track ends,
 * practiceLog, which reports the session, marks the practice done in the cached "practices" JSON
 * and opens AudioCompleteActivity. onStart starts and binds a notification service whose callbacks
 * seek, toggle or stop playback, while play, pause, resume and destroy switch the do-not-disturb
 * ringer state on and off.
 */
package br.com.torlerel.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlerel.DonutProgress.DonutProgress;
import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.entity.FavoriteEntity;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.entity.VoiceOptions;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.CountDownTimerWithPause;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.DownloadFile;
import br.com.torlerel.helper.SettingsContentObserver;
import br.com.torlerel.helper.Util;
import br.com.torlerel.object.SoundLog;
import br.com.torlerel.object.Way;
import br.com.torlerel.service.PracticeService;
import br.com.torlerel.util.Constants;
import br.com.torlerel.util.ForegroundCheckTask;
import br.com.torlerel.util.PlayerNotificationService;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerBlueActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = PlayerBlueActivity.class.getName();
    private DonutProgress dpProgress;
    private SimpleExoPlayer exoPlayer;
    AudioManager audioManager;
    AppCompatSeekBar volControl;
    TextView tvVolume;
    LinearLayout llVolumeBar;
    int maxVolume;
    SettingsContentObserver mSettingsContentObserver;
    LinearLayout llMicrophone, ivPrev, llBuffer, llDownload, llFav, llcheckScreenOnOff;
    private PracticeDetailEntity practiceDetail;
    ImageView ivDownload, ivFavorite, ivPlayStop, cbScreenLight;
    private Handler handler;
    private TextView tvProgress;
    /**
     * milleseconds is the practice's declared length parsed from practiceDetail.getDuration(); it
     * sizes the donut at start and the stream buffers. completedPracticeTime is the last positive
     * playback position seen by the progress loop, used to seek back after a connection error.
     */
    private long milleseconds, completedPracticeTime;
    private SubCategoryEntity subCategory;
    /**
     * audioDuration is the session length in seconds sent by practiceLog; practiceId comes from
     * the intent and is also used as an index into the "Caminho" sub-category list; ringtoneMode
     * is the ringer mode captured in onCreate, which offDnd restores.
     */
    int audioDuration, practiceId, ringtoneMode;
    boolean isAudioCompleted = false, isScreenOn = false;
    /**
     * Local copy of the chosen audio, named after the URL's last path segment; whether it exists
     * decides streaming versus file playback and the download icon.
     */
    File audioFile = null;
    /**
     * Pending download choice made by the download button; onDestroy acts on it, starting a
     * download for DOWNLOAD when the file is still missing and deleting the file for CANCEL.
     */
    Constants.DOWNLOAD downloadMode = Constants.DOWNLOAD.NOTHING;
    DatabaseHelper db;
    /**
     * Set by onPlayerError; makes the next streamed prepare seek to completedPracticeTime instead
     * of starting at zero.
     */
    boolean ifConnectionInterrupted = false;
    String audioUrl = null;
    /**
     * isPlaying mirrors the play state requested through setPlayPause; isLocalFile picks how the
     * donut shows progress, as a countdown for files or position plus buffer for streams.
     */
    private boolean isPlaying = false, isLocalFile = true;
    /**
     * mBounded and mServer are set and cleared only by mConnection.
     */
    boolean mBounded;
    PlayerNotificationService mServer;

    /**
     * Request code for AudioCompleteActivity, checked in onActivityResult.
     */
    public static int REQUEST_CODE_BLUE = 9912;
    /**
     * Static, so the timer outlives the instance; the slider listener cancels a running one before
     * hideSeekbar starts a new one.
     */
    public static CountDownTimerWithPause volumeCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(this, R.layout.activity_blue_player);
        eventLogs(this, getString(R.string.sc_player_blue));
        db = new DatabaseHelper(this);
        ProgressBar pb = findViewById(R.id.pb);
        pb.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // Read before getPracticeFromDatabase, which uses practiceId as a list index.
        practiceId = getIntent().getExtras().getInt("practice_id");
        getPracticeFromDatabase();
        // The detail JSON is stored under the key PracticeDetailEntity.class.toString(), which is
        // "class " followed by the class's full name.
        practiceDetail = new Gson().fromJson(getIntent().getStringExtra(PracticeDetailEntity.class.toString()), PracticeDetailEntity.class);
        // finish() does not leave onCreate, so the lines below still run; later uses of
        // practiceDetail are null-checked or sit inside try blocks.
        if (practiceDetail == null) {
            finish();
        }
        dpProgress = findViewById(R.id.dpProgress);
        tvProgress = findViewById(R.id.tvProgress);
        ivPlayStop = findViewById(R.id.ivPlayStop);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Captured before onResume's onDnd silences the ringer, so offDnd can put back the user's
        // own mode.
        ringtoneMode = audioManager.getRingerMode();
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volControl = (AppCompatSeekBar) findViewById(R.id.volbar);
        // The slider range equals the music stream's maximum index, so a progress value maps
        // straight to a volume index.
        volControl.setMax(maxVolume);
        llVolumeBar = findViewById(R.id.llVolumeBar);
        volControl.setProgress(curVolume);
        volControl.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        volControl.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // Integer percentage of the maximum, truncated; for example a volume of 7 out of 15 gives
        // 700 / 15 = 46%.
        int percent = (curVolume * 100) / maxVolume;
        tvVolume = findViewById(R.id.tvVolume);
        tvVolume.setText(String.valueOf(percent + "%"));
        try {
            volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // onProgressChanged also fires for setProgress calls made in code, so volume
                    // keys and the settings observer pass through here too; each change restarts
                    // the three-second hide timer.
                    if (volumeCountDownTimer != null) {
                        volumeCountDownTimer.cancel();
                        volumeCountDownTimer = null;
                        Log.d("CountTimer", "Progress Cancelled");
                    }
                    // Flag 0 changes the stream without showing the system volume UI.
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC, progress, 0);
                    // The label reads back the stream's actual volume rather than the slider
                    // value, so it shows what the stream accepted.
                    int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                    hideSeekbar();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The value passed by the observer is pushed into the slider, and the listener above then
        // applies it to the stream and the label.
        mSettingsContentObserver = new SettingsContentObserver(this, new Handler(), volume -> {
            volControl.setProgress(volume);
        });
        // Watches system settings and their descendants through the application context; onDestroy
        // unregisters this same observer.
        this.getApplicationContext().getContentResolver().registerContentObserver(
                android.provider.Settings.System.CONTENT_URI, true,
                mSettingsContentObserver);
        cbScreenLight = findViewById(R.id.cbScreenLight);
        // The "blue_screen_on" preference restores the keep-screen-on flag; onPlayerError reads
        // the same key to choose its message.
        if (Util.getBooleanFromUserDefaults(this, "blue_screen_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isScreenOn = true;
            cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isScreenOn = false;
            cbScreenLight.setImageResource(R.mipmap.ic_screen_off_blue_caminho);
        }
        llBuffer = findViewById(R.id.llBuffer);
        llcheckScreenOnOff = findViewById(R.id.llcheckScreenOnOff);
        // The toggle flips the window flag, the field, the icon and the saved preference together
        // so all four stay in step.
        llcheckScreenOnOff.setOnClickListener(view -> {
            if (isScreenOn) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isScreenOn = false;
                cbScreenLight.setImageResource(R.mipmap.ic_screen_off_blue_caminho);
                Util.saveBooleanToUserDefaults(PlayerBlueActivity.this, "blue_screen_on", false);
                Toast.makeText(PlayerBlueActivity.this, getString(R.string.screen_off), Toast.LENGTH_SHORT).show();
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isScreenOn = true;
                cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
                Util.saveBooleanToUserDefaults(PlayerBlueActivity.this, "blue_screen_on", true);
                Toast.makeText(PlayerBlueActivity.this, getString(R.string.screen_on), Toast.LENGTH_SHORT).show();
            }
        });
        ivFavorite = findViewById(R.id.ivFavorite);
        ivDownload = findViewById(R.id.ivDownload);
        ivPrev = findViewById(R.id.ivPrev);
        ivPrev.setOnClickListener(this);
        llFav = findViewById(R.id.llFav);
        llFav.setOnClickListener(this);
        llMicrophone = findViewById(R.id.llMicrophone);
        llMicrophone.setOnClickListener(this);
        // Voice selection shows only when the "spanish_android" preference is set and the practice
        // offers more than one voice.
        if (!Util.getBooleanFromUserDefaults(this, "spanish_android") || practiceDetail == null || practiceDetail.getVoices() <= 1) {
            llMicrophone.setVisibility(View.GONE);
        }
        llDownload = findViewById(R.id.llDownload);
        llDownload.setOnClickListener(this);
        try {
            if (FavoriteEntity.checkEntryExist(this, practiceDetail.getId())) {
                ivFavorite.setImageResource(R.mipmap.ic_favorite);
            } else {
                ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
            }
            TextView tvTitles = findViewById(R.id.tvTitles);
            tvTitles.setText(practiceDetail.getName());
            // The donut starts with a maximum in seconds; setProgress later replaces it with the
            // player's duration in milliseconds.
            milleseconds = Util.parseTimeToMilliSeconds(practiceDetail.getDuration());
            dpProgress.setMax((int) TimeUnit.MILLISECONDS.toSeconds(milleseconds));
            getUrlAndPlay();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Chooses the URL, then rebuilds the player: the default is practiceDetail.getUrl(), replaced
     * by any voice option whose gender matches the saved "voice_player_screen1" value ignoring
     * case, the last match winning. The file name is the URL text after the last '/', so
     * ".../audio/step1.mp3" maps to "step1.mp3" in the files directory. An existing file plays
     * through prepare; otherwise the URL streams. It is rerun on voice change and when
     * setPlayPause finds the player idle.
     */
    private void getUrlAndPlay() {
        try {
            if (practiceDetail != null) {
                audioUrl = practiceDetail.getUrl();
                String voice = Util.getStringFromUserDefaults(this, "voice_player_screen1");
                if (voice != null && !voice.isEmpty() && practiceDetail.getVoice_options() != null) {
                    for (VoiceOptions voiceOptions : practiceDetail.getVoice_options()) {
                        if (voiceOptions.getGender().equalsIgnoreCase(voice)) {
                            audioUrl = voiceOptions.getUrl();
                        }
                    }
                }
                // With no '/' in the URL, lastIndexOf gives -1 and the whole URL becomes the name.
                String fileName = audioUrl.substring(audioUrl.lastIndexOf('/') + 1);
                audioFile = new File(getFilesDir(), fileName);
                if (!audioFile.exists()) {
                    ivDownload.setImageResource(R.mipmap.ic_download);
                } else {
                    ivDownload.setImageResource(R.mipmap.ic_download_complete);
                }
                if (exoPlayer != null) {
                    exoPlayer.seekTo(0);
                }
                // The old instance is released first, so exoPlayer only ever refers to the player
                // built below.
                releasePlayer();
                if (!audioFile.exists()) {
                    isLocalFile = false;
                    prepareExoPlayerFromURL(Uri.parse(audioUrl));
                } else {
                    isLocalFile = true;
                    prepare(audioFile.getPath());
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "");
    }

    @Override
    public void onClick(View view) {
        // Dispatches the 10-second rewind, voice choice, favorite and download buttons; favorite
        // and download first require a subscription.
        switch (view.getId()) {
            case R.id.ivPrev:
                seetkAududo();
                break;
            case R.id.llMicrophone:
                // The callback reruns getUrlAndPlay, which rereads the saved voice and restarts
                // playback on a new player.
                showVoiceSelectionPopup(() -> {
                    getUrlAndPlay();
                }, practiceDetail, 1);
                break;
            case R.id.llFav:
                // Without a subscription the upsell sheet is shown and nothing is stored.
                if (!Configurations.getSubscription(this)) {
                    showBottomSheetDialogFragment(getString(R.string.favorite_preminum_msg));
                    return;
                }
                try {
                    if (FavoriteEntity.checkEntryExist(this, practiceDetail.getId())) {
                        ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
                        FavoriteEntity.remove(this, practiceDetail.getId());
                        Toast.makeText(this, getString(R.string.remove_favoritos), Toast.LENGTH_SHORT).show();
                    } else {
                        ivFavorite.setImageResource(R.mipmap.ic_favorite);
                        // The saved entry carries screen type 1 and the practice id from the
                        // intent.
                        practiceDetail.setScreen_type(1);
                        practiceDetail.setPracticeId(practiceId);
                        FavoriteEntity.save(this, practiceDetail);
                        Toast.makeText(this, getString(R.string.add_favoritos), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case R.id.llDownload:
                if (!Configurations.getSubscription(this)) {
                    showBottomSheetDialogFragment(getString(R.string.download_premium_msg));
                    return;
                }
                try {
                    // NOTHING plus a missing file checks network and space, sets DOWNLOAD and
                    // starts the task now; NOTHING plus an existing file deletes it and sets
                    // CANCEL. DOWNLOAD switches to CANCEL and CANCEL to DOWNLOAD without starting
                    // or deleting anything here, leaving onDestroy to act on the last choice.
                    if (downloadMode == Constants.DOWNLOAD.NOTHING) {
                        if (!audioFile.exists()) {
                            try {
                                if (!Util.isOnline(this)) {
                                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                File f = new File(getFilesDir().getAbsoluteFile().toString());
                                long freeBytesInternal = f.getFreeSpace();
                                // Compares the bytes free in the files directory with getSize();
                                // when smaller, the download is refused and an analytics event is
                                // logged.
                                if (freeBytesInternal < practiceDetail.getSize()) {
                                    Toast.makeText(this, getString(R.string.download_fail_no_space), Toast.LENGTH_SHORT).show();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("value", getString(R.string.sc_no_space));
                                    TorlerelApplication.getAnalytics(this).logEvent(getString(R.string.sc_no_space), bundle);
                                    return;
                                }
                                downloadMode = Constants.DOWNLOAD.DOWNLOAD;
                                Toast.makeText(this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                                new DownloadFile(audioUrl, audioFile).execute();
                                // The icon switches to complete as soon as the task is started,
                                // not when it finishes.
                                ivDownload.setImageResource(R.mipmap.ic_download_complete);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        } else {
                            // Setting CANCEL rather than NOTHING sends the next tap to the last
                            // branch, which only marks DOWNLOAD; onDestroy then starts the
                            // download if the file is missing.
                            downloadMode = Constants.DOWNLOAD.CANCEL;
                            audioFile.delete();
                            Toast.makeText(this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
                            ivDownload.setImageResource(R.mipmap.ic_download);
                        }
                    } else if (downloadMode == Constants.DOWNLOAD.DOWNLOAD) {
                        downloadMode = Constants.DOWNLOAD.CANCEL;
                        ivDownload.setImageResource(R.mipmap.ic_download);
                        Toast.makeText(PlayerBlueActivity.this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                        downloadMode = Constants.DOWNLOAD.DOWNLOAD;
                        ivDownload.setImageResource(R.mipmap.ic_download_complete);
                    }
                    Log.d(TAG, "downloadMode: " + downloadMode.toString());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
        }
    }

    /**
     * Rewinds 10,000 ms, clamped at zero: a position of 45,000 ms becomes 35,000, and 6,500 ms
     * gives -3,500 and so 0. The notification's seek callback uses it too.
     */
    public void seetkAududo() {
        try {
            if (exoPlayer != null) {
                long currProgress = exoPlayer.getCurrentPosition() - 10000L;
                if (currProgress < 0) {
                    currProgress = 0;
                }
                exoPlayer.seekTo((int) currProgress);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The close icon goes through the same confirmation as the back button.
            setIconLeft(getRootView(), R.mipmap.close, view -> {
                confirmFinish();
            });
            // Silences on every resume, then resumes playback; setPlayPause(true) calls onDnd
            // again, which only repeats the same settings.
            onDnd();
            resumePlayer();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Only acts when the "is_dnd_on" configuration is on. Below API 23 it just silences the
     * ringer; from 23 it needs notification policy access, returns without changes when that is
     * missing, and otherwise allows alarms only and silences the ringer.
     */
    public void onDnd() {
        try {
            if (audioManager != null && Configurations.getConfiguration(PlayerBlueActivity.this, "is_dnd_on")) {
                if (Build.VERSION.SDK_INT < 23) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!notificationManager.isNotificationPolicyAccessGranted()) {
                            return;
                        }
                    }
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Only acts when "is_dnd_on" is on and the ringer differs from the mode captured in onCreate.
     * It restores that mode, and from API 23, with policy access, widens the interruption filter
     * to ALL only while it is still ALARMS, so a filter the user set meanwhile is kept.
     */
    public void offDnd() {
        try {
            if (audioManager != null && Configurations.getConfiguration(PlayerBlueActivity.this, "is_dnd_on")) {
                if (audioManager.getRingerMode() != ringtoneMode) {
                    if (Build.VERSION.SDK_INT < 23) {
                        audioManager.setRingerMode(ringtoneMode);
                    } else {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                                return;
                            }
                        }
                        audioManager.setRingerMode(ringtoneMode);
                        if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALARMS) {
                            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        // A session that has not ended but ran past 180,000 ms (three minutes) is logged as
        // partial; for example 245,300 ms gives audioDuration 245. This runs before releasePlayer
        // because it needs the position.
        if (exoPlayer != null && exoPlayer.getPlaybackState() != Player.STATE_ENDED) {
            if (exoPlayer.getCurrentPosition() > 180000L) {
                audioDuration = (int) (exoPlayer.getCurrentPosition() / 1000);
                // true marks the session as cancelled, so practiceLog does not open the completion
                // screen.
                practiceLog(true);
            }
        }
        offDnd();
        releasePlayer();
        try {
            // Applies the download choice left by the download button before the activity goes.
            if (downloadMode != Constants.DOWNLOAD.NOTHING) {
                if (downloadMode == Constants.DOWNLOAD.DOWNLOAD) {
                    if (!audioFile.exists()) {
                        new DownloadFile(audioUrl, audioFile).execute();
                    }
                } else {
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Unbinds only if the connection reported a bind, then clears the flag.
        if (mBounded) {
            unbindService(mConnection);
            mBounded = false;
        }
        destroyService();
    }

    /**
     * Upsell sheet: the close row only dismisses, while the text, frame and subscribe button also
     * pause playback and open the purchase screen.
     */
    public void showBottomSheetDialogFragment(String msg) {
        if (!isFinishing()) {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_preminum, null);
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);
            TextView tvPurchaseText = view.findViewById(R.id.tvPurchaseText);
            tvPurchaseText.setText(msg);
            LinearLayout llClose = view.findViewById(R.id.llClose);
            FrameLayout frmView = view.findViewById(R.id.frmView);
            Button btnSubscribeNow = view.findViewById(R.id.btnSubscribeNow);
            llClose.setOnClickListener(view1 -> {
                dialog.dismiss();
            });
            tvPurchaseText.setOnClickListener(view1 -> {
                dialog.dismiss();
                pausePlayer();
                gotoPurchaseScreen(0);
            });
            frmView.setOnClickListener(view1 -> {
                dialog.dismiss();
                pausePlayer();
                gotoPurchaseScreen(0);
            });
            btnSubscribeNow.setOnClickListener(view1 -> {
                dialog.dismiss();
                pausePlayer();
                gotoPurchaseScreen(0);
            });
            dialog.show();
        }
    }

    /**
     * setPlayPause is reached only when a player exists, unlike clickPlayStop's guard, which is
     * the same.
     */
    private void resumePlayer() {
        if (exoPlayer != null) {
            setPlayPause(true);
        }
    }

    private void pausePlayer() {
        if (exoPlayer != null) {
            setPlayPause(false);
        }
    }

    private void hideSeekbar() {
        // Counts three seconds in one-second ticks and then hides the volume bar; the timer is
        // kept in the static field so the next slider change can cancel it.
        volumeCountDownTimer = new CountDownTimerWithPause(3000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("CountTimer", "Tick");
            }

            @Override
            public void onFinish() {
                // The hide runs through runOnUiThread so the view is touched on the main thread.
                runOnUiThread(() -> {
                    Log.d("CountTimer", "Finished");
                    llVolumeBar.setVisibility(View.GONE);
                });
            }
        };
        volumeCountDownTimer.start();
    }

    /**
     * Volume keys are consumed on both press and release so the system does not also act on them;
     * only the press changes volume, one step per event including key repeats. adjustVolume acts
     * on the most relevant stream, while the slider and label read STREAM_MUSIC.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_PLAY_SOUND);
                    volControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                }
                handled = true;
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_PLAY_SOUND);
                    volControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                }
                handled = true;
                break;
            default:
                break;
        }
        // Any other key goes on to the default handling.
        return handled || super.dispatchKeyEvent(event);
    }

    /**
     * Plays a local file: builds a player with default settings, opens one FileDataSource on the
     * path up front and gives the media source a factory that always returns that same open
     * instance. Any exception shows a toast and closes the activity.
     */
    private void prepare(String file) {
        try {
            TrackSelector trackSelector = new DefaultTrackSelector();
            LoadControl loadControl = new DefaultLoadControl();
            RenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
            exoPlayer.addListener(eventListener);
            Uri audioUri = Uri.parse(file);
            DataSpec dataSpec = new DataSpec(audioUri);
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                ThrowableExtension.printStackTrace(e);
            }
            DataSource.Factory factory = () -> fileDataSource;
            MediaSource audioSource = new ExtractorMediaSource(fileDataSource.getUri(),
                    factory, new DefaultExtractorsFactory(), null, null);
            exoPlayer.prepare(audioSource);
            // Start time of the session; practiceLog sets the matching end time.
            meditationStartTimeMills = System.currentTimeMillis();
            // Starts playback at once; the progress loop begins when the player reports
            // STATE_READY.
            initPlayButton();
        } catch (Exception e) {
            showToast("Error - " + e.getMessage());
            finish();
        }
    }

    public void clickPlayStop(View view) {
        if (exoPlayer != null) {
            setPlayPause(!isPlaying);
        }
    }

    @Override
    public void onBackPressed() {
        confirmFinish();
    }

    /**
     * Asks before leaving. Yes returns RESULT_OK only when isAudioCompleted is set, logs an
     * "interrupt_pratice" analytics event and finishes; No only dismisses. Nothing happens if the
     * activity is already finishing.
     */
    private void confirmFinish() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getString(R.string.cancel_player_title));
            builder.setMessage(getString(R.string.cancel_player_message));
            builder.setPositiveButton(getString(R.string.option_yes),
                    (dialog, which) -> {
                        dialog.dismiss();
                        if (isAudioCompleted) {
                            setResult(RESULT_OK);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("value", "Practice Interrupted");
                        TorlerelApplication.getAnalytics(this).logEvent("interrupt_pratice", bundle);
                        finish();
                    });
            builder.setNegativeButton(getString(R.string.option_no),
                    (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    /**
     * Records a session: restores do-not-disturb, ends the notification service, stamps the end
     * time, optionally writes a session when "is_google_fit" is on (asking for location permission
     * when runtime permissions are missing) and marks the practice complete in the cache. Online
     * it posts id, seconds and date through PracticeService; offline, or when that call fails
     * while a player still exists, it stores a SoundLog instead. The completion screen opens only
     * when ifUserCancelled is false.
     */
    private void practiceLog(boolean ifUserCancelled) {
        if (practiceDetail != null) {
            offDnd();
            destroyService();
            meditationEndTimeMills = System.currentTimeMillis();
            if (Configurations.getConfiguration(this, "is_google_fit")) {
                if (hasRuntimePermissions()) {
                    insertAndVerifySessionWrapper();
                } else {
                    askLocationPermission();
                }
            }
            // Runs before the network call, so local completion is stored whatever the call's
            // result.
            updateCompletedAudio();
            // A zero or negative length is reported as 100 seconds.
            if (audioDuration <= 0) {
                audioDuration = 100;
            }
            Log.d("practicesLog duration", "" + audioDuration);
            if (Util.isOnline(this)) {
                getService(PracticeService.class).practicesLogwithTime(practiceDetail.getId(), audioDuration, Util.getCurrentDate()).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Skipped once the activity is finishing, as when onDestroy made this
                        // call.
                        if (!isFinishing()) {

                            saveLog("finished_practice_" + practiceDetail.getId(),
                                    "Finished listening audio " + practiceDetail.getId());
                            Log.d("practicesLog", "res");
                            if (!ifUserCancelled) {
                                gotoAudioCompleteActivity();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (!isFinishing()) {
                            if (practiceDetail != null && exoPlayer != null) {

                                saveLog("finished_practice_" + practiceDetail.getId(),
                                        "Finished listening audio " + practiceDetail.getId());
                                SoundLog.save(PlayerBlueActivity.this, new SoundLog(practiceDetail.getId(), audioDuration, Util.getCurrentDate()));
                            }
                            if (!ifUserCancelled) {
                                gotoAudioCompleteActivity();
                            }
                        }
                    }
                });
            } else {

                saveLog("finished_practice_" + practiceDetail.getId(),
                        "Finished listening audio " + practiceDetail.getId());
                SoundLog.save(this, new SoundLog(practiceDetail.getId(), audioDuration, Util.getCurrentDate()));
                if (!ifUserCancelled) {
                    gotoAudioCompleteActivity();
                }
            }
        }
    }

    /**
     * Opens the completion screen with ScreenType parsed from practiceDetail.getOrder();
     * non-numeric text throws NumberFormatException, which is caught and logged, so the screen is
     * not opened. The step name is empty without a sub-category.
     */
    private void gotoAudioCompleteActivity() {
        try {
            String name = "";
            if (subCategory != null && subCategory.getName() != null) {
                name = subCategory.getName();
            }
            Intent intent = new Intent(PlayerBlueActivity.this, AudioCompleteActivity.class);
            intent.putExtra("ScreenType", Integer.parseInt(practiceDetail.getOrder()));
            intent.putExtra("ringMode", ringtoneMode);
            intent.putExtra("StepName", name);
            startActivityForResult(intent, REQUEST_CODE_BLUE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void saveLog(String title, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("value", text);
        TorlerelApplication.getAnalytics(this).logEvent(title, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes the completion screen's choice up: "play_practice_audio" or "back_to_caminho"
            // is copied onto this activity's own intent and returned with RESULT_OK; any other OK
            // result returns a plain RESULT_OK. Each branch finishes.
            if (requestCode == REQUEST_CODE_BLUE && resultCode == RESULT_OK) {
                if (data.getExtras().containsKey("play_practice_audio") && data.getExtras().getBoolean("play_practice_audio")) {
                    Intent intent = getIntent();
                    intent.putExtra("play_practice_audio", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (data.getExtras().containsKey("back_to_caminho") && data.getExtras().getBoolean("back_to_caminho")) {
                    Intent intent = getIntent();
                    intent.putExtra("back_to_caminho", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Loads the sub-category for this practice from the cached "practices" row: it parses column 2
     * as a JSON list of PracticeEntity only when exactly one row exists, takes the sub-categories
     * of the entity named "Caminho" ignoring case (the last one if repeated), and picks index
     * practiceId, so practiceId 2 means the third sub-category.
     */
    private void getPracticeFromDatabase() {
        List<PracticeEntity> practiceEntity = null;
        List<SubCategoryEntity> subCategoryEntity = null;
        db = new DatabaseHelper(this);
        Cursor c = db.getServiceData("practices");
        if (c.getCount() == 1) {
            c.moveToFirst();
            String responseString = c.getString(2);
            Type type = new TypeToken<ArrayList<PracticeEntity>>() {
            }.getType();
            practiceEntity = new Gson().fromJson(responseString, type);
            if (practiceEntity != null && practiceEntity.size() > 0) {
                for (PracticeEntity entity : practiceEntity) {
                    if (entity != null && entity.getName() != null && entity.getName().equalsIgnoreCase("Caminho")) {
                        subCategoryEntity = entity.getSubCategories();
                    }
                }
            }
        }
        c.close();
        Log.d("", "getPracticeFromDatabase: ");
        if (subCategoryEntity != null && subCategoryEntity.size() > 0) {
            subCategory = subCategoryEntity.get(practiceId);
        }
    }

    /**
     * Marks the current practice complete: saves a Way record using the sub-category name for both
     * text fields, sets progress 100.0 on every matching entry in the sub-category's practice list
     * and writes the list back to the cache.
     */
    private void updateCompletedAudio() {
        if (subCategory != null) {
            String name = "";
            if (subCategory.getName() != null) {
                name = subCategory.getName();
            }
            Way way = new Way(practiceDetail.getId(), name, name);
            Way.save(this, way);
            List<PracticeDetailEntity> entities = subCategory.getPractices();
            for (int i = 0; i < entities.size(); i++) {
                PracticeDetailEntity entity = entities.get(i);
                if (practiceDetail.getId() == entity.getId()) {
                    entity.setProgress(100.0);
                }
                entities.set(i, entity);
            }
            subCategory.setPractices(entities);
            updatePracticesInDb();
        }
    }

    /**
     * Read-modify-write of the cached JSON: rereads the "practices" row, replaces index practiceId
     * of the "Caminho" sub-categories with the updated subCategory, then stores the whole list
     * with the current timestamp. It must use the same index as getPracticeFromDatabase.
     */
    private void updatePracticesInDb() {
        Cursor c = db.getServiceData("practices");
        if (c.getCount() == 1) {
            c.moveToFirst();
            String responseString = c.getString(2);
            Log.e("", "PRACTICE RESPONSE STRING FROM DATABASE-" + responseString);
            Type type = new TypeToken<ArrayList<PracticeEntity>>() {
            }.getType();
            List<PracticeEntity> practiceEntity = new Gson().fromJson(responseString, type);
            if (practiceEntity != null && practiceEntity.size() > 0) {
                for (PracticeEntity entity : practiceEntity) {
                    if (entity != null && entity.getName() != null && entity.getName().equalsIgnoreCase("Caminho")) {
                        List<SubCategoryEntity> subCategorysEntity = entity.getSubCategories();
                        subCategorysEntity.set(practiceId, subCategory);
                        entity.setSubCategories(subCategorysEntity);
                    }
                }
            }
            String inputString = new Gson().toJson(practiceEntity);
            boolean isServiceUpdated = db.updteService("practices", inputString, Util.getCurrentTimestamp());
            if (isServiceUpdated) {
                Log.e("", "PRACTICE SERVICE UPDATED SUCCESSFULLY.");
            } else {
                Log.e("", "ERROR IN UPDATING PRACTICE SERVICE.");
            }
        }
    }

    private void prepareExoPlayerFromURL(Uri uri) {
        try {
            // Offline, no player is built and exoPlayer stays null after getUrlAndPlay's release.
            if (!Util.isOnline(PlayerBlueActivity.this)) {
                Toast.makeText(PlayerBlueActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory trackselectionfac = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                TrackSelector trackSelector = new DefaultTrackSelector(trackselectionfac);
                // milleseconds is passed as the allocator size and as the minimum and maximum
                // buffer durations, with 15,000 ms needed before playback starts or resumes after
                // a rebuffer; a 20-minute practice gives 1,200,000 for each.
                DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, (int) milleseconds), (int) milleseconds, (int) milleseconds, 15 * 1000, 15 * 1000, 5000, true);
                RenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
                MediaSource audioSource = buildMediaSource(uri);
                exoPlayer.addListener(eventListener);
                exoPlayer.prepare(audioSource);
                // After a playback error, the rebuilt stream resumes at the last position the
                // progress loop saw.
                if (ifConnectionInterrupted && completedPracticeTime > 0) {
                    exoPlayer.seekTo(completedPracticeTime);
                }
                meditationStartTimeMills = System.currentTimeMillis();
                initPlayButton();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(PlayerBlueActivity.this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Constant-bitrate seeking lets MP3 streams without a seek table be seeked by estimating
        // byte offsets from the bitrate, which the 10-second rewind and reconnect seek rely on.
        extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING);
        return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
    }

    private void initPlayButton() {
        isPlaying = true;
        ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
        exoPlayer.setPlayWhenReady(isPlaying);
    }

    /**
     * An ended player ignores the request. An idle player, as after an error, is rebuilt from
     * scratch. Otherwise it sets the play state, toggles do-not-disturb, starts the progress loop
     * when playing and updates the play icon and the notification.
     */
    private void setPlayPause(boolean play) {
        if (exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_ENDED) {

        } else if (exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            try {
                getUrlAndPlay();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            isPlaying = play;
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(play);
            }
            if (!isPlaying) {
                offDnd();
                ivPlayStop.setImageResource(R.mipmap.ic_media_play);
            } else {
                onDnd();
                setProgress();
                ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
            }
            if (mServer != null) {
                mServer.updateNotification(isPlaying);
            }
        }
    }

    /**
     * Clearing the field makes every later null check skip player calls until a new player is
     * built.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Local files show the time left on the ring, for example 605,400 minus 120,000 gives 485,400;
     * streams show the position plus the buffered position. The label shows the time left, or
     * "00:00" when the difference is negative, such as when the duration is not yet known.
     * audioDuration becomes the duration in whole seconds, for example 605,400 ms gives 605.
     */
    private void setProgress() {
        try {
            if (exoPlayer != null && exoPlayer.getDuration() > exoPlayer.getCurrentPosition()) {
                if (isLocalFile) {
                    //Counter
                    dpProgress.setProgress(exoPlayer.getDuration() - exoPlayer.getCurrentPosition());
                } else {
                    //Buffer
                    dpProgress.setBufferProgress(exoPlayer.getBufferedPosition());
                    dpProgress.setProgress(exoPlayer.getCurrentPosition());
                }
            }
            dpProgress.setMax((int) exoPlayer.getDuration());
            if (exoPlayer.getDuration() - exoPlayer.getCurrentPosition() < 0) {
                tvProgress.setText("00:00");
            } else {
                tvProgress.setText(Util.stringForTime(exoPlayer.getDuration() - exoPlayer.getCurrentPosition()));
            }
            audioDuration = (int) (exoPlayer.getDuration() / 1000);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (handler == null) {
            handler = new Handler();
        }
        // The runnable reposts itself every 500 ms while a player exists and isPlaying is true, so
        // pausing or releasing ends it; every call to setProgress posts its own runnable.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (exoPlayer != null && isPlaying) {
                        dpProgress.setMax((int) exoPlayer.getDuration());

                        if (isLocalFile) {
                            //Counter
                            dpProgress.setProgress(exoPlayer.getDuration() - exoPlayer.getCurrentPosition());
                        } else {
                            //Buffer
                            dpProgress.setBufferProgress(exoPlayer.getBufferedPosition());
                            dpProgress.setProgress(exoPlayer.getCurrentPosition());
                        }

                        if (exoPlayer.getDuration() - exoPlayer.getCurrentPosition() < 0) {
                            tvProgress.setText("00:00");
                        } else {
                            tvProgress.setText(Util.stringForTime(exoPlayer.getDuration() - exoPlayer.getCurrentPosition()));
                        }
                        if (exoPlayer.getCurrentPosition() > 0) {
                            // Kept for the reconnect seek in prepareExoPlayerFromURL.
                            completedPracticeTime = exoPlayer.getCurrentPosition();
                        }
                        Log.d("", "Buffer : " + exoPlayer.getDuration() + " : " + exoPlayer.getCurrentPosition());
                        handler.postDelayed(this, 500);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Shared by both player builders; only state changes and errors do work here.
     */
    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.i(TAG, "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i(TAG, "onLoadingChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady) + " playbackState = " + playbackState);
            switch (playbackState) {
                case Player.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    // Tracks shorter than 10,000 ms end without resetting the ring or logging a
                    // session.
                    if (exoPlayer != null && exoPlayer.getDuration() < 10000) {
                        return;
                    }
                    if (practiceDetail != null) {
                        if (isLocalFile) {
                            dpProgress.setProgress(0);
                        } else {
                            // For streams the ring is filled to the declared duration, for files
                            // emptied to zero, matching their countdown and position displays.
                            dpProgress.setProgress(Util.parseTimeToMilliSeconds(practiceDetail.getDuration()));
                        }
                    }
                    isPlaying = false;
                    ivPlayStop.setImageResource(R.mipmap.ic_media_play);
                    // false means a full listen, so the completion screen opens after logging.
                    practiceLog(false);
                    break;
                case Player.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
                case Player.STATE_READY:
                    // Hides the buffering indicator and starts the progress loop once the player
                    // can play.
                    llBuffer.setVisibility(View.INVISIBLE);
                    Log.i(TAG, "ExoPlayer ready! pos: " + exoPlayer.getCurrentPosition()
                            + " max: " + Util.stringForTime(
                            (int) exoPlayer.getDuration()));
                    setProgress();
                    break;
                case Player.STATE_BUFFERING:
                    llBuffer.setVisibility(View.VISIBLE);
                    Log.i(TAG, "Playback buffering!");
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Errors leave the player idle, so the next play request goes through getUrlAndPlay
            // and, when streaming, seeks back using this flag.
            ifConnectionInterrupted = true;
            Log.i(TAG, "onPlaybackError: " + error.toString());
            // With keep-screen-on saved, a battery-optimisation toast is shown; otherwise the
            // connection-lost popup opens.
            if (Util.getBooleanFromUserDefaults(PlayerBlueActivity.this, "blue_screen_on")) {
                Toast.makeText(PlayerBlueActivity.this, getString(R.string.battery_optimize_toast), Toast.LENGTH_SHORT).show();
            } else {
                showConnectionLostPopup(cbScreenLight);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {

        }
    };

    ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            mBounded = false;
            mServer = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            PlayerNotificationService.LocalBinder mLocalBinder = (PlayerNotificationService.LocalBinder) service;
            mServer = mLocalBinder.getServerInstance();
            // Registers the callbacks so the notification's buttons reach this activity.
            mServer.setCallbacks(serviceCallbacks); // register
        }
    };

    BaseActivity.ServiceCallbacks serviceCallbacks = new ServiceCallbacks() {
        @Override
        public void seekAduio() {
            seetkAududo();
        }

        @Override
        public void stopAudio() {
            // ForegroundCheckTask's get() blocks this thread until it answers; if the app is not
            // in front, this activity is launched again to bring it up before the confirmation
            // dialog. Closing system dialogs then shuts the notification shade so the dialog can
            // be seen.
            boolean foregroud = false;
            try {
                foregroud = new ForegroundCheckTask().execute(PlayerBlueActivity.this).get();
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (ExecutionException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (!foregroud) {
                Intent intent = new Intent(PlayerBlueActivity.this, PlayerBlueActivity.class);
                startActivity(intent);
            }
            confirmFinish();
            Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeIntent);
        }

        @Override
        public void playPauseAudio() {
            // Same toggle as the on-screen button, so the notification and the screen share one
            // play state.
            setPlayPause(!isPlaying);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Starts the service and binds to it with a title, screen 1 and a message made of the
            // step label, sub-category name and practice name; with no sub-category the message
            // throws, and neither start nor bind happens.
            Intent serviceIntent = new Intent(this, PlayerNotificationService.class);
            serviceIntent.putExtra("title", getString(R.string.txt_caminho));
            serviceIntent.putExtra("screen", 1);
            serviceIntent.putExtra("message", getString(R.string.etapa) + " " + subCategory.getName() + " - " + practiceDetail.getName());
            serviceIntent.setAction("com.br.torlerel.action.startforeground");
            startService(serviceIntent);
            bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
