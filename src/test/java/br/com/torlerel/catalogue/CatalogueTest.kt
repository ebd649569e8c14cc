/*
 * Exercises MainActivity's practices tab and the program screens it opens, against LocalServer,
 * with an account registered and authenticated in @Before. home() waits until the programs list
 * has rows. openProgram clicks the row whose title matches and builds PracticeUniversalActivity
 * from the intent that click started, and row() finds a day by title on that screen. Every wait
 * idles the main looper and polls, because the lists fill from server answers. texts() reads only
 * laid-out children, not adapter items, which is why the screen qualifier makes the screen tall.
 */
package br.com.torlerel.catalogue

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.activity.NewInfoActivity
import br.com.torlerel.activity.PracticeUniversalActivity
import br.com.torlerel.feature_pre_player.PrePlayerActivity
import br.com.torlerel.feature_reminders.RemindersActivity
import br.com.torlerel.feature_pre_player.prePlayerScreen.presentation.PrePlayerBottomSheetFragment
import br.com.torlerel.fragment.FavoritesFragment
import br.com.torlerel.helper.Configurations
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.PracticeService
import br.com.torlerel.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * The practice catalogue and its programs as MainActivity's practices tab joins them, against the
 * server stand-in with a freshly registered, unpaid account. The screen is tall enough for the
 * lists to lay out every row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class CatalogueTest {

    private val app get() = RuntimeEnvironment.getApplication() as br.com.torlerel.TorlerelApplication
    /**
     * A random UUID keeps each test's registration distinct.
     */
    private val email = "catalogue-${UUID.randomUUID()}@example.com"

    @Before
    fun signIn() {
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        // Registration must answer 200; the token returned by authenticate is then saved, so later
        // service calls run as this user.
        assertEquals(200, users.register("Ana Maria", email, "calm-mind", null, "3").execute().code())
        Configurations.saveAuthentication(app, users.authenticate(email, "calm-mind").execute().body())
        // As the sign-in screens leave it.
        Configurations.saveStringConfiguration(app, "app_language", "en")
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Same polling as in the other tests: idle, check, sleep 20 ms, and fail after ten seconds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            Thread.sleep(20)
        }
    }

    /**
     * Reads tvTitle of each laid-out child in order; rows that are not laid out are not children
     * and would be missed.
     */
    private fun RecyclerView.texts(): List<String> = (0 until childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString()
    }

    /** MainActivity on its practices tab, once the catalogue has come from the server. */
    private fun home(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val programs = main.findViewById<RecyclerView>(R.id.rvPrograms)
        waitUntil { programs.childCount > 0 }
        return main
    }

    /** The program with this name, opened from the practices tab. */
    private fun openProgram(main: MainActivity, name: String): PracticeUniversalActivity {
        val programs = main.findViewById<RecyclerView>(R.id.rvPrograms)
        // If the name is missing, indexOf gives -1, getChildAt(-1) gives null, and the click
        // throws.
        programs.getChildAt(programs.texts().indexOf(name)).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PracticeUniversalActivity::class.java.name, intent.component!!.className)
        // The started intent carries the chosen program, so building the activity from it opens
        // that program.
        return Robolectric.buildActivity(PracticeUniversalActivity::class.java, intent).setup().get()
    }

    private fun PracticeUniversalActivity.row(title: String): View {
        val rows = findViewById<RecyclerView>(R.id.rvProgram)
        return rows.getChildAt(rows.texts().indexOf(title))
    }

    @Test
    fun catalogueListsTheProgramsTheServerServes() {
        val programs = home().findViewById<RecyclerView>(R.id.rvPrograms)
        // The order matters: the list must show exactly these programs in this order.
        assertEquals(listOf("First Steps", "Welcoming Anxiety", "Sleep", "Mindfulness in the Family"), programs.texts())
    }

    @Test
    fun programOpensWithItsDays() {
        val program = openProgram(home(), "Welcoming Anxiety")
        val rows = program.findViewById<RecyclerView>(R.id.rvProgram).texts()
        // Every day title as laid out, in order.
        assertEquals(listOf("Recognise", "Naming the Feeling", "Allow", "Making Room", "Settle", "Grounding"), rows)
    }

    @Test
    fun lockedPracticeLeadsAnUnpaidAccountToPurchase() {
        val program = openProgram(home(), "First Steps")
        val locked = program.row("Body Scan")
        // An unpaid account sees the subscribers-only label where the time would be, and clicking
        // the row starts FlutterCheckoutActivity, named here as a string.
        assertEquals(app.getString(R.string.txt_somente_assinantes), locked.findViewById<TextView>(R.id.tvTime).text.toString())
        locked.performClick()
        assertEquals("br.com.torlerel.flutter.activities.FlutterCheckoutActivity", shadowOf(program).nextStartedActivity.component!!.className)
    }

    @Test
    fun programInfoSavesReminderDaysAndResetsProgressOnTheServer() {
        // The whole program listened to, so its progress may be reset.
        val practices = app.getService(PracticeService::class.java, false)
        // Logs 3600 seconds for practices 201, 202 and 203 at one timestamp; each log must answer
        // 200.
        for (id in listOf(201, 202, 203)) assertEquals(200, practices.practicesLogwithTime(id, 3600, "2024-01-02 08:00:00").execute().code())
        val program = openProgram(home(), "Welcoming Anxiety")

        // The right icon of the program screen opens NewInfoActivity.
        program.findViewById<View>(R.id.llRightIcon).performClick()
        val infoIntent = shadowOf(program).nextStartedActivity
        assertEquals(NewInfoActivity::class.java.name, infoIntent.component!!.className)
        val info = Robolectric.buildActivity(NewInfoActivity::class.java, infoIntent).setup().get()

        info.findViewById<View>(R.id.infoSettingsnButton).performClick()
        // Settings, then reset, shows a confirmation dialog; the reset only reaches the server
        // after its yes button.
        info.findViewById<View>(R.id.infoDetailResetProgramResetButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        val account = LocalServer.start().account(email)!!
        // The account's resets on LocalServer must come to hold program id 2, the same id handed
        // to the reminders screen below.
        waitUntil { 2 in account.resets }

        // The reminder tab hands the program to the reminders screens, where its days are kept.
        info.findViewById<View>(R.id.infoReminderButton).performClick()
        val remindersIntent = shadowOf(info).nextStartedActivity
        // The extras bundle must carry programId 2.
        assertEquals(2, remindersIntent.getBundleExtra("extras")!!.getInt("programId"))
        val reminders = Robolectric.buildActivity(RemindersActivity::class.java, remindersIntent).setup().get()
        // The yes button is waited for, since the reminders screen builds it after setup returns.
        waitUntil { reminders.findViewById<View>(R.id.remindersBtnYes) != null }
        reminders.findViewById<View>(R.id.remindersBtnYes).performClick()
        reminders.findViewById<View>(R.id.remindersWeekDays).performClick()
        // A lambda, so the lookup is repeated each time; the day list and its first holder only
        // exist after the screen has laid out.
        val days = { reminders.findViewById<RecyclerView>(R.id.remindersDaySelectionRecyclerView)?.findViewHolderForAdapterPosition(0) }
        waitUntil { days() != null }
        // After toggling the first day and leaving through the left icon, the summary must read
        // Mon to Sat.
        days()!!.itemView.performClick()
        reminders.findViewById<View>(R.id.leftIconContainer).performClick()
        waitUntil { reminders.findViewById<TextView>(R.id.remindersDaysSelected)?.text.toString() == "Mon, Tue, Wed, Thu, Fri, Sat" }
    }

    @Test
    fun favouriteAddedInThePrePlayerIsShown() {
        val main = home()
        val program = openProgram(main, "First Steps")
        // Clicking "Arriving" must start PrePlayerActivity, which is then built from that intent.
        program.row("Arriving").performClick()
        val intent: Intent = shadowOf(program).nextStartedActivity
        assertEquals(PrePlayerActivity::class.java.name, intent.component!!.className)
        val preplayer = Robolectric.buildActivity(PrePlayerActivity::class.java, intent).setup().get()
        idle()
        // The options icon shows PrePlayerBottomSheetFragment in the child manager of the fragment
        // in fragment_container; single() fails unless exactly one is shown.
        preplayer.findViewById<View>(R.id.bottomSheetOptionImageView).performClick()
        idle()
        val fragment = preplayer.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        fragment.childFragmentManager.fragments.filterIsInstance<PrePlayerBottomSheetFragment>().single()
            .requireView().findViewById<View>(R.id.favoriteLayout).performClick()
        idle()

        // Back on home, the right icon must switch mainContainer to FavoritesFragment, whose list
        // then holds only the new favourite.
        main.findViewById<View>(R.id.llRightIcon).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContainer) is FavoritesFragment)
        assertEquals(listOf("Arriving"), main.findViewById<RecyclerView>(R.id.rvFavorites).texts())
    }
}
