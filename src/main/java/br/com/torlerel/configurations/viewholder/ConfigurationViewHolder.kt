package br.com.torlerel.configurations.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.configurations.adapter.Configuration

/** One settings row: its text, a check or uncheck mark, and a tap that runs the row's action. */
class ConfigurationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val text: TextView = view.findViewById(R.id.configurationItemText)
    private val check: ImageView = view.findViewById(R.id.configurationItemCheck)

    fun bind(configuration: Configuration) {
        text.text = configuration.textConfigurationItem
        check.setImageResource(if (configuration.isChecked) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        itemView.setOnClickListener { configuration.onClick() }
    }
}
