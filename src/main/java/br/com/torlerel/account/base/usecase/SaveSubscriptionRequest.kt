/*
 * Wraps the single boolean flag that saveSubscription passes to the repository.
 */
package br.com.torlerel.account.base.usecase

data class SaveSubscriptionRequest(val value: Boolean)
