/*
 * Shows the timer setup screen: it holds one working timer's settings, lists saved timers, and
 * starts playback. In onResume the working timer is read from the "timer_settings" user default,
 * missing fields are filled in, and the result is saved back and shown. onPause saves it again.
 * The wheel pickers and the duration popup change its duration in place, and the start button
 * sends it to the next activity. Saved timers are read from "new_timer_settings" and sorted newest
 * first for the adapter, whose item click opens edit and delete dialogs. onCreateView must run
 * before onResume, which uses the pickers and label lists it sets.
 */
package br.com.torlerel.timer.initialScreen

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.R
import br.com.torlerel.activity.PlayerScreenActivity
import br.com.torlerel.activity.PreparationActivity
import br.com.torlerel.adapter.NewTimerAdapter
import br.com.torlerel.ads.GoogleAds
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.entity.TimerEntity
import br.com.torlerel.extensionFunctions.gone
import br.com.torlerel.extensionFunctions.logEventFirebaseAnalytics
import br.com.torlerel.extensionFunctions.visible
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Screen
import br.com.torlerel.helper.Util
import br.com.torlerel.util.Constants

import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Collections

class TimerInitialScreen : BaseFragment() {

    /**
     * Used only for the log line in onResume.
     */
    private val TAG = TimerInitialScreen::class.java.name
    private var tvDuration: TextView? = null
    private var tvTypeBell: TextView? = null
    private var timePickerLayout: RelativeLayout? = null
    private var btStart: Button? = null
    private var wpMinutes: WheelPicker? = null
    private var wpSeconds: WheelPicker? = null
    /**
     * Minute and second labels from the string arrays. onResume finds picker positions by exact
     * label text, so a stored duration part that is not an entry gives indexOf -1.
     */
    private var mMinutes: List<String>? = null
    private var mSeconds: List<String>? = null
    private var recycleTimer: RecyclerView? = null
    private var timerAdapter: NewTimerAdapter? = null
    /**
     * The working timer. It is null until the first onResume. The wheel listeners and
     * handleDuration change its duration in place, and it is only saved in onResume and onPause.
     */
    private var currentTimerEntity: TimerEntity? = null
    private var imgAdd: ImageView? = null
    private var nestedScrollView: NestedScrollView? = null
    /**
     * Saved timers in display order. Adapter positions index into this list, so it must be
     * refreshed together with the adapter, as onCreateView and deleteTimerConfig do.
     */
    private var timerEntities: ArrayList<TimerEntity>? = null
    /**
     * Gson element type for the saved list. It is set in onCreateView and reused by
     * deleteTimerConfig.
     */
    private var type: Type? = null
    private var layoutBell: ConstraintLayout? = null
    private var layoutDuration: ConstraintLayout? = null
    private var viewShadow: View? = null

    /**
     * Saves the working timer when leaving the screen. If it is still null, Gson writes the text
     * "null", which onResume reads back as null and then rebuilds with defaults.
     */
    override fun onPause() {
        super.onPause()

        val json = Gson().toJson(currentTimerEntity)
        Util.saveStringToUserDefaults(activity, "timer_settings", json)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Loads the sound list here so Constants.SINOS is ready when onResume labels the bell.
        // onResume loads it again if it is still null.
        Constants.initializeSounds(this.context)

        val initialScreenLayout = View.inflate(activity, R.layout.fragment_timer_initial_screen, null)

        // These label arrays supply the wheel data and the position lookups in onResume.
        mSeconds = resources.getStringArray(R.array.ArraySeconds).toList()

        mMinutes = resources.getStringArray(R.array.ArrayMinutesTimer).toList()

        val timerToolbar = initialScreenLayout.findViewById<ImageView>(R.id.ivLeftIcon)
        timerToolbar.setImageResource(R.drawable.back)

        val timerBack = initialScreenLayout.findViewById<LinearLayout>(R.id.llLeftIcon)
        timerBack.setOnClickListener {
            activity?.onBackPressed()
        }

        setupDurationLayout(initialScreenLayout)
        setupBellLayout(initialScreenLayout)

        viewShadow = initialScreenLayout.findViewById(R.id.viewShadow)

        nestedScrollView = initialScreenLayout.findViewById(R.id.nested_scroll_view)

        // Shows the shadow while scrolling in either direction and hides it at the top. The bottom
        // check runs last, so when the content exactly fits (child height 800, viewport 800) the
        // bottom offset is 0 and the shadow stays visible even at the top.
        nestedScrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY > oldScrollY) {
                    if (viewShadow != null) {
                        viewShadow!!.visible()
                    }
                }
                if (scrollY < oldScrollY) {
                    if (viewShadow != null) {
                        viewShadow!!.visible()
                    }
                }
                if (scrollY == 0) {
                    if (viewShadow != null) {
                        viewShadow!!.gone()
                    }
                }
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    if (viewShadow != null) {
                        viewShadow!!.visible()
                    }
                }
            })

        // timePickerLayout is set by setupDurationLayout, which must therefore run before this
        // lookup.
        wpMinutes = timePickerLayout?.findViewById(R.id.wpMinutes)
        wpMinutes?.setData(mMinutes as List<Any?>)
        wpSeconds = timePickerLayout?.findViewById(R.id.wpSeconds)

        recycleTimer = initialScreenLayout.findViewById(R.id.rv_timer)
        recycleTimer?.setHasFixedSize(true)

        // Each list item click opens an options dialog. Its "no" button is relabelled delete and
        // its "yes" button edit. The title, message and divider are hidden.
        timerAdapter = NewTimerAdapter(requireActivity()) { position ->

            var dialog: Dialog? = null
            // With no activity attached the dialog stays null, so every later dialog?. call does
            // nothing.
            if (activity != null) {
                dialog = Dialog(requireActivity(), R.style.AppTheme2_DialogInfo)
            }

            val dialogLayout = View.inflate(activity, R.layout.dialog_design, null)
            val btnNo = dialogLayout.findViewById<MaterialButton>(R.id.btnNo)
            btnNo.setText(R.string.timer_delete)
            val btnYes = dialogLayout.findViewById<MaterialButton>(R.id.btnYes)
            btnYes.setText(R.string.timer_edit)
            val title = dialogLayout.findViewById<TextView>(R.id.tvTitle)
            title!!.visibility = View.GONE
            val description = dialogLayout.findViewById<TextView>(R.id.tvMessage)
            description!!.visibility = View.GONE
            val divider = dialogLayout.findViewById<View>(R.id.divider)
            divider!!.visibility = View.GONE

            // Edit opens the editor with timer_edit set and the item's created_time, which works
            // as the timer's id. created_time is left out if the list was never loaded.
            btnYes?.setOnClickListener {
                dialog?.dismiss()

                val bundle = Bundle()
                bundle.putBoolean("timer_edit", true)
                var createdTime: Long? = null

                if (timerEntities != null) {
                    // The position comes from the adapter and matches this list because both were
                    // filled from the same sorted data.
                    val timerEntitySelectedToEdit = timerEntities!![position]
                    if (timerEntitySelectedToEdit != null){
                        createdTime = timerEntitySelectedToEdit.createdTime
                        bundle.putLong("created_time", createdTime)
                    }

                }

                findNavController().navigate(R.id.action_timerInitialScreenFragment_to_newEditTimerScreenFragment, bundle)
            }

            // Delete asks again in a second dialog. Only "yes" removes the timer, by its
            // createdTime rather than its position.
            btnNo?.setOnClickListener {
                dialog?.dismiss()

                var deleteDialog: Dialog? = null
                if (activity != null) {
                    deleteDialog = Dialog(requireActivity(), R.style.AppTheme2_DialogInfo)
                }

                val deleteDialogLayout = View.inflate(activity, R.layout.dialog_design, null)
                val btnNo = deleteDialogLayout.findViewById<MaterialButton>(R.id.btnNo)
                btnNo.setText(R.string.option_no)
                val btnYes = deleteDialogLayout.findViewById<MaterialButton>(R.id.btnYes)
                btnYes.setText(R.string.option_yes)
                val title = deleteDialogLayout.findViewById<TextView>(R.id.tvTitle)
                val description = deleteDialogLayout.findViewById<TextView>(R.id.tvMessage)
                description!!.setText(R.string.sure_delete_meditation)
                btnYes?.setOnClickListener {
                    deleteDialog?.dismiss()

                    if (timerEntities != null) {
                        val timerEntitySelectedToDelete = timerEntities!![position]
                        if (timerEntitySelectedToDelete != null)
                            deleteTimerConfig(timerEntitySelectedToDelete.createdTime)
                    }
                }

                btnNo?.setOnClickListener {
                    deleteDialog?.dismiss()
                }

                deleteDialog?.setContentView(deleteDialogLayout)
                deleteDialog?.setCancelable(false)

                // A failure to attach the dialog window is only logged, so the click does not
                // crash the screen.
                try {
                    deleteDialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            dialog?.setContentView(dialogLayout)
            dialog?.setCancelable(false)

            try {
                dialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        recycleTimer?.adapter = this.timerAdapter
        imgAdd = initialScreenLayout.findViewById(R.id.iv_add)

        imgAdd?.setOnClickListener {
            handleAddTimer()
        }

        // TypeToken keeps the generic element type so Gson builds TimerEntity objects rather than
        // maps.
        type = object : TypeToken<ArrayList<TimerEntity?>?>() {}.type
        // When the key is missing, Gson returns null for a null string and the list falls back to
        // empty.
        timerEntities = Gson().fromJson(
            Util.getStringFromUserDefaults(
                activity,
                "new_timer_settings"
            ), type
        ) ?: ArrayList()
        // Sorted before the adapter sees it, so positions refer to newest-first order.
        Collections.sort(timerEntities, TimerSort())
        timerAdapter?.doRefresh(timerEntities)

        btStart = initialScreenLayout.findViewById(R.id.btn_start)

        btStart?.setOnClickListener(View.OnClickListener {

            // An ad is shown only when there is no subscription and the authentication's
            // ads_status equals "on", ignoring case. Any exception while reading those settings
            // leaves hasAds false, and start goes ahead without an ad.
            var hasAds = false

           try {
               val isSubscribe = Configurations.getSubscription(activity)
               if (!isSubscribe) {
                   val authentication =
                       Configurations.getAuthentication(activity)
                   val ads = authentication.ads_status
                   if (ads.equals("on", ignoreCase = true)) {
                       hasAds = true
                   }
               }
           }catch (e : Exception){
               Log.e("load_ads", e.toString())
           }

            if (hasAds) {
                // handleStart runs from the ad's completion callback. With no activity, neither
                // the ad nor the start happens.
                activity?.let { currentActivity ->
                    GoogleAds.show(currentActivity, true) {
                        handleStart()
                    }
                }
            } else {
                handleStart()
            }

        })

        // Rebuilds "mm:ss" from the chosen minute and the seconds picker's current position. For
        // example, minute label "12" and seconds label "30" give "12:30". The isAdded check keeps
        // resources from being read while the fragment is detached.
        wpMinutes?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {}
            override fun onWheelSelected(position: Int) {
                try {
                    if (activity != null && isAdded) {
                        val minutes =
                            resources.getStringArray(R.array.ArrayMinutesTimer)[position]
                        var seconds = "00"
                        if (wpSeconds != null) {
                            seconds = resources.getStringArray(R.array.ArraySeconds)[wpSeconds!!.currentItemPosition]
                        }

                        tvDuration?.text = "$minutes:$seconds"
                        currentTimerEntity?.duration = "$minutes:$seconds"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onWheelScrollStateChanged(state: Int) {}
        })
        // Mirror of the minutes listener. The minute part falls back to "00" only if the minutes
        // picker is missing.
        wpSeconds?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {}
            override fun onWheelSelected(position: Int) {

                try {
                    if (activity != null && isAdded) {

                        var minutes = "00"

                        if (wpMinutes != null) {
                            minutes = resources.getStringArray(R.array.ArrayMinutesTimer)[wpMinutes!!.currentItemPosition]
                        }

                        val seconds = resources.getStringArray(R.array.ArraySeconds)[position]

                        tvDuration?.text = "$minutes:$seconds"
                        currentTimerEntity?.duration = "$minutes:$seconds"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onWheelScrollStateChanged(state: Int) {}
        })

        return initialScreenLayout
    }

    /**
     * Fills the shared row layout (icon, name, value ids) for duration. It keeps the value
     * TextView and the picker container that onCreateView then searches for the wheels.
     */
    private fun setupDurationLayout(baseView: View) {

        val context: Context = baseView.context

        layoutDuration = baseView.findViewById<ConstraintLayout>(R.id.layout_duration)

        layoutDuration?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                handleDuration()
            }
        })

        layoutDuration?.findViewById<ImageView>(R.id.iv_timer_icon)?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_duration
            )
        )
        layoutDuration?.findViewById<TextView>(R.id.tv_timer_item_name)?.setText(R.string.txt_duration)

        tvDuration = layoutDuration?.findViewById(R.id.tv_item_value)
        timePickerLayout = baseView.findViewById(R.id.time_picker_layout)
    }

    /**
     * Same row setup for the bell. Clicking it opens the editor in bell mode, and tvTypeBell later
     * shows the start bell's name.
     */
    private fun setupBellLayout(baseView: View) {
        val context: Context = baseView.context

        layoutBell = baseView.findViewById<ConstraintLayout>(R.id.layout_bell)

        layoutBell?.setOnClickListener {
            handleBell()
        }

        layoutBell?.findViewById<ImageView>(R.id.iv_timer_icon)?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_type_bell
            )
        )
        layoutBell?.findViewById<TextView>(R.id.tv_timer_item_name)?.setText(R.string.txt_bell)

        tvTypeBell = layoutBell?.findViewById(R.id.tv_item_value)
    }

    /**
     * Loads, completes, saves and displays the working timer each time the screen returns.
     */
    override fun onResume() {
        super.onResume()

        val timerSettings = Util.getStringFromUserDefaults(activity, "timer_settings")
        // Malformed JSON is only logged, and currentTimerEntity keeps whatever it held before. On
        // a first resume that is null, so the defaults below apply.
        try {
            currentTimerEntity =
                Gson().fromJson(timerSettings, TimerEntity::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A fresh timer starts unchecked, with the interval bell time set to the disabled label.
        if (currentTimerEntity == null) {
            currentTimerEntity = TimerEntity().apply {
                isChecked = false
                intervalBellTime = getString(R.string.txt_desabilitado)
            }
        }

        currentTimerEntity?.apply {

            // Defaults: duration "10:00", preparation "00:10". Each bell defaults to the same
            // audio with name index 0.
            if (duration == null || duration!!.isEmpty()) {
                duration = "10:00"
            }

            if (preparation == null || preparation!!.isEmpty()) {
                preparation = "00:10"
            }

            if (title == null) {
                title = ""
            }

            if (intervalBell == null) {
                intervalBell = getString(R.string.audio_ombu)
                intervalBellName = 0
            }

            if (startBell == null) {
                startBell = getString(R.string.audio_ombu)
                startBellName = 0
            }

            if (endBell == null) {
                endBell = getString(R.string.audio_ombu)
                endBellName = 0
            }

            // If the ambient sound reads as the disabled label, it is stored back as that label
            // with index 0.
            val ambientTypeName = getAmbientBell(activity)
            if (ambientTypeName.equals(getString(R.string.txt_desabilitado), ignoreCase = true)) {
                setAmbientBell(getString(R.string.txt_desabilitado))
                ambientBellName = 0
            }

            // createdTime is set only once, so a timer keeps its id across resumes.
            if (createdTime <= 0) {
                createdTime = System.currentTimeMillis()
            }
        }

        // Saves the completed settings so later reads see the defaults already applied.
        currentTimerEntity?.let {
            val json = Gson().toJson(it)
            Util.saveStringToUserDefaults(activity, "timer_settings", json)
            // Logs the raw string read before the defaults were applied.
            Log.e(TAG, "TIMER SETTINGS-$timerSettings")

            val timer = it.duration
            // The duration must have a "mm:ss" form with a colon. The defaults, the wheel
            // listeners and the popup all write it that way.
            val durationSplit = timer!!.split(":")

            // select the stored minutes and seconds on the wheel pickers
            mMinutes?.let { minutes ->
                wpMinutes?.setSelectedItemPosition(minutes.indexOf(durationSplit[0]))
            }
            mSeconds?.let { seconds ->
                wpSeconds?.setSelectedItemPosition(seconds.indexOf(durationSplit[1]))
            }

            tvDuration?.let {
                it.text = timer
            }

            // SINOS is indexed by startBellName, so that index must lie inside the sound list.
            if (Constants.SINOS == null) {
                Constants.initializeSounds(context)
                tvTypeBell?.text = Constants.SINOS[it.startBellName]
            } else {
                tvTypeBell?.text = Constants.SINOS[it.startBellName]
            }

        }
    }

    /**
     * Reads the saved list again from storage instead of using the field, and removes the first
     * entry whose createdTime matches. Nothing is removed if none matches. The list is saved in
     * stored order, and the sort only affects what the adapter shows.
     */
    private fun deleteTimerConfig(creationTime: Long) {
        val timerEntities = Gson().fromJson<ArrayList<TimerEntity>>(
            Util.getStringFromUserDefaults(
                activity,
                "new_timer_settings"
            ), type
        )

        for (i in timerEntities.indices) {
            val entity = timerEntities[i]
            if (entity.createdTime == creationTime) {
                timerEntities.removeAt(i)
                break
            }
        }

        Util.saveStringToUserDefaults(
            activity,
            "new_timer_settings",
            Gson().toJson(timerEntities)
        )
        // Sorting after saving keeps the display newest first, and the field is replaced so
        // positions still line up with the adapter.
        Collections.sort(timerEntities, TimerSort())

        timerAdapter?.doRefresh(timerEntities)
        this.timerEntities = timerEntities
    }

    /**
     * Identifies this screen as Screen.TIMER.
     */
    val code: Screen
        get() = Screen.TIMER

    /**
     * Refuses a zero duration by checking the shown text, then logs analytics and opens playback
     * with the working timer as JSON.
     */
    internal fun handleStart() {

        try {
            if(tvDuration?.text.toString().equals("00:00", true)){
                Toast.makeText(activity, getString(R.string.err_duration_zero),  Toast.LENGTH_LONG).show()
                return
            }

            sendFirebaseAnalytics()

            // A preparation of "00:00" means there is nothing to prepare, so it goes straight to
            // PlayerScreenActivity. Anything else, such as "00:10", goes to PreparationActivity
            // first.
            val isPrep = currentTimerEntity?.preparation.equals("00:00", ignoreCase = true)

            val intent = Intent(
                requireActivity(),
                if (isPrep) PlayerScreenActivity::class.java else PreparationActivity::class.java
            )
            // The extra key is the class's toString, e.g. "class
            // br.com.torlerel.entity.TimerEntity". Any reader must build the key the same way.
            intent.putExtra(TimerEntity::class.java.toString(), Gson().toJson( currentTimerEntity))
            // A fixed color is passed to the next activity under the "hexColor" key.
            intent.putExtra("hexColor", "#E09090")
            activity?.startActivity(intent)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Opens the same editor as add and edit, but flagged with sino_timer for bell selection.
     */
    private fun handleBell() {

        var bundle = Bundle()
        bundle.putBoolean("sino_timer", true)
        findNavController().navigate(R.id.action_timerInitialScreenFragment_to_newEditTimerScreenFragment, bundle)
    }

    /**
     * Opens the editor with no arguments, which is the new-timer path.
     */
    private fun handleAddTimer() {
        findNavController().navigate(R.id.action_timerInitialScreenFragment_to_newEditTimerScreenFragment)
    }

    /**
     * Opens the duration popup on the current duration. The chosen value updates the label and the
     * entity, but it is only saved in the next onPause or onResume.
     */
    private fun handleDuration() {
        currentTimerEntity?.let { timerEntity ->
            if(timerEntity.duration != null){
                try {
                    showSelectTimerDurationPopup(
                        getString(R.string.txt_duration),
                        timerEntity.duration!!,
                        resources.getStringArray(R.array.ArrayMinutesTimer)
                    ) { value ->
                        tvDuration?.text = value
                        timerEntity.duration = value
                    }
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows a cancellable dialog with minute and second wheels set to the given "mm:ss" time. OK
     * builds "minutes:seconds" from the label arrays and passes it to the listener.
     */
    fun showSelectTimerDurationPopup(
        title: String?,
        time: String,
        minsResArray: Array<String>,
        listener: BaseActivity.OnTimeSelecedListener
    ) {

        // Returns if the activity is finishing. Without an activity the code goes on, but the
        // dialog stays null and nothing is shown.
        if (activity != null && requireActivity().isFinishing) {
            return
        }

        var dialog: Dialog? = null
        if (activity != null) {
            dialog = Dialog(requireActivity(), R.style.AppTheme2_Dialog)
        }
        val dialogLayout =
            View.inflate(activity, R.layout.timer_duration_popup_layout, null)
        val timerPopupTitleText = dialogLayout.findViewById<TextView>(R.id.timerPopupTitleText)
        val wheelPickerMinutes = dialogLayout.findViewById<WheelPicker>(R.id.wheelPickerMinutes)
        val wheelPickerSeconds = dialogLayout.findViewById<WheelPicker>(R.id.wheelPickerSeconds)
        timerPopupTitleText.text = title
        // The minute labels come from the caller, while the seconds come from R.array.ArraySeconds
        // below.
        wheelPickerMinutes.setData(minsResArray.toList() as MutableList<Any?>?)

        // A part missing from its array gives indexOf -1 as the selected position.
        val currentDurationArray = time.split(":")
        wheelPickerMinutes.setSelectedItemPosition(
            minsResArray.toList().indexOf(currentDurationArray[0])
        )

        val secondsResArray = resources.getStringArray(R.array.ArraySeconds)
        wheelPickerSeconds.setSelectedItemPosition(
            secondsResArray.toList().indexOf(currentDurationArray[1])
        )

        val finalDialog: Dialog? = dialog
        dialogLayout.findViewById<MaterialButton>(R.id.timerPopupMinutesCancelButton)
            .setOnClickListener { finalDialog?.dismiss() }
        dialogLayout.findViewById<View>(R.id.timerPopupMinutesOkButton)
            .setOnClickListener {

                val minutes = minsResArray[wheelPickerMinutes.currentItemPosition]
                val seconds = secondsResArray[wheelPickerSeconds.currentItemPosition]

                // The listener runs before dismiss, so the caller's update happens while the
                // dialog is still open.
                listener.OnTimeSelected("$minutes:$seconds")
                finalDialog?.dismiss()
            }
        dialog?.setContentView(dialogLayout)
        dialog?.setCancelable(true)

        try {
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the app language from the preferences file named by that class string, using
     * "defaultValue" when it is unset. The event carries the timer's duration, preparation and
     * bell fields.
     */
    private fun sendFirebaseAnalytics() {
        val preferences = activity?.getSharedPreferences(
            "class br.com.torlerel.TorlerelApplication",
            Context.MODE_PRIVATE
        )

        val bundle = Bundle()
        bundle.putString("duration", currentTimerEntity?.duration)
        bundle.putString("preparation", currentTimerEntity?.preparation)
        bundle.putString("StartBell", currentTimerEntity?.startBell)
        bundle.putString("AmbientSound", currentTimerEntity?.getAmbientBell(activity))
        bundle.putString("FinishBell", currentTimerEntity?.endBell)
        bundle.putString("IntervalBell", currentTimerEntity?.intervalBell)
        bundle.putString("app_language", preferences?.getString("app_language", "defaultValue"))

        activity?.logEventFirebaseAnalytics( "player_timer_start", bundle)
    }

    // Orders timers by creation time, newest first
    class TimerSort : Comparator<TimerEntity?> {
        /**
         * Compares o2 to o1 to get descending order. createdTime 2000 sorts before 1000. A null on
         * either side counts as equal.
         */
        override fun compare(o1: TimerEntity?, o2: TimerEntity?): Int {
            if (o1 != null && o2 != null) {
                return Integer.valueOf(o2.createdTime.compareTo(o1.createdTime))
            }
            return 0
        }
    }

}
