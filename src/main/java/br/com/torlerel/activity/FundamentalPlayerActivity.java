/*
 * Plays one practice audio, from a local copy in app storage when one exists and streamed from its
 * URL otherwise, and records the session when playback ends or when the screen is left after more
 * than three minutes. onCreate reads a PracticeDetailEntity from the intent as JSON, wires the
 * controls and calls getUrlAndPlay, which picks a voice URL and builds an ExoPlayer through
 * prepare or prepareExoPlayerFromURL. Player state changes and a ProgressRunnable loop on a
 * Handler keep the donut and remaining-time text current. A bound PlayerNotificationService sends
 * play, pause, rewind and stop back through PlayerServiceCallbacks. On completion practiceLog
 * marks the practice done in the cached practices JSON, sends or stores the log and opens
 * AudioCompleteActivity, whose result decides what this screen returns.
 */
package br.com.torlerel.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class FundamentalPlayerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; it holds the three-second timer that hides the
     * volume bar, and each seek-bar change cancels and clears it before hideSeekbar starts a new
     * one.
     */
    public static CountDownTimerWithPause volumeCountDownTimer;
    /**
     * Request code for AudioCompleteActivity; onActivityResult acts only on results that carry
     * this code.
     */
    public static int REQUEST_CODE_BLUE = 7012;
    /**
     * Seconds reported in the practice log. setProgress sets it to the whole track length,
     * onDestroy overwrites it with the position reached, and practiceLog replaces zero or a
     * negative value with 100.
     */
    int audioDuration;
    AudioManager audioManager;
    ImageView cbScreenLight;
    /**
     * Last positive playback position in milliseconds seen by ProgressRunnable;
     * prepareExoPlayerFromURL seeks here after a connection error so streaming resumes where it
     * stopped.
     */
    private long completedPracticeTime;
    DatabaseHelper db;
    private DonutProgress dpProgress;
    private SimpleExoPlayer exoPlayer;
    private Handler handler;
    ImageView ivDownload;
    ImageView ivFavorite;
    ImageView ivPlayStop;
    LinearLayout ivPrev;
    LinearLayout llBuffer;
    LinearLayout llDownload;
    LinearLayout llFav;
    LinearLayout llMicrophone;
    LinearLayout llRightIcon;
    LinearLayout llVolumeBar;
    LinearLayout llcheckScreenOnOff;
    /**
     * Set and cleared only by PlayerServiceConnection; mServer stays null until binding completes,
     * so setPlayPause checks it before updating the notification.
     */
    boolean mBounded;
    PlayerNotificationService mServer;
    SettingsContentObserver mSettingsContentObserver;
    int maxVolume;
    /**
     * Practice length in milliseconds parsed from the entity's duration text. It sets the first
     * donut maximum, and prepareExoPlayerFromURL uses it as the allocator segment size and as the
     * minimum and maximum buffer durations.
     */
    private long milleseconds;
    private PracticeDetailEntity practiceDetail;
    /**
     * Ringer mode captured in onCreate, before onDnd changes anything, so offDnd can put it back.
     */
    int ringtoneMode;
    private SubCategoryEntity subCategory;
    private TextView tvProgress;
    TextView tvVolume;
    private String TAG = FundamentalPlayerActivity.class.getName();
    /**
     * Read only by confirmFinish, where true makes the confirmed exit return RESULT_OK (-1).
     */
    boolean isAudioCompleted = false;
    /**
     * Tracks whether FLAG_KEEP_SCREEN_ON (128) is set on the window; the choice is also saved
     * under the fundamentos_screen_on preference, which onCreate reads back and onPlayerError
     * checks.
     */
    boolean isScreenOn = false;
    /**
     * Local copy location built in getUrlAndPlay from the URL's last path segment inside
     * getFilesDir(); whether it exists decides local or streamed playback and which download icon
     * is shown.
     */
    File audioFile = null;
    /**
     * Pending download action that onDestroy applies: DOWNLOAD starts a download if the file is
     * still missing, CANCEL deletes an existing file, and NOTHING leaves storage alone. The
     * download button in onClick moves it between these states.
     */
    Constants.DOWNLOAD downloadMode = Constants.DOWNLOAD.NOTHING;
    String audioUrl = null;
    /**
     * Set by onPlayerError and not cleared in this class, so every later URL preparation seeks to
     * completedPracticeTime when that is positive.
     */
    boolean ifConnectionInterrupted = false;
    AppCompatSeekBar volControl;
    private boolean isPlaying = false;
    /**
     * Chooses how the donut is drawn: local playback shows remaining time counting down, while
     * streaming shows elapsed position plus buffered position.
     */
    boolean isLocalFile = true;
    /**
     * One listener instance, attached to each player built in prepare and prepareExoPlayerFromURL.
     */
    private Player.EventListener eventListener = new Player.EventListener() {
        public void onLoadingChanged(boolean isLoading) {
            Log.i(FundamentalPlayerActivity.this.TAG, "onLoadingChanged");
        }

        // The callbacks that only log or are empty do nothing for the screen; only state changes
        // and errors drive it.
        public void onPositionDiscontinuity(int reason) {
        }

        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        public void onRepeatModeChanged(int repeatMode) {
        }

        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        public void onSeekProcessed() {
        }

        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.i(FundamentalPlayerActivity.this.TAG, "onTracksChanged");
        }

        // Cases follow ExoPlayer's state constants as the logs name them: 1 idle, 2 buffering, 3
        // ready and 4 ended.
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.i(FundamentalPlayerActivity.this.TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady) + " playbackState = " + playbackState);
            switch (playbackState) {
                case 1:
                    Log.i(FundamentalPlayerActivity.this.TAG, "ExoPlayer idle!");
                    return;
                case 2:
                    // The buffering overlay stays visible until the next ready state hides it.
                    FundamentalPlayerActivity.this.llBuffer.setVisibility(View.VISIBLE);
                    Log.i(FundamentalPlayerActivity.this.TAG, "Playback buffering!");
                    return;
                case 3:
                    FundamentalPlayerActivity.this.llBuffer.setVisibility(View.INVISIBLE);
                    Log.i(FundamentalPlayerActivity.this.TAG, "ExoPlayer ready! pos: " + FundamentalPlayerActivity.this.exoPlayer.getCurrentPosition() + " max: " + Util.stringForTime((int) FundamentalPlayerActivity.this.exoPlayer.getDuration()));
                    // Each ready transition calls setProgress, which paints the donut and posts
                    // another ProgressRunnable.
                    FundamentalPlayerActivity.this.setProgress();
                    return;
                case 4:
                    Log.i(FundamentalPlayerActivity.this.TAG, "Playback ended!");
                    // Very short clips are not treated as a finished practice
                    if (FundamentalPlayerActivity.this.exoPlayer != null && FundamentalPlayerActivity.this.exoPlayer.getDuration() < 10000) {
                        return;
                    }
                    // A finished local file sets the donut to zero remaining, and a finished
                    // stream sets it to the parsed practice duration in milliseconds, which fills
                    // the donut when that matches the player duration used as its maximum.
                    if (FundamentalPlayerActivity.this.practiceDetail != null) {
                        if (FundamentalPlayerActivity.this.isLocalFile) {
                            FundamentalPlayerActivity.this.dpProgress.setProgress(0.0f);
                        } else {
                            FundamentalPlayerActivity.this.dpProgress.setProgress(Util.parseTimeToMilliSeconds(FundamentalPlayerActivity.this.practiceDetail.getDuration()));
                        }
                    }
                    FundamentalPlayerActivity.this.isPlaying = false;
                    FundamentalPlayerActivity.this.ivPlayStop.setImageResource(R.mipmap.ic_media_play);
                    // false marks a natural finish, so practiceLog goes on to open
                    // AudioCompleteActivity after the log is handled.
                    FundamentalPlayerActivity.this.practiceLog(false);
                    return;
                default:
                    return;
            }
        }

        public void onPlayerError(ExoPlaybackException error) {
            // The flag lets a later prepareExoPlayerFromURL resume at completedPracticeTime. With
            // the keep-screen-on preference set only a toast appears; otherwise the
            // connection-lost popup is shown and is passed cbScreenLight.
            FundamentalPlayerActivity.this.ifConnectionInterrupted = true;
            Log.i(FundamentalPlayerActivity.this.TAG, "onPlaybackError: " + error.toString());
            if (Util.getBooleanFromUserDefaults(FundamentalPlayerActivity.this.getActivity(), "fundamentos_screen_on")) {
                Toast.makeText(FundamentalPlayerActivity.this.getActivity(), FundamentalPlayerActivity.this.getString(R.string.battery_optimize_toast), Toast.LENGTH_SHORT).show();
            } else {
                FundamentalPlayerActivity.this.showConnectionLostPopup(FundamentalPlayerActivity.this.cbScreenLight);
            }
        }
    };

    /**
     * Loop that reposts itself every 500 ms while a player exists and isPlaying is true; once
     * either check fails it stops, and only setProgress posts it again. Example: duration 600000
     * and position 150000 show 450000 remaining through Util.stringForTime, and a local donut
     * shows 450000 against a maximum of 600000.
     */
    class ProgressRunnable implements Runnable {
        ProgressRunnable() {
        }

        public void run() {
            try {
                if (FundamentalPlayerActivity.this.exoPlayer != null && FundamentalPlayerActivity.this.isPlaying) {
                    // The maximum is reset from the player on every tick, so the seconds-based
                    // value set in onCreate is replaced once playback runs.
                    FundamentalPlayerActivity.this.dpProgress.setMax((int) FundamentalPlayerActivity.this.exoPlayer.getDuration());
                    if (FundamentalPlayerActivity.this.isLocalFile) {
                        FundamentalPlayerActivity.this.dpProgress.setProgress(FundamentalPlayerActivity.this.exoPlayer.getDuration() - FundamentalPlayerActivity.this.exoPlayer.getCurrentPosition());
                    } else {
                        FundamentalPlayerActivity.this.dpProgress.setBufferProgress(FundamentalPlayerActivity.this.exoPlayer.getBufferedPosition());
                        FundamentalPlayerActivity.this.dpProgress.setProgress(FundamentalPlayerActivity.this.exoPlayer.getCurrentPosition());
                    }
                    // getDuration can be smaller than the position, for example ExoPlayer's
                    // negative unset value before the length is known, so a negative remainder is
                    // shown as 00:00 instead of being formatted.
                    if (FundamentalPlayerActivity.this.exoPlayer.getDuration() - FundamentalPlayerActivity.this.exoPlayer.getCurrentPosition() < 0) {
                        FundamentalPlayerActivity.this.tvProgress.setText("00:00");
                    } else {
                        FundamentalPlayerActivity.this.tvProgress.setText(Util.stringForTime(FundamentalPlayerActivity.this.exoPlayer.getDuration() - FundamentalPlayerActivity.this.exoPlayer.getCurrentPosition()));
                    }
                    // Only positive positions are kept, so a new player that reports 0 does not
                    // wipe the resume point.
                    if (FundamentalPlayerActivity.this.exoPlayer.getCurrentPosition() > 0) {
                        FundamentalPlayerActivity.this.completedPracticeTime = FundamentalPlayerActivity.this.exoPlayer.getCurrentPosition();
                    }
                    Log.d("", "Buffer : " + FundamentalPlayerActivity.this.exoPlayer.getDuration() + " : " + FundamentalPlayerActivity.this.exoPlayer.getCurrentPosition());
                    FundamentalPlayerActivity.this.handler.postDelayed(this, 500);
                }
            } catch (Exception e) {
                // Any exception here is printed and the loop is not reposted, ending updates until
                // setProgress runs again.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * The connection and callbacks live for the whole activity and are handed to bindService in
     * onStart.
     */
    ServiceConnection mConnection = new PlayerServiceConnection();
    BaseActivity.ServiceCallbacks serviceCallbacks = new PlayerServiceCallbacks();

    class InfoClickListener implements View.OnClickListener {
        InfoClickListener() {
        }

        public void onClick(View v) {
            try {
                if (FundamentalPlayerActivity.this.practiceDetail != null) {
                    FundamentalPlayerActivity.this.showInfoDialog(FundamentalPlayerActivity.this, FundamentalPlayerActivity.this.practiceDetail.getName(), FundamentalPlayerActivity.this.practiceDetail.getLong_description(), 4, FundamentalPlayerActivity.this.getString(R.string.jeanne_pilli));
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View v) {
            FundamentalPlayerActivity.this.confirmFinish();
        }
    }

    /**
     * onProgressChanged runs both for user drags and for the setProgress calls from
     * dispatchKeyEvent and the settings observer, because fromUser is ignored.
     */
    class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        VolumeSeekBarListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Cancelling the running hide timer before hideSeekbar starts a new one keeps the bar
            // visible for three seconds after the latest change.
            if (FundamentalPlayerActivity.volumeCountDownTimer != null) {
                FundamentalPlayerActivity.volumeCountDownTimer.cancel();
                FundamentalPlayerActivity.volumeCountDownTimer = null;
                Log.d("CountTimer", "Progress Cancelled");
            }
            // Stream 3 is AudioManager.STREAM_MUSIC. The percent is read back from the manager,
            // not taken from progress, so it shows the level the system applied; volume 7 of max
            // 15 gives 7*100/15 = 46%, with integer division dropping the fraction.
            FundamentalPlayerActivity.this.audioManager.setStreamVolume(3, progress, 0);
            int percent = (FundamentalPlayerActivity.this.audioManager.getStreamVolume(3) * 100) / FundamentalPlayerActivity.this.maxVolume;
            FundamentalPlayerActivity.this.tvVolume.setText(String.valueOf(percent + "%"));
            FundamentalPlayerActivity.this.llVolumeBar.setVisibility(View.VISIBLE);
            FundamentalPlayerActivity.this.hideSeekbar();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Toggles FLAG_KEEP_SCREEN_ON (128) on the window, swaps the icon and saves the choice under
     * fundamentos_screen_on, so onCreate restores it on the next launch and onPlayerError uses it
     * to choose between toast and popup.
     */
    class ScreenLightClickListener implements View.OnClickListener {
        ScreenLightClickListener() {
        }

        public void onClick(View v) {
            if (FundamentalPlayerActivity.this.isScreenOn) {
                FundamentalPlayerActivity.this.getWindow().clearFlags(128);
                FundamentalPlayerActivity.this.isScreenOn = false;
                FundamentalPlayerActivity.this.cbScreenLight.setImageResource(R.mipmap.ic_screen_off_green);
                Util.saveBooleanToUserDefaults(FundamentalPlayerActivity.this, "fundamentos_screen_on", false);
                Toast.makeText(FundamentalPlayerActivity.this, FundamentalPlayerActivity.this.getString(R.string.screen_off), Toast.LENGTH_SHORT).show();
                return;
            }
            FundamentalPlayerActivity.this.getWindow().addFlags(128);
            FundamentalPlayerActivity.this.isScreenOn = true;
            FundamentalPlayerActivity.this.cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
            Util.saveBooleanToUserDefaults(FundamentalPlayerActivity.this, "fundamentos_screen_on", true);
            Toast.makeText(FundamentalPlayerActivity.this, FundamentalPlayerActivity.this.getString(R.string.screen_on), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts down once and hides the volume bar when done; ticks only log. onFinish goes through
     * runOnUiThread so the view is changed on the UI thread.
     */
    class VolumeBarTimer extends CountDownTimerWithPause {
        VolumeBarTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        public void onTick(long millisUntilFinished) {
            Log.d("CountTimer", "Tick");
        }

        public void onFinish() {
            FundamentalPlayerActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d("CountTimer", "Finished");
                    FundamentalPlayerActivity.this.llVolumeBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Once bound, it registers serviceCallbacks with the service so notification actions reach
     * this activity; a disconnect clears the reference so nothing calls a dead service.
     */
    private class PlayerServiceConnection implements ServiceConnection {
        PlayerServiceConnection() {
        }

        public void onServiceDisconnected(ComponentName name) {
            FundamentalPlayerActivity.this.mBounded = false;
            FundamentalPlayerActivity.this.mServer = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            FundamentalPlayerActivity.this.mBounded = true;
            FundamentalPlayerActivity.this.mServer = ((PlayerNotificationService.LocalBinder) service).getServerInstance();
            FundamentalPlayerActivity.this.mServer.setCallbacks(FundamentalPlayerActivity.this.serviceCallbacks);
        }
    }

    /**
     * Connects notification controls to the activity's own stop, rewind and toggle methods.
     */
    private class PlayerServiceCallbacks implements BaseActivity.ServiceCallbacks {
        PlayerServiceCallbacks() {
        }

        public void stopAudio() {
            boolean status = false;
            try {
                // get() waits for ForegroundCheckTask's result on the calling thread; if that
                // throws, status stays false and the activity is started again as if it were in
                // the background.
                status = (Boolean) new ForegroundCheckTask().execute(new Context[]{FundamentalPlayerActivity.this}).get();
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (ExecutionException e2) {
                ThrowableExtension.printStackTrace(e2);
            } catch (Exception e3) {
                ThrowableExtension.printStackTrace(e3);
            }
            // Bring the player back to the front before asking for confirmation
            if (!status) {
                startActivity(new Intent(FundamentalPlayerActivity.this, FundamentalPlayerActivity.class));
            }
            // The stop action does not end playback by itself; it shows the same confirmation as
            // the back button.
            FundamentalPlayerActivity.this.confirmFinish();
            // Asks the system to close system dialogs, such as an open notification shade, so the
            // confirmation dialog can be seen.
            FundamentalPlayerActivity.this.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }

        public void seekAduio() {
            FundamentalPlayerActivity.this.seetkAududo();
        }

        public void playPauseAudio() {
            // Toggles against the current isPlaying, so repeated notification taps alternate play
            // and pause.
            FundamentalPlayerActivity.this.setPlayPause(!FundamentalPlayerActivity.this.isPlaying);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE (1) and FLAG_FULLSCREEN (1024) have to be set before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(this, R.layout.activity_fundamental_player);
        eventLogs(this, getString(R.string.sc_player_fundamental));
        this.db = new DatabaseHelper(this);
        ProgressBar pb = (ProgressBar) findViewById(R.id.pb);
        pb.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        this.llRightIcon = (LinearLayout) findViewById(R.id.llRightIcon);
        this.llRightIcon.setOnClickListener(this);
        this.llMicrophone = (LinearLayout) findViewById(R.id.llMicrophone);
        this.llMicrophone.setOnClickListener(this);
        // The entity arrives as JSON under the class's toString() as key, so the sender must use
        // the same key. finish() does not stop this method, so the later steps still run; several
        // of them check practiceDetail for null.
        this.practiceDetail = new Gson().fromJson(getIntent().getStringExtra(PracticeDetailEntity.class.toString()), PracticeDetailEntity.class);
        if (this.practiceDetail == null) {
            finish();
        }
        // The voice button is shown only when the spanish_android preference is on and the
        // practice has more than one voice.
        if (!Util.getBooleanFromUserDefaults(this, "spanish_android") || this.practiceDetail == null || this.practiceDetail.getVoices() <= 1) {
            this.llMicrophone.setVisibility(View.GONE);
        }
        // Must run after practiceDetail is set, because it picks the subcategory by
        // practiceDetail.getPracticeId().
        getPracticeFromDatabase();
        this.dpProgress = (DonutProgress) findViewById(R.id.dpProgress);
        this.tvProgress = (TextView) findViewById(R.id.tvProgress);
        this.ivPlayStop = (ImageView) findViewById(R.id.ivPlayStop);
        this.audioManager = (AudioManager) getSystemService("audio");
        this.ringtoneMode = this.audioManager.getRingerMode();
        // The seek bar uses the music stream's own 0..max scale, so progress values pass straight
        // to setStreamVolume without conversion.
        this.maxVolume = this.audioManager.getStreamMaxVolume(3);
        int curVolume = this.audioManager.getStreamVolume(3);
        this.volControl = (AppCompatSeekBar) findViewById(R.id.volbar);
        this.volControl.setMax(this.maxVolume);
        this.llVolumeBar = (LinearLayout) findViewById(R.id.llVolumeBar);
        this.volControl.setProgress(curVolume);
        this.volControl.getProgressDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        this.volControl.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // Same integer percent as the seek-bar listener: current 10 of max 15 shows 66%.
        int percent = (curVolume * 100) / this.maxVolume;
        this.tvVolume = (TextView) findViewById(R.id.tvVolume);
        this.tvVolume.setText(String.valueOf(percent + "%"));
        try {
            this.volControl.setOnSeekBarChangeListener(new VolumeSeekBarListener());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The observer is registered for all system settings with descendants; its callback copies
        // the new volume into the seek bar, which in turn runs VolumeSeekBarListener and shows the
        // bar. onDestroy unregisters it.
        this.mSettingsContentObserver = new SettingsContentObserver(this, new Handler(), volume -> this.volControl.setProgress(volume));
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.mSettingsContentObserver);
        this.cbScreenLight = (ImageView) findViewById(R.id.cbScreenLight);
        // Restores the keep-screen-on choice saved by ScreenLightClickListener.
        if (Util.getBooleanFromUserDefaults(this, "fundamentos_screen_on")) {
            getWindow().addFlags(128);
            this.isScreenOn = true;
            this.cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
        } else {
            getWindow().clearFlags(128);
            this.isScreenOn = false;
            this.cbScreenLight.setImageResource(R.mipmap.ic_screen_off_green);
        }
        this.llBuffer = (LinearLayout) findViewById(R.id.llBuffer);
        this.llcheckScreenOnOff = (LinearLayout) findViewById(R.id.llcheckScreenOnOff);
        this.llcheckScreenOnOff.setOnClickListener(new ScreenLightClickListener());
        this.ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
        this.ivDownload = (ImageView) findViewById(R.id.ivDownload);
        this.ivPrev = (LinearLayout) findViewById(R.id.ivPrev);
        this.ivPrev.setOnClickListener(this);
        this.llFav = (LinearLayout) findViewById(R.id.llFav);
        this.llFav.setOnClickListener(this);
        this.llDownload = (LinearLayout) findViewById(R.id.llDownload);
        this.llDownload.setOnClickListener(this);
        try {
            // The favorite icon reflects the stored favorites at launch; onClick keeps it in step
            // afterwards.
            if (FavoriteEntity.checkEntryExist(this, this.practiceDetail)) {
                this.ivFavorite.setImageResource(R.mipmap.ic_favorite);
            } else {
                this.ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
            }
            ((TextView) findViewById(R.id.tvTitles)).setText(this.practiceDetail.getName());
            this.milleseconds = Util.parseTimeToMilliSeconds(this.practiceDetail.getDuration());
            // The donut maximum is set here in seconds, but setProgress and ProgressRunnable
            // replace it with the player duration in milliseconds.
            this.dpProgress.setMax((int) TimeUnit.MILLISECONDS.toSeconds(this.milleseconds));
            // Called last because it uses ivDownload, dpProgress and ivPlayStop, which must
            // already be found.
            getUrlAndPlay();
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
    }

    /**
     * Chooses the audio URL, maps it to a local file and restarts playback; it is also the
     * callback of the voice popup, so it has to handle an existing player. The default URL is
     * replaced by a voice option whose gender matches the saved voice_player_screen5 value,
     * ignoring case; with several matches the last one wins.
     */
    private void getUrlAndPlay() {
        try {
            if (this.practiceDetail != null) {
                this.audioUrl = this.practiceDetail.getUrl();
                String voice = Util.getStringFromUserDefaults(this, "voice_player_screen5");
                if (!(voice == null || voice.isEmpty() || this.practiceDetail.getVoice_options() == null)) {
                    for (VoiceOptions voiceOptions : this.practiceDetail.getVoice_options()) {
                        if (voiceOptions.getGender().equalsIgnoreCase(voice)) {
                            this.audioUrl = voiceOptions.getUrl();
                        }
                    }
                }
                // 47 is the '/' character, so the file name is the URL's last path segment: for
                // .../audio/day1.mp3 the local file is filesDir/day1.mp3. A URL without '/' gives
                // -1 + 1 = 0, so the whole string is used.
                String fileName = this.audioUrl.substring(this.audioUrl.lastIndexOf(47) + 1);
                this.audioFile = new File(getFilesDir(), fileName);
                if (!this.audioFile.exists()) {
                    this.ivDownload.setImageResource(R.mipmap.ic_download);
                } else {
                    this.ivDownload.setImageResource(R.mipmap.ic_download_complete);
                }
                // The old player is released before a new one is built so two players never play
                // at once; playback starts again from the beginning.
                if (this.exoPlayer != null) {
                    this.exoPlayer.seekTo(0);
                }
                releasePlayer();
                // A downloaded copy takes priority over streaming.
                if (!this.audioFile.exists()) {
                    this.isLocalFile = false;
                    prepareExoPlayerFromURL(Uri.parse(this.audioUrl));
                    return;
                }
                this.isLocalFile = true;
                prepare(this.audioFile.getPath());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The new intent is not stored with setIntent, so getIntent() keeps returning the launching
     * intent that onActivityResult copies extras into.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(this.TAG, "");
    }

    /**
     * Handles rewind, voice choice, favorite and download taps. Favorite and download need
     * Configurations.getSubscription; without it they show the premium bottom sheet instead.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPrev:
                seetkAududo();
                break;
            case R.id.llMicrophone:
                // After a voice is chosen, getUrlAndPlay rebuilds the player with the new URL.
                showVoiceSelectionPopup(() -> getUrlAndPlay(), this.practiceDetail, 5);
                break;
            case R.id.llFav:
                if (!Configurations.getSubscription(this)) {
                    showBottomSheetDialogFragment(getString(R.string.favorite_preminum_msg));
                    break;
                }
                try {
                    if (FavoriteEntity.checkEntryExist(this, this.practiceDetail)) {
                        this.ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
                        FavoriteEntity.remove(this, this.practiceDetail);
                        Toast.makeText(this, getString(R.string.remove_favoritos), Toast.LENGTH_SHORT).show();
                    } else {
                        this.ivFavorite.setImageResource(R.mipmap.ic_favorite);
                        // Screen type 5 is stored on the entity before it is saved as a favorite.
                        this.practiceDetail.setScreen_type(5);
                        FavoriteEntity.save(this, this.practiceDetail);
                        Toast.makeText(this, getString(R.string.add_favoritos), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case R.id.llDownload:
                if (!Configurations.getSubscription(this)) {
                    showBottomSheetDialogFragment(getString(R.string.download_premium_msg));
                    break;
                }
                try {
                    // Download button states: NOTHING with no file starts a download now; NOTHING
                    // with a file deletes it and sets CANCEL; DOWNLOAD switches to CANCEL; CANCEL
                    // switches back to DOWNLOAD. The last two only change the mode and icon, and
                    // onDestroy carries them out.
                    if (this.downloadMode == Constants.DOWNLOAD.NOTHING) {
                        if (!this.audioFile.exists()) {
                            try {
                                if (!Util.isOnline(this)) {
                                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                // getFreeSpace returns bytes for the volume holding the files
                                // directory, and it is compared with practiceDetail.getSize(); too
                                // little space shows a toast, logs the sc_no_space event and
                                // stops.
                                long bytes = new File(getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
                                if (bytes < this.practiceDetail.getSize()) {
                                    Toast.makeText(this, getString(R.string.download_fail_no_space), Toast.LENGTH_SHORT).show();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("value", getString(R.string.sc_no_space));
                                    TorlerelApplication.getAnalytics(this).logEvent(getString(R.string.sc_no_space), bundle);
                                    break;
                                }
                                this.downloadMode = Constants.DOWNLOAD.DOWNLOAD;
                                Toast.makeText(this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                                new DownloadFile(this.audioUrl, this.audioFile).execute(new String[0]);
                                // The icon switches to the completed state as soon as the download
                                // is started.
                                this.ivDownload.setImageResource(R.mipmap.ic_download_complete);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        } else {
                            this.downloadMode = Constants.DOWNLOAD.CANCEL;
                            this.audioFile.delete();
                            Toast.makeText(this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
                            this.ivDownload.setImageResource(R.mipmap.ic_download);
                        }
                    } else if (this.downloadMode == Constants.DOWNLOAD.DOWNLOAD) {
                        this.downloadMode = Constants.DOWNLOAD.CANCEL;
                        this.ivDownload.setImageResource(R.mipmap.ic_download);
                        Toast.makeText(this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                        this.downloadMode = Constants.DOWNLOAD.DOWNLOAD;
                        this.ivDownload.setImageResource(R.mipmap.ic_download_complete);
                    }
                    Log.d(this.TAG, "downloadMode: " + this.downloadMode.toString());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rewinds 10 seconds, clamped at zero: at 4500 ms the target 4500 - 10000 = -5500 becomes 0,
     * and at 65000 it becomes 55000. The ivPrev button and the notification's seek action both use
     * it.
     */
    public void seetkAududo() {
        try {
            if (this.exoPlayer != null) {
                long currProgress = this.exoPlayer.getCurrentPosition() - 10000;
                if (currProgress < 0) {
                    currProgress = 0;
                }
                this.exoPlayer.seekTo((int) currProgress);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected void onResume() {
        super.onResume();
        // Header listeners are attached again on each resume, and then DND is applied and any
        // existing player is set to play, so coming back to the screen resumes audio.
        findViewById(R.id.llLeftIcon).setOnClickListener(new BackClickListener());
        setIconRight(getRootView(), R.mipmap.ic_info, new InfoClickListener());
        onDnd();
        resumePlayer();
    }

    /**
     * Acts only when the is_dnd_on configuration is on. Below API 23 the ringer is set to silent
     * (0) directly. From API 23 it needs notification policy access, and with it sets the
     * interruption filter to alarms only (4) and the ringer to silent; without access nothing
     * changes.
     */
    public void onDnd() {
        try {
            if (this.audioManager != null && Configurations.getConfiguration(this, "is_dnd_on")) {
                if (Build.VERSION.SDK_INT < 23) {
                    this.audioManager.setRingerMode(0);
                    return;
                }
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService("notification");
                if (Build.VERSION.SDK_INT >= 23 && notificationManager.isNotificationPolicyAccessGranted()) {
                    notificationManager.setInterruptionFilter(4);
                    this.audioManager.setRingerMode(0);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Undoes onDnd only when the ringer differs from the mode saved in onCreate. It restores that
     * mode, and on API 23 and up resets the filter to all (1) only if it is still alarms only, so
     * a filter changed elsewhere is left as it is.
     */
    public void offDnd() {
        try {
            if (this.audioManager != null && Configurations.getConfiguration(this, "is_dnd_on") && this.audioManager.getRingerMode() != this.ringtoneMode) {
                if (Build.VERSION.SDK_INT < 23) {
                    this.audioManager.setRingerMode(this.ringtoneMode);
                    return;
                }
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService("notification");
                if (Build.VERSION.SDK_INT >= 23 && notificationManager.isNotificationPolicyAccessGranted()) {
                    this.audioManager.setRingerMode(this.ringtoneMode);
                    if (notificationManager.getCurrentInterruptionFilter() == 4) {
                        notificationManager.setInterruptionFilter(1);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        getApplicationContext().getContentResolver().unregisterContentObserver(this.mSettingsContentObserver);
        // Log sessions that were listened to for more than three minutes
        if (!(this.exoPlayer == null || this.exoPlayer.getPlaybackState() == 4 || this.exoPlayer.getCurrentPosition() <= 180000)) {
            // The position is in milliseconds, so 245000 becomes 245 seconds for the log; true
            // keeps practiceLog from opening the completion screen while the activity is closing.
            this.audioDuration = (int) (this.exoPlayer.getCurrentPosition() / 1000);
            practiceLog(true);
        }
        // DND is restored and the player released before pending download changes are applied.
        offDnd();
        releasePlayer();
        try {
            // Applies the mode left by the download button: DOWNLOAD fetches the file if it is
            // still missing, and CANCEL deletes any file present.
            if (this.downloadMode != Constants.DOWNLOAD.NOTHING) {
                if (this.downloadMode == Constants.DOWNLOAD.DOWNLOAD) {
                    if (!this.audioFile.exists()) {
                        new DownloadFile(this.audioUrl, this.audioFile).execute(new String[0]);
                    }
                } else if (this.audioFile.exists()) {
                    this.audioFile.delete();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        destroyService();
    }

    /**
     * Shows the premium sheet unless the activity is finishing. The close control only dismisses
     * it; tapping the text, the frame or the subscribe button also pauses playback and opens the
     * purchase screen with argument 0.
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
            llClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvPurchaseText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    FundamentalPlayerActivity.this.pausePlayer();
                    FundamentalPlayerActivity.this.gotoPurchaseScreen(0);
                }
            });
            frmView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    FundamentalPlayerActivity.this.pausePlayer();
                    FundamentalPlayerActivity.this.gotoPurchaseScreen(0);
                }
            });
            btnSubscribeNow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    FundamentalPlayerActivity.this.pausePlayer();
                    FundamentalPlayerActivity.this.gotoPurchaseScreen(0);
                }
            });
            dialog.show();
        }
    }

    /**
     * The null check keeps setPlayPause from changing DND and the play icon before a player
     * exists.
     */
    private void resumePlayer() {
        if (this.exoPlayer != null) {
            setPlayPause(true);
        }
    }

    private void pausePlayer() {
        if (this.exoPlayer != null) {
            setPlayPause(false);
        }
    }

    /**
     * Starts a 3000 ms timer that ticks every 1000 ms; it is kept in the static field so the next
     * seek-bar change can cancel it.
     */
    private void hideSeekbar() {
        volumeCountDownTimer = new VolumeBarTimer(3000L, 1000L).start();
    }

    /**
     * Key codes 24 and 25 are volume up and volume down. Only ACTION_DOWN (0) changes the volume,
     * but both actions return true, so the key is consumed here. Other keys go to the default
     * dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        int action = event.getAction();
        switch (event.getKeyCode()) {
            case 24:
                if (action == 0) {
                    // Raises by one step with FLAG_PLAY_SOUND (4), then syncs the seek bar and
                    // percent to the music stream. No hide timer is started here; the setProgress
                    // call runs VolumeSeekBarListener when the value changes, and that starts one.
                    this.audioManager.adjustVolume(1, 4);
                    this.volControl.setProgress(this.audioManager.getStreamVolume(3));
                    int percent = (this.audioManager.getStreamVolume(3) * 100) / this.maxVolume;
                    this.tvVolume.setText(String.valueOf(percent + "%"));
                    this.llVolumeBar.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case 25:
                if (action == 0) {
                    this.audioManager.adjustVolume(-1, 4);
                    this.volControl.setProgress(this.audioManager.getStreamVolume(3));
                    int percent = (this.audioManager.getStreamVolume(3) * 100) / this.maxVolume;
                    this.tvVolume.setText(String.valueOf(percent + "%"));
                    this.llVolumeBar.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            default:
                handled = super.dispatchKeyEvent(event);
                break;
        }
        return handled;
    }

    /**
     * Builds a default player for a local file. The FileDataSource is opened once to resolve the
     * URI, and the factory hands back that same instance for every request; an open failure is
     * only printed. Any other failure shows its message in a toast and closes the screen.
     */
    private void prepare(String file) {
        try {
            this.exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), new DefaultTrackSelector(), new DefaultLoadControl());
            this.exoPlayer.addListener(this.eventListener);
            DataSpec dataSpec = new DataSpec(Uri.parse(file));
            FileDataSource fileDataSource = new FileDataSource();
            try {
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                ThrowableExtension.printStackTrace(e);
            }
            this.exoPlayer.prepare(new ExtractorMediaSource(fileDataSource.getUri(), new DataSource.Factory() {
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            }, new DefaultExtractorsFactory(), null, null));
            // Start time kept in the base activity and paired with meditationEndTimeMills in
            // practiceLog for the session record.
            this.meditationStartTimeMills = System.currentTimeMillis();
            initPlayButton();
        } catch (Exception e2) {
            showToast("Error - " + e2.getMessage());
            finish();
        }
    }

    /**
     * Toggles play and pause only once a player exists.
     */
    public void clickPlayStop(View view) {
        if (this.exoPlayer != null) {
            setPlayPause(!this.isPlaying);
        }
    }

    public void onBackPressed() {
        confirmFinish();
    }

    /**
     * Asks before leaving, and does nothing while the activity is already finishing. Yes logs the
     * interrupt_pratice event and finishes, returning RESULT_OK only when isAudioCompleted is set;
     * No just closes the dialog.
     */
    private void confirmFinish() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getString(R.string.cancel_player_title));
            builder.setMessage(getString(R.string.cancel_player_message));
            builder.setPositiveButton(getString(R.string.option_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (FundamentalPlayerActivity.this.isAudioCompleted) {
                        FundamentalPlayerActivity.this.setResult(-1);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "Practice Interrupted");
                    TorlerelApplication.getAnalytics(FundamentalPlayerActivity.this).logEvent("interrupt_pratice", bundle);
                    FundamentalPlayerActivity.this.finish();
                }
            });
            builder.setNegativeButton(getString(R.string.option_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Runs when playback ends or when onDestroy finds more than three minutes played. It first
     * restores DND, stops the notification service and marks the practice complete in the cached
     * data. It then stores the session end time and, with is_google_fit on, writes the session or
     * asks for the permission it needs.
     */
    private void practiceLog(boolean ifUserCancelled) {
        if (this.practiceDetail != null) {
            offDnd();
            destroyService();
            updateCompletedAudio();
            this.meditationEndTimeMills = System.currentTimeMillis();
            if (Configurations.getConfiguration(this, "is_google_fit")) {
                if (hasRuntimePermissions()) {
                    insertAndVerifySessionWrapper();
                } else {
                    askLocationPermission();
                }
            }
            // A duration of zero or less is reported as 100 seconds.
            if (this.audioDuration <= 0) {
                this.audioDuration = 100;
            }
            Log.d("practicesLog duration", "" + this.audioDuration);
            // Online, the log goes through PracticeService; both outcomes record the
            // finished_practice_<id> analytics event, a failure also saves a SoundLog, and a
            // natural finish opens AudioCompleteActivity. Offline the local path runs at once.
            if (Util.isOnline(this)) {
                getService(PracticeService.class).practicesLogwithTime(this.practiceDetail.getId(), this.audioDuration, Util.getCurrentDate()).enqueue(new Callback<Void>() {
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // The response can arrive after the user has left, so nothing is done once
                        // the activity is finishing.
                        if (!FundamentalPlayerActivity.this.isFinishing()) {
                            FundamentalPlayerActivity.this.saveLog("finished_practice_" + FundamentalPlayerActivity.this.practiceDetail.getId(), "Finished listening audio " + FundamentalPlayerActivity.this.practiceDetail.getId());
                            Log.d("practicesLog", "res");
                            if (!ifUserCancelled) {
                                FundamentalPlayerActivity.this.gotoAudioCompleteActivity();
                            }
                        }
                    }

                    public void onFailure(Call<Void> call, Throwable t) {
                        if (!FundamentalPlayerActivity.this.isFinishing()) {
                            // Keep the log locally when the request fails
                            if (!(FundamentalPlayerActivity.this.practiceDetail == null || FundamentalPlayerActivity.this.exoPlayer == null)) {
                                FundamentalPlayerActivity.this.saveLog("finished_practice_" + FundamentalPlayerActivity.this.practiceDetail.getId(), "Finished listening audio " + FundamentalPlayerActivity.this.practiceDetail.getId());
                                SoundLog.save(FundamentalPlayerActivity.this, new SoundLog(FundamentalPlayerActivity.this.practiceDetail.getId(), FundamentalPlayerActivity.this.audioDuration, Util.getCurrentDate()));
                            }
                            if (!ifUserCancelled) {
                                FundamentalPlayerActivity.this.gotoAudioCompleteActivity();
                            }
                        }
                    }
                });
                return;
            }
            saveLog("finished_practice_" + this.practiceDetail.getId(), "Finished listening audio " + this.practiceDetail.getId());
            SoundLog.save(this, new SoundLog(this.practiceDetail.getId(), this.audioDuration, Util.getCurrentDate()));
            if (!ifUserCancelled) {
                gotoAudioCompleteActivity();
            }
        }
    }

    private void gotoAudioCompleteActivity() {
        try {
            // Screen type 6 is passed on, and the result comes back through onActivityResult under
            // REQUEST_CODE_BLUE.
            Intent intent = new Intent(this, AudioCompleteActivity.class);
            intent.putExtra("ScreenType", 6);
            startActivityForResult(intent, REQUEST_CODE_BLUE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Logs an analytics event named by title, with text under the value key.
     */
    public void saveLog(String title, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("value", text);
        TorlerelApplication.getAnalytics(this).logEvent(title, bundle);
    }

    /**
     * Handles only an OK result from AudioCompleteActivity. A play_practice_audio or
     * back_to_caminho flag is copied into this screen's launching intent and returned with
     * RESULT_OK; otherwise a plain RESULT_OK is returned. In each handled case this screen
     * finishes.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE_BLUE && resultCode == -1) {
                if (data.getExtras().containsKey("play_practice_audio") && data.getExtras().getBoolean("play_practice_audio")) {
                    Intent intent = getIntent();
                    intent.putExtra("play_practice_audio", true);
                    setResult(-1, intent);
                    finish();
                } else if (data.getExtras().containsKey("back_to_caminho") && data.getExtras().getBoolean("back_to_caminho")) {
                    Intent intent2 = getIntent();
                    intent2.putExtra("back_to_caminho", true);
                    setResult(-1, intent2);
                    finish();
                } else {
                    setResult(-1);
                    finish();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reads the cached practices response from column 2 of the practices row, and only if exactly
     * one row exists. It keeps the subcategory list of the category named Fundamentos, ignoring
     * case, and the last match wins if there are several. practiceDetail.getPracticeId() is used
     * as a zero-based index into that list.
     */
    private void getPracticeFromDatabase() {
        List<SubCategoryEntity> subcategories = null;
        this.db = new DatabaseHelper(this);
        Cursor cursor = this.db.getServiceData("practices");
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            String responseString = cursor.getString(2);
            Type listType = new TypeToken<ArrayList<PracticeEntity>>() {
            }.getType();
            List<PracticeEntity> practiceEntity = (List) new Gson().fromJson(responseString, listType);
            if (practiceEntity != null && practiceEntity.size() > 0) {
                for (PracticeEntity entity : practiceEntity) {
                    if (!(entity == null || entity.getName() == null || !entity.getName().equalsIgnoreCase("Fundamentos"))) {
                        subcategories = entity.getSubCategories();
                    }
                }
            }
        }
        cursor.close();
        Log.d("", "getPracticeFromDatabase: ");
        if (subcategories != null && subcategories.size() > 0) {
            this.subCategory = subcategories.get(this.practiceDetail.getPracticeId());
        }
    }

    /**
     * Sets progress 100 on each entry whose id matches the current practice, then writes the
     * subcategory back; it relies on subCategory having been loaded by getPracticeFromDatabase.
     */
    private void updateCompletedAudio() {
        List<PracticeDetailEntity> list = this.subCategory.getPractices();
        for (int i = 0; i < list.size(); i++) {
            PracticeDetailEntity entity = list.get(i);
            if (this.practiceDetail.getId() == entity.getId()) {
                entity.setProgress(100.0d);
            }
            list.set(i, entity);
        }
        this.subCategory.setPractices(list);
        updatePracticesInDb();
    }

    /**
     * Parses the cached JSON again, puts the updated subcategory back at index getPracticeId in
     * the Fundamentos category, and stores the whole list with the current timestamp. Because the
     * list is parsed again, the other categories are written back as stored. Nothing is written
     * unless exactly one practices row exists.
     */
    private void updatePracticesInDb() {
        Cursor cursor = this.db.getServiceData("practices");
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            String responseString = cursor.getString(2);
            Log.e("", "PRACTICE RESPONSE STRING FROM DATABASE-" + responseString);
            Type listType = new TypeToken<ArrayList<PracticeEntity>>() {
            }.getType();
            List<PracticeEntity> practiceEntity = (List) new Gson().fromJson(responseString, listType);
            if (practiceEntity != null && practiceEntity.size() > 0) {
                for (PracticeEntity entity : practiceEntity) {
                    if (!(entity == null || entity.getName() == null || !entity.getName().equalsIgnoreCase("Fundamentos"))) {
                        List<SubCategoryEntity> list = entity.getSubCategories();
                        list.set(this.practiceDetail.getPracticeId(), this.subCategory);
                        entity.setSubCategories(list);
                    }
                }
            }
            boolean isServiceUpdated = this.db.updteService("practices", new Gson().toJson(practiceEntity), Util.getCurrentTimestamp());
            if (isServiceUpdated) {
                Log.e("", "PRACTICE SERVICE UPDATED SUCCESSFULLY.");
                return;
            }
            Log.e("", "ERROR IN UPDATING PRACTICE SERVICE.");
        }
    }

    /**
     * Streams only when online; offline it shows the no_internet toast and builds no player. The
     * load control sets both minimum and maximum buffer to the practice length, so a 600000 ms
     * practice aims to buffer the whole ten minutes.
     */
    private void prepareExoPlayerFromURL(Uri uri) {
        try {
            if (Util.isOnline(this)) {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory trackselectionfac = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackselectionfac);
                DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, (int) this.milleseconds), (int) this.milleseconds, (int) this.milleseconds, 15000, 30000, 5000, true);
                this.exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);
                MediaSource audioSource = buildMediaSource(uri);
                this.exoPlayer.addListener(this.eventListener);
                this.exoPlayer.prepare(audioSource);
                // Resume where playback stopped after a connection error
                if (this.ifConnectionInterrupted && this.completedPracticeTime > 0) {
                    this.exoPlayer.seekTo(this.completedPracticeTime);
                }
                this.meditationStartTimeMills = System.currentTimeMillis();
                initPlayButton();
                return;
            }
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The default data source factory handles network URLs as well as file and content URIs, with
     * a user agent from Util.getUserAgent; an MP3 extractor flag is set on the extractors factory.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        extractorsFactory.setMp3ExtractorFlags(1);
        return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
    }

    /**
     * Requests playback as soon as the player is ready and shows the pause icon; each prepare path
     * calls it right after preparing.
     */
    private void initPlayButton() {
        this.isPlaying = true;
        this.ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
        this.exoPlayer.setPlayWhenReady(this.isPlaying);
    }

    /**
     * Ignored once the player has ended (state 4). An idle player (state 1) is rebuilt from
     * practiceDetail.getUrl() instead of toggled, and initPlayButton then starts it. Otherwise the
     * flag is applied, DND and the progress loop follow the play state, and the bound service is
     * told the new state.
     */
    private void setPlayPause(boolean play) {
        if (this.exoPlayer == null || this.exoPlayer.getPlaybackState() != 4) {
            if (this.exoPlayer != null && this.exoPlayer.getPlaybackState() == 1) {
                try {
                    prepareExoPlayerFromURL(Uri.parse(this.practiceDetail.getUrl()));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                return;
            }
            this.isPlaying = play;
            if (this.exoPlayer != null) {
                this.exoPlayer.setPlayWhenReady(this.isPlaying);
            }
            if (this.isPlaying) {
                onDnd();
                setProgress();
                this.ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
            } else {
                offDnd();
                this.ivPlayStop.setImageResource(R.mipmap.ic_media_play);
            }
            if (this.mServer != null) {
                this.mServer.updateNotification(this.isPlaying);
            }
        }
    }

    /**
     * Setting the field to null makes every other null check treat the player as gone.
     */
    private void releasePlayer() {
        if (this.exoPlayer != null) {
            this.exoPlayer.release();
            this.exoPlayer = null;
        }
    }

    /**
     * Paints the donut and remaining time once, then posts ProgressRunnable to keep them current.
     * It also stores the track length in seconds as audioDuration, so 600000 ms gives 600. One
     * Handler is created on first use and reused.
     */
    private void setProgress() {
        try {
            // Donut values change only while the position is still before the end.
            if (!(this.exoPlayer == null || this.exoPlayer.getDuration() <= this.exoPlayer.getCurrentPosition())) {
                if (this.isLocalFile) {
                    this.dpProgress.setProgress(this.exoPlayer.getDuration() - this.exoPlayer.getCurrentPosition());
                } else {
                    this.dpProgress.setBufferProgress(this.exoPlayer.getBufferedPosition());
                    this.dpProgress.setProgress(this.exoPlayer.getCurrentPosition());
                }
            }
            this.dpProgress.setMax((int) this.exoPlayer.getDuration());
            if (this.exoPlayer.getDuration() - this.exoPlayer.getCurrentPosition() < 0) {
                this.tvProgress.setText("00:00");
            } else {
                this.tvProgress.setText(Util.stringForTime(this.exoPlayer.getDuration() - this.exoPlayer.getCurrentPosition()));
            }
            this.audioDuration = (int) (this.exoPlayer.getDuration() / 1000);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new ProgressRunnable());
    }

    /**
     * Starts PlayerNotificationService with the start-foreground action, a title, a message of the
     * form "<dia text> <day> - <name>" and screen 5, then binds with BIND_AUTO_CREATE (1); binding
     * then reaches mConnection. Runs on every start, so coming back from the background starts and
     * binds again.
     */
    protected void onStart() {
        super.onStart();
        try {
            Intent intent = new Intent(this, PlayerNotificationService.class);
            intent.putExtra("title", getString(R.string.fundamentos));
            intent.putExtra("message", String.format("%s %s - ", getString(R.string.dia), Integer.valueOf(this.practiceDetail.getDay())) + this.practiceDetail.getName());
            intent.putExtra("screen", 5);
            intent.setAction("com.br.torlerel.action.startforeground");
            startService(intent);
            bindService(intent, this.mConnection, 1);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected void onStop() {
        super.onStop();
    }
}
