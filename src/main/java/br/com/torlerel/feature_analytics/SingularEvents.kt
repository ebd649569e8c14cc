package br.com.torlerel.feature_analytics

/**
 * Singular names: the account's first-payment states the trial tracking compares with
 * (AuthEntity.first_payment), and the revenue event a converted trial is reported under.
 */
enum class SingularEvents(val singularEvent: String) {
    SINGULAR_TRIAL("trial"),
    RECEIVED("received"),
    FREE_TRIAL_CONVERT("free_trial_convert"),
}
