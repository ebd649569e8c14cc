/*
 * Schedules two one-time reminders, but only on the first run. A flag in user defaults blocks
 * repeats. Alarms for now plus 30 minutes and now plus 6 hours are then saved through
 * Alarm.saveAlarmCustom as "H:M" strings.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Alarm
import br.com.torlerel.helper.Util
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import java.util.Date

class SetAlarmInitial : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {

        if(!Util.getBooleanFromUserDefaults(context, "install_login_alarm_30m")){
            // The flag is set before the alarms are saved, so a failure while scheduling still
            // prevents a later retry.
            Util.saveBooleanToUserDefaults(context, "install_login_alarm_30m", true)

            var calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.MINUTE, 30)
            calendar.time

            // Minutes are not zero-padded, so 9:35 plus 30 minutes gives "10:5".
            var horaAlarm = "${calendar.get(Calendar.HOUR_OF_DAY)}:${calendar.get(Calendar.MINUTE)}"

            Alarm.saveAlarmCustom(context, horaAlarm,
                "install_login_alarm_30m", 2)

            var calendar2 = Calendar.getInstance()
            calendar2.time = Date()
            // Adding hours rolls past midnight, so 21:10 gives "3:10"; only the hour and minute
            // are kept, and the date is dropped.
            calendar2.add(Calendar.HOUR_OF_DAY, 6)
            calendar2.time

            var horaAlarm2 = "${calendar2.get(Calendar.HOUR_OF_DAY)}:${calendar2.get(Calendar.MINUTE)}"

            Alarm.saveAlarmCustom(context, horaAlarm2,
                "install_login_alarm_6h", 3)
        }

        result.success(null)
    }
}
