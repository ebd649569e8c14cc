/*
 * Tells Flutter whether the user counts as premium: true when BillingFacade's subscription state
 * is subscriber or coupon, false for any other state.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import io.flutter.plugin.common.MethodChannel

class IsPremiumStrategy : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // A coupon user is premium here but not a subscriber for IsSubscriberStrategy or
        // GetUserSubscription.
        val premiumStatus =
            BillingFacade.subscriptionState == SubscriptionState.subscriber ||
                BillingFacade.subscriptionState == SubscriptionState.coupon
        result.success(premiumStatus)
    }
}
