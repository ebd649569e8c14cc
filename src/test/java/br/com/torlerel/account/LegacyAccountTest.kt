/*
 * Drives the older account screens under Robolectric. Each test builds one activity, types into
 * its fields and clicks, then checks the saved configuration, the next started activity or the
 * records LocalServer keeps. Answers from the network arrive off the main thread, so waitUntil
 * idles the main looper and polls a condition for up to ten seconds. assertHomeOpened drains the
 * activity's started intents until it finds MainActivity, then checks the saved authentication.
 * Koin is stopped after every test so no Koin context outlives it.
 */
package br.com.torlerel.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import br.com.torlerel.R
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.activity.CreateAccountActivity
import br.com.torlerel.activity.EnterAccountActivity
import br.com.torlerel.activity.ForgotPasswordActivity
import br.com.torlerel.activity.LanguageSelectionActivity
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.activity.TermsConditionsPrivacyPolicyActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.UserService
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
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
 * The legacy account chain (activity/): language, sign-up, log-in, Google, password recovery and
 * terms, each against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyAccountTest {

    /**
     * A getter rather than a stored value, so it always reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TorlerelApplication
    /**
     * System.nanoTime() gives each test instance its own address, so registrations made on
     * LocalServer by one test do not meet accounts made by another.
     */
    private val email = "ana.${System.nanoTime()}@example.com"

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theLanguageChoiceIsSavedAndSignUpFollows() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        val picker = Robolectric.buildActivity(LanguageSelectionActivity::class.java).setup().get()
        picker.findViewById<View>(R.id.btnSpanish).performClick()

        // The choice must be stored under "app_language", and the picker must have started the
        // sign-up screen next.
        assertEquals("es", Configurations.getStringConfiguration(app, "app_language"))
        assertEquals(CreateAccountActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewAccountIsCreatedLogsOutAndLogsInAgain() {
        val signUp = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        // type() returns the activity, so the three fields are filled in one chain before the
        // create button is pressed.
        signUp.type(R.id.etName, "Ana").type(R.id.etEmail, email).type(R.id.etPassword, "calm-mind")
        signUp.findViewById<View>(R.id.ll_createaccount).performClick()
        assertHomeOpened(signUp)
        // The account must now exist on LocalServer with the typed name, and a new account starts
        // without a subscription.
        assertEquals("Ana", LocalServer.start().account(email)!!.name)
        assertFalse(Configurations.getSubscription(app))

        // Logout removes the saved authentication, so the log-in below has to authenticate against
        // the server again.
        Util.doLogout(app)
        assertNull(Configurations.getAuthentication(app))

        val login = Robolectric.buildActivity(EnterAccountActivity::class.java).setup().get()
        login.type(R.id.etEmail, email).type(R.id.etPassword, "calm-mind")
        login.findViewById<View>(R.id.btnEnterAccount).performClick()
        assertHomeOpened(login)
        // A successful log-in is expected to set the "new_user_guide" flag in user defaults.
        assertTrue(Util.getBooleanFromUserDefaults(app, "new_user_guide"))
    }

    @Test
    fun aWrongPasswordAndAnEmptyEmailAreRefused() {
        // Registers directly through UserService, so only the log-in screen is under test.
        app.getServiceWithoutAuthorization(UserService::class.java, false).register("Ana", email, "calm-mind", null, "3").execute()
        val login = Robolectric.buildActivity(EnterAccountActivity::class.java).setup().get()

        // An empty email is refused before any request is made, so the toast can be read right
        // after the click without waiting.
        login.type(R.id.etEmail, "").type(R.id.etPassword, "calm-mind")
        login.findViewById<View>(R.id.btnEnterAccount).performClick()
        assertEquals(app.getString(R.string.txt_email_inválido), ShadowToast.getTextOfLatestToast())

        login.type(R.id.etEmail, email).type(R.id.etPassword, "wrong-one")
        login.findViewById<View>(R.id.btnEnterAccount).performClick()
        // The wrong password fails on the server, and its message comes through DesignerToast,
        // whose text is only reachable through the toast's view; hence designerToastText and the
        // wait.
        waitUntil { designerToastText() == app.getString(R.string.txt_login_error) }
        assertNull(Configurations.getAuthentication(app))
        // A failed log-in must save nothing and open no screen.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun googleSignInCompletesThroughSocialLogin() {
        val signUp = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        signUp.findViewById<View>(R.id.llGoogleclick).performClick()
        // The Google button must start an activity for result; that request is answered below as
        // if the sign-in screen had returned.
        val signIn = shadowOf(signUp).nextStartedActivityForResult.intent

        // No Google service answers here; the test gives the account the user picked.
        val account = GoogleSignInAccount.fromAccount(android.accounts.Account(email, "com.google"))
        // receiveResult hands the captured request, RESULT_OK and the account under the
        // "googleSignInAccount" extra back to the screen, which then completes social login.
        shadowOf(signUp).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        assertHomeOpened(signUp)
        // Social login must have created the account on LocalServer under the same email.
        assertEquals(email, LocalServer.start().account(email)!!.email)
    }

    @Test
    fun forgotPasswordSendsItsRequest() {
        // The address has to exist before a reset can be asked for it.
        app.getServiceWithoutAuthorization(UserService::class.java, false).register("Ana", email, "calm-mind", null, "3").execute()
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        screen.type(R.id.etEmail, email)
        screen.findViewById<View>(R.id.btnSendEmail).performClick()

        // LocalServer records each reset as a pair whose first element is the email; the wait ends
        // once one for this address appears.
        waitUntil { LocalServer.start().sentPasswordResets.any { it.first == email } }
    }

    @Test
    fun termsShowTheServersText() {
        val terms = Robolectric.buildActivity(TermsConditionsPrivacyPolicyActivity::class.java).setup().get()
        val text = terms.findViewById<TextView>(R.id.tvTerms)
        // The terms text arrives from the server later, so the test waits for a phrase from it,
        // while the title is checked straight away.
        waitUntil { text.text.contains("Torlerel offers guided practices") }
        assertEquals(app.getString(R.string.terms_conditions), terms.findViewById<TextView>(R.id.title).text.toString())
    }

    /**
     * Sets the field's text and returns the activity, so calls can be chained.
     */
    private fun Activity.type(id: Int, text: String) = apply { findViewById<EditText>(id).setText(text) }

    /** Home is opened after the account is kept (other screens, e.g. logout's, may open before). */
    private fun assertHomeOpened(activity: Activity) {
        var home: Intent? = null
        waitUntil {
            // generateSequence keeps taking started intents until nextStartedActivity gives null,
            // skipping any that open before home; firstOrNull stops at the first MainActivity.
            // Intents taken here are consumed, so later passes only see newly started ones.
            home = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }
            home != null
        }
        assertEquals(email, Configurations.getAuthentication(app)!!.email)
        // The home intent must clear the task, so the account screens are not left underneath it.
        assertTrue(home!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /** DesignerToast shows its message in a TextView of the toast's own view. */
    private fun designerToastText(): String? =
        (ShadowToast.getLatestToast()?.view as? android.view.ViewGroup)?.let { toast ->
            (0 until toast.childCount).map { toast.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull()?.text?.toString()
        }

    /**
     * Idles the main looper, checks the condition, then sleeps 20 ms so background work can post
     * its results; after 10 000 ms it fails with an AssertionError.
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
}
