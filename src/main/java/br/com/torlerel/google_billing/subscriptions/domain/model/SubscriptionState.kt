/*
 * Enumerates four subscription states; isSubscriber() treats only subscriber as subscribed.
 */
package br.com.torlerel.google_billing.subscriptions.domain.model

enum class SubscriptionState {
    noSubscription, subscriber, cancelled, coupon
}
