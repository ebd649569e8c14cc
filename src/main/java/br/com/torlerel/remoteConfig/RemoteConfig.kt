/*
 * Fetches Firebase Remote Config values and copies a fixed set of keys into local user defaults
 * through Util, sending the new-user strategy and monthly-plan keys to NewUserStrategyHelper
 * instead. getRemoteConfigPurchase configures the Firebase instance, stores it in the lateinit
 * field and registers this object as the completion listener, and onComplete then reads that
 * field, so onComplete depends on getRemoteConfigPurchase having run first. On a failed fetch the
 * hard-coded values from dictionary() are written instead. For keys written by saveAnyToShared, a
 * value forced by a test deep link in the "torlerel" preferences file wins on both paths.
 */
package br.com.torlerel.remoteConfig

import android.app.Activity
import android.content.Context
import android.util.Log
import br.com.torlerel.R
import br.com.torlerel.checkoutNavigator.CheckoutNavigator
import br.com.torlerel.helper.Util
import br.com.torlerel.helpers.abTestHelper.NewUserStrategyHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfig(val activity: Activity?, val context: Context?): OnCompleteListener<Boolean> {

    companion object {

        // Deep links of the form ".../remote/key=value" containing "setvalue" override a stored remote config value
        fun checkForceRemoteDeepLink(context: Context, deepLink: String) {
            if(deepLink.contains("setvalue")) {
                // For "…/setvalue/remote/ads_strategy=A" the piece after the last "remote/" is
                // "ads_strategy=A", giving key "ads_strategy" and value "A"; with no "=" the
                // single piece serves as both key and value.
                val data = deepLink.split("remote/").lastOrNull() ?: return
                val keyValue = data.split("=")
                // Only names listed in SharedKeys pass, so an unknown key ends the method without
                // writing anything.
                val key = keyValue.firstOrNull()
                    ?.takeIf { candidate -> SharedKeys.values().any { it.key == candidate } } ?: return
                val value = keyValue.lastOrNull() ?: return
                saveForcedValue(context, key, value)
                CheckoutNavigator.setValueSharedPreferences(context, key, value)
                // This call passes the same "torlerel" name that saveAnyToShared reads forced
                // values from.
                CheckoutNavigator.setValueSharedPreferences(context, key, value, "torlerel")
            }
        }

        /**
         * Success path: each key is read with the typed getter that matches its default's type, so
         * the Boolean and String branches in saveAnyToShared line up with what is stored.
         */
        private fun saveOnShared(context: Context, remoteConfig: FirebaseRemoteConfig) {
            val checkout: Boolean = remoteConfig.getBoolean(SharedKeys.SHOW_CHECKOUT_AFTER_LOGIN.key)
            val ads: String = remoteConfig.getString(SharedKeys.ADS_STRATEGY.key)
            val checkoutExternalButton: Boolean = remoteConfig.getBoolean(SharedKeys.SHOW_CHECKOUT_PLANS_BUTTON.key)
            val showWhyAdsLink: Boolean = remoteConfig.getBoolean(SharedKeys.SHOW_WHY_ADS_TEXTVIEW.key)

            val showCheckoutOnPurchase: Boolean = remoteConfig.getBoolean(SharedKeys.REMOTE_CHECKOUT_PURCHASE.key)
            val surveyFlow: String = remoteConfig.getString(SharedKeys.REMOTE_SURVEY_FLOW.key)
            val newUserStrategy: String = remoteConfig.getString(SharedKeys.REMOTE_NEW_USER_STRATEGY.key)

            val showMonthlyPlan: Boolean = remoteConfig.getBoolean(SharedKeys.SHOW_MONTHLY_PLAN.key)

            val showVideoPlayerOnUniversal: Boolean = remoteConfig.getBoolean(SharedKeys.SHOW_VIDEO_PLAYER_ON_UNIVERSAL.key)

            // Starting from dictionary() keeps the key set identical to the failure path, and all
            // nine entries are overwritten below, so no hard-coded value survives here.
            val dictionary: MutableMap<String, Any> = Companion.dictionary()

            dictionary[SharedKeys.SHOW_CHECKOUT_AFTER_LOGIN.key] = checkout
            dictionary[SharedKeys.ADS_STRATEGY.key] = ads
            dictionary[SharedKeys.SHOW_CHECKOUT_PLANS_BUTTON.key] = checkoutExternalButton
            dictionary[SharedKeys.SHOW_WHY_ADS_TEXTVIEW.key] = showWhyAdsLink

            dictionary[SharedKeys.REMOTE_CHECKOUT_PURCHASE.key] = showCheckoutOnPurchase
            dictionary[SharedKeys.REMOTE_SURVEY_FLOW.key] = surveyFlow
            dictionary[SharedKeys.REMOTE_NEW_USER_STRATEGY.key] = newUserStrategy

            dictionary[SharedKeys.SHOW_MONTHLY_PLAN.key] = showMonthlyPlan

            dictionary[SharedKeys.SHOW_VIDEO_PLAYER_ON_UNIVERSAL.key] = showVideoPlayerOnUniversal

            // The strategy and monthly-plan keys go only to NewUserStrategyHelper and are never
            // written through saveAnyToShared, so a forced value for them is not applied at this
            // point.
            dictionary.forEach { word ->
                when(word.key){
                    SharedKeys.REMOTE_NEW_USER_STRATEGY.key -> {
                        val strategy = word.value.toString()
                        NewUserStrategyHelper.initialize(context, strategy)

                    }
                    SharedKeys.SHOW_MONTHLY_PLAN.key -> {
                        // The cast holds because this entry was filled from getBoolean above.
                        val show = word.value as Boolean
                        NewUserStrategyHelper.initializeShowMonthly(show)
                    }
                    else -> {
                        saveAnyToShared(word, context)
                    }
                }
            }
       }

        /**
         * Failure path: the strategy helper gets remoteResponseDefault rather than the "B" in
         * dictionary(), and the monthly plan is shown.
         */
        private fun saveOnSharedDefaultValues(context: Context) {
            val dictionary: MutableMap<String, Any> = Companion.dictionary()
            dictionary.forEach { word ->
                when(word.key){
                    SharedKeys.REMOTE_NEW_USER_STRATEGY.key -> {
                        NewUserStrategyHelper.initialize(context, NewUserStrategyHelper.remoteResponseDefault)
                    }
                    SharedKeys.SHOW_MONTHLY_PLAN.key -> {
                        NewUserStrategyHelper.initializeShowMonthly(true)
                    }
                    else -> saveAnyToShared(word, context)
                }
            }
        }

        /**
         * A value a "setvalue" test deep link forced is also kept as text in the "torlerel" file
         * (RemoteConfigTestDeeplinkStrategy), so it wins over the fetched or default value.
         */
        private fun saveAnyToShared(word: Map.Entry<String, Any>, context: Context) {
            // A forced entry is read as text; null means no override, and the fetched or default
            // value is used.
            val forced = context.getSharedPreferences("torlerel", Context.MODE_PRIVATE).getString(word.key, null)
            // The type is taken from the value, not from the key: a forced "TRUE" on a Boolean key
            // saves true, and any other text saves false.
            when (word.value is Boolean) {
                true -> Util.saveBooleanToUserDefaults(context, word.key, forced?.toBoolean() ?: word.value as Boolean)
                false -> Util.saveStringToUserDefaults(context, word.key, forced ?: word.value as String)
            }
        }

        /** Saves a forced [value] with the type the key's default has, so Boolean keys read as Boolean. */
        fun saveForcedValue(context: Context, key: String, value: String) = when (dictionary()[key]) {
            is Boolean -> Util.saveBooleanToUserDefaults(context, key, value.toBoolean())
            else -> Util.saveStringToUserDefaults(context, key, value)
        }

        /**
         * Each call builds a new map, so callers that overwrite entries do not change the defaults
         * seen by later calls.
         */
        private fun dictionary(): MutableMap<String, Any> {
            return mutableMapOf(
                SharedKeys.SHOW_CHECKOUT_AFTER_LOGIN.key to true,
                SharedKeys.ADS_STRATEGY.key to "C",
                SharedKeys.SHOW_CHECKOUT_PLANS_BUTTON.key to true,
                SharedKeys.SHOW_WHY_ADS_TEXTVIEW.key to false,
                SharedKeys.REMOTE_CHECKOUT_PURCHASE.key to false,
                SharedKeys.REMOTE_SURVEY_FLOW.key to "after",
                SharedKeys.REMOTE_NEW_USER_STRATEGY.key to "B",
                SharedKeys.SHOW_MONTHLY_PLAN.key to true,
                SharedKeys.SHOW_VIDEO_PLAYER_ON_UNIVERSAL.key to true,
            )
        }

        /**
         * Every SharedKeys entry has a default in dictionary(), so the result is non-null for each
         * current key.
         */
        fun remoteDefaultValue(sharedKeys: SharedKeys): Any? {
            val dictionary = dictionary()
            return dictionary[sharedKeys.key]
        }

    }

    /**
     * Each key string is used both as the Remote Config parameter name and as the preference key,
     * and checkForceRemoteDeepLink accepts only these strings.
     */
    enum class SharedKeys(val key: String) {
        SHOW_CHECKOUT_AFTER_LOGIN("show_checkout_after_login"),
        ADS_STRATEGY("ads_strategy"),
        SHOW_CHECKOUT_PLANS_BUTTON("show_checkout_plans_button"),
        SHOW_WHY_ADS_TEXTVIEW("whyads"),
        REMOTE_CHECKOUT_PURCHASE("checkout_no_trial"),
        REMOTE_SURVEY_FLOW("onboard_questions_flow"),
        REMOTE_NEW_USER_STRATEGY("new_user_strategy_v2"),
        SHOW_MONTHLY_PLAN("show_monthly_plan"),
        SHOW_VIDEO_PLAYER_ON_UNIVERSAL("show_video_player_on_universal"),
    }

    /**
     * Assigned only in getRemoteConfigPurchase; onComplete reads it, so it must be set before the
     * fetch completes.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig

    fun getRemoteConfigPurchase(){
        // 3600 seconds means that within an hour of a fetch the cached values are used instead of
        // a new network request.
        val configSettings = FirebaseRemoteConfigSettings
            .Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()

        remoteConfig = FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(configSettings)
            // Values from this XML are what the getters return for a key the fetched config lacks.
            setDefaultsAsync(R.xml.remote_config_defaults)
            // The qualified this is needed because a plain this inside apply refers to the
            // FirebaseRemoteConfig.
            fetchAndActivate().addOnCompleteListener(this@RemoteConfig)
        }
    }

    override fun onComplete(task: Task<Boolean>) {
        // With a null context neither branch runs, so nothing is saved, not even the defaults.
        context?.let { context ->
            if (task.isSuccessful) {
                Log.d("RemoteConfig", "Fetch success")
                saveOnShared(context, remoteConfig)
            } else {
                task.exception?.message?.let { Log.d("RemoteConfig", it) }
                task.exception?.printStackTrace()
                saveOnSharedDefaultValues(context)
            }
        }
    }

}
