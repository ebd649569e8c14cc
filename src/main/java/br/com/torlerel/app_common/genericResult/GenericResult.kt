package br.com.torlerel.app_common.genericResult

import br.com.torlerel.app_common.error.ErrorType

/**
 * Outcome of a feature module's repository or use case. Not sealed: callers handle the states
 * they need and ignore the others.
 */
abstract class GenericResult<out T> {

    class Loading<out T> : GenericResult<T>()

    class Success<out T>(successResult: GenericSuccessResult<T>) : GenericResult<T>() {
        val success: GenericSuccessResult<T> = successResult
    }

    class Error<out T>(val error: ErrorType) : GenericResult<T>()
}
