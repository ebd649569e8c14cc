/*
 * Declares an empty class that holds no state and defines no members.
 */
package br.com.torlerel.flutter.activities

class CheckoutProductsExternalSyntheticBackport0 {
}
