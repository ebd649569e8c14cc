package br.com.torlerel.gratitude.view

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import br.com.torlerel.R
import br.com.torlerel.extensionFunctions.fromHtmlToSpannable
import br.com.torlerel.extensionFunctions.gone
import br.com.torlerel.extensionFunctions.visible
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.app_common.alert.AlertUtil

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide

import org.koin.android.ext.android.getKoinScope

class GratitudeDescriptionFragment : Fragment() {

    private val diaryGratitudeViewModel: DiaryGratitudeViewModel by lazy {
        getKoinScope().get<DiaryGratitudeViewModel>()
    }

    /**
     * These views are looked up in the host activity, not in this fragment's view. Being lazy,
     * they are resolved on first use and then cached.
     */
    private val loading by lazy { requireActivity().findViewById<ImageView>(R.id.loading) }

    private val container by lazy { requireActivity().findViewById<ConstraintLayout>(R.id.container) }

    private val diaryGratitudeDescriptionNestedScroll by lazy { requireActivity().findViewById<NestedScrollView>(R.id.diaryGratitudeDescriptionNestedScroll) }

    companion object {
        fun newInstance(): GratitudeDescriptionFragment {
            return GratitudeDescriptionFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gratitude_description, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is attached before the load starts so the loaded text reaches it.
        observeInfoText()
        loadInfoText()
    }

    private fun observeInfoText() {
        diaryGratitudeViewModel.gratitudeInfoText.observe(viewLifecycleOwner, Observer {
            // Results that arrive after the activity is gone or finishing are dropped. The null
            // check comes first, so the !! cannot throw.
            if (activity == null || activity?.isFinishing!!) return@Observer
            it?.let {
                // Null or blank text never reaches showGratitudeInfoText, so the loader stays
                // visible until a non-blank value arrives.
                if(it.isNotBlank()){
                    showGratitudeInfoText(it.fromHtmlToSpannable())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        diaryGratitudeDescriptionNestedScroll.requestLayout()
    }

    private fun loadInfoText() {
        loading.visible()
        Glide.with(this).asGif().load(R.raw.loader).into(loading)
        val online = Util.isOnline(context)
        val currentLanguage = Configurations.getStringConfiguration(requireContext(), "app_language")
        diaryGratitudeViewModel.loadGratitudeInfoText(online, currentLanguage)
    }

    private fun showGratitudeInfoText(infoText: Spanned) {
        // Text that is not blank can still convert to an empty Spanned, for example markup with no
        // text. That case takes the error-dialog path.
        if (infoText.isNotEmpty()) {
            container.visible()
            requireActivity().findViewById<TextView>(R.id.gratitudeDescriptionMainText).text = infoText
        } else {
            showInvalidGratitudeDescription()
        }
        // The loader is hidden on both the success and the error path.
        loading.gone()
    }
    private fun showInvalidGratitudeDescription() {
        container.gone()
        showInvalidTextDialog()
    }

    private fun showInvalidTextDialog() {
        val errorAlert = AlertUtil.getErrorAlert(requireContext(), getString(R.string.txt_erro_generico2))
        errorAlert?.let {
            configureSweetDialogReloadButton(it)
            configureSweetDialogCancelButton(it)
            it.show()
        }
    }

    private fun configureSweetDialogReloadButton(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.setConfirmButton(getString(R.string.reload)) {
            // Reloading shows the loader again, and the existing observer receives the new text.
            loadInfoText()
            it.dismissWithAnimation()
        }
        sweetAlertDialog.setConfirmButtonBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
    }

    private fun configureSweetDialogCancelButton(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.setCancelButton(getString(R.string.back)) {
            sweetAlertDialog.dismissWithAnimation()
        }
        sweetAlertDialog.setCancelButtonBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
    }


}
