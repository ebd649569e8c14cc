/*
 * Runs the daily gratitude reminder page. onViewCreated binds the views and stores a default day
 * list if none exists. It then puts the wheels on the saved time and paints the page on or off.
 * onResume parses that day list into weekdayEntities and shows the chosen days. onDestroyView
 * reads the wheels and, when the page is on, arms an Alarm for each selected day, so the page
 * needs onResume to have filled weekdayEntities first.
 */
package br.com.torlerel.gratitude.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.torlerel.R
import br.com.torlerel.activity.DaySelectionActivity
import br.com.torlerel.entity.WeekdayEntity
import br.com.torlerel.helper.Alarm
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Util
import br.com.torlerel.util.Constants
import com.aigestudio.wheelpicker.WheelPicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The reminder page of the diary info: DailyGratitudeRememberActivity's daily gratitude reminder as
 * a page. The time stored under "gratitude_alarm_week_day_" doubles as the on/off flag (non-empty
 * "hour:minutes" is on); switching off clears it at once, while an "on" time and the weekday alarms
 * are saved when the page's view goes away.
 */
class DailyGratitudeRememberFragment : Fragment() {

    companion object {
        fun newInstance(): DailyGratitudeRememberFragment = DailyGratitudeRememberFragment()
    }

    private lateinit var btOn: Button
    private lateinit var btOff: Button
    private lateinit var rlRemember: RelativeLayout
    private lateinit var wpHour: WheelPicker
    private lateinit var wpMinutes: WheelPicker
    private lateinit var btRemember: Button
    private lateinit var tvDays: TextView
    /**
     * Null until onResume parses the JSON stored under Constants.GratitudeReminderWeekDays. Each
     * entity's id becomes the end of its alarm key, and its alarmId becomes the alarm's request
     * code.
     */
    private var weekdayEntities: ArrayList<WeekdayEntity>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_daily_gratitude_remember, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BaseActivity)?.eventLogs(requireContext(), getString(R.string.sc_daily_gratitude_reminder))

        btOn = view.findViewById(R.id.btOn)
        btOff = view.findViewById(R.id.btOff)
        rlRemember = view.findViewById(R.id.rlRemember)
        wpHour = view.findViewById(R.id.wpHour)
        wpMinutes = view.findViewById(R.id.wpMinutes)
        btRemember = view.findViewById(R.id.btRemember)
        tvDays = view.findViewById(R.id.tvDays)
        btOn.setOnClickListener { enable() }
        // btRemember is shown only while the page is off, as a second way to switch the page on.
        btRemember.setOnClickListener { enable() }
        btOff.setOnClickListener { disable() }

        val weekDays = Util.getStringFromUserDefaults(requireContext(), Constants.GratitudeReminderWeekDays)
        // On first use the default days from WeekdayEntity.getGratitudeDays are stored, so that
        // onResume and DaySelectionActivity both find a list to read.
        if (weekDays.isNullOrEmpty()) {
            Util.saveStringToUserDefaults(requireContext(), Constants.GratitudeReminderWeekDays,
                Gson().toJson(WeekdayEntity.getGratitudeDays(requireContext())))
        }

        // These defaults hold unless a saved time below matches entries of the wheels' arrays.
        wpHour.setSelectedItemPosition(7)
        wpMinutes.setSelectedItemPosition(0)

        view.findViewById<View>(R.id.rlWeekDays).setOnClickListener {
            startActivity(Intent(requireContext(), DaySelectionActivity::class.java)
                .putExtra("is_gratitude_reminder", true))
        }

        // Each part of the saved "hour:minutes" is matched as text against the wheels' arrays.
        val time = Util.getStringFromUserDefaults(requireContext(), "gratitude_alarm_week_day_")
        if (!time.isNullOrEmpty()) {
            val timeSplit = time.split(":")
            val hours = resources.getStringArray(R.array.ArrayHours)
            val minutes = resources.getStringArray(R.array.ArrayMinutes)
            // When nothing matches, indexOfFirst gives -1, takeIf turns it into null and the wheel
            // keeps its default. For example, with "07:30" saved, the index of the "07" entry is
            // selected if the array has one.
            hours.indexOfFirst { it.equals(timeSplit[0], ignoreCase = true) }
                .takeIf { it >= 0 }?.let { wpHour.setSelectedItemPosition(it) }
            // getOrNull(1) is null for a saved value without a colon, and null matches no entry.
            minutes.indexOfFirst { it.equals(timeSplit.getOrNull(1), ignoreCase = true) }
                .takeIf { it >= 0 }?.let { wpMinutes.setSelectedItemPosition(it) }
            // This only repaints the page; the alarms stay as they were until onDestroyView.
            enable()
        } else {
            disable()
        }
    }

    /** Reloaded on every resume, since DaySelectionActivity may have changed the stored days. */
    override fun onResume() {
        super.onResume()
        val weekDays = Util.getStringFromUserDefaults(requireContext(), Constants.GratitudeReminderWeekDays)
        // With nothing stored, the list is empty, so the label shows R.string.nenhum and no alarms
        // are set or cleared.
        weekdayEntities = if (weekDays.isNullOrEmpty()) ArrayList() else
            Gson().fromJson(weekDays, object : TypeToken<ArrayList<WeekdayEntity>>() {}.type)
        val selected = weekdayEntities.orEmpty().filter { it.isSelected }.map { it.smallName }
        // For example, selected short names "Mon" and "Wed" are shown as "Mon, Wed".
        tvDays.text = if (selected.isNotEmpty()) TextUtils.join(", ", selected) else getString(R.string.nenhum)
    }

    /** Changes only the page; the time and alarms are saved in onDestroyView (alpha 1 marks "on"). */
    private fun enable() {
        btOn.setBackgroundResource(R.drawable.around_button_white)
        btOn.setTextColor(Color.parseColor("#E09090"))
        btOff.setBackgroundResource(android.R.color.transparent)
        btOff.setTextColor(Color.parseColor("#FFFFFF"))
        rlRemember.alpha = 1f
        btRemember.visibility = View.GONE
        wpHour.isClickable = true
        wpMinutes.isClickable = true
    }

    /** Takes effect at once: clears the saved time and cancels every weekday's alarm. */
    private fun disable() {
        btOn.setBackgroundResource(android.R.color.transparent)
        btOn.setTextColor(Color.parseColor("#FFFFFF"))
        btOff.setBackgroundResource(R.drawable.around_button_white)
        btOff.setTextColor(Color.parseColor("#E09090"))
        rlRemember.alpha = 0.4f
        btRemember.visibility = View.VISIBLE
        wpHour.isClickable = false
        wpMinutes.isClickable = false

        Util.saveStringToUserDefaults(requireContext(), "gratitude_alarm_week_day_", "")
        weekdayEntities?.forEach {
            // The keys end in the day's id, and Alarm reads a final digit from 1 to 7 as the
            // Calendar week day, which makes each alarm weekly.
            Alarm.clearAlarmCustom(requireContext(), "gratitude_alarm_week_day_" + it.id, it.alarmId)
        }
    }

    override fun onDestroyView() {
        // Comparing the float exactly works because this class sets alpha only to 1f or 0.4f.
        if (rlRemember.alpha == 1f) {
            // The same arrays that restored the wheels are read here, so the saved "hour:minutes"
            // text matches their entries on the next restore.
            val hour = resources.getStringArray(R.array.ArrayHours)[wpHour.currentItemPosition]
            val minutes = resources.getStringArray(R.array.ArrayMinutes)[wpMinutes.currentItemPosition]
            Util.saveStringToUserDefaults(requireContext(), "gratitude_alarm_week_day_", "$hour:$minutes")
            // All weekday alarms are cancelled first, so days no longer selected lose theirs.
            weekdayEntities?.forEach {
                Alarm.clearAlarmCustom(requireContext(), "gratitude_alarm_week_day_" + it.id, it.alarmId)
            }
            weekdayEntities?.filter { it.isSelected }?.forEach {
                // Each selected day gets its own weekly alarm at the chosen time, told apart from
                // the others by its alarmId.
                Alarm.saveAlarmCustom(requireContext(), "$hour:$minutes", "gratitude_alarm_week_day_" + it.id, it.alarmId)
            }
        }
        super.onDestroyView()
    }
}
