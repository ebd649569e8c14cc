/*
 * Copies a service page response into the app's page model, keeping currentPage and hasMore and
 * converting each article field by field; isSaved is left at its default of false.
 */
package br.com.torlerel.articles.mapper

import br.com.torlerel.articles.model.Article
import br.com.torlerel.articles.model.ArticlesPageList
import br.com.torlerel.articles.service.ArticleListResponse
import br.com.torlerel.articles.service.ArticleResponse

class ArticlesResponseToArticlesMapper {

    fun mapFrom(response: ArticleListResponse): ArticlesPageList {
        return ArticlesPageList(
            response.currentPage,
            response.hasMore,
            mapArticleList(response.articles)
        )
    }

    private fun mapArticleList(responseList: List<ArticleResponse>): List<Article> {
        // Sized to the response count so mapTo fills it without growing, and the response order is
        // kept.
        val finalList = ArrayList<Article>(responseList.size)

        responseList.mapTo(finalList) {
            Article(
                it.id,
                it.text,
                it.title,
                it.url,
                it.image
            )
        }

        return finalList
    }
}
