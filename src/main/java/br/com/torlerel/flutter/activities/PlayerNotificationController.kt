/*
 * Runs a notification service for Flutter playback and sends its button presses back to Flutter. A
 * map argument to run starts PlayerNotificationService and binds to it. A string argument is a
 * command that closes the service or updates its play state. Once bound, mConnection stores the
 * service instance and registers this object as its callbacks, so stopAudio and playPauseAudio
 * forward "stop" and "play_pause" through HomeFlutterActivity.playerChannel. serviceIntent,
 * mServer and mBounded are state shared across calls on this singleton: release reuses the last
 * start intent and unbinds only after a connection.
 */
package br.com.torlerel.flutter.activities

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.PracticesType
import br.com.torlerel.util.PlayerNotificationService

import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

object PlayerNotificationController: FlutterRequestStrategies(), BaseActivity.ServiceCallbacks {

    private fun playerChannel(): PlayerChannel? {
        // Null until HomeFlutterActivity creates the channel; callbacks are then dropped.
        return HomeFlutterActivity.playerChannel
    }

    /**
     * The last intent used to start the service. releasePlayerNotificationService rewrites its
     * action to stop that same service, so nothing is stopped before the first start.
     */
    var serviceIntent: Intent? = null
    /**
     * True from onServiceConnected until onServiceDisconnected or an explicit unbind. It guards
     * unbindService, which throws for a connection that is not bound.
     */
    private var mBounded = false
    private var mServer: PlayerNotificationService? = null

    var mConnection: ServiceConnection = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName) {
            mBounded = false
            mServer = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mBounded = true
            // Expects the service's own LocalBinder; any other binder type throws
            // ClassCastException here.
            val mLocalBinder = service as PlayerNotificationService.LocalBinder
            mServer = mLocalBinder.getServerInstance()
            if (mServer != null) {
                // Registers this singleton so the service's button presses reach stopAudio and
                // playPauseAudio.
                mServer!!.setCallbacks(this@PlayerNotificationController)
            }
        }
    }

    fun setPlayerNotificationService(title: String, detail: String, hexColor: String, context: Context) {
        try {
            // Runs before the start. A context that is not an Activity makes showPermissionAlert
            // throw, and the catch below logs it, so the service is neither started nor bound.
            showPermissionAlert(context)
            serviceIntent = Intent(context, PlayerNotificationService::class.java)
                .putExtra("title", title)
            serviceIntent?.putExtra("message", detail)
            serviceIntent?.putExtra("hexColor", hexColor)
            serviceIntent?.putExtra("screen", PracticesType.Universal.type)
            serviceIntent?.action = "com.br.torlerel.action.startforeground"
            // Started and then bound. startService keeps the service running on its own, while the
            // binding only supplies mServer later, when mConnection is called back.
            context.startService(serviceIntent)
            if (serviceIntent != null) {
                context.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE)
            }
        } catch (e: Exception) {
            Log.e(this::class.java.simpleName, e.toString())
        }
    }

    fun showPermissionAlert(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val activity = context as Activity
                // Requests the permission only when no rationale is due. After the user has
                // declined once and a rationale is expected, nothing is requested.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        0
                    )
                }
            }
        }
    }

    fun releasePlayerNotificationService(context: Context) {
        serviceIntent?.action = "com.br.torlerel.action.stopforeground"
        serviceIntent?.let { context.startService(it) }
        // Runs before unbinding, while mServer is still set.
        mServer?.updateButtons(true)
        if (mBounded) {
            context.unbindService(mConnection)
            mBounded = false
        }
        // Tells Flutter the notification closed, also when the close command came from Flutter
        // itself.
        playerChannel()?.callback("close")
    }

    fun updateNotification(isPlaying: Boolean) {
        mServer?.updateNotification(isPlaying)
    }

    override fun stopAudio() {
        playerChannel()?.callback("stop")
    }

    override fun playPauseAudio() {
        playerChannel()?.callback("play_pause")
    }

    override fun seekAduio() {
    }

    override fun seekAduioForward() {
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        try {
            // A String argument fails this cast with ClassCastException, which sends control to
            // the command branch below. Missing map keys fall back to empty text and a default
            // color.
            val map = arguments as HashMap<String, String>
            setPlayerNotificationService(
                map["title"] ?: "",
                map["detail"] ?: "",
                map["color"] ?: "#E09090", context)
            result.success(null)
        } catch (e: Exception) {
            // Not a map: the arguments are a plain player command
            if (mServer == null) {
                setPlayerNotificationService("", "", "#E09090",context)
            }
            val string: String = arguments as String
            // Unknown commands are ignored but still answered with success.
            when (string) {
                "close" -> {
                    releasePlayerNotificationService(context)
                }
                "pause" -> {
                    updateNotification(true)
                }
                "play" -> {
                    updateNotification(false)
                }
            }
            result.success(null)
        }
    }
}
