/*
 * Pages through a list of sounds and plays the selected one on a loop with an ExoPlayer,
 * optionally ended by a countdown. The view model makes the decisions and emits live events;
 * setupObservers turns each event into player calls, icon changes, timer starts or window flags,
 * and the clicks wired in setupEvents go back to the view model. The countdown timer and the
 * current page are state shared across these observers: the timer's remaining millis is passed
 * into playPauseSound and reused when playback resumes. On pause with a timer running, the player
 * and remaining time are handed to a timer service, which is stopped again on resume and on
 * destruction.
 */
package br.com.torlerel.feature_relaxing_environment.details.presentation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import br.com.torlerel.app_common.alert.AlertUtil
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.hideWithAnimation
import br.com.torlerel.app_util.extensionFunction.onBackPressed
import br.com.torlerel.app_util.extensionFunction.setSafeOnClickListener
import br.com.torlerel.app_util.extensionFunction.showWithAnimation
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_relaxing_environment.R
import br.com.torlerel.feature_relaxing_environment.databinding.FragmentRelaxingEnvironmentDetailsBinding
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentCountdownTimer
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentHelper
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentInterfaceHelper
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentTimerService
import br.com.torlerel.feature_relaxing_environment.timer.RelaxingEnvironmentTimerFragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RelaxingEnvironmentDetailsFragment : BaseFragment() {
    private val viewModel: RelaxingEnvironmentDetailsViewModel by viewModel()
    /**
     * Inflated once from the fragment's own layoutInflater and kept for the fragment's life, so
     * every onCreateView call returns the same root.
     */
    private val binding by lazy { FragmentRelaxingEnvironmentDetailsBinding.inflate(layoutInflater) }
    private val args by navArgs<RelaxingEnvironmentDetailsFragmentArgs>()
    /**
     * Page last handled. The page-change callback compares against it to ignore re-selection of
     * the same page, and the error dialog's reload button reuses it.
     */
    private var currentPosition: Int = 0
    /**
     * Built in onViewCreated before any observer that uses it is registered, and released only in
     * backFragment.
     */
    private lateinit var player: ExoPlayer
    /**
     * Null until a countdown is first set. Pausing cancels it but keeps the object, so its
     * remainingMillis carries a partly elapsed countdown into the next play.
     */
    private var countDownTimer: RelaxingEnvironmentCountdownTimer? = null
    private val helper: RelaxingEnvironmentInterfaceHelper by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back goes through backFragment so the player is released before the activity finishes.
        onBackPressed { backFragment() }
        currentPosition = args.position
        player = ExoPlayer.Builder(requireContext()).build()
        viewModel.initialize(args.details.toList(), args.userIsPremium, args.position)
        // Non-premium users get no previous/next buttons; swiping is also turned off once the
        // pager is set up.
        if (!args.userIsPremium) {
            binding.ivNext.gone()
            binding.ivPrevious.gone()
        }
        setupObservers()
        setupEvents()
    }

    private fun setupObservers() {
        viewModel.soundsLiveEvent.observe(viewLifecycleOwner) {
            binding.vpSounds.adapter =
                RelaxingEnvironmentDetailsPagerAdapter(
                    this,
                    it.sounds,
                    it.userIsPremium
                ) {
                    // The adapter is given a callback that toggles the overlay controls through
                    // the view model.
                    viewModel.showOrHideControllers()
                }
            // Saved pager state is not restored; the starting page always comes from
            // args.position.
            binding.vpSounds.isSaveEnabled = false
            binding.vpSounds.currentItem = args.position
            // The initial page must be validated explicitly: currentPosition already equals
            // args.position, so the callback below would skip it.
            validateOnPageSelected(args.position)
            binding.vpSounds.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Example: on page 2, swiping to 3 cancels the timer, validates page 3 and
                    // sets currentPosition to 3; a repeated selection of 3 returns here.
                    if (position == currentPosition) return
                    validateOnPageSelected(position)
                    currentPosition = position
                }
            })
            if (!args.userIsPremium) {
                binding.vpSounds.isUserInputEnabled = false
            }
        }
        // Locked sound: the play button stops responding, shows the blocked icon and the premium
        // prompt appears, and any playback is paused.
        viewModel.disableSoundLiveEvent.observe(viewLifecycleOwner) {
            binding.llOptionsContent.gone()
            binding.llPlayerContent.visible()
            binding.llPlayerContent.alpha = 1F
            binding.tvBecomePremium.visible()
            binding.ivPlayPause.isClickable = false
            binding.ivPlayPause.setImageResource(R.drawable.relaxing_environment_ic_play_pause_blocked)
            player.pause()

        }
        viewModel.enableSoundLiveEvent.observe(viewLifecycleOwner) {
            binding.llOptionsContent.visible()
            binding.llPlayerContent.visible()
            binding.llPlayerContent.alpha = 1F
            binding.tvBecomePremium.gone()
            binding.ivPlayPause.isClickable = true
            binding.ivPlayPause.setImageResource(R.drawable.relaxing_environment_ic_play)
            binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer)
        }
        // Plays a downloaded local copy when one exists, otherwise streams from soundUrl;
        // REPEAT_MODE_ONE loops the sound until it is paused or the countdown ends.
        viewModel.prepareSoundLiveEvent.observe(viewLifecycleOwner) { details ->
            player.stop()
            helper.checkIfDownloadExists(requireContext(), details)?.let {
                player.setMediaItem(
                    MediaItem.fromUri(it)
                )
            } ?: run {
                player.setMediaItem(
                    MediaItem.fromUri(details.soundUrl)
                )
            }
            player.prepare()
            player.repeatMode = Player.REPEAT_MODE_ONE
        }
        // With a time, an existing timer's remaining millis wins over the event's value, e.g. a
        // 10-minute countdown paused with 4 minutes left resumes with 4. Without a time there is
        // no countdown and its display is cleared.
        viewModel.playSoundLiveEvent.observe(viewLifecycleOwner) { time ->
            RelaxingEnvironmentDetailsPageAnimationControl.resumeAnimation()
            player.play()
            binding.ivPlayPause.setImageResource(R.drawable.relaxing_environment_ic_pause)
            time?.let {
                startTimer(countDownTimer?.remainingMillis ?: it)
            } ?: run {
                binding.tvTimer.text = ""
                binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer)
            }
            // The screen stays on while sound plays; the pause events clear this flag.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Unlike play, a replay always restarts the countdown from the full time given, ignoring
        // any remaining millis.
        viewModel.replaySoundLiveEvent.observe(viewLifecycleOwner) {time ->
            RelaxingEnvironmentDetailsPageAnimationControl.resumeAnimation()
            player.play()
            binding.ivPlayPause.setImageResource(R.drawable.relaxing_environment_ic_pause)
            time?.let {
                startTimer(it)
            } ?: run {
                binding.tvTimer.text = ""
                binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer)
            }
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        viewModel.pauseSoundLiveEvent.observe(viewLifecycleOwner) {
            RelaxingEnvironmentDetailsPageAnimationControl.pauseAnimation()
            player.pause()
            countDownTimer?.cancel()
            binding.ivPlayPause.setImageResource(R.drawable.relaxing_environment_ic_play)
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Countdown has run out, either from the timer's finish callback or the one set in
        // onPause. The play button is rebound to replaySound so the next tap starts over;
        // startTimer binds it back to playPauseSound.
        viewModel.pauseWithCountDownSoundLiveEvent.observe(viewLifecycleOwner) {
            RelaxingEnvironmentDetailsPageAnimationControl.pauseAnimation()
            player.pause()
            countDownTimer?.cancel()
            binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer)
            binding.ivPlayPause.setOnClickListener {
                viewModel.replaySound()
            }

            binding.ivPlayPause.setImageResource(R.drawable.relaxing_environment_ic_replay)
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Moving the pager fires onPageSelected, which cancels the timer and validates the new
        // page.
        viewModel.moveSoundLiveEvent.observe(viewLifecycleOwner) {
            binding.vpSounds.currentItem = it
            binding.tvTimer.text = ""
            binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer)
        }
        viewModel.soundToDownloadLiveEvent.observe(viewLifecycleOwner) { sound ->
            GlobalScope.launch(Dispatchers.Main) {
                // The previous/next listeners emptied by the download click handler in setupEvents
                // are restored below.
                downloadSound(sound)
                // Previous/next stay disabled for 3 seconds after a download is triggered
                delay(3000)
                binding.ivPrevious.setOnClickListener {
                    viewModel.validatePreviousSound()
                }
                binding.ivNext.setOnClickListener {
                    viewModel.validateNextSound()
                }
            }
        }
        viewModel.showControllersLiveEvent.observe(viewLifecycleOwner) {
            binding.llOptionsContent.showWithAnimation()
            binding.llPlayerContent.showWithAnimation()
            binding.ivBack.showWithAnimation()
            binding.tvTimer.showWithAnimation()
        }
        viewModel.hideControllersLiveEvent.observe(viewLifecycleOwner) {
            binding.llOptionsContent.hideWithAnimation()
            binding.llPlayerContent.hideWithAnimation()
            binding.ivBack.hideWithAnimation()
            binding.tvTimer.hideWithAnimation()
        }
        // A downloaded sound can still play offline, so the error dialog appears only when there
        // is no connection and no local copy.
        viewModel.validateDownloadStatus.observe(viewLifecycleOwner) { sound ->
            val uri =
                helper.checkIfDownloadExists(requireContext(), sound)

            setSoundDownloadStatus(uri != null)
            if (!helper.checkInternetConnection(requireContext()) && uri == null) {
                createErrorDialog()
            }
        }
        viewModel.shareSound.observe(viewLifecycleOwner) { sound ->
            share(sound)
        }
        // The old timer is cancelled and nulled first; otherwise the play observer would prefer
        // its remainingMillis over the newly chosen time.
        viewModel.startSoundWithCustomTime.observe(viewLifecycleOwner) { time ->
            binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer_selected)
            countDownTimer?.cancel()
            countDownTimer = null
            viewModel.playSoundAfterCustomTimeSelected(time)
        }
        // A null time means loop without a countdown.
        viewModel.startSoundWithLoop.observe(viewLifecycleOwner) {
            viewModel.playSoundAfterCustomTimeSelected(null)
            binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer_selected)
            binding.tvTimer.text = ""
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    private fun downloadSound(sound: RelaxingEnvironmentMainSoundsUiModel) {
        // Toggles the download: saves it if absent, deletes it if present, and the callback
        // receives whether the sound is now stored, which sets the icon.
        helper.saveOrDeleteDownload(requireContext(), sound) {
            setSoundDownloadStatus(it)
        }
    }

    private fun setSoundDownloadStatus(isDownloaded: Boolean) {
        if (isDownloaded) {
            binding.ivDownload.setImageResource(R.drawable.relaxing_environment_ic_download_completed)
        } else {
            binding.ivDownload.setImageResource(R.drawable.relaxing_environment_ic_download)
        }
    }

    /**
     * Clears the running countdown and its text before the view model handles the new page.
     */
    private fun validateOnPageSelected(position: Int) {
        countDownTimer?.cancel()
        binding.tvTimer.text = ""
        viewModel.validateOnPageSelected(position)
    }

    private fun routeToRelaxingEnvironmentTimerFragment() {
        // The picked time goes to the view model, which answers through startSoundWithCustomTime
        // or startSoundWithLoop.
        RelaxingEnvironmentTimerFragment {
            viewModel.validateSelectedTime(it)
        }.show(childFragmentManager, null)
    }

    /**
     * Restores play/pause after pauseWithCountDownSoundLiveEvent swapped it for replay. A value of
     * 0 means no countdown: the timer is cancelled and the icon and text reset. Otherwise a new
     * timer writes each tick into tvTimer and pauses with the countdown state when it ends.
     */
    private fun startTimer(millis: Long) {
        binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer_selected)
        binding.ivPlayPause.setOnClickListener {
            viewModel.playPauseSound(countDownTimer?.remainingMillis)
        }
        if (millis == 0L) {
            countDownTimer?.cancel()
            binding.ivTimer.setImageResource(R.drawable.relaxing_environment_ic_timer)
            binding.tvTimer.text = ""
            return
        } else {
            countDownTimer = RelaxingEnvironmentCountdownTimer(
                millis,
                { binding.tvTimer.text = it },
                { viewModel.pauseWithCountDownSound() }
            )
        }
        countDownTimer?.start()
    }

    /**
     * Both teardown callbacks cancel the timer and stop the service, so neither outlives the
     * screen whichever runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        stopServiceForeground()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        stopServiceForeground()
    }

    /**
     * Only with an active timer: the player and a callback that ends playback as a finished
     * countdown are placed on RelaxingEnvironmentHelper, and the service is started with the
     * remaining millis under remainingTimeKey.
     */
    override fun onPause() {
        countDownTimer?.let {
            val millis = it.remainingMillis
            RelaxingEnvironmentHelper.apply {
                onStopPlayerCallback = {
                    viewModel.pauseWithCountDownSound()
                }
                player = this@RelaxingEnvironmentDetailsFragment.player
                requireActivity().startService(
                    Intent(
                        requireActivity(),
                        RelaxingEnvironmentTimerService::class.java
                    ).apply {
                        putExtra("remainingTimeKey", millis)
                    }
                )
            }
        }
        super.onPause()
    }

    private fun stopServiceForeground() {
        requireActivity().stopService(
            Intent(
                requireActivity(),
                RelaxingEnvironmentTimerService::class.java
            )
        )
    }

    /**
     * Stops any timer service started in onPause once the screen is back in front.
     */
    override fun onResume() {
        super.onResume()
        stopServiceForeground()
    }

    private fun setupEvents() {
        binding.apply {
            ivBack.setSafeOnClickListener {
                backFragment()
            }
            // Previous/next are given empty listeners while a download starts; the
            // soundToDownloadLiveEvent observer restores them.
            ivDownload.setSafeOnClickListener {
                viewModel.getSoundToDownload(
                    requireActivity(),
                    requireActivity().getString(R.string.bottom_sheet_warning_message)
                )
                ivPrevious.setOnClickListener { }
                ivNext.setOnClickListener { }
            }
            ivShare.setSafeOnClickListener {
                viewModel.getSoundToShare()
            }
            ivTimer.setSafeOnClickListener {
                routeToRelaxingEnvironmentTimerFragment()
            }
            // A plain listener rather than the safe one, because observers replace it between
            // playPauseSound and replaySound.
            binding.ivPlayPause.setOnClickListener {
                viewModel.playPauseSound(countDownTimer?.remainingMillis)
            }
            binding.ivPrevious.setOnClickListener {
                viewModel.validatePreviousSound()
            }
            binding.ivNext.setOnClickListener {
                viewModel.validateNextSound()
            }
            // Hidden until disableSoundLiveEvent shows it for a locked sound.
            binding.tvBecomePremium.gone()
        }
    }

    /**
     * Releases the player, then closes the whole activity rather than popping this fragment.
     */
    private fun backFragment() {
        player.release()
        requireActivity().finish()
    }

    /**
     * The link is fetched asynchronously; when it arrives, a plain-text send intent holding the
     * sound name and link opens in the system chooser.
     */
    private fun share(sound: RelaxingEnvironmentMainSoundsUiModel) {
        helper.getLinkToShare(requireActivity(), sound) { url ->
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    getString(
                        R.string.relaxing_environment_details_tv_share_title,
                        sound.name,
                        url
                    )
                )
                type = SHARE_LINK_CONTENT_TYPE
            }.also {
                startActivity(Intent.createChooser(it, null))
            }
        }
    }

    /**
     * Reload re-validates the current page, which can trigger this dialog again if still offline;
     * Back finishes the activity.
     */
    private fun createErrorDialog() {
        val alertDialog = AlertUtil.getErrorAlert(
            context,
            getString(R.string.no_connection_error_description_message)
        )
        alertDialog.show()
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.dialog_reload)
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setBackgroundColor(resources.getColor(R.color.app_primary_color))
        alertDialog.setConfirmClickListener {
            viewModel.validateOnPageSelected(currentPosition)
            it.dismissWithAnimation()
        }
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setBackgroundColor(resources.getColor(R.color.app_primary_dark_color))
        alertDialog.setCancelButton(R.string.dialog_back) {
            requireActivity().finish()
            alertDialog.dismiss()
        }
    }

    companion object {
        const val SHARE_LINK_CONTENT_TYPE = "text/plain"
    }

}
