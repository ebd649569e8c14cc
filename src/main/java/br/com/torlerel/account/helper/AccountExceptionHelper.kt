/*
 * Turns a caught exception into a string resource id for an error message: an IOException gives
 * the connection message, an HttpException is resolved by its status code, and anything else gives
 * the generic message.
 */
package br.com.torlerel.account.helper

import br.com.torlerel.R
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

object AccountExceptionHelper {
    fun getErrorMessageByException(exception: Exception) : Int {
        var stringResId = R.string.txt_erro_generico
        when(exception) {
            is IOException -> stringResId = R.string.txt_erro_generico2
            is HttpException -> stringResId = getErrorMessage(exception.code())
            is SocketTimeoutException -> {  }
        }
        return stringResId
    }

    private fun getErrorMessage(code: Int): Int {
        return when(code) {
            // Only 401 gets a specific message; every other HTTP code falls back to the generic
            // error.
            401 -> R.string.txt_login_error
            else -> R.string.txt_erro_generico
        }
    }
}
