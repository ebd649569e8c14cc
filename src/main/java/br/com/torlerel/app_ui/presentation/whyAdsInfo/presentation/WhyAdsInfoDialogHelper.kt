/*
 * Builds an Android dialog that explains ads, filling one inflated view binding with either
 * HTML-rendered text or an error screen. Callers chain the suspend setWhyAdsInfoText, then
 * optionally shouldDismissAfterClick, then buildDialog, which sets the binding as the dialog's
 * content and returns the dialog to show. The fetched result is put into a local LiveData that the
 * activity observes, so the views are updated only while the activity is at least started. The
 * dialog, the binding and the dismiss flag are created once per helper and shared by every method.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.presentation

import android.app.Dialog
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import br.com.torlerel.app_common.R
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.error.ErrorModel
import br.com.torlerel.app_common.error.ErrorType
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_ui.databinding.DialogAdsExplanationBinding
import br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.model.WhyAdsInfoDomainModel
import br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.useCase.FetchWhyAdsInfoUseCase
import br.com.torlerel.app_ui.presentation.whyAdsInfo.presentation.mapper.toWhyAdsInfoUiModel
import br.com.torlerel.app_ui.presentation.whyAdsInfo.presentation.model.WhyAdsInfoUiModel
import br.com.torlerel.app_util.extensionFunction.fromHtmlToSpanned
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.toViewStateError
import br.com.torlerel.app_util.extensionFunction.visible
import com.airbnb.lottie.LottieAnimationView
import org.koin.android.ext.android.inject

/**
 * It is a BaseFragment, which is what lets the Koin inject() extension below resolve the use case.
 */
class WhyAdsInfoDialogHelper(activity: FragmentActivity) : BaseFragment() {

    private val baseActivity = activity
    private val fetchWhyAdsInfoUseCase: FetchWhyAdsInfoUseCase by inject()
    /**
     * The dialog and its style are fixed when the helper is constructed.
     */
    private val dialog = Dialog(activity, R.style.AppTheme2_DialogInfo)
    val bind = DialogAdsExplanationBinding.inflate(LayoutInflater.from(activity.applicationContext))
    /**
     * Defaults to true, is changed through shouldDismissAfterClick, and is read only by
     * checkDismissDialog.
     */
    private var dismissWhenClicked: Boolean = true

    /**
     * Setting LiveData.value is only allowed on the main thread, so this must resume on the main
     * thread after fetchResult. It returns this so the builder calls can be chained.
     */
    suspend fun setWhyAdsInfoText(): WhyAdsInfoDialogHelper {
        val liveData = MutableLiveData<ViewState<WhyAdsInfoUiModel>>()
        val result = fetchResult()

        if (result is GenericResult.Success) {
            val successResult = result.success

            // A success that is not Populated sets no value, so the observer never runs and the
            // views keep their layout visibility.
            if (successResult is GenericSuccessResult.Populated) {
                val uiModel = successResult.data.toWhyAdsInfoUiModel()
                liveData.value = ViewState.Success(uiModel)
            }

            // The value is already set before observe, so the observer gets it as soon as the
            // activity is active.
            liveData.observe(baseActivity) { viewState ->

                when (viewState) {
                    is ViewState.Loading -> {
                        bind.whyAdsInfoTextView.gone()
                        bind.errorContainer.errorLayout.gone()
                        bind.progressLoadingContainer.progressLoadingLayout.visible()
                    }
                    is ViewState.Success -> {
                        // The text is filled in before the text view is made visible and the
                        // loading and error layouts are hidden.
                        setWhyAdsInfoContent(viewState.data.whyAdsInfo)
                        bind.errorContainer.errorLayout.gone()
                        bind.progressLoadingContainer.progressLoadingLayout.gone()
                        bind.whyAdsInfoTextView.visible()
                    }
                    else -> {}
                }
            }

        } else if (result is GenericResult.Error) {
            // The observer below acts only on ViewState.Error, so the result of toViewStateError
            // decides whether a titled error screen appears.
            liveData.value = result.error.toViewStateError()

            liveData.observe(baseActivity) { viewState ->
                when (viewState) {
                    is ViewState.Error -> {
                        // The retry lambda is empty, and setupErrorScreenDialog hides the
                        // try-again button anyway.
                        setupErrorScreenDialog(
                            ErrorModel(
                                viewState.errorType,
                                bind.errorContainer.errorAnimation,
                                bind.errorContainer.errorTitle,
                                bind.errorContainer.errorDescription,
                                bind.errorContainer.tryAgainButton
                            ) {}
                        )
                    }
                    else -> {}
                }
            }

            // These lines run at once rather than in the observer, so the error layout shows with
            // the generic animation first. setupAnimation may then swap that animation when the
            // observer fires.
            bind.progressLoadingContainer.progressLoadingLayout.gone()
            bind.whyAdsInfoTextView.gone()
            bind.errorContainer.errorLayout.visible()
            bind.errorContainer.errorAnimation.setAnimation(R.raw.generic_error_animation)
        }

        // The close button is wired in every outcome, including an empty success.
        bind.closeDialogImageView.setOnClickListener {
            dialog.dismiss()
        }

        return this
    }

    /**
     * Calls execute with no argument, although the execute shown in the use case declares a Unit
     * parameter.
     */
    private suspend fun fetchResult(): GenericResult<WhyAdsInfoDomainModel> {
        return fetchWhyAdsInfoUseCase.execute()
    }

    /**
     * The content is treated as HTML and shown as styled text.
     */
    internal fun setWhyAdsInfoContent(content: String) {
        bind.whyAdsInfoTextView.text = content.fromHtmlToSpanned()
    }

    fun shouldDismissAfterClick(dismiss: Boolean): WhyAdsInfoDialogHelper {
        this.dismissWhenClicked = dismiss
        return this
    }

    /**
     * This only attaches the binding, so the content can be filled before or after this call.
     */
    fun buildDialog(): Dialog {
        dialog.setContentView(bind.root)
        return dialog
    }

    private fun checkDismissDialog() {
        if (dismissWhenClicked) dialog.dismiss()
    }

    /**
     * NoConnectionError gets the no-connection texts and animation; every other error type gets
     * the unknown-error screen.
     */
    internal fun setupErrorScreenDialog(errorModel: ErrorModel) {
        with(errorModel) {
            tryAgainButtonView.gone()

            if (errorType is ErrorType.NoConnectionError) {
                setupNoConnectionErrorScreen(errorModel)
            } else {
                setupUnknownErrorScreen(errorModel)
            }
        }
    }

    private fun setupNoConnectionErrorScreen(errorModel: ErrorModel) {
        with(errorModel) {
            errorTitleView.setText(
                baseActivity.applicationContext.getString(R.string.no_connection_error_title_message)
            )
            errorDescriptionView.setText(
                baseActivity.applicationContext.getString(R.string.no_connection_error_description_message)
            )
            setupAnimation(errorAnimationView, R.raw.no_connection_error_animation)
        }
    }

    private fun setupUnknownErrorScreen(errorModel: ErrorModel) {
        with(errorModel) {
            errorTitleView.setText(
                baseActivity.applicationContext.getString(R.string.unknown_error_title_message)
            )
            errorDescriptionView.setText(
                baseActivity.applicationContext.getString(R.string.unknown_error_description_message)
            )
            setupAnimation(errorAnimationView, R.raw.generic_error_animation)
        }
    }

    /**
     * Playback is paused while the composition is swapped and resumed afterwards, so the view
     * keeps animating with the new resource.
     */
    private fun setupAnimation(animationView: LottieAnimationView, animationResource: Int) {
        animationView.pauseAnimation()
        animationView.setAnimation(animationResource)
        animationView.resumeAnimation()
    }
}
