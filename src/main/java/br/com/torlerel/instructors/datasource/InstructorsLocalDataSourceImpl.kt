/*
 * Caches the instructor list in SharedPreferences as Gson JSON, with a save timestamp stored
 * beside it. isCacheValid requires both the list key and a stamp less than one day old, and
 * loadInstructors parses the stored JSON back on the IO dispatcher.
 */
package br.com.torlerel.instructors.datasource

import android.content.SharedPreferences
import br.com.torlerel.entity.Instructor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstructorsLocalDataSourceImpl(private val sharedPreferences: SharedPreferences) : InstructorsLocalDataSource {

    override suspend fun loadInstructors(): ArrayList<Instructor> = withContext(Dispatchers.IO) {
        val json: String? = sharedPreferences.getString(INSTRUCTORS_KEY, "")
        // TypeToken keeps the element type so Gson builds Instructor objects instead of untyped
        // maps.
        val listType: Type = TypeToken.getParameterized(ArrayList::class.java, Instructor::class.java).type

        // A missing or empty entry yields an empty list without parsing.
        if (json.isNullOrEmpty()) {
            ArrayList()
        } else {
            Gson().fromJson(json, listType)
        }
    }

    /**
     * The list and its timestamp go into one edit, so a saved list always carries its stamp; apply
     * writes asynchronously.
     */
    override suspend fun saveInstructors(instructors: ArrayList<Instructor>) {
        sharedPreferences
            .edit()
            .putString(INSTRUCTORS_KEY, Gson().toJson(instructors))
            .putLong(INSTRUCTORS_CACHE_TIME, System.currentTimeMillis())
            .apply()
    }

    /**
     * For example, a stamp exactly 86,400,000 ms old counts as expired because the comparison is
     * inclusive.
     */
    private fun isCacheStoredMoreThanOneDay(now: Long, cacheTime: Long): Boolean {
        val difference = (now - cacheTime)

        return difference >= TIME_CACHE_VALID
    }

    override suspend fun isCacheValid(): Boolean {
        val hasCache = sharedPreferences.contains(INSTRUCTORS_KEY)
        // A missing stamp reads as 0, so the age spans the whole epoch and the cache counts as
        // expired.
        val instructorsCacheTime = sharedPreferences.getLong(INSTRUCTORS_CACHE_TIME, 0)
        val calendar = Calendar.getInstance()
        val currentTimeMillis = calendar.timeInMillis

        return hasCache && !isCacheStoredMoreThanOneDay(currentTimeMillis, instructorsCacheTime)
    }
}

private const val INSTRUCTORS_KEY = "INSTRUCTORS_KEY"
private const val INSTRUCTORS_CACHE_TIME = "INSTRUCTORS_CACHE_TIME"
private const val TIME_CACHE_VALID: Long = 24L * 60 * 60 * 1000
