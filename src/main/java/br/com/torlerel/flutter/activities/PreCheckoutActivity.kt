/*
 * Declares the Flutter pre-checkout screen and its channel handlers, which supply user data and
 * react to the screen being closed or completed. When it is built as a sub-channel of the
 * checkout, the caller passes the strategy that resumes the purchase and the owning activity; the
 * defaults give a strategy with no callback and no owner.
 */
package br.com.torlerel.flutter.activities

import android.app.Activity
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.base.FlutterChannel
import br.com.torlerel.flutter.strategies.CodedOnHostStrategy
import br.com.torlerel.flutter.strategies.GetUserFirstNameStrategy
import br.com.torlerel.flutter.strategies.GetUserTokenStrategy
import br.com.torlerel.flutter.strategies.ResumePurchaseStrategy
import br.com.torlerel.flutter.strategies.UserCancelledPreCheckout

class PreCheckoutActivity(
    resumePurchaseStrategy: ResumePurchaseStrategy = ResumePurchaseStrategy(null),
    owner: Activity? = null
) : BaseFlutterActivity() {

    override val route: String = "/pre_checkout"

    override val channel = BaseFlutterChannel(
        this,
        "torlerel.channel.pre_checkout",
        mapOf(
            "get_user_firstname" to GetUserFirstNameStrategy(),
            "set_closed_action" to UserCancelledPreCheckout(),
            "set_completed_action" to resumePurchaseStrategy,
            "get_user_bearer_token" to GetUserTokenStrategy(),
            "is_coded_on_host" to CodedOnHostStrategy()
        ),
        owner
    )

    /**
     * This screen registers no nested channels.
     */
    override val subChannels: List<FlutterChannel>
        get() = emptyList()
}
