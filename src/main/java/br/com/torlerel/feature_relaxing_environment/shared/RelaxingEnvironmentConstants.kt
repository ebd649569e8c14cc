/*
 * Constant string keys for the ad and premium flags and for a sound id and an environment payload.
 */
package br.com.torlerel.feature_relaxing_environment.shared

object RelaxingEnvironmentConstants {
    const val SHOULD_SHOW_ADS_KEY = "shouldShowAds"
    const val USER_IS_PREMIUM_KEY = "userIsPremium"

    const val DYNAMIC_SOUND_ID = "dynamicSoundId"
    const val ENVIRONMENT_PAYLOAD = "environmentPayload"
}
