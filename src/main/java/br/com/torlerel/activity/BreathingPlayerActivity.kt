/*
 * Runs a timed breathing session: it reads the saved breath settings, turns the pattern's part
 * count into petal rotation timings and per-phase counts, and drives the screen from the wave
 * view's timer callbacks, which switch the phase label, the countdown number, the chime and the
 * open or close animation. A separate pausable countdown tracks elapsed session time, and its
 * finish, or a confirmed exit after more than three minutes, reaches breathLog, which sends the
 * practice log to the server or saves it locally. Shared fields tie these together: the duration
 * fields feed lotusAnimation, while isPlaying and countDownTimer decide what play/pause, onResume
 * and onPause do. The volume bar, keep-screen-on toggle and animation speed bar write through to
 * the system or to saved preferences.
 */
package br.com.torlerel.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.ContextCompat

import br.com.torlerel.R
import br.com.torlerel.WaveView.Timer
import br.com.torlerel.databinding.ActivityBreathingPlayerBinding
import br.com.torlerel.entity.BreathEntity
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.CountDownTimerWithPause
import br.com.torlerel.helper.SettingsContentObserver
import br.com.torlerel.helper.Util
import br.com.torlerel.`object`.SoundLog
import br.com.torlerel.service.PracticeService

import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

import java.util.Locale
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BreathingPlayerActivity : BaseActivity(), View.OnClickListener {


    /**
     * Session timer created by startProgress; clickPlayStop does nothing while it is null, and
     * onWavesPause only creates it on the first resume.
     */
    private var countDownTimer: CountDownTimerWithPause? = null
    private lateinit var binding: ActivityBreathingPlayerBinding
    /**
     * At most one chime player exists at a time; startTimerSound and the exit dialog release the
     * old one before dropping the reference.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Starts true, so the first onResume takes the playing branch of onWavesPause and starts the
     * session without a tap.
     */
    var isPlaying: Boolean = true
    /**
     * Total session length in milliseconds; zero means initTimer has not yet succeeded, which the
     * play/pause click checks.
     */
    private var milleseconds: Long = 0L
    private var attentionMilleseconds: Long = 0L
    /**
     * Time left when the session timer was last created or ticked; startProgress uses it as the
     * countdown length.
     */
    private var millesecondsRemain: Long = 0L
    private val TAG: String = BreathingPlayerActivity::class.java.name

    /**
     * Four opening rotations, one per petal image, turning from 0 to ±25 or ±50 degrees;
     * lotusAnimation rebuilds them and the four closing ones whenever durations change.
     */
    var openImageAnim1: RotateAnimation? = null

    var openImageAnim2: RotateAnimation? = null
    var openImageAnim3: RotateAnimation? = null
    var openImageAnim4: RotateAnimation? = null

    /**
     * Closing rotations that return each petal from its open angle back to 0 degrees.
     */
    var closeImageAnim1: RotateAnimation? = null
    var closeImageAnim2: RotateAnimation? = null
    var closeImageAnim3: RotateAnimation? = null
    var closeImageAnim4: RotateAnimation? = null


    /**
     * Three-second timer that hides the volume bar; each volume change cancels it and starts a new
     * one, so only the latest change decides when the bar disappears.
     */
    var volumeCountDownTimer: CountDownTimerWithPause? = null
    /**
     * Open and close durations in milliseconds actually used by the animations, after the speed
     * factor from onAnimationSet is applied.
     */
    var openLotusDuration: Int = 0
    /**
     * Unscaled base durations set from the pattern; onAnimationSet always scales from these, so
     * repeated speed changes do not compound on each other.
     */
    var openLotusDuration1: Int = 0
    var closeLotusDuration2: Int = 0

    var closeLotusDuration: Int = 0
    /**
     * Seconds elapsed in the session, updated on every tick; the exit dialog logs a partial
     * session only when this is above 180.
     */
    private var completedTimerSeconds: Long = 0L

    var maxVolume: Int = 0
    var audioStartTime: String? = null
    var isFirstTime = true
    var isScreenOn: Boolean = false


    var audioManager: AudioManager? = null
    /**
     * Seconds sent to the practice log; initTimer sets it to the full session length and the exit
     * dialog replaces it with the elapsed time.
     */
    var breathDuration: Long = 0
    var currentBreathEntity: BreathEntity? = null
    var currentBreathPattern: String? = null
    /**
     * Numbers shown at the start of the in, out and hold phases; setCountdownInReverse counts down
     * from them.
     */
    var inCount: Int = 0
    var outCount: Int = 0
    var holdCount: Int = 0
    /**
     * Integer parts of the breath pattern; only its size is used to pick the durations and counts
     * below.
     */
    var steps: ArrayList<Int>? = null


    /**
     * Pushes system volume changes into the volume bar; registered in onCreate and unregistered in
     * onDestroy.
     */
    var mSettingsContentObserver: SettingsContentObserver? = null

    companion object {
        /**
         * Request code whose successful result makes onActivityResult close this screen.
         */
        var REQUEST_CODE_ORANGE_BRETH = 9963
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBreathingPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.llcheckScreenOnOff.setOnClickListener(this)
        binding.llPlayPause.setOnClickListener(this)
        binding.llFav.setOnClickListener(this)
        binding.tvStepNumber.text = inCount.toString()
        steps = ArrayList()
        try {
            // Settings are stored as JSON under "breath_settings"; a parse failure is logged and
            // leaves the entity null.
            currentBreathEntity = Gson().fromJson(
                Util.getStringFromUserDefaults(
                    this@BreathingPlayerActivity,
                    "breath_settings"
                ), BreathEntity::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (currentBreathEntity == null) finish()

        currentBreathPattern = currentBreathEntity!!.breathPattern
        if (currentBreathPattern != null) {
            if (currentBreathPattern!!.isEmpty()) {
                // Both a null and an empty pattern fall back to four parts of 4.
                currentBreathPattern = "4:4:4:4"
            }
        } else {
            currentBreathPattern = "4:4:4:4"
        }
        // Splitting "4:7:8" gives three parts; a part that is not an integer is logged and
        // skipped, so steps can end up shorter than the pattern.
        val splitter = ":".toRegex().split(currentBreathPattern!!, 0)

        for (k in splitter.toTypedArray()) {
            try {
                steps!!.add(k.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        currentBreathEntity?.let {
            if (it.isViewTime) {
                binding.tvProgress.visibility = View.VISIBLE
            }else{
                binding.tvProgress.visibility = View.GONE
            }
        }
        // Part count picks the timing: four parts give 3980 ms for opening and closing with counts
        // 4/4/4, three parts give 3980 ms open and 7960 ms close with counts 4/8/7, and any other
        // non-zero count gives 4980 ms and counts 5/5/0. With no parts the durations stay 0.
        if (steps!!.size > 0) {
            when {
                steps!!.size == 4 -> {
                    openLotusDuration = 3980
                    closeLotusDuration = 3980
                    openLotusDuration1 = 3980
                    closeLotusDuration2 = 3980
                    inCount = 4
                    outCount = 4
                    holdCount = 4
                }
                steps!!.size == 3 -> {
                    openLotusDuration = 3980
                    closeLotusDuration = 7960
                    openLotusDuration1 = 3980
                    closeLotusDuration2 = 7960
                    inCount = 4
                    outCount = 8
                    holdCount = 7
                }
                else -> {
                    openLotusDuration = 4980
                    closeLotusDuration = 4980
                    openLotusDuration1 = 4980
                    closeLotusDuration2 = 4980
                    inCount = 5
                    outCount = 5
                    holdCount = 0
                }
            }
        }

        // Must follow the duration setup, because each RotateAnimation takes its duration when it
        // is built.
        lotusAnimation()

        // Session start time, sent with the practice log and stored in the offline record.
        audioStartTime = Util.getCurrentDate()

        // May rescale the durations from the saved speed setting and rebuild the animations again.
        onAnimationControl();

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val mediastreamvoulume: Int = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)

        binding.volbar.max = maxVolume;
        binding.volbar.progress = mediastreamvoulume

        binding.volbar.progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        binding.volbar.thumb.setColorFilter(
            ContextCompat.getColor(this@BreathingPlayerActivity, R.color.colorPrimary),
            PorterDuff.Mode.SRC_IN
        )

        // Integer percentage of the stream's maximum: volume 7 of 15 gives 700 / 15 = 46 percent.
        var progress = (mediastreamvoulume * 100) / maxVolume;
        binding.tvVolume.text = progress.toString() + "%"
        try {
            binding.volbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                override fun onStopTrackingTouch(p0: SeekBar?) {

                }

                // This also fires when the observer sets the progress from outside, since the
                // fromUser flag is not checked, so hardware volume changes show the bar too.
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                    volumeCountDownTimer?.let {
                        it.cancel()
                        volumeCountDownTimer = null
                    }
                    Log.d("Volume Progress : ", p1.toString() + "")
                    // The value read back is what the stream actually accepted, and the percentage
                    // is computed from that.
                    audioManager!!.setStreamVolume(
                        AudioManager.STREAM_MUSIC, p1, 0
                    )
                    var progress: Int =
                        (audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;

                    binding.tvVolume.text = progress.toString() + "%"
                    binding.llVolumeBar.visibility = View.VISIBLE

                    hideSeekbar()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mSettingsContentObserver = SettingsContentObserver(this@BreathingPlayerActivity, Handler()) { volume ->
            binding.volbar.progress = volume
        }

        // The observer is registered on the application context's resolver with descendants
        // included, so changes under any Settings.System URI reach it.
        applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true,
            mSettingsContentObserver!!
        )

        // Keep-screen-on state is restored from the saved preference so the toggle and its icon
        // match on every launch.
        if (Util.getBooleanFromUserDefaults(this@BreathingPlayerActivity,"breath_screen_on")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            isScreenOn = true
            binding.cbScreenLight.setImageResource(R.drawable.ic_screen_on)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            isScreenOn = false
            binding.cbScreenLight.setImageResource(R.drawable.ic_screen_off)
        }


        // The wave timer reports each phase word or count; its callback is moved onto the UI
        // thread before touching views.
        binding.waveView.timer.setListener(Timer.Listener { count ->
            runOnUiThread {
                Log.d("Wave", count.text)
                try{
                    setCountdownInReverse(count)
                }catch (e : NumberFormatException){
                    e.printStackTrace()
                }

                // Phase words match without regard to case; each plays the "Bambu" chime when
                // music is enabled, in opens the petals and out closes them.
                if (count.text.equals("in", true)) {
                    if (currentBreathEntity!!.isMusicEnabled) {
                        startTimerSound("Bambu")
                    }

                    openAnimation()
                    binding.tvStep.text = getString(R.string.breath_in)
                    binding.tvBreathtext.text = getString(R.string.breath_suffer_gone)

                } else if (count.text.equals("out", true)) {
                    if (currentBreathEntity!!.isMusicEnabled) {
                        startTimerSound("Bambu")
                    }
                    closeAnimation()
                    binding.tvStep.text = getString(R.string.breath_out)
                    binding.tvBreathtext.text = getString(R.string.breath_suffer_new)
                } else if (count.text.equals("hold", true)) {
                    if (currentBreathEntity!!.isMusicEnabled) {
                        startTimerSound("Bambu")
                    }
                    binding.tvStep.text = getString(R.string.breath_hold)
                }
                // Once set, this flag stays true, so the extra open only happens on the first
                // callback that is not an in phase.
                if (!isOpenAnimationStarted) {
                    openAnimation()
                }
            }
        })
        binding.waveView.setBackgroundColour(resources.getColor(R.color.darkPrimaryNew))
    }

    /**
     * Builds all eight petal rotations from the current open and close durations; the pivot is
     * half the view's width and a fraction of its height read as a float from a dimension
     * resource.
     */
    fun lotusAnimation() {
        val typedValue = TypedValue()
        val res: Resources = resources
        res.getValue(R.dimen.breathing_player_animation_pivoty, typedValue, true)
        val yvalue = typedValue.float
        openImageAnim1 =
            rotateAnimation(
                0, 25,
                openLotusDuration, 0.5f, yvalue
            )
        openImageAnim2 =
            rotateAnimation(
                0, -25, openLotusDuration,
                0.5f, yvalue
            )
        openImageAnim3 = rotateAnimation(
            0,
            -50, openLotusDuration, 0.5f,
            yvalue
        )
        openImageAnim4 = rotateAnimation(
            0,
            50, openLotusDuration, 0.5f,
            yvalue
        )

        closeImageAnim1 = rotateAnimation(
            25,
            0, closeLotusDuration, 0.5f, yvalue
        )
        closeImageAnim2 = rotateAnimation(
            -25,
            0, closeLotusDuration, 0.5f, yvalue
        )
        closeImageAnim3 = rotateAnimation(
            -50,
            0, closeLotusDuration, 0.5f, yvalue
        )
        closeImageAnim4 = rotateAnimation(
            50,
            0, closeLotusDuration, 0.5f, yvalue
        )
    }

    /**
     * Turns the timer's rising count into a falling number. The text is first compared as a string
     * against "0", which phase words also pass. Text equal to the phase name (or contained in it
     * for the hold phases, as "hold" in "in_hold") shows the full count; a digit n shows count -
     * (n - 1), so with inCount 4 the texts "1" to "4" show 4, 3, 2, 1. Text that is neither a
     * match nor a number throws and is caught below.
     */
    private fun setCountdownInReverse(count: Timer.Count) {
        try {
            if (count.text.compareTo("0", true) >= 0) {
                if (count.phase.name.equals("in", ignoreCase = true)) {
                    binding.tvStepNumber.text = if (count.phase.name.equals(
                            count.text, ignoreCase = true
                        )
                    ) inCount.toString() else (inCount - (count.text.toInt() - 1)).toString()
                } else if (count.phase.name.equals("out", ignoreCase = true)) {
                    binding.tvStepNumber.text = if (count.phase.name.equals(
                            count.text, ignoreCase = true
                        )
                    ) outCount.toString() else (outCount - (count.text.toInt() - 1)).toString()
                } else if (count.phase.name.equals(
                        "in_hold",
                        ignoreCase = true
                    ) || count.phase.name.equals("out_hold", ignoreCase = true)
                ) {
                    binding.tvStepNumber.text = if (count.phase.name.toLowerCase()
                            .contains(count.text.toLowerCase())
                    ) holdCount.toString() else (holdCount - (count.text.toInt() - 1)).toString()
                }
            }
            Log.d("Breath", count.text)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()

        maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        val mediastreamvoulume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding.volbar.max = maxVolume;
        binding.volbar.progress = mediastreamvoulume;

        binding.waveView.onResume()
        // Syncs the wave and play icon with isPlaying, and on the first resume starts the session
        // timer.
        onWavesPause()
        val context = this@BreathingPlayerActivity
        // Close in the toolbar goes through the same confirmation as back, so a partial session
        // can still be logged.
        setIconLeft(rootView, R.drawable.close) {
            confirmFinish()
        }
        setIconRight(rootView, R.drawable.ic_info_appbar) {
            try {
                showInfoDialog(
                    context,
                    "Breath Player",
                    getString(R.string.txt_guide_text_1),
                    1,
                    0
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var isOpenAnimationStarted = false

    /**
     * Marks that petals have been opened once, which the wave callback checks.
     */
    private fun openAnimation() {
        isOpenAnimationStarted = true
        binding.ivBreathImage1.startAnimation(openImageAnim1)
        binding.ivBreathImage2.startAnimation(openImageAnim2)
        binding.ivBreathImage3.startAnimation(openImageAnim3)
        binding.ivBreathImage4.startAnimation(openImageAnim4)
    }

    private fun closeAnimation() {
        binding.ivBreathImage1.startAnimation(closeImageAnim1)
        binding.ivBreathImage2.startAnimation(closeImageAnim2)
        binding.ivBreathImage3.startAnimation(closeImageAnim3)
        binding.ivBreathImage4.startAnimation(closeImageAnim4)
    }

    /**
     * Cancels all eight rotations so the petals stop moving while paused.
     */
    private fun stopAnimation() {
        openImageAnim1!!.cancel()
        openImageAnim2!!.cancel()
        openImageAnim3!!.cancel()
        openImageAnim4!!.cancel()
        closeImageAnim1!!.cancel()
        closeImageAnim2!!.cancel()
        closeImageAnim3!!.cancel()
        closeImageAnim4!!.cancel()
    }


    /**
     * Rotation about a point given as fractions of the view's own size, with linear speed;
     * fillAfter keeps the petal at its end angle after the animation ends, so a close can start
     * from the open pose.
     */
    private fun rotateAnimation(
        fromDegree: Int,
        toDegree: Int,
        duration: Int,
        pivotX: Float,
        pivotY: Float
    ): RotateAnimation {
        val rotate =
            RotateAnimation(
                fromDegree.toFloat(),
                toDegree.toFloat(),
                Animation.RELATIVE_TO_SELF,
                pivotX,
                Animation.RELATIVE_TO_SELF,
                pivotY
            )
        rotate.duration = duration.toLong()
        rotate.interpolator = LinearInterpolator()
        rotate.isFillEnabled = true
        rotate.fillAfter = true
        return rotate
    }


    /**
     * While playing, the wave is kept running even when the activity is paused; it only pauses
     * when the user has paused.
     */
    override fun onPause() {
        super.onPause()
        if (!isPlaying) {
            binding.waveView.onPause()
        } else {
            binding.waveView.resume()
        }
    }

    private fun hideSeekbar() {
        // Three seconds with one-second ticks; only the finish matters and hides the volume bar on
        // the UI thread.
        volumeCountDownTimer =
            object : CountDownTimerWithPause((3 * 1000).toLong(), (1000).toLong()) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    runOnUiThread {
                        binding.llVolumeBar.visibility = View.GONE
                    }
                }
            }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs the registration made in onCreate.
        applicationContext.contentResolver.unregisterContentObserver(mSettingsContentObserver!!);

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            // Toggles keep-screen-on, saves the choice under "breath_screen_on" and updates the
            // icon.
            R.id.llcheckScreenOnOff -> {
                if (isScreenOn) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    isScreenOn = false
                    binding.cbScreenLight.setImageResource(R.drawable.ic_screen_off)
                    Util.saveBooleanToUserDefaults(this@BreathingPlayerActivity, "breath_screen_on", false)
                    Toast.makeText(
                        this@BreathingPlayerActivity,
                        getString(R.string.screen_off),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    isScreenOn = true
                    binding.cbScreenLight.setImageResource(R.drawable.ic_screen_on)
                    Util.saveBooleanToUserDefaults(this@BreathingPlayerActivity, "breath_screen_on", true)
                    Toast.makeText(
                        this@BreathingPlayerActivity,
                        getString(R.string.screen_on),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.llPlayPause -> {
                if (isFirstTime) {
                    isFirstTime = false
                }
                // Starts the session timer here only if it has no length yet, which happens when
                // onResume could not set one up.
                if (milleseconds <= 0L) {
                    initTimer()
                }
                // Clears the wave's background before the first toggle.
                binding.waveView.background = null
                clickPlayStop(v!!)
            }
        }
    }

    /**
     * Plays a chime from the assets folder "sinos"; a null name plays nothing. Any error while
     * loading or playing is logged and swallowed, so a missing file means silence.
     */
    private fun startTimerSound(sound: String?) {
        if (sound == null) return

        try {
            // Stops and releases any previous player first, so chimes never overlap and no native
            // player is leaked.
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                it.reset()
                it.release()
                mediaPlayer = null
            }

            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
            // Bundled assets are read through a descriptor with offset and length, because the
            // file lives inside the package rather than as a standalone file.
            val descriptor = assets.openFd("sinos/$sound.mp3")
            mediaPlayer!!.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            descriptor.close()

            // prepare is synchronous, so start below runs only on a ready player.
            mediaPlayer!!.prepare()
            mediaPlayer!!.setVolume(1f, 1f)
            mediaPlayer?.start()

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }


    /**
     * Parses the saved duration text into milliseconds, sets the remaining time and the logged
     * seconds to the full session, shows the pause icon and starts counting. A failure leaves
     * milleseconds at 0.
     */
    private fun initTimer() {

        try {
            milleseconds = Util.parseTimeToMilliSeconds(currentBreathEntity!!.duration).toLong()
            millesecondsRemain = milleseconds
            breathDuration = TimeUnit.MILLISECONDS.toSeconds(milleseconds)
            binding.ivPlayPause.setImageResource(R.drawable.ic_breath_pause)
            startProgress(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts down millesecondsRemain in one-second ticks; onFinish logs a completed session.
     */
    private fun startProgress(isTimer: Boolean) {
        countDownTimer = object : CountDownTimerWithPause(millesecondsRemain, 1000) {

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // If the activity is finishing, the timer cancels itself instead of updating
                // views.
                if (isTimer && !isFinishing) {

                    // With isTimer true this is elapsed time: a 600000 ms session with 540000 ms
                    // left gives 60000 ms, so completedTimerSeconds becomes 60 and the label shows
                    // one minute.
                    val remains =
                        milleseconds - if (isTimer) millisUntilFinished else mediaPlayer!!.currentPosition.toLong()

                    val remainSeconds = TimeUnit.MILLISECONDS.toSeconds(millesecondsRemain)

                    Log.d("millesecondsRemain", "$remainSeconds ")
                    Log.d("remains", "${TimeUnit.MILLISECONDS.toSeconds(remains)} ")

                    completedTimerSeconds = TimeUnit.MILLISECONDS.toSeconds(remains)

                    binding.tvProgress.text = Util.getTime(remains)
                    // Remembering the last remaining time lets a new timer pick up where this one
                    // stopped.
                    millesecondsRemain=millisUntilFinished
                } else {
                    cancel()
                }
            }

            override fun onFinish() {

                // Shows the full session length as mm:ss: 90000 ms gives 1 minute and 90 - 60 = 30
                // seconds, so "01:30".
                val timerSongLength = String.format(
                    Locale.getDefault(), "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(milleseconds),
                    TimeUnit.MILLISECONDS.toSeconds(milleseconds) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milleseconds))
                )
                Log.e(TAG, "On Stop Progress")
                binding.tvProgress.text = timerSongLength
                if (isTimer) {
                    // Normal completion is logged with isUser false, which leads to the completion
                    // screen once logging ends.
                    breathLog(false)
                }
            }
        }.start()
    }

    /**
     * Toggles between running and paused for the timer, the wave and the icon; pausing also
     * cancels the petal rotations.
     */
    fun clickPlayStop(v: View) {
        if (currentBreathEntity == null || countDownTimer == null) return
        if (!isPlaying) {
            binding.ivPlayPause.setImageResource(R.drawable.ic_breath_pause)
            isPlaying = true
            countDownTimer?.start()
            binding.waveView.resume()
        } else {
            binding.ivPlayPause.setImageResource(R.drawable.ic_play_breath)
            isPlaying = false
            countDownTimer?.pause()
            binding.waveView.onPause()
            stopAnimation()
        }
    }

    /**
     * Puts the wave and play icon in the state isPlaying calls for. Only the first resume, before
     * the play/pause button is used, may create the session timer.
     */
    private fun onWavesPause() {
        try {
            if (!isPlaying) {
                binding.ivPlayPause.setImageResource(R.drawable.ic_play_breath)
                binding.waveView.onPause()
            } else {
                if (isFirstTime) {
                    if (countDownTimer == null) {
                        initTimer()
                    }
                }
                binding.ivPlayPause.setImageResource(R.drawable.ic_breath_pause)
                binding.waveView.resume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the three children of rlBreath: in landscape the timer goes below the animation, in
     * portrait the rounded view goes below the animation and the timer below the rounded view.
     * Reassigning rlBreath its own params requests a new layout pass.
     */
    fun setLayout(isLand: Boolean) {
        if (isLand) {
            binding.rlBreath.removeAllViews()
            val ll = binding.rlBreath.layoutParams as LinearLayout.LayoutParams
            binding.rlBreath.layoutParams = ll

            val rl1 = binding.llAnimation.layoutParams as RelativeLayout.LayoutParams
            val rl2 = binding.roundedView.layoutParams as RelativeLayout.LayoutParams
            val rl3 = binding.llTimer.layoutParams as RelativeLayout.LayoutParams
            rl3.addRule(RelativeLayout.BELOW, R.id.ll_animation)
            binding.rlBreath.addView(binding.llAnimation, rl1)
            binding.rlBreath.addView(binding.roundedView, rl2)
            binding.rlBreath.addView(binding.llTimer, rl3)
        } else {
            binding.rlBreath.removeAllViews()
            val ll = binding.rlBreath.layoutParams as LinearLayout.LayoutParams
            binding.rlBreath.layoutParams = ll

            (binding.llAnimation.parent as ViewGroup).removeView(binding.llAnimation)
            (binding.roundedView.parent as ViewGroup).removeView(binding.roundedView)
            (binding.llTimer.parent as ViewGroup).removeView(binding.llTimer)


            val rl1 = binding.llAnimation.layoutParams as RelativeLayout.LayoutParams
            val rl2 = binding.roundedView.layoutParams as RelativeLayout.LayoutParams
            val rl3 = binding.llTimer.layoutParams as RelativeLayout.LayoutParams
            rl2.addRule(RelativeLayout.BELOW, R.id.ll_animation)
            rl3.addRule(RelativeLayout.BELOW, R.id.roundedView)
            binding.rlBreath.addView(binding.llAnimation, rl1)
            binding.rlBreath.addView(binding.roundedView, rl2)
            binding.rlBreath.addView(binding.llTimer, rl3)
        }
    }

    /**
     * Asks before leaving; the dialog cannot be dismissed by tapping outside or back, and nothing
     * happens if the activity is already finishing.
     */
    private fun confirmFinish() {
        try {
            if (isFinishing) {
                return
            }
            val dialog =
                Dialog(getActivity(), R.style.AppTheme2_DialogInfo)
            @SuppressLint("InflateParams") val view =
                View.inflate(getActivity(), R.layout.dialog_design, null)
            val negativeBtn = view.findViewById<MaterialButton>(R.id.btnNo)
            view.findViewById<MaterialButton>(R.id.btnYes)
                .setOnClickListener {
                    dialog.dismiss()
                    currentBreathEntity?.let {
                        // Only a session of more than three minutes is logged on exit, with isUser
                        // true so no completion screen opens.
                        if (completedTimerSeconds > 3 * 60) {
                            breathDuration = completedTimerSeconds
                            breathLog(true)
                        }
                    }
                    // Releases the chime player before finishing so no native player outlives the
                    // screen.
                    mediaPlayer?.let {
                        if (it.isPlaying) {
                            it.stop()
                        }
                        it.reset()
                        it.release()
                        mediaPlayer = null
                    }
                    finish()
                }
            negativeBtn.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(view)
            dialog.setCancelable(false)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Back never finishes directly; it always goes through the confirmation dialog.
     */
    override fun onBackPressed() {
        confirmFinish()
    }

    /**
     * Records the end time, writes a fitness session when that option is on (asking for permission
     * first if needed), then logs the practice. Online, it posts to the server; on failure or when
     * offline, it saves a SoundLog locally instead. isUser false means the session ran to its end,
     * and each path then calls gotoAudioCompleteActivity.
     */
    fun breathLog(isUser: Boolean) {
        meditationEndTimeMills = System.currentTimeMillis()

        if (Configurations.getConfiguration(this, "is_google_fit")) {
            if (hasRuntimePermissions()) {
                insertAndVerifySessionWrapper()
            } else {
                askLocationPermission()
            }
        }
        currentBreathEntity?.let {
            if (!TextUtils.isEmpty(it.duration)) {
                breathDuration = 100
            }

            if (Util.isOnline(this@BreathingPlayerActivity)) {
                getService(PracticeService::class.java).practicesLogwithTime(
                    1000,
                    breathDuration,
                    audioStartTime
                )
                    .enqueue(object : Callback<Void?> {
                        override fun onResponse(
                            call: Call<Void?>,
                            response: Response<Void?>
                        ) {
                            // The response can arrive after the screen closed, so views and
                            // navigation are skipped then.
                            if (isFinishing) return
                            // Codes other than 200 and 401 are recorded as a network failure event
                            // with the code in its name.
                            if (response.code() != 200 && response.code() != 401) {
                                eventLogs(
                                    this@BreathingPlayerActivity,
                                    "network_failure_" + response.code() + "_practices/log_with_time"
                                )
                            }
                            Log.d("timerlog", "success")
                            if (!isUser)
                                gotoAudioCompleteActivity()
                        }

                        override fun onFailure(
                            call: Call<Void?>,
                            t: Throwable
                        ) {
                            Log.d("timerlog", "fail")
                            if (isFinishing) return
                            eventLogs(
                                this@BreathingPlayerActivity,
                                "network_failure_practices/log_with_time"
                            )

                            // A failed request keeps the record locally with the same type,
                            // duration and start time as the request.
                            currentBreathEntity?.let {
                                SoundLog.save(
                                    this@BreathingPlayerActivity,
                                    SoundLog(
                                        1000,
                                        breathDuration,
                                        audioStartTime,
                                        ""
                                    )
                                )
                            }

                            if (!isUser)
                                gotoAudioCompleteActivity()
                        }
                    })
            } else {
                currentBreathEntity?.let {
                    SoundLog.save(
                        this,
                        SoundLog(
                            1000,
                            breathDuration,
                            audioStartTime,
                            ""
                        )
                    )
                }
                if (!isUser)
                    gotoAudioCompleteActivity()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Closes this screen when the request started with REQUEST_CODE_ORANGE_BRETH returns
            // RESULT_OK.
            if (requestCode == REQUEST_CODE_ORANGE_BRETH && resultCode == RESULT_OK) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sets up the speed bar: positions 0 to 16 index R.array.animation_progress, whose entry is
     * shown with an "x" suffix. A saved position is restored and applied; with none saved, the bar
     * sits at 6 labelled "1.0x" and the base durations stay as they are.
     */
    fun onAnimationControl() {

        binding.animationbar.max = 16;
        binding.animationbar.isEnabled = true

        binding.animationbar.progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        binding.animationbar.thumb.setColorFilter(
            ContextCompat.getColor(
                this@BreathingPlayerActivity,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )

        val descriptionText = resources.getStringArray(R.array.animation_progress)
        val valuefromsave =
            Util.getStringFromUserDefaults(this@BreathingPlayerActivity, "breathing_animation_value");

        if (valuefromsave != null && !TextUtils.isEmpty(valuefromsave)) {
            val getIndex: Int = valuefromsave.toInt()
            binding.animationbar.progress = getIndex
            var progressText = descriptionText[getIndex]
            binding.tvAnimationProgress.text = "$progressText" + "x"
            onAnimationSet(getIndex, progressText)
        } else {
            binding.animationbar.progress = 6;
            binding.tvAnimationProgress.text = "1.0x"
        }



        binding.animationbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // While dragging, only the label follows the bar; durations change when the drag ends.
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p0!!.progress != 17) {
                    var progressText = descriptionText[p0!!.progress]
                    Log.e(TAG, "Progress" + progressText)
                    binding.tvAnimationProgress.visibility = View.VISIBLE
                    binding.tvAnimationProgress.text = "$progressText" + "x"
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                Log.e(TAG, "onStartTrackingTouch")
                binding.tvAnimationProgress.visibility = View.VISIBLE
            }

            // On release the label hides, the chosen factor is applied and the position is saved
            // as a string for the next launch.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                Log.e(TAG, "onStopTrackingTouch")
                binding.tvAnimationProgress.visibility = View.INVISIBLE
                if (p0!!.progress != 17) {
                    var progressText = descriptionText[p0!!.progress]
                    onAnimationSet(p0!!.progress, progressText)
                    Util.saveStringToUserDefaults(
                        this@BreathingPlayerActivity,
                        "breathing_animation_value",
                        p0!!.progress.toString()
                    )
                }

            }

        })
    }

    /**
     * Scales the petal durations from their bases by the chosen factor. Below position 5 the
     * duration is base × factor + base, so base 3980 with factor 0.5 gives 5970 ms; above 5 it is
     * base / factor, so factor 2 gives 1990 ms; at 5 the bases are used unchanged.
     */
    fun onAnimationSet(progress: Int, waveduration: String) {
        if (progress < 5) {
            openLotusDuration =
                (openLotusDuration1 * waveduration.toFloat() + openLotusDuration1).toInt()
            closeLotusDuration =
                (closeLotusDuration2 * waveduration.toFloat() + closeLotusDuration2).toInt()
        } else if (progress > 5) {
            openLotusDuration = (openLotusDuration1 / waveduration.toFloat()).toInt()
            closeLotusDuration = (closeLotusDuration2 / waveduration.toFloat()).toInt()
        } else {
            openLotusDuration = openLotusDuration1
            closeLotusDuration = closeLotusDuration2
        }
        Log.e(TAG, "openLotusDuration" + openLotusDuration)
        // The animations must be rebuilt because a RotateAnimation keeps the duration it was built
        // with; the wave gets the same factor so both stay in step.
        lotusAnimation()
        binding.waveView.onWaveSpeedChange(waveduration.toFloat())

    }

    private fun gotoAudioCompleteActivity() {
    }
}
