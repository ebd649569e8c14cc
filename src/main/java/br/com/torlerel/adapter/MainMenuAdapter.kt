/*
 * Shows a fixed list of menu items in a RecyclerView, one row per item, and reports taps through
 * the onClick callback. onCreateViewHolder inflates a row binding without attaching it to the
 * parent, and onBindViewHolder passes the item at each position to the holder's bind. bind fills
 * in the icon and title and sets the click listener.
 */
package br.com.torlerel.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.databinding.MainMenuItemBinding
import br.com.torlerel.fragment.menu.domain.model.MenuItem

class MainMenuAdapter(
    private val menuItemList: List<MenuItem<out Activity>>,
    private val onClick: (MenuItem<out Activity>) -> Unit
) : RecyclerView.Adapter<MainMenuAdapter.MenuAdapterViewHolder>() {

    override fun getItemCount() = menuItemList.count()

    override fun onBindViewHolder(holder: MenuAdapterViewHolder, position: Int) {
        holder.bind(menuItemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuAdapterViewHolder {
        return MenuAdapterViewHolder(
            MainMenuItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class MenuAdapterViewHolder(private val menuItemBinding: MainMenuItemBinding) : RecyclerView.ViewHolder(menuItemBinding.root) {

        fun bind(menuItem: MenuItem<out Activity>) {
            menuItemBinding.ivMenu.setImageResource(menuItem.icon)
            menuItemBinding.tvMenu.text = itemView.context.getString(menuItem.title)
            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows rather than one from an earlier position.
            menuItemBinding.root.setOnClickListener { onClick.invoke(menuItem) }
        }
    }
}
