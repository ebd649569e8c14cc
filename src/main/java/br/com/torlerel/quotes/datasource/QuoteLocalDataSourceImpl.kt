/*
 * Stores each page of quotes in a database row whose key is "inspirations" followed by the page
 * number, together with the page's JSON and a timestamp. saveQuotes marks the page as cache,
 * serializes it with Gson, and then inserts or updates the row depending on whether the key
 * already exists. isCacheValid reads the timestamp column and loadQuotes reads the JSON column.
 * All three public methods build the same key, so a page is found only under the number it was
 * saved with. Database calls run on the IO dispatcher, and each method closes its cursor once it
 * has read it.
 */
package br.com.torlerel.quotes.datasource

import android.database.Cursor
import android.util.Log

import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.helper.Util
import br.com.torlerel.quotes.model.QuotePageList

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val INSERT_LOG_TAG = "INSERT"
private const val UPDATED_LOG_TAG = "UPDATE"

private const val CACHE_HOUR_VALID = 24
private const val DATA_STORED_CURSOR_POSITION = 2
private const val TIMESTAMP_SERVICE_RESPONSE_POSITION = 3

private const val TAG = "QuoteLocalDataSource"

class QuoteLocalDataSourceImpl(private val database: DatabaseHelper): QuoteLocalDataSource {

    override suspend fun saveQuotes(quotePageList: QuotePageList) {
        // The copy sets isCache on the stored JSON only, so a page loaded later reports itself as
        // cached while the caller's object keeps its own flag.
        val quotesToSave: String = Gson().toJson(quotePageList.copy(isCache = true))
        val page: Int = quotePageList.currentPage

        // Inserting only when no row exists keeps one row per page key, and
        // getQuoteResponseFromDatabase relies on that because it reads the JSON only when exactly
        // one row matches.
        if (!containsQuoteCacheStored(page)) {
            val response = saveQuoteServiceResponse(quotesToSave, page)
            logDatabase("INSERT", response)
        } else {
            val response = updateQuoteServiceResponse(quotesToSave, page)
            logDatabase("UPDATE", response)
        }
    }

    private suspend fun containsQuoteCacheStored(page: Int): Boolean {
        return withContext(Dispatchers.IO) {
            val cursor: Cursor = withContext(Dispatchers.IO) {
                database.getServiceData("inspirations" + page)
            }

            // Any matching row counts, so two rows for one key would still lead to an update
            // rather than another insert.
            val stored = cursor.count > 0

            cursor.close()

            stored
        }
    }

    private suspend fun updateQuoteServiceResponse(quotesToSave: String, page: Int): Boolean {
        return withContext(Dispatchers.IO) {
            database.updateService(
                    "inspirations" + page, quotesToSave, Util.getCurrentTimestamp()
            ).also {
                logDatabase("UPDATE", it)
            }
        }
    }

    private suspend fun saveQuoteServiceResponse(quotesToSave: String, page: Int): Boolean {
        return withContext(Dispatchers.IO) {
            database.insertServiceData(
                    "inspirations" + page, quotesToSave, Util.getCurrentTimestamp()
            ).also {
                logDatabase("INSERT", it)
            }
        }
    }

    /**
     * Returns false when no row exists for the page, so a page that was never saved is never
     * treated as valid.
     */
    override suspend fun isCacheValid(page: Int): Boolean {
        var valid = false
        val cursor: Cursor = withContext(Dispatchers.IO) {
            database.getServiceData("inspirations" + page)
        }
        if (cursor.count > 0) {
            cursor.moveToFirst()
            // Column 3 holds the timestamp of the stored entry; it stays valid for 24 hours
            val hours: Long = Util.getHours(cursor.getString(3))
            // The limit is inclusive. For example, an entry stored 24 hours ago is still valid,
            // while one stored 30 hours ago gives 30 > 24 and is invalid.
            valid = hours <= 24L
        }
        cursor.close()
        return valid
    }

    /**
     * Malformed stored JSON is caught and turned into null, so callers must handle a missing page
     * as well as a parsed one.
     */
    override suspend fun loadQuotes(page: Int): QuotePageList? {
        val quotesJson = getQuoteResponseFromDatabase(page)

        return try {
            Gson().fromJson(quotesJson, QuotePageList::class.java)
        } catch (exc: JsonSyntaxException) {
            null
        }
    }

    private suspend fun getQuoteResponseFromDatabase(page: Int): String {
        val cursor: Cursor
        var quotesJson = ""

        cursor = withContext(Dispatchers.IO) {
            database.getServiceData("inspirations" + page)
        }

        // With zero matching rows, or more than one, the JSON stays empty instead of picking one
        // row.
        if (isSingleResourceStored(cursor)) {
            cursor.moveToFirst()
            // Column 2 holds the stored JSON data
            quotesJson = cursor.getString(2)
        }

        withContext(Dispatchers.IO) {
            cursor.close()
        }

        return quotesJson
    }

    /**
     * This requires exactly one row, which is stricter than the count > 0 check used by
     * containsQuoteCacheStored and isCacheValid.
     */
    private fun isSingleResourceStored(cursor: Cursor) = cursor.count == 1

    /**
     * Writes a debug line whose wording depends on whether the database helper reported success
     * for the named operation.
     */
    private fun logDatabase(transactionName: String, isSuccessful: Boolean) {
        if (isSuccessful) {
            Log.d("QuoteLocalDataSource", "INSPIRATION SERVICE $transactionName SUCCESSFULLY.")
        } else {
            Log.d("QuoteLocalDataSource", "ERROR IN $transactionName INSPIRATION SERVICE.")
        }
    }
}
