/*
 * Adds isSubscriber(), which is true only for subscriber, so cancelled and coupon return false.
 */
@file:JvmName("SubscriptionStateKt")

package br.com.torlerel.google_billing.subscriptions.domain.model

fun SubscriptionState.isSubscriber(): Boolean {
    return this == SubscriptionState.subscriber
}
