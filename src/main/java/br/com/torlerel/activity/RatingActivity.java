/*
 * Collects a star rating and routes the user by score. Every change on the bar saves a
 * RatingEntity with the value and the authenticated user's id. The send button works in two
 * stages. A score below 5 opens CannotPayActivity with the score as "rate". A 5 first switches the
 * screen to a thank-you state and sets isGaveRating; a second press restarts MainActivity and
 * opens the app's store page.
 */
package br.com.torlerel.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.entity.RatingEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;

import com.vdx.designertoast.DesignerToast;
import com.willy.ratingbar.ScaleRatingBar;

public class RatingActivity extends BaseActivity {
    private ScaleRatingBar ratingBar;
    private LinearLayout llRating;
    LinearLayout ll_enviar;
    private TextView btn_enviar, tv_rating1, tv_rating2, tv_rating_main, tv_sair;
    /**
     * Set only by a first send with five stars. It moves the send button to its second stage.
     */
    private boolean isGaveRating = false;
    /**
     * Stays zero until the bar reports a change, which is why the first press asks the user to
     * pick a star.
     */
    private int rating_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_rating);
        eventLogs(this, getString(R.string.sc_rating));
        ratingBar = findViewById(R.id.scaleRatingBar);

        btn_enviar = findViewById(R.id.btn_enviar);
        ll_enviar = findViewById(R.id.ll_enviar);
        tv_sair = findViewById(R.id.tv_sair);

        tv_rating1 = findViewById(R.id.tv_rating1);
        tv_rating2 = findViewById(R.id.tv_rating2);
        tv_rating_main = findViewById(R.id.tv_rating_main);
        llRating = findViewById(R.id.llRating);


        ratingBar.setOnRatingChangeListener((baseRatingBar, rating) -> {
            Log.e("Rating", "onValueChanged: " + rating);
            // The cast drops any fraction, so 4.5 becomes 4 and is handled as a low score.
            rating_value = (int) rating;
            RatingEntity ratingEntity = new RatingEntity();
            ratingEntity.setRating(String.valueOf(rating_value));
            ratingEntity.setUserid(String.valueOf(Configurations.getAuthentication(RatingActivity.this).getId()));
            // Saved on every change, not on send, so the last star count chosen is stored even if
            // the user leaves without sending.
            RatingEntity.save(RatingActivity.this, ratingEntity);

        });

        ll_enviar.setOnClickListener(v -> {
            if (isGaveRating) {
                if (rating_value < 5) {
                    giveFeedback();
                } else {
                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        // MainActivity starts as a fresh task that clears older activities. Then
                        // this screen finishes, and the store intent starts last so it appears
                        // above the main screen.
                        Intent i = new Intent(this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            } else {
                // First press: no star shows a toast, a score from 1 to 4 goes to feedback, and 5
                // switches to the thank-you state.
                if (rating_value == 0) {
                    DesignerToast.Custom(this, getString(R.string.select_star_to_submit), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                } else if (rating_value < 5) {
                    giveFeedback();
                } else {
                    isGaveRating = true;
                    // Locking the bar keeps rating_value at 5 for the second press.
                    ratingBar.setClickable(false);
                    ratingBar.setScrollable(false);
                    llRating.setVisibility(View.VISIBLE);
                    tv_rating_main.setVisibility(View.GONE);
                    tv_sair.setVisibility(View.VISIBLE);
                    tv_rating1.setText(getString(R.string.torlerel_premium_muito_obri));
                    tv_rating2.setText(getString(R.string.help_rate_torlerel));
                    btn_enviar.setText(getString(R.string.yes_continue));

                    // Analytics records the high-rating screen, then logs an event with the same
                    // name, passing that string again as the "value" parameter.
                    TorlerelApplication.getAnalytics(this).setCurrentScreen(this, this.getString(R.string.sc_rating_high), null);

                    Bundle bundle = new Bundle();
                    bundle.putString("value", getString(R.string.sc_rating_high));
                    TorlerelApplication.getAnalytics(this).logEvent(getString(R.string.sc_rating_high), bundle);
                }
            }
        });


        tv_sair.setOnClickListener(view -> onBackPressed());

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getRootView(), getString(R.string.app_name), R.color.colorPrimaryDark);
        setIconLeft(getRootView(), R.drawable.back, v -> onBackPressed());

    }

    public void giveFeedback() {
        try {
            Intent i = new Intent(this, CannotPayActivity.class);
            i.putExtra("rate", rating_value);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
