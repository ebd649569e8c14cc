/*
 * Answers a Flutter request with true only when BillingFacade's current subscription state is
 * subscriber; any other state, coupon included, gives false.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import io.flutter.plugin.common.MethodChannel

class GetUserSubscription : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // This is the same check as IsSubscriberStrategy, so both channel methods return the same
        // answer.
        val state = (BillingFacade.subscriptionState == SubscriptionState.subscriber)
        result.success(state)
    }
}
