/*
 * Lets the user turn reminders for a program on or off, pick an hour and minute on two wheel
 * pickers, and open a day selection screen. Program settings come from the hosting activity's
 * "extras" bundle, read in onCreate before any view exists. Observers on the view model's LiveData
 * then drive the wheels, the day summary text and the yes/no styling. Changes are not saved as
 * they happen: onStop cancels the program's alarms and, when yes is selected, schedules new ones
 * through RemindersHoursHelper using the wheel positions and the day list.
 */
package br.com.torlerel.feature_reminders.remindersHours.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import br.com.torlerel.feature_reminders.R
import br.com.torlerel.feature_reminders.databinding.RemindersHoursFragmentBinding
import br.com.torlerel.feature_reminders.databinding.RemindersWheelPickerBinding
import br.com.torlerel.feature_reminders.remindersHours.presentation.helper.RemindersHoursHelper
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin supplies the view model and, through KoinComponent, the injected helper.
 */
class RemindersHoursFragment : Fragment(),KoinComponent {
    private val viewBinding by lazy { RemindersHoursFragmentBinding.inflate(layoutInflater) }
    private val viewModel: RemindersHoursViewModel by viewModel()
    /**
     * Hex color used for the screen background, the buttons, the toolbar, the status bar and the
     * selected button's text. It falls back to this value when no extras bundle exists.
     */
    private var mainColor:String = "#E09090"
    private val remindersHoursHelper: RemindersHoursHelper by inject()
    private var webSlug = ""
    /**
     * Kept so setButtonSelected can resolve colors. That method does nothing while this is still
     * null.
     */
    private var remindersHoursContext: Context?= null
    private var language = ""
    /**
     * Must be assigned before it is read, or the delegate throws. getInfoFromBundle assigns it in
     * onCreate, which runs before onStop reads it.
     */
    private var programId by Delegates.notNull<Int>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return viewBinding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The settings come from the activity's intent, not from the fragment arguments. The
        // arguments hold the time and button state handed between screens.
        val extrasBundle = activity?.intent?.getBundleExtra("extras")
        getInfoFromBundle(extrasBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is stored before setObservables so the button observer can style the buttons
        // on its first delivery.
        remindersHoursContext = requireContext()
        // This must run before applyBinding, because applyBinding replaces the default title set
        // here with the program name.
        setToolbarBinding()
        applyBinding()
        setObservables()

        // Missing keys read as 0, so a bundle with no time moves both wheels to position 0.
        arguments?.let {
            updateWheelPicker(it.getInt("selectedHours"), it.getInt("selectedMinutes"))
        }
        setupColors()
        setOnBackPressed()
        viewModel.setScreenData(arguments)
    }

    private fun getInfoFromBundle(extrasBundle: Bundle?) {
        viewModel.programName = (extrasBundle?.getString("programName", getString(R.string.reminders_screen_title)) ?: getString(R.string.reminders_screen_title))
        // With a null bundle, the safe call yields null and toString turns it into "null". The
        // next check replaces that with the default color.
        mainColor = extrasBundle?.getString("hexColor","#E09090").toString()
        if(extrasBundle == null){
            mainColor = "#E09090"
        }
        // Defaults to 20 when the bundle or the key is missing.
        programId = extrasBundle?.getInt("programId", 20) ?: 20
        webSlug = extrasBundle?.getString("web_slug", "RemindersDefaultAlarm") ?: "RemindersDefaultAlarm"
        // An empty string means no language was passed in. It is forwarded unchanged to
        // startAlarmConfig.
        language = extrasBundle?.getString("app_language") ?: ""
    }

    /**
     * The hours and minutes are used directly as item positions on the wheels.
     */
    private fun updateWheelPicker(hours: Int, minutes: Int) {
        viewBinding.remindersTimerHoursAndMinutes.remindersWheelPickerHour.selectedItemPosition =
            hours
        viewBinding.remindersTimerHoursAndMinutes.remindersWheelPickerMinutes.selectedItemPosition =
            minutes
    }

    private fun setObservables() {
        viewModel.timeSelected.observe(viewLifecycleOwner) { pair ->
            viewBinding.remindersTimerHoursAndMinutes.remindersWheelPickerHour.selectedItemPosition =
                pair.first
            viewBinding.remindersTimerHoursAndMinutes.remindersWheelPickerMinutes.selectedItemPosition =
                pair.second
        }

        // The day list is deduplicated here and sorted in convertIntToWeekDays. The list's
        // toString output then has its brackets stripped. For example, with English names, [3, 1,
        // 1] becomes [1, 3] and then "Mon, Wed".
        viewModel.daysSelectedLive.observe(viewLifecycleOwner) { daysSelected ->
            if (daysSelected.isEmpty()) viewBinding.remindersDaysSelected.text = getString(R.string.None)
            else viewBinding.remindersDaysSelected.text = convertIntToWeekDays(daysSelected.distinct()).toString()
                .replace("[", "").replace("]", "")
        }
        viewModel.isButtonYesSelected.observe(viewLifecycleOwner) { buttonYesIsSelected ->
            setButtonSelected(buttonYesIsSelected)
        }
    }

    /**
     * Alarms are always cleared when the screen stops, so choosing no and leaving removes the
     * program's reminders. They are set again only when yes is selected.
     */
    override fun onStop() {
        super.onStop()
        cancelAlarm()
        if (viewModel.isButtonYesSelected.value == true) {
            saveAlarm()
        }
    }

    private fun cancelAlarm() {
        // Both the scheduled alarms and their saved rows (ids from programId times ten on).
        remindersHoursHelper.cancelAlarms(requireContext(), programId)
    }

    private fun applyBinding() {
        if (viewModel.programName.isNotEmpty()) viewBinding.toolbar.title.text =
            viewModel.programName
        else viewBinding.toolbar.title.text  = getString(R.string.reminders_screen_title).toString()

        // The buttons only update the view model. The isButtonYesSelected observer applies the
        // styling.
        viewBinding.remindersBtnNo.setOnClickListener {
            viewModel.setButtonSelection(false)
        }

        viewBinding.remindersBtnYes.setOnClickListener {
            viewModel.setButtonSelection(true)
        }

        viewBinding.remindersWeekDays.setOnClickListener {
            navigateToRemindersDays()
        }
    }


    /**
     * With yes selected, the yes button is white with main color text and the no button is
     * transparent, and the wheels are enabled at full opacity. With no selected, the styling is
     * mirrored and the wheels are disabled and dimmed to 0.4. The binding returned by apply is
     * passed back, or null when no context is stored.
     */
    private fun setButtonSelected(yesIsSelected: Boolean): RemindersWheelPickerBinding? {
           if(remindersHoursContext!=null){
               return  if (yesIsSelected) {
                        viewBinding.remindersBtnYes.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                        viewBinding.remindersBtnYes.setTextColor(Color.parseColor(mainColor))
                        viewBinding.remindersBtnNo.backgroundTintList = ColorStateList.valueOf(0x00)
                        viewBinding.remindersBtnNo.setTextColor(
                            ContextCompat.getColor(
                                remindersHoursContext!!, R.color.app_white
                            )
                        )
                        viewBinding.remindersTimerHoursAndMinutes.apply{
                            remindersWheelPickerMinutes.isEnabled = true
                            remindersWheelPickerHour.isEnabled = true
                            root.alpha = 1.0f
                        }
                } else {
                        viewBinding.remindersBtnNo.setTextColor(Color.parseColor(mainColor))
                        viewBinding.remindersBtnNo.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                        viewBinding.remindersBtnYes.setTextColor(
                            ContextCompat.getColor(
                                remindersHoursContext!!, R.color.app_white
                            )
                        )
                        viewBinding.remindersBtnYes.backgroundTintList = ColorStateList.valueOf(0x00)
                        viewBinding.remindersTimerHoursAndMinutes.apply{
                            remindersWheelPickerMinutes.isEnabled = false
                            remindersWheelPickerHour.isEnabled = false
                            root.alpha = 0.4f
                        }
               }
           }
         return null
    }

    private fun setOnBackPressed() {
        // Back finishes the whole activity instead of popping the navigation stack, the same as
        // the toolbar's back icon.
        activity?.onBackPressedDispatcher?.addCallback {
            activity?.finish()
        }
    }

    private fun setupColors() {

        // A blank color skips all tinting, so the layout's own colors remain.
        if (mainColor.isBlank()) return

            val color = Color.parseColor(mainColor)

            viewBinding.apply {
                remindersHoursBackground.setBackgroundColor(color)
                // setButtonSelected overrides these button backgrounds through backgroundTintList.
                remindersBtnNo.setBackgroundColor(color)
                remindersBtnYes.setBackgroundColor(color)
                toolbar.root.setBackgroundColor(color)
            }

            activity?.window?.statusBarColor = color
    }

    private fun navigateToRemindersDays() {
        // The time is read from the wheels, not from timeSelected, so unsaved scrolling carries
        // over. The days and button values may be null when their LiveData has not been set.
        val bundle = bundleOf(
            "selectedDays" to viewModel.daysSelectedLive.value,
            "selectedHours" to getTimeSelectedFromScreen().first,
            "selectedMinutes" to getTimeSelectedFromScreen().second,
            "selectedButton" to  viewModel.isButtonYesSelected.value
        )
        findNavController()
            .navigate(
                R.id.action_remindersHoursSelectionFragment_to_remindersDaySelection,
                bundle
            )
    }

    private fun setToolbarBinding() {
        with(viewBinding.toolbar) {
            leftIconContainer.setOnClickListener {
                activity?.finish()
            }
            leftIcon.setImageResource(R.drawable.ic_back_action_bar)
            title.text = getString(R.string.reminders_screen_title)
        }
    }


    private fun getTimeSelectedFromScreen(): Pair<Int, Int> {
        // The item positions are returned as they are, and saveAlarm passes them to
        // startAlarmConfig as the hour and minute.
        val hourOfDay = viewBinding.remindersTimerHoursAndMinutes.remindersWheelPickerHour.currentItemPosition
        val minute = viewBinding.remindersTimerHoursAndMinutes.remindersWheelPickerMinutes.currentItemPosition
        return Pair(hourOfDay, minute)
    }

    private fun saveAlarm() {
        val daysList = viewModel.daysSelectedLive.value
        // This override stays in the field. Later cancelAlarm calls in onStop therefore also use
        // 30 for this slug.
        if(webSlug == "diaryOfGratitude")  programId = 30
        if(remindersHoursContext != null) {
            // The helper cancels again here because programId may have just changed, so alarms
            // under the new id are replaced instead of duplicated.
            remindersHoursHelper.cancelAlarms(remindersHoursContext!!,programId)
            // With no day list, the alarms stay cancelled and nothing new is scheduled.
            if(daysList != null){
                remindersHoursHelper.startAlarmConfig(remindersHoursContext!!,daysList,getTimeSelectedFromScreen(),programId, viewModel.programName, webSlug,language)
            }
        }
    }

    // Maps day indexes (0 = Sunday) to the first three letters of their names, in ascending order
    private fun convertIntToWeekDays(selectedDaysFromDaysFragment: List<Int>): ArrayList<String> {
        val weekDays = ArrayList<String>()
        selectedDaysFromDaysFragment.sorted().forEach { day ->
            when (day) {
                0 -> weekDays.add(getString(R.string.Sunday).take(3))
                1 -> weekDays.add(getString(R.string.Monday).take(3))
                2 -> weekDays.add(getString(R.string.Tuesday).take(3))
                3 -> weekDays.add(getString(R.string.Wednesday).take(3))
                4 -> weekDays.add(getString(R.string.Thursday).take(3))
                5 -> weekDays.add(getString(R.string.Friday).take(3))
                6 -> weekDays.add(getString(R.string.Saturday).take(3))
            }
        }
        return weekDays
    }

}
