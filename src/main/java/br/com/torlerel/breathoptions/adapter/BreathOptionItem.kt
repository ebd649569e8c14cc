/*
 * One option row holds its texts, a checked flag, visibility flags, and separate info-icon and row
 * tap actions.
 */
package br.com.torlerel.breathoptions.adapter

data class BreathOptionItem(
	val primaryText: String,
	val secondaryText: String?,
	val checkItem: Boolean,
	val infoIconVisibility: Boolean,
	val secondaryTextVisibility: Boolean,
	val infoOnClick: () -> Unit,
	val itemOnClick: () -> Unit
)
