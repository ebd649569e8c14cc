/*
 * Lets a list differ treat quotes with the same id as one row, and redraw that row only when
 * equals reports a change.
 */
package br.com.torlerel.quotes.view

import androidx.recyclerview.widget.DiffUtil

import br.com.torlerel.quotes.model.Quote

class QuoteDiffUtil : DiffUtil.ItemCallback<Quote>() {

    override fun areItemsTheSame(oldItem: Quote, newItem: Quote): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Quote, newItem: Quote): Boolean {
        return oldItem == newItem
    }
}
