/*
 * Builds the form for creating or editing a saved timer, or for configuring a bell timer that
 * starts right away instead of being saved. onCreateView reads the mode flags from the arguments,
 * fills default values, wires the inline wheel pickers, duration popups and bell pickers, then
 * overlays stored data through setupTimerEdit or setupBellTimer. The chosen values live partly in
 * view text (duration, preparation, interval time) and partly in the bell string and index fields,
 * which onActivityResult updates when BellActivity returns. saveOrEditTimerData validates the form
 * and writes a Gson-serialized TimerEntity into the "new_timer_settings" list, or launches the
 * preparation or player screen for a bell timer. onPause keeps bell-timer settings under
 * "timer_settings".
 */
package br.com.torlerel.timer.newTimer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import br.com.torlerel.R
import br.com.torlerel.activity.BellActivity
import br.com.torlerel.activity.PlayerScreenActivity
import br.com.torlerel.activity.PreparationActivity
import br.com.torlerel.ads.GoogleAds
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.databinding.FragmentNewEditTimerScreenBinding
import br.com.torlerel.databinding.TimerItemLayoutBinding
import br.com.torlerel.entity.TimerEntity
import br.com.torlerel.extensionFunctions.gone
import br.com.torlerel.extensionFunctions.visible
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Screen
import br.com.torlerel.helper.Util
import br.com.torlerel.`object`.Bell
import br.com.torlerel.util.Constants

import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.button.MaterialButton
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type

/**
 * A fragment that also acts as a View.OnClickListener, although its onClick only hides the soft
 * keyboard. The save button, the back dialog and the bell-timer start all end in
 * saveOrEditTimerData.
 */
class NewEditTimerScreen : BaseFragment(), View.OnClickListener {

    private val TAG: String = NewEditTimerScreen::class.java.name

    private var _viewBinding: FragmentNewEditTimerScreenBinding? = null
    /**
     * Non-null accessor that throws once onDestroyView has cleared the backing field, so callbacks
     * that may run after that point go through _viewBinding with safe calls instead.
     */
    private val binding get() = _viewBinding!!

    /**
     * Index in the stored timer list of the entity being edited, found in setupTimerEdit and used
     * by saveOrEditTimerData to replace that slot; stays 0 when no stored entry matches.
     */
    private var editPosition: Int = 0
    /**
     * Holds whether the interval-bell checkbox is on: it is toggled by
     * setupEnableIntervalCheckBoxListener, restored from isChecked, saved back as isChecked, gates
     * picking an interval bell and turns on the interval-versus-duration check when saving.
     */
    private var isEndBellEnabled: Boolean = false
    /**
     * The stored entity whose createdTime equals createdTimer; in edit mode it is changed in place
     * and written back at editPosition.
     */
    private var currentTimerEntity: TimerEntity? = null
    private var isTimeredit: Boolean = false
    /**
     * Label lists copied from string arrays; indexOf on them turns an "MM:SS" part into a wheel
     * position and gives -1 when the text is not in the list.
     */
    private var mSeconds: List<String> = listOf()
    private var mMinutes: List<String> = listOf()
    private var mMinutes99: List<String> = listOf()
    /**
     * Bell values as returned by BellActivity or loaded from a TimerEntity; they are copied into
     * the entity on save, while the rows show names looked up by the matching index fields below.
     */
    private var startBell: String? = null
    private var endBell: String? = null
    private var ambientBell: String? = null
    private var intervalBell: String? = null
    /**
     * Positions into Constants.SINOS (start, end, interval) or Constants.AMBIENTS (ambient), taken
     * from the "bell_position" result extra and saved as the entity's *BellName fields.
     */
    private var startBellIndex: Int = 0
    private var endBellIndex: Int = 0
    private var ambientBellIndex: Int = 0
    private var intervalBellIndex: Int = 0
    /**
     * Creation timestamp that identifies which stored timer to edit, since entries are matched on
     * createdTime.
     */
    private var createdTimer: Long = 0
    private var isNewTimer: Boolean = false
    /**
     * Bell-timer mode: no name is required, the save button starts the timer instead of storing
     * it, and onPause persists the form under "timer_settings".
     */
    private var isBellTimer: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentNewEditTimerScreenBinding.inflate(inflater, container, false)

        // Missing arguments leave both flags false and createdTimer 0, which is the new-timer
        // mode.
        arguments?.let {
            isTimeredit = it.getBoolean("timer_edit")
            createdTimer = it.getLong("created_time")
            isBellTimer = it.getBoolean("sino_timer")
        }

        // Loaded before the picker setup calls below because those calls look up default positions
        // with indexOf on these lists.
        mSeconds = resources.getStringArray(R.array.ArraySeconds).toList()
        mMinutes = resources.getStringArray(R.array.ArrayMinutes).toList()
        mMinutes99 = resources.getStringArray(R.array.ArrayMinutesTimer).toList()

        // In edit mode the button reads as save; bell-timer mode later replaces this text again in
        // setupBellTimer.
        if (isTimeredit)
            binding.saveTimerButtom.text = getString(R.string.txt_salvar)


        // Default bell values for a new timer; setData overwrites them when stored settings are
        // loaded.
        startBell = getString(R.string.ombu)
        endBell = getString(R.string.ombu)
        ambientBell = getString(R.string.txt_desabilitado)
        intervalBell = getString(R.string.txt_desabilitado)
        // Each setup call selects a default position on an inline wheel pair and adds listeners
        // that write the chosen "minutes:seconds" back into the matching row or label.
        setupTimerDurationTimePicker()
        setupPreparationTimePicker()
        setupIntervalBellTimePicker()

        binding.nameLayout.setOnClickListener {
            onTimerNameClicked()
        }

        // Each row gets a title, a default value and an icon; the click lambda receives the row's
        // binding so the popup can write the picked time straight into that row.
        binding.layoutTimerDuration.setupTimerItemLayout(
            R.string.txt_duration,
            R.string._10_00,
            R.drawable.ic_duration
        ) {
            onTimerLengthClicked(it)
        }

        binding.layoutPreparation.setupTimerItemLayout(
            R.string.txt_preparation,
            R.string._00_10,
            R.drawable.ic_hour_glass
        ) {
            onTimerPreparationDurationClicked(it)
        }

        binding.layoutStartingBell.setupTimerItemLayout(
            R.string.txt_initialbell,
            R.string.audio_ombu,
            R.drawable.ic_type_bell
        ) {
            // The name currently shown on the row is sent to BellActivity as the preselected bell;
            // the result is matched back through the request code.
            selectBell(REQUEST_CODE_START, it.tvItemValue.text.toString())
        }

        binding.layoutAmbientSound.setupTimerItemLayout(
            R.string.txt_ambient,
            R.string.txt_desabilitado,
            R.drawable.ic_type_bell
        ) {
            selectBell(REQUEST_CODE_AMBIENT, it.tvItemValue.text.toString())
        }

        binding.layoutFinishingBell.setupTimerItemLayout(
            R.string.txt_endbell,
            R.string.audio_ombu,
            R.drawable.ic_type_bell
        ) {
            selectBell(REQUEST_CODE_END, it.tvItemValue.text.toString())
        }

        // Expands or collapses the interval-bell section and swaps the arrow icon to match its
        // visibility.
        binding.intervalBellConstraint.setOnClickListener {

            if (binding.layoutIntervalBell.root.visibility == View.VISIBLE) {
                binding.layoutIntervalBell.root.visibility = View.GONE
                binding.timerIntervalImageView.setImageResource(R.drawable.ic_arrow_right)
            } else {
                binding.layoutIntervalBell.root.visibility = View.VISIBLE
                binding.timerIntervalImageView.setImageResource(R.drawable.ic_arrow_top)
            }
        }
        binding.layoutIntervalBell.cbEnableBell.setOnClickListener {
            setupEnableIntervalCheckBoxListener()
        }

        binding.layoutIntervalBell.llIntervalBell.setOnClickListener {
            // Picking an interval bell is allowed only while the interval checkbox is on;
            // otherwise the tap is ignored.
            if (isEndBellEnabled)
                selectBell(
                    REQUEST_CODE_INTERVAL,
                    binding.layoutIntervalBell.tvIntervalBell.text.toString()
                )
        }

        binding.layoutIntervalBell.llFrequency.setOnClickListener {
            setupIntervalBellFrequencyLayoutClickListener()
        }

        binding.saveTimerButtom.setOnClickListener {
            saveOrEditTimerData()
        }

        // Both loaders can run; when both flags are set, setupBellTimer runs last, so its stored
        // settings replace the edited timer's values in the form.
        if (isTimeredit) {
            setupTimerEdit()
        }
        if (isBellTimer) {
            setupBellTimer()
        }

        return binding.root
    }

    /**
     * Bell-timer mode hides the name row, labels the button as start and restores the last
     * snapshot saved by onPause; an empty preference leaves the defaults set in onCreateView.
     */
    private fun setupBellTimer() {
        binding.nameLayout.visibility = View.GONE
        binding.saveTimerButtom.text = getString(R.string.txt_iniciar)
        val data = Util.getStringFromUserDefaults(activity, "timer_settings")
        Log.e(TAG, "TIMER SETTINGS-$data")
        if (!TextUtils.isEmpty(data)) {
            val settings = Gson().fromJson(data, TimerEntity::class.java)
            if (settings != null) {
                setData(settings)
            }
        }
    }


    private fun setupTimerEdit() {
        // Gson needs a TypeToken to keep the generic element type; the list is scanned in order
        // and the first entry whose createdTime equals createdTimer becomes the entity to edit,
        // with its index kept in editPosition.
        val type: Type = object : TypeToken<ArrayList<TimerEntity>>() {}.type
        val settings: ArrayList<TimerEntity> =
            Gson().fromJson(Util.getStringFromUserDefaults(activity, "new_timer_settings"), type)
        val size = settings.size
        for (i in 0 until size) {
            val tempSettings = settings[i]
            if (tempSettings.createdTime == createdTimer) {
                currentTimerEntity = tempSettings
                editPosition = i
                break
            }
        }

        // setData does nothing when no entry matched and currentTimerEntity is still null.
        setData(currentTimerEntity)

    }


    /**
     * Inline interval picker with a default of "00:30", split into "00" and "30" to find the
     * positions in the minute and second lists.
     */
    private fun setupIntervalBellTimePicker() {
        val splitted =
            "00:30".split(":".toRegex()).toTypedArray()
        binding.intervalBellTimePicker.wpMinutes.selectedItemPosition = mMinutes.indexOf(
            splitted[0]
        )
        binding.intervalBellTimePicker.wpSeconds.selectedItemPosition = mSeconds.indexOf(
            splitted[1]
        )
        // Each wheel listener reads the other wheel's current position, so the label always shows
        // both parts; the isAdded check avoids reading resources while the fragment is detached,
        // and any exception is only logged.
        binding.intervalBellTimePicker.wpMinutes.setOnWheelSelectedListener {
            try {
                if (isAdded) {
                    val minutes = resources.getStringArray(R.array.ArrayMinutes)[it];
                    val seconds =
                        resources.getStringArray(R.array.ArraySeconds)[binding.intervalBellTimePicker.wpSeconds.currentItemPosition]

                    binding.intervalTimerTextView.text = "$minutes:$seconds"
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.intervalBellTimePicker.wpSeconds.setOnWheelSelectedListener {
            try {
                if (isAdded) {
                    val minutes =
                        resources.getStringArray(R.array.ArrayMinutes)[binding.intervalBellTimePicker.wpMinutes.currentItemPosition];
                    val seconds = resources.getStringArray(R.array.ArraySeconds)[it]
                    binding.intervalTimerTextView.text = "$minutes:$seconds"
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same pattern as the interval picker, with a default of "00:10" and the result written into
     * the preparation row.
     */
    private fun setupPreparationTimePicker() {
        val splitted =
            "00:10".split(":".toRegex()).toTypedArray()
        binding.preparationTimePicker.wpMinutes.selectedItemPosition = mMinutes.indexOf(
            splitted[0]
        )
        binding.preparationTimePicker.wpSeconds.selectedItemPosition = mSeconds.indexOf(
            splitted[1]
        )

        binding.preparationTimePicker.wpMinutes.setOnWheelSelectedListener {
            try {
                if (isAdded) {
                    val minutes = resources.getStringArray(R.array.ArrayMinutes)[it]
                    val seconds =
                        resources.getStringArray(R.array.ArraySeconds)[binding.preparationTimePicker.wpSeconds.currentItemPosition]
                    binding.layoutPreparation.tvItemValue.text = "$minutes:$seconds"
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.preparationTimePicker.wpSeconds.setOnWheelSelectedListener {
            try {
                if (isAdded) {
                    val minutes =
                        resources.getStringArray(R.array.ArrayMinutes)[binding.preparationTimePicker.wpMinutes.currentItemPosition]
                    val seconds =
                        resources.getStringArray(R.array.ArraySeconds)[it]
                    binding.layoutPreparation.tvItemValue.text = "$minutes:$seconds"
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Opens the frequency popup only while the interval bell is enabled, because the disabled
     * label is not an "MM:SS" value. The title equals txt_frequency, which makes
     * showSelectTimerDurationPopup switch to the interval seconds list. The picked time updates
     * both interval labels and hides the inline minutes wheel.
     */
    private fun setupIntervalBellFrequencyLayoutClickListener() {
        if (binding.intervalTimerTextView.text.toString()
                .equals(getString(R.string.txt_desabilitado), ignoreCase = true)
        ) return
        try {
            var time = "00:30"
            if (!binding.intervalTimerTextView.text.toString()
                    .equals(getString(R.string.txt_desabilitado), ignoreCase = true)
            ) time = binding.intervalTimerTextView.text.toString()
            showSelectTimerDurationPopup(
                getString(R.string.txt_frequency),
                time,
                resources.getStringArray(R.array.ArrayMinutes),
                object : BaseActivity.OnTimeSelecedListener {
                    override fun OnTimeSelected(time: String) {
                        binding.intervalTimerTextView.text = time
                        binding.layoutIntervalBell.tvIntervalFrequency.text = time
                        binding.intervalBellTimePicker.wpMinutes.gone()
                    }
                })
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }


    /**
     * Toggles the interval bell. Enabling falls back to the default bell when none was chosen,
     * makes the section fully opaque and fills both labels from the inline picker, taking the
     * seconds label from ArraySecondsIntervalar at the seconds wheel's position. Disabling dims
     * the section and writes the disabled text, which the frequency listener then refuses to open.
     */
    private fun setupEnableIntervalCheckBoxListener() {
        if (!isEndBellEnabled) {
            if (intervalBell.equals(getString(R.string.txt_desabilitado), ignoreCase = true))
                intervalBell = getString(R.string.ombu)
            binding.intervalTimerTextView.alpha = 1F
            binding.layoutIntervalBell.root.alpha = 1F
            val timerMinutes =
                resources.getStringArray(R.array.ArrayMinutes)[binding.intervalBellTimePicker.wpMinutes.currentItemPosition]
            val timerSeconds =
                resources.getStringArray(R.array.ArraySecondsIntervalar)[binding.intervalBellTimePicker.wpSeconds.currentItemPosition]
            binding.intervalTimerTextView.text = "$timerMinutes:$timerSeconds"
            binding.layoutIntervalBell.tvIntervalFrequency.text =
                "$timerMinutes:$timerSeconds"
            isEndBellEnabled = true
            binding.layoutIntervalBell.cbEnableBell.setImageResource(R.drawable.ic_check2)
        } else {
            binding.intervalTimerTextView.alpha = .5f
            binding.layoutIntervalBell.root.alpha = .5f
            binding.intervalTimerTextView.text = getString(R.string.txt_desabilitado)
            binding.layoutIntervalBell.tvIntervalFrequency.text =
                getString(R.string.txt_desabilitado)
            isEndBellEnabled = false
            binding.layoutIntervalBell.cbEnableBell.setImageResource(R.drawable.ic_uncheck2)
        }
    }


    /**
     * Inline duration picker with a default of "10:00". Its listeners take the minute label from
     * ArrayMinutesTimer rather than ArrayMinutes, so the duration can use a different minute range
     * than preparation or interval.
     */
    private fun setupTimerDurationTimePicker() {


        val splitted =
            "10:00".split(":".toRegex()).toTypedArray()
        binding.durationTimePicker.wpMinutes.selectedItemPosition = mMinutes.indexOf(
            splitted[0]
        )
        binding.durationTimePicker.wpSeconds.selectedItemPosition = mMinutes.indexOf(
            splitted[1]
        )

        binding.durationTimePicker.wpMinutes.setOnWheelSelectedListener {
            try {
                if (isAdded) {
                    val minutes = resources.getStringArray(R.array.ArrayMinutesTimer)[it]
                    val seconds =
                        resources.getStringArray(R.array.ArraySeconds)[binding.durationTimePicker.wpSeconds.currentItemPosition]
                    binding.layoutTimerDuration.tvItemValue.text = "$minutes:$seconds"
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.durationTimePicker.wpSeconds.setOnWheelSelectedListener {
            try {
                if (isAdded) {
                    val minutes =
                        resources.getStringArray(R.array.ArrayMinutesTimer)[binding.durationTimePicker.wpMinutes.currentItemPosition]
                    val seconds = resources.getStringArray(R.array.ArraySeconds)[it]
                    binding.layoutTimerDuration.tvItemValue.text = "$minutes:$seconds"
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the duration popup for preparation, using ArrayMinutes for the minute wheel and the
     * row's current text as the starting selection.
     */
    private fun onTimerPreparationDurationClicked(preparationLayout: TimerItemLayoutBinding) {
        try {
            showSelectTimerDurationPopup(
                getString(R.string.txt_preparation),
                preparationLayout.tvItemValue.text.toString(),
                resources.getStringArray(R.array.ArrayMinutes),
                object : BaseActivity.OnTimeSelecedListener {
                    override fun OnTimeSelected(time: String) {
                        preparationLayout.tvItemValue.text = time
                    }
                })
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Same popup for the timer length, but its minute wheel is filled from ArrayMinutesTimer, so
     * the starting minute must appear in that array to be preselected.
     */
    private fun onTimerLengthClicked(timerLayout: TimerItemLayoutBinding) {
        try {
            showSelectTimerDurationPopup(
                getString(R.string.txt_duration),
                timerLayout.tvItemValue.text.toString(),
                resources.getStringArray(R.array.ArrayMinutesTimer),
                object : BaseActivity.OnTimeSelecedListener {
                    override fun OnTimeSelected(time: String) {
                        timerLayout.tvItemValue.text = time
                    }
                })
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Focuses the name field and moves the cursor to the end of any existing text before showing
     * the keyboard.
     */
    private fun onTimerNameClicked() {
        binding.timerNameTextView.requestFocus()
        if (binding.timerNameTextView.text.toString().isNotEmpty()) {
            binding.timerNameTextView.setSelection(binding.timerNameTextView.text.toString().length)
        }
        Util.showKeyboard(activity)
    }

    /**
     * Sets up one timer row: title and initial value come from string resources, the icon from a
     * drawable resource, and the row's own binding is passed to onCLick so the handler can update
     * its value text.
     */
    private fun TimerItemLayoutBinding.setupTimerItemLayout(
        title: Int,
        time: Int,
        icon: Int,
        onCLick: (TimerItemLayoutBinding) -> Unit
    ) {
        tvTimerItemName.text = getString(title)
        tvItemValue.text = getString(time)
        ivTimerIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
        root.setOnClickListener {
            onCLick(this)
        }
    }

    /**
     * Starts BellActivity for a result; the request code decides which bell onActivityResult
     * updates, and only the ambient request adds the "ambient_bell" flag.
     */
    private fun selectBell(requestCode: Int, bellName: String) {
        val intent = Intent(activity, BellActivity::class.java)
        intent.putExtra("bell", bellName)
        if (requestCode == REQUEST_CODE_AMBIENT)
            intent.putExtra("ambient_bell", true)
        startActivityForResult(intent, requestCode)
    }

    /**
     * In bell-timer mode only, saves the current form as a TimerEntity whenever the fragment
     * pauses, so setupBellTimer can restore it next time.
     */
    override fun onPause() {
        super.onPause()
        if (!isBellTimer) return

        // Keeps the bell timer settings so they are restored the next time the screen opens
        try {
            val timerEntity = TimerEntity()
            timerEntity.title = binding.timerNameTextView.text.toString().trim { it <= ' ' }

            timerEntity.duration = binding.layoutTimerDuration.tvItemValue.text.toString()
            timerEntity.preparation = binding.layoutPreparation.tvItemValue.text.toString()

            // Empty or null bell values fall back to the defaults, and negative indices are
            // clamped to 0, so the Constants lookups in setData on restore get a valid index, for
            // example an index of -1 is stored as 0.
            timerEntity.startBell = if (startBell.isNullOrEmpty()) getString(R.string.ombu) else startBell
            timerEntity.endBell = if (endBell.isNullOrEmpty()) getString(R.string.ombu) else endBell
            timerEntity.setAmbientBell(
                if (ambientBell.isNullOrEmpty()) getString(R.string.txt_desabilitado) else ambientBell
            )
            timerEntity.intervalBell =
                if (intervalBell.isNullOrEmpty()) getString(R.string.txt_desabilitado) else intervalBell
            timerEntity.startBellName = if (startBellIndex < 0) 0 else startBellIndex
            timerEntity.endBellName = if (endBellIndex < 0) 0 else endBellIndex
            timerEntity.ambientBellName = if (ambientBellIndex < 0) 0 else ambientBellIndex
            timerEntity.intervalBellName = if (intervalBellIndex < 0) 0 else intervalBellIndex

            timerEntity.isChecked = isEndBellEnabled
            // Each snapshot gets a fresh timestamp; it is not matched against the saved timer
            // list.
            timerEntity.createdTime = System.currentTimeMillis()
            // With the interval enabled, the interval time is kept only when it is not longer than
            // the duration; for example an interval of 10:00 against a duration of 05:00 is stored
            // as "00:00". If parsing fails, the label text is stored unchanged.
            if (isEndBellEnabled) {
                try {
                    val durationMilliSeconds =
                        Util.parseTimeToMilliSeconds(binding.layoutTimerDuration.tvItemValue.text.toString())
                    val intervalTimerMillies =
                        Util.parseTimeToMilliSeconds(binding.intervalTimerTextView.text.toString())
                    if (!isEndBellEnabled || intervalTimerMillies <= durationMilliSeconds)
                        timerEntity.intervalBellTime = binding.intervalTimerTextView.text.toString()
                    else
                        timerEntity.intervalBellTime = "00:00"
                } catch (e: Exception) {
                    e.printStackTrace()
                    timerEntity.intervalBellTime = binding.intervalTimerTextView.text.toString()
                }
            } else {
                timerEntity.intervalBellTime = binding.intervalTimerTextView.text.toString()
            }
            // Written as one JSON object under "timer_settings", the same key setupBellTimer
            // reads.
            Util.saveStringToUserDefaults(
                activity,
                "timer_settings",
                Gson().toJson(timerEntity)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the action bar's back icon, title and click handler are set
        // again after returning from another screen.
        initActionBar()
    }

    private fun initActionBar() {
        // Safe calls because this listener can fire after onDestroyView has cleared the binding.
        _viewBinding?.actionBar?.ivLeftIcon?.setOnClickListener {
            activity?.onBackPressed()
        }
        _viewBinding?.actionBar?.llLeftIcon?.visible()
        _viewBinding?.actionBar?.ivLeftIcon?.setImageResource(R.drawable.back)
        _viewBinding?.actionBar?.tvTitle?.setText(R.string.timer)
    }


    /**
     * In edit mode, or when isNewTimer is set, asks in a non-cancelable dialog whether to save.
     * Yes runs saveOrEditTimerData, which navigates back itself once the save succeeds; no hides
     * the keyboard and navigates back without saving. In any other mode it goes back right away.
     */
    fun onBackPressed() {
        if (isTimeredit || isNewTimer) {
            // No dialog is built while the activity is finishing, because showing one then would
            // fail.
            if (requireActivity().isFinishing) return
            val dialog = Dialog(requireActivity(), R.style.AppTheme2_DialogInfo)
            val view = View.inflate(activity, R.layout.dialog_design, null)
            val btn_no = view.findViewById<Button>(R.id.btnNo)
            btn_no.setText(R.string.option_no)
            val btn_yes = view.findViewById<Button>(R.id.btnYes)
            btn_yes.setText(R.string.option_yes)
            val title = view.findViewById<TextView>(R.id.tvTitle)
            val message = view.findViewById<TextView>(R.id.tvMessage)
            message.setText(R.string.save_timer)
            btn_yes.setOnClickListener {
                dialog.dismiss()
                saveOrEditTimerData()
            }
            btn_no.setOnClickListener {
                dialog.dismiss()
                Util.hideSoftKeyboard(activity)
                activity?.onBackPressed()
            }
            dialog.setContentView(view)
            dialog.setCancelable(false)
            dialog.show()
        } else {
            Util.hideSoftKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    /**
     * Fills the whole form from a stored entity. Each "MM:SS" string is split on the colon to
     * position the inline wheels, and a part missing from the label list gives -1. Bell rows show
     * names looked up in Constants by the stored index, while the bell strings are kept for
     * saving. The interval section is filled and expanded only when isChecked is set.
     */
    private fun setData(settings: TimerEntity?) {
        try {
            settings?.let {
                // A null title is shown as a single space, and a non-null title is trimmed of
                // leading and trailing control and space characters.
                val timerName: String = settings.title?.trim { it <= ' ' } ?: " "
                binding.timerNameTextView.setText(timerName)
                binding.layoutTimerDuration.tvItemValue.text = settings.duration
                val timeDuration =
                    settings.duration
                        .split(":".toRegex()).toTypedArray()
                binding.durationTimePicker.wpMinutes.selectedItemPosition = mMinutes.indexOf(
                    timeDuration[0]
                )
                binding.durationTimePicker.wpSeconds.selectedItemPosition = mSeconds.indexOf(
                    timeDuration[1]
                )
                binding.layoutPreparation.tvItemValue.text = settings.preparation
                val preparationTime =
                    settings.preparation
                        .split(":".toRegex()).toTypedArray()
                binding.preparationTimePicker.wpMinutes.selectedItemPosition = mMinutes.indexOf(
                    preparationTime[0]
                )
                binding.preparationTimePicker.wpSeconds.selectedItemPosition = mSeconds.indexOf(
                    preparationTime[1]
                )

                // Resets the bell strings before applying the entity, so the interval bell stays
                // disabled unless the isChecked block below sets it.
                endBell = getString(R.string.ombu)
                ambientBell = getString(R.string.txt_desabilitado)
                intervalBell = getString(R.string.txt_desabilitado)

                binding.layoutStartingBell.tvItemValue.text = Constants.SINOS[settings.startBellName]
                startBellIndex = settings.startBellName
                startBell = settings.startBell

                binding.layoutAmbientSound.tvItemValue.text = Constants.AMBIENTS[settings.ambientBellName]
                ambientBellIndex = settings.ambientBellName
                ambientBell = settings.getAmbientBell(activity)

                binding.layoutFinishingBell.tvItemValue.text = Constants.SINOS[settings.endBellName]
                endBellIndex = settings.endBellName
                endBell = settings.endBell
                // The ambient row is dimmed to half opacity when its value is the disabled text,
                // matching how onActivityResult shows a disabled ambient choice.
                if (settings.getAmbientBell(activity)
                        .equals(getString(R.string.txt_desabilitado), ignoreCase = true)
                ) binding.layoutAmbientSound.tvItemValue.alpha =
                    .5f else binding.layoutAmbientSound.tvItemValue.alpha = 1f
                if (settings.isChecked) {
                    isEndBellEnabled = true
                    binding.layoutIntervalBell.cbEnableBell.setImageResource(R.drawable.ic_check2)
                } else {
                    isEndBellEnabled = false
                    binding.layoutIntervalBell.cbEnableBell.setImageResource(R.drawable.ic_uncheck2)
                }
                // Restores the interval bell, its time and the inline picker, then expands the
                // section and sets the enabled flag and checkbox again, so a checked entity always
                // opens expanded.
                if (settings.isChecked) {
                    binding.layoutIntervalBell.tvIntervalBell.text =
                        Constants.SINOS[settings.intervalBellName]
                    intervalBellIndex = settings.intervalBellName
                    intervalBell = Constants.SINOS[settings.intervalBellName]
                    binding.intervalTimerTextView.text = settings.intervalBellTime
                    binding.layoutIntervalBell.tvIntervalFrequency.text = settings.intervalBellTime
                    val intervalTime =
                        settings.intervalBellTime
                            .split(":".toRegex()).toTypedArray()
                    try {
                        // A time without a colon, such as the disabled text, splits into one
                        // element, so the wheels are positioned only when both parts exist.
                        if (intervalTime.size >= 2) {
                            binding.intervalBellTimePicker.wpMinutes.selectedItemPosition =
                                mMinutes.indexOf(intervalTime[0])
                            binding.intervalBellTimePicker.wpSeconds.selectedItemPosition =
                                mSeconds.indexOf(intervalTime[1])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    binding.layoutIntervalBell.root.visibility = View.VISIBLE
                    binding.timerIntervalImageView.setImageResource(R.drawable.ic_arrow_top)
                    binding.intervalTimerTextView.alpha = 1f
                    binding.layoutIntervalBell.root.alpha = 1f
                    isEndBellEnabled = true
                    binding.layoutIntervalBell.cbEnableBell.setImageResource(R.drawable.ic_check2)
                }
            }
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * Only a RESULT_OK with data is handled, and nothing changes unless the bell extra, keyed by
     * Bell's class string, is present. "bell_position" defaults to 0 and picks the display name
     * from Constants.SINOS, or from AMBIENTS for the ambient bell. The request code decides which
     * row and fields are updated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                val bell =
                    data.getStringExtra(Bell::class.java.toString())
                if (bell != null) {
                    when (requestCode) {
                        REQUEST_CODE_START -> {
                            startBellIndex = data.getIntExtra("bell_position", 0)
                            binding.layoutStartingBell.tvItemValue.text = Constants.SINOS[startBellIndex]
                            startBell = data.getStringExtra(Bell::class.java.toString())
                        }
                        REQUEST_CODE_END -> {
                            endBellIndex = data.getIntExtra("bell_position", 0)
                            binding.layoutFinishingBell.tvItemValue.text = Constants.SINOS[endBellIndex]
                            endBell = data.getStringExtra(Bell::class.java.toString())
                        }
                        REQUEST_CODE_AMBIENT -> {
                            // The ambient row is dimmed when the returned value is the disabled
                            // text and shown fully opaque otherwise.
                            if (data.getStringExtra(Bell::class.java.toString())
                                    .equals(getString(R.string.txt_desabilitado), ignoreCase = true)
                            ) binding.layoutAmbientSound.tvItemValue.alpha = .5f else binding.layoutAmbientSound.tvItemValue.alpha = 1f
                            ambientBellIndex = data.getIntExtra("bell_position", 0)
                            binding.layoutAmbientSound.tvItemValue.text = Constants.AMBIENTS[ambientBellIndex]
                            ambientBell = data.getStringExtra(Bell::class.java.toString())
                        }
                        REQUEST_CODE_INTERVAL -> {
                            intervalBellIndex = data.getIntExtra("bell_position", 0)
                            binding.layoutIntervalBell.tvIntervalBell.text = Constants.SINOS[intervalBellIndex]
                            intervalBell = data.getStringExtra(Bell::class.java.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks run in order: a name is required unless in bell-timer mode, a duration of "00:00" is
     * rejected, and with the interval enabled the interval must not be longer than the duration. A
     * valid form then becomes a new stored timer, a started bell timer, or an update of the edited
     * entry. Every path that does not show an ad ends by hiding the keyboard and navigating back.
     */
    private fun saveOrEditTimerData() {
        var loadAds: Boolean = false

        if (!isBellTimer
            && binding.timerNameTextView.text.toString().isEmpty()
            && isAdded) {
            Toast.makeText(
                activity,
                getString(R.string.txt_digite_nome2),
                Toast.LENGTH_LONG
            ).show()
            binding.timerNameTextView.requestFocus()
        } else if (binding.layoutTimerDuration.tvItemValue.text.toString()
                .equals("00:00", ignoreCase = true)
        ) {
            Toast.makeText(
                activity,
                R.string.err_duration_zero,
                Toast.LENGTH_LONG
            ).show()
        } else {
            if (isEndBellEnabled) {
                try {
                    val durationMilliSeconds =
                        Util.parseTimeToMilliSeconds(binding.layoutTimerDuration.tvItemValue.text.toString())
                    val intervalBellMilliSeconds =
                        Util.parseTimeToMilliSeconds(binding.intervalTimerTextView.text.toString())
                    // The two labels are compared after parsing with Util.parseTimeToMilliSeconds;
                    // for example an interval of 10:00 against a duration of 05:00 shows an error
                    // and stops the save. A parse failure is only logged and the save continues.
                    if (intervalBellMilliSeconds > durationMilliSeconds) {
                        Toast.makeText(activity, R.string.err_prep_time_less_duration, Toast.LENGTH_LONG).show()
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Element type is nullable because the edit branch may store a null currentTimerEntity
            // in the list.
            val type: Type = object : TypeToken<ArrayList<TimerEntity?>?>() {}.type
            // The fields are copied into locals before the entity is built, so the values used
            // below cannot change partway through.
            val timerIntervalBell = this.intervalBell
            val startBell = this.startBell
            val endBell = this.endBell
            if (!isTimeredit) {
                val timerEntity = TimerEntity()
                timerEntity.title = binding.timerNameTextView.text.toString().trim { it <= ' ' }
                timerEntity.duration = binding.layoutTimerDuration.tvItemValue.text.toString()
                timerEntity.preparation = binding.layoutPreparation.tvItemValue.text.toString()
                timerEntity.startBell = startBell
                timerEntity.endBell = endBell
                timerEntity.setAmbientBell(ambientBell)
                timerEntity.intervalBell = timerIntervalBell
                timerEntity.startBellName = startBellIndex
                timerEntity.endBellName = endBellIndex
                timerEntity.ambientBellName = ambientBellIndex
                timerEntity.intervalBellName = intervalBellIndex
                timerEntity.intervalBellTime = binding.intervalTimerTextView.text.toString()
                timerEntity.isChecked = isEndBellEnabled
                timerEntity.createdTime = System.currentTimeMillis()

                // An ad is shown only when the user has no subscription and the authentication's
                // ads_status equals "on", ignoring case; if either lookup throws, loadAds stays
                // false.
                if (isBellTimer) {
                    try {
                        loadAds = if (!Configurations.getSubscription(activity) &&
                            Configurations.getAuthentication(activity).ads_status.equals("on", ignoreCase = true)
                        )
                            true
                        else
                            false
                    } catch (e: Exception) {
                        Log.e("load_ads", e.toString())
                    }
                    if (loadAds) {
                        activity?.let {
                            // With an ad, the timer starts from the ad's callback and the return
                            // skips the back navigation below; without an ad, startPreparation
                            // runs at once and the fragment then navigates back.
                            GoogleAds.show(it, true) {
                                startPreparation(timerEntity)
                            }
                        }
                        return
                    }
                    startPreparation(timerEntity)
                } else {
                    // Appends the new timer to the stored list, starting a new list when Gson
                    // returns null; entries are never deduplicated, and each one is told apart by
                    // its createdTime.
                    var settings: ArrayList<TimerEntity?>? =
                        Gson().fromJson(Util.getStringFromUserDefaults(activity, "new_timer_settings"), type)
                    if (settings == null) settings = ArrayList()
                    settings.add(timerEntity)
                    Util.saveStringToUserDefaults(
                        activity,
                        "new_timer_settings",
                        Gson().toJson(settings)
                    )
                }

            } else {
                // Updates the edited entity in place: name, times, checkbox state, ambient bell
                // and all four indices come from the form, while the start, end and interval bell
                // strings keep the entity's stored values.
                currentTimerEntity?.let {
                    it.title = binding.timerNameTextView.text.toString().trim { c -> c <= ' ' }
                    it.duration = binding.layoutTimerDuration.tvItemValue.text.toString()
                    it.preparation = binding.layoutPreparation.tvItemValue.text.toString()
                    it.intervalBellTime = binding.intervalTimerTextView.text.toString()
                    it.isChecked = isEndBellEnabled
                    it.startBell = it.startBell
                    it.endBell = it.endBell
                    it.setAmbientBell(ambientBell)
                    it.intervalBell = it.intervalBell
                    it.startBellName = startBellIndex
                    it.endBellName = endBellIndex
                    it.ambientBellName = ambientBellIndex
                    it.intervalBellName = intervalBellIndex
                }
                var settings: ArrayList<TimerEntity?>? =
                    Gson().fromJson(Util.getStringFromUserDefaults(activity, "new_timer_settings"), type)
                // When the stored list cannot be read, a new list holding only this entity is
                // saved; otherwise the slot found in setupTimerEdit is replaced.
                if (settings == null) {
                    settings = ArrayList()
                    settings.add(currentTimerEntity)
                } else {
                    settings[editPosition] = currentTimerEntity
                }
                Util.saveStringToUserDefaults(
                    activity,
                    "new_timer_settings",
                    Gson().toJson(settings)
                )
            }
            // Leaves the screen after a successful save or start.
            Util.hideSoftKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    /**
     * A preparation of "00:00" skips the preparation screen and opens the player directly; the
     * entity travels as JSON under TimerEntity's class string key together with a "hexColor"
     * extra.
     */
    private fun startPreparation(timerEntity: TimerEntity) {
        val intent =
            Intent(
                activity,
                if (timerEntity.preparation.equals("00:00", ignoreCase = true)) PlayerScreenActivity::class.java else PreparationActivity::class.java
            )
        intent.putExtra(
            TimerEntity::class.java.toString(),
            Gson().toJson(timerEntity)
        )
        intent.putExtra("hexColor", "#E09090")
        requireActivity().startActivity(intent)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not retained; later access through
        // binding would throw.
        _viewBinding = null
    }

    /**
     * Edit mode reports EDIT_TIMER; the new-timer and bell-timer modes both report NEW_TIMER.
     */
    fun getCode(): Screen {
        return if (isTimeredit) Screen.EDIT_TIMER else Screen.NEW_TIMER
    }

    /**
     * Clicks routed here only hide the soft keyboard, and any failure while doing so is logged.
     */
    override fun onClick(view: View?) {
        try {
            Util.hideSoftKeyboard(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Distinct request codes that tell onActivityResult which bell the result belongs to.
     */
    companion object {
        const val REQUEST_CODE_START = 18
        const val REQUEST_CODE_END = 19
        const val REQUEST_CODE_INTERVAL = 20
        const val REQUEST_CODE_AMBIENT = 21
    }


    /**
     * Adapts the picker's three-method change listener to a lambda, forwarding only the final
     * selected position and ignoring scroll events.
     */
    private fun WheelPicker.setOnWheelSelectedListener(onWheelSelectedListener: (Int) -> Unit) {
        setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {
            }

            override fun onWheelSelected(position: Int) {
                onWheelSelectedListener(position)
            }

            override fun onWheelScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Shows a dialog with minute and second wheels preselected from time in "MM:SS" form; OK
     * returns "mins:secs" to the listener and cancel just dismisses. Frequency mode is detected by
     * comparing the title with txt_frequency: it hides the minute wheel and switches seconds to
     * ArraySecondsIntervalar. The hidden minute wheel still supplies its preselected value to the
     * result.
     */
    private fun showSelectTimerDurationPopup(
        title: String,
        time: String,
        minsResArray: Array<String>,
        listener: BaseActivity.OnTimeSelecedListener
    ) {
        val isFrequencyFragment = title.equals(getString(R.string.txt_frequency), ignoreCase = true)

        // Returns without showing anything when the activity is finishing.
        if (activity?.isFinishing == true) return
        val dialog = Dialog(activity!!, R.style.AppTheme2_Dialog)
        val dialogView = View.inflate(activity, R.layout.timer_duration_popup_layout, null)
        val tvPopupTitle =
            dialogView.findViewById<TextView>(R.id.timerPopupTitleText)
        val wheelPickerMinutes =
            dialogView.findViewById<WheelPicker>(R.id.wheelPickerMinutes)
        val wheelPickerSeconds =
            dialogView.findViewById<WheelPicker>(R.id.wheelPickerSeconds)
        val wheelPickerMinutesText =
            dialogView.findViewById<TextView>(R.id.wheelPickerMinutesText)
        tvPopupTitle.text = title
        // The minute wheel shows minsResArray, so the OK handler must index that same array with
        // the wheel's position for the label to match what was on screen.
        wheelPickerMinutes.data = minsResArray.toList()
        if (isFrequencyFragment) {
            wheelPickerMinutes.gone()
            wheelPickerMinutesText.gone()
            wheelPickerSeconds.data = resources.getStringArray(R.array.ArraySecondsIntervalar).toList()
        }
        // For example "10:00" splits into "10" and "00"; each part is looked up in the list the
        // matching wheel shows, and a missing part gives position -1.
        val splitted = time.split(":".toRegex()).toTypedArray()
        val minutesPosition = minsResArray.toList().indexOf(splitted[0])
        wheelPickerMinutes.selectedItemPosition = minutesPosition
        val secondsPosition =
            if (isFrequencyFragment) resources.getStringArray(R.array.ArraySecondsIntervalar)
                .toList().indexOf(splitted[1]) else
                resources.getStringArray(R.array.ArraySeconds).toList().indexOf(splitted[1])

        wheelPickerSeconds.selectedItemPosition = secondsPosition

        val timerPopupMinutesCancelButton =
            dialogView.findViewById<MaterialButton>(R.id.timerPopupMinutesCancelButton)
        timerPopupMinutesCancelButton.setOnClickListener {
            dialog.dismiss()
        }
        val timerPopupMinutesOkButton =
            dialogView.findViewById<MaterialButton>(R.id.timerPopupMinutesOkButton)
        // Reads both wheels' current positions, so a wheel the user never touched contributes its
        // preselected value.
        timerPopupMinutesOkButton.setOnClickListener {
            val mins = minsResArray[wheelPickerMinutes.currentItemPosition]
            val secs =
                if (isFrequencyFragment) resources.getStringArray(R.array.ArraySecondsIntervalar)
                    .toList()[wheelPickerSeconds.currentItemPosition] else
                    resources.getStringArray(R.array.ArraySeconds)
                        .toList()[wheelPickerSeconds.currentItemPosition]
            listener.OnTimeSelected("$mins:$secs")
            dialog.dismiss()
        }
        dialog.setContentView(dialogView)
        dialog.setCancelable(true)
        // A failure to show the dialog is only logged, leaving the form unchanged.
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
