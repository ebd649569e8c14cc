/*
 * Keeps the testimonials list on the device in two places: the entities go through the DAO, while
 * the last cache time is a single long in shared preferences. Every call switches to the IO
 * dispatcher, so callers may invoke them from the main thread. Saving the list and saving its time
 * are separate calls, so a caller must make both for them to agree.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local

import android.content.SharedPreferences

import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database.TestimonialEntity
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database.TestimonialsDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TestimonialsListLocalDataSourceImpl(
    private val testimonialsDao: TestimonialsDao,
    private val sharedPreferences: SharedPreferences
) : TestimonialsListLocalDataSource {

    private companion object {
        const val CACHE_TIME_DEFAULT_VALUE = 0L
        const val LAST_CACHE_TIME_KEY = "last_cache_time_key"
    }

    override suspend fun saveTestimonials(testimonials: List<TestimonialEntity>) {
        withContext(Dispatchers.IO) {
            testimonialsDao.saveAll(testimonials)
        }
    }

    override suspend fun fetchTestimonials(): List<TestimonialEntity> =
        withContext(Dispatchers.IO) {
            testimonialsDao.fetchAll()
        }

    override suspend fun saveCacheTime(cacheTime: Long) {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit().putLong(LAST_CACHE_TIME_KEY, cacheTime).apply()
        }
    }

    override suspend fun fetchLastCacheTime(): Long =
        withContext(Dispatchers.IO) {
            // Returns 0 when no time has been saved yet.
            sharedPreferences.getLong(LAST_CACHE_TIME_KEY, CACHE_TIME_DEFAULT_VALUE)
        }
}
