/*
 * The server's date-time text as the presentation layer holds it.
 */
package br.com.torlerel.app_util.serverTime.useCase.model

data class ServerTimeUiModel(val date: String)
