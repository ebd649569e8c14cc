package br.com.torlerel.app_util.serverTime.domain.model

/**
 * The server's current date-time as the "servertime" endpoint returns it
 * ("yyyy-MM-dd HH:mm:ss").
 */
data class ServerTimeDomainModel(val date: String)
