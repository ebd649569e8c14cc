package br.com.torlerel.activity;

import android.os.Bundle;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.StatsEntity;
import br.com.torlerel.flutter.strategies.UpdateProfileStrategy;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;

/**
 * The practice-complete screen with the user's progress: name, days in a row and practices done,
 * from the stored account. While it is open it is UpdateProfileStrategy's completePracticeActivity,
 * so the profile Flutter sends after the practice is logged (update_profile) refreshes it.
 */
public class NewAudioCompleteActivity extends BaseActivity {

    private TextView tvName, tvSequence, tvPractices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_new_audio_complete);
        tvName = findViewById(R.id.tvName);
        tvSequence = findViewById(R.id.tvSequence);
        tvPractices = findViewById(R.id.tvPractices);
        findViewById(R.id.btnOk).setOnClickListener(view -> finish());

        UpdateProfileStrategy.Companion.setCompletePracticeActivity(this);
        setUserData(Configurations.getAuthentication(this));
    }

    /** Shows the account's name and stats; without an account the screen keeps what it shows. */
    public void setUserData(AuthEntity authEntity) {
        if (authEntity == null) return;
        StatsEntity stats = authEntity.getStats();
        tvName.setText(authEntity.getName());
        tvSequence.setText(getString(R.string.practice_complete_sequence, stats == null ? 0 : stats.getSequence_days()));
        tvPractices.setText(getString(R.string.practice_complete_practices, stats == null ? 0 : stats.getPractices_number()));
    }

    @Override
    protected void onDestroy() {
        if (UpdateProfileStrategy.Companion.getCompletePracticeActivity() == this) {
            UpdateProfileStrategy.Companion.setCompletePracticeActivity(null);
        }
        super.onDestroy();
    }
}
