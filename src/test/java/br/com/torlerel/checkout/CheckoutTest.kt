/*
 * Runs CheckoutActivity and the Flutter restore and premium strategies with Google Play's billing
 * client under Robolectric, where no store answers. Answer is a MethodChannel.Result that records
 * what came back, starting from the "none" sentinel so awaitAnswer can poll until a reply arrives.
 * checkout() builds the screen and then starts BillingFacade's flow on it, so every test begins
 * with the facade bound to a fresh activity.
 */
package br.com.torlerel.checkout

import android.widget.TextView
import br.com.torlerel.R
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.flutter.strategies.IsPremiumStrategy
import br.com.torlerel.flutter.strategies.RestorePurchase
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.google_billing.subscriptions.domain.model.AuthEntity
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import br.com.torlerel.helper.Configurations
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.UserService
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** The checkout with Google Play's real billing client, which finds no Play Store here. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private class Answer : MethodChannel.Result {
        /**
         * "none" means nothing has answered yet; an error keeps only its code, and notImplemented
         * its own marker.
         */
        var answer: Any? = "none"
        override fun success(result: Any?) { answer = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
        override fun notImplemented() { answer = "notImplemented" }
    }

    @After
    fun tearDown() = stopKoin()

    private fun checkout() = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        .also { BillingFacade.startFlow(it) }

    /** Idles the main looper until the background work has answered. */
    private fun awaitAnswer(answer: Answer) {
        // At most 100 rounds of 20 ms, about two seconds; on timeout it returns quietly and the
        // caller's assertion fails.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (answer.answer != "none") return
            Thread.sleep(20)
        }
    }

    @Test
    fun plansShowTheCodesFallbackWhenTheStoreListsNone() {
        val price = checkout().findViewById<TextView>(R.id.checkoutTextViewPriceDescription)
        // With no plans listed by the store, the price line shows the fallback string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkout_price_fallback), price.text)
    }

    @Test
    fun buyingEndsUnpaidWithTheCheckoutsMessage() {
        checkout().findViewById<TextView>(R.id.checkoutPremiumContinueButton).performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkout_purchase_error), ShadowToast.getTextOfLatestToast())
        // The purchase fails with the checkout's error toast, and the facade's state stays
        // noSubscription.
        assertEquals(SubscriptionState.noSubscription, BillingFacade.subscriptionState)
    }

    @Test
    fun restoreFindsNothingForAnAccountWithoutPurchase() {
        val answer = Answer()
        RestorePurchase().run(RuntimeEnvironment.getApplication(), hashMapOf("subscription_status" to "no_subscription"), answer)
        awaitAnswer(answer)
        assertEquals(false, answer.answer)
    }

    @Test
    fun premiumGateOpensOnlyForTheTestsOwnPaidState() {
        val app = RuntimeEnvironment.getApplication()
        val closed = Answer()
        IsPremiumStrategy().run(app, null, closed)
        assertEquals(false, closed.answer)

        val restored = Answer()
        // Validating with an AuthEntity carrying "coupon" is expected to make the facade paid,
        // after which IsPremiumStrategy must answer true.
        BillingFacade.validate({ restored.success(it) }, AuthEntity(null, null, 0, "coupon", null))
        awaitAnswer(restored)
        val open = Answer()
        IsPremiumStrategy().run(app, null, open)
        assertEquals(true, open.answer)
    }

    @Test
    fun cannotPayReasonIsSentWithTheAdsPlan() {
        val app = RuntimeEnvironment.getApplication() as TorlerelApplication
        val email = "cantpay-${UUID.randomUUID()}@example.com"
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        users.register("Rui", email, "calm-mind", null, "3").execute()
        Configurations.saveAuthentication(app, users.authenticate(email, "calm-mind").execute().body())
        val activity = checkout()
        // Opening the cannot-pay panel and continuing with no reason chosen must show the warning
        // toast.
        activity.findViewById<TextView>(R.id.checkoutCannotpay).performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<TextView>(R.id.cannotpayContinue).performClick()
        assertEquals(activity.getString(R.string.warning_text), ShadowToast.getTextOfLatestToast())

        val reason = activity.findViewById<TextView>(R.id.checkoutCannotpayOptionTwo)
        reason.performClick()
        activity.findViewById<TextView>(R.id.cannotpayContinue).performClick()
        val account = LocalServer.start().account(email)!!
        // Waits up to about two seconds for LocalServer's account to get an ads status, without
        // failing here.
        repeat(100) { if (account.adsStatus == null) Thread.sleep(20) }
        assertEquals("on", account.adsStatus)
        // The chosen reason's text must be the question of the single survey answer sent.
        assertEquals(reason.text.toString(), account.subscribeSurveyAnswers.single()["question"])
    }
}
