/*
 * Shows the text passed in the navigation argument info, rendered from HTML, with a close icon.
 * Both the close icon and the system back action pop this fragment from the back stack.
 */
package br.com.torlerel.feature_relaxing_environment.info.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.fromHtmlToSpanned
import br.com.torlerel.app_util.extensionFunction.onBackPressed
import br.com.torlerel.feature_relaxing_environment.databinding.FragmentRelaxingEnvironmentInfoBinding

class RelaxingEnvironmentInfoFragment : BaseFragment() {

    /**
     * The binding is inflated on first access and kept for the life of the fragment instance, so
     * onCreateView returns the same root each time it runs.
     */
    private val binding by lazy {
        FragmentRelaxingEnvironmentInfoBinding.inflate(layoutInflater)
    }

    private val args: RelaxingEnvironmentInfoFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBackPressed {
            findNavController().popBackStack()
        }
        setupScreen()
    }

    private fun setupScreen() {
        binding.apply {
            ivClose.setOnClickListener {
                findNavController().popBackStack()
            }
            // The info string is parsed as HTML, so its markup shows up as styled text.
            tvInfo.text = args.info.fromHtmlToSpanned()
        }
    }
}
