/*
 * Limits how often a callback runs, per subclass. The last run time is stored under the subclass's
 * class string, and the callback runs only when no time is stored or the interval has passed.
 */
package br.com.torlerel.partnerHelper

import android.content.Context
import br.com.torlerel.helper.Util
import java.util.Calendar
import kotlin.math.abs

abstract class TimeConstrained(private val clazz: Class<*>) {

    // Minimum interval between executions, in milliseconds
    private val dayMillis = 82_80_000
    var context: Context? = null

    fun executeIfTimeEnabled(callback: () -> Unit) {
        if (!canExecute()) return
        // The time is stored before the callback runs, so a failing callback still starts a new
        // interval.
        setLastExecution()
        callback()
    }

    private fun setLastExecution() {
        if (context == null) return
        val currentTime = Calendar.getInstance().timeInMillis
        Util.saveLongToUserDefaults(context, clazz.toString(), currentTime)
    }

    private fun getLastExecution() = if (context != null) {
        Util.getLongFromUserDefaults(context, clazz.toString()) ?: 0L
    } else 0L

    private fun canExecute(): Boolean {
        val lastExecutionTime = getLastExecution()
        if (lastExecutionTime == 0L) return true
        val diff = Calendar.getInstance().timeInMillis - lastExecutionTime
        // abs also blocks a stored time that lies in the future. 82,800,000 ms is 23 hours.
        return abs(diff) >= dayMillis
    }
}
