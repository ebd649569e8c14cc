/*
 * Drives the gratitude diary's screens under Robolectric against LocalServer, signed in as an
 * account that is registered anew before each test. Each test clicks views and dialog buttons,
 * then polls with waitUntil until background work has landed. It then reads the server's copy of
 * the diary through posts and the device's copy from user defaults under keys such as
 * gratitude_feed. The tests cover a post with a photo that is edited and deleted, a post saved
 * offline and synced when MainActivity starts, a blank post that is refused, and the info screen
 * with its reminder page.
 */
package br.com.torlerel.gratitude

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.activity.AddEditFeedActivity
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.gratitude.view.DiaryGratitudeActivity
import br.com.torlerel.gratitude.view.DiaryGratitudeInfoActivity
import br.com.torlerel.gratitude.view.DiaryOfGratitudeActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.UserService
import br.com.torlerel.TorlerelApplication
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The gratitude diary against the server stand-in, signed in as a freshly registered account. */
@RunWith(RobolectricTestRunner::class)
class DiaryTest {

    /**
     * A getter, so each access reads the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TorlerelApplication
    /**
     * nanoTime keeps each test's address apart from any account an earlier test registered on the
     * same server.
     */
    private val email = "diary.${System.nanoTime()}@example.com"
    /**
     * Looks the account up again on each access, so a read after waitUntil sees the latest posts;
     * the !! fails if the account was never registered.
     */
    private val posts get() = LocalServer.start().account(email)!!.diary

    @Before
    fun signIn() {
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        // execute() runs the registration synchronously, so the account exists on the server and
        // its body is stored before the test body starts.
        Configurations.saveAuthentication(app, users.register("Ana", email, "calm-mind", null, "3").execute().body())
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aPostIsAddedWithAPhotoThenEditedAndDeletedFromTheDiary() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val editor = Robolectric.buildActivity(AddEditFeedActivity::class.java).setup().get()
        editor.findViewById<View>(R.id.llCamera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNo).performClick() // the gallery
        // Both the gallery pick and the crop are requests for a result: the pick is answered with
        // the PNG from photo(), then the crop activity is really built from the editor's intent
        // and its own result code and data are fed back to the editor.
        val pick = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))
        val crop = shadowOf(editor).nextStartedActivityForResult
        val cropper = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get())
        shadowOf(editor).receiveResult(crop.intent, cropper.resultCode, cropper.resultIntent)
        editor.findViewById<EditText>(R.id.edText).setText("A warm cup of tea")
        editor.findViewById<View>(R.id.llSave).performClick()
        // Polled because the save may finish the editor only after background work; single() below
        // also fails if zero or several posts were stored.
        waitUntil { editor.isFinishing }
        assertEquals("A warm cup of tea", posts.single().text)

        // The photo stays on the device: the diary shows the server's post with it.
        val diary = Robolectric.buildActivity(DiaryGratitudeActivity::class.java).setup().get()
        val list = diary.findViewById<RecyclerView>(R.id.rlFeeds)
        // The list fills once the diary's fetch completes, and exactly one row is expected: the
        // post just saved.
        waitUntil { list.childCount == 1 }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.ivImage).visibility)

        list.getChildAt(0).findViewById<View>(R.id.llFeed).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnEdit).performClick()
        // Edit is started by the diary, so the editor is built from that recorded intent and gets
        // whatever the diary put in it.
        val edit = Robolectric.buildActivity(AddEditFeedActivity::class.java, shadowOf(diary).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.edText).setText("A warm cup of tea with Ana")
        edit.findViewById<View>(R.id.llRightIcon).performClick()
        waitUntil { edit.isFinishing }
        assertEquals("A warm cup of tea with Ana", posts.single().text)
        // The local copy must still hold the crop's output URI after the edit; the URI is read
        // from the OutputUri extra of the crop intent.
        assertTrue(Util.getStringFromUserDefaults(app, "gratitude_feed").contains(crop.intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri").toString()))

        list.getChildAt(0).findViewById<View>(R.id.llFeed).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        // The post must stay on the server, marked with deletedAt, so single() still finds it; the
        // local copy is then polled until its text is gone.
        waitUntil { posts.single().deletedAt != null }
        waitUntil { !Util.getStringFromUserDefaults(app, "gratitude_feed").contains("A warm cup") }
    }

    @Test
    fun aPostWrittenOfflineReachesTheServerWhenTheHomeStartsOnline() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Kept so it can be restored below; setting null leaves the app with no active network.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        val editor = Robolectric.buildActivity(AddEditFeedActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.edText).setText("Rain on the window")
        editor.findViewById<View>(R.id.llSave).performClick()
        assertTrue(editor.isFinishing)
        // Offline, the editor finishes at once and nothing reaches the server.
        assertTrue(posts.isEmpty())

        connectivity.setActiveNetworkInfo(network)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Both parts must hold, so the wait does not pass halfway through a sync in which the post
        // has arrived but the offline queue is not yet cleared.
        waitUntil { posts.isNotEmpty() && Util.getStringFromUserDefaults(app, "gratitude_offline_feed").isEmpty() }
        assertEquals("Rain on the window", posts.single().text)
    }

    @Test
    fun aBlankPostIsNeitherSentNorKept() {
        val editor = Robolectric.buildActivity(AddEditFeedActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.edText).setText("   ")
        editor.findViewById<View>(R.id.llRightIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(editor.isFinishing)
        // Null, not empty: gratitude_feed was never written at all.
        assertNull(Util.getStringFromUserDefaults(app, "gratitude_feed"))
        assertTrue(posts.isEmpty())
    }

    @Test
    fun theInfoShowsTheServersTextAndItsReminderPageKeepsTheChosenTime() {
        Configurations.saveStringConfiguration(app, "app_language", "en") // chosen at the app's first start
        val info = Robolectric.buildActivity(DiaryGratitudeInfoActivity::class.java).setup()
        val text = info.get().findViewById<TextView>(R.id.gratitudeDescriptionMainText)
        // Only the English opening of the server's text is checked, and it is polled for because
        // it arrives after the screen is set up.
        waitUntil { text.text.startsWith("Write down three things") }

        info.get().findViewById<View>(R.id.diaryGratitudeReminderButton).performClick()
        // The reminder page appears after its own loading, so the On button is polled for before
        // it is clicked.
        waitUntil { info.get().findViewById<View>(R.id.btOn) != null }
        info.get().findViewById<View>(R.id.btOn).performClick()
        info.get().onBackPressed()
        // Going back must start the diary screen as a new activity, not only close this one.
        assertEquals(DiaryOfGratitudeActivity::class.java.name, shadowOf(info.get()).nextStartedActivity.component!!.className)
        info.pause().stop().destroy()
        // Read only after pause, stop and destroy, so the assertion covers what the screen has
        // stored by the end of its lifecycle.
        assertEquals("07:00", Util.getStringFromUserDefaults(app, "gratitude_alarm_week_day_"))
    }

    /** A small picture in the device's gallery. */
    private fun photo(): Uri {
        val file = File(app.cacheDir, "tea.png")
        // A 40x30 ARGB bitmap compressed to PNG at quality 100 into the cache directory; its file
        // URI becomes the gallery's answer.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Checks the condition first, so one that already holds costs nothing. Otherwise each round
     * fails with an IllegalStateException once 15 seconds have passed, idles the main looper to
     * run posted callbacks, and sleeps 20 ms so other threads can progress.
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
