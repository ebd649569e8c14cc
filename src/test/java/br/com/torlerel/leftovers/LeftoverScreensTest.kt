/*
 * Exercises legacy screens against a LocalServer account under Robolectric. Each test registers
 * and signs in through the app's own client, drives a screen by setting text and clicking views,
 * then checks what the server recorded, which activity was started next, or what was written to
 * user defaults. Requests finish on other threads, so waitUntil alternates draining the main
 * looper with short sleeps until a condition holds, while idle only drains the main looper once.
 * Koin's global context is stopped after every test.
 */
package br.com.torlerel.leftovers

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.viewpager.widget.ViewPager
import br.com.torlerel.R
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.activity.CannotPayActivity
import br.com.torlerel.activity.CouponCodeSuccessActivity
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.activity.NewUserAppGuideActivity
import br.com.torlerel.activity.OldSignActivity
import br.com.torlerel.activity.QuestsCheckoutActivity
import br.com.torlerel.activity.RatingFeedbackActivity
import br.com.torlerel.activity.SignVariantV2Activity
import br.com.torlerel.activity.SignVariantV2TrialActivity
import br.com.torlerel.activity.ValidateCouponCodeActivity
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.insight.InsightActivity
import br.com.torlerel.rating.view.RatingActivity
import br.com.torlerel.server.LocalServer
import br.com.torlerel.service.UserService
import br.com.torlerel.util.Constants
import com.willy.ratingbar.BaseRatingBar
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

/** The legacy checkout and content screens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LeftoverScreensTest {

    /**
     * A getter, so every use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TorlerelApplication
    /**
     * nanoTime gives each test instance its own address, so registering never reuses one already
     * made in the same server.
     */
    private val email = "lia.${System.nanoTime()}@example.com"
    /**
     * Calls LocalServer.start() on each access and takes this email's account; the !! throws when
     * no account exists, so it is read only after signIn has registered one.
     */
    private val server get() = LocalServer.start().account(email)!!

    @After
    fun tearDown() = stopKoin()

    /** Registers "Lia Maria" through the app's client and keeps the login as the app does. */
    private fun signIn(language: String = "3") {
        // No login is stored yet, so register and authenticate go through a client built without
        // authorization.
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        // Any code other than 200 fails the test before a screen opens; language defaults to "3",
        // and the insight test passes "1".
        assertEquals(200, users.register("Lia Maria", email, "calm-mind", null, language).execute().code())
        // The authenticate body is saved as the app's login, so screens that read the saved login
        // see this account.
        Configurations.saveAuthentication(app, users.authenticate(email, "calm-mind").execute().body())
    }

    @Test
    fun cantPayReasonReachesTheServer() {
        signIn()
        val screen = Robolectric.buildActivity(CannotPayActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.edFeedback).setText("No card right now")
        screen.findViewById<View>(R.id.ivSendFeedback).performClick()
        // The switcher showing its second child marks the send as finished; only then is the
        // server's record read.
        waitUntil { screen.findViewById<ViewSwitcher>(R.id.viewSwitcher).displayedChild == 1 }

        // single() fails unless exactly one reason was recorded for this account.
        val message = server.cantPayReasons.single()["message"]!!
        assertTrue(message.contains("Name : Lia Maria") && message.contains("Message: No card right now"))
    }

    @Test
    fun aCouponUnlocksWhatItGives() {
        signIn()
        // peekNextStartedActivity only looks, so the wait does not consume the intent that
        // nextStartedActivity then takes.
        val success = enterCoupon("WELCOME30").let { screen ->
            waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
            shadowOf(screen).nextStartedActivity
        }
        assertEquals(CouponCodeSuccessActivity::class.java.name, success.component!!.className)
        // Only the account's coupon subscription name is compared, not an expiry.
        assertEquals("coupon_30_days", server.couponSubscription)

        // A discount coupon carries no subscription: its expiry is kept for the checkout.
        val discount = enterCoupon("SPRING10")
        waitUntil { shadowOf(discount).peekNextStartedActivity() != null }
        assertEquals(CouponCodeSuccessActivity::class.java.name, shadowOf(discount).nextStartedActivity.component!!.className)
        // The discount expiry is read back from user defaults under Constants.discount_expire_at.
        assertEquals("2099-06-30 23:59:59", Util.getStringFromUserDefaults(app, Constants.discount_expire_at))
    }

    @Test
    fun wrongAndExpiredCouponsAreRefusedWithTheirMessage() {
        signIn()
        enterCoupon("NOSUCHCODE")
        // Exactly one toast is expected because this is the first refusal shown in the test.
        waitUntil { ShadowToast.shownToastCount() == 1 }
        assertEquals(app.getString(R.string.coupon_not_exist_err), ShadowToast.getTextOfLatestToast())

        // OLD2020 has expired at the server, and is too short for the screen to send it.
        val expired = enterCoupon("OLD2020")
        // Read right after the click with no wait, so this toast has to be shown on the click
        // itself.
        assertEquals(app.getString(R.string.invalid_coupon), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(expired).nextStartedActivity)
        // Still null: neither refused code granted anything.
        assertEquals(null, server.couponSubscription)
    }

    @Test
    fun theWhyNotSubscribeSurveyTurnsAdsOnAndAskedDaysAreNotGranted() {
        signIn()
        // visible() attaches the window so the ViewPager lays out and creates its pages, which
        // answerQuest searches.
        val ads = Robolectric.buildActivity(QuestsCheckoutActivity::class.java).setup().visible().get()
        answerQuest(ads, R.string.quest_1)
        ads.findViewById<View>(R.id.questContinueButton).performClick()
        waitUntil { shadowOf(ads).peekNextStartedActivity() != null }
        val home = shadowOf(ads).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The home intent carries which ads variant to use as a string extra.
        assertEquals("ADS1", home.getStringExtra("ADSTYPE"))
        assertEquals("on", server.adsStatus)

        // Missing content: the comment is sent with a request for 30 days, which only billing grants.
        val premium = Robolectric.buildActivity(QuestsCheckoutActivity::class.java).setup().visible().get()
        answerQuest(premium, R.string.quest_4)
        // After choosing this answer the pager holds exactly one EditText, where the comment is
        // typed.
        descendants(premium.findViewById(R.id.pager)).filterIsInstance<EditText>().single().setText("Sleep stories")
        premium.findViewById<View>(R.id.questContinueButton).performClick()
        // The recorded end date shows the request went out; the idle after it runs the screen's
        // response callbacks before checking.
        waitUntil { server.requestedSubscriptionEndDates.isNotEmpty() }
        idle()
        assertEquals(mapOf("question" to app.getString(R.string.quest_4), "comment" to "Sleep stories"), server.subscribeSurveyAnswers.last())
        assertNull(shadowOf(premium).nextStartedActivity)
        // The saved subscription flag stays false because the requested days were not granted.
        assertFalse(Configurations.getSubscription(app))
    }

    /** Picks the answer on the survey's first page and continues to the page it leads to. */
    private fun answerQuest(quests: QuestsCheckoutActivity, answer: Int) {
        // Drains pending work first so the pager has its first page laid out.
        idle()
        val pager = quests.findViewById<ViewPager>(R.id.pager)
        // single with a predicate fails if no radio button, or more than one, shows the answer's
        // text.
        descendants(pager).filterIsInstance<RadioButton>().single { it.text.toString() == app.getString(answer) }.performClick()
        quests.findViewById<View>(R.id.questContinueButton).performClick()
        // Drains again so the page the answer leads to is in place before the caller looks for its
        // views.
        idle()
    }

    @Test
    fun legacySignScreensFindNoStoreAndBuyingEndsUnpaid() {
        signIn()
        val old = Robolectric.buildActivity(OldSignActivity::class.java).setup().get()
        // Lets the screen's store query callbacks run before its views are checked.
        idle()
        // The store lists no plans: the spinner stays and no plan row is drawn.
        assertEquals(View.VISIBLE, old.findViewById<ProgressBar>(R.id.progress_bar).visibility)
        assertEquals(0, old.findViewById<ViewGroup>(R.id.llPlans).childCount)
        // Tapping the trial row here only feeds the shared checks below.
        old.findViewById<View>(R.id.ll7daysTrialView).performClick()

        val v2 = Robolectric.buildActivity(SignVariantV2Activity::class.java).setup().get()
        v2.findViewById<View>(R.id.tvNormalYearly).performClick()
        val trial = Robolectric.buildActivity(SignVariantV2TrialActivity::class.java).setup().get()
        trial.findViewById<View>(R.id.tvAnualPrice).performClick()
        idle()

        // Each of the three screens must have started nothing after its buy tap.
        for (screen in listOf(old, v2, trial)) assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(Configurations.getSubscription(app))
        // No purchase was sent for validation and no end date was set, so nothing was paid.
        assertTrue(server.purchaseValidations.isEmpty())
        assertNull(server.subscriptionEndDate)
    }

    @Test
    fun aLowRatingOpensFeedbackThatReachesTheServer() {
        signIn()
        val rating = Robolectric.buildActivity(RatingActivity::class.java).setup().visible().get()
        // Two of five stars counts as low, so sending opens the feedback form.
        tapStar(rating.findViewById(R.id.scaleRatingBar), 2)
        rating.findViewById<View>(R.id.btnSend).performClick()
        idle()
        val open = shadowOf(rating).nextStartedActivity
        assertEquals(RatingFeedbackActivity::class.java.name, open.component!!.className)

        // Built from the intent the rating screen started, so the form receives its extras,
        // including the rating.
        val feedback = Robolectric.buildActivity(RatingFeedbackActivity::class.java, open).setup().get()
        feedback.findViewById<EditText>(R.id.feedbackReasonEditText).setText("More short practices")
        feedback.findViewById<View>(R.id.feedbackSendButton).performClick()
        waitUntil { feedback.findViewById<ViewSwitcher>(R.id.feedbackViewSwitcher).displayedChild == 1 }
        val sent = server.feedback.single()
        // The rating reaches the server as the string "2".
        assertEquals("2", sent["rating"])
        assertTrue(sent["message"]!!.contains("Message: More short practices"))
    }

    @Test
    fun theLegacyRatingSendsFiveStarsToTheStoreAndFewerToTheFeedbackForm() {
        signIn()
        // The fully qualified name selects the legacy RatingActivity in the activity package
        // rather than the imported rating.view one.
        val rating = Robolectric.buildActivity(br.com.torlerel.activity.RatingActivity::class.java).setup().visible().get()
        val send = rating.findViewById<View>(R.id.ll_enviar)
        tapStar(rating.findViewById(R.id.scaleRatingBar), 5)
        send.performClick()
        // The first send starts nothing; only the second click opens the store.
        assertNull(shadowOf(rating).nextStartedActivity)
        send.performClick()
        // The store opens over a fresh home (the shadow hands the newest start out first).
        assertEquals("market://details?id=br.com.torlerel", shadowOf(rating).nextStartedActivity.dataString)
        // The second start read is the home screen the store was opened over.
        assertEquals(MainActivity::class.java.name, shadowOf(rating).nextStartedActivity.component!!.className)

        // Fewer stars: the can't-pay screen's feedback form, sent with the rating.
        val low = Robolectric.buildActivity(br.com.torlerel.activity.RatingActivity::class.java).setup().visible().get()
        tapStar(low.findViewById(R.id.scaleRatingBar), 3)
        low.findViewById<View>(R.id.ll_enviar).performClick()
        val open = shadowOf(low).nextStartedActivity
        // The rating travels to the form as the int extra "rate", with 0 as the default if it were
        // missing.
        assertEquals(3, open.getIntExtra("rate", 0))
        val form = Robolectric.buildActivity(CannotPayActivity::class.java, open).setup().get()
        // Opened from a rating, the form hides its payment section.
        assertEquals(View.GONE, form.findViewById<View>(R.id.llPayment).visibility)
        form.findViewById<EditText>(R.id.edFeedback).setText("Longer sleep stories")
        form.findViewById<View>(R.id.ivSendFeedback).performClick()
        waitUntil { form.findViewById<ViewSwitcher>(R.id.viewSwitcher).displayedChild == 1 }
        // The rating from the extra is sent as "3" with the feedback.
        assertEquals("3", server.feedback.single()["rating"])
    }

    @Test
    fun theGuideGreetsByFirstName() {
        signIn()
        val guide = Robolectric.buildActivity(NewUserAppGuideActivity::class.java).setup().get()
        // Both texts are the string resources formatted with the first word of the registered
        // name.
        assertEquals(app.getString(R.string.txt_guide_title_1, "Lia"), guide.findViewById<TextView>(R.id.tvGuideTitle1).text.toString())
        assertEquals(app.getString(R.string.txt_guide_text_3, "Lia"), guide.findViewById<TextView>(R.id.tvGuideText3).text.toString())
    }

    @Test
    fun insightTabsShowVideosArticlesAndQuotesFromTheServer() {
        signIn(language = "1")
        val insight = Robolectric.buildActivity(InsightActivity::class.java).setup().visible().get()
        val pager = insight.findViewById<ViewPager>(R.id.insightViewpager)
        // Three tabs; the first shows videos and articles, and the third, selected below, shows
        // quotes.
        assertEquals(3, pager.adapter!!.count)
        waitUntil { texts(pager).containsAll(listOf("How to Sit", "What Is Mindfulness?")) }
        pager.currentItem = 2
        waitUntil { "Breathe in calm, breathe out tension." in texts(pager) }
    }

    /**
     * Opens a fresh coupon screen per call and returns it without waiting, so callers choose
     * whether to wait for a started activity or a toast.
     */
    private fun enterCoupon(code: String): BaseActivity {
        val screen = Robolectric.buildActivity(ValidateCouponCodeActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.couponCodeTextInput).setText(code)
        screen.findViewById<View>(R.id.couponContinueButton).performClick()
        return screen
    }

    /** Touches the bar on its nth star, as the user does. */
    private fun tapStar(bar: BaseRatingBar, star: Int) {
        // Drains the main looper first so the bar is laid out and has a nonzero width.
        idle()
        // Aims at the centre of the nth fifth of the bar, assuming five equal stars: with width
        // 500 and star 2, x = 500 × 1.5 / 5 = 150.
        val x = bar.width * (star - 0.5f) / 5
        val now = SystemClock.uptimeMillis()
        // Down and up share one time and point, at y 10, so the bar sees a tap rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10f, 0))
        // Fails unless the bar took exactly that many stars.
        assertEquals(star.toFloat(), bar.rating)
    }

    /**
     * Pre-order walk that includes the view itself, then every child of each ViewGroup
     * recursively.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    /**
     * Includes every TextView subclass, such as EditText and Button.
     */
    private fun texts(view: View) = descendants(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Runs only main-looper tasks that are due now; it does not wait for other threads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main thread and the network threads run until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        // A 10-second wall-clock budget, measured from the first call.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            // The condition is tested before the deadline, so a condition met on the last pass
            // still passes.
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            // The sleep gives network threads time to deliver before the next drain.
            Thread.sleep(20)
        }
    }
}
