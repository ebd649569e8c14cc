package br.com.torlerel.launcher

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.torlerel.flutter.strategies.SaveLanguageCodeStrategy
import br.com.torlerel.flutter.strategies.SaveUserAccount
import br.com.torlerel.server.LocalServer
import br.com.torlerel.util.PlayerNotificationService
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app the way the launcher would: the Application from the manifest, then the activity
 * whose intent filter is MAIN/LAUNCHER. Prints the view tree and writes a PNG of the screen.
 * Not a test (its name matches no Surefire pattern): RunApp runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        println("Server stand-in: ${LocalServer.start().url}")
        System.getProperty("login")?.takeIf { it.isNotBlank() }?.let { signInAsDart(app, it) }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: Intent(Intent.ACTION_MAIN)
        val activityName = System.getProperty("activity")?.takeIf { it.isNotBlank() }
            ?: intent.component?.className ?: error("no MAIN/LAUNCHER activity in the manifest")
        println("Launching: $activityName")
        bindPlayerNotificationService(app)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(activityName) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, Intent(intent).setClassName(app, activityName)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        var activity = controller.get()
        if (activity is FlutterActivity) actAsDart(activity)
        val opened = if (System.getProperty("dart").isNullOrBlank()) null else openedBy(app)
        if (opened != null) {
            println("Opened: ${opened.javaClass.name}")
            activity = opened
        }
        runStartedServices(app)
        val root = activity.window.decorView

        println("View tree:")
        dump(root, activity.resources, 1)

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot", "target/screenshots/${cls.simpleName}.png")).absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $out (${bitmap.width}x${bitmap.height})")
        controller.pause().stop().destroy()
        org.koin.core.context.stopKoin()
    }

    /**
     * On a Flutter screen, delivers the calls given as -Ddart=channel#method[#argument] (several
     * separated by ";;"; the argument as a string, or a JSON object/array as a map/list), prints the
     * app's answers, then the calls the app sent toward Dart.
     */
    private fun actAsDart(activity: FlutterActivity) {
        val dart = FlutterEngineCache.getInstance().get(activity.cachedEngineId ?: return)?.dartExecutor ?: return
        System.getProperty("dart")?.takeIf { it.isNotBlank() }?.split(";;")?.map { it.trim().split("#", limit = 3) }?.forEach { call ->
            var answer = "no answer"
            dart.invokeFromDart(call[0], call.getOrElse(1) { "" }, call.getOrNull(2)?.let(::fromDart), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = "success($result)" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error($errorCode, $errorMessage)" }
                override fun notImplemented() { answer = "notImplemented" }
            })
            shadowOf(Looper.getMainLooper()).idle()
            println("Dart call ${call.joinToString("#")}: $answer")
        }
        println("Calls toward Dart:")
        dart.callsToDart.forEach { println("  $it") }
    }

    /**
     * -Dlogin=email: what the Dart sign-in does before the native screens run: it signs up (or in)
     * at the server with its own HTTP client, then hands the account and the language to the app
     * through the main channel's strategies (save_user_account, save_language_code).
     */
    private fun signInAsDart(app: Application, email: String) {
        val client = okhttp3.OkHttpClient()
        fun post(path: String, vararg fields: Pair<String, String>) = client.newCall(okhttp3.Request.Builder()
            .url(LocalServer.start().url + path)
            .post(okhttp3.FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build())
            .build()).execute().use { it.code to it.body!!.string() }
        val password = "launcher-secret"
        var (code, body) = post("register", "name" to email.substringBefore("@"), "email" to email, "password" to password, "language_id" to "3")
        if (code != 200) post("login", "email" to email, "password" to password).let { code = it.first; body = it.second }
        check(code == 200) { "sign-in of $email refused: $code $body" }
        val ignore = object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        @Suppress("UNCHECKED_CAST")
        SaveUserAccount().run(app, fromDart(body) as HashMap<String, Any?>, ignore)
        SaveLanguageCodeStrategy().run(app, "en", ignore)
        println("Signed in: $email")
    }

    private lateinit var playerNotificationService: PlayerNotificationService

    /** The app binds one service, the players' notification service; Robolectric binds only the one it is handed. */
    private fun bindPlayerNotificationService(app: Application) {
        playerNotificationService = Robolectric.buildService(PlayerNotificationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerNotificationService::class.java), playerNotificationService.onBind(null))
    }

    /** Android runs a started service's commands; Robolectric only records them: run that service's. */
    private fun runStartedServices(app: Application) =
        generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == PlayerNotificationService::class.java.name }
            .forEach { playerNotificationService.onStartCommand(it, 0, 1) }

    /** A JSON object or array argument arrives as Dart's codec hands it over (HashMap, ArrayList); any other as the string. */
    private fun fromDart(argument: String): Any? =
        if (argument.startsWith("{") || argument.startsWith("[")) decoded(com.google.gson.JsonParser.parseString(argument)) else argument

    private fun decoded(json: com.google.gson.JsonElement): Any? = when {
        json.isJsonObject -> json.asJsonObject.entrySet().associateTo(HashMap<String, Any?>()) { it.key to decoded(it.value) }
        json.isJsonArray -> json.asJsonArray.mapTo(ArrayList<Any?>()) { decoded(it) }
        json.isJsonNull -> null
        json.asJsonPrimitive.isNumber -> json.asNumber.toString().let { it.toIntOrNull() ?: it.toDouble() }
        json.asJsonPrimitive.isBoolean -> json.asBoolean
        else -> json.asString
    }

    /** The screen of this app that the Dart call started last, started as Android would, or null. */
    private fun openedBy(app: Application): Activity? {
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .lastOrNull { it.component?.packageName == app.packageName } ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(started.component!!.className) as Class<out Activity>
        val opened = Robolectric.buildActivity(cls, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return opened
    }

    private fun dump(v: View, res: Resources, depth: Int) {
        if (v.visibility == View.GONE) return
        val id = if (v.id != View.NO_ID) try { " @" + res.getResourceEntryName(v.id) } catch (e: Resources.NotFoundException) { "" } else ""
        val text = if (v is TextView && v.text.isNotEmpty()) " \"${v.text}\"" else ""
        val vis = if (v.visibility == View.INVISIBLE) " (invisible)" else ""
        println("  ".repeat(depth) + v.javaClass.name + id + text + " [${v.left},${v.top}-${v.right},${v.bottom}]" + vis)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), res, depth + 1)
    }
}
