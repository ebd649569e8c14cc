/*
 * Drives PlayerScreenActivity under Robolectric with no active network and a small file in
 * filesDir, while ShadowMediaPlayer reports every data source as 60 seconds long. setUp binds a
 * real PlayerNotificationService so the activity's bind reaches it, and startPlayer feeds that
 * service the start-foreground intent the activity sent. Tests then advance the paused main
 * looper's clock to let playback run, and read state back from the play icon's resource id, the
 * remaining-time label and the root background colour. Notification buttons are simulated by
 * calling onStartCommand with action intents.
 */
package br.com.torlerel.players

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.app.NotificationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.torlerel.R
import br.com.torlerel.activity.AudioCompleteActivity
import br.com.torlerel.activity.PlayerScreenActivity
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.entity.FavoriteEntity
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.flutter.strategies.ShowPlayer
import br.com.torlerel.helper.Configurations
import br.com.torlerel.`object`.SoundLog
import br.com.torlerel.util.PlayerNotificationService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/** The player as the pre-player starts it, on a downloaded minute of audio, offline. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Set in setUp before any test body runs.
     */
    private lateinit var service: PlayerNotificationService
    /**
     * Set by startPlayer; tearDown checks isInitialized before touching it.
     */
    private lateinit var player: ActivityController<PlayerScreenActivity>

    @Before
    fun setUp() {
        // 60_000 ms of duration and 0 ms of preparation delay, for whatever source the player
        // sets.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // 16 zero bytes are enough because ShadowMediaPlayer supplies the duration and does not
        // read the content as audio.
        File(app.filesDir, "calm.mp3").writeBytes(ByteArray(16))
        // The player binds the notification service on start: hand it a real one.
        service = Robolectric.buildService(PlayerNotificationService::class.java).create().get()
        // Maps the service's component to this instance's binder, so the activity's bindService
        // connects to the service created above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerNotificationService::class.java), service.onBind(null))
    }

    private fun startPlayer(intent: Intent = preplayerIntent()) {
        player = Robolectric.buildActivity(PlayerScreenActivity::class.java, intent).setup()
        // What the player asked of the service: show the notification in the foreground.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        // Flags 0 and start id 1, as for a first start.
        service.onStartCommand(started.first { it.action == "com.br.torlerel.action.startforeground" }, 0, 1)
        // Runs what the start-foreground command posted to the main looper.
        looper.idle()
    }

    /** As PrePlayerHelperImpl.startPlayer starts the player. */
    private fun preplayerIntent(): Intent {
        val practice = PracticeDetailModel(id = 42, name = "Calm", url = "https://example.org/audio/calm.mp3",
            duration = "01:00", categoryId = "5")
        val intent = Intent(app, PlayerScreenActivity::class.java)
            .putExtra("web_slug", "calm-program")
            .putExtra("hexColor", "#3366CC")
            .putExtra(PracticeDetailEntity::class.java.toString(), Gson().toJson(practice))
        return intent
    }

    @After
    fun tearDown() {
        // Walks the activity through pause, stop and destroy so nothing from this test keeps
        // running into the next.
        if (::player.isInitialized) player.pause().stop().destroy()
        stopKoin()
    }

    private fun view(id: Int): View = player.get().findViewById(id)
    /**
     * The resource id the play/pause icon's drawable was created from.
     */
    private fun playIcon() = shadowOf((view(R.id.ivPlayStop) as ImageView).drawable).createdFromResId
    /**
     * Casts the root content view's background to ColorDrawable; any other background throws.
     */
    private fun background() = (player.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background as ColorDrawable).color
    /**
     * Answers to the channel result are ignored.
     */
    private val mockResult = object : MethodChannel.Result {
        override fun success(result: Any?) {}
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
        override fun notImplemented() {}
    }
    /**
     * Parses the "mm:ss" label, for example "00:54" gives 0 × 60 + 54 = 54; anything other than
     * two numeric parts throws.
     */
    private fun secondsLeft() = (view(R.id.tvProgress) as TextView).text.split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    @Test
    fun playsPausesSeeksAndOnCompletionLogsAndOpensTheCompletionScreen() {
        startPlayer()
        val activity = player.get()
        assertEquals(Color.parseColor("#3366CC"), background())
        assertEquals(R.mipmap.ic_media_pause, playIcon())
        // Advancing the looper clock 5 seconds leaves 54 or 55 seconds, allowing one tick of
        // rounding.
        looper.idleFor(Duration.ofSeconds(5))
        val afterFive = secondsLeft()
        assertTrue("$afterFive", afterFive in 54..55)

        view(R.id.ivPlayStop).performClick()
        assertEquals(R.mipmap.ic_media_play, playIcon())
        // 30 seconds pass while paused; the count after resuming must be unchanged.
        looper.idleFor(Duration.ofSeconds(30))
        view(R.id.ivPlayStop).performClick()
        assertEquals(R.mipmap.ic_media_pause, playIcon())
        assertEquals(afterFive, secondsLeft())

        looper.idleFor(Duration.ofSeconds(15))
        // 15 more seconds of playback lower it by exactly 15.
        assertEquals(afterFive - 15, secondsLeft())
        view(R.id.ivPrev).performClick()
        looper.idleFor(Duration.ofMillis(500))
        // Going back rewinds about 10 seconds: with afterFive 55, 40 remain before the tap and 49
        // or 50 after it.
        assertTrue("${secondsLeft()}", secondsLeft() in afterFive - 6..afterFive - 5)

        // A full 60 seconds more is past the end of the track.
        looper.idleFor(Duration.ofSeconds(60))
        // The completion screen was started for a result.
        val completion = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AudioCompleteActivity::class.java.name, completion.component!!.className)
        assertEquals(3, completion.getIntExtra("ScreenType", 0))
        val logs = SoundLog.get(app)
        assertEquals(1, logs.size)
        assertEquals(42, logs[0].id)
        // One log for practice 42, counting the whole 60-second track.
        assertEquals(60L, logs[0].duration)
    }

    @Test
    fun theFlutterPrePlayersPracticePlaysInItsColour() {
        // Keys are snake case, as the channel sends them.
        val practice = mapOf("id" to 7, "name" to "Body scan", "url" to "https://example.org/audio/calm.mp3",
            "duration" to "01:00", "category_id" to "6")
        // As the pre-player channel calls it, with its Flutter host as the Context.
        val flutterHost: Context = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShowPlayer().run(flutterHost, hashMapOf<String, Any>("practice" to practice, "program" to mapOf("web_slug" to "body"),
            "hex" to "#228B22"), mockResult)
        // The intent ShowPlayer started is taken from the application's record and used to build
        // the player.
        startPlayer(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        assertEquals("Body scan", (view(R.id.tvTitles) as TextView).text.toString())
        assertEquals(Color.parseColor("#228B22"), background())
        assertEquals(R.mipmap.ic_media_pause, playIcon())
    }

    @Test
    fun notificationButtonsControlPlayback() {
        startPlayer()
        fun tap(action: String) =
            service.onStartCommand(Intent(app, PlayerNotificationService::class.java).setAction(action), 0, 1)

        // The service is in the foreground under notification id 1101.
        assertEquals(1101, shadowOf(service).lastForegroundNotificationId)
        tap("com.br.torlerel.action.play")
        assertEquals(R.mipmap.ic_media_play, playIcon())
        // Each play action toggles the state, so two taps restore playback.
        tap("com.br.torlerel.action.play")
        assertEquals(R.mipmap.ic_media_pause, playIcon())

        tap("com.br.torlerel.action.stop")
        // Stopping asks first; the positive button confirms, and the activity then finishes.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertTrue(player.get().isFinishing)
    }

    @Test
    fun doNotDisturbHoldsWhilePlayingWhenTheUserTurnedItOn() {
        // Do Not Disturb is enabled in the app settings and policy access granted before the
        // player starts.
        Configurations.saveConfiguration(app, "is_dnd_on", true)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        startPlayer()
        // While playing, only alarms may interrupt and the ringer is silent.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, notifications.currentInterruptionFilter)
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)

        view(R.id.ivPlayStop).performClick()
        // Pausing restores full interruptions and the normal ringer.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.currentInterruptionFilter)
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.ringerMode)
    }

    @Test
    fun favouriteAndDownloadAreRefusedToAnUnpaidAccount() {
        startPlayer()
        view(R.id.llFav).performClick()
        assertEquals(app.getString(R.string.favorite_preminum_msg), sheetText())
        // No favourite row exists for practice 42.
        assertFalse(FavoriteEntity.checkEntryExist(app, 42))

        // Deleted first so that a download would show up as the file reappearing.
        File(app.filesDir, "calm.mp3").delete()
        view(R.id.llDownload).performClick()
        assertEquals(app.getString(R.string.download_premium_msg), sheetText())
        assertFalse(File(app.filesDir, "calm.mp3").exists())
    }

    private fun sheetText(): String {
        // Throws unless the latest dialog is a bottom sheet.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        return sheet.findViewById<TextView>(R.id.tvPurchaseText)!!.text.toString()
    }
}
