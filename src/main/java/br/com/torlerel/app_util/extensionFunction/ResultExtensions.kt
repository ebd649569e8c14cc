package br.com.torlerel.app_util.extensionFunction

import br.com.torlerel.app_common.error.ErrorType
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.presentation.ViewState
import java.io.IOException

/**
 * The error result for a failed request: an I/O failure (no network, timeout, host not found)
 * is a missing connection, anything else (HTTP error, bad data) an unknown error.
 */
fun <T> Exception.toGenericErrorResult(): GenericResult<T> =
    GenericResult.Error(if (this is IOException) ErrorType.NoConnectionError else ErrorType.Unknown)

fun <T> ErrorType.toViewStateError(): ViewState<T> = ViewState.Error(this)
