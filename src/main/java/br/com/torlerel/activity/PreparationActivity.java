/*
 * Runs a short countdown before a practice, then hands off to a player screen. onCreate picks one
 * of two modes from the launching intent. In timer mode a TimerEntity JSON extra supplies the
 * duration; in breathing mode a BreathingEntity extra is present and the duration is a fixed 5000
 * ms. initTimer fills the texts and posts startPreparationCounter one second later. That method
 * creates the pausable countdown, whose onFinish starts PlayerScreenActivity or
 * BreathingPlayerActivity and finishes this screen. The play/pause button, the countdown and the
 * cancel dialog all share countDownTimerPreparation, which is null before the start and after a
 * finish or cancel.
 */
package br.com.torlerel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.entity.BreathEntity;
import br.com.torlerel.entity.BreathingEntity;
import br.com.torlerel.entity.TimerEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.CountDownTimerWithPause;
import br.com.torlerel.helper.PracticesType;
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.Constants;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

public class PreparationActivity extends BaseActivity {

    /**
     * Mirrors whether FLAG_KEEP_SCREEN_ON is set, so the checkbox toggle knows which way to flip.
     */
    private boolean isScreenOn = false;
    /**
     * Becomes true only in breathing mode; onFinish reads it to choose the next screen.
     */
    private boolean is_breath = false;
    /**
     * Parsed from the intent in timer mode only and stays null in breathing mode, which is why
     * onResume sets no title there.
     */
    private TimerEntity timer;
    private ImageView preparationActivityTopTimerIconImage;
    private ImageView preparationActivityPlayIconImage;
    private ImageView preparationActivityScreenCheckIconImage;
    private TextView preparationActivityTopTimerText;
    private TextView preparationActivityTimerTitleText;
    private TextView preparationActivityKeepScreenText;
    private TextView preparationActivityMainTimerText;

    /**
     * Countdown length handed to the timer; initTimer sets it before startPreparationCounter runs.
     */
    private long milliSecondsPreparation;
    /**
     * Stays null until startPreparationCounter runs one second after initTimer, and goes back to
     * null on a finish or cancel; clickPlayStop ignores taps while it is null.
     */
    private CountDownTimerWithPause countDownTimerPreparation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_preparation);

        preparationActivityTopTimerIconImage = findViewById(R.id.preparationActivityTopTimerIconImage);
        preparationActivityTopTimerText = findViewById(R.id.preparationActivityTopTimerText);
        preparationActivityTimerTitleText= findViewById(R.id.preparationActivityTimerTitleText);
        preparationActivityMainTimerText = findViewById(R.id.preparationActivityMainTimerText);
        preparationActivityScreenCheckIconImage = findViewById(R.id.preparationActivityScreenCheckIconImage);
        preparationActivityKeepScreenText = findViewById(R.id.preparationActivityKeepScreenText);
        preparationActivityPlayIconImage = findViewById(R.id.preparationActivityPlayIconImage);

        preparationActivityPlayIconImage.setOnClickListener(v -> clickPlayStop());

        // The saved preference decides the initial keep-screen-on state and icon. The click
        // handler below changes both and writes the new value back under the same key.
        if (Util.getBooleanFromUserDefaults(this, "preparation_screen_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isScreenOn = true;
            preparationActivityScreenCheckIconImage.setImageResource(R.drawable.ic_check2);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isScreenOn = false;
            preparationActivityScreenCheckIconImage.setImageResource(R.drawable.ic_uncheck2);
        }

        preparationActivityScreenCheckIconImage.setOnClickListener(v -> {
            if (isScreenOn) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isScreenOn = false;
                preparationActivityScreenCheckIconImage.setImageResource(R.drawable.ic_uncheck2);
                Util.saveBooleanToUserDefaults(PreparationActivity.this, "preparation_screen_on", false);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isScreenOn = true;
                preparationActivityScreenCheckIconImage.setImageResource(R.drawable.ic_check2);
                Util.saveBooleanToUserDefaults(PreparationActivity.this, "preparation_screen_on", true);
            }

        });
        // Extras are keyed by Class.toString(), e.g. "class br.com.torlerel.entity.TimerEntity".
        // Here is_breath is still false, so the timer branch of initTimer runs. An intent carrying
        // neither extra closes the screen at once.
        if (getIntent().hasExtra(TimerEntity.class.toString())) {
            initTimer(is_breath);
        } else if (getIntent().hasExtra(BreathingEntity.class.toString())) {
            // Breathing mode keeps the screen on regardless of the saved preference and hides the
            // toggle, so the user cannot change it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            preparationActivityTopTimerIconImage.setVisibility(View.GONE);
            preparationActivityTopTimerText.setVisibility(View.GONE);
            preparationActivityScreenCheckIconImage.setVisibility(View.GONE);
            preparationActivityKeepScreenText.setVisibility(View.GONE);
            is_breath = true;
            initTimer(true);
        } else {
            finish();
        }

    }

    private void clickPlayStop() {
        try {
            if (countDownTimerPreparation == null) {
                return;
            }

            // A paused timer is resumed and shows the pause icon; a running one is paused and
            // shows the play icon.
            if (countDownTimerPreparation.isPaused()) {
                preparationActivityPlayIconImage.setImageResource(R.drawable.ic_pause_bg_white);
                countDownTimerPreparation.start();
            } else {
                preparationActivityPlayIconImage.setImageResource(R.drawable.ic_play_bg_white);
                countDownTimerPreparation.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter shadows the field of the same name; callers pass either the field's value or
     * true.
     */
    private void initTimer(boolean is_breath) {
        if (is_breath) {
            preparationActivityTimerTitleText.setText(this.getString(R.string.prep_text_begin_practice));
            preparationActivityTopTimerText.setText(Util.getTime(5000));
            milliSecondsPreparation = 5000;
            preparationActivityMainTimerText.setText(Util.getTime(5000));
        } else {
            preparationActivityTimerTitleText.setText(this.getString(R.string.prep_text_begin));

            // The duration string from the TimerEntity is shown as is in both text views and is
            // parsed to milliseconds for the countdown.
            timer = new Gson().fromJson(getIntent().getStringExtra(TimerEntity.class.toString()), TimerEntity.class);
            preparationActivityTopTimerText.setText(timer.getPreparation());
            milliSecondsPreparation = Util.parseTimeToMilliSeconds(timer.getPreparation());

            preparationActivityMainTimerText.setText(timer.getPreparation());
        }

        // The countdown starts one second after the texts are filled, so the first value stays
        // visible for that second.
        new Handler().postDelayed(this::startPreparationCounter, 1000);
    }

    private void startPreparationCounter() {

        preparationActivityPlayIconImage.setImageResource(R.drawable.ic_pause_bg_white);

        // Built with a 1000 ms interval argument; each tick rewrites the main text with the
        // remaining time as formatted by Util.getTime.
        countDownTimerPreparation = new CountDownTimerWithPause(milliSecondsPreparation, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                preparationActivityMainTimerText.setText(Util.getTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Forces the display to zero, then drops the timer so that later play taps and the
                // cancel dialog find nothing to act on.
                preparationActivityMainTimerText.setText(Util.getTime(0));
                if (countDownTimerPreparation != null) {
                    countDownTimerPreparation.cancel();
                    countDownTimerPreparation = null;
                }

                if (is_breath) {
                    // The player and its wave read the chosen breathing as "breath_settings".
                    Util.saveStringToUserDefaults(getActivity(), "breath_settings", new Gson().toJson(BreathEntity.of(
                            new Gson().fromJson(getIntent().getStringExtra(BreathingEntity.class.toString()), BreathingEntity.class))));
                    Intent intent = new Intent(getActivity(), BreathingPlayerActivity.class);
                    // When the screen was launched from favourites, the flag, the post id (0 if
                    // absent) and the raw BreathingEntity JSON are passed on to the player.
                    if (getIntent().hasExtra("isFavouriteScreen")) {
                        intent.putExtra("isFavouriteScreen", true);
                        intent.putExtra(Constants.POST_ID, getIntent().getIntExtra(Constants.POST_ID, 0));
                        intent.putExtra(BreathingEntity.class.toString(), getIntent().getStringExtra(BreathingEntity.class.toString()));
                    }
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getActivity(), PlayerScreenActivity.class);
                    // The same TimerEntity is serialized again for the player, along with a fixed
                    // practice type and colour.
                    intent.putExtra(TimerEntity.class.toString(), new Gson().toJson(timer));
                    intent.putExtra("screen_type", PracticesType.Program_CEB.getType());
                    intent.putExtra("hexColor", "#E09090");
                    startActivity(intent);
                    finish();
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing directly.
        confirmFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timer != null) {
            if (timer.getTitle() != null) {
                setTitle(getRootView(), timer.getTitle(), R.color.colorPrimary);
            } else {
                setTitle(getRootView(), getString(R.string.meditation), R.color.colorPrimary);
            }
        }
        // The close icon leads to the same confirmation as back.
        setIconRight(getRootView(), R.drawable.close, view -> confirmFinish());
    }

    private void confirmFinish() {
        // No dialog is built once the activity is already finishing.
        if (!isFinishing()) {
            Dialog dialog = new Dialog(getActivity(), R.style.AppTheme2_DialogInfo);
            View view = View.inflate(getActivity(), R.layout.dialog_design, null);
            MaterialButton btnNo = view.findViewById(R.id.btnNo);
            ((TextView) view.findViewById(R.id.tvMessage)).setText(R.string.sure_cancel_preparation);
            ((MaterialButton) view.findViewById(R.id.btnYes)).setOnClickListener(v -> {
                dialog.dismiss();
                try {
                    dialog.dismiss();
                    // Cancelling before finish stops onFinish from firing later and launching a
                    // player after the user chose to leave.
                    if (countDownTimerPreparation != null) {
                        countDownTimerPreparation.cancel();
                        countDownTimerPreparation = null;
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            btnNo.setOnClickListener(v -> dialog.dismiss());

            dialog.setContentView(view);
            // The dialog is not cancelable, so only the Yes or No button closes it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
