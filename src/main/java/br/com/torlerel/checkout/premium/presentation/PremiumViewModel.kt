/*
 * Turns Play Billing subscription details for a monthly and an annual product into formatted price
 * strings, exposed as LiveData for a premium screen. Callers first assign monthlySkuDetails and
 * annualSkuDetails, then call setPrices. setPrices reads the last pricing phase of each product's
 * first offer, converts micros to currency units and passes the values to the private setters. All
 * four strings share one NumberFormat, whose currency comes from the monthly product. The class
 * also holds remote-config and deep-link flags, a bottom-sheet purchase callback and purchase
 * markers, which it only stores.
 */
package br.com.torlerel.checkout.premium.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToLong

class PremiumViewModel : ViewModel() {
    var remoteConfigNoTrialMutableLiveData = MutableLiveData<Boolean>()
    val remoteConfigNoTrialLiveData: LiveData<Boolean> = remoteConfigNoTrialMutableLiveData

    var deepLinkNoTrialNoMonthlyMutableLiveData = MutableLiveData<Boolean>()
    val deepLinkNoTrialNoMonthlyLiveData: LiveData<Boolean> = deepLinkNoTrialNoMonthlyMutableLiveData

    var bottomSheetCompletedPurchase: (() -> Unit)? = null

    var didPurchaseFromBottomSheet = false
    var purchasedProductName: String? = null

    private var _monthlyPrice = MutableLiveData<String>()
    var monthlyPrice: LiveData<String> = _monthlyPrice

    private var _annualTotalPrice = MutableLiveData<String>()
    var annualTotalPrice: LiveData<String> = _annualTotalPrice

    private var _annualPriceWithDiscount = MutableLiveData<String>()
    var annualTotalPriceWithDiscount: LiveData<String> = _annualPriceWithDiscount

    private var _annualPriceMonthly = MutableLiveData<String>()
    var annualPriceMonthly: LiveData<String> = _annualPriceMonthly

    var monthlySkuDetails: ProductDetails? = null
    var annualSkuDetails: ProductDetails? = null

    /**
     * Uses the default locale's currency style with the monthly product's currency code, so annual
     * prices print in that same currency.
     */
    private fun getPriceFormat(): NumberFormat {
        val lastInMonthlyPrice = monthlySkuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

        return NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(lastInMonthlyPrice?.priceCurrencyCode)
        }
    }

    /**
     * Multiplies the annual price by the given factor and rounds to a whole number before
     * formatting; for example, 119.88 × 1.5 = 179.82 is shown as 180.
     */
    private fun setAnnualPriceNoDiscount(format: NumberFormat, annualTotalPrice: Double?, annualNoDiscountValue: Double) {
        _annualTotalPrice.value = format.format(annualTotalPrice?.times(annualNoDiscountValue)?.roundToLong())
    }

    /**
     * Divides the yearly amount by 12, so 119.88 shows as 9.99, followed by " /" and the given
     * text.
     */
    private fun setAnnualPricePerMonth(format: NumberFormat, annualPrice: Double?, perMonth: String) {
        _annualPriceMonthly.value = "${format.format(annualPrice?.div(12))} /$perMonth"
    }

    private fun setAnnualPriceWithDiscount(priceFormat: NumberFormat, annualPrice: Double?) {
        _annualPriceWithDiscount.value = priceFormat.format(annualPrice)
    }

    private fun setNormalMonthlyPrice(format: NumberFormat, normalPrice: Double?, perMonth: String) {
        _monthlyPrice.value = "${format.format(normalPrice)} /$perMonth"
    }

    fun setPrices(perMonthText: String, discount: Double) {
        // If either product lacks an offer or a pricing phase, this returns before any LiveData is
        // touched, so earlier values remain.
        val lastInMonthlyPrice = monthlySkuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull() ?: return
        val lastInAnnualPrice = annualSkuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull() ?: return

        val format: NumberFormat = getPriceFormat()
        // Prices arrive in micros: 119880000 / 1000000 = 119.88.
        val annual = lastInAnnualPrice.priceAmountMicros.toDouble() / 1000000

        setNormalMonthlyPrice(format, lastInMonthlyPrice.priceAmountMicros / 1000000.0, perMonthText)
        setAnnualPriceNoDiscount(format, annual, discount)
        setAnnualPriceWithDiscount(format, annual)
        setAnnualPricePerMonth(format, annual, perMonthText)
    }
}
