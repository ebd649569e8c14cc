/*
 * Shows a list of Configuration rows in a RecyclerView, one row per entry; each row inflates
 * configuration_item and its holder's bind draws that entry.
 */
package br.com.torlerel.configurations.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.configurations.viewholder.ConfigurationViewHolder

class ConfigurationAdapter(var dataSet: List<Configuration>) :
    RecyclerView.Adapter<ConfigurationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigurationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        val view = inflater.inflate(R.layout.configuration_item, parent, false)
        return ConfigurationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConfigurationViewHolder, position: Int) {
        // RecyclerView passes positions below getItemCount, so the index stays within dataSet.
        holder.bind(dataSet[position])
    }

    override fun getItemCount(): Int = dataSet.size
}
