package br.com.torlerel.account.initialSetup.usecase

/**
 * A flag of the user defaults (helper.Util's store), e.g. "load_ads" or "new_user_guide".
 */
data class SaveBooleanToUserDefaultRequest(val key: String, val value: Boolean)
