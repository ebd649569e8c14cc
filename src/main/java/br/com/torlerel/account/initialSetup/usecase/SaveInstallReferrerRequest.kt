package br.com.torlerel.account.initialSetup.usecase

/**
 * The install referrer still to be sent with a sign-up; an empty one means it was already sent.
 */
data class SaveInstallReferrerRequest(val installReferrer: String)
