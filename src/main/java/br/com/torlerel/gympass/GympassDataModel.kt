/*
 * Sign-in event payload whose timestamp defaults to the current date at each construction.
 */
package br.com.torlerel.gympass

import br.com.torlerel.app_util.provider.DateProviderImpl

data class GympassDataModel(
    val eventType:String = "signin",
    val timestamp : String = DateProviderImpl().getCurrentDate()
)
