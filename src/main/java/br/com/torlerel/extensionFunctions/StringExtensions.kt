package br.com.torlerel.extensionFunctions

import android.text.Spanned
import android.util.Patterns
import br.com.torlerel.app_util.extensionFunction.fromHtmlToSpanned

/** Shortest name and password that sign-up accepts. */
private const val MIN_NAME_LENGTH = 2
private const val MIN_PASSWORD_LENGTH = 4

fun String.fromHtmlToSpannable(): Spanned = fromHtmlToSpanned()

/** The whole text is one e-mail address (no surrounding spaces). */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * At least two characters, starting and ending with a letter: "Al" passes; "A", "A1" and " Al"
 * fail.
 */
fun String.nameIsValid(): Boolean =
    length >= MIN_NAME_LENGTH && first().isLetter() && last().isLetter()

/** Any four characters or more. */
fun String.passwordIsValid(): Boolean = length >= MIN_PASSWORD_LENGTH
