/*
 * Answers a Flutter request with a boolean for the gift button. It starts from the stored
 * authentication's invite-friend flag, and an active subscriber or coupon state overrides it to
 * false.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import br.com.torlerel.helper.Configurations
import io.flutter.plugin.common.MethodChannel

class ShowsGiftIconStrategy : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val auth      = Configurations.getAuthentication(context)
        // If no authentication is stored, the flag counts as false.
        val showApp   = auth?.isShow_invite_friend_screen ?: false
        val isSub     = BillingFacade.subscriptionState

        var isButtonGreen: Boolean? = showApp
        // For example, a subscriber whose flag is true still gets false.
        if (isSub == SubscriptionState.subscriber || isSub == SubscriptionState.coupon) {
            isButtonGreen = false
        }
        result.success(isButtonGreen)
    }
}
