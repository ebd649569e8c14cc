package br.com.torlerel.checkoutNavigator

import android.app.Activity
import android.content.Context
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.app_navigation.AppNavigationDataModel
import br.com.torlerel.helper.Util
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The way into the checkout: opens the Flutter checkout, and keeps the values (checkout version,
 * pre-checkout) that remote config, A/B tests and test deep links set for it.
 */
object CheckoutNavigator : KoinComponent {

    /** Checkout versions with a Flutter route: the part before "__" names the route ("/checkoutV4"). */
    enum class CheckoutVersion { v4__default }

    private const val CHECKOUT_VERSION_KEY = "checkout_test_setembro_2022"
    private const val SHOW_PRE_CHECKOUT_KEY = "show_pre_checkout"
    private const val PREFERENCES = "checkout_navigator"
    private const val FLUTTER_CHECKOUT_PATH = "br.com.torlerel.flutter.activities.FlutterCheckoutActivity"

    private val context: Context by inject()

    /** Opens the Flutter checkout by class name, as the app opens other modules' screens. */
    @JvmStatic
    fun navigateToFeature(activity: Activity) {
        AppNavigation().navigateToDestinationFeature(
            AppNavigationDataModel(FLUTTER_CHECKOUT_PATH, activity, null)
        )
    }

    /** The stored version if the app knows it, else the first one. */
    fun getCheckoutVersion(): CheckoutVersion {
        val stored = preferences(context).getString(CHECKOUT_VERSION_KEY, null)
        return CheckoutVersion.values().firstOrNull { it.name == stored } ?: CheckoutVersion.values().first()
    }

    /** A value forced by deep link wins; else the new-user A/B result (false for older accounts). */
    fun getShouldShowPreCheckout(): Boolean =
        preferences(context).getString(SHOW_PRE_CHECKOUT_KEY, null)?.toBoolean()
            ?: Util.getBooleanFromUserDefaults(context, SHOW_PRE_CHECKOUT_KEY)

    /** Saves [value] under [key] in the preferences file [fileName], the checkout's own by default. */
    fun setValueSharedPreferences(context: Context, key: String, value: String, fileName: String = PREFERENCES) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
