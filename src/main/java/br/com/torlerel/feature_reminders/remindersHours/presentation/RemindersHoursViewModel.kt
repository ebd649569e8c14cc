/*
 * Holds the state of a reminder-hours screen: whether the yes button is on, a chosen hour and
 * minute pair, and a list of chosen day numbers, each exposed read-only as LiveData. setScreenData
 * fills them either from a Bundle of earlier user choices or, without one, from stored data looked
 * up on the IO dispatcher by programName, which must be assigned before that call. The remaining
 * methods pass through to the two timestamp converters and the use case. Background work updates
 * state with postValue, while setButtonSelection sets value directly and so must run on the main
 * thread.
 */
package br.com.torlerel.feature_reminders.remindersHours.presentation

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torlerel.feature_reminders.RemindersConstants
import br.com.torlerel.feature_reminders.remindersHours.domain.useCase.RemindersHoursDaysToTimestamp
import br.com.torlerel.feature_reminders.remindersHours.domain.useCase.RemindersHoursTimeToTimestamp
import br.com.torlerel.feature_reminders.remindersHours.domain.useCase.RemindersHoursUseCase
import br.com.torlerel.feature_reminders.remindersHours.presentation.mapper.toRemindersHoursDomainModel
import br.com.torlerel.feature_reminders.remindersHours.presentation.model.RemindersHoursUiModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemindersHoursViewModel(
    private val remindersHoursTimeToTimestamp: RemindersHoursTimeToTimestamp,
    private val remindersHoursDaysToTimestamp: RemindersHoursDaysToTimestamp,
    private val remindersHoursUseCase: RemindersHoursUseCase
) : ViewModel() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; only the
     * no-arguments path of setScreenData reads it.
     */
    lateinit var programName: String

    private val _isButtonYesSelected = MutableLiveData(false)
    val isButtonYesSelected: LiveData<Boolean> get() = _isButtonYesSelected

    /**
     * Has no starting value, so observers receive nothing until the Bundle or stored data posts a
     * pair.
     */
    private val _timeSelected = MutableLiveData<Pair<Int, Int>>()
    val timeSelected: LiveData<Pair<Int, Int>> get() = _timeSelected

    private val _daysSelectedLive = MutableLiveData<List<Int>>()
    val daysSelectedLive: LiveData<List<Int>> get() = _daysSelectedLive

    fun setScreenData(arguments: Bundle?) {
        // When arguments are present, the stored data is never consulted.
        if (arguments != null) setScreenUsingUserSelectedData(arguments)
        else {
            // Posted before the lookup starts, so stored days, when found, are posted over this
            // empty default (a later post replaces one not yet delivered).
            setDefaultWeekDays()
            viewModelScope.launch(Dispatchers.IO) {
                val selectedDaysInDB = getDaysSelectedDB(programName)
                // A null or empty stored list leaves the empty days default in place and leaves
                // the time and button untouched.
                if (!selectedDaysInDB.isNullOrEmpty()) setScreenUsingDB(selectedDaysInDB)
            }
        }
    }

    private fun setScreenUsingUserSelectedData(arguments: Bundle) {
        // Missing keys fall back to Bundle defaults: getBoolean gives false and getInt gives 0, so
        // an absent time becomes Pair(0, 0), and an absent days list is null and is not posted.
        val selectedDays = arguments.getIntegerArrayList("selectedDays")
        val buttonSelected = arguments.getBoolean("selectedButton")
        val hours = arguments.getInt("selectedHours")
        val minutes = arguments.getInt("selectedMinutes")

        selectedDays?.let { _daysSelectedLive.postValue(it) }
        _timeSelected.postValue(Pair(hours, minutes))
        _isButtonYesSelected.postValue(buttonSelected)
    }

    private fun setScreenUsingDB(selectedDaysInDB: List<Int>) {
        _daysSelectedLive.postValue(selectedDaysInDB)
        // Finding stored days switches the yes button on.
        _isButtonYesSelected.postValue(true)
        // Runs inside the IO coroutine, because it is only reached from setScreenData's launch
        // block.
        val programEntity = remindersHoursUseCase.getProgramEntity(programName)
        _timeSelected.postValue(Pair(programEntity.hours, programEntity.minutes))
    }

    private fun setDefaultWeekDays() {
        _daysSelectedLive.postValue(RemindersConstants.emptyArrayList)
    }

    private fun getDaysSelectedDB(programName: String): List<Int>? {
        return remindersHoursUseCase.getDaysSelectedDB(programName)
    }

    fun setButtonSelection(buttonState: Boolean) {
        _isButtonYesSelected.value = buttonState
    }

    /**
     * The UI model is mapped to the domain model before the use case saves it; the caller supplies
     * the coroutine.
     */
    suspend fun saveAlarm(remindersHoursUiModel: RemindersHoursUiModel) {
        remindersHoursUseCase.saveAlarm(remindersHoursUiModel.toRemindersHoursDomainModel())
    }

    fun timeToTimestamp(timeSelected: Pair<Int, Int>) =
        remindersHoursTimeToTimestamp.timeToTimestamp(timeSelected)

    fun daysSelectedToTimestamp(daysSelected: List<Int>) =
        remindersHoursDaysToTimestamp.daysSelectedToTimestamp(daysSelected)

    // Cancels the eight consecutive alarm ids that start at idTimes10
    fun cancelProgramAlarms(idTimes10: Int) {
        // Waits until the rows are deleted: the save that follows in onStop must not be undone by
        // deletes still running beside it.
        runBlocking {
            var counter = 0
            // The counter starts at 0 and rises on each pass, so idTimes10 = 30 cancels ids 30
            // through 37.
            for (i in 0 until 8) {
                remindersHoursUseCase.cancelProgramAlarms(counter++ + idTimes10)
            }
        }
    }
}
