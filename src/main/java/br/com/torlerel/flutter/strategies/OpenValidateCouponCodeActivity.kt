package br.com.torlerel.flutter.strategies

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat.startActivity
import br.com.torlerel.activity.ValidateCouponCodeActivity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import io.flutter.plugin.common.MethodChannel

class OpenValidateCouponCodeActivity: FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // No new-task flag is added, so context is expected to be an Activity.
        startActivity(context, Intent(context, ValidateCouponCodeActivity::class.java), null)
    }
}
