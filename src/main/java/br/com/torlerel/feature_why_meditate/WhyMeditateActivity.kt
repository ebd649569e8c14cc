/*
 * Shows the meditation text screen, which gets its content through a view model. onCreate inflates
 * the layout, logs an analytics event, sets up the toolbar, starts observing the view model's
 * content and then requests it. Each request shows a looping loader image and hides the scroll
 * view. The observer then either fills the list or, for an empty list, shows an error dialog whose
 * reload button repeats the request and whose back button leaves the screen; the loader is hidden
 * in both cases. The user name and app language come from a bundle stored in the intent under the
 * extras key.
 */
package br.com.torlerel.feature_why_meditate

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import br.com.torlerel.app_common.alert.AlertUtil
import br.com.torlerel.app_common.base.BaseActivity
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_analytics.FirebaseAnalyticsService
import br.com.torlerel.feature_why_meditate.WhyMeditateConstants.APP_LANGUAGE
import br.com.torlerel.feature_why_meditate.WhyMeditateConstants.EXTRAS
import br.com.torlerel.feature_why_meditate.databinding.ActivityWhyMeditateBinding
import br.com.torlerel.feature_why_meditate.presentation.WhyMeditateViewModel
import br.com.torlerel.feature_why_meditate.presentation.adapter.WhyMeditateAdapter
import br.com.torlerel.feature_why_meditate.presentation.adapter.WhyMeditateContent
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import org.koin.androidx.viewmodel.ext.android.viewModel

class WhyMeditateActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityWhyMeditateBinding
    /**
     * Null until onCreate assigns the activity itself, so setTitle, eventLogs and the online check
     * all depend on running after that assignment.
     */
    private var whyMeditateContext: Context? = null
    private val viewModelDelegate by viewModel<WhyMeditateViewModel>()
    private var analytics = FirebaseAnalyticsService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWhyMeditateBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Must come before eventLogs, configureToolbar and loadWhyMeditateText, which all read
        // this field; otherwise no event is logged, the font loader gets null assets and connected
        // becomes null.
        whyMeditateContext = this

        setStatusBarColor(R.color.app_primary_dark_color)
        eventLogs(getString(R.string.why_meditate))

        configureToolbar()
        observeWhyMeditateLiveData()
        loadWhyMeditateText()
    }

    // region [Private methods]
    private fun configureSweetDialogCancelButton(sweetAlertDialog: SweetAlertDialog) {

        sweetAlertDialog.setCancelButton(getString(R.string.back)) { dialog ->
            onBackPressed()
            // onBackPressed sets RESULT_OK and finishes the activity before the dialog is
            // dismissed.
            dialog.dismissWithAnimation()
        }
        sweetAlertDialog.setCancelButtonBackgroundColor(ContextCompat.getColor(this,
            R.color.app_primary_dark_color))
    }

    private fun configureSweetDialogReloadButton(sweetAlertDialog: SweetAlertDialog) {

        // Reload reruns the whole load, so the loader reappears and the scroll view is hidden
        // again before the view model is asked.
        sweetAlertDialog.setConfirmButton(
            getString(R.string.reload)
        ) { dialog ->
            loadWhyMeditateText(
            )
            dialog.dismissWithAnimation()
        }
        sweetAlertDialog.setConfirmButtonBackgroundColor(ContextCompat.getColor(this,
            R.color.app_primary_dark_color))
    }

    private fun configureToolbar() {

        setTitle(getString(R.string.txt_menu_welcome))
        setArrowLeft(R.drawable.back)
    }

    private fun getExtras(extraKey: String): String? {

        // Values are read from a bundle nested under EXTRAS, not from top-level intent extras; a
        // missing bundle or key gives null.
        val bundle = intent?.getBundleExtra(EXTRAS)
        return bundle?.getString(extraKey)
    }

    private fun getViewModel(): WhyMeditateViewModel = viewModelDelegate

    private fun hideLoading() {

        viewBinding.ivLoaderGif.gone()
    }

    private fun isContentValid(whyMeditateContentList: List<WhyMeditateContent>): Boolean {

        return whyMeditateContentList.isNotEmpty()
    }

    private fun loadWhyMeditateText() {

        showLoading()
        // Null when the context field is unset, so the view model receives a nullable Boolean.
        val connected = whyMeditateContext?.let { isOnline(it) }
        // A missing name falls back to a string resource, and a missing language falls back to an
        // empty string.
        val userName = getExtras("name") ?: getString(R.string.default_user)
        val appLanguage = getExtras(APP_LANGUAGE) ?: ""
        getViewModel().loadWhyMeditateText(
            connected, userName, appLanguage
        )
    }

    private fun observeWhyMeditateLiveData() {

        // An empty list counts as failure: the scroll view stays hidden from showLoading and the
        // error dialog appears. A non-empty list shows the scroll view and gets a new adapter.
        getViewModel().whyMeditateContent
            .observe(this,
                { whyMeditateContentList ->
                    if (isContentValid(whyMeditateContentList)) {
                        viewBinding.nestedScrollView.visible()
                        showWhyMeditateContent(whyMeditateContentList)
                    } else {
                        showFailedText()
                    }
                    hideLoading()
                })
    }

    private fun setArrowLeft(icon: Int) {

        val toolbar = viewBinding.toolbar
        // The toolbar arrow finishes the activity directly, without the RESULT_OK that
        // onBackPressed sets.
        toolbar.leftIcon.setOnClickListener { finish() }
        toolbar.leftIcon.setImageResource(icon)
    }

    private fun setStatusBarColor(appPrimaryDarkColor: Int) {

        this.window.statusBarColor = ContextCompat.getColor(this, appPrimaryDarkColor)
    }

    private fun setTitle(title: String) {

        val toolbar = viewBinding.toolbar
        val font = Typeface.createFromAsset(whyMeditateContext?.assets, "fonts/asap-bold.ttf")
        toolbar.title.text = title
        toolbar.title.typeface = font
    }

    private fun showFailedText() {

        // If getErrorAlert returns null, no dialog appears, but the observer still hides the
        // loader.
        val errorAlert =
            AlertUtil.getErrorAlert(this, getString(R.string.txt_erro_generico2))
        errorAlert?.let { sweetAlertDialog ->

            configureSweetDialogReloadButton(sweetAlertDialog)
            configureSweetDialogCancelButton(sweetAlertDialog)

            try {

                // A failure while showing the dialog is only printed, which leaves the screen with
                // no loader and no content.
                sweetAlertDialog.show()
            } catch (ex: Exception) {

                ex.printStackTrace()
            }
        }
    }

    private fun showLoading(): ViewTarget<ImageView, Drawable> {

        viewBinding.ivLoaderGif.visible()
        viewBinding.nestedScrollView.gone()
        // Loading with the application context ties the Glide request to the app's lifecycle
        // rather than this activity's; callers ignore the returned target.
        return Glide.with(applicationContext)
            .load(R.raw.loader)
            .into(viewBinding.ivLoaderGif)
    }

    private fun showWhyMeditateContent(whyMeditateContentList: List<WhyMeditateContent>) {

        // Each emitted list gets a new adapter instead of updating the existing one.
        val whyMeditateAdapter = WhyMeditateAdapter(whyMeditateContentList)
        viewBinding.contentList.adapter = whyMeditateAdapter
    }
    // endregion

    // region [Public and override methods]
    fun eventLogs(eventName: String) {

        try {

            val params = Bundle()
            params.putString("value", eventName)
            whyMeditateContext?.run {

                // The event name is sent both as the event and as the "value" parameter; any
                // exception from the analytics call is printed and swallowed.
                analytics.firebaseEventLogKeyValue(this, eventName, Pair("value", eventName))
            }
        } catch (ex: Exception) {

            ex.printStackTrace()
        }
    }

    override fun onBackPressed() {

        // Runs on every back press, including the one from the error dialog's back button.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
    // endregion
}
