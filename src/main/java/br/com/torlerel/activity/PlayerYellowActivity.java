/*
 * Plays one practice audio track with ExoPlayer, from a copy in the app's files directory when one
 * exists or streamed from its URL otherwise, and runs a countdown ring, a remaining-time label, a
 * volume bar, a keep-screen-on toggle, favorites and offline download around it. onCreate reads
 * the practice from a JSON intent extra and calls getUrlAndPlay, which picks the voice-specific
 * URL, releases any old player and builds a new one through prepare (local file) or
 * prepareExoPlayerFromURL (stream). The shared eventListener reacts to player states: READY starts
 * the setProgress polling loop, and ENDED calls practiceLog, which reports the session and opens
 * the completion screen. onStart starts and binds PlayerNotificationService, whose callbacks route
 * back to seetkAududo, setPlayPause and confirmFinish. Do-not-disturb is switched on while playing
 * and restored to the ringer mode captured in onCreate when playback pauses or the activity is
 * destroyed.
 */
package br.com.torlerel.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import br.com.torlerel.entity.VoiceOptions;
import br.com.torlerel.fragment.OthersPracticesFragment;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.CountDownTimerWithPause;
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
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerYellowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until prepare or prepareExoPlayerFromURL builds a player, and null again after
     * releasePlayer; callers such as resumePlayer, pausePlayer and clickPlayStop check it before
     * acting.
     */
    private SimpleExoPlayer exoPlayer;
    ImageView ivPlayStop, ivFavorite, ivDownload;
    private Handler handler;

    LinearLayout llFav, llcheckScreenOnOff;
    private PracticeDetailEntity practiceDetail;
    private TextView tvTime;
    /**
     * Practice length parsed from practiceDetail in onCreate; it sizes the ring's first maximum
     * and the buffer settings used for streamed audio.
     */
    private long milleseconds;
    private DonutProgress dpProgress;
    /**
     * ringtoneMode is the ringer mode captured once in onCreate, before onDnd silences anything,
     * so offDnd can put it back.
     */
    int maxVolume, ringtoneMode;
    /**
     * Seconds reported to the practice log: setProgress sets it to the full track length, and
     * onDestroy overwrites it with the seconds actually listened before an early log.
     */
    int audioDuration;
    /**
     * Pending 3-second timer that hides the volume bar; onProgressChanged cancels it before
     * starting a new one, so only one hide timer runs at a time.
     */
    CountDownTimerWithPause volumeCountDownTimer = null;
    LinearLayout llVolumeBar, llMicrophone, llBuffer;
    AppCompatSeekBar volControl;
    TextView tvProgress, tvVolume;
    AudioManager audioManager;
    SettingsContentObserver mSettingsContentObserver;
    boolean isAudioCompleted = false;
    /**
     * Last positive playback position in milliseconds, recorded by the polling loop in setProgress
     * and used to resume a stream at that point after a playback error.
     */
    private long completedPracticeTime;
    ImageView cbScreenLight;
    boolean isScreenOn = false;
    File audioFile = null;
    LinearLayout llDownload, ivPrev;
    /**
     * NOTHING until the download button changes it; DOWNLOAD means the file must exist after the
     * activity is destroyed, and CANCEL means it must be deleted then, as onDestroy applies.
     */
    Constants.DOWNLOAD downloadMode = Constants.DOWNLOAD.NOTHING;
    /**
     * Set by onPlayerError so the next stream preparation seeks back to completedPracticeTime
     * instead of starting over.
     */
    boolean ifConnectionInterrupted = false;
    String audioUrl = null;
    private boolean isPlaying = false;
    /**
     * Chooses how the ring reads: for a local file it shows time remaining counting down, and for
     * a stream it shows elapsed time plus buffered position.
     */
    boolean isLocalFile = true;

    /**
     * Request code for AudioCompleteActivity; onActivityResult matches it to pass RESULT_OK back
     * to this activity's caller.
     */
    public static int REQUEST_CODE_YELLOW = 9914;

    private String TAG = PlayerYellowActivity.class.getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before content is set, so these window calls must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(this, R.layout.activity_yellow_player);
        eventLogs(this, getString(R.string.sc_player_yellow));

        // The practice arrives as a JSON string keyed by the fragment class's toString(); a
        // missing extra makes Gson return null.
        practiceDetail = new Gson().fromJson(getIntent().getStringExtra(OthersPracticesFragment.class.toString()), PracticeDetailEntity.class);

        // finish() does not end onCreate, so the rest of setup still runs; the null checks and try
        // blocks below cover that case.
        if (practiceDetail == null) {
            finish();
        }

        ProgressBar pb = findViewById(R.id.pb);
        // Tints the indeterminate buffering spinner white so it matches the yellow screen.
        pb.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, android.graphics.PorterDuff.Mode.SRC_IN);

        ivPlayStop = findViewById(R.id.ivPlayStop);
        tvTime = findViewById(R.id.tvTime);
        dpProgress = findViewById(R.id.dpProgress);
        tvProgress = findViewById(R.id.tvProgress);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ringtoneMode = audioManager.getRingerMode();
        // The seek bar's range equals the music stream's volume index range, so one bar step is
        // one system volume step.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volControl = findViewById(R.id.volbar);//the bar

        llVolumeBar = findViewById(R.id.llVolumeBar);

        volControl.setMax(maxVolume);
        volControl.setProgress(curVolume);
        volControl.getProgressDrawable().setColorFilter(0xFFFFFFFF, android.graphics.PorterDuff.Mode.SRC_IN);
        volControl.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);

        // Integer percent of the maximum: with a current volume of 7 and a maximum of 15, 700 / 15
        // gives 46, shown as "46%".
        int percent = (100 * curVolume) / maxVolume;
        tvVolume = findViewById(R.id.tvVolume);
        tvVolume.setText(String.valueOf(percent + "%"));

        try {
            volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {

                }

                @Override
                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

                    // Cancels the pending hide timer so the bar stays visible for a full 3 seconds
                    // after the latest change instead of vanishing mid-drag.
                    if (volumeCountDownTimer != null) {
                        volumeCountDownTimer.cancel();
                        volumeCountDownTimer = null;
                    }

                    // Flag 0 changes the volume without showing the system volume panel, because
                    // this screen shows its own bar.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                    // Reads the volume back from AudioManager rather than trusting progress, so
                    // the label shows what the system actually applied.
                    int percent = (100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                    hideSeekbar();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The observer reports volume changes made outside this screen and moves the seek bar to
        // match; it is registered for all system settings URIs and unregistered in onDestroy.
        mSettingsContentObserver = new SettingsContentObserver(this, new Handler(), volume -> volControl.setProgress(volume));

        getApplicationContext().getContentResolver().registerContentObserver
                (android.provider.Settings.System.CONTENT_URI, true, mSettingsContentObserver);

        cbScreenLight = findViewById(R.id.cbScreenLight);

        // The keep-screen-on choice is saved under "yellow_screen_on"; onPlayerError reads the
        // same key to pick its message.
        if (Util.getBooleanFromUserDefaults(this, "yellow_screen_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isScreenOn = true;
            cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isScreenOn = false;
            cbScreenLight.setImageResource(R.mipmap.ic_screen_off_yellow);
        }
        llBuffer = findViewById(R.id.llBuffer);

        llcheckScreenOnOff = findViewById(R.id.llcheckScreenOnOff);
        // Each tap flips the window flag, the icon, the saved preference and the toast together,
        // so they stay in step.
        llcheckScreenOnOff.setOnClickListener(view -> {
            if (isScreenOn) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isScreenOn = false;
                cbScreenLight.setImageResource(R.mipmap.ic_screen_off_yellow);
                Util.saveBooleanToUserDefaults(this, "yellow_screen_on", false);
                Toast.makeText(this, getString(R.string.screen_off), Toast.LENGTH_SHORT).show();
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isScreenOn = true;
                cbScreenLight.setImageResource(R.mipmap.ic_screen_on);
                Toast.makeText(this, getString(R.string.screen_on), Toast.LENGTH_SHORT).show();
                Util.saveBooleanToUserDefaults(this, "yellow_screen_on", true);
            }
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
        // The voice picker is shown only when the "spanish_android" flag is on and the practice
        // offers more than one voice.
        if (!Util.getBooleanFromUserDefaults(this, "spanish_android") || practiceDetail == null || practiceDetail.getVoices() <= 1) {
            llMicrophone.setVisibility(View.GONE);
        }
        try {
            // The favorite icon reflects whether a FavoriteEntity row already exists for this
            // practice id.
            if (FavoriteEntity.checkEntryExist(this, practiceDetail.getId())) {
                ivFavorite.setImageResource(R.mipmap.ic_favorite);
            } else {
                ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
            }

            ((TextView) findViewById(R.id.tvTitles)).setText(practiceDetail.getName());
            // The ring's maximum is set in seconds here; setProgress later replaces it with the
            // player's duration in milliseconds once audio is ready.
            milleseconds = Util.parseTimeToMilliSeconds(practiceDetail.getDuration());

            dpProgress.setMax((int) TimeUnit.MILLISECONDS.toSeconds(milleseconds));
            getUrlAndPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the URL for the chosen voice, points audioFile at its local copy and rebuilds the
     * player; it also runs after the voice popup and when setPlayPause finds the player idle.
     */
    private void getUrlAndPlay() {
        try {
            if (practiceDetail != null) {
                audioUrl = practiceDetail.getUrl();
                // Voice options whose gender matches the saved voice case-insensitively replace
                // the default URL; if several match, the last one in the list wins.
                String voice = Util.getStringFromUserDefaults(this, "voice_player_screen1");
                if (voice != null && !voice.isEmpty() && practiceDetail.getVoice_options() != null) {
                    for (VoiceOptions voiceOptions : practiceDetail.getVoice_options()) {
                        if (voiceOptions.getGender().equalsIgnoreCase(voice)) {
                            audioUrl = voiceOptions.getUrl();
                        }
                    }
                }
                // The local file name is the URL's last path segment, so ".../audio/abc.mp3" maps
                // to "abc.mp3" in getFilesDir(); each voice's URL therefore has its own local
                // copy.
                String fileName = audioUrl.substring(audioUrl.lastIndexOf('/') + 1);
                audioFile = new File(this.getFilesDir(), fileName);
                if (!audioFile.exists()) {
                    // The icon tells whether the current voice's file is already saved on the
                    // device.
                    ivDownload.setImageResource(R.mipmap.ic_download);
                } else {
                    ivDownload.setImageResource(R.mipmap.ic_download_complete);
                }

                if (exoPlayer != null)
                    exoPlayer.seekTo(0);

                // The old player is released before a new one is built, so only one player holds
                // audio focus and the listener.
                releasePlayer();

                // A saved file is preferred; isLocalFile records the choice so the ring and the
                // end-of-track handling follow the right mode.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPrev:
                // Rewinds 10 seconds; the notification's seek callback calls the same method.
                seetkAududo();
                break;
            case R.id.llMicrophone:
                // The popup runs getUrlAndPlay when a voice is picked, which rebuilds the player
                // for the new voice's URL.
                showVoiceSelectionPopup(() -> getUrlAndPlay(), practiceDetail, 3);
                break;
            case R.id.llFav:
                // Favorites and downloads need an active subscription; without one a bottom sheet
                // offers the purchase screen.
                if (!Configurations.getSubscription(this)) {
                    showBottomSheetDialogFragment(getString(R.string.favorite_preminum_msg));
                } else {
                    try {
                        if (FavoriteEntity.checkEntryExist(this, practiceDetail.getId())) {
                            ivFavorite.setImageResource(R.mipmap.ic_unfavorite);
                            FavoriteEntity.remove(this, practiceDetail.getId());
                            Toast.makeText(this, getString(R.string.remove_favoritos), Toast.LENGTH_SHORT).show();
                        } else {
                            ivFavorite.setImageResource(R.mipmap.ic_favorite);
                            // The screen type is stored with the favorite before saving it.
                            practiceDetail.setScreen_type(3);
                            FavoriteEntity.save(this, practiceDetail);
                            Toast.makeText(this, getString(R.string.add_favoritos), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.llDownload:

                if (!Configurations.getSubscription(this)) {
                    showBottomSheetDialogFragment(getString(R.string.download_premium_msg));
                } else {
                    try {
                        // Download states: NOTHING with no file starts the download now, and
                        // NOTHING with a file marks CANCEL and deletes it now. DOWNLOAD switches
                        // to CANCEL and CANCEL to DOWNLOAD, both left for onDestroy to apply.
                        if (downloadMode == Constants.DOWNLOAD.NOTHING) {
                            if (!audioFile.exists()) {
                                try {
                                    if (!Util.isOnline(PlayerYellowActivity.this)) {
                                        Toast.makeText(PlayerYellowActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    String path = getFilesDir().getAbsoluteFile().toString();
                                    // getFreeSpace returns bytes for the files directory's
                                    // partition, which is compared with the practice's size to
                                    // refuse downloads that cannot fit.
                                    long freeBytesInternal = new File(path).getFreeSpace();

                                    if (freeBytesInternal < practiceDetail.getSize()) {
                                        Toast.makeText(PlayerYellowActivity.this, getString(R.string.download_fail_no_space), Toast.LENGTH_SHORT).show();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("value", getString(R.string.sc_no_space));
                                        TorlerelApplication.getAnalytics(PlayerYellowActivity.this).logEvent(getString(R.string.sc_no_space), bundle);

                                        return;
                                    }
                                    downloadMode = Constants.DOWNLOAD.DOWNLOAD;
                                    Toast.makeText(PlayerYellowActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                                    // DownloadFile runs asynchronously, and the icon switches to
                                    // complete immediately without waiting for the file to finish.
                                    new DownloadFile(audioUrl, audioFile).execute();
                                    ivDownload.setImageResource(R.mipmap.ic_download_complete);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                downloadMode = Constants.DOWNLOAD.CANCEL;
                                audioFile.delete();
                                Toast.makeText(PlayerYellowActivity.this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
                                ivDownload.setImageResource(R.mipmap.ic_download);
                            }
                        } else if (downloadMode == Constants.DOWNLOAD.DOWNLOAD) {
                            downloadMode = Constants.DOWNLOAD.CANCEL;
                            ivDownload.setImageResource(R.mipmap.ic_download);
                            Toast.makeText(PlayerYellowActivity.this, getString(R.string.download_removeing), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PlayerYellowActivity.this, getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                            downloadMode = Constants.DOWNLOAD.DOWNLOAD;
                            ivDownload.setImageResource(R.mipmap.ic_download_complete);
                        }

                        Log.d(TAG, "downloadMode: " + downloadMode.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    public void seetkAududo() {
        try {
            if (exoPlayer != null) {
                // Steps back 10,000 ms and clamps at the start: position 25,000 becomes 15,000,
                // while position 4,000 gives -6,000 and so seeks to 0.
                long currProgress = exoPlayer.getCurrentPosition() - (10 * 1000);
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

        // The toolbar's close and info icons are wired in onResume; close goes through the same
        // confirmation as the back key.
        setIconLeft(getRootView(), R.mipmap.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmFinish();
            }
        });
        setIconRight(getRootView(), R.mipmap.ic_info, view -> {
            try {
                if (practiceDetail != null) {
                    String author = null;
                    showInfoDialog(PlayerYellowActivity.this, practiceDetail.getName(), practiceDetail.getLong_description(), 3, author);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Silences the device again and resumes playback on return; resumePlayer acts only once a
        // player exists, so on first launch playback starts from initPlayButton.
        onDnd();
        resumePlayer();

    }

    /**
     * Silences the device while playing when the "is_dnd_on" setting is on. Below Android M it
     * only sets the ringer to silent; from M on it sets the interruption filter to NONE and
     * silences the ringer, but only if notification policy access has been granted.
     */
    public void onDnd() {
        try {
            if (audioManager != null && Configurations.getConfiguration(this, "is_dnd_on")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (notificationManager.isNotificationPolicyAccessGranted()) {
                            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the ringer mode saved in onCreate when the "is_dnd_on" setting is on and the mode
     * has changed. From Android M on this needs policy access, and the interruption filter goes
     * back to ALL only if it is currently NONE.
     */
    public void offDnd() {
        try {
            if (audioManager != null && Configurations.getConfiguration(this, "is_dnd_on")) {
                if (audioManager.getRingerMode() != ringtoneMode) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        audioManager.setRingerMode(ringtoneMode);
                    } else {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (notificationManager.isNotificationPolicyAccessGranted()) {
                                audioManager.setRingerMode(ringtoneMode);
                                if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_NONE) {
                                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                                }
                            }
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
        getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        // A session stopped early is logged only if the player has not ended and more than 180,000
        // ms (3 minutes) has played; 200,000 ms becomes an audioDuration of 200 seconds.
        if (exoPlayer != null && exoPlayer.getPlaybackState() != Player.STATE_ENDED
                && exoPlayer.getCurrentPosition() > (3 * 60 * 1000)) {
            audioDuration = (int) (exoPlayer.getCurrentPosition() / 1000);
            // Passing true makes practiceLog skip the completion screen, since the activity is
            // closing.
            practiceLog(true);
        }

        offDnd();
        // The player is released only after its position has been read for the log above.
        releasePlayer();

        try {
            // Applies the deferred download choice: DOWNLOAD fetches the file if it is still
            // missing, and CANCEL deletes it if present.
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

        // Unbinds only if onServiceConnected ran, since mBounded is set there.
        if (mBounded) {
            unbindService(mConnection);
            mBounded = false;
        }

        destroyService();
    }


    /**
     * Upsell sheet for subscriber-only actions; skipped while finishing so no dialog is attached
     * to a closing window.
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


            llClose.setOnClickListener(view1 -> dialog.dismiss());

            // All three tap targets dismiss the sheet, pause playback and open the purchase
            // screen; only the close button just dismisses.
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
     * Starts a 3-second timer with 1-second ticks that hides the volume bar when it finishes;
     * callers keep the reference in volumeCountDownTimer so the next change can cancel it.
     */
    private void hideSeekbar() {
        volumeCountDownTimer = new CountDownTimerWithPause(3 * 1000, 1000) {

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
     * Volume keys are handled here and return true, so the default volume handling does not run
     * and the screen's own bar shows instead; other keys go to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    // Moving the seek bar fires onProgressChanged, which starts the hide timer;
                    // that happens only when the value actually changes, so at the top or bottom
                    // of the range the bar stays visible.
                    volControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    int percent = (100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                    volControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    int percent = (100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / maxVolume;
                    tvVolume.setText(String.valueOf(percent + "%"));
                    llVolumeBar.setVisibility(View.VISIBLE);
                }
                break;
            default:
                flag = super.dispatchKeyEvent(event);
                break;
        }
        return flag;
    }

    /**
     * Plays the saved file at audioFile through the same local path as getUrlAndPlay.
     */
    private void downloadAndPlay() {
        prepare(audioFile.getPath());
    }

    /**
     * Builds a player for a file on disk: the FileDataSource is opened on the path first, and the
     * factory hands back that same instance to the extractor source. Any exception shows a toast
     * and closes the activity.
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

            // Start time for the session; practiceLog sets the matching end time when the session
            // is logged.
            meditationStartTimeMills = System.currentTimeMillis();

            initPlayButton();

        } catch (Exception e) {
            showToast("Error - " + e.getMessage());
            finish();
        }
    }

    /**
     * Public and taking a View, the shape a layout android:onClick handler needs; it toggles
     * between playing and paused.
     */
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
     * Asks before leaving; Yes reports RESULT_OK only when isAudioCompleted is set, logs an
     * "interrupt_pratice" analytics event and finishes, while No just dismisses.
     */
    private void confirmFinish() {
        try {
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
                    bundle.putString("value", "Practice Interrupted");
                    TorlerelApplication.getAnalytics(PlayerYellowActivity.this).logEvent("interrupt_pratice", bundle);
                    finish();
                });
                builder.setNegativeButton(getString(R.string.option_no), (dialog, which) -> dialog.dismiss());
                AlertDialog alert11 = builder.create();
                alert11.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a finished or stopped session: it restores do-not-disturb, stops the service, stamps
     * the end time and writes a Google Fit session if enabled. It then reports the seconds
     * listened to the server, or saves them as a SoundLog when offline or when the call fails.
     * With ifUserCancelled false it then opens the completion screen.
     */
    private void practiceLog(boolean ifUserCancelled) {
        if (practiceDetail != null) {

            offDnd();
            destroyService();
            meditationEndTimeMills = System.currentTimeMillis();

            if (Configurations.getConfiguration(this, "is_google_fit")) {
                // Without the runtime permission the session is not written; the permission is
                // requested instead.
                if (hasRuntimePermissions()) {
                    insertAndVerifySessionWrapper();
                } else {
                    askLocationPermission();
                }
            }

            // A zero or negative duration is replaced by 100 seconds so the server never receives
            // an empty session.
            if (audioDuration <= 0) {
                audioDuration = 100;
            }
            Log.d("practicesLog duration", "" + audioDuration);

            if (Util.isOnline(this)) {
                getService(PracticeService.class).practicesLogwithTime(practiceDetail.getId(), audioDuration, Util.getCurrentDate()).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // The network callback can arrive after the activity has finished, so
                        // nothing is logged or opened then.
                        if (!isFinishing()) {
                            saveLog("finished_practice_" + practiceDetail.getId(), "Finished listening audio " + practiceDetail.getId());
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
                                saveLog("finished_practice_" + practiceDetail.getId(), "Finished listening audio " + practiceDetail.getId());
                                // The local SoundLog is written only while the player still
                                // exists; onDestroy releases it, so a failure arriving after
                                // release stores nothing.
                                SoundLog.save(PlayerYellowActivity.this, new SoundLog(practiceDetail.getId(), audioDuration, Util.getCurrentDate()));
                            }
                            if (!ifUserCancelled) {
                                gotoAudioCompleteActivity();
                            }
                        }
                    }
                });
            } else {
                saveLog("finished_practice_" + practiceDetail.getId(), "Finished listening audio " + practiceDetail.getId());
                SoundLog.save(PlayerYellowActivity.this, new SoundLog(practiceDetail.getId(), audioDuration, Util.getCurrentDate()));
                if (!ifUserCancelled) {
                    gotoAudioCompleteActivity();
                }
            }
        }
    }

    /**
     * Opens the completion screen with ScreenType 4 and waits for its result under
     * REQUEST_CODE_YELLOW.
     */
    private void gotoAudioCompleteActivity() {
        try {
            Intent intent = new Intent(this, AudioCompleteActivity.class);
            intent.putExtra("ScreenType", 4);
            startActivityForResult(intent, REQUEST_CODE_YELLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveLog(String title, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("value", text);
        TorlerelApplication.getAnalytics(this).logEvent(title, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // When the completion screen returns OK, the same result is passed to this activity's
            // caller and the player closes.
            if (requestCode == REQUEST_CODE_YELLOW && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a streaming player for the URL; when offline it shows a toast and returns, leaving
     * exoPlayer null because getUrlAndPlay already released the old one.
     */
    private void prepareExoPlayerFromURL(Uri uri) {
        try {

            if (!Util.isOnline(PlayerYellowActivity.this)) {
                Toast.makeText(PlayerYellowActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                return;
            }

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            // The minimum and maximum buffer durations are both set to the practice length in
            // milliseconds, so the player tries to buffer the whole track; a 20-minute practice is
            // 1,200,000 ms, which fits the int cast.
            DefaultAllocator allocator = new DefaultAllocator(true, (int) milleseconds);
            DefaultLoadControl loadControl = new DefaultLoadControl(allocator,
                    (int) milleseconds, (int) milleseconds,
                    15000, 30000, 5000, true);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(this),
                    trackSelector, loadControl);

            MediaSource audioSource = buildMediaSource(uri);
            exoPlayer.addListener(eventListener);
            exoPlayer.prepare(audioSource);

            // After a playback error, resumes at the last position recorded by the polling loop
            // instead of from the start.
            if (ifConnectionInterrupted && completedPracticeTime > 0) {
                exoPlayer.seekTo(completedPracticeTime);
            }

            meditationStartTimeMills = System.currentTimeMillis();

            initPlayButton();

        } catch
                (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the URL in an extractor-based source with a default HTTP data source that shares the
     * bandwidth meter and uses an app-built user agent.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        extractorsFactory.setMp3ExtractorFlags(1);
        return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
    }


    /**
     * Called once a source is prepared; playWhenReady true starts audio as soon as enough is
     * buffered, and the icon shows pause to match.
     */
    private void initPlayButton() {
        isPlaying = true;
        ivPlayStop.setImageResource(R.mipmap.ic_media_pause);
        exoPlayer.setPlayWhenReady(isPlaying);
    }

    /**
     * Does nothing once playback has ENDED. In IDLE, as after an error, it rebuilds the player
     * through getUrlAndPlay instead of toggling. Otherwise it sets the player, do-not-disturb,
     * icon and notification to match play, and resuming restarts the setProgress loop.
     */
    private void setPlayPause(boolean play) {
        if (exoPlayer == null || (exoPlayer.getPlaybackState() != Player.STATE_ENDED)) {
            if (exoPlayer != null && (exoPlayer.getPlaybackState() == Player.STATE_IDLE)) {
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
                // mServer is null until the notification service binds, so the notification is
                // updated only when connected.
                if (mServer != null) {
                    mServer.updateNotification(isPlaying);
                }
            }
        }
    }

    /**
     * Releasing frees the decoder and audio resources, and clearing the field tells the other
     * methods that no player exists.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Shared by both preparation paths; it drives the buffering overlay, progress updates,
     * end-of-track logging and error recovery.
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
            Log.i(TAG, "onPlayerStateChanged: playWhenReady = " + String.valueOf(playWhenReady)
                    + " playbackState = " + playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.i(TAG, "ExoPlayer idle!");
                    break;
                case Player.STATE_BUFFERING:
                    // The overlay shows while buffering and is hidden again on READY.
                    llBuffer.setVisibility(View.VISIBLE);
                    Log.i(TAG, "Playback buffering!");
                    break;
                case Player.STATE_READY:
                    llBuffer.setVisibility(View.INVISIBLE);
                    Log.i(TAG, "ExoPlayer ready! pos: " + exoPlayer.getCurrentPosition()
                            + " max: " + Util.stringForTime((int) exoPlayer.getDuration()));
                    // READY restarts the polling loop, so progress resumes after buffering or
                    // seeking.
                    setProgress();

                    break;
                case Player.STATE_ENDED:
                    Log.i(TAG, "Playback ended!");
                    // Very short audio is not logged as a finished practice
                    if (exoPlayer != null && exoPlayer.getDuration() < 10 * 1000) {
                        return;
                    }

                    // In local mode the ring counts down remaining time, so it ends at 0; in
                    // stream mode it counts up, so it ends at the full duration.
                    if (practiceDetail != null) {
                        if (isLocalFile) {
                            dpProgress.setProgress(0);
                        } else {
                            dpProgress.setProgress(Util.parseTimeToMilliSeconds(practiceDetail.getDuration()));
                        }
                    }
                    isPlaying = false;
                    ivPlayStop.setImageResource(R.mipmap.ic_media_play);

                    // false means a completed practice, so practiceLog opens the completion screen
                    // after logging.
                    practiceLog(false);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        // Marks the interruption so the next stream preparation seeks back to
        // completedPracticeTime. With keep-screen-on saved it shows a battery toast, otherwise a
        // connection-lost popup.
        @Override
        public void onPlayerError(ExoPlaybackException error) {

            ifConnectionInterrupted = true;
            Log.i(TAG, "onPlaybackError: " + error.toString());

            if (Util.getBooleanFromUserDefaults(getActivity(), "yellow_screen_on")) {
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
     * Updates the ring and label once, then posts a runnable that repeats every 500 ms while a
     * player exists and isPlaying is true. Pausing lets the loop stop, and setPlayPause(true) or a
     * READY state starts it again.
     */
    private void setProgress() {
        try {
            if (exoPlayer != null && (exoPlayer.getDuration()) > exoPlayer.getCurrentPosition()) {

                if (isLocalFile) {
                    // Local mode shows time remaining: with a duration of 600,000 ms and a
                    // position of 150,000 ms the ring shows 450,000 out of a 600,000 maximum.
                    dpProgress.setProgress(exoPlayer.getDuration() - exoPlayer.getCurrentPosition());
                } else {
                    dpProgress.setBufferProgress(exoPlayer.getBufferedPosition());
                    dpProgress.setProgress(exoPlayer.getCurrentPosition());
                }
            }
            dpProgress.setMax((int) (exoPlayer.getDuration()));

            // The label shows the remaining time and falls back to "00:00" if the position ever
            // passes the duration.
            if ((exoPlayer.getDuration() - exoPlayer.getCurrentPosition()) < 0L) {
                tvProgress.setText("00:00");
            } else {
                tvProgress.setText(Util.stringForTime(exoPlayer.getDuration() - exoPlayer.getCurrentPosition()));
            }
            // Full track length in seconds, so 600,000 ms becomes 600; this is what practiceLog
            // sends when a track ends.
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
                        dpProgress.setMax((int) (exoPlayer.getDuration()));
                        if (isLocalFile) {
                            dpProgress.setProgress(exoPlayer.getDuration() - exoPlayer.getCurrentPosition());
                        } else {
                            dpProgress.setBufferProgress(exoPlayer.getBufferedPosition());
                            dpProgress.setProgress(exoPlayer.getCurrentPosition());
                        }
                        if ((exoPlayer.getDuration() - exoPlayer.getCurrentPosition()) < 0) {
                            tvProgress.setText("00:00");
                        } else {
                            tvProgress.setText(Util.stringForTime(exoPlayer.getDuration() - exoPlayer.getCurrentPosition()));
                        }

                        // Only positive positions are kept, so a player that resets to 0 does not
                        // wipe the resume point used after an error.
                        if (exoPlayer.getCurrentPosition() > 0) {
                            completedPracticeTime = exoPlayer.getCurrentPosition();
                        }
                        Log.d("", "Buffer : " + exoPlayer.getDuration() + " : " + exoPlayer.getCurrentPosition());
                        // Reposting the same runnable keeps the loop running; it stops by not
                        // reposting once paused or released.
                        handler.postDelayed(this, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bound notification service; null until onServiceConnected and again after a disconnect.
     */
    PlayerNotificationService mServer;

    /**
     * Starts the notification service with its foreground action, then binds to it so mConnection
     * can hand over mServer and register the callbacks. Both calls sit in a try so a missing
     * practiceDetail only logs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            Intent mIntent = new Intent(this, PlayerNotificationService.class);
            mIntent.putExtra("title", getString(R.string.practice_other_practice_title));
            mIntent.putExtra("message", practiceDetail.getName());
            mIntent.putExtra("screen", 2);
            mIntent.setAction("com.br.torlerel.action.startforeground");
            startService(mIntent);

            bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    //Binding this Client to the AudioPlayer Service
    ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            mBounded = false;
            mServer = null;
        }

        // Registers serviceCallbacks so the notification's buttons can seek, pause or stop this
        // player.
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            PlayerNotificationService.LocalBinder mLocalBinder = (PlayerNotificationService.LocalBinder) service;
            mServer = mLocalBinder.getServerInstance();
            mServer.setCallbacks(serviceCallbacks);

        }
    };

    /**
     * true between onServiceConnected and onServiceDisconnected, or until onDestroy unbinds.
     */
    boolean mBounded;
    /**
     * Handlers for the notification service's controls, each mapped onto this activity's own
     * methods.
     */
    ServiceCallbacks serviceCallbacks = new ServiceCallbacks() {

        @Override
        public void seekAduio() {
            seetkAududo();
        }

        @Override
        public void stopAudio() {
            // get() blocks the calling thread until ForegroundCheckTask finishes; any failure
            // leaves isAppForeground false.
            boolean isAppForeground = false;

            try {
                isAppForeground = new ForegroundCheckTask().execute(PlayerYellowActivity.this).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the app is in the background, this activity is brought forward first so the
            // confirmation dialog can appear.
            if (!isAppForeground) {

                Intent intent = new Intent(PlayerYellowActivity.this,
                        PlayerYellowActivity.class);

                startActivity(intent);
            }
            confirmFinish();
            // Broadcasting ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade so the
            // confirmation dialog is visible.
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            PlayerYellowActivity.this.sendBroadcast(it);
        }

        @Override
        public void playPauseAudio() {
            // Toggles with the same method as the on-screen button, so the icon, do-not-disturb
            // and notification stay consistent.
            setPlayPause(!isPlaying);
        }
    };


}
