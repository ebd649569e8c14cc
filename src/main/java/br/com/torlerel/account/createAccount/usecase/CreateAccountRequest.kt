/*
 * Carries the user's sign-up inputs from the view model down to the service call.
 */
package br.com.torlerel.account.createAccount.usecase

data class CreateAccountRequest(
    val name : String,
    val email: String,
    val password : String,
    val installReferrer: String?,
    val languageId: String
)
