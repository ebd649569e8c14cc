package br.com.torlerel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import br.com.torlerel.R;
import br.com.torlerel.entity.WeekdayEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Picks the week days of a reminder. The seven days are the list the calling screen stored in the
 * user defaults (under the key its flag extra names); each check writes the list back at once, and
 * the caller reads it again in its onResume and arms the alarms of the checked days.
 */
public class DaySelectionActivity extends BaseActivity {

    private String key;
    private ArrayList<WeekdayEntity> weekdayEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_day_selection);

        key = preferenceKey();
        String stored = Util.getStringFromUserDefaults(this, key);
        if (stored != null && !stored.isEmpty()) {
            weekdayEntities = new Gson().fromJson(stored, new TypeToken<ArrayList<WeekdayEntity>>() {
            }.getType());
        }

        String hexColor = hexColor();
        if (hexColor != null && !hexColor.isEmpty()) {
            getRootView().setBackgroundColor(Color.parseColor(hexColor));
        }

        LinearLayout llDays = findViewById(R.id.llDays);
        int rowHeight = getResources().getDimensionPixelSize(R.dimen.reminders_day_row_height);
        for (WeekdayEntity day : weekdayEntities) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(day.getName());
            checkBox.setTextColor(Color.WHITE);
            checkBox.setChecked(day.isSelected());
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                day.setSelected(checked);
                Util.saveStringToUserDefaults(this, key, new Gson().toJson(weekdayEntities));
            });
            llDays.addView(checkBox, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getRootView(), getString(R.string.days_of_the_week), hexColor());
        setIconLeft(getRootView(), R.drawable.back, v -> finish());
    }

    /**
     * The user-defaults key of the day list, from the caller's flag: the program's list (a
     * universal program's list is per web_slug), the gratitude diary's, or without a flag the
     * mindfulness program's.
     */
    protected String preferenceKey() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("is_gratitude_reminder", false)) return Constants.GratitudeReminderWeekDays;
        if (intent.getBooleanExtra("is_fundamental_reminder", false)) return Constants.FundamentalReminderWeekDays;
        if (intent.getBooleanExtra("is_anxiety_reminder", false)) return Constants.AnxietyReminderWeekDays;
        if (intent.getBooleanExtra("is_caminho_reminder", false)) return Constants.CaminhoReminderWeekDays;
        if (intent.getBooleanExtra("is_mindfulfamily_reminder", false)) return Constants.MindfulFamilyReminderWeekDays;
        if (intent.getBooleanExtra("is_cultivating_reminder", false)) return Constants.CultivatingReminderWeekDays;
        if (intent.getBooleanExtra("is_sono_reminder", false)) return Constants.SonoReminderWeekDays;
        if (intent.getBooleanExtra("is_universal_reminder", false)) {
            return Constants.UniversalReminderWeekDays + "_" + intent.getStringExtra("web_slug");
        }
        return Constants.MindfulReminderWeekDays;
    }

    /** The program's colour ("#RRGGBB") for the screen, or null for the app's. */
    protected String hexColor() {
        return getIntent().getStringExtra("hexColor");
    }
}
