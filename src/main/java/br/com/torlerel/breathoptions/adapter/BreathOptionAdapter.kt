/*
 * Shows each BreathOptionItem in dataSet as one breath_option_item row in a RecyclerView. Counting
 * and binding both read dataSet directly, so the list's size and order decide the rows.
 */
package br.com.torlerel.breathoptions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.R
import br.com.torlerel.breathoptions.viewholder.BreathOptionViewHolder

class BreathOptionAdapter(
    var dataSet: List<BreathOptionItem>
) : RecyclerView.Adapter<BreathOptionViewHolder>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BreathOptionViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // lets RecyclerView attach it.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.breath_option_item, viewGroup, false)
        return BreathOptionViewHolder(view)
    }

    override fun onBindViewHolder(
        viewHolder: BreathOptionViewHolder,
        position: Int
    ) {
        viewHolder.bind(dataSet[position])
    }

    override fun getItemCount() = dataSet.size
}
