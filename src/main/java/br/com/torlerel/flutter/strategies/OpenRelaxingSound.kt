/*
 * Hands the argument string to RelaxingEnvironmentDeepLinkHelper, which shows a relaxing
 * environment when needed, and then replies null.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helpers.RelaxingEnvironmentDeepLinkHelper
import io.flutter.plugin.common.MethodChannel

class OpenRelaxingSound
    : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // Both the String cast and the helper call sit inside the try, so a wrong argument type is
        // caught too.
        try{
            val relaxingEnvironmentDeepLinkHelper = RelaxingEnvironmentDeepLinkHelper()
            relaxingEnvironmentDeepLinkHelper.showRelaxingEnvironmentIfNeeded(context, arguments as String)
        }catch (e:Exception){
            // Errors are only printed, so Flutter gets no error reply.
            println(e)
        }


        // This runs whether or not the helper failed, so every call gets exactly one null reply.
        result.success(null)
    }
}
