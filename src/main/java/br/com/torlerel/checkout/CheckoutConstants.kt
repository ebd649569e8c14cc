/*
 * Holds the checkout module's shared literals in one object: free-trial codes with their day
 * counts, intent extra and bundle keys, analytics event and parameter names, fragment tags, plan
 * names, progress percentages and pricing numbers. Because they are const vals, each one is
 * inlined at compile time wherever it is used.
 */
package br.com.torlerel.checkout

object CheckoutConstants {
    /**
     * The trial codes read as ISO 8601 periods, so P1W is one week (7 days) and P4W2D is four
     * weeks and two days (28 + 2 = 30 days), which matches the period constants below.
     */
    const val FREE_TRIAL_CODE_P1W = "P1W"
    const val FREE_TRIAL_CODE_P4W2D = "P4W2D"
    /**
     * Day counts are stored as strings, so they must be parsed before any arithmetic but can go
     * straight into text.
     */
    const val P1W_PERIOD_TIME = "7"
    const val P4W2D_PERIOD_TIME = "30"
    const val OPTION_0 = 0
    const val OPTION_1 = 1
    const val OPTION_2 = 2
    const val OPTION_3 = 3
    const val OPTION_4 = 4
    const val OPTION_5 = 5
    const val OPTION_6 = 6
    const val EXTRAS = "extras"
    const val SHOW_CHECKOUT_AFTER_LOGIN = "show_checkout_after_login"
    const val SKU_SELECTED = "SkuSelected"
    const val PACKAGE_PATH = "br.com.torlerel"
    /**
     * Resolves to "br.com.torlerel.activity.MainActivity". It is plain text, so moving or renaming
     * that class is not caught at compile time.
     */
    const val MAIN_ACTIVITY_PATH = PACKAGE_PATH + ".activity.MainActivity"
    const val TORLEREL_PREMIUM = "Torlerel Premium"
    const val PLAY_BILLING = "PlayBilling"
    const val IsFromCheckoutModule = "isFromCheckoutModule"
    const val FIREBASE_CANNOT_PAY_REASON = "cannot_pay_reason"
    const val CHECKOUT_STARTED_FROM = "Checkout_started_from"
    const val FIREBASE_VIEW_PURCHASE_SCREEN = "view_purchase_screen"
    const val FIREBASE_CLICK_PURCHASE_BUTTON = "click_purchase_button"
    const val ON = "on"
    const val OFF = "off"
    /**
     * This is the four-letter text "null", not a Kotlin null reference, so an actual null value
     * never equals it.
     */
    const val NULL = "null"
    const val ORIGIN_FRAGMENT = "OriginFragment"
    const val FIREBASE_PARAM_SOURCE = "Source"
    const val CHECKOUT_END_POINT = "account/edit"
    /**
     * Dividing a micros amount by this gives whole currency units, for example 9990000 / 1000000 =
     * 9.99 once converted to a floating type, whereas integer division would drop the .99.
     */
    const val MICROS_DIVISOR = 1000000
    const val SIXTY_PERCENT_OFF = 1.65
    const val DEEP_LINK_CHECKOUT_PURCHASE_NO_TRIAL_NO_MONTHLY =
        "deep_checkout_no_trial_no_monthly"
    const val NUMBER_12 = 12
    const val ANNUAL_PLAN = "AnnualPlan"
    const val MONTHLY_PLAN = "MonthlyPlan"
    const val USER_NAME = "name"
    const val TELEPHONE_FRAGMENT = "TelephoneFragment"
    const val BOTTOM_SHEET_FRAGMENT = "BottomSheetFragment"
    const val PREMIUM_FRAGMENT = "PremiumFragment"
    const val FIREBASE_SUBSCRIPTION_FAILED_OR_CANCELED =
        "Subscription Purchase Failed or Cancelled"
    const val OTHER_REASON = "OtherReason"
    const val REMOTE_CHECKOUT_PURCHASE = "checkout_no_trial"
    const val SHOW_CHECKOUT_PLANS_BUTTON = "show_checkout_plans_button"
    const val INSTALL_REFERRER = "installReferrer"
    const val IS_ADS_ACTIVATED = "is_ads_activated"
    const val ADS_STATUS = "ads_status"
    const val PROGRESS_100_PERCENT = 100
    const val PROGRESS_75_PERCENT = 75
    const val PROGRESS_50_PERCENT = 50
    const val PROGRESS_25_PERCENT = 25
    const val PROGRESS_10_PERCENT = 10
    const val VIEW_NTCONDICOES_SCREEN ="view_ntcondicoes_screen"
    const val CLICK_NTCONDICOES_BUTTON ="click_ntcondicoes_button"

}
