/*
 * Keeps the reminder screen's list of week days and tracks which ones are checked.
 * createDefaultFullWeekDays must run first, because the other methods act only on the list it
 * publishes. Each day's position doubles as its index in that list.
 */
package br.com.torlerel.feature_reminders.remindersDays.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.torlerel.feature_reminders.remindersDays.presentation.model.RemindersDaysUiModel

class RemindersDaysViewModel : ViewModel() {

    var selectedMinutes: Int? = null
    var selectedHours: Int? = null
    var selectedButton: Boolean? = false

    private var _fullWeekDaysLiveData = MutableLiveData<List<RemindersDaysUiModel>>()
    val fullWeekDaysLiveData: LiveData<List<RemindersDaysUiModel>> get() = _fullWeekDaysLiveData

    /**
     * Each name's array index becomes its position, so seven names give positions 0 to 6, all
     * unchecked.
     */
    fun createDefaultFullWeekDays(stringArray: Array<String>) {
        val list = stringArray.toList().mapIndexed { index, weekDay ->
            RemindersDaysUiModel(
                position = index,
                weekDay = weekDay,
                checkBox = false
            )
        }
        _fullWeekDaysLiveData.value = list
    }

    fun insertSelectedDay(clickedDay: RemindersDaysUiModel) {
        val position = clickedDay.position
        // Flips the flag on the stored element itself rather than publishing a new list; nothing
        // happens while no list is set.
        fullWeekDaysLiveData.value?.let { fullWeekDays ->
            fullWeekDays[position].checkBox = !fullWeekDays[position].checkBox
        }
    }

    /**
     * Returns the positions of checked days in list order, so checks at 1 and 3 give [1, 3]; the
     * result is empty when no list exists.
     */
    fun getDaysSelected(): ArrayList<Int> {
        val list = ArrayList<Int>()
        fullWeekDaysLiveData.value?.let { fullWeekDays ->
            val fullWeekDaysFiltered = fullWeekDays.filter {
                it.checkBox
            }
            list.addAll(fullWeekDaysFiltered.map { it.position })
        }
        return list
    }

    /**
     * Only sets days to checked and never clears the others; a null argument changes nothing.
     */
    fun setDaysSelected(selectedDays: ArrayList<Int>?) {
        fullWeekDaysLiveData.value?.let { fullWeekDays ->
            selectedDays?.forEach {
                fullWeekDays[it].checkBox = true
            }
        }
    }
}
