/*
 * Follows the same pattern for BreathOptionAnimationItem entries, inflating
 * breath_option_animation_item rows. Each position's item, with its icon, checked flag and tap
 * callback, is handed to the view holder.
 */
package br.com.torlerel.breathoptions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.R
import br.com.torlerel.breathoptions.viewholder.BreathOptionAnimationViewHolder

class BreathOptionAnimationAdapter(
	var dataSet: List<BreathOptionAnimationItem>
): RecyclerView.Adapter<BreathOptionAnimationViewHolder>() {
	override fun onCreateViewHolder(
		viewGroup: ViewGroup,
		viewType: Int
	): BreathOptionAnimationViewHolder {
		// The row is inflated against the parent without being attached, so RecyclerView can add
		// it itself.
		val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.breath_option_animation_item, viewGroup, false)
		return BreathOptionAnimationViewHolder(view)
	}

	override fun onBindViewHolder(
		viewHolder: BreathOptionAnimationViewHolder,
		position: Int
	) {
		viewHolder.bind(dataSet[position])
	}

	override fun getItemCount(): Int {
		return dataSet.size
	}
}
