/*
 * Full-height bottom sheet where the user picks hours and minutes on two wheels for a custom
 * timer. Its view model fills the wheels and, when Done is tapped, turns the chosen positions into
 * milliseconds and emits them. The sheet then closes itself and the timer fragment it was given,
 * and passes the milliseconds to the callback. The view model's list events are observed before it
 * is asked to build the lists.
 */
package br.com.torlerel.feature_relaxing_environment.customTimer.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.torlerel.feature_relaxing_environment.databinding.FragmentRelaxingEnvironmentCustomTimerBinding
import br.com.torlerel.feature_relaxing_environment.timer.RelaxingEnvironmentTimerFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * callback receives the chosen duration in milliseconds; fragment is the timer sheet that closes
 * along with this one.
 */
class RelaxingEnvironmentCustomTimerFragment(
    private val callback: (Long) -> Unit,
    private val fragment: RelaxingEnvironmentTimerFragment
) : BottomSheetDialogFragment() {

    private val viewModel: RelaxingEnvironmentCustomTimerViewModel by viewModel()

    private val binding by lazy { FragmentRelaxingEnvironmentCustomTimerBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    /**
     * Once the dialog is shown, stretches the Material bottom-sheet container to the parent's
     * height and expands it, so the sheet opens fully instead of at its peek height; if the
     * container is not found, nothing changes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener { di ->
            val sheetDialog = di as BottomSheetDialog

            val bottomSheet = sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val sheetBehavior = BottomSheetBehavior.from(it)
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams

                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeEvents()
        viewModel.initializeTimePicker()
    }

    private fun observeEvents() {
        viewModel.setHoursLiveEvent.observe(viewLifecycleOwner){ binding.wheelPickerHour.setData(it) }
        viewModel.setMinutesLiveEvent.observe(viewLifecycleOwner){ binding.wheelPickerMinutes.setData(it) }
        // Both sheets are asked to close before the callback runs.
        viewModel.backToDetailsFragment.observe(viewLifecycleOwner){
            dismiss()
            fragment.dismiss()
            callback.invoke(it)
        }
    }

    private fun setupView() {
        binding.ivCancel.setOnClickListener { dismiss() }
        // The wheels' current item positions index the same hour and minute lists the view model
        // built.
        binding.ivDone.setOnClickListener {
            viewModel.getSelectedTime(
                binding.wheelPickerHour.currentItemPosition,
                binding.wheelPickerMinutes.currentItemPosition
            )
        }
    }

}
