package br.com.torlerel.app_common.presentation

import br.com.torlerel.app_common.error.ErrorType

/**
 * What a screen shows: a loader, its content, or an error.
 */
sealed class ViewState<out T> {
    class Loading<out T> : ViewState<T>()
    class Success<out T>(val data: T) : ViewState<T>()
    class Error<out T>(val errorType: ErrorType) : ViewState<T>()
}
