/*
 * Full-height bottom sheet that offers sleep-timer durations. Each preset closes the sheet and
 * sends its duration in milliseconds through the constructor callback. The do-not-turn-off option
 * sends -1. The custom option opens a nested custom-timer sheet and passes it the same callback
 * and this fragment.
 */
package br.com.torlerel.feature_relaxing_environment.timer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.torlerel.feature_relaxing_environment.customTimer.presentation.RelaxingEnvironmentCustomTimerFragment
import br.com.torlerel.feature_relaxing_environment.databinding.FragmentRelaxingEnvironmentTimerBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RelaxingEnvironmentTimerFragment(
    private val callback: (Long) -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Lazy, so the layout is inflated on first access in onCreateView and the same binding is
     * reused in onViewCreated.
     */
    private val binding: FragmentRelaxingEnvironmentTimerBinding by lazy {
        FragmentRelaxingEnvironmentTimerBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Once the dialog is shown, the sheet view is stretched to MATCH_PARENT and set to
            // expanded, so it does not open at the peek height.
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    val layoutParams = bottomSheet.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    bottomSheet.layoutParams = layoutParams
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvDoNotTurnOff.dismissOnClick {
            callback.invoke(-1L)
        }

        binding.tvTenMinutes.dismissOnClick {
            // 600,000 ms is 10 × 60 × 1000, or ten minutes.
            callback.invoke(600000L)
        }

        binding.tvFifteenMinutes.dismissOnClick {
            callback.invoke(900000L)
        }

        binding.tvThirtyMinutes.dismissOnClick {
            // The unsuffixed literal takes Long from the callback's parameter type; 1,800,000 ms
            // is thirty minutes.
            callback.invoke(1800000)
        }

        binding.tvOneHour.dismissOnClick {
            // 3,600,000 ms is one hour.
            callback.invoke(3600000L)
        }

        binding.ivCancel.setOnClickListener {
            dismiss()
        }

        binding.tvCustom.setOnClickListener {
            val fragment = RelaxingEnvironmentCustomTimerFragment(callback, this)
            // Shown through childFragmentManager, so the custom sheet belongs to this fragment.
            fragment.show(childFragmentManager, null)
        }
    }

    /**
     * The sheet is dismissed before the given callback runs. The parameter shadows the
     * constructor's callback inside this function.
     */
    private fun View.dismissOnClick(callback: () -> Unit) {
        setOnClickListener {
            dismiss()
            callback()
        }
    }
}
