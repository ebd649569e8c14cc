/*
 * Holds one settings row: styled label text, checked state and click action.
 */
package br.com.torlerel.configurations.adapter

import android.text.Spannable

data class Configuration(
    val textConfigurationItem: Spannable,
    val isChecked: Boolean,
    val onClick: () -> Unit
)
