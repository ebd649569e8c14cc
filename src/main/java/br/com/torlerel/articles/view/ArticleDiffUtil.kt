/*
 * Lets a diffing list adapter pair old and new articles by id and rebind a row only when a shown
 * field changed.
 */
package br.com.torlerel.articles.view

import androidx.recyclerview.widget.DiffUtil

import br.com.torlerel.articles.model.Article

class ArticleDiffUtil : DiffUtil.ItemCallback<Article>() {
    override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
        // Fields left out of this check can change without the row being redrawn.
        return oldItem.image == newItem.image && oldItem.text == newItem.text
                && oldItem.title == newItem.title && oldItem.url == newItem.url
    }
}
