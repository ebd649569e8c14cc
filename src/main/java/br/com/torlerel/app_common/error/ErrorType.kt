package br.com.torlerel.app_common.error

/**
 * Why a request failed, as the screens tell it apart: no connection, or anything else.
 */
sealed class ErrorType {
    object NoConnectionError : ErrorType()
    object Unknown : ErrorType()
}
