/*
 * Runs a multi-page survey where the user picks a quest on the first page and then submits either
 * an ads survey or a premium survey with a comment. The ViewPager cannot be swiped, so setFragment
 * (the continue button) and the back button are the only ways to change pages. questSave and
 * comment are public fields that this class reads and resets but does not otherwise assign. Before
 * each request, setQuestSurvey turns the page and quest into the strings that are sent. On a
 * successful response the stored authentication is updated and MainActivity is opened with the ads
 * type.
 */
package br.com.torlerel.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.R
import br.com.torlerel.adapter.QuestsCheckoutAdapter
import br.com.torlerel.ads.GoogleAds
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.service.UserService
import br.com.torlerel.view.AlertView
import com.google.android.material.button.MaterialButton
import com.vdx.designertoast.DesignerToast
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuestsCheckoutActivity : BaseActivity() {

    /**
     * Selected quest, null until one is chosen. Continue on page 0 shows an error toast while it
     * is null, and back resets it.
     */
    var questSave: Quests? = null
    /**
     * Assigned only by getInstallReferrer, so that call must come before any sendAnalytics call or
     * reading this lateinit field throws.
     */
    private lateinit var installReferrer: String
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Text of the chosen quest's string resource, filled by setQuestSurvey and sent as the survey
     * answer. It becomes "" when no quest is set.
     */
    var strinQuest: String? = null
    /**
     * Set by setQuestSurvey from the current page ("ADS1" to "ADS3") and passed to MainActivity as
     * the ADSTYPE extra.
     */
    var typeAdsDialog: String? = null
    /**
     * Must be non-null and non-empty before page 2 can submit. setQuestSurvey turns null into "".
     */
    var comment: String? = null

    /**
     * The quest picks the next page in setFragment: QUEST1 to QUEST3 go to page 1, QUEST4 to page
     * 2 and QUEST6 to page 3.
     */
    enum class Quests {
        QUEST1,
        QUEST2,
        QUEST3,
        QUEST4,
        QUEST6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNonColoredActionBar()
        setContentView(this, R.layout.activity_quests_checkout)
        // Must run before the sendAnalytics call below, because that call reads the lateinit
        // installReferrer.
        getInstallReferrer()

        sendAnalytics("view_ntcondicoes_screen")

        viewPager = findViewById(R.id.pager)

        findViewById<MaterialButton>(R.id.questContinueButton).setOnClickListener { setFragment() }
        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            if (viewPager.currentItem == 0) {
                finish()
            } else {
                // Going back from any later page clears the choice and the comment, installs a
                // fresh adapter and returns to page 0. For example, from page 2 the user lands on
                // page 0 with questSave null and must pick again.
                comment = null
                questSave = null
                pagerAdapter = QuestsCheckoutAdapter(supportFragmentManager)
                viewPager.adapter = pagerAdapter
                viewPager.setOnTouchListener { _, _ -> true }
                viewPager.currentItem = 0
            }
        }

        pagerAdapter = QuestsCheckoutAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // Swiping is disabled; pages change only through the buttons
        viewPager.setOnTouchListener { _, _ -> true }
    }

    private fun getInstallReferrer() : String {
        val preferences = activity.getSharedPreferences("REFERRER", Context.MODE_PRIVATE)
        // A missing preference gives null, and toString on a null String? yields the text "null",
        // so installReferrer is never null itself.
        installReferrer = (preferences.getString("REFERRER_VALUE", null) as String?).toString()
        return installReferrer
    }

    private fun sendAnalytics(eventName: String) {
        val mFirebaseAnalytics = TorlerelApplication.getAnalytics(context)
        val bundle = Bundle()
        bundle.putString("Source", installReferrer.toString())
        mFirebaseAnalytics.logEvent(eventName, bundle)
    }

    private fun setFragment() {
        // What continue does depends on the page: page 0 routes by quest, pages 1 and 3 send the
        // ads survey, and page 2 sends the premium survey.
        val position = viewPager.currentItem
        if (position == 0) {
            if (questSave != null) {
                when (questSave) {
                    Quests.QUEST1, Quests.QUEST2, Quests.QUEST3 -> viewPager.currentItem = 1
                    Quests.QUEST4 -> viewPager.currentItem = 2
                    Quests.QUEST6 -> viewPager.currentItem = 3
                    // Needed only because questSave is nullable and the when must cover every
                    // case. The null check above already excludes it.
                    null -> {}
                }
            } else {
                DesignerToast.Custom(context, getString(R.string.error_quest),
                    Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20,
                    "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150)
            }
        }
        else if (viewPager.currentItem == 1) {
            saveSurveyApiAds()
        } else
            if (viewPager.currentItem == 2) {
                // A null comment and an empty comment both show the same error toast, and no
                // request is sent.
                if (comment != null) {
                    if (comment!!.isNotEmpty()) {
                        saveSurveyApiPremium()
                    } else {
                        DesignerToast.Custom(context, getString(R.string.error_comment),
                            Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20,
                            "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150)
                    }
                } else {
                    DesignerToast.Custom(context, getString(R.string.error_comment),
                        Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20,
                        "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150)
                }
            } else if (viewPager.currentItem == 3) {
                saveSurveyApiAds()
            }
    }

    /**
     * Sends the premium survey with an end date thirty days after now, formatted as year-month-day
     * hours:minutes:seconds. If formatting throws, date stays null and is still sent.
     */
    private fun saveSurveyApiPremium() {
        setQuestSurvey()
        var date: String? = null
        try {
            val dataAtual = Calendar.getInstance()
            dataAtual.add(Calendar.DAY_OF_MONTH, 30)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            date = format.format(dataAtual.time)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When offline, only a toast is shown and no request is made.
        if (Util.isOnline(context)) {
            AlertView.showLoadAlert(context)

            getService(UserService::class.java).userEditSurveyPremium(strinQuest, comment, date)
                .enqueue(object : Callback<AuthEntity> {
                    override fun onResponse(
                        call: Call<AuthEntity>,
                        response: Response<AuthEntity>
                    ) {
                        try {
                            // Any code other than 200 or 401 is logged with the code in the event
                            // name, so a 500 logs "network_failure_500_account/edit".
                            if (response.code() != HttpURLConnection.HTTP_OK && response.code() != HttpURLConnection.HTTP_UNAUTHORIZED)
                                eventLogs(this@QuestsCheckoutActivity, "network_failure_${response.code()}_account/edit")
                            // The loader is closed before the body is checked, so it closes on
                            // every response. The catch below closes it again if parsing throws.
                            AlertView.closeLoadAlert()

                            if (response.isSuccessful && response.body() != null) {
                                // Only subscriptionEndDate is copied from the response into the
                                // stored authentication. All other saved fields keep their values.
                                val responseAuth = Configurations.getAuthentication(this@QuestsCheckoutActivity)
                                responseAuth.subscriptionEndDate = response.body()!!.subscriptionEndDate
                                Configurations.saveAuthentication(this@QuestsCheckoutActivity, responseAuth)

                                val date = Util.getCurrentDate()
                                // When Util.compareDates returns false for today against the
                                // returned end date, the subscription flag is saved and
                                // MainActivity opens. Otherwise "ads_deactivated" is logged and
                                // the user stays on this screen.
                                if (!Util.compareDates(date, response.body()!!.subscriptionEndDate)) {
                                    Configurations.saveSubscription(activity, true)

                                    val intent = Intent(this@QuestsCheckoutActivity, MainActivity::class.java)
                                    intent.putExtra("Show_congrates_ads", true)
                                    intent.putExtra("ADSTYPE", typeAdsDialog)
                                    this@QuestsCheckoutActivity.startActivity(intent)
                                    finish()
                                } else {
                                    eventLogs(this@QuestsCheckoutActivity, "ads_deactivated")
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                            AlertView.closeLoadAlert()
                        }
                    }

                    override fun onFailure(call: Call<AuthEntity>, t: Throwable) {
                        t.printStackTrace()
                        eventLogs(context, "network_failure_account/edit")
                        AlertView.closeLoadAlert()
                    }
                })
        } else
            DesignerToast.Custom(activity, getString(R.string.txt_erro_generico2),
                Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20,
                "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150)
        
        // Runs on every call, online or not, right after the request is queued, so it does not
        // wait for the response.
        GoogleAds.initialize(this)
    }

    /**
     * Sends the chosen quest, the comment (which may be "") and the fixed status "on". It is used
     * from pages 1 and 3.
     */
    private fun saveSurveyApiAds() {
        setQuestSurvey()
        sendAnalytics("click_ntcondicoes_button")

        if (Util.isOnline(context)) {
            AlertView.showLoadAlert(context)

            getService(UserService::class.java).userEditSurveyAds(strinQuest, comment, "on")
                .enqueue(object : Callback<AuthEntity> {
                    override fun onResponse(
                        call: Call<AuthEntity>,
                        response: Response<AuthEntity>
                    ) {
                        try {
                            if (response.code() != HttpURLConnection.HTTP_OK && response.code() != HttpURLConnection.HTTP_UNAUTHORIZED)
                                eventLogs(this@QuestsCheckoutActivity, "network_failure_${response.code()}_account/edit")
                            AlertView.closeLoadAlert()

                            if (response.isSuccessful && response.body() != null) {
                                val responseAuth = Configurations.getAuthentication(this@QuestsCheckoutActivity)
                                // Copies the three ads fields from the response into the stored
                                // authentication before checking the status.
                                responseAuth.ads_status = response.body()!!.ads_status
                                responseAuth.ads_message = response.body()!!.ads_message
                                responseAuth.ads_message_text = response.body()!!.ads_message_text
                                Configurations.saveAuthentication(this@QuestsCheckoutActivity, responseAuth)

                                // The app treats ads as active only when the returned status
                                // equals "on" in any letter case. Any other value only logs
                                // "ads_deactivated".
                                if (response.body()!!.ads_status.equals("on", ignoreCase = true)) {
                                    eventLogs(this@QuestsCheckoutActivity, "ads_activated")
                                    Util.saveBooleanToUserDefaults(this@QuestsCheckoutActivity, "load_ads", false)

                                    val intent = Intent(this@QuestsCheckoutActivity, MainActivity::class.java)
                                    intent.putExtra("Show_congrates_ads", true)
                                    intent.putExtra("ADSTYPE", typeAdsDialog)
                                    // Clearing the task means back from MainActivity cannot return
                                    // here. The premium path starts MainActivity without these
                                    // flags.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    this@QuestsCheckoutActivity.startActivity(intent)
                                    finish()
                                    
                                } else {
                                    eventLogs(this@QuestsCheckoutActivity, "ads_deactivated")
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                            AlertView.closeLoadAlert()
                        }
                    }

                    override fun onFailure(call: Call<AuthEntity>, t: Throwable) {
                        t.printStackTrace()
                        eventLogs(context, "network_failure_account/edit")
                        AlertView.closeLoadAlert()
                    }
                })
        } else
            DesignerToast.Custom(activity, getString(R.string.txt_erro_generico2),
                Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20,
                "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150)
    }

    private fun setQuestSurvey() {
        // The page decides the ads type: page 2 gives "ADS2", page 3 gives "ADS3", and page 1 or
        // any other page gives "ADS1".
        typeAdsDialog = when (viewPager.currentItem) {
            1 -> "ADS1"
            2 -> "ADS2"
            3 -> "ADS3"
            else -> "ADS1"
        }
        when (questSave) {
            Quests.QUEST1 -> strinQuest = resources.getString(R.string.quest_1)
            Quests.QUEST2 -> strinQuest = resources.getString(R.string.quest_2)
            Quests.QUEST3 -> strinQuest = resources.getString(R.string.quest_3)
            Quests.QUEST4 -> strinQuest = resources.getString(R.string.quest_4)
            Quests.QUEST6 -> strinQuest = resources.getString(R.string.quest_6)
            // With no quest set, strinQuest keeps whatever it held before. It is only replaced by
            // "" below if still null.
            null -> {}
        }
        // Both values are normalized to "" so the request never sends null for them.
        if (comment == null)
            comment = ""

        if (strinQuest == null)
            strinQuest = ""
    }

    private fun setNonColoredActionBar() {
        // From API 21 on, the layout is drawn under the status bar, and the bar is made fully
        // transparent by setting alpha 0.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView: View = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.argb(0, 0, 0, 0)
        }
    }
}
