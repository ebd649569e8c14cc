/*
 * Stores each article page as Gson JSON in a DatabaseHelper service row keyed by "articles2" plus
 * the page number, so page 3 uses "articles23". Saving checks whether a row exists, then inserts
 * or updates it with the current timestamp. Reading parses the row's JSON back, while the
 * freshness check reads the row's time column instead. The getServiceData, insert and update calls
 * run on Dispatchers.IO.
 */
package br.com.torlerel.articles.datasource

import android.database.Cursor
import android.util.Log

import br.com.torlerel.articles.model.ArticlesPageList
import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.helper.Util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val CACHE_HOUR_VALID = 24

private const val TAG = "ArticleLocalDataSource"

private const val INSERT_LOG_TAG = "INSERT"

private const val UPDATED_LOG_TAG = "UPDATE"

private const val TIMESTAMP_SERVICE_RESPONSE_POSITION = 3

class ArticleLocalDataSourceImpl(private val database: DatabaseHelper) : ArticleLocalDataSource {

    override suspend fun isCacheValid(page: Int): Boolean {

        val articleResponseCursor: Cursor = withContext(Dispatchers.IO) {
            database.getServiceData("articles2$page")
        }

        var isCacheValid = false
        // With no row for the page there is no cache, so the result stays false.
        if (articleResponseCursor.count > 0) {
            articleResponseCursor.moveToFirst()

            // Column 3 of the first row is passed to Util.getHours as the save time; an hour count
            // of 24 is still valid, 25 is not.
            var hoursDiff = Util.getHours(articleResponseCursor.getString(3))

            // Cached page stays valid for up to 24 hours
            isCacheValid = hoursDiff <= 24
        }

        articleResponseCursor.close()

        return isCacheValid
    }

    override suspend fun saveArticles(articlesPageList: ArticlesPageList) {

        // Saves a copy marked as saved, so pages read back through getSavedArticles carry isSaved
        // = true while the caller's object is left as it was.
        val savedPageList = articlesPageList.copy(isSaved = true)

        val inputString: String = Gson().toJson(savedPageList)

        // Updating an existing row rather than inserting again avoids a second row under the same
        // key, which getArticleResponseFromDatabase would ignore because it needs exactly one.
        if (!containsCache(savedPageList.currentPage)) {
            val inserted = saveArticleServiceResponse(inputString, savedPageList.currentPage)
            logDatabase("INSERT", inserted)
        } else {
            val updated = updateArticleServiceResponse(inputString, savedPageList.currentPage)
            logDatabase("UPDATE", updated)
        }
    }

    override suspend fun getSavedArticles(page: Int): ArticlesPageList? {

        // An empty string comes back when there is not exactly one row; Gson returns null for
        // empty input, so the method returns null.
        var listResponse = getArticleResponseFromDatabase(page)
        var result: ArticlesPageList? = null

        try {
            result =
                Gson().fromJson(
                    listResponse,
                    ArticlesPageList::class.java
                )
        } catch (e: JsonSyntaxException) {

        }

        return result
    }


    suspend fun getArticleResponseFromDatabase(page: Int): String {

        val serviceName = "articles2$page"

        val articleResponseCursor: Cursor = withContext(Dispatchers.IO) {
            database.getServiceData(serviceName)
        }

        var articleListResponse = ""

        // Zero rows or several rows both leave the empty string.
        if (articleResponseCursor.count == 1) {
            articleResponseCursor.moveToFirst()
            // Column 2 holds the JSON that saveArticles wrote.
            articleListResponse = articleResponseCursor.getString(2)
        }

        withContext(Dispatchers.IO) { articleResponseCursor.close() }

        return articleListResponse
    }


    suspend fun containsCache(page: Int): Boolean {

        val cursor: Cursor = withContext(Dispatchers.IO) {
            database.getServiceData("articles2$page")
        }

        val containsCache = cursor.count > 0

        cursor.close()

        return containsCache
    }



    suspend fun saveArticleServiceResponse(response: String, currentPage: Int): Boolean {

        return withContext(Dispatchers.IO) {
            return@withContext database.insertServiceData(
                "articles2$currentPage",
                response,
                Util.getCurrentTimestamp()
            )
        }

    }

    suspend fun updateArticleServiceResponse(response: String, currentPage: Int): Boolean {

        return withContext(Dispatchers.IO) {
            return@withContext database.updateService(
                "articles2$currentPage",
                response,
                Util.getCurrentTimestamp()
            )
        }
    }

    /**
     * Only writes a debug log line; a failed insert or update is not passed back to the caller.
     */
    private fun logDatabase(transactionName: String, isSuccessful: Boolean) {
        if (isSuccessful) {
            Log.d("ArticleLocalDataSource", "ARTICLE SERVICE " + transactionName + " SUCCESSFULLY.")
        } else {
            Log.d("ArticleLocalDataSource", "ERROR IN $transactionName ARTICLE SERVICE.")
        }
    }

}
