/*
 * Plays one mindfulness practice as audio through ExoPlayer and logs it when it finishes. onCreate
 * reads the practice from intent JSON, loads that week's practice list from the cached "practices"
 * database row, and wires the volume bar, screen-on toggle, favorite, download and voice controls.
 * getUrlAndPlay picks the voice URL and either plays a copy already saved under getFilesDir or
 * streams the URL. The player listener starts a 500 ms progress loop when ready and calls
 * practiceLog at the end, which marks the practice complete, reports or stores the log, and opens
 * the completion screen. A bound PlayerNotificationService relays notification buttons through
 * serviceCallbacks, and pending download choices are carried out in onDestroy.
 */
package br.com.torlerel.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import br.com.torlerel.service.PracticeService;
import br.com.torlerel.util.Constants;
import br.com.torlerel.util.ForegroundCheckTask;
import br.com.torlerel.util.PlayerNotificationService;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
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

public class MindfulPlayerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static timer that hides the volume bar 3 s after a change; every change cancels the current
	 * one and stores a new one, so only the newest timer can hide the bar.
	 */
	public static CountDownTimerWithPause volumeCountDownTimer;
	/**
	 * Request code used to open AudioCompleteActivity; onActivityResult acts only on results
	 * carrying this code together with RESULT_OK.
	 */
	public static int REQUEST_CODE_BLUE = 9912;
	private final String TAG = MindfulPlayerActivity.class.getName();
	LinearLayout ivPrev;
	SettingsContentObserver mSettingsContentObserver;
	TextView tvVolume;
	AppCompatSeekBar volControl;
	AudioManager audioManager;
	/**
	 * ringtoneMode is the ringer mode captured in onCreate, before onDnd can silence the phone,
	 * and offDnd restores it; maxVolume is the divisor for the percent label.
	 */
	int maxVolume, ringtoneMode;
	/**
	 * Seconds sent with the practice log: setProgress sets it to the full track length, onDestroy
	 * overwrites it with the elapsed time, and practiceLog replaces a non-positive value with 100.
	 */
	int audioDuration;
	ImageView ivFavorite, cbScreenLight;
	LinearLayout llFav, llcheckScreenOnOff, llBuffer;
	LinearLayout llDownload;
	ImageView ivDownload;
	LinearLayout llVolumeBar;
	LinearLayout llMicrophone;
	boolean isAudioCompleted = false;
	boolean isScreenOn = false;
	File audioFile = null;
	/**
	 * Pending download intent set by the download button. onDestroy applies it: DOWNLOAD fetches
	 * the file if it is still missing, CANCEL deletes it if present.
	 */
	Constants.DOWNLOAD downloadMode = Constants.DOWNLOAD.NOTHING;
	private PracticeDetailEntity practiceDetail;
	/**
	 * mBounded and mServer are set by mConnection; mServer stays null until the service binds, so
	 * notification updates are skipped before then.
	 */
	boolean mBounded;
	PlayerNotificationService mServer;
	int subCategoryId = 0;
	/**
	 * Set by onPlayerError; the next streamed player then seeks to completedPracticeTime instead
	 * of starting from zero.
	 */
	boolean ifConnectionInterrupted = false;
	/**
	 * URL chosen by getUrlAndPlay, either the default one or a voice option; it is also the source
	 * used by DownloadFile.
	 */
	String audioUrl = null;

	private DonutProgress dpProgress;
	private TextView tvProgress;
	private ImageView  ivPlayStop;
	/**
	 * Practice length in ms parsed from the duration string; it sizes the donut in onCreate and
	 * the stream buffers in prepareExoPlayerFromURL.
	 */
	private long milleseconds;
	private SimpleExoPlayer exoPlayer;
	private boolean isPlaying = false;
	private Handler handler;
	/**
	 * Practices of the subcategory whose id equals subCategoryId, taken from the cached JSON; null
	 * if the cache has no match, which makes updateCompletedAudio do nothing.
	 */
	private List<PracticeDetailEntity> weekPractices;
	DatabaseHelper db;
	/**
	 * From the intent; when false, finishing a practice closes the player instead of opening
	 * AudioCompleteActivity.
	 */
	boolean showCongrats;
	/**
	 * Chooses the progress display: true counts down the remaining time from a saved file, false
	 * counts up the position and shows the buffer while streaming.
	 */
	boolean isLocalFile = true;
	/**
	 * Last positive playback position recorded by the progress loop, in ms; used to resume a
	 * stream after a player error.
	 */
	private long completedPracticeTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(this, R.layout.activity_mindful_player);

		eventLogs(this, getString(R.string.sc_player_mindful));
		db = new DatabaseHelper(this);
		ProgressBar pb = (ProgressBar) findViewById(R.id.pb);
		pb.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, android.graphics.PorterDuff.Mode.SRC_IN);

		// Both extras are read from getExtras(), so the launching intent must carry an extras
		// bundle.
		showCongrats = getIntent().getExtras().getBoolean(Constants.showCongratsScreen);
		subCategoryId = getIntent().getExtras().getInt(Constants.subcategory_id);

		// The practice arrives as JSON under a key equal to the class's toString().
		practiceDetail = new Gson().fromJson(getIntent().getStringExtra(PracticeDetailEntity.class.toString()), PracticeDetailEntity.class);
		if (practiceDetail == null) {
			finish();
		}
		// Must run after subCategoryId is read, because the lookup filters the cached
		// subcategories by that id.
		getPracticeFromDatabase();

		dpProgress = (DonutProgress) findViewById(R.id.dpProgress);
		tvProgress = (TextView) findViewById(R.id.tvProgress);
		ivPlayStop = (ImageView) findViewById(R.id.ivPlayStop);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		ringtoneMode = audioManager.getRingerMode();
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl = (AppCompatSeekBar) findViewById(R.id.volbar);
		volControl.setMax(maxVolume);
		llVolumeBar = (LinearLayout) findViewById(R.id.llVolumeBar);
		volControl.setProgress(curVolume);
		volControl.getProgressDrawable().setColorFilter(0xFFFFFFFF, android.graphics.PorterDuff.Mode.SRC_IN);
		volControl.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
		// Integer percent, truncated: with a maximum of 15 and a current volume of 7, 700 / 15
		// gives 46%.
		int percent = (curVolume * 100) / maxVolume;
		tvVolume = (TextView) findViewById(R.id.tvVolume);
		tvVolume.setText(String.valueOf(percent + "%"));

		try {
			volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				// Runs for user drags and for programmatic setProgress calls from the content
				// observer and the volume keys. Each call writes the stream volume, refreshes the
				// label, shows the bar and restarts the hide timer.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Cancelling before hideSeekbar means the bar hides 3 s after the last change,
					// not after the first.
					if (volumeCountDownTimer != null) {
						volumeCountDownTimer.cancel();
						volumeCountDownTimer = null;
						Log.d("CountTimer", "Progress Cancelled");
					}
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
					int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
					tvVolume.setText(String.valueOf(percent + "%"));
					llVolumeBar.setVisibility(View.VISIBLE);
					hideSeekbar();
				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Picks up volume changes made outside this seek bar and moves the bar to match, which
		// also updates the label through the listener above. The observer is registered on the
		// application context and removed in onDestroy.
		mSettingsContentObserver = new SettingsContentObserver(this, new Handler(),
				volume -> volControl.setProgress(volume));
		this.getApplicationContext().getContentResolver().registerContentObserver(
				android.provider.Settings.System.CONTENT_URI, true,
				mSettingsContentObserver);

		cbScreenLight = (ImageView) findViewById(R.id.cbScreenLight);
		// The keep-screen-on choice is persisted under "mindful_screen_on"; onPlayerError also
		// reads that preference to pick its message.
		if (Util.getBooleanFromUserDefaults(this, "mindful_screen_on")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			isScreenOn = true;
			cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			isScreenOn = false;
			cbScreenLight.setImageResource(R.mipmap.ic_screen_off_blue);
		}
		llBuffer = (LinearLayout) findViewById(R.id.llBuffer);
		llcheckScreenOnOff = (LinearLayout) findViewById(R.id.llcheckScreenOnOff);
		// Flips the window flag, the icon and the saved preference together, so the next launch
		// starts in the same state.
		llcheckScreenOnOff.setOnClickListener(view -> {
			if (isScreenOn) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				isScreenOn = false;
				cbScreenLight.setImageResource(R.mipmap.ic_screen_off_blue);
				Util.saveBooleanToUserDefaults(MindfulPlayerActivity.this, "mindful_screen_on", false);
				Toast.makeText(MindfulPlayerActivity.this, getString(R.string.screen_off), Toast.LENGTH_SHORT).show();
			} else {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				isScreenOn = true;
				cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
				Util.saveBooleanToUserDefaults(MindfulPlayerActivity.this, "mindful_screen_on", true);
				Toast.makeText(MindfulPlayerActivity.this, getString(R.string.screen_on), Toast.LENGTH_SHORT).show();
			}
		});
		ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
		ivDownload = (ImageView) findViewById(R.id.ivDownload);
		ivPrev = (LinearLayout) findViewById(R.id.ivPrev);
		ivPrev.setOnClickListener(this);
		llFav = (LinearLayout) findViewById(R.id.llFav);
		llFav.setOnClickListener(this);
		llDownload = (LinearLayout) findViewById(R.id.llDownload);
		llDownload.setOnClickListener(this);
		llMicrophone = (LinearLayout) findViewById(R.id.llMicrophone);
		llMicrophone.setOnClickListener(this);
		// The voice picker is shown only when the "spanish_android" preference is set and the
		// practice offers more than one voice.
		if (!Util.getBooleanFromUserDefaults(this, "spanish_android") || practiceDetail == null ||
				practiceDetail.getVoices() <= 1) {
			llMicrophone.setVisibility(View.GONE);
		}
		try {
			if (FavoriteEntity.checkEntryExist(this, practiceDetail)) {
				ivFavorite.setImageResource(R.mipmap.ic_favorite);
			} else {
				ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
			}
			TextView tvTitles = (TextView) findViewById(R.id.tvTitles);
			tvTitles.setText(practiceDetail.getName());

			// The donut max is set in seconds here; setProgress later replaces it with the
			// player's duration in ms.
			milleseconds = Util.parseTimeToMilliSeconds(practiceDetail.getDuration());
			dpProgress.setMax((int) TimeUnit.MILLISECONDS.toSeconds(milleseconds));
			// Called inside this try, so an exception from the favorite lookup or the duration
			// parsing skips starting playback and is only printed.
			getUrlAndPlay();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts from the practice's own URL, and the voice option whose gender matches the saved
	 * "voice_player_screen1" value replaces it; if several match, the last one wins. The local
	 * name is the last path segment, so ".../day1.mp3" maps to getFilesDir()/day1.mp3. The old
	 * player is released before a new one is built, which lets the voice popup and setPlayPause on
	 * an idle player call this again.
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
				releasePlayer();
				// A saved copy is played from disk; otherwise the URL is streamed, which needs a
				// connection.
				if (!audioFile.exists()) {
					isLocalFile = false;
					prepareExoPlayerFromURL(Uri.parse(audioUrl));
				} else {
					isLocalFile = true;
					prepare(audioFile.getPath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivPrev:
				// Rewinds 10 s; the same method serves the notification's seek button.
				seetkAududo();
				break;

			case R.id.llMicrophone:
				// Screen type 4 is passed to the popup; the callback rebuilds the player for the
				// newly chosen voice, so playback restarts from the start unless an earlier stream
				// error set a resume position.
				showVoiceSelectionPopup(() -> {
					getUrlAndPlay();
				}, practiceDetail, 4);

				break;
			case R.id.llFav:
				// Favorites and downloads are limited to subscribers; everyone else sees the
				// premium bottom sheet and the action is skipped.
				if (!Configurations.getSubscription(MindfulPlayerActivity.this)) {
					showBottomSheetDialogFragment(getString(R.string.favorite_preminum_msg));
					break;
				}
				try {
					if (FavoriteEntity.checkEntryExist(MindfulPlayerActivity.this, practiceDetail)) {
						ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
						FavoriteEntity.remove(MindfulPlayerActivity.this, practiceDetail);
						Toast.makeText(MindfulPlayerActivity.this, getString(R.string.remove_favoritos), Toast.LENGTH_SHORT).show();
					} else {
						ivFavorite.setImageResource(R.mipmap.ic_favorite);
						// Screen type 4 and the current subCategoryId are stored on the entity
						// before it is saved as a favorite.
						practiceDetail.setScreen_type(4);
						practiceDetail.setSubCategoryId(subCategoryId);
						FavoriteEntity.save(MindfulPlayerActivity.this, practiceDetail);
						Toast.makeText(MindfulPlayerActivity.this, getString(R.string.add_favoritos), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.llDownload:
				if (!Configurations.getSubscription(MindfulPlayerActivity.this)) {
					showBottomSheetDialogFragment(getString(R.string.download_premium_msg));
					break;
				}
				try {
					// NOTHING with no file checks the connection and free space, then downloads at
					// once and moves to DOWNLOAD. NOTHING with a file deletes it now and moves to
					// CANCEL. DOWNLOAD moves to CANCEL and CANCEL back to DOWNLOAD; those two only
					// change the icon, and onDestroy applies the final mode.
					if (downloadMode == Constants.DOWNLOAD.NOTHING) {
						if (!audioFile.exists()) {
							try {
								if (Util.isOnline(MindfulPlayerActivity.this)) {
									// Free bytes on the files directory's volume, compared with
									// the practice size before the download is allowed to start.
									long freeBytesInternal = new File(getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
									if (freeBytesInternal < practiceDetail.getSize()) {
										Toast.makeText(MindfulPlayerActivity.this, getString(R.string.download_fail_no_space), Toast.LENGTH_SHORT).show();
										Bundle bundle = new Bundle();
										bundle.putString("value", getString(R.string.sc_no_space));
										TorlerelApplication.getAnalytics(MindfulPlayerActivity.this).logEvent(getString(R.string.sc_no_space), bundle);
									} else {
										downloadMode = Constants.DOWNLOAD.DOWNLOAD;
										Toast.makeText(MindfulPlayerActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
										new DownloadFile(audioUrl, audioFile).execute();
										// The icon switches to complete as soon as the download
										// starts, before any bytes arrive.
										ivDownload.setImageResource(R.mipmap.ic_download_complete);
									}

								} else {
									Toast.makeText(MindfulPlayerActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							downloadMode = Constants.DOWNLOAD.CANCEL;
							audioFile.delete();
							Toast.makeText(MindfulPlayerActivity.this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
							ivDownload.setImageResource(R.mipmap.ic_download);
						}
					} else if (downloadMode == Constants.DOWNLOAD.DOWNLOAD) {
						downloadMode = Constants.DOWNLOAD.CANCEL;
						ivDownload.setImageResource(R.mipmap.ic_download);
						Toast.makeText(MindfulPlayerActivity.this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MindfulPlayerActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
						downloadMode = Constants.DOWNLOAD.DOWNLOAD;
						ivDownload.setImageResource(R.mipmap.ic_download_complete);
					}
					Log.d(TAG, "downloadMode: " + downloadMode.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Moves back 10,000 ms, clamped at zero: at 65 s it seeks to 55 s, and at 7 s it seeks to 0.
	 */
	public void seetkAududo() {
		try {
			if (exoPlayer != null) {
				long currProgress = exoPlayer.getCurrentPosition() - 10000;
				if (currProgress < 0) {
					currProgress = 0;
				}
				exoPlayer.seekTo((int) currProgress);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The close icon goes through the same confirmation dialog as the back button.
		setIconLeft(getRootView(), R.mipmap.close, (View v) -> confirmFinish());
		setIconRight(getRootView(), R.mipmap.ic_info, (View v) -> {
			try {
				if (practiceDetail != null) {
					String author = null;
					showInfoDialog(MindfulPlayerActivity.this,
							practiceDetail.getName(),
							practiceDetail.getLong_description(),
							2, author);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		onDnd();
		// Any existing player is set playing again on every resume, including after the user
		// paused before leaving.
		resumePlayer();
	}

	/**
	 * Does nothing unless the "is_dnd_on" setting is on. Below API 23 it only silences the ringer.
	 * From API 23 it needs notification policy access, then allows alarms only and silences the
	 * ringer; without access nothing changes.
	 */
	public void onDnd() {
		try {
			if (audioManager != null && Configurations.getConfiguration(MindfulPlayerActivity.this, "is_dnd_on")) {
				if (android.os.Build.VERSION.SDK_INT < 23) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				} else {
					NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && notificationManager.isNotificationPolicyAccessGranted()) {
						notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
						audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only when the ringer differs from the mode saved in onCreate. It restores that mode and
	 * resets the interruption filter to ALL only if it is still alarms-only, so a filter changed
	 * elsewhere is left alone.
	 */
	public void offDnd() {
		try {
			if (audioManager != null && Configurations.getConfiguration(MindfulPlayerActivity.this, "is_dnd_on")
					&&   audioManager.getRingerMode() != ringtoneMode) {
				if (android.os.Build.VERSION.SDK_INT < 23) {
					audioManager.setRingerMode(ringtoneMode);
				} else {
					NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && notificationManager.isNotificationPolicyAccessGranted()) {
						audioManager.setRingerMode(ringtoneMode);
						if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALARMS) {
							notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		this.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
		// Leaving more than 3 minutes in (180,000 ms) without reaching the end still logs the
		// practice, marked as cancelled so no completion screen opens. For example, 200,000 ms
		// logs 200 s.
		if (exoPlayer != null && exoPlayer.getPlaybackState() != Player.STATE_ENDED && exoPlayer.getCurrentPosition() > 180000) {
			audioDuration = (int) (exoPlayer.getCurrentPosition() / 1000);
			practiceLog(true);
		}
		offDnd();
		releasePlayer();
		try {
			// The deferred download choice is applied only after the player is released.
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
			e.printStackTrace();
		}
		if (mBounded) {
			unbindService(mConnection);
			mBounded = false;
		}
		// Stops the notification service once this screen is gone.
		destroyService();
	}

	/**
	 * The text, the frame and the subscribe button all pause playback and open the purchase
	 * screen; only the close area just dismisses. Nothing is shown once the activity is finishing.
	 */
	public void showBottomSheetDialogFragment(String msg) {
		if (!isFinishing()) {
			View view = getLayoutInflater().inflate(R.layout.bottom_sheet_preminum, null);
			final BottomSheetDialog dialog = new BottomSheetDialog(this);
			dialog.setContentView(view);
			TextView tvPurchaseText = (TextView) view.findViewById(R.id.tvPurchaseText);
			tvPurchaseText.setText(msg);
			LinearLayout llClose = (LinearLayout) view.findViewById(R.id.llClose);
			FrameLayout frmView = (FrameLayout) view.findViewById(R.id.frmView);
			Button btnSubscribeNow = (Button) view.findViewById(R.id.btnSubscribeNow);
			llClose.setOnClickListener(closeView -> dialog.dismiss());
			tvPurchaseText.setOnClickListener(purchaseView -> {
				dialog.dismiss();
				pausePlayer();
				gotoPurchaseScreen(0);
			});
			frmView.setOnClickListener(frameView -> {
				dialog.dismiss();
				pausePlayer();
				gotoPurchaseScreen(0);
			});
			btnSubscribeNow.setOnClickListener(subscribeView -> {
				dialog.dismiss();
				pausePlayer();
				gotoPurchaseScreen(0);
			});
			dialog.show();
		}
	}

	/**
	 * Both wrappers do nothing before a player exists or after it was released, for example when
	 * streaming was skipped offline.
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
		// 3000 ms in total with 1000 ms ticks that only log; the hide is posted to the UI thread
		// because it touches a view.
		volumeCountDownTimer = new CountDownTimerWithPause(3000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				Log.d("CountTimer", "Tick");
			}

			@Override
			public void onFinish() {
				MindfulPlayerActivity.this.runOnUiThread(() -> {
					Log.d("CountTimer", "Finished");
					llVolumeBar.setVisibility(View.GONE);
				});
			}
		}.start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean defaultBehaviour = true;
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				// Volume keys adjust the volume themselves and mirror the music-stream level in
				// the bar and label; setProgress also fires the seek bar listener, which restarts
				// the hide timer.
				if (action == KeyEvent.ACTION_DOWN) {
					audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
					volControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
					int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
					tvVolume.setText(String.valueOf(percent + "%"));
					llVolumeBar.setVisibility(View.VISIBLE);
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_DOWN) {
					audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
					volControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
					int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
					tvVolume.setText(String.valueOf(percent + "%"));
					llVolumeBar.setVisibility(View.VISIBLE);
				}
				break;
			default:
				defaultBehaviour = super.dispatchKeyEvent(event);
		}
		// Both press and release of the volume keys return true without reaching super; every
		// other key goes through normal dispatch.
		return defaultBehaviour;
	}

	/**
	 * Plays a saved file: one FileDataSource is opened on the path and the factory hands back that
	 * same instance. Any failure while building the player shows a toast and closes the screen.
	 */
	private void prepare(String file) {
		try {
			exoPlayer = ExoPlayerFactory.newSimpleInstance(
					new DefaultRenderersFactory(this),
					new DefaultTrackSelector(), new DefaultLoadControl());
			exoPlayer.addListener(eventListener);
			DataSpec dataSpec = new DataSpec(Uri.parse(file));
			final FileDataSource fileDataSource = new FileDataSource();
			try {
				fileDataSource.open(dataSpec);
			} catch (FileDataSource.FileDataSourceException e) {
				e.printStackTrace();
			}
			DataSource.Factory factory = () -> fileDataSource;
			MediaSource audioSource = new ExtractorMediaSource(fileDataSource.getUri(),
					factory, new DefaultExtractorsFactory(), null, null);
			exoPlayer.prepare(audioSource);
			// The start time is recorded at preparation; practiceLog records the matching end
			// time.
			meditationStartTimeMills = System.currentTimeMillis();
			initPlayButton();
		} catch (Exception e) {
			showToast("Error - " + e.getMessage());
			finish();
		}

	}

	public void clickPlayStop(View view) {
		if (exoPlayer != null) {
			// Toggles the current state; ignored when there is no player.
			setPlayPause(!isPlaying);
		}
	}

	@Override
	public void onBackPressed() {
		confirmFinish();
	}

	/**
	 * Yes logs an interruption event and finishes, which leads to onDestroy and its possible
	 * cancelled log; No only closes the dialog. No dialog appears while the activity is finishing.
	 */
	private void confirmFinish() {
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
			builder.setTitle(getString(R.string.cancel_player_title));
			builder.setMessage(getString(R.string.cancel_player_message));
			builder.setPositiveButton(getString(R.string.option_yes), (DialogInterface dialog, int which) -> {
				dialog.dismiss();
				if (isAudioCompleted) {
					setResult(RESULT_OK);
				}
				Bundle bundle = new Bundle();
				bundle.putString("value", "Practice Interrupted");
				TorlerelApplication.getAnalytics(MindfulPlayerActivity.this).logEvent("interrupt_pratice", bundle);
				finish();
			});
			builder.setNegativeButton(getString(R.string.option_no), (DialogInterface dialog, int which) -> {
				dialog.dismiss();
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Turns DND off, stops the service and marks the practice complete in the cache. It then
	 * records the end time and writes a fitness session when "is_google_fit" is on, asking for
	 * permission if it is missing. Online, it sends id, seconds and date to the server; offline,
	 * it saves a SoundLog. ifUserCancelled true suppresses the completion screen.
	 */
	private void practiceLog(boolean ifUserCancelled) {
		if (practiceDetail != null) {
			offDnd();
			destroyService();
			updateCompletedAudio();
			meditationEndTimeMills = System.currentTimeMillis();
			if (Configurations.getConfiguration(this, "is_google_fit")) {
				if (hasRuntimePermissions()) {
					insertAndVerifySessionWrapper();
				} else {
					askLocationPermission();
				}
			}
			// A non-positive length, such as a stream whose duration the player never reported, is
			// sent as 100 s.
			if (audioDuration <= 0) {
				audioDuration = 100;
			}
			Log.d("practicesLog duration", "" + audioDuration);
			if (Util.isOnline(MindfulPlayerActivity.this)) {
				getService(PracticeService.class).practicesLogwithTime(practiceDetail.getId(), audioDuration, Util.getCurrentDate()).enqueue(new Callback<Void>() {
					@Override
					public void onResponse(Call<Void> call, Response<Void> response) {
						// Both callbacks do nothing once the activity is finishing.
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
							// After a failed request the log is saved locally instead, but only
							// while a player still exists.
							if (practiceDetail != null && exoPlayer != null) {
								saveLog("finished_practice_" + practiceDetail.getId(),
										"Finished listening audio " + practiceDetail.getId());
								SoundLog.save(MindfulPlayerActivity.this,
										new SoundLog(practiceDetail.getId(), audioDuration, Util.getCurrentDate()));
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
				SoundLog.save(MindfulPlayerActivity.this,
						new SoundLog(practiceDetail.getId(), audioDuration, Util.getCurrentDate()));
				if (!ifUserCancelled) {
					gotoAudioCompleteActivity();
				}
			}

		}
	}

	private void gotoAudioCompleteActivity() {
		try {
			// Without the congrats flag the player simply closes; otherwise the completion screen
			// opens with ScreenType 5 and its result comes back to onActivityResult.
			if (!showCongrats) {
				finish();
			} else {
				Intent intent = new Intent(MindfulPlayerActivity.this, AudioCompleteActivity.class);
				intent.putExtra("ScreenType", 5);
				startActivityForResult(intent, REQUEST_CODE_BLUE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends an analytics event named by title, with the text under "value".
	 */
	public void saveLog(String title, String text) {
		Bundle bundle = new Bundle();
		bundle.putString("value", text);
		TorlerelApplication.getAnalytics(MindfulPlayerActivity.this).logEvent(title, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Passes the completion screen's choice on to this activity's caller. A
			// "play_practice_audio" or "back_to_caminho" flag is copied onto this activity's own
			// intent and returned; any other OK result returns plain RESULT_OK. A missing data
			// extra throws and is caught, leaving the screen open.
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
			e.printStackTrace();
		}
	}

	/**
	 * Column 2 of the cached row holds a JSON array of PracticeEntity. The entity named "Programa
	 * Mindfulness" (case-insensitive) is searched for the subcategory with id subCategoryId. With
	 * any other row count, or no match, weekPractices stays null.
	 */
	private void getPracticeFromDatabase() {
		db = new DatabaseHelper(this);
		Cursor cursor = db.getServiceData("practices");
		// the cached practices are stored as a single row
		if (cursor.getCount() == 1) {
			//to move to cursor to the first row of the result set
			cursor.moveToFirst();

			String responseString = cursor.getString(2);

			//to convert arraylist string to arraylist object
			Type type = new TypeToken<ArrayList<PracticeEntity>>() {
			}.getType();
			List<PracticeEntity> practiceEntity = new Gson().fromJson(responseString, type);
			if (practiceEntity != null && practiceEntity.size() > 0) {
				for (PracticeEntity entity : practiceEntity) {
					if (entity != null && entity.getName() != null && entity.getName().equalsIgnoreCase("Programa Mindfulness")) {
						List<SubCategoryEntity> subCategoriesWeek = entity.getSubCategories();
						for (SubCategoryEntity subCategoryEntity : subCategoriesWeek) {
							if (subCategoryEntity.getId() == subCategoryId) {
								weekPractices = subCategoryEntity.getPractices();
							}
						}
					}
				}
			}
		}
		cursor.close();
		Log.d("", "getPracticeFromDatabase: ");
	}

	/**
	 * Sets progress 100 on every week entry whose id matches the current practice, then writes the
	 * whole list back through updatePracticesInDb.
	 */
	private void updateCompletedAudio() {
		if (weekPractices != null && practiceDetail != null) {
			for (int i = 0; i < weekPractices.size(); i++) {
				PracticeDetailEntity entity = weekPractices.get(i);
				if (practiceDetail.getId() == entity.getId()) {
					entity.setProgress(100);
				}
				weekPractices.set(i, entity);
			}
			updatePracticesInDb();
		}

	}

	/**
	 * Re-reads the cached JSON, swaps the matching subcategory's practice list for weekPractices,
	 * and stores the re-serialized array with the current timestamp. Nothing is written unless
	 * exactly one row exists.
	 */
	private void updatePracticesInDb() {
		Cursor cursor = db.getServiceData("practices");
		if (cursor.getCount() == 1) {
			//to move to cursor to the first row of the result set
			cursor.moveToFirst();

			String responseString = cursor.getString(2);
			Log.e("", "PRACTICE RESPONSE STRING FROM DATABASE-" + responseString);

			//to convert arraylist string to arraylist object
			Type type = new TypeToken<ArrayList<PracticeEntity>>() {
			}.getType();
			List<PracticeEntity> practiceEntity = new Gson().fromJson(responseString, type);

			if (practiceEntity != null && practiceEntity.size() > 0) {
				for (int i = 0; i < practiceEntity.size(); i++) {
					PracticeEntity entity = practiceEntity.get(i);
					if (entity != null && entity.getName() != null && entity.getName().equalsIgnoreCase("Programa Mindfulness")) {
						List<SubCategoryEntity> subCategoriesWeek = entity.getSubCategories();
						for (int j = 0; j < subCategoriesWeek.size(); j++) {
							SubCategoryEntity subCategoryEntity = subCategoriesWeek.get(j);
							if (subCategoryEntity.getId() == subCategoryId) {
								subCategoryEntity.setPractices(weekPractices);
								subCategoriesWeek.set(j, subCategoryEntity);
							}
						}
						entity.setSubCategories(subCategoriesWeek);
					}
					practiceEntity.set(i, entity);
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

	/**
	 * Offline, it only shows a toast, so no player exists after getUrlAndPlay has released the old
	 * one. The min and max buffer are both the practice length, so a 10-minute practice asks for
	 * up to 600,000 ms of audio ahead; the allocator segment size uses the same number.
	 */
	private void prepareExoPlayerFromURL(Uri uri) {
		try {
			if (!Util.isOnline(this)) {
				Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			} else {
				DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
				AdaptiveTrackSelection.Factory trackselectionfac = new AdaptiveTrackSelection.Factory(bandwidthMeter);
				DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackselectionfac);
				DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, (int) milleseconds),
						(int) milleseconds, (int) milleseconds, 15000,
						30000, 5000, true);
				exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);
				MediaSource audioSource = buildMediaSource(uri);
				exoPlayer.addListener(eventListener);
				exoPlayer.prepare(audioSource);
				// After a player error, the new stream resumes at the last position the progress
				// loop saw.
				if (ifConnectionInterrupted && completedPracticeTime > 0) {
					exoPlayer.seekTo(completedPracticeTime);
				}
				meditationStartTimeMills = System.currentTimeMillis();
				initPlayButton();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private MediaSource buildMediaSource(Uri uri) {
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
				Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter);
		DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		// Constant-bitrate seeking lets MP3 streams without a seek index still support the rewind
		// and resume seeks.
		extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING);
		return new ExtractorMediaSource(uri, dataSourceFactory,
				extractorsFactory, null, null);
	}

	private void initPlayButton() {
		// Marks playing immediately; the player starts once it has buffered enough.
		isPlaying = true;
		ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
		exoPlayer.setPlayWhenReady(isPlaying);
	}

	/**
	 * Ignored once playback has ended. An idle player, as after an error, is rebuilt through
	 * getUrlAndPlay and starts playing whatever was asked. Otherwise it stores the state, switches
	 * DND and the icon, restarts the progress loop when playing, and updates the notification.
	 */
	private void setPlayPause(boolean play) {
		if (exoPlayer == null || exoPlayer.getPlaybackState() != Player.STATE_ENDED) {
			if (exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
				try {
					getUrlAndPlay();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				isPlaying = play;
				if (exoPlayer != null) {
					exoPlayer.setPlayWhenReady(isPlaying);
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
	}

	/**
	 * Nulling the field makes every null check elsewhere treat the player as gone.
	 */
	private void releasePlayer() {
		if (exoPlayer != null) {
			exoPlayer.release();
			exoPlayer = null;
		}
	}

	/**
	 * Updates the display once, then posts a runnable that repeats every 500 ms while playing and
	 * stops rescheduling when paused or released. With a 600,000 ms track at 150,000 ms, a saved
	 * file shows 450,000 remaining, a stream shows 150,000 plus its buffer, and audioDuration
	 * becomes 600 s.
	 */
	private void setProgress() {
		try {
			if (exoPlayer != null && exoPlayer.getDuration() > exoPlayer.getCurrentPosition()) {
				if (isLocalFile) {
					dpProgress.setProgress(exoPlayer.getDuration() - exoPlayer.getCurrentPosition());
				} else {
					dpProgress.setBufferProgress(exoPlayer.getBufferedPosition());
					dpProgress.setProgress(exoPlayer.getCurrentPosition());
				}
			}
			// The max switches to ms here, matching the progress values set above.
			dpProgress.setMax((int) exoPlayer.getDuration());
			// The remaining time is shown as 00:00 instead of going negative.
			if (exoPlayer.getDuration() - exoPlayer.getCurrentPosition() < 0) {
				tvProgress.setText("00:00");
			} else {
				tvProgress.setText(Util.stringForTime(exoPlayer.getDuration() - exoPlayer.getCurrentPosition()));
			}
			audioDuration = (int) (exoPlayer.getDuration() / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (handler == null) {
			handler = new Handler();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (exoPlayer != null && isPlaying) {
						dpProgress.setMax((int) exoPlayer.getDuration());
						if (isLocalFile) {
							dpProgress.setProgress(exoPlayer.getDuration() - exoPlayer.getCurrentPosition());
						} else {
							dpProgress.setBufferProgress(exoPlayer.getBufferedPosition());
							dpProgress.setProgress(exoPlayer.getCurrentPosition());
						}
						if (exoPlayer.getDuration() - exoPlayer.getCurrentPosition() < 0) {
							tvProgress.setText("00:00");
						} else {
							tvProgress.setText(Util.stringForTime(exoPlayer.getDuration() - exoPlayer.getCurrentPosition()));
						}
						// Only positive positions are kept, so a rebuilt player at zero does not
						// erase the resume point.
						if (exoPlayer.getCurrentPosition() > 0) {
							completedPracticeTime = exoPlayer.getCurrentPosition();
						}
						Log.d("", "Buffer : " + exoPlayer.getDuration() + " : " + exoPlayer.getCurrentPosition());
						handler.postDelayed(this, 500);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Starts and binds the notification service on every start, passing the program title, a "dia
	 * N - name" line and screen 4. For day 3 the message reads the localized "dia" text, then "3 -
	 * " and the practice name.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			Intent serviceIntent = new Intent(this, PlayerNotificationService.class);
			serviceIntent.putExtra("title", getString(R.string.program_mindfullness_title));
			serviceIntent.putExtra("message", String.format("%s %s - ", getString(R.string.dia), practiceDetail.getDay()) + practiceDetail.getName());
			serviceIntent.putExtra("screen", 4);
			serviceIntent.setAction("com.br.torlerel.action.startforeground");
			startService(serviceIntent);
			bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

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
			Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
					+ " playbackState = " + playbackState);

			switch (playbackState) {
				case Player.STATE_ENDED:
					Log.i(TAG, "Playback ended!");
					// Tracks shorter than 10 s, for example 8,000 ms, end without logging or
					// navigation.
					if (exoPlayer != null&& exoPlayer.getDuration() < 10000){
						break;
					}
					if (practiceDetail != null) {
						// Fills the donut for its mode: zero remaining for a local file, the full
						// length for a stream.
						if (isLocalFile) {
							dpProgress.setProgress(0);
						} else {
							dpProgress.setProgress(Util.parseTimeToMilliSeconds(practiceDetail.getDuration()));
						}
					}
					isPlaying = false;
					ivPlayStop.setImageResource(R.mipmap.ic_media_play);

					// Logs the finished practice with ifUserCancelled false, so it moves on to the
					// completion screen or closes.
					practiceLog(false);
					break;
				case Player.STATE_BUFFERING:
					llBuffer.setVisibility(View.VISIBLE);
					Log.i(TAG, "Playback buffering!");
					break;
				case Player.STATE_READY:
					// INVISIBLE hides the buffering indicator but keeps its layout space;
					// setProgress then starts the progress loop.
					llBuffer.setVisibility(View.INVISIBLE);
					Log.i(TAG, "ExoPlayer ready! pos: "
							+ exoPlayer.getCurrentPosition()
							+ " max: "
							+ Util.stringForTime(
							(int) exoPlayer.getDuration()));
					setProgress();
					break;
				case Player.STATE_IDLE:
					Log.i(TAG, "ExoPlayer idle!");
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
			// The player goes idle after an error, so the next play toggle rebuilds it and resumes
			// from completedPracticeTime. With keep-screen-on enabled only a toast appears;
			// otherwise the connection-lost popup is shown.
			ifConnectionInterrupted = true;
			Log.i(TAG, "onPlaybackError: " + error.toString());
			if (Util.getBooleanFromUserDefaults(getActivity(), "mindful_screen_on")) {
				Toast.makeText(getActivity(), getString(R.string.battery_optimize_toast), Toast.LENGTH_SHORT).show();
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
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBounded = false;
			mServer = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBounded = true;
			// The binder is cast to the service's LocalBinder; registering serviceCallbacks lets
			// the notification buttons reach this activity.
			PlayerNotificationService.LocalBinder mLocalBinder = (PlayerNotificationService.LocalBinder) service;
			mServer = mLocalBinder.getServerInstance();
			mServer.setCallbacks(serviceCallbacks);
		}
	};
	ServiceCallbacks serviceCallbacks = new ServiceCallbacks() {
		@Override
		public void seekAduio() {
			seetkAududo();
		}

		@Override
		public void stopAudio() {
			// ForegroundCheckTask runs and get() blocks until it returns; any failure leaves the
			// flag false.
			boolean foregroud = false;
			try {
				foregroud = new ForegroundCheckTask().execute(MindfulPlayerActivity.this).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When the app is in the background, this activity is launched again so the
			// confirmation dialog can be seen.
			if (!foregroud) {
				Intent intent = new Intent(MindfulPlayerActivity.this, MindfulPlayerActivity.class);
				startActivity(intent);
			}
			confirmFinish();
			// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast so system dialogs, such as the notification
			// shade, close and the dialog shows.
			Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			sendBroadcast(closeIntent);
		}

		@Override
		public void playPauseAudio() {
			setPlayPause(!isPlaying);
		}
	};
}
