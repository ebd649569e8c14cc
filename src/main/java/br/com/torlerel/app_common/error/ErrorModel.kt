package br.com.torlerel.app_common.error

import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/**
 * The views of an error layout together with the error to show in them and the action of its
 * retry button.
 */
class ErrorModel(
    val errorType: ErrorType,
    errorAnimation: LottieAnimationView,
    errorTitle: TextView,
    errorDescription: TextView,
    tryAgainButton: Button,
    val tryAgainAction: () -> Unit
) {
    val errorAnimationView: LottieAnimationView = errorAnimation
    val errorTitleView: TextView = errorTitle
    val errorDescriptionView: TextView = errorDescription
    val tryAgainButtonView: Button = tryAgainButton
}
