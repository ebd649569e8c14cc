/*
 * Replies to Flutter with true only when BillingFacade's subscription state is subscriber, so
 * coupon holders get false; it matches GetUserSubscription.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import io.flutter.plugin.common.MethodChannel

class IsSubscriberStrategy : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val state = (BillingFacade.subscriptionState == SubscriptionState.subscriber)
        // The reply is a plain Boolean and is never null.
        result.success(state)
    }
}
