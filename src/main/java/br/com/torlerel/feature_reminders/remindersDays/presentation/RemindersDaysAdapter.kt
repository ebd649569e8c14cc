/*
 * Feeds a fixed list of week-day models into a RecyclerView, one card per entry. Every view holder
 * gets the same selection callback, and onBindViewHolder hands it the model at the given position.
 * The adapter has no way to swap its list, so the fragment builds a new adapter for each update.
 */
package br.com.torlerel.feature_reminders.remindersDays.presentation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.feature_reminders.databinding.RemindersDaySelectionCardBinding
import br.com.torlerel.feature_reminders.remindersDays.presentation.model.RemindersDaysUiModel

class RemindersDaysAdapter(
    private val daysList: List<RemindersDaysUiModel>,
    private val selectedItemCallback: (RemindersDaysUiModel) -> Unit
) : RecyclerView.Adapter<RemindersAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemindersAdapterViewHolder {
        val viewBinding = RemindersDaySelectionCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder, including recycled ones, reports taps to the same callback.
        return RemindersAdapterViewHolder(viewBinding, selectedItemCallback)
    }

    override fun onBindViewHolder(holder: RemindersAdapterViewHolder, position: Int) {
        holder.bindView(daysList[position])
    }

    override fun getItemCount(): Int {
        return daysList.size
    }
}
