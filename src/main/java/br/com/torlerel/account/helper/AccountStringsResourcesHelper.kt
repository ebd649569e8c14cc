/*
 * Exposes the three error-message resource ids as static fields, through @JvmField, so Java
 * callers can read them without getters.
 */
package br.com.torlerel.account.helper

import br.com.torlerel.R

object AccountStringsResourcesHelper {
    @JvmField val genericServerMessageError = R.string.txt_erro_generico
    @JvmField val noConnectionMessageError = R.string.txt_erro_generico2
    @JvmField val unauthorizedMessageError = R.string.txt_login_error
}
