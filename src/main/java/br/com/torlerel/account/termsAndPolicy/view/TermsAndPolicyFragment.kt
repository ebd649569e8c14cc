/*
 * Shows terms or policy HTML under a toolbar title, with both values passed in through the
 * arguments bundle that newInstance builds. onCreate reads the arguments and keeps the host
 * activity. onViewCreated then styles the activity window and status bar, wires the toolbar back
 * icon to the activity's back press, and sets the title. Only when text was supplied does it strip
 * empty elements and render the rest.
 */
package br.com.torlerel.account.termsAndPolicy.view

import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import br.com.torlerel.R
import br.com.torlerel.account.base.view.BaseAccountFragment
import br.com.torlerel.databinding.FragmentTermsAndPolicyBinding
import br.com.torlerel.extensionFunctions.fromHtmlToSpannable
import br.com.torlerel.extensionFunctions.setStatusBarColor
import br.com.torlerel.extensionFunctions.setWindowedScreen

class TermsAndPolicyFragment : BaseAccountFragment() {
    private var accountActivity: FragmentActivity? = null

    private var viewBinding: FragmentTermsAndPolicyBinding? = null

    @StringRes
    private var titleResource: Int? = null
    private var termsAndPolicy: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, both fields stay null. With a bundle that lacks the title key, getInt
        // yields 0 rather than null, so the DEFAULT_TITLE fallback in setupToolbar applies only to
        // the first case.
        arguments?.let { bundle ->
            titleResource = bundle.getInt(TITLE_RESOURCE)
            termsAndPolicy = bundle.getString(TERMS_AND_POLICY)
        }

        // Kept so later steps can style the window and forward back presses. requireActivity
        // throws if the fragment is not attached.
        accountActivity = this.requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentTermsAndPolicyBinding.inflate(inflater, container, false)

        return viewBinding?.root as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        accountActivity?.apply {
            setWindowedScreen()
            setStatusBarColor(R.color.pink_color_with_opacity)
        }

        setupListeners()
        setupToolbar()

        // When no text was passed, setupTermsAndPolicy is skipped and the text view keeps its
        // inflated content.
        termsAndPolicy?.let {
            setupTermsAndPolicy(it)
        }
    }

    private fun setupListeners() {
        viewBinding?.toolbar?.llLeftIcon?.setOnClickListener {
            accountActivity?.onBackPressed()
        }
    }

    private fun setupToolbar() {
        viewBinding?.toolbar?.apply {
            ivLeftIcon.setImageResource(R.drawable.back)
            tvTitle.text = resources.getString(titleResource ?: DEFAULT_TITLE)
        }
    }

    private fun setupTermsAndPolicy(text: String) {
        // This drops CR LF pairs, then elements whose content is only whitespace, <br /> or space
        // entities. For example, <p>&nbsp;<br /></p> is removed, while <p>a</p> stays. The closing
        // tag must match the opening name. An outer element left empty by this removal, as in
        // <div><p></p></div>, remains as <div></div>.
        viewBinding?.let { binding ->
            val textFormatted = text
                .replace("\\r\\n".toRegex(), "")
                .replace("<([^>\\s]+)[^>]*>(?:\\s*(?:<br \\/>|&nbsp;|&thinsp;|&ensp;|&emsp;|&#8201;|&#8194;|&#8195;)\\s*)*<\\/\\1>".toRegex(), "")

            binding.termsText.text = textFormatted.fromHtmlToSpannable()

            // justificationMode exists only from API 26 (Android O), so older versions keep the
            // default alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.termsText.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
        }
    }

    companion object {
        /**
         * The values go into the arguments bundle, which the framework keeps across fragment
         * recreation. onCreate reads them back under the same two keys.
         */
        fun newInstance(@StringRes titleResource: Int, termsAndPolicy: String) = TermsAndPolicyFragment().apply {
            arguments = Bundle().apply {
                putInt(TITLE_RESOURCE, titleResource)
                putString(TERMS_AND_POLICY, termsAndPolicy)
            }
        }

        @StringRes
        private val DEFAULT_TITLE = R.string.terms_conditions

        private const val TITLE_RESOURCE = "title_resource"
        private const val TERMS_AND_POLICY = "terms_and_policy"
    }
}
