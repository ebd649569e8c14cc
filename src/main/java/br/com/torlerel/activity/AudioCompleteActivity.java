/*
 * Completion screen shown after an audio finishes; the caller chooses its look and behaviour
 * through the "ScreenType" extra (1 to 6). Every exit path calls setResult(RESULT_OK) with the
 * launching intent and finishes, adding a flag that tells the caller what to do next.
 * "play_practice_audio" comes from the main button on screen 1. "back_to_caminho" comes from the
 * second button, the second close icon, or Back on screen 2. On screen 1 the main button may also
 * restore a ringer mode passed in "ringMode" before returning.
 */
package br.com.torlerel.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;

public class AudioCompleteActivity extends BaseActivity {

    RelativeLayout llMain1, llMain2;
    Button btnOk, btnOk2;
    ImageView ivMain;
    LinearLayout llRightIcon, llRightIcon2;
    /**
     * Set once in onCreate from the intent; read by the click handlers, onResume and
     * onBackPressed.
     */
    int screenType;
    /**
     * -1 means no "ringMode" extra was passed; the restore step runs only for values above 0, so a
     * passed 0 is treated like no value.
     */
    int ringMode = -1;

    TextView tvAfeter, tvAudioId, tvDescAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_audio_complete);
        // Requires extras to be present; a missing "ScreenType" reads as 0, which takes the
        // "other_" prefix and matches no styling branch.
        screenType = getIntent().getExtras().getInt("ScreenType");
        if (getIntent().getExtras().containsKey("ringMode")) {
            ringMode = getIntent().getExtras().getInt("ringMode");
        }
        // Builds the analytics prefix, e.g. screenType 5 logs "mindful_program_" followed by
        // sc_audio_done; types 3, 4 and any unknown value share "other_".
        String screen;
        if (screenType == 1) {
            screen = "caminho_";
        } else if (screenType == 2) {
            screen = "program_ceb_";
        } else if (screenType == 5) {
            screen = "mindful_program_";
        } else if (screenType == 6) {
            screen = "fundamental_program_";
        } else {
            screen = "other_";
        }

        eventLogs(this, screen + getString(R.string.sc_audio_done));
        llRightIcon = (LinearLayout) findViewById(R.id.llRightIcon);
        llRightIcon2 = (LinearLayout) findViewById(R.id.llRightIcon2);
        llMain1 = (RelativeLayout) findViewById(R.id.llMain1);
        llMain2 = (RelativeLayout) findViewById(R.id.llMain2);
        ivMain = (ImageView) findViewById(R.id.ivMain);
        tvAfeter = (TextView) findViewById(R.id.tvAfeter);
        tvAudioId = (TextView) findViewById(R.id.tvAudioId);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk2 = (Button) findViewById(R.id.btnOk2);

        // show description here if description found
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("StepName")) {
                String desc = getIntent().getExtras().getString("StepName");
                if (desc != null) {
                    tvAudioId.setText(getIntent().getExtras().getString("StepName"));
                }
            }
        }

        tvDescAudio = (TextView) findViewById(R.id.tvDescAudio);

        // The first close icon returns a plain result; the second icon and btnOk2 return with
        // back_to_caminho set.
        llRightIcon.setOnClickListener(view -> exitScreen());

        llRightIcon2.setOnClickListener(view -> gotoCaminhoScreen());

        btnOk.setOnClickListener(view -> {
            // Only screen 1 restores the ringer and asks the caller to play the practice audio;
            // every other type simply closes.
            if (screenType == 1) {
                if (ringMode > 0) {
                    AudioManager audioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);

                    // The ringer is restored only when the stored "is_dnd_on" setting is true.
                    boolean isOn = Configurations.getConfiguration(AudioCompleteActivity.this, "is_dnd_on");
                    if (isOn) {
                        // Before Android M the ringer mode is set directly. From M on it is set
                        // only if notification-policy access is granted, which the platform
                        // requires for ringer changes that affect Do Not Disturb.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            audioManager.setRingerMode(ringMode);
                        } else {

                            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                    && notificationManager.isNotificationPolicyAccessGranted()) {
                                audioManager.setRingerMode(ringMode);
                            }
                        }
                    }
                }
                // Returning the launching intent hands the caller back its own extras plus the new
                // flag.
                Intent intent = getIntent();
                intent.putExtra("play_practice_audio", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else
                exitScreen();
        });


        btnOk2.setOnClickListener(view -> gotoCaminhoScreen());

        tvAfeter.setOnClickListener(view -> exitScreen());

        // Screen 2 swaps llMain1 for llMain2 rather than restyling; screens 1, 3 and 4 change the
        // image resource, and 5 and 6 set a gradient background instead.
        if (screenType == 1) {
            ivMain.setImageResource(R.mipmap.audio_complete_blue);
            btnOk.setTextColor(ContextCompat.getColor(this, R.color.blueTorlerel));
            tvAfeter.setVisibility(View.VISIBLE);
            btnOk.setText(getString(R.string.blue_btn1));
            tvDescAudio.setText(getString(R.string.blue_extra));
        } else if (screenType == 2) {
            llMain1.setVisibility(View.GONE);
            llMain2.setVisibility(View.VISIBLE);
        } else if (screenType == 3) {
            ivMain.setImageResource(R.mipmap.audio_complete_orange);
            btnOk.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else if (screenType == 4) {
            ivMain.setImageResource(R.mipmap.audio_complete_yellow);
            btnOk.setTextColor(ContextCompat.getColor(this, R.color.yellowTorlerel));
        } else if (screenType == 5) {
            ivMain.setBackground(ContextCompat.getDrawable(this, R.drawable.mindfull_bg_gradient));
            btnOk.setTextColor(ContextCompat.getColor(this, R.color.blueTorlerel));
        } else if (screenType == 6) {
            ivMain.setBackground(ContextCompat.getDrawable(this, R.drawable.fundamental_bg_gradient));
            btnOk.setTextColor(ContextCompat.getColor(this, R.color.green_dark));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours the title bar for the current type. Type 1 is handled by its own if; the chain
        // below cannot match 1, so exactly one branch runs for types 1 to 6 and none for other
        // values.
        if (screenType == 1)
            setTitle(getRootView(), "", R.color.blueTorlerel);
        if (screenType == 2)
            setTitle(getRootView(), "", R.color.blueTorlerel_light);
        else if (screenType == 3)
            setTitle(getRootView(), "", R.color.colorPrimary);
        else if (screenType == 4)
            setTitle(getRootView(), "", R.color.yellowTorlerel);
        else if (screenType == 5)
            setTitle(getRootView(), "", R.color.blueTorlerel);
        else if (screenType == 6)
            setTitle(getRootView(), "", R.color.green_dark);
    }

    @Override
    public void onBackPressed() {
        // Back mirrors the buttons: screen 2 returns toward caminho, all other types return a
        // plain result.
        if (screenType == 2)
            gotoCaminhoScreen();
        else
            exitScreen();
    }

    /**
     * Result with back_to_caminho set, so the caller can navigate back to that screen.
     */
    private void gotoCaminhoScreen() {
        Intent intent = getIntent();
        intent.putExtra("back_to_caminho", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Plain result with no added flag.
     */
    private void exitScreen() {
        Intent intent = getIntent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
