/*
 * Carries the key and locale code used to fetch terms-and-policy text.
 */
package br.com.torlerel.account.base.usecase

data class FetchTermsAndPolicyRequest(
    val key: String,
    val code: String
)
