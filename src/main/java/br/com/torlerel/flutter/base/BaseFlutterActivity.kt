package br.com.torlerel.flutter.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * A screen drawn by Dart at [route]. It runs on the engine cached under [getCachedEngineId],
 * created on first use, and registers [channel] and the sub-channels on that engine.
 */
abstract class BaseFlutterActivity : FlutterActivity() {

    abstract val route: String

    abstract val channel: FlutterChannel

    /**
     * Channels registered next to [channel]. A screen lists them by overriding either this property
     * or [getSubChannels]; the two have different JVM return types (Collection, Iterable), so both
     * forms can be overridden.
     */
    open val subChannels: Collection<FlutterChannel>
        get() = getSubChannels().toList()

    open fun getSubChannels(): Iterable<FlutterChannel> = emptyList()

    /** One engine per route, unless a screen names a shared one. */
    override fun getCachedEngineId(): String = "TorlerelFlutterEngine$route"

    override fun getInitialRoute(): String = route

    override fun onCreate(savedInstanceState: Bundle?) {
        val engineId = getCachedEngineId()
        if (FlutterEngineCache.getInstance().get(engineId) == null) {
            FlutterEngineCache.getInstance().put(engineId, FlutterEngine(this))
        }
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        channel.register(messenger)
        subChannels.forEach { it.register(messenger) }
    }

    companion object {
        /**
         * Starts a Flutter screen. With [destroyEngineWithActivity] false its engine stays cached
         * when the screen closes, so the next launch finds it running.
         */
        @JvmOverloads
        fun launch(
            context: Context,
            activityClass: Class<out BaseFlutterActivity>,
            destroyEngineWithActivity: Boolean = true,
        ) {
            val intent = Intent(context, activityClass)
                .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
