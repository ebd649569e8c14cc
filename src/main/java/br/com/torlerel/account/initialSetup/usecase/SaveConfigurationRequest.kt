package br.com.torlerel.account.initialSetup.usecase

/**
 * A text setting of the configurations file, e.g. "app_language" or the account's JSON under
 * "authentication".
 */
data class SaveConfigurationRequest(val key: String, val value: String)
