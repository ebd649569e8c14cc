/*
 * One animation option row holds an icon, a checked flag and a tap action.
 */
package br.com.torlerel.breathoptions.adapter

data class BreathOptionAnimationItem(
	val iconImage: Int,
	val checkItem: Boolean,
	val itemOnClick: () -> Unit
)
