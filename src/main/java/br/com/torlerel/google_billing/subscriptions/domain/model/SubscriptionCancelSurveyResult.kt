/*
 * Pairs a numeric cancel-survey reason with the user's free-text reason.
 */
package br.com.torlerel.google_billing.subscriptions.domain.model

data class SubscriptionCancelSurveyResult(
	val cancelSurveyReason: Int,
	val userInputCancelReason: String
)
