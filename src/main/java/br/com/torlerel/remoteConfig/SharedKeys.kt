/*
 * Maps each remote configuration flag to the string key it is looked up by. Callers should read
 * key, because several keys differ from their constant names.
 */
package br.com.torlerel.remoteConfig

internal enum class SharedKeys( val key: String) {
    SHOW_CHECKOUT_AFTER_LOGIN("show_checkout_after_login"),
    ADS_STRATEGY("ads_strategy"),
    SHOW_CHECKOUT_PLANS_BUTTON("show_checkout_plans_button"),
    SHOW_WHY_ADS_TEXTVIEW("whyads"),
    REMOTE_CHECKOUT_PURCHASE("checkout_no_trial"),
    CHECKOUT_VERSION("checkout_test_agosto_2022"),
    REMOTE_SURVEY_FLOW("onboard_questions_flow"),
    REMOTE_NEW_USER_STRATEGY("new_user_strategy_v2"),
    SHOW_MONTHLY_PLAN("show_monthly_plan"),
    SHOW_PRE_CHECKOUT( "show_pre_checkout")
}
