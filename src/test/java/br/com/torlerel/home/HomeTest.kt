/*
 * Drives the native home, MainActivity, under Robolectric against LocalServer, with an account
 * registered and stored and the language set to en before each test. home() builds MainActivity on
 * a cleared task and shown() reads the fragment in its main container, so each tab click is
 * checked by the fragment class it places there. menuRows and titles find menu entries by their
 * visible text. A click that opens another screen is checked through the intent Robolectric
 * recorded, without running that screen; effects on the server are polled for with waitUntil and
 * read back from LocalServer's record of the account.
 */
package br.com.torlerel.home

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.activity.AboutActivity
import br.com.torlerel.activity.AccountActivity
import br.com.torlerel.activity.ConfigurationsActivity
import br.com.torlerel.activity.HelpActivity
import br.com.torlerel.activity.InstrutoresActivity
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.activity.NewUserAppGuideActivity
import br.com.torlerel.activity.RatingActivity
import br.com.torlerel.activity.RememberActivity
import br.com.torlerel.activity.ShareActivity
import br.com.torlerel.activity.ValidateCouponCodeActivity
import br.com.torlerel.feature_relaxing_environment.RelaxingEnvironmentActivity
import br.com.torlerel.fragment.InsightFragment
import br.com.torlerel.fragment.TimerFragment
import br.com.torlerel.fragment.ProfileNewVersionFragment
import br.com.torlerel.fragment.menu.MenuFragment
import br.com.torlerel.fragment.tools.ToolsFragment
import br.com.torlerel.gratitude.view.DiaryOfGratitudeActivity
import br.com.torlerel.guidedbreathing.view.BreathActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Screen
import br.com.torlerel.helper.interfaces.FragmentCycleLife
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.PracticeService
import br.com.torlerel.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * The native home as login starts it: MainActivity with its tabs, the profile, the account edit
 * and the menu, against the server stand-in with a freshly registered, unpaid account.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * A getter, so each access reads the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TorlerelApplication
    /**
     * A random UUID keeps each test's address from matching an account already on the server.
     */
    private val email = "home-${UUID.randomUUID()}@example.com"

    @Before
    fun signIn() {
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        // As the sign-in screens do: the account and its language are stored, then the home starts.
        Configurations.saveAuthentication(app, users.register("Ana Maria", email, "calm-mind", null, "3").execute().body())
        Configurations.saveStringConfiguration(app, "app_language", "en")
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Idles the main looper before each check, so a condition met by work already posted passes in
     * the first round. It throws an AssertionError after 10 seconds and sleeps 20 ms between
     * rounds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            Thread.sleep(20)
        }
    }

    /** MainActivity started as login starts it, on a cleared task. */
    private fun home(intent: Intent = Intent()): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        intent.setClass(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get()

    /**
     * Null when mainContainer holds no fragment; callers apply !! or a cast.
     */
    private fun MainActivity.shown(): Fragment? = fragmentManager.findFragmentById(R.id.mainContainer)

    @Test
    fun tabsSwitchAndBackReturnsToPractices() {
        val main = home()
        // The start page is recognised by its Screen code through FragmentCycleLife, not by its
        // class.
        assertEquals(Screen.PRACTICIES, (main.shown() as FragmentCycleLife).code)
        for ((tab, fragment) in listOf(R.id.tabTools to ToolsFragment::class.java, R.id.tabInsight to InsightFragment::class.java,
                R.id.tabProfile to ProfileNewVersionFragment::class.java, R.id.tabMenu to MenuFragment::class.java)) {
            // The class is read right after the click without idling, so each tab must replace the
            // container's fragment synchronously.
            main.findViewById<TextView>(tab).performClick()
            assertEquals(fragment, main.shown()!!.javaClass)
        }
        // Lets a second of main-looper time pass before back is pressed, which runs anything the
        // tab switches posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.onBackPressed()
        assertEquals(Screen.PRACTICIES, (main.shown() as FragmentCycleLife).code)
        // Screens the menu left reopen the home on its menu.
        assertEquals(MenuFragment::class.java, home(Intent().putExtra("show_menu", true)).shown()!!.javaClass)
    }

    @Test
    fun toolsOpenEachTool() {
        val main = home()
        main.findViewById<TextView>(R.id.tabTools).performClick()
        val tools = main.shown()!!.requireView()
        // These three cards each start an activity; nextStartedActivity takes the recorded intents
        // one at a time, in order.
        for ((card, screen) in listOf(R.id.card_diary to DiaryOfGratitudeActivity::class.java, R.id.card_breath to BreathActivity::class.java,
                R.id.card_relaxing_environment to RelaxingEnvironmentActivity::class.java)) {
            tools.findViewById<android.view.View>(card).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // These two cards instead swap a fragment inside the tools page's own fragment_tools
        // container, which is looked up after the looper idles.
        for ((card, page) in listOf(R.id.card_timer to TimerFragment::class.java, R.id.card_insight to InsightFragment::class.java)) {
            tools.findViewById<android.view.View>(card).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, main.fragmentManager.findFragmentById(R.id.fragment_tools)!!.javaClass)
        }
    }

    @Test
    fun theHomeSendsTheDeviceTokenOnceADay() {
        // Taken before the home starts; the waits below read its size again, so tokens added later
        // show up in it.
        val tokens = LocalServer.start().account(email)!!.deviceTokens
        home()
        waitUntil { tokens.size == 1 }
        assertEquals("Android", tokens[0]["platform"])
        home()
        // A second start of the home must not send another token, and there is nothing to poll
        // for, so a fixed sleep gives such a request time to arrive.
        Thread.sleep(500) // time for a second request, were one sent
        assertEquals(1, tokens.size)
    }

    @Test
    fun profileShowsTheAccountAndJourneyTheServerHolds() {
        val practices = app.getService(PracticeService::class.java, false)
        // Logs two practices on different days straight through PracticeService, each expected to
        // return HTTP 200.
        assertEquals(200, practices.practicesLogwithTime(201, 600, "2024-01-02 08:00:00").execute().code())
        assertEquals(200, practices.practicesLogwithTime(202, 300, "2024-01-03 08:00:00").execute().code())
        // Signed in again, as the login screen does, so the stored account carries those stats.
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        Configurations.saveAuthentication(app, users.authenticate(email, "calm-mind").execute().body())
        val main = home()
        main.findViewById<TextView>(R.id.tabProfile).performClick()
        val profile = main.shown()!!.requireView()
        // Polled because the profile fills its counts after it is shown; 2 matches the two logs
        // above.
        waitUntil { profile.findViewById<TextView>(R.id.tvPracticesOfMeditation).text.toString() == "2" }
        assertEquals("Ana Maria", profile.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(email, profile.findViewById<TextView>(R.id.tvEmail).text.toString())

        profile.findViewById<TextView>(R.id.tvJourney).performClick()
        val journey = profile.findViewById<RecyclerView>(R.id.recyclerview_journey)
        waitUntil { journey.adapter?.itemCount == 2 }
        // Measuring and laying the list out at 1080x4000 makes it bind its rows as children;
        // without this, childCount could be 0 and the names list would be empty.
        journey.measure(0, 0)
        journey.layout(0, 0, 1080, 4000)
        val names = (0 until journey.childCount).map { journey.getChildAt(it).findViewById<TextView>(R.id.tvJourneyName).text.toString() }
        // A list comparison, so the order of the journey is checked as well.
        assertEquals(listOf("Making Room", "Naming the Feeling"), names)
    }

    @Test
    fun accountEditSendsTheNewNameToTheServer() {
        val main = home()
        main.findViewById<TextView>(R.id.tabProfile).performClick()
        main.shown()!!.requireView().findViewById<android.view.View>(R.id.llProfile).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, intent.component!!.className)
        // Built from the recorded intent, so any extras the profile put in it reach
        // AccountActivity.
        val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        assertEquals(email, account.findViewById<EditText>(R.id.edEmail).text.toString())
        account.findViewById<EditText>(R.id.edName).setText("Ana Clara")
        account.findViewById<android.view.View>(R.id.btnSave).performClick()
        waitUntil { account.isFinishing }
        // Saving must update both the server's record and the stored authentication.
        assertEquals("Ana Clara", LocalServer.start().account(email)!!.name)
        assertEquals("Ana Clara", Configurations.getAuthentication(app).name)
    }

    /**
     * Clicks the menu tab on every call, then returns its list laid out 4000 pixels tall so the
     * rows exist as children.
     */
    private fun MainActivity.menuRows(): RecyclerView {
        findViewById<TextView>(R.id.tabMenu).performClick()
        return shown()!!.requireView().findViewById<RecyclerView>(R.id.rvMenu).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
    }

    /**
     * Titles in child order, so an index into this list is also a valid index for getChildAt.
     */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvMenu).text.toString() }

    @Test
    fun menuEntriesOpenTheirScreens() {
        val main = home()
        val rows = main.menuRows()
        // Eleven entries, each mapping a string resource to the activity its row must start.
        val screens = mapOf(
            R.string.txt_menu_lembretes to RememberActivity::class.java, R.string.txt_menu_conta to AccountActivity::class.java,
            R.string.txt_menu_configs to ConfigurationsActivity::class.java, R.string.txt_menu_compartilhar to ShareActivity::class.java,
            R.string.txt_menu_gratitude to DiaryOfGratitudeActivity::class.java, R.string.txt_menu_rating to RatingActivity::class.java,
            R.string.txt_menu_welcome to NewUserAppGuideActivity::class.java, R.string.txt_menu_intrutores to InstrutoresActivity::class.java,
            R.string.txt_menu_sobre to AboutActivity::class.java, R.string.txt_menu_ajuda to HelpActivity::class.java,
            R.string.txt_menu_coupon to ValidateCouponCodeActivity::class.java,
        )
        for ((title, screen) in screens) {
            // A missing title gives indexOf -1, getChildAt returns null, and the click then fails
            // with a NullPointerException.
            rows.getChildAt(rows.titles().indexOf(app.getString(title))).performClick()
            // Each call takes one recorded intent, so every click is matched to the start it
            // caused.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // The help screen the menu opens shows.
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.txt_menu_ajuda), help.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun membershipEntryLeadsAnUnpaidAccountToTheCheckoutOnly() {
        val main = home()
        val rows = main.menuRows()
        // For an unpaid account the membership entry is the first row.
        assertEquals(app.getString(R.string.txt_menu_tornesemembro), rows.titles().first())
        rows.getChildAt(0).performClick()
        assertEquals("br.com.torlerel.flutter.activities.FlutterCheckoutActivity", shadowOf(main).nextStartedActivity.component!!.className)
        // The click only starts the checkout screen; the stored subscription flag stays false.
        assertFalse(Configurations.getSubscription(app))
    }
}
