/*
 * Binds one week-day card: the check icon follows the model's checkBox flag and the text shows its
 * weekDay resource. The icon's drawable id is also stored in the view's tag, because a tap flips
 * the icon by reading that tag rather than the model. A tap first hands the bound model to the
 * callback and then toggles the icon on screen, so the callback's owner must keep track of the
 * selection itself.
 */
package br.com.torlerel.feature_reminders.remindersDays.presentation

import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.feature_reminders.R
import br.com.torlerel.feature_reminders.databinding.RemindersDaySelectionCardBinding
import br.com.torlerel.feature_reminders.remindersDays.presentation.model.RemindersDaysUiModel

class RemindersAdapterViewHolder(
    private val viewHolderBinding: RemindersDaySelectionCardBinding,
    private val selectedItemCallback: (RemindersDaysUiModel) -> Unit
) : RecyclerView.ViewHolder(viewHolderBinding.root) {

    fun bindView(remindersDaysUiModel: RemindersDaysUiModel) {
        viewHolderBinding.apply {
            if (remindersDaysUiModel.checkBox) {
                remindersDaySelectionCheck.setImageResource(R.drawable.reminders_ic_check)
                // The tag mirrors the shown drawable so that changeCheckBoxState can tell which
                // icon is displayed.
                remindersDaySelectionCheck.tag = R.drawable.reminders_ic_check
            } else {
                remindersDaySelectionCheck.setImageResource(R.drawable.reminders_ic_unchecked)
                remindersDaySelectionCheck.tag = R.drawable.reminders_ic_unchecked
            }
            remindersDaySelectionText.setText(remindersDaysUiModel.weekDay)
            // The listener is replaced on each bind, so a recycled card reports the model it
            // currently shows.
            remindersCardSelection.setOnClickListener {
                selectedItemCallback(remindersDaysUiModel)
                // Toggles only the icon; nothing here changes the model's checkBox flag.
                changeCheckBoxState()
            }
        }
    }

    private fun changeCheckBoxState() {
        with(viewHolderBinding.remindersDaySelectionCheck) {
            // The tag holds a boxed Int; it is compared by value against the drawable ids.
            val imageRes = tag
            when (imageRes) {
                R.drawable.reminders_ic_check -> {
                    setImageResource(R.drawable.reminders_ic_unchecked)
                    tag = R.drawable.reminders_ic_unchecked
                }
                R.drawable.reminders_ic_unchecked -> {
                    setImageResource(R.drawable.reminders_ic_check)
                    tag = R.drawable.reminders_ic_check
                }
                else -> {
                    // Any other tag, for example null, falls back to the unchecked icon.
                    setImageResource(R.drawable.reminders_ic_unchecked)
                    tag = R.drawable.reminders_ic_unchecked
                }
            }
        }
    }

}
