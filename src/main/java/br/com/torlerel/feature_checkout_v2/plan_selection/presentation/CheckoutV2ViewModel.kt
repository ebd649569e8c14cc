/*
 * Turns the Play Billing details of a monthly and an annual subscription into formatted price
 * strings and exposes them as LiveData, along with the selected plan card. Callers assign both
 * product fields first, then call setPrices. It takes each product's highest phase price and
 * formats all four strings with one currency formatter built from the monthly product.
 */
package br.com.torlerel.feature_checkout_v2.plan_selection.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.roundToLong

class CheckoutV2ViewModel : ViewModel() {

    /**
     * Both must be set before setPrices, which returns false while either is null or has no
     * positive phase price.
     */
    var monthlySkuDetails: ProductDetails? = null
    var annualSkuDetails: ProductDetails? = null

    private val _cardSelected = MutableLiveData<String>("annualPlan")
    var cardSelected: LiveData<String> = _cardSelected

    private val _monthlyPrice = MutableLiveData<String>()
    var monthlyPrice: LiveData<String> = _monthlyPrice

    private val _annualTotalPrice = MutableLiveData<String>()
    var annualTotalPrice: LiveData<String> = _annualTotalPrice

    private val _annualPriceWithDiscount = MutableLiveData<String>()
    var annualTotalPriceWithDiscount: LiveData<String> = _annualPriceWithDiscount

    private val _annualPriceMonthly = MutableLiveData<String>()
    var annualPriceMonthly: LiveData<String> = _annualPriceMonthly

    private fun getPriceFormat(): NumberFormat {
        // Only the last pricing phase of the monthly product's first offer decides the currency,
        // and the annual prices are formatted with it too.
        val plan = monthlySkuDetails?.subscriptionOfferDetails?.firstOrNull()
        val lasPhase = plan?.pricingPhases?.pricingPhaseList?.lastOrNull()
        val formatter = NumberFormat.getCurrencyInstance()
        try {
            formatter.currency = Currency.getInstance(lasPhase?.priceCurrencyCode)
        } catch (ex: Exception) {
            formatter.currency = NumberFormat.getCurrencyInstance(Locale.getDefault()).currency
            return formatter
        }
        return formatter
    }

    private fun searchForPrice(product: ProductDetails?): Double? {
        var ref: Double? = null

        // Keeps the largest value seen. Since ref counts as 0.0 when compared, zero-priced phases
        // never set it, and the result stays null when no phase costs anything.
        fun setIfValueIsHigher(element: Double?) {
            element ?: return
            if (element > (ref ?: 0.0)) {
                ref = element
            }
        }

        // Scans every phase of every offer, dividing micros by 1,000,000, so 9_990_000 becomes
        // 9.99.
        product?.subscriptionOfferDetails?.forEach { offerDetails ->
            offerDetails.pricingPhases.pricingPhaseList.forEach { pricingPhase ->
                setIfValueIsHigher(pricingPhase.priceAmountMicros / 1_000_000.0)
            }
        }
        return ref
    }

    private fun setAnnualPriceNoDiscount(formatter: NumberFormat, priceAnnual: Double?, discount: Double) {
        // Multiplies the annual price by discount and rounds to a whole amount, so 119.88 × 2.0 =
        // 239.76 becomes 240.
        _annualTotalPrice.value = formatter.format(priceAnnual?.times(discount)?.roundToLong())
    }

    private fun setAnnualPricePerMonth(formatter: NumberFormat, priceAnnual: Double?, textAnnual: String) {
        // Divides by 12 without rounding, so 119.88 gives 9.99, followed by " /" and the per-month
        // text.
        _annualPriceMonthly.value = formatter.format(priceAnnual?.div(12)) + " /${textAnnual}"
    }

    private fun setAnnualPriceWithDiscount(formatter: NumberFormat, priceAnnual: Double?) {
        _annualPriceWithDiscount.value = formatter.format(priceAnnual)
    }

    private fun setNormalMonthlyPrice(
        formatter: NumberFormat,
        priceMonthly: Double?,
        textMonthly: String
    ) {
        if (priceMonthly != null) {
            _monthlyPrice.value = formatter.format(priceMonthly) + " /${textMonthly}"
        }
    }

    fun setCardSelection(planSelected: String) {
        _cardSelected.value = planSelected
    }

    fun setPrices(perMonthText: String, discount: Double) : Boolean {
        val formatter = getPriceFormat()
        val priceAnnual = searchForPrice(annualSkuDetails)
        val priceMonthly = searchForPrice(monthlySkuDetails)
        // When either price is missing nothing is published, so observers keep their previous
        // values.
        if (priceAnnual != null && priceMonthly != null) {
            setNormalMonthlyPrice(formatter, priceMonthly, perMonthText)
            setAnnualPriceNoDiscount(formatter, priceAnnual, discount)
            setAnnualPriceWithDiscount(formatter, priceAnnual)
            setAnnualPricePerMonth(formatter, priceAnnual, perMonthText)
            return true
        }
        return false
    }
}
