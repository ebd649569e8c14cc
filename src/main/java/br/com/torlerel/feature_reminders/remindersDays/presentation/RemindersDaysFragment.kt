/*
 * Lets the user pick week days for a reminder, then moves on to the hours screen with the choice.
 * Arguments bring the selected days, hours, minutes and a button flag; the view model keeps the
 * hours, minutes and flag and is given the week-day names and the passed days. Its
 * fullWeekDaysLiveData list is shown through a new adapter on each emission, and taps feed each
 * day back into the view model. The toolbar back icon and the system back button both send all
 * values onward under the same keys.
 */
package br.com.torlerel.feature_reminders.remindersDays.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import br.com.torlerel.feature_reminders.R
import br.com.torlerel.feature_reminders.RemindersConstants
import br.com.torlerel.feature_reminders.databinding.RemindersDaysFragmentBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class RemindersDaysFragment : Fragment() {

    /**
     * Created on first access from the fragment's layoutInflater and reused as the root in
     * onCreateView.
     */
    private val viewBinding: RemindersDaysFragmentBinding by lazy {
        RemindersDaysFragmentBinding.inflate(layoutInflater)
    }
    internal val viewModel: RemindersDaysViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar()
        setBackgroundColor()
        // Observation starts before setDaysSelected feeds the view model.
        setDaysSelectedObservable()
        setDaysSelected()
        setOnBackPressed()
    }

    private fun setOnBackPressed() {
        // The system back key runs the same navigation as the toolbar icon and carries the current
        // values.
        this.activity?.onBackPressedDispatcher?.addCallback {
            navigateToPreviousFragment()
        }
    }

    private fun setDaysSelectedObservable() {
        viewModel.fullWeekDaysLiveData.observe(viewLifecycleOwner) {
            // Each tap passes the tapped day model to insertSelectedDay.
            viewBinding.remindersDaySelectionRecyclerView.adapter = RemindersDaysAdapter(it) { data ->
                viewModel.insertSelectedDay(data)
            }
        }
    }

    private fun setDaysSelected() {
        // getIntegerArrayList gives null when the key is missing, and so does the safe call when
        // there are no arguments; the null goes to the view model as is.
        val daysSelected = arguments?.getIntegerArrayList(RemindersConstants.SELECTED_DAYS)
        // getInt gives 0 for a missing key, but the value is null when there are no arguments;
        // getBoolean likewise gives false or null.
        viewModel.selectedHours = arguments?.getInt(RemindersConstants.SELECTED_HOURS)
        viewModel.selectedMinutes = arguments?.getInt(RemindersConstants.SELECTED_MINUTES)
        viewModel.selectedButton = arguments?.getBoolean(RemindersConstants.SELECTED_BUTTON)
        // The week-day names are passed before the selected days are applied.
        val weekDays = resources.getStringArray(R.array.ArrayWeekDays)
        viewModel.createDefaultFullWeekDays(weekDays)
        viewModel.setDaysSelected(daysSelected)

    }

    private fun setBackgroundColor() {
        with(viewBinding) {
            val hexColor = activity?.intent?.getBundleExtra(RemindersConstants.EXTRAS)?.getString(
                RemindersConstants.HEX_COLOR
            )
            // Only a non-blank color is parsed; a malformed one makes Color.parseColor throw
            // IllegalArgumentException.
            if (!hexColor.isNullOrBlank()) {
                toolbar.root.setBackgroundColor(Color.parseColor(hexColor))
                remindersDaySelectionRecyclerView.setBackgroundColor(Color.parseColor(hexColor))
                remindersDaysBackground.setBackgroundColor(Color.parseColor(hexColor))
            }
        }
    }

    private fun setToolbar() {
        with(viewBinding.toolbar) {
            leftIconContainer.setOnClickListener {
                navigateToPreviousFragment()
            }
            leftIcon.setImageResource(R.drawable.ic_back_action_bar)
            title.text = getString(R.string.days_of_the_week)
        }
    }

    /**
     * Sends the view model's current days plus the hours, minutes and button flag it received,
     * each possibly null, as extras of the action to the hours screen.
     */
    private fun navigateToPreviousFragment() {
        // The days checked now, possibly none.
        val extras = bundleOf(
            RemindersConstants.SELECTED_DAYS to viewModel.getDaysSelected(),
            RemindersConstants.SELECTED_HOURS to viewModel.selectedHours,
            RemindersConstants.SELECTED_MINUTES to viewModel.selectedMinutes,
            RemindersConstants.SELECTED_BUTTON to viewModel.selectedButton
        )
        findNavController().navigate(
            R.id.action_remindersDaySelectionFragment_to_remindersHoursSelectionFragment,
            extras
        )
    }
}
