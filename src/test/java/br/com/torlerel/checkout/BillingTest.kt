package br.com.torlerel.checkout

import android.app.Activity
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BillingTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun storeWithoutPlayStoreListsNoPlanAndBuyingFails() {
        BillingFacade.startFlow(RuntimeEnvironment.getApplication())
        ShadowLooper.idleMainLooper()
        assertNull(BillingFacade.getPurchasePlan("plano_mensal"))
        var outcome = "none"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BillingFacade.buyPlan("plano_mensal", activity, { outcome = "paid" }, { outcome = "loading" }, { outcome = "error" })
        assertEquals("error", outcome)
        assertEquals(SubscriptionState.noSubscription, BillingFacade.subscriptionState)
    }
}
