/*
 * Lets the user switch a daily gratitude reminder on or off, pick its time on two wheel pickers
 * and see which weekdays it repeats on. The chosen time is stored as an hour:minute string under
 * the gratitude_alarm_week_day_ key. The weekday list is stored as Gson JSON under
 * Constants.GratitudeReminderWeekDays and is edited in DaySelectionActivity. The on or off state
 * lives only in the alpha of rlRemember: enable and disable set it, and onDestroy reads it back.
 * Alarms are scheduled only when the screen is destroyed while switched on, but switching off
 * clears them at once.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.entity.WeekdayEntity;
import br.com.torlerel.helper.Alarm;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.Constants;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DailyGratitudeRememberActivity extends BaseActivity {

    private Button btOn;
    private Button btOff;
    private RelativeLayout rlRemember;
    private WheelPicker wpHour;
    private WheelPicker wpMinutes;
    private Button btRemember;
    /**
     * Weekday list decoded from storage in onResume. It is still null while onCreate runs, so a
     * disable call made from there clears the stored time but no alarms.
     */
    ArrayList<WeekdayEntity> weekdayEntities;
    TextView tvDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_daily_gratitude_remember);

        eventLogs(this, getString(R.string.sc_daily_gratitude_reminder));

        btOn = (Button) findViewById(R.id.btOn);
        btOff = (Button) findViewById(R.id.btOff);
        rlRemember = (RelativeLayout) findViewById(R.id.rlRemember);
        wpHour = (WheelPicker) findViewById(R.id.wpHour);
        wpMinutes = (WheelPicker) findViewById(R.id.wpMinutes);
        btRemember = (Button) findViewById(R.id.btRemember);

        // Seeds the stored weekday list with the defaults from WeekdayEntity.getGratitudeDays when
        // nothing is stored yet, so onResume finds a list to decode.
        String weekDays = Util.getStringFromUserDefaults(this, Constants.GratitudeReminderWeekDays);

        if (weekDays == null || weekDays.isEmpty()) {
            Util.saveStringToUserDefaults(this, Constants.GratitudeReminderWeekDays, new Gson().toJson(WeekdayEntity.getGratitudeDays(this)));
        }

        tvDays = (TextView) findViewById(R.id.tvDays);

        // Defaults to hour position 7 and minute position 0, which a stored time below overrides.
        wpHour.setSelectedItemPosition(7);
        wpMinutes.setSelectedItemPosition(0);

        RelativeLayout rlWeekDays = (RelativeLayout) findViewById(R.id.rlWeekDays);
        rlWeekDays.setOnClickListener(view -> {
            Intent intent = new Intent(this, DaySelectionActivity.class);
            intent.putExtra("is_gratitude_reminder", true);
            startActivity(intent);
        });

        // A non-empty value here means the reminder is on. The value must hold hour and minute
        // separated by a colon, each spelled as in ArrayHours and ArrayMinutes.
        String time = Util.getStringFromUserDefaults(this, "gratitude_alarm_week_day_");

        if (time != null && !time.isEmpty()) {
            String[] timeSplit = time.split(":");
            String[] hours = getResources().getStringArray(R.array.ArrayHours);
            String[] minutes = getResources().getStringArray(R.array.ArrayMinutes);

            // Picks the first wheel position whose label equals the stored part, ignoring case. If
            // none matches, the default position stays.
            for (int i = 0; i < hours.length; i++) {
                if (hours[i].equalsIgnoreCase(timeSplit[0])) {
                    wpHour.setSelectedItemPosition(i);
                    break;
                }
            }

            for (int i = 0; i < minutes.length; i++) {
                if (minutes[i].equalsIgnoreCase(timeSplit[1])) {
                    wpMinutes.setSelectedItemPosition(i);
                    break;
                }
            }

            enable();
        } else {
            disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getRootView(), getString(R.string.txt_lembretes), R.color.colorPrimaryDark);
        setIconRight(getRootView(), R.mipmap.close, v -> finish());

        // Rebuilt on every resume, so weekday changes saved under the same key by
        // DaySelectionActivity show up when the user comes back.
        weekdayEntities = new ArrayList<>();

        String weekDays = Util.getStringFromUserDefaults(this, Constants.GratitudeReminderWeekDays);

        if (weekDays != null && !weekDays.isEmpty()) {
            Type type = new TypeToken<ArrayList<WeekdayEntity>>() {}.getType();
            weekdayEntities = new Gson().fromJson(weekDays, type);
        }

        setSelectedDays();
    }

    /**
     * Joins the short names of selected days; for example, selected entries named Mon and Fri give
     * "Mon, Fri". With no list or nothing selected, it shows the nenhum string.
     */
    private void setSelectedDays() {
        ArrayList<String> strs = new ArrayList<>();
        if (weekdayEntities != null && weekdayEntities.size() > 0) {
            for (int i = 0; i < weekdayEntities.size(); i++) {
                WeekdayEntity entity = weekdayEntities.get(i);
                if (entity.isSelected()) {
                    strs.add(entity.getSmallName());
                }
            }
        }

        if (strs.size() > 0) {
            tvDays.setText(TextUtils.join(", ", strs));
        } else {
            tvDays.setText(getString(R.string.nenhum));
        }
    }

    public void clickOn(View view) {
        enable();
    }

    private void enable() {
        btOn.setBackgroundResource(R.drawable.around_button_white);
        btOn.setTextColor(Color.parseColor("#E09090"));

        btOff.setBackgroundResource(android.R.color.transparent);
        btOff.setTextColor(Color.parseColor("#FFFFFF"));

        // Full alpha is the flag onDestroy checks before saving the time and scheduling alarms.
        rlRemember.setAlpha(1f);

        btRemember.setVisibility(View.GONE);

        wpHour.setClickable(true);
        wpMinutes.setClickable(true);
    }

    public void clickOff(View view) {
        disable();
    }

    private void disable() {
        btOn.setBackgroundResource(android.R.color.transparent);
        btOn.setTextColor(Color.parseColor("#FFFFFF"));

        btOff.setBackgroundResource(R.drawable.around_button_white);
        btOff.setTextColor(Color.parseColor("#E09090"));

        rlRemember.setAlpha(0.4f);

        btRemember.setVisibility(View.VISIBLE);

        wpHour.setClickable(false);
        wpMinutes.setClickable(false);

        // Emptying the stored time makes the next onCreate start in the off state.
        Util.saveStringToUserDefaults(this, "gratitude_alarm_week_day_", "");

        if (weekdayEntities != null && weekdayEntities.size() > 0) {
            for (WeekdayEntity weekdayEntity : weekdayEntities) {
                // Cancels each day's alarm, selected or not, by its prefixed day key and its alarm
                // id.
                Alarm.clearAlarmCustom(this, "gratitude_alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Saves and reschedules only when the panel was left switched on, with alpha exactly 1.
        if (rlRemember.getAlpha() == 1) {
            // Reads the labels at the current wheel positions; for example, positions 7 and 0
            // store ArrayHours[7] + ":" + ArrayMinutes[0].
            String hour = getResources().getStringArray(R.array.ArrayHours)[wpHour.getCurrentItemPosition()];
            String minutes = getResources().getStringArray(R.array.ArrayMinutes)[wpMinutes.getCurrentItemPosition()];

            Util.saveStringToUserDefaults(this, "gratitude_alarm_week_day_", hour + ":" + minutes);

            // Clears every day's alarm first so that days deselected since the last save lose
            // theirs, then the next loop adds one alarm per selected day at the new time.
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(this, "gratitude_alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }

            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    if (weekdayEntity.isSelected()) {
                        Alarm.saveAlarmCustom(this, hour + ":" + minutes, "gratitude_alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                    }
                }
            }
        }
    }
}
