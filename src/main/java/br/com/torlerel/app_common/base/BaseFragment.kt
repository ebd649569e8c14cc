package br.com.torlerel.app_common.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import br.com.torlerel.app_common.R
import br.com.torlerel.app_common.error.ErrorModel
import br.com.torlerel.app_common.error.ErrorType
import br.com.torlerel.app_util.extensionFunction.visible
import androidx.navigation.fragment.navArgs as fragmentNavArgs

/**
 * Base of the feature modules' fragments.
 */
open class BaseFragment : Fragment() {

    /**
     * The activity this fragment is attached to, or null while it is detached.
     */
    val lifecycleActivity: FragmentActivity?
        @JvmName("lifecycleActivityOrNull") get() = activity

    /** Same as [lifecycleActivity]. */
    fun getLifecycleActivity(): FragmentActivity? = activity

    /**
     * The navigation arguments of this fragment. A member, so it is chosen over the Activity
     * extension `androidx.navigation.navArgs` that subclasses may import.
     */
    inline fun <reified Args : NavArgs> navArgs(): NavArgsLazy<Args> = fragmentNavArgs()

    /**
     * Fills an error layout for [errorModel]: its own title, text and animation for a missing
     * connection, the generic ones for anything else, and a retry button that runs the model's
     * action.
     */
    fun setupErrorScreen(errorModel: ErrorModel) {
        with(errorModel) {
            val noConnection = errorType is ErrorType.NoConnectionError
            errorTitleView.text = getString(
                if (noConnection) R.string.no_connection_error_title_message
                else R.string.unknown_error_title_message
            )
            errorDescriptionView.text = getString(
                if (noConnection) R.string.no_connection_error_description_message
                else R.string.unknown_error_description_message
            )
            errorAnimationView.setAnimation(
                if (noConnection) R.raw.no_connection_error_animation else R.raw.generic_error_animation
            )
            errorAnimationView.playAnimation()
            tryAgainButtonView.visible()
            tryAgainButtonView.setOnClickListener { tryAgainAction() }
        }
    }
}
