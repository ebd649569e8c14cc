/*
 * Converts the map sent from Flutter into the app's AuthEntity by a Gson JSON round trip, copies
 * its fields into the billing module's AuthEntity, and has BillingFacade validate it. Flutter gets
 * the Boolean the callback receives.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.google_billing.BillingFacade
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class RestorePurchase : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val gson = Gson()
        val gsonTemp = Gson()
        // Writing the map out as JSON and parsing it back fills AuthEntity fields by key name. An
        // argument that is not a HashMap throws ClassCastException.
        val auth = gson.fromJson(gsonTemp.toJson(arguments as HashMap<*, *>), AuthEntity::class.java)
        val authModel = br.com.torlerel.google_billing.subscriptions.domain.model.AuthEntity(
            endDate = auth.subscriptionEndDate,
            purchaseToken = auth.purchase_token,
            subscriptionId = (auth.subscriptionId ?: "0").toInt(),
            status = auth.subscription_status,
            productId = auth.productId
        )
        // Flutter is answered only when validate invokes this callback.
        BillingFacade.validate(
            { if (it) result.success(true) else result.success(false) },
            authModel
        )
    }
}
