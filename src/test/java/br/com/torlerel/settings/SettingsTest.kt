/*
 * Covers the settings screen (notification switch and Drive backup switch), a "setvalue" deep link
 * with the remote config fetch after it, and the install-referrer broadcast. Tests that need an
 * account call signIn first, which registers a unique e-mail on the server and saves the returned
 * authentication. Work on other threads is awaited with waitUntil, which idles the main looper
 * between real sleeps until a 15-second deadline.
 */
package br.com.torlerel.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import br.com.torlerel.R
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.configurations.view.ConfigurationsActivity
import br.com.torlerel.flutter.activities.HomeFlutterActivity
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.UserService
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings, deep links and the install referrer. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app get() = RuntimeEnvironment.getApplication() as TorlerelApplication
    /**
     * nanoTime keeps each run's address unique, so registration is not refused as a duplicate.
     */
    private val email = "settings.${System.nanoTime()}@example.com"

    @After
    fun tearDown() = stopKoin()

    private fun signIn() {
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        // Stores the registration response as the signed-in account; body() is null if
        // registration fails.
        Configurations.saveAuthentication(app, users.register("Ana", email, "calm-mind", null, "3").execute().body())
    }

    /**
     * Gives the drawable resource id of a settings check mark, to compare with ic_check2 or
     * ic_uncheck2.
     */
    private fun ConfigurationsActivity.mark(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun notificationsSwitchedOffReachTheServerAndStayOffAfterARestart() {
        signIn()
        val settings = Robolectric.buildActivity(ConfigurationsActivity::class.java).setup()
        assertEquals(R.drawable.ic_check2, settings.get().mark(R.id.ivNotification))

        settings.get().findViewById<View>(R.id.llNotification).performClick()
        // The switch updates the server asynchronously; the test waits until the saved
        // authentication shows it off, then checks the server's copy of the account.
        waitUntil { !Configurations.getAuthentication(app).is_notifiable }
        assertFalse(LocalServer.start().account(email)!!.isNotifiable)
        settings.pause().stop().destroy()

        // A new screen must read the off state back from storage and show the unchecked mark.
        val again = Robolectric.buildActivity(ConfigurationsActivity::class.java).setup().get()
        assertEquals(R.drawable.ic_uncheck2, again.mark(R.id.ivNotification))
    }

    @Test
    fun theDriveSwitchSchedulesTheDailyBackupAndCancelsIt() {
        signIn()
        val settings = Robolectric.buildActivity(ConfigurationsActivity::class.java).setup().get()
        val row = settings.findViewById<View>(R.id.llGoogleDrive)
        // Each click toggles the google_drive setting and the unique work "google_drive_backup":
        // on enqueues it, off cancels it, and single requires one work entry.
        row.performClick()
        assertTrue(Configurations.getConfiguration(app, "google_drive"))
        assertEquals(WorkInfo.State.ENQUEUED, backup().single().state)

        row.performClick()
        assertFalse(Configurations.getConfiguration(app, "google_drive"))
        assertEquals(WorkInfo.State.CANCELLED, backup().single().state)
    }

    /**
     * get blocks on the WorkManager future until the work infos are known.
     */
    private fun backup() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("google_drive_backup").get()

    /** A "setvalue" link opens the app; the next remote config fetch keeps the forced value. */
    @Test
    fun aSetvalueDeepLinkChangesTheRemoteValueItNames() {
        val link = Intent(app, HomeFlutterActivity::class.java)
        // Puts DynamicLinkData into the intent extra Firebase Dynamic Links reads, so the activity
        // sees a link naming remote value whyads and true.
        SafeParcelableSerializer.serializeToIntentExtra(
            DynamicLinkData(null, "https://torlerel.example/setvalue/remote/whyads=true", 0, 0L, null, null),
            link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        Robolectric.buildActivity(HomeFlutterActivity::class.java, link).setup()
        // The link is handled asynchronously, so the test waits for whyads to be stored.
        waitUntil { Util.getBooleanFromUserDefaults(app, "whyads") }

        val dart = FlutterEngineCache.getInstance().get("TorlerelHomeFlutterEngine")!!.dartExecutor
        // Calls fetch_remote_config on the main channel as Dart would; the reply callbacks are
        // left empty because only the stored values are checked.
        dart.invokeFromDart(BaseFlutterChannel.MAIN_CHANNEL, "fetch_remote_config", null, object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        // After the fetch whyads must still be true, showing the forced value survives, while
        // ads_strategy holds the fetched value.
        assertTrue(Util.getBooleanFromUserDefaults(app, "whyads"))
        assertEquals("C", Util.getStringFromUserDefaults(app, "ads_strategy"))
    }

    @Test
    fun theInstallReferrerBroadcastIsStored() {
        // setPackage limits the broadcast to this app's receivers; idling delivers it.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source=partner&utm_campaign=spring"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("utm_source=partner&utm_campaign=spring",
            app.getSharedPreferences("REFERRER", 0).getString("REFERRER_VALUE", null))
    }

    /**
     * check throws IllegalStateException once 15 seconds of real time pass without the condition
     * holding.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
