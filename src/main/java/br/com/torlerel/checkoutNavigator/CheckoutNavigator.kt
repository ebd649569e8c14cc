package br.com.torlerel.checkoutNavigator

import android.app.Activity
import android.content.Context
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.app_navigation.AppNavigationDataModel
import br.com.torlerel.checkoutNavigator.data.dataSource.remote.NavigationRemoteDataSourceApi
import br.com.torlerel.checkoutNavigator.data.dataSource.remote.NavigationRemoteDataSourceApiImpl
import br.com.torlerel.checkoutNavigator.data.repository.NavigationRepositoryImpl
import br.com.torlerel.checkoutNavigator.data.useCase.NavigationUseCase
import br.com.torlerel.flutter.activities.CheckoutChannel
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.helper.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.dsl.module
import retrofit2.Retrofit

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


    /** The data layer that tells the server which checkout version sold a plan. */
    val instance = module {
        factory { get<Retrofit>().create(NavigationRemoteDataSourceApi::class.java) }
        factory { NavigationRemoteDataSourceApiImpl(get()) }
        factory { NavigationRepositoryImpl() }
        factory { NavigationUseCase(get()) }
    }

    private val context: Context by inject()
    private val navigationUseCase: NavigationUseCase by inject()

    /** Opens the Flutter checkout by class name, as the app opens other modules' screens. */
    @JvmStatic
    fun navigateToFeature(activity: Activity) {
        AppNavigation().navigateToDestinationFeature(
            AppNavigationDataModel(FLUTTER_CHECKOUT_PATH, activity, null)
        )
    }

    /**
     * Buys the plan chosen on the Flutter checkout (the annual trial plan when none was chosen). A
     * purchase the server confirms tells the account, once, which checkout version sold it, and
     * ends in [onSuccess]; a failed one ends in [onError], a cancelled one in neither.
     */
    fun startPurchaseFlow(activity: Activity, onSuccess: () -> Unit, onError: () -> Unit) {
        BillingFacade.buyPlan(
            CheckoutChannel.selectedProductId ?: BillingFacade.ANNUAL_PLAN,
            activity,
            onConclusionPurchase = {
                CoroutineScope(Dispatchers.IO).launch { navigationUseCase.postCheckoutVersion(getCheckoutVersion().name) }
                onSuccess()
            },
            onLoadingPurchase = {},
            onPurchaseError = onError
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
