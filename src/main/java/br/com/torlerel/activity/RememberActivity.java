/*
 * Lets the user turn a daily reminder on or off and choose its hour and minute on two wheel
 * pickers. On open, a stored "hour:minute" string selects the matching wheel items and switches
 * the reminder on; without one the screen starts in the off state. The on/off state lives in the
 * timer panel's alpha: 1 when on, 0.4 when off. onDestroy saves the chosen time only when the
 * alpha is 1, while turning the reminder off clears the stored alarm at once.
 */
package br.com.torlerel.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.torlerel.R;
import br.com.torlerel.helper.Alarm;
import br.com.torlerel.helper.BaseActivity;

import com.aigestudio.wheelpicker.WheelPicker;

public class RememberActivity extends BaseActivity {


    private Button reminderActivityOnButton;
    private Button reminderActivityOffButton;
    private ViewGroup reminderActivityTimer;
    private WheelPicker wheelPickerHour;
    private WheelPicker wheelPickerMinutes;

    boolean isAlertChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_remember);


        eventLogs(this, getString(R.string.sc_reminder_set));


        reminderActivityOnButton = findViewById(R.id.reminderActivityOnButton);
        reminderActivityOnButton.setOnClickListener(v -> enable());

        reminderActivityOffButton = findViewById(R.id.reminderActivityOffButton);
        reminderActivityOffButton.setOnClickListener(v -> disable());

        reminderActivityTimer = findViewById(R.id.reminderActivityTimer);

        wheelPickerHour = findViewById(R.id.wheelPickerHour);
        wheelPickerMinutes = findViewById(R.id.wheelPickerMinutes);
        // Defaults shown before any stored time is read: hour item 7 and minute item 0.
        wheelPickerHour.setSelectedItemPosition(7);
        wheelPickerMinutes.setSelectedItemPosition(0);

        isAlertChecked = Alarm.alarmDefaultIsEnable(this);

        String alarmday = Alarm.getAlarmCustom(this, Alarm.class.toString());

        if (alarmday != null) {
            // The stored value is split on ":". parts[0] is matched against the hour items and
            // parts[1] against the minute items, ignoring case. A part with no match leaves that
            // wheel at its default.
            String[] parts = alarmday.split(":");

            int pos1 = 0;
            int pos2 = 0;

            String[] hourArray = getResources().getStringArray(R.array.ArrayHours);
            String[] minutesArray = getResources().getStringArray(R.array.ArrayMinutes);

            for (int i = 0; i < hourArray.length; i++) {
                if (hourArray[i].equalsIgnoreCase(parts[0])) {
                    pos1 = i;
                    wheelPickerHour.setSelectedItemPosition(pos1);
                    break;
                }
            }

            for (int i = 0; i < minutesArray.length; i++) {
                if (minutesArray[i].equalsIgnoreCase(parts[1])) {
                    pos2 = i;
                    wheelPickerMinutes.setSelectedItemPosition(pos2);
                    break;
                }
            }

            // A stored time means the reminder is on.
            enable();
        } else {
            disable();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getRootView(), getString(R.string.txt_lembretes), R.color.colorPrimaryDark);
        setIconLeft(getRootView(), R.drawable.back, v -> onBackPressed());

    }

    private void enable() {
        reminderActivityOnButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        reminderActivityOnButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        reminderActivityOffButton.setTextColor(getResources().getColor(R.color.white));
        reminderActivityOffButton.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        reminderActivityTimer.setAlpha(1f);
        // New listeners replace the old ones each time the state changes.
        wheelPickerHour.setOnWheelChangeListener(setWheelChangeListener(wheelPickerHour, true));
        wheelPickerMinutes.setOnWheelChangeListener(setWheelChangeListener(wheelPickerMinutes, true));
    }

    private void disable() {
        reminderActivityOnButton.setTextColor(getResources().getColor(R.color.white));
        reminderActivityOnButton.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        reminderActivityOffButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        reminderActivityOffButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        // The reduced alpha marks the off state that onDestroy checks.
        reminderActivityTimer.setAlpha(0.4f);
        wheelPickerHour.setOnWheelChangeListener(setWheelChangeListener(wheelPickerHour, false));
        wheelPickerMinutes.setOnWheelChangeListener(setWheelChangeListener(wheelPickerMinutes, false));
        // Turning the reminder off removes the stored alarm right away instead of waiting for
        // onDestroy.
        Alarm.clearAlarmCustom(this, Alarm.class.toString(), 1);
    }

    private WheelPicker.OnWheelChangeListener setWheelChangeListener(WheelPicker wheelPicker, boolean enabled) {
        return new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
                // While the reminder is off, any scroll snaps the wheel back to its current item,
                // so the wheels cannot be changed.
                if (!enabled) {
                    wheelPicker.setSelectedItemPosition(wheelPicker.getCurrentItemPosition());
                }
            }

            @Override
            public void onWheelSelected(int position) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                if (!enabled) {
                    wheelPicker.setSelectedItemPosition(wheelPicker.getCurrentItemPosition());
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is saved unless the reminder is on; in the off state disable has already cleared
        // the alarm.
        if (reminderActivityTimer.getAlpha() != 1f) return;
        String hour = getResources().getStringArray(R.array.ArrayHours)[wheelPickerHour.getCurrentItemPosition()];
        String minute = getResources().getStringArray(R.array.ArrayMinutes)[wheelPickerMinutes.getCurrentItemPosition()];



        // The item texts at the current positions are joined as "H:M", the same form that onCreate
        // splits on ":".
        String dailytime = hour + ":" + minute;
        Alarm.saveAlarmCustom(this, dailytime, Alarm.class.toString(), 1);

    }
}
