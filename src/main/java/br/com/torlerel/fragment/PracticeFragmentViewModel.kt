/*
 * Gathers the decisions and navigation behind the practice screen: whether content is locked,
 * which program activity to open, when refreshes may run, and which secondary screens to launch.
 * Premium access is derived from the billing subscription state, the stored authentication's ads
 * flag and a partner check, and needBlockSuggestion combines these with a suggestion's premium
 * flag. Two throttles gate repeated work: a one-minute window kept in memory for manual refresh,
 * and a timestamp stored in shared preferences for the daily practice refresh. The remaining
 * methods build intents, bundles or button models and start the matching screen.
 */
package br.com.torlerel.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.R
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.activity.MindfulnessFamilyProgramActivity
import br.com.torlerel.activity.PracticeUniversalActivity
import br.com.torlerel.activity.SleepProgramActivity
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.app_navigation.AppNavigationDataModel
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.entity.Next
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.entity.PracticesEntity
import br.com.torlerel.extensionFunctions.logEventFirebaseAnalytics
import br.com.torlerel.flutter.activities.TestimonialsActivity
import br.com.torlerel.flutter.base.BaseFlutterActivity
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import br.com.torlerel.gratitude.view.DiaryGratitudeActivity
import br.com.torlerel.guidedbreathing.view.BreathActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.helpers.prePlayer.LegacyPrePlayerHelper
import br.com.torlerel.rating.view.RatingActivity
import br.com.torlerel.shareApp.ShareAppActivity
import com.google.gson.Gson
import java.util.Calendar
import java.util.Locale

class PracticeFragmentViewModel {

    private val minuteInMillis = 1000 * 60
    /**
     * 60 * 23 minutes, so 1000 * 60 * 1380 = 82,800,000 ms, which is 23 hours.
     */
    private val dayInMillis = minuteInMillis * (60 * 23)
    /**
     * Kept only in memory per instance and starts at 0, so the first refresh after creation always
     * passes the one-minute check.
     */
    private var lastRefreshTime = 0L

    //Verifica se o usuário possui acesso a conteúdo premium
    private fun userHasPremiumAccess(activity: Activity, next: Next?): Boolean {
        // Checks run in order and stop at the first true: subscription state, then ads status,
        // then the partner check.
        return getUserIsSubscriber() || userIsAdsViewer(activity) || userIsPartner(
            next,
            activity
        )
    }

    //Verifica se o usuario visualiza anuncios
    private fun userIsAdsViewer(activity: Activity): Boolean {
        val authEntity = Configurations.getAuthentication(activity)

        if (authEntity != null) {
            authEntity.ads_status?.let {
                // Matched case-insensitively, so "ON" or "On" also count; a missing auth entity or
                // a null ads_status gives false.
                if (it.equals("on", true)) return true
            }
        }

        return false
    }

    private fun userIsPartner(content: Next?, activity: Activity): Boolean {
        // Both the stored "has_partner" flag and the slug check must hold, so a partner user still
        // gets no access for content whose slug fails the check or is null.
        return Util.getBooleanFromUserDefaults(
            activity,
            "has_partner"
        ) && Util.verifyPartnerWebSlug(
            activity,
            content?.web_slug
        )
    }

    fun customButtonsModelFactory(activity: MainActivity): List<CustomButtonsModel> {
        // Delegates to CustomButtonsModelFactory, handing it this view model.
        return CustomButtonsModelFactory(this).create(activity)
    }

    //Retorna a activity do programa pelo web slug, ou a universal como padrão
    fun getPackageContext(webSlug: String, useUniversal: Boolean = false): Class<*> {
        // useUniversal overrides the slug lookup entirely.
        if (useUniversal) {
            return PracticeUniversalActivity::class.java
        }
        // Example: "sono" gives SleepProgramActivity, while any slug not in the map falls back to
        // PracticeUniversalActivity.
        return mapOf(
            "mindfulness-em-familia" to MindfulnessFamilyProgramActivity::class.java,
            "sono" to SleepProgramActivity::class.java
        )[webSlug] ?: PracticeUniversalActivity::class.java
    }

    //Verifica se o usuario possui uma assinatura ativa
    fun getUserIsSubscriber(): Boolean {
        // Uses identity comparison; both the subscriber and the coupon states count as subscribed.
        return BillingFacade.subscriptionState === SubscriptionState.subscriber ||
                BillingFacade.subscriptionState === SubscriptionState.coupon
    }

    fun handleRefreshListener(onSuccess: () -> Unit, onFailure: () -> Unit) {
        val currentTimeInMillis = Calendar.getInstance().timeInMillis
        // Example: a refresh 30 s after the last accepted one calls onFailure and leaves
        // lastRefreshTime unchanged, so the next attempt after 60,000 ms succeeds. Because of abs,
        // a clock moved back by over a minute also counts as elapsed.
        if (Math.abs(currentTimeInMillis - lastRefreshTime) > minuteInMillis) {
            // Updated only on success, so rejected attempts don't extend the wait.
            lastRefreshTime = currentTimeInMillis
            onSuccess()
        } else {
            onFailure()
        }
    }

    fun isAnInitialPractice(id: Int): Boolean {
        return id == 1506 || id == 1142 || id == 1272 || id == 1802 || id == 1609 || id == 2387
    }

    fun getWelcomeText(activity: Activity): String {
        val name = Configurations.getAuthentication(activity).name
        // split always returns at least one element, so an empty name yields "" and the greeting
        // gets an empty first name.
        val firstName: String? = name.split(" ").firstOrNull()
        if (firstName == null) {
            return String.format(activity.getString(R.string.txt_intro_new_user), "")
        } else {
            return String.format(
                activity.getString(R.string.txt_intro_new_user),
                firstName.replaceFirstChar { it.uppercase() }
            )
        }
    }

    fun sendFirebaseEvent(programName: String, context: Context) {
        val bundle = Bundle()
        bundle.putString("programName", programName)

        context.logEventFirebaseAnalytics(
            "programView",
            bundle
        )
    }

    fun setupTestimonialsView(context: Context,
                              onNeedShow: () -> Unit,
                              onNeedHide: () -> Unit) {
        val appLanguage = Configurations.getStringConfiguration(
            context,
            "app_language"
        ) ?: ""

        val language = Locale.getDefault().language

        // The saved app_language wins when non-empty, otherwise the device locale decides.
        // Example: saved "" with device "pt" shows the view, while saved "en" with device "pt"
        // hides it.
        if (  (appLanguage.isEmpty() && language != "pt") || (appLanguage.isNotEmpty() && appLanguage != "pt") ) {
            onNeedHide()
            return
        }

        onNeedShow()
    }

    fun needBlockSuggestion(activity: Activity, suggestion: Next): Boolean {
        // Only suggestions with a non-zero premium flag can be blocked, and only for users without
        // premium access.
        return (!userHasPremiumAccess(activity, suggestion) && suggestion.premium != 0)
    }

    fun checkPracticeRefreshApiTaskOnceADay(activity: Activity, completion: () -> Unit) {
        // The preferences file is named after the string form of the application class.
        val sharedPref = activity.getSharedPreferences(
            TorlerelApplication::class.java.toString(),
            Context.MODE_PRIVATE
        )
        // Defaults to 0 when never stored, so the first run always calls completion.
        val previousTime = sharedPref?.getLong("IsFirstDayOpening", 0L)
        val currentTimeInMillis = Calendar.getInstance().timeInMillis

        // Example: with the stored time 20 hours ago the block is skipped and completion is not
        // called; after 23 hours it runs.
        if (previousTime == null || Math.abs(currentTimeInMillis - previousTime) >= dayInMillis) {
            val editor = sharedPref?.edit()
            // The new timestamp is saved before completion runs, so a completion that fails still
            // waits for the next window.
            editor?.putLong("IsFirstDayOpening", currentTimeInMillis)
            editor?.apply()
            completion()
        }
    }

    fun shouldShowInviteButton(context: Context): Boolean {
        val authEntity: AuthEntity? = Configurations.getAuthentication(context)
        return if (authEntity != null) {
            // A missing auth entity hides the invite button.
            authEntity.isShow_invite_friend_screen
        } else {
            false
        }
    }

    fun testimonialsModelFactory(activity: Activity): CustomButtonsModel {
        return CustomButtonsModel(
            R.string.txt_profile_testimonials_title,
            R.string.txt_profile_testimonials_content,
            AppCompatResources.getDrawable(activity, R.drawable.ic_depoimentos),
            null,
            ContextCompat.getDrawable(
                activity.applicationContext,
                R.drawable.help_us_to_grow_icon_background
            )
        ) {
            // Trailing lambda passed to CustomButtonsModel, opening the testimonials screen.
            openTestimonials(activity)
        }
    }

    fun openTestimonials(activity: Activity) {
        BaseFlutterActivity.launch(activity, TestimonialsActivity::class.java)
    }

    fun openGuidedBreathing(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                BreathActivity::class.java
            )
        )
    }

    fun openDiary(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                DiaryGratitudeActivity::class.java
            )
        )
    }

    fun openRateNow(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                RatingActivity::class.java
            )
        )
    }

    fun openShare(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                ShareAppActivity::class.java
            )
        )
    }

    fun openWhyMeditate(navigation: AppNavigation, activity: Activity?) {
        val bundle = Bundle()
        // The bundle is filled even when activity is null; navigation below only happens with a
        // non-null activity.
        bundle.putString("name", Configurations.getAuthentication(activity).name)
        bundle.putString(
            "app_language",
            Configurations.getStringConfiguration(activity, "app_language")
        )

        activity?.let {
            navigation.navigateToDestinationFeature(
                AppNavigationDataModel(
                    "br.com.torlerel.feature_why_meditate.WhyMeditateActivity",
                    activity,
                    bundle
                )
            )
        }
    }

    fun openNewPrePlayer(
        activity: Activity,
        practiceDetailEntity: PracticeDetailEntity,
        practice: PracticesEntity?,
        mindfulnessFamilyIntroduction: PracticeDetailModel? = null
    ) {
        //Converte a entidade para o modelo usado pelo módulo do pre-player
        val practiceDetailModel: PracticeDetailModel = Gson().fromJson(
            Gson().toJson(practiceDetailEntity),
            PracticeDetailModel::class.java
        )
        val authEntity = Configurations.getAuthentication(activity)

        // With a null practice nothing is opened, though the conversion above still runs.
        practice?.let {
            LegacyPrePlayerHelper.goToPrePlayerModule(
                activity,
                practiceDetailModel,
                it.name_locale,
                it.web_slug,
                it.hex,
                authEntity.name,
                null,
                mindfulnessFamilyIntroduction
            )
        }
    }

    fun openInstagram(activity: Activity) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(activity.resources.getString(R.string.instagram_url))
            )
            // Restricting the intent to the Instagram package means that if the app is missing,
            // startActivity throws and the error is only logged, with no browser fallback.
            intent.setPackage("com.instagram.android")
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(PracticeFragment::class.java.canonicalName, e.message, e)
        }
    }

}
