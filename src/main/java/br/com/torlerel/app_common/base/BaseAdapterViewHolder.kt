package br.com.torlerel.app_common.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView holder built on a view binding; the adapter calls [bindView] with the row's item.
 */
abstract class BaseAdapterViewHolder<T>(viewBinding: ViewBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    abstract fun bindView(item: T)
}
