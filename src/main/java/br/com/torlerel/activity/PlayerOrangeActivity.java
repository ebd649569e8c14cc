/*
 * Runs a full-screen player that works in one of two modes chosen from the launching intent. When
 * a serialized TimerEntity extra is present, it counts down a silent meditation timer with start,
 * interval and end bells and an optional looping ambient track. Otherwise it plays a practice
 * audio from a downloaded file, or streams it from its URL. Both modes share the donut progress
 * view, a volume bar tied to the music stream, a keep-screen-on toggle, do-not-disturb handling,
 * and a bound notification service that can pause, rewind or stop the session. When a session
 * ends, or is cut short after more than three minutes, the elapsed seconds are posted to the
 * practice log service, or stored locally when that is not possible.
 */
package br.com.torlerel.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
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
import br.com.torlerel.entity.TimerEntity;
import br.com.torlerel.entity.VoiceOptions;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.CountDownTimerWithPause;
import br.com.torlerel.helper.DownloadFile;
import br.com.torlerel.helper.SettingsContentObserver;
import br.com.torlerel.helper.Util;
import br.com.torlerel.object.ProgramCeb;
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
import com.google.android.exoplayer2.source.LoopingMediaSource;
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
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.gson.Gson;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both modes keep their state in fields of this one activity, so methods tell the mode apart by
 * checking whether timer or practiceDetail is null. onCreate calls only one of initTimer and
 * initPracticeDetail, so at most one of the two is set.
 */
public class PlayerOrangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Seconds reported to the log service. It is set from the timer length, from the player
     * duration in setProgress, or from the elapsed time when a session is cut short. The logging
     * methods replace it with 100 when it is not positive.
     */
    int audioDuration;
    /**
     * Request code for AudioCompleteActivity; a RESULT_OK coming back with this code is passed on
     * to this screen's caller and closes it.
     */
    public static int REQUEST_CODE_ORANGE = 9913;
    private String TAG = PlayerOrangeActivity.class.getName();
    private PracticeDetailEntity practiceDetail;
    /**
     * Practice player; it is rebuilt by getUrlAndPlay and nulled by releasePlayer. releasePlayer
     * also releases the ambient player, so both are dropped together.
     */
    private SimpleExoPlayer exoPlayer;
    private SimpleExoPlayer exoPlayerAmbient;
    private Handler handler;
    /**
     * Pausable countdown that drives timer mode; created by startProgress and paused or resumed by
     * clickPlayStop.
     */
    private CountDownTimerWithPause countDownTimer;
    /**
     * Plays one bell at a time from assets; startTimerSound releases the previous instance before
     * creating the next one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Index of the next interval bell. The bell is due when elapsed time reaches
     * attentionMilleseconds times this value, and playIntervalBell increments it after each bell.
     */
    private int multiplie = 1;
    private DonutProgress dpProgress;
    private TextView tvProgress;
    private ImageView ivPlayStop;
    /**
     * milleseconds is the full session length. millesecondsRemain is the countdown's remaining
     * time as of the previous tick, and millesecondsPrevious is the value of the current tick.
     * completedPracticeTime is the last positive playback position, used to resume after a stream
     * error. completedTimerSeconds is the elapsed timer time in seconds. attentionMilleseconds is
     * the spacing between interval bells.
     */
    private long milleseconds, completedPracticeTime, completedTimerSeconds, attentionMilleseconds, millesecondsRemain, millesecondsPrevious;
    private TimerEntity timer;
    ImageView cbScreenLight;
    LinearLayout llBuffer;
    boolean isAudioCompleted = false;
    ImageView ivFavorite, ivDownload;
    LinearLayout llFav, llDownload, llcheckScreenOnOff, llVolumeBar, llMicrophone, ivPrev;
    boolean isScreenOn = false;
    AudioManager audioManager;
    /**
     * ringtoneMode is the ringer mode captured at creation, which offDnd restores after a session.
     */
    int maxVolume, ringtoneMode;
    /**
     * Pending timer that hides the volume bar; it is cancelled and replaced on every volume
     * change, so the bar hides three seconds after the last change.
     */
    CountDownTimerWithPause volumeCountDownTimer;
    TextView tvVolume;
    AppCompatSeekBar volControl;

    Constants.PlayerState playerState = Constants.PlayerState.TIMER_START;

    File audioFile = null;
    /**
     * NOTHING means the download button has not been used. DOWNLOAD and CANCEL record the user's
     * last choice, which onDestroy carries out by downloading or deleting the local file.
     */
    Constants.DOWNLOAD downloadMode = Constants.DOWNLOAD.NOTHING;
    String audioUrl = null;
    /**
     * Set by a player error, so the next stream preparation seeks back to completedPracticeTime
     * instead of starting over.
     */
    boolean ifConnectionInterrupted = false;
    private boolean isPlaying = false;
    /**
     * True when playing the downloaded copy; it decides whether the donut shows remaining time
     * (local) or elapsed and buffered time (stream).
     */
    boolean isLocalFile = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; Android throws if
        // they are requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //enable full screen
        setContentView(this, R.layout.activity_orange_player);
        eventLogs(this, getString(R.string.sc_player_orange));

        ProgressBar pb = findViewById(R.id.pb);
        pb.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        ivPlayStop = findViewById(R.id.ivPlayStop);
        dpProgress = findViewById(R.id.dpProgress);
        tvProgress = findViewById(R.id.tvProgress);

        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The ringer mode is read before onDnd can change it, so offDnd can restore what the user
        // had.
        ringtoneMode = audioManager.getRingerMode();
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volControl = findViewById(R.id.volbar);
        volControl.setMax(maxVolume);
        llVolumeBar = findViewById(R.id.llVolumeBar);
        volControl.setProgress(curVolume);
        volControl.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        volControl.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // Converts the stream level to a percentage with integer division; for example, level 7 of
        // 15 gives 700 / 15 = 46, shown as 46%.
        int percent = (curVolume * 100) / maxVolume;
        tvVolume = findViewById(R.id.tvVolume);
        tvVolume.setText(String.valueOf(percent + "%"));

        try {
            // Every change, whether from a drag, from dispatchKeyEvent or from the settings
            // observer, writes the level to the music stream and shows the bar. The pending hide
            // timer is cancelled and hideSeekbar starts a new three-second one, so the bar stays
            // visible while changes keep arriving.
            volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (volumeCountDownTimer != null) {
                        volumeCountDownTimer.cancel();
                        volumeCountDownTimer = null;
                    }
                    Log.d("Volume Progress : ", "" + progress);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    // The label uses the level read back from AudioManager rather than progress,
                    // so it shows the volume the system actually applied.
                    int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                    hideSeekbar();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the bar in step when the volume changes outside this screen, such as from another
        // app; onDestroy unregisters it from the same application context.
        mSettingsContentObserver = new SettingsContentObserver(this, new Handler(), volume -> {
            volControl.setProgress(volume);
        });
        this.getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true,
                mSettingsContentObserver);

        cbScreenLight = findViewById(R.id.cbScreenLight);
        // Timer and practice sessions keep separate keep-screen-on preferences, chosen by whether
        // the timer extra is present.
        if (getIntent().hasExtra(TimerEntity.class.toString())) {
            isScreenOn = Util.getBooleanFromUserDefaults(this, "preparation_screen_on");
        } else {
            isScreenOn = Util.getBooleanFromUserDefaults(this, "orange_screen_on");
        }

        if (isScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            cbScreenLight.setImageResource(R.mipmap.ic_screen_off_red);
        }

        llBuffer = findViewById(R.id.llBuffer);
        llcheckScreenOnOff = findViewById(R.id.llcheckScreenOnOff);
        // Toggles the keep-screen-on window flag and its icon. The choice is saved under the same
        // key that onCreate read, so the next session of the same kind starts with it.
        llcheckScreenOnOff.setOnClickListener(view -> {
            if (isScreenOn) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isScreenOn = false;
                cbScreenLight.setImageResource(R.mipmap.ic_screen_off_red);
                Toast.makeText(this, getString(R.string.screen_off), Toast.LENGTH_SHORT).show();
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isScreenOn = true;
                cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
                Toast.makeText(this, getString(R.string.screen_on), Toast.LENGTH_SHORT).show();
            }
            Util.saveBooleanToUserDefaults(this, getIntent().hasExtra(TimerEntity.class.toString()) ? "preparation_screen_on" : "orange_screen_on", isScreenOn);
        });

        ivFavorite = findViewById(R.id.ivFavorite);
        ivDownload = findViewById(R.id.ivDownload);
        ivPrev = findViewById(R.id.ivPrev);
        ivPrev.setOnClickListener(this);
        llFav = findViewById(R.id.llFav);
        llFav.setOnClickListener(this);
        llDownload = findViewById(R.id.llDownload);
        llDownload.setOnClickListener(this);
        llMicrophone = findViewById(R.id.llMicrophone);
        llMicrophone.setOnClickListener(this);

        // A TimerEntity extra selects timer mode and hides the practice-only controls: favorite,
        // download, voice and rewind. Otherwise the practice is parsed and started.
        try {
            if (getIntent().hasExtra(TimerEntity.class.toString())) {
                llFav.setVisibility(View.GONE);
                llDownload.setVisibility(View.GONE);
                llMicrophone.setVisibility(View.GONE);
                ivPrev.setVisibility(View.GONE);
                initTimer();
            } else {
                playerState = Constants.PlayerState.PROGRAM_CEB;
                initPracticeDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the practice from its Gson-serialized extra and sets the favorite icon from the stored
     * favorites. It hides the voice button unless the spanish_android preference is on and more
     * than one voice exists, sizes the donut in seconds from the duration string, and then starts
     * playback through getUrlAndPlay.
     */
    private void initPracticeDetail() {
        try {
            practiceDetail = new Gson().fromJson(getIntent().getStringExtra(PracticeDetailEntity.class.toString()), PracticeDetailEntity.class);
            if (practiceDetail == null) {
                finish();
            }

            if (FavoriteEntity.checkEntryExist(this, practiceDetail.getId())) {
                ivFavorite.setImageResource(R.mipmap.ic_favorite);
            } else {
                ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
            }

            ((TextView) findViewById(R.id.tvTitles)).setText(practiceDetail.getName());
            if (!Util.getBooleanFromUserDefaults(this, "spanish_android") || practiceDetail == null || practiceDetail.getVoices() <= 1) {
                llMicrophone.setVisibility(View.GONE);
            }
            // For example, a duration that parses to 600000 ms gives a donut maximum of 600.
            // setProgress later replaces this with the player's duration in milliseconds.
            milleseconds = Util.parseTimeToMilliSeconds(practiceDetail.getDuration());
            millesecondsRemain = milleseconds;
            dpProgress.setMax((int) TimeUnit.MILLISECONDS.toSeconds(milleseconds));

            getUrlAndPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the practice player: it picks the URL, derives the local file name, updates the
     * download icon, releases any existing player, and prepares from the file if it exists or from
     * the network otherwise. It also serves as the recovery path from setPlayPause when the player
     * is idle, and as the voice popup's callback.
     */
    private void getUrlAndPlay() {
        try {
            if (practiceDetail != null) {
                audioUrl = practiceDetail.getUrl();
                // When a voice preference is saved, the URL of the voice option whose gender
                // matches it (ignoring case) replaces the default URL. If several options match,
                // the last one wins.
                String voice = Util.getStringFromUserDefaults(this, "voice_player_screen1");
                if (voice != null && !voice.isEmpty() && practiceDetail.getVoice_options() != null) {
                    for (VoiceOptions voiceOptions : practiceDetail.getVoice_options()) {
                        if (voiceOptions.getGender().equalsIgnoreCase(voice)) {
                            audioUrl = voiceOptions.getUrl();
                        }
                    }
                }
                // The local copy is named after the last path segment of the chosen URL; for
                // example, .../audio/abc.mp3 becomes abc.mp3 under getFilesDir().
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
                // isLocalFile is set before preparation, so the progress loop started from
                // STATE_READY already picks the matching display.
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

    /**
     * Parses the timer from its extra and derives the total and interval lengths. It then sizes
     * the donut, records the start time and starts the countdown right away. The ambient loop
     * starts unless its setting equals the disabled label.
     */
    private void initTimer() {
        try {
            timer = new Gson().fromJson(getIntent().getStringExtra(TimerEntity.class.toString()), TimerEntity.class);
            if (timer == null) {
                finish();
            }
            milleseconds = Util.parseTimeToMilliSeconds(timer.getDuration());
            millesecondsRemain = milleseconds;
            // The interval time is parsed only when it contains a colon; otherwise
            // attentionMilleseconds stays 0.
            if (timer.getIntervalBellTime() != null && timer.getIntervalBellTime().contains(":")) {
                attentionMilleseconds = Util.parseTimeToMilliSeconds(timer.getIntervalBellTime());
            }
            // Sets the logged duration to the full timer length in seconds in advance; for
            // example, 600000 ms gives 600.
            audioDuration = (int) TimeUnit.MILLISECONDS.toSeconds(milleseconds);

            dpProgress.setMax((int) TimeUnit.MILLISECONDS.toSeconds(milleseconds));
            ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
            meditationStartTimeMills = System.currentTimeMillis();
            startProgress(true);

            if (!timer.getAmbientBell(this).equalsIgnoreCase(getString(R.string.txt_desabilitado))) {
                startAmbientSound();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPrev:
                seetkAududo();

                break;
            case R.id.llMicrophone:
                // After a new voice is chosen, the callback reruns getUrlAndPlay, which restarts
                // playback from the selected voice's URL.
                showVoiceSelectionPopup(() -> getUrlAndPlay(), practiceDetail, 2);
                break;
            case R.id.llFav:
                // Favorites and downloads need an active subscription; without one, only the
                // premium sheet is shown.
                if (!Configurations.getSubscription(this)) {
                    showBottomSheetDialogFragment(getString(R.string.favorite_preminum_msg));
                    break;
                }
                try {
                    if (FavoriteEntity.checkEntryExist(this, practiceDetail.getId())) {
                        ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
                        FavoriteEntity.remove(this, practiceDetail.getId());
                        Toast.makeText(this, getString(R.string.remove_favoritos), Toast.LENGTH_SHORT).show();
                    } else {
                        ivFavorite.setImageResource(R.mipmap.ic_favorite);
                        practiceDetail.setScreen_type(2);
                        FavoriteEntity.save(this, practiceDetail);
                        Toast.makeText(this, getString(R.string.add_favoritos), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llDownload:
                if (!Configurations.getSubscription(this)) {
                    showBottomSheetDialogFragment(getString(R.string.download_premium_msg));
                    break;
                }
                try {
                    // The download button works as a small state machine. From NOTHING, a missing
                    // file starts a download at once and an existing file is deleted. While in
                    // DOWNLOAD, a tap only marks CANCEL. While in CANCEL, a tap marks DOWNLOAD
                    // again. onDestroy carries out the final mode.
                    if (downloadMode == Constants.DOWNLOAD.NOTHING) {
                        if (audioFile != null && !audioFile.exists()) {
                            try {
                                if (!Util.isOnline(this)) {
                                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The free space of the app's files directory is compared with the
                                // practice size. If it is smaller, the download is skipped and a
                                // no-space analytics event is recorded.
                                long freeBytesInternal = new File(getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
                                if (freeBytesInternal < practiceDetail.getSize()) {
                                    Toast.makeText(this, getString(R.string.download_fail_no_space), Toast.LENGTH_SHORT).show();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("value", getString(R.string.sc_no_space));
                                    TorlerelApplication.getAnalytics(this).logEvent(getString(R.string.sc_no_space), bundle);
                                    break;
                                }
                                downloadMode = Constants.DOWNLOAD.DOWNLOAD;
                                Toast.makeText(this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                                // The icon switches to complete as soon as the download task is
                                // started, not when it finishes.
                                new DownloadFile(practiceDetail.getUrl(), audioFile).execute();
                                ivDownload.setImageResource(R.mipmap.ic_download_complete);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (audioFile != null) {
                            downloadMode = Constants.DOWNLOAD.CANCEL;
                            audioFile.delete();
                            Toast.makeText(this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
                            ivDownload.setImageResource(R.mipmap.ic_download);
                        }
                    } else if (downloadMode == Constants.DOWNLOAD.DOWNLOAD) {
                        downloadMode = Constants.DOWNLOAD.CANCEL;
                        ivDownload.setImageResource(R.mipmap.ic_download);
                        Toast.makeText(this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                        downloadMode = Constants.DOWNLOAD.DOWNLOAD;
                        ivDownload.setImageResource(R.mipmap.ic_download_complete);
                    }
                    Log.d(TAG, "downloadMode: " + downloadMode.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Rewinds the practice player by 10 seconds, clamping at the start; for example, at 6500 ms it
     * computes -3500 and seeks to 0. It is used by the rewind button and the notification
     * callback, and does nothing in timer mode, where exoPlayer is never created.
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

    /**
     * Refreshes the volume bar, since the level may have changed while the screen was away, and
     * sets the title by mode. It then installs the toolbar icons, re-applies do-not-disturb and
     * resumes the practice player if one exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volControl = findViewById(R.id.volbar);
        volControl.setMax(maxVolume);
        volControl.setProgress(curVolume);

        try {
            if (practiceDetail != null) {
                ((TextView) findViewById(R.id.tvTitles)).setText(practiceDetail.getName());
            } else if (timer != null && timer.getTitle() != null && !timer.getTitle().isEmpty()) {
                ((TextView) findViewById(R.id.tvTitles)).setText(timer.getTitle());
            } else {
                ((TextView) findViewById(R.id.tvTitles)).setText(getString(R.string.meditation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The info icon is added only in practice mode, because only a practice has a long
        // description.
        if (!getIntent().hasExtra(TimerEntity.class.toString())) {
            setIconRight(getRootView(), R.mipmap.ic_info, view -> {
                try {
                    if (practiceDetail != null) {
                        showInfoDialog(this, practiceDetail.getName(), practiceDetail.getLong_description(), 1, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        setIconLeft(getRootView(), R.mipmap.close, view -> confirmFinish());

        onDnd();

        resumePlayer();
    }

    /**
     * Silences the device during a session when the is_dnd_on setting is on. Below Android M only
     * the ringer is changed. From M on, the interruption filter is set to alarms only and the
     * ringer is silenced, but only if notification-policy access is granted; without it, the
     * platform refuses to change the filter.
     */
    public void onDnd() {
        try {
            if (audioManager != null && Configurations.getConfiguration(this, "is_dnd_on")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager.isNotificationPolicyAccessGranted()) {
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
     * Undoes onDnd: it restores the ringer mode captured in onCreate when the current mode
     * differs. From M on, it resets the filter to ALL only if it is still ALARMS, leaving any
     * other filter in place.
     */
    public void offDnd() {
        try {
            if (audioManager != null && Configurations.getConfiguration(this, "is_dnd_on")) {
                if (audioManager != null && audioManager.getRingerMode() != ringtoneMode) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        audioManager.setRingerMode(ringtoneMode);
                    } else {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager.isNotificationPolicyAccessGranted()) {
                            audioManager.setRingerMode(ringtoneMode);
                            if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALARMS) {
                                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a practice that was interrupted after more than 180000 ms (three minutes) of playback,
     * using the current position in whole seconds. It then unregisters the volume observer,
     * restores do-not-disturb, releases the players, carries out the pending download choice, and
     * unbinds and stops the notification service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This check has to run before releasePlayer, which nulls exoPlayer and would lose the
        // position.
        if (exoPlayer != null && exoPlayer.getPlaybackState() != SimpleExoPlayer.STATE_ENDED && exoPlayer.getCurrentPosition() > 180000) {
            audioDuration = (int) (exoPlayer.getCurrentPosition() / 1000);
            practiceLog(true);
        }

        this.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        offDnd();
        releasePlayer();

        try {
            // DOWNLOAD starts a download if the file is still missing. CANCEL deletes any file
            // present, which also covers a download that finished after the user cancelled it.
            if (downloadMode != Constants.DOWNLOAD.NOTHING) {
                if (downloadMode == Constants.DOWNLOAD.DOWNLOAD) {
                    if (!audioFile.exists()) {
                        new DownloadFile(practiceDetail.getUrl(), audioFile).execute();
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
        destroyService();
    }

    /**
     * Shows the premium sheet unless the activity is finishing. Tapping the text, the frame or the
     * subscribe button pauses the practice and opens the purchase screen; the close button only
     * dismisses the sheet.
     */
    public void showBottomSheetDialogFragment(String msg) {
        if (!isFinishing()) {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_preminum, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            TextView tvPurchaseText = view.findViewById(R.id.tvPurchaseText);
            tvPurchaseText.setText(msg);

            LinearLayout llClose = view.findViewById(R.id.llClose);
            FrameLayout frmView = view.findViewById(R.id.frmView);
            Button btnSubscribeNow = view.findViewById(R.id.btnSubscribeNow);

            llClose.setOnClickListener(view1 -> {
                dialog.dismiss();
            });

            tvPurchaseText.setOnClickListener(view12 -> {
                dialog.dismiss();
                pausePlayer();
                gotoPurchaseScreen(0);
            });

            frmView.setOnClickListener(view13 -> {
                dialog.dismiss();
                pausePlayer();
                gotoPurchaseScreen(0);
            });

            btnSubscribeNow.setOnClickListener(view14 -> {
                dialog.dismiss();
                pausePlayer();
                gotoPurchaseScreen(0);
            });
            dialog.show();
        }
    }

    /*******************************
     * Player
     *******************************/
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

    /**
     * Hides the volume bar after 3000 ms; onFinish posts to the UI thread, because views may only
     * be changed there.
     */
    private void hideSeekbar() {
        volumeCountDownTimer = new CountDownTimerWithPause(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                runOnUiThread(() -> llVolumeBar.setVisibility(View.GONE));
            }
        }.start();
    }

    /**
     * Takes over the hardware volume keys. Each key-down moves the seek bar one step, and its
     * listener then writes the stream volume and shows this screen's bar. Key-up events are
     * consumed too. SeekBar.setProgress clamps to 0 and the maximum, so presses at either end
     * change nothing.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    volControl.setProgress(volControl.getProgress() + 1);
                    int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    volControl.setProgress(volControl.getProgress() - 1);
                    int percent = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Plays the bell named by sound for a timer phase. The no-bell label only refreshes the pause
     * icon, the vibrate label vibrates for 800 ms, and any other name is loaded from assets as
     * sinos/<name>.mp3. It can run off the UI thread, because playIntervalBell calls it from a new
     * thread, so icon updates and start calls go through runOnUiThread.
     */
    private void startTimerSound(TimerEntity.TimerStatus timerStatus, String sound) {
        if (sound != null && timerStatus != null) {
            try {
                if (sound.equalsIgnoreCase(getString(R.string.nenhum_sino))) {
                    runOnUiThread(() -> ivPlayStop.setImageResource(R.mipmap.ic_media_pause));
                } else if (sound.equalsIgnoreCase(getString(R.string.vibrate))) {
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(800);
                    try {
                        runOnUiThread(() -> ivPlayStop.setImageResource(R.mipmap.ic_media_pause));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Releases the previous bell before creating a new one, so a bell that is
                    // still ringing is cut off rather than left holding a player.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd("sinos/" + sound + ".mp3");
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    // prepare is synchronous, so the bell is ready by the time the UI thread calls
                    // start. The asset descriptor is closed once setDataSource has returned.
                    mediaPlayer.prepare();
                    mediaPlayer.setVolume(1f, 1f);

                    runOnUiThread(() -> {
                        if (timerStatus == TimerEntity.TimerStatus.BEGIN) {
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                            ivPlayStop.setImageResource(0);
                            ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }

                            ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
                            if (timerStatus == TimerEntity.TimerStatus.END) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.setOnCompletionListener(mp -> {

                                    });
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loops one bundled ambient track for the timer. The setting is matched case-insensitively
     * against fixed labels, and any unmatched value falls back to the vento resource. The raw
     * resource is opened once, the factory returns that same source, and LoopingMediaSource
     * repeats it.
     */
    private void startAmbientSound() {
        exoPlayerAmbient = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(), new DefaultLoadControl());
        int audio;
        if (timer.getAmbientBell(this).equalsIgnoreCase("Riacho")) {
            audio = R.raw.riacho;
        } else if (timer.getAmbientBell(this).equalsIgnoreCase("Praia")) {
            audio = R.raw.praia;
        } else if (timer.getAmbientBell(this).equalsIgnoreCase("Chuva")) {
            audio = R.raw.chuva;
        } else if (timer.getAmbientBell(this).equalsIgnoreCase("Frequência Grave")) {
            audio = R.raw.frequencia_grave;
        } else if (timer.getAmbientBell(this).equalsIgnoreCase("Fogueira")) {
            audio = R.raw.fogueira;
        } else {
            audio = R.raw.vento;
        }

        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(audio));
        final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(this);
        try {
            rawResourceDataSource.open(dataSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory factory = () -> rawResourceDataSource;
        MediaSource audioSource = new ExtractorMediaSource(rawResourceDataSource.getUri(), factory, Mp3Extractor.FACTORY, null, null);
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(audioSource);
        exoPlayerAmbient.prepare(loopingMediaSource);
        exoPlayerAmbient.setPlayWhenReady(true);
        exoPlayerAmbient.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case SimpleExoPlayer.STATE_ENDED:
                        releasePlayer();
                        startAmbientSound();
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
        });
    }

    /**
     * Builds the practice player for a downloaded file path. The FileDataSource is opened in
     * advance so its URI is available to the media source, and the factory returns that same
     * instance. Any failure shows the message and closes the screen.
     */
    private void prepare(String file) {
        try {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), new DefaultTrackSelector(), new DefaultLoadControl());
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

            // Marks the session start; practiceLog sets the matching end time.
            meditationStartTimeMills = System.currentTimeMillis();
            initPlayButton();
        } catch (Exception e) {
            showToast("Error - " + e.getMessage());
            finish();
        }
    }

    /**
     * Drives timer mode with a pausable countdown from millesecondsRemain in one-second ticks.
     * Each tick turns the remaining time into elapsed time; for example, a 600000 ms timer at
     * 540000 ms remaining shows 60000 ms elapsed and a donut progress of 60. Each tick then checks
     * for the start and interval bells, and onFinish fills the donut and plays the end bell.
     */
    private void startProgress(boolean isTimer) {
        countDownTimer = new CountDownTimerWithPause(millesecondsRemain, 1000) {
            public void onTick(long millisUntilFinished) {
                millesecondsPrevious = millisUntilFinished;
                // Cancels the countdown once the activity is finishing, so no later tick updates
                // views or plays bells.
                if ((mediaPlayer != null || isTimer) && !isFinishing()) {
                    long remains = milleseconds - (isTimer ? millisUntilFinished : mediaPlayer.getCurrentPosition());
                    int progress = (int) TimeUnit.MILLISECONDS.toSeconds(remains);

                    Log.d("millesecondsRemain", ((int) TimeUnit.MILLISECONDS.toSeconds(millesecondsRemain)) + " ");
                    Log.d("remains", ((int) TimeUnit.MILLISECONDS.toSeconds(remains)) + " ");

                    completedTimerSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(remains);
                    dpProgress.setProgress(progress);
                    tvProgress.setText(Util.getTime(remains));

                    Log.d("Difference", "" + ((int) TimeUnit.MILLISECONDS.toSeconds(millesecondsRemain) - (int) TimeUnit.MILLISECONDS.toSeconds(millesecondsPrevious)));
                    if (timer.getIntervalBellTime() != null && !timer.getIntervalBellTime().equalsIgnoreCase(getString(R.string.txt_desabilitado))) {
                        // A gap of more than one second between the previous and current remaining
                        // times means ticks were missed. In that case an interval bell whose time
                        // has already passed is played at once.
                        if (((int) TimeUnit.MILLISECONDS.toSeconds(millesecondsRemain) - (int) TimeUnit.MILLISECONDS.toSeconds(millesecondsPrevious)) > 1) {
                            Log.d("Is between", "" + ((int) TimeUnit.MILLISECONDS.toSeconds(attentionMilleseconds * multiplie) >= (int) TimeUnit.MILLISECONDS.toSeconds(remains) ? false : true) + " < " + (int) TimeUnit.MILLISECONDS.toSeconds(attentionMilleseconds * multiplie) + " : " + (int) TimeUnit.MILLISECONDS.toSeconds(remains) + " >");
                            // For example, with a 300000 ms interval and multiplie at 1, the
                            // catch-up bell plays if more than 300 seconds have elapsed;
                            // playIntervalBell then raises multiplie to 2.
                            if (((int) TimeUnit.MILLISECONDS.toSeconds(attentionMilleseconds * multiplie) < (int) TimeUnit.MILLISECONDS.toSeconds(remains))) {
                                playIntervalBell();
                            }
                        }
                    }
                    // Stored after the gap check, so that check always compares this tick with the
                    // one before it.
                    millesecondsRemain = millisUntilFinished;

                    if (isTimer) {
                        // The start bell fires when the elapsed text reads 00:01, about one second
                        // into the session.
                        if (tvProgress.getText().toString().equalsIgnoreCase("00:01")) {
                            playerState = Constants.PlayerState.TIMER_START;
                            startTimerSound(TimerEntity.TimerStatus.BEGIN, timer.getStartBell());
                        }
                        if (timer.getIntervalBellTime() != null && !timer.getIntervalBellTime().equalsIgnoreCase(getString(R.string.txt_desabilitado))) {
                            Log.d("multiplie tvProgress", "" + multiplie + " : " + tvProgress.getText().toString());
                            Log.d("multiplie getTime()", "" + multiplie + " : " + Util.getTime(attentionMilleseconds * multiplie));
                            // On-time interval bell: it fires when the elapsed text equals the
                            // next bell time formatted by the same Util.getTime. For example, an
                            // interval shown as 05:00 rings at 05:00, and then at 10:00 once
                            // multiplie is 2. Intervals of 00:00 never ring.
                            if (!timer.getIntervalBellTime().equalsIgnoreCase("00:00") && !Util.getTime(attentionMilleseconds * multiplie).equalsIgnoreCase("00:00") && tvProgress.getText().toString().equalsIgnoreCase(Util.getTime(attentionMilleseconds * multiplie))) {
                                playIntervalBell();
                            }
                        }
                    }
                } else {
                    cancel();
                }
            }

            public void onFinish() {
                // Formats the full length as mm:ss; for example, 90500 ms gives 1 minute and 90 -
                // 60 = 30 seconds, shown as 01:30.
                String progressTime = String.format(Locale.getDefault(), "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(milleseconds),
                        TimeUnit.MILLISECONDS.toSeconds(milleseconds) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milleseconds)));
                tvProgress.setText(progressTime);
                dpProgress.setProgress((int) TimeUnit.MILLISECONDS.toSeconds(milleseconds));
                // Only timer mode logs here and rings the end bell. The log is not marked as
                // cancelled, so it goes on to the completion screen.
                if (isTimer) {
                    timerLog(false);
                    playerState = Constants.PlayerState.TIMER_END;
                    startTimerSound(TimerEntity.TimerStatus.END, timer.getEndBell());
                }
            }
        }.start();
    }

    /**
     * multiplie is advanced before the bell starts, so the next tick already waits for the
     * following interval. The sound is loaded on a new thread so the tick is not held up by the
     * synchronous MediaPlayer prepare.
     */
    private void playIntervalBell() {
        try {
            multiplie++;
            new Thread(() -> startTimerSound(TimerEntity.TimerStatus.INTERVAL, timer.getIntervalBell())).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Play/pause handler. In timer mode it pauses or resumes the countdown and the ambient loop
     * together and updates the notification. In practice mode it toggles the player through
     * setPlayPause. The view argument is not read, which is why the notification callback can pass
     * null.
     */
    public void clickPlayStop(View view) {
        if (timer != null) {
            if (countDownTimer != null) {
                if (!countDownTimer.isPaused()) {
                    ivPlayStop.setImageResource(R.mipmap.ic_media_play);
                    countDownTimer.pause();
                    if (exoPlayerAmbient != null) {
                        exoPlayerAmbient.setPlayWhenReady(false);
                    }
                    if (mServer != null) {
                        mServer.updateNotification(false);
                    }
                } else {
                    ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
                    countDownTimer.start();
                    if (exoPlayerAmbient != null) {
                        exoPlayerAmbient.setPlayWhenReady(true);
                    }

                    if (mServer != null) {
                        mServer.updateNotification(true);
                    }
                }
            }
        } else {
            setPlayPause(!isPlaying);
        }
    }

    @Override
    public void onBackPressed() {
        confirmFinish();
    }

    /**
     * Asks before leaving. On yes, it sets RESULT_OK only if isAudioCompleted is set, records an
     * interruption event, logs timer sessions with more than 180 elapsed seconds as cancelled,
     * releases the bell player and finishes. Practice sessions are logged from onDestroy instead.
     */
    private void confirmFinish() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getString(R.string.cancel_player_title));
            builder.setMessage(getString(R.string.cancel_player_message));
            builder.setPositiveButton(getString(R.string.option_yes), (dialog, which) -> {
                dialog.dismiss();
                if (isAudioCompleted) {
                    setResult(RESULT_OK);
                }
                Bundle bundle = new Bundle();
                // The analytics value and event name follow which extra launched the screen.
                bundle.putString("value", getIntent().hasExtra(PracticeDetailEntity.class.toString()) ? "Practice Interrupted" : "Timer Interrupted");
                TorlerelApplication.getAnalytics(this).logEvent(getIntent().hasExtra(PracticeDetailEntity.class.toString()) ? "interrupt_pratice" : "interrupt_timer", bundle);
                if (timer != null && completedTimerSeconds > 180) {
                    audioDuration = (int) completedTimerSeconds;
                    timerLog(true);
                }
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
            });
            builder.setNegativeButton(getString(R.string.option_no), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
        }
    }

    public void saveLog(String title, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("value", text);
        TorlerelApplication.getAnalytics(this).logEvent(title, bundle);
    }

    /**
     * Opens the completion screen with ScreenType 3 and waits for its result; onActivityResult
     * passes its RESULT_OK on to this screen's caller.
     */
    private void gotoAudioCompleteActivity() {
        try {
            Intent intent = new Intent(this, AudioCompleteActivity.class);
            intent.putExtra("ScreenType", 3);
            startActivityForResult(intent, REQUEST_CODE_ORANGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes a practice session: it restores do-not-disturb, stops the notification service and
     * records the end time. When is_google_fit is on, it calls insertAndVerifySessionWrapper if
     * runtime permissions are held, or askLocationPermission otherwise. It then reports
     * audioDuration seconds, sending 100 when the value is not positive. Unless the session was
     * cancelled, the completion screen follows.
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
            if (audioDuration <= 0) {
                audioDuration = 100;
            }
            Log.d("practicesLog duration", "" + audioDuration);
            if (Util.isOnline(this)) {
                // Online, the server call is made. On success, analytics and the program list are
                // updated. On failure, and likewise when offline, the same happens plus a local
                // SoundLog entry with the same id, duration and date.
                getService(PracticeService.class).practicesLogwithTime(practiceDetail.getId(), audioDuration, Util.getCurrentDate()).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Callbacks can arrive after the user has left, so they do nothing once
                        // the activity is finishing.
                        if (!isFinishing()) {
                            Log.d("practicesLog", "res");
                            saveLog("finished_practice_" + practiceDetail.getId(), "Finished listening audio " + practiceDetail.getId());
                            ProgramCeb.saveCebList(PlayerOrangeActivity.this, practiceDetail.getFile());

                            if (!ifUserCancelled) {
                                gotoAudioCompleteActivity();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (!isFinishing()) {
                            if (practiceDetail != null) {
                                saveLog("finished_practice_" + practiceDetail.getId(), "Finished listening audio " + practiceDetail.getId());
                                ProgramCeb.saveCebList(PlayerOrangeActivity.this, practiceDetail.getFile());
                                SoundLog.save(PlayerOrangeActivity.this, new SoundLog(practiceDetail.getId(), audioDuration, Util.getCurrentDate()));
                            }

                            if (!ifUserCancelled) {
                                gotoAudioCompleteActivity();
                            }
                        }
                    }
                });
            } else {
                saveLog("finished_practice_" + practiceDetail.getId(), "Finished listening audio " + practiceDetail.getId());
                ProgramCeb.saveCebList(PlayerOrangeActivity.this, practiceDetail.getFile());
                SoundLog.save(PlayerOrangeActivity.this, new SoundLog(practiceDetail.getId(), audioDuration, Util.getCurrentDate()));

                if (!ifUserCancelled) {
                    gotoAudioCompleteActivity();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The completion screen's RESULT_OK is passed on to this screen's caller, and this
            // screen closes as well.
            if (requestCode == REQUEST_CODE_ORANGE && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer counterpart of practiceLog. It also releases the players so the ambient loop stops,
     * and reports under the fixed id 1001 instead of a practice id. Otherwise it follows the same
     * online, failure and offline paths.
     */
    private void timerLog(boolean ifUserCancelled) {
        offDnd();
        releasePlayer();
        destroyService();
        meditationEndTimeMills = System.currentTimeMillis();
        if (Configurations.getConfiguration(this, "is_google_fit")) {
            if (hasRuntimePermissions()) {
                insertAndVerifySessionWrapper();
            } else {
                askLocationPermission();
            }
        }

        if (timer != null) {
            if (audioDuration <= 0) {
                audioDuration = 100;
            }
            if (Util.isOnline(this)) {
                getService(PracticeService.class).practicesLogwithTime(1001, audioDuration, Util.getCurrentDate()).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                        if (!isFinishing()) {
                            Log.d("timerlog", "res");
                            saveLog("finished_timer_1001", "Finished listening timer 1001");
                            if (!ifUserCancelled) {
                                gotoAudioCompleteActivity();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (!isFinishing()) {
                            if (timer != null) {
                                saveLog("finished_timer_1001", "Finished listening timer 1001");
                                SoundLog.save(PlayerOrangeActivity.this, new SoundLog(1001, PlayerOrangeActivity.this.audioDuration, Util.getCurrentDate()));
                            }

                            if (!ifUserCancelled) {
                                gotoAudioCompleteActivity();
                            }
                        }
                    }
                });
            } else {
                if (timer != null) {
                    saveLog("finished_timer_1001", "Finished listening timer 1001");
                    SoundLog.save(PlayerOrangeActivity.this, new SoundLog(1001, PlayerOrangeActivity.this.audioDuration, Util.getCurrentDate()));
                }

                if (!ifUserCancelled) {
                    gotoAudioCompleteActivity();
                }
            }
        }
    }

    /**
     * Streams the practice when no local copy exists; offline, it only shows a toast and leaves
     * exoPlayer null. The load control uses the practice length in milliseconds as the allocation
     * size and as both the minimum and maximum buffer duration, so buffering can run ahead by up
     * to the whole practice.
     */
    private void prepareExoPlayerFromURL(Uri uri) {
        try {
            if (!Util.isOnline(this)) {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory trackselectionfac = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackselectionfac);
                DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, (int) milleseconds), (int) milleseconds, (int) milleseconds, 15000, 30000, 5000, true);
                exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);
                MediaSource audioSource = buildMediaSource(uri);

                exoPlayer.addListener(eventListener);
                exoPlayer.prepare(audioSource);

                // After a playback error, the rebuilt player seeks back to the last position saved
                // by the progress loop instead of restarting at zero.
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

    /**
     * Builds the network source for the stream. Constant-bitrate seeking lets MP3 files without a
     * seek table be seeked by estimating the byte offset from the bitrate, which the rewind button
     * and error recovery depend on.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING);
        return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
    }

    /**
     * Shared by both practice player setups. It shows the buffering overlay, starts the progress
     * loop when the player is ready, handles the end of the practice, and flags errors for
     * recovery.
     */
    private Player.EventListener eventListener = new Player.EventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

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
                case Player.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
                case Player.STATE_BUFFERING:
                    llBuffer.setVisibility(View.VISIBLE);
                    Log.i(TAG, "Playback buffering!");
                    break;
                case Player.STATE_READY:
                    llBuffer.setVisibility(View.INVISIBLE);
                    Log.i(TAG, "ExoPlayer ready! pos: " + exoPlayer.getCurrentPosition() + " max: " + Util.stringForTime((int) exoPlayer.getDuration()));
                    setProgress();
                    break;
                case Player.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    // Media shorter than 10000 ms ends without resetting the button or logging the
                    // practice.
                    if (exoPlayer != null && exoPlayer.getDuration() < 10000) {
                        return;
                    }
                    if (practiceDetail != null) {
                        if (isLocalFile) {
                            // A local copy shows remaining time, so the donut is cleared; a stream
                            // shows elapsed time, so it is filled to the practice duration.
                            dpProgress.setProgress(0);
                        } else {
                            dpProgress.setProgress(Util.parseTimeToMilliSeconds(practiceDetail.getDuration()));
                        }
                    }
                    isPlaying = false;
                    ivPlayStop.setImageResource(R.mipmap.ic_media_play);
                    practiceLog(false);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        // Marks the connection as interrupted. The player is idle after an error, so the next
        // setPlayPause reruns getUrlAndPlay, which resumes at completedPracticeTime. Depending on
        // the practice keep-screen-on preference, it shows the battery-optimization toast or the
        // connection-lost popup.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            ifConnectionInterrupted = true;
            Log.i(TAG, "onPlaybackError: " + error.toString());

            if (Util.getBooleanFromUserDefaults(getActivity(), "orange_screen_on")) {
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

    /**
     * Starts playback as soon as the player is prepared and shows the pause icon. The progress
     * loop is not started here; it begins when the player reports STATE_READY.
     */
    private void initPlayButton() {
        isPlaying = true;
        ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
        exoPlayer.setPlayWhenReady(isPlaying);
    }

    /**
     * Central play/pause switch for practice mode, and it does nothing once the media has ended.
     * An idle player, as after an error, is rebuilt through getUrlAndPlay instead of being
     * toggled. Otherwise it sets isPlaying and playWhenReady, turns do-not-disturb off on pause
     * and on on play, restarts the progress loop on play, and updates the notification.
     */
    private void setPlayPause(boolean play) {
        try {
            if (exoPlayer == null || exoPlayer.getPlaybackState() != SimpleExoPlayer.STATE_ENDED) {
                if (exoPlayer != null && exoPlayer.getPlaybackState() == SimpleExoPlayer.STATE_IDLE) {
                    try {
                        getUrlAndPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases both the practice and ambient players and nulls them; later null checks depend on
     * this.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (exoPlayerAmbient != null) {
            exoPlayerAmbient.release();
            exoPlayerAmbient = null;
        }
    }

    /**
     * Syncs the donut and time label once and recomputes audioDuration as whole seconds of the
     * player duration. It then posts a loop that repeats every 500 ms while isPlaying is true.
     * Clearing isPlaying or releasing the player stops the loop at its next run;
     * setPlayPause(true) and STATE_READY start it again.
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
            dpProgress.setMax((int) exoPlayer.getDuration());
            if (exoPlayer.getDuration() - exoPlayer.getCurrentPosition() < 0) {
                tvProgress.setText("00:00");
            } else {
                tvProgress.setText(Util.stringForTime(exoPlayer.getDuration() - exoPlayer.getCurrentPosition()));
            }
            audioDuration = (int) (exoPlayer.getDuration() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created once, on the UI thread, so every posted loop runs there and may update views.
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
                        // Only positive positions are kept, so a freshly prepared player reporting
                        // 0 does not overwrite the resume point.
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
     * mServer is the bound notification service while connected. mBounded makes onDestroy call
     * unbindService only while a binding is active.
     */
    PlayerNotificationService mServer;
    boolean mBounded;
    SettingsContentObserver mSettingsContentObserver;

    /**
     * On connect, it stores the service instance and hands it serviceCallbacks so notification
     * buttons reach this activity; on disconnect, it clears both fields.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBounded = false;
            mServer = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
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
            boolean foregroud = false;
            try {
                // Blocks on get() until the foreground check finishes; if the check throws,
                // foregroud stays false.
                foregroud = new ForegroundCheckTask().execute(PlayerOrangeActivity.this).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!foregroud) {
                Intent intent = new Intent(PlayerOrangeActivity.this, getClass());
                startActivity(intent);
            }

            confirmFinish();
            // Closing system dialogs collapses the notification shade, so the confirm dialog
            // opened just before can be seen.
            Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeIntent);
        }

        // Routes the notification's play button to the practice player or to the timer, depending
        // on which mode is active.
        @Override
        public void playPauseAudio() {
            if (practiceDetail != null) {
                setPlayPause(!isPlaying);
            } else {
                clickPlayStop(null);
            }
        }
    };

    /**
     * Starts the notification service with the foreground action and a title and message for the
     * current mode, then binds to it; onDestroy undoes the binding. In practice mode, the message
     * joins the category label and the practice name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            Intent serviceIntent = new Intent(this, PlayerNotificationService.class);
            if (practiceDetail != null) {
                serviceIntent.putExtra("title", getString(R.string.ceb));
                serviceIntent.putExtra("message", getCategory() + " - " + practiceDetail.getName());
            } else {
                serviceIntent.putExtra("title", getString(R.string.txt_timer));
                serviceIntent.putExtra("message", "");
            }
            serviceIntent.putExtra("screen", 3);
            serviceIntent.setAction("com.br.torlerel.action.startforeground");
            startService(serviceIntent);
            bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the category id strings 19, 6 and 5 to their labels; any other id, or a missing
     * practice, gets the ceb_cet_11 label.
     */
    private String getCategory() {
        if (practiceDetail == null) {
            return getString(R.string.ceb_cet_11);
        }
        if (practiceDetail.getCategoryId().equalsIgnoreCase("19")) {
            return getString(R.string.ceb_cet_44);
        }
        if (practiceDetail.getCategoryId().equalsIgnoreCase("6")) {
            return getString(R.string.ceb_cet_33);
        }
        if (practiceDetail.getCategoryId().equalsIgnoreCase("5")) {
            return getString(R.string.ceb_cet_22);
        }
        return getString(R.string.ceb_cet_11);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
