/*
 * Carries the single boolean subscription flag that the repository writes to the local data
 * source.
 */
package br.com.torlerel.account.login.usecase

data class SaveSubscriptionRequest(
    val value: Boolean,
)
