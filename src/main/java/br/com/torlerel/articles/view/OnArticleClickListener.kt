/*
 * Callbacks through which the articles adapter reports taps, shares and loaded content.
 */
package br.com.torlerel.articles.view

interface OnArticleClickListener {
    fun onArticleClick(articleId: Int)
    fun onContentUploaded()
    fun onShareArticleClick(articleContent: String)
}
