package br.com.torlerel.extensionFunctions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import br.com.torlerel.R

/**
 * Calls [onTextChanged] with the whole text after every edit.
 */
fun EditText.observeTypeChange(onTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(editable: Editable?) {
            onTextChanged(editable?.toString().orEmpty())
        }
    })
}

/**
 * Shows the valid mark at the end of [editText] when [isOk], and removes it otherwise.
 */
fun setupCheckOk(isOk: Boolean, editText: EditText) {
    val end = if (isOk) R.drawable.ic_check2 else 0
    editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, end, 0)
}

/**
 * Flags [editText] as holding an invalid value: shows the error message on it and moves focus
 * there.
 */
fun View.setInputError(editText: EditText) {
    editText.error = context.getString(R.string.invalid_input_error)
    editText.requestFocus()
}
