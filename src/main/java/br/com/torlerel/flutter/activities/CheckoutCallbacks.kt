/*
 * Names the three callbacks that the checkout channel sends back by name.
 */
package br.com.torlerel.flutter.activities

enum class CheckoutCallbacks {
    show_loading_purchase,
    show_conclusion_purchase,
    show_checkout_contacts
}
