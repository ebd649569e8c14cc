/*
 * Shows a closable screen with a title and description whose texts and optional colors come from
 * the fragment's arguments. Once the view exists, applyBinding builds a DescriptionViewModel over
 * those arguments, fills both text views and wires the close icon to the host activity's back
 * handling. When the arguments request a color change, it paints the title, the text and the
 * container from color strings. It also hides the default toolbar and shows the blue one, which
 * gets its own close icon.
 */
package br.com.torlerel.feature_pre_player.descriptionScreen.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_pre_player.R
import br.com.torlerel.feature_pre_player.databinding.FragmentDescriptionBinding

class DescriptionFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentDescriptionBinding
    private lateinit var descriptionViewModel: DescriptionViewModel
    private var prePlayerActivity: FragmentActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity is captured here so the close listeners can trigger back navigation
        // later; requireActivity throws if the fragment is not attached.
        prePlayerActivity = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentDescriptionBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyBinding()
    }

    private fun applyBinding() {
        with(viewBinding) {
            // Built directly rather than through a ViewModel provider, so each view creation gets
            // a fresh instance reading the current arguments.
            descriptionViewModel = DescriptionViewModel(arguments)
            descriptionToolbar.leftIcon.setImageResource(R.drawable.ic_close_action_bar)
            descriptionToolbar.leftIcon.setOnClickListener {
                prePlayerActivity?.onBackPressed()
            }
            descriptionTitle.text = descriptionViewModel.getTitleText()
            descriptionTextView.text = descriptionViewModel.getDescriptionText()
            if (descriptionViewModel.isColorChangesNeeded()) {
                // This branch expects all three color keys to hold strings parseColor accepts,
                // such as "#FFFFFF"; an unknown format makes parseColor throw.
                descriptionTitle.setTextColor(Color.parseColor(descriptionViewModel.getTitleTextColor()))
                descriptionTextView.setTextColor(Color.parseColor(descriptionViewModel.getDescriptionTextColor()))
                descriptionContainer.setBackgroundColor(Color.parseColor(descriptionViewModel.getContainerColor()))
                // Only one toolbar is visible at a time, and the blue toolbar needs its own icon
                // and listener because the setup of the hidden one does not carry over.
                descriptionToolbar.root.gone()
                descriptionToolbarBlue.root.visible()
                descriptionToolbarBlue.leftIcon.setImageResource(R.drawable.ic_close_action_bar)
                descriptionToolbarBlue.leftIcon.setOnClickListener {
                    prePlayerActivity?.onBackPressed()
                }
            }
        }
    }
}
