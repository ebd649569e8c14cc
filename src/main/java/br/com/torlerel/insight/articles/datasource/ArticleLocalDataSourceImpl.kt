/*
 * Caches each page of articles in the database as a Gson JSON string, under the key "articles2"
 * followed by the page number. Saving marks a copy as cached, then inserts a new row or updates
 * the existing one, stamped with the current timestamp, and logs the result. isCacheValid judges
 * the stored timestamp's age, and getSavedArticles parses the stored JSON back into a page list.
 * Database calls run on the IO dispatcher.
 */
package br.com.torlerel.insight.articles.datasource

import android.util.Log

import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.helper.Util
import br.com.torlerel.insight.articles.model.ArticlesPageList

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleLocalDataSourceImpl(
    private val database: DatabaseHelper
) : ArticleLocalDataSource {

    override suspend fun saveArticles(
        articlesPageList: ArticlesPageList
    ) {
        // Only the serialized copy carries isCached = true, so pages read back from the database
        // come back flagged as cached.
        articlesPageList.copy(isCached = true).let { articlesPageListCached ->
            val articlesPageListJson = Gson().toJson(articlesPageListCached)
            articlesPageListCached.currentPage.let { currentPage ->
                if (!containsCache(currentPage)) {
                    saveArticleServiceResponse(articlesPageListJson, currentPage).let {
                        logDatabase("INSERT", it)
                    }
                } else {
                    updateArticleServiceResponse(articlesPageListJson, currentPage).let {
                        logDatabase("UPDATE", it)
                    }
                }
            }
        }
    }

    private suspend fun saveArticleServiceResponse(response: String, currentPage: Int): Boolean {
        return withContext(Dispatchers.IO) {
            database.insertServiceData(
                "articles2${currentPage}",
                response,
                Util.getCurrentTimestamp()
            )
        }
    }

    private suspend fun updateArticleServiceResponse(
        response: String,
        currentPage: Int
    ): Boolean {
        return withContext(Dispatchers.IO) {
            database.updateService(
                "articles2${currentPage}",
                response,
                Util.getCurrentTimestamp()
            )
        }
    }

    /**
     * Only whether a row exists matters here; the cursor is closed right after counting.
     */
    private suspend fun containsCache(page: Int): Boolean {
        val cursor = withContext(Dispatchers.IO) {
            database.getServiceData("articles2${page}")
        }
        val contains = cursor.count > 0
        cursor.close()
        return contains
    }

    override suspend fun isCacheValid(page: Int): Boolean {
        val cursor = withContext(Dispatchers.IO) {
            database.getServiceData("articles2${page}")
        }
        var isValid = false
        if (cursor.count > 0) {
            cursor.moveToFirst()
            // column 3 holds the timestamp of the cached response; it stays valid for 24 hours
            val hours = Util.getHours(cursor.getString(3))
            // An age of 24 hours still passes and 25 fails; with no row the result stays false.
            isValid = hours <= 24
        }
        cursor.close()
        return isValid
    }

    override suspend fun getSavedArticles(page: Int): ArticlesPageList? {
        return try {
            // An empty string from the lookup makes Gson return null, and malformed JSON throws
            // JsonSyntaxException, which also yields null.
            Gson().fromJson(
                getArticleResponseFromDatabase(page),
                ArticlesPageList::class.java
            )
        } catch (ex: JsonSyntaxException) {
            null
        }
    }

    private suspend fun getArticleResponseFromDatabase(page: Int): String {
        val cursor = withContext(Dispatchers.IO) {
            database.getServiceData("articles2${page}")
        }
        // The JSON in column 2 is read only when exactly one row matches; zero or several rows
        // give an empty string.
        val service: String = if (cursor.count == 1) {
            cursor.moveToFirst()
            cursor.getString(2)
        } else ""
        withContext(Dispatchers.IO) {
            cursor.close()
        }
        return service
    }

    /**
     * Both outcomes go only to the debug log under the same tag; a failed write is not reported to
     * the caller.
     */
    private fun logDatabase(transactionName: String, isSuccessful: Boolean) {
        if (isSuccessful) {
            Log.d(
                "ArticleLocalDataSource",
                "ARTICLE SERVICE $transactionName SUCCESSFULLY."
            )
        } else {
            Log.d(
                "ArticleLocalDataSource",
                "ERROR IN $transactionName ARTICLE SERVICE."
            )
        }
    }
}
