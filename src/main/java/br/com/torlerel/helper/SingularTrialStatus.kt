/*
 * Detects a trial converting to paid: a trial first_payment sets a SharedPreferences marker, and a
 * later received status consumes that marker and reports revenue to Singular.
 */
package br.com.torlerel.helper

import android.content.SharedPreferences

import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.feature_analytics.SingularEvents.FREE_TRIAL_CONVERT
import br.com.torlerel.feature_analytics.SingularEvents.RECEIVED
import br.com.torlerel.feature_analytics.SingularEvents.SINGULAR_TRIAL

import com.singular.sdk.Singular

class SingularTrialStatus {

    fun sendSingularTrialStatus(
        authEntity: AuthEntity,
        sharedPreferences: SharedPreferences,
        price: String?,
        currency: String?,
    ) {
        authEntity.let {
            it.first_payment?.let { paymentStatus ->
                if (paymentStatus == SINGULAR_TRIAL.singularEvent) {
                    // Only the key's presence is checked later; the stored value is the same event
                    // name.
                    sharedPreferences.edit().putString(
                        SINGULAR_TRIAL.singularEvent,
                        SINGULAR_TRIAL.singularEvent
                    ).apply()

                } else if (paymentStatus == RECEIVED.singularEvent) {
                    // A received status without a prior trial marker reports nothing, and removing
                    // the marker keeps a repeated received status from reporting twice.
                    if (sharedPreferences.contains(SINGULAR_TRIAL.singularEvent)) {
                        sharedPreferences.edit().remove(SINGULAR_TRIAL.singularEvent).apply()
                        // A null price skips the revenue event, but the marker stays cleared; a
                        // price of "9.90" is reported as 9.9.
                        price?.toDouble()?.let { price ->
                            Singular.customRevenue(
                                FREE_TRIAL_CONVERT.singularEvent,
                                currency,
                                price
                            )
                        }
                    }
                }
            }
        }
    }
}
