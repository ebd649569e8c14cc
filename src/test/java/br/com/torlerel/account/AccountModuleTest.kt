/*
 * Drives the account screens by typing into fields and clicking buttons, then checks the local
 * server and the stored settings. Replies arrive off the main thread, so checks after a request go
 * through waitUntil, which runs the main looper's queued work and polls until the condition holds
 * or ten seconds pass.
 */
package br.com.torlerel.account

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.torlerel.R
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.account.forgotPassword.view.ForgotPasswordFragment
import br.com.torlerel.account.termsAndPolicy.view.TermsAndPolicyFragment
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The Kotlin account module (account.AccountActivity and its fragments) against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountModuleTest {

    private val app get() = RuntimeEnvironment.getApplication() as TorlerelApplication
    /**
     * nanoTime gives each test an address that no earlier test has registered on the local server.
     */
    private val email = "bia.${System.nanoTime()}@example.com"

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aNewAccountIsSetUpLogsOutAndLogsInAgain() {
        val welcome = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        welcome.type(R.id.inputName, "Bia").type(R.id.inputNewEmail, email).type(R.id.inputNewPassword, "calm-mind")
        welcome.findViewById<View>(R.id.buttonCreateAccount).performClick()

        // The initial setup keeps the account and its settings, then opens home.
        val home = waitForHome(welcome)
        // The flag shows home was started as a fresh task, leaving no account screen behind it.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("Bia", LocalServer.start().account(email)!!.name)
        // Each setting is written on its own background task.
        waitUntil { Configurations.getStringConfiguration(app, "app_language") == "en" && Util.getBooleanFromUserDefaults(app, "new_user_guide") }
        assertFalse(Util.getBooleanFromUserDefaults(app, "load_ads"))
        assertFalse(Configurations.getSubscription(app))

        Util.doLogout(app)
        assertNull(Configurations.getAuthentication(app))

        val again = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // A new activity opens on the sign-up form; this link switches it to the login fields.
        again.findViewById<View>(R.id.textHaveAccount).performClick()
        again.type(R.id.inputLoginEmail, email).type(R.id.inputLoginPassword, "calm-mind")
        again.findViewById<View>(R.id.buttonLogin).performClick()
        waitForHome(again)
    }

    @Test
    fun aWrongPasswordAndAnEmptyEmailAreRefused() {
        // The account is made straight through the service with a blocking execute(), so the login
        // form has one to check against without the sign-up screens.
        app.getServiceWithoutAuthorization(UserService::class.java, false).register("Bia", email, "calm-mind", null, "3").execute()
        val welcome = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.textHaveAccount).performClick()

        welcome.type(R.id.inputLoginEmail, "").type(R.id.inputLoginPassword, "calm-mind")
        welcome.findViewById<View>(R.id.buttonLogin).performClick()
        // The error is read right after the click with no wait, so the click itself must set it.
        assertEquals(app.getString(R.string.invalid_input_error), welcome.findViewById<EditText>(R.id.inputLoginEmail).error)

        welcome.type(R.id.inputLoginEmail, email).type(R.id.inputLoginPassword, "wrong-one")
        welcome.findViewById<View>(R.id.buttonLogin).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.txt_login_error) }
        assertNull(Configurations.getAuthentication(app))
    }

    @Test
    fun forgotPasswordSendsItsRequest() {
        app.getServiceWithoutAuthorization(UserService::class.java, false).register("Bia", email, "calm-mind", null, "3").execute()
        val welcome = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.textHaveAccount).performClick()
        welcome.findViewById<View>(R.id.textForgotPassword).performClick()
        // Runs the queued fragment transaction so the lookup below sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shownFragment(welcome) is ForgotPasswordFragment)

        welcome.type(R.id.inputEmail, email)
        welcome.findViewById<View>(R.id.buttonSendPassword).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.email_sent_to_reset_password) }
        // The server keeps each reset request as a pair whose first value is the email.
        assertTrue(LocalServer.start().sentPasswordResets.any { it.first == email })
    }

    @Test
    fun termsShowTheServersText() {
        val welcome = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // The first clickable span in this text is taken to be the terms link; with another link
        // placed before it, the test would open that one instead.
        val links = welcome.findViewById<TextView>(R.id.termsText)
        (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java).first().onClick(links)

        // termsText is looked up again because the shown fragment has its own view with that id,
        // filled once the server's text arrives.
        waitUntil { shownFragment(welcome) is TermsAndPolicyFragment && welcome.findViewById<TextView>(R.id.termsText).text.contains("Torlerel offers guided practices") }
    }

    /**
     * Returns the activity so fields can be filled in a chain; setText fires the field's text
     * watchers as typing would.
     */
    private fun AccountActivity.type(id: Int, text: String) = apply { findViewById<EditText>(id).setText(text) }

    /**
     * The fragment currently in the content container, or null when none is there.
     */
    private fun shownFragment(activity: AccountActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.content)

    /** Home is opened after the account is kept (other screens, e.g. logout's, may open before). */
    private fun waitForHome(activity: AccountActivity): Intent {
        var home: Intent? = null
        waitUntil {
            // Drains the started-activity queue, which yields null once empty and so ends the
            // sequence; intents started before home are taken off and dropped.
            home = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }
            home != null
        }
        assertEquals(email, Configurations.getAuthentication(app)!!.email)
        return home!!
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Running the looper first lets callbacks posted by background replies execute before
            // each check.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            Thread.sleep(20)
        }
    }
}
