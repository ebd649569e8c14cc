/*
 * Builds zero-padded hour (00–23) and minute (00–59) labels for the picker wheels, and converts a
 * selected pair of wheel positions into a duration in milliseconds, emitted once through a
 * single-shot event.
 */
package br.com.torlerel.feature_relaxing_environment.customTimer.presentation

import androidx.lifecycle.ViewModel
import br.com.torlerel.app_common.presentation.SingleLiveEvent

class RelaxingEnvironmentCustomTimerViewModel: ViewModel() {
    private val _setHoursLiveEvent = SingleLiveEvent<List<String>>()
    val setHoursLiveEvent = _setHoursLiveEvent

    private val _setMinutesLiveEvent = SingleLiveEvent<List<String>>()
    val setMinutesLiveEvent = _setMinutesLiveEvent

    private val _backToDetailsFragment = SingleLiveEvent<Long>()
    val backToDetailsFragment = _backToDetailsFragment

    private val hours: MutableList<String> = mutableListOf()
    private val minutes: MutableList<String> = mutableListOf()

    fun initializeTimePicker() {
        for (i in 0..23) {
            hours.add(i.toString().toTimeFormat())
        }
        for (i in 0..59) {
            minutes.add(i.toString().toTimeFormat())
        }
        _setHoursLiveEvent.postValue(hours)
        _setMinutesLiveEvent.postValue(minutes)
    }

    /**
     * Left-pads single digits with a zero, so "5" becomes "05"; the string must parse as an
     * integer.
     */
    private fun String.toTimeFormat(): String {
        return if (this.toInt() < 10) {
            "0$this"
        } else {
            this
        }
    }

    /**
     * Positions must lie within the lists, so initializeTimePicker has to run first; for example,
     * positions 1 and 30 give (3600 + 1800) * 1000 = 5,400,000 ms.
     */
    fun getSelectedTime(hourPosition: Int, minutePosition: Int) {
        val hour = hours[hourPosition]
        val minute = minutes[minutePosition]

        _backToDetailsFragment.postValue(((hour.toLong() * 60 * 60) + (minute.toLong() * 60)) * 1000)
    }

}
