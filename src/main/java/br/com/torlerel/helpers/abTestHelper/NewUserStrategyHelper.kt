/*
 * Keeps remote A/B test settings handed in at startup and, on login, decides whether the account
 * is new by comparing its creation time with server time, or with the device clock when server
 * time is empty. New accounts get the strategy, monthly-plan and pre-checkout flags and the
 * checkout version saved to preferences, plus an analytics event; older accounts only get the
 * monthly flag set to true. initialize must run first, because every save and read goes through
 * the weakly held context. reOrderList moves listed practices to fixed positions unless the app
 * language is Italian.
 */
package br.com.torlerel.helpers.abTestHelper

import android.content.Context
import br.com.torlerel.app_util.extensionFunction.dateToLong
import br.com.torlerel.app_util.serverTime.useCase.ServerTimeUseCase
import br.com.torlerel.checkoutNavigator.CheckoutNavigator
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.entity.PracticesEntity
import br.com.torlerel.feature_analytics.FirebaseAnalyticsService
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object NewUserStrategyHelper {

    /**
     * Computed once, on the first shouldApplyAbTest call; if no context is available then, it
     * stays at remoteResponseDefault for the rest of the process, and later saves do not change
     * it.
     */
    private val remoteValue by lazy {
        getRemoteValueFromShared()
    }

    private var fetchedRemoteResult: String? = null

    private var fetchedRemoteShowMonthly: Boolean = true

    /**
     * Held weakly so the singleton does not keep the context alive; once it is gone, saves receive
     * a null context and sendFireBaseEvent returns early.
     */
    private var weakContext: WeakReference<Context>? = null

    var checkoutVersion: String? = null

    @JvmStatic
    fun initialize(context: Context, remoteResponse: String) {
        this.weakContext = WeakReference(context)
        fetchedRemoteResult = remoteResponse
    }

    @JvmStatic
    fun initializeShowMonthly(remoteResponse: Boolean) {
        fetchedRemoteShowMonthly = remoteResponse
    }

    var showPreCheckout = true

    fun userDidLogin(authEntity: AuthEntity) {
        val user = authEntity.createdAt.dateToLong()
        // Launched on a fresh IO scope that nothing keeps or cancels, so saving finishes after
        // userDidLogin has returned.
        CoroutineScope(Dispatchers.IO).launch {
            val date = async { ServerTimeUseCase().getServerTimeAsString() }.await()
            if (date.isNotEmpty()) {
                saveAndSendEvent(date.dateToLong(), user)
            } else {
                // Changes the JVM-wide default time zone, which affects all later date formatting
                // in the process, before formatting the device clock.
                TimeZone.setDefault(TimeZone.getTimeZone("GMT-3"))
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time)
                val currentDate = dateFormat.dateToLong()
                saveAndSendEvent(currentDate, user)
            }
        }
    }

    internal fun saveAndSendEvent(currentDate: Long, user: Long) {
        // Example: currentDate 1,000,000 ms and creation 900,000 ms give 100,000 ms, below
        // 180,000, so the user is new. Negative differences from clock skew also count as new.
        val timeAgoCurrentUserDate = (currentDate - user)
        // Accounts created less than three minutes ago count as new users
        if (timeAgoCurrentUserDate < 3 * 60 * 1000L) {
            // The strategy is saved only if initialize supplied one.
            fetchedRemoteResult?.let {
                saveToUserDefaults("new_user_strategy_v2", it)
            }
            saveBooleanToUserDefaults("show_monthly_plan", fetchedRemoteShowMonthly)
            saveBooleanToUserDefaults("show_pre_checkout", showPreCheckout)
            checkoutVersion?.let {
                saveCheckoutVersion(it)
            }
            sendFireBaseEvent("newUserCreated")
        } else {
            saveBooleanToUserDefaults("show_monthly_plan", true)
        }
    }

    var remoteResponseDefault: String = AbTestType.Default.remoteResponse

    fun saveCheckoutVersion(version: String) {
        weakContext?.get()?.let {
            CheckoutNavigator.setValueSharedPreferences(it, "checkout_test_setembro_2022", version)
        }
    }

    private fun saveToUserDefaults(key: String, remoteResponse: String) {
        Util.saveStringToUserDefaults(weakContext?.get(), key, remoteResponse)
    }

    private fun saveBooleanToUserDefaults(key: String, remoteResponse: Boolean) {
        Util.saveBooleanToUserDefaults(weakContext?.get(), key, remoteResponse)
    }

    fun shouldApplyAbTest(abTestType: AbTestType): Boolean {
        return remoteValue == abTestType.remoteResponse
    }

    /**
     * Mutates the given list in place and returns that same list.
     */
    fun reOrderList(practiceEntityArrayList: ArrayList<PracticesEntity>): ArrayList<PracticesEntity> {
        val mapOrder = getOrder()
        val isItalian = Configurations.getStringConfiguration(weakContext?.get(), "app_language") == "it"
        if (isItalian) return practiceEntityArrayList

        // The map keeps insertion order, so positions 0 to 8 are filled in turn. The break is
        // needed because removing from the list during the for loop would otherwise throw
        // ConcurrentModificationException. add throws IndexOutOfBoundsException when the order is
        // larger than the list size, for example "traba2" at 8 in a three-item list.
        mapOrder.forEach { entry ->
            for (practice in practiceEntityArrayList) {
                if (practice.web_slug == entry.key) {
                    practice.order = entry.value
                    practiceEntityArrayList.remove(practice)
                    practiceEntityArrayList.add(practice.order, practice)
                    break
                }
            }
        }
        return practiceEntityArrayList
    }

    /**
     * Falls back to remoteResponseDefault only when there is no context; a stored value is
     * returned as it is.
     */
    internal fun getRemoteValueFromShared(): String {
        return weakContext?.get()?.let {
            val stored: String = Util.getStringFromUserDefaults(it, "new_user_strategy_v2")
            stored
        } ?: remoteResponseDefault
    }

    private fun getOrder(): Map<String, Int> {
        return mapOf(
            "acolhendo-a-ansiedade" to 0,
            "msons" to 1,
            "tresmin" to 2,
            "mmanha" to 3,
            "pacificando" to 4,
            "caminho" to 5,
            "cultivandohabito" to 6,
            "fundamentos" to 7,
            "traba2" to 8,
        )
    }
    private fun sendFireBaseEvent(newUserCreated: String) {
        val context = weakContext?.get() ?: return
        FirebaseAnalyticsService().viewSurveyOrNewUser(context)
        // Logs the event with its name used as both key and value.
        FirebaseAnalyticsService().firebaseEventLogKeyValue(context, newUserCreated, newUserCreated to newUserCreated)
        Util.saveBooleanToUserDefaults(context, "newUserCreated", true)
    }

}
