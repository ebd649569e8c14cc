/*
 * Holds the playback state for a pager of sounds and turns screen actions into one-shot events
 * that the view observes: prepare, play, pause, replay, page moves, controller visibility,
 * download, share and timer choice. initialize has to run before any method that reads sounds,
 * because that list is lateinit. After that, selecting a page prepares and plays its sound,
 * passing along the stored remaining countdown. The play and pause toggles and the timer callbacks
 * update isPlaying, remainingMillis and selectedTime, so later play and replay events carry the
 * right timer.
 */
package br.com.torlerel.feature_relaxing_environment.details.presentation

import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import br.com.torlerel.app_common.presentation.SingleLiveEvent
import br.com.torlerel.app_common.presentation.bottomSheet.BottomSheetDialogListener
import br.com.torlerel.feature_relaxing_environment.details.presentation.model.RelaxingEnvironmentDetailsUiModel
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel

internal class RelaxingEnvironmentDetailsViewModel : ViewModel(), BottomSheetDialogListener {

    /**
     * Index into sounds. Page selection sets it directly, and the previous and next handlers step
     * it.
     */
    private var currentSoundPosition: Int = 0
    private var isPlaying: Boolean = false
    /**
     * A null value means no countdown. Whatever is stored here is sent with the next play event
     * from a page selection.
     */
    private var remainingMillis: Long? = null
    /**
     * The last timer the user picked. replaySound restarts with this full value instead of the
     * remaining time.
     */
    private var selectedTime: Long? = null
    private lateinit var sounds: List<RelaxingEnvironmentMainSoundsUiModel>
    private var userIsPremium: Boolean = false
    private var controllersAreVisible = true

    private val _soundsLiveEvent = SingleLiveEvent<RelaxingEnvironmentDetailsUiModel>()
    val soundsLiveEvent = _soundsLiveEvent

    private val _disableSoundLiveEvent = SingleLiveEvent<Unit>()
    val disableSoundLiveEvent = _disableSoundLiveEvent

    private val _enableSoundLiveEvent = SingleLiveEvent<Unit>()
    val enableSoundLiveEvent = _enableSoundLiveEvent

    private val _prepareSoundLiveEvent =
        SingleLiveEvent<RelaxingEnvironmentMainSoundsUiModel>()
    val prepareSoundLiveEvent = _prepareSoundLiveEvent

    private val _playSoundLiveEvent = SingleLiveEvent<Long?>()
    val playSoundLiveEvent = _playSoundLiveEvent

    private val _replaySoundLiveEvent = SingleLiveEvent<Long?>()
    val replaySoundLiveEvent = _replaySoundLiveEvent

    private val _pauseSoundLiveEvent = SingleLiveEvent<Unit>()
    val pauseSoundLiveEvent = _pauseSoundLiveEvent

    private val _pauseWithCountDownSoundLiveEvent = SingleLiveEvent<Unit>()
    val pauseWithCountDownSoundLiveEvent = _pauseWithCountDownSoundLiveEvent

    private val _moveSoundLiveEvent = SingleLiveEvent<Int>()
    val moveSoundLiveEvent = _moveSoundLiveEvent

    private val _soundToDownloadLiveEvent =
        SingleLiveEvent<RelaxingEnvironmentMainSoundsUiModel>()
    val soundToDownloadLiveEvent = _soundToDownloadLiveEvent

    private val _showControllersLiveEvent = SingleLiveEvent<Unit>()
    val showControllersLiveEvent = _showControllersLiveEvent

    private val _hideControllersLiveEvent = SingleLiveEvent<Unit>()
    val hideControllersLiveEvent = _hideControllersLiveEvent

    private val _validateDownloadStatus = SingleLiveEvent<RelaxingEnvironmentMainSoundsUiModel>()
    val validateDownloadStatus = _validateDownloadStatus

    private val _shareSound = SingleLiveEvent<RelaxingEnvironmentMainSoundsUiModel>()
    val shareSound = _shareSound

    private val _startSoundWithCustomTime = SingleLiveEvent<Long>()
    val startSoundWithCustomTime = _startSoundWithCustomTime

    private val _startSoundWithLoop = SingleLiveEvent<Unit>()
    val startSoundWithLoop = _startSoundWithLoop

    /**
     * Stores the list, the premium flag and the starting index, then posts them together so the
     * view can build its pages.
     */
    fun initialize(
        sounds: List<RelaxingEnvironmentMainSoundsUiModel>,
        userIsPremium: Boolean,
        currentSoundPosition: Int
    ) {
        this.sounds = sounds
        this.userIsPremium = userIsPremium
        this.currentSoundPosition = currentSoundPosition

        _soundsLiveEvent.postValue(
            RelaxingEnvironmentDetailsUiModel(
                sounds = sounds,
                currentSoundPosition = currentSoundPosition,
                userIsPremium = userIsPremium
            )
        )
    }

    /**
     * A premium sound for a non-premium user only posts the disable event, leaving isPlaying and
     * the prepare step untouched. Otherwise the events are posted in this order: enable, prepare,
     * play with the remaining timer, show controllers, then check download status. A position
     * outside sounds throws IndexOutOfBoundsException.
     */
    fun validateOnPageSelected(position: Int) {
        currentSoundPosition = position
        val model = sounds[currentSoundPosition]

        if (model.isPremium && !userIsPremium) {
            _disableSoundLiveEvent.postValue(Unit)
        } else {
            isPlaying = true

            _enableSoundLiveEvent.postValue(Unit)
            _prepareSoundLiveEvent.postValue(model)
            _playSoundLiveEvent.postValue(remainingMillis)

            controllersAreVisible = true
            _showControllersLiveEvent.postValue(Unit)

            _validateDownloadStatus.postValue(model)
        }
    }

    /**
     * Sets both fields so that a later replaySound restarts from this chosen time. For example,
     * choosing 600000 makes replay post 600000 again.
     */
    fun playSoundAfterCustomTimeSelected(remainingMillis: Long?) {
        this.remainingMillis = remainingMillis
        selectedTime = remainingMillis

        if (!isPlaying) isPlaying = true
        _playSoundLiveEvent.postValue(remainingMillis)
    }

    /**
     * The stored remaining time is overwritten even when pausing. Calling this without an argument
     * clears any countdown to null.
     */
    fun playPauseSound(remainingMillis: Long? = null) {
        this.remainingMillis = remainingMillis

        if (isPlaying) {
            isPlaying = false
            _pauseSoundLiveEvent.postValue(Unit)
        } else {
            isPlaying = true
            _playSoundLiveEvent.postValue(remainingMillis)
        }
    }

    /**
     * Uses value, not postValue, so it delivers immediately and must be called on the main thread.
     */
    fun pauseWithCountDownSound() {
        isPlaying = false
        _pauseWithCountDownSoundLiveEvent.value = Unit
    }

    fun replaySound() {
        isPlaying = true
        _replaySoundLiveEvent.postValue(selectedTime)
    }

    /**
     * Wraps from the first page to the last: at position 0 with 5 sounds it posts 4. In that case
     * currentSoundPosition is not changed here and is only updated when validateOnPageSelected
     * runs for the new page.
     */
    fun validatePreviousSound() {
        if (currentSoundPosition > 0) {
            currentSoundPosition -= 1

            _moveSoundLiveEvent.postValue(currentSoundPosition)
        } else {
            _moveSoundLiveEvent.postValue(sounds.size - 1)
        }
    }

    /**
     * Wraps from the last page to the first: at index 4 of 5 sounds it posts 0.
     */
    fun validateNextSound() {
        if (currentSoundPosition + 1 < sounds.size) {
            currentSoundPosition += 1

            _moveSoundLiveEvent.postValue(currentSoundPosition)
        } else {
            _moveSoundLiveEvent.postValue(0)
        }
    }

    /**
     * Non-premium users get a long toast showing the caller's text instead of a download event.
     */
    fun getSoundToDownload(activity: FragmentActivity, text: String) {
        if (!userIsPremium) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
        } else {
            _soundToDownloadLiveEvent.postValue(sounds[currentSoundPosition])
        }
    }

    /**
     * Flips the flag and then delivers synchronously with value, so this must run on the main
     * thread.
     */
    fun showOrHideControllers() {
        controllersAreVisible = !controllersAreVisible

        if (controllersAreVisible) {
            _showControllersLiveEvent.value = Unit
        } else {
            _hideControllersLiveEvent.value = Unit
        }
    }

    fun getSoundToShare() {
        _shareSound.postValue(sounds[currentSoundPosition])
    }

    /**
     * The sentinel value starts looping playback. Any other value is forwarded unchanged as a
     * custom duration.
     */
    fun validateSelectedTime(seconds: Long) {
        if (seconds == DO_NOT_TURN_OFF_TIME) {
            _startSoundWithLoop.postValue(Unit)
        } else {
            _startSoundWithCustomTime.postValue(seconds)
        }
    }

    /**
     * Called through the bottom-sheet listener. It only posts a pause event and leaves isPlaying
     * as it was.
     */
    override fun onSubscribe() {
        _pauseSoundLiveEvent.postValue(Unit)
    }

    override fun onCancel() {

    }

    private companion object {
        /**
         * A timer choice that means playback should loop rather than stop.
         */
        const val DO_NOT_TURN_OFF_TIME = -1L
    }
}
