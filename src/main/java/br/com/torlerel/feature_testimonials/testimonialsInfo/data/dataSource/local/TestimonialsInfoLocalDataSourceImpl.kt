/*
 * Keeps testimonials info in two places: the cache timestamp in SharedPreferences under one key,
 * and the info entity through the Room DAO. Each method switches to Dispatchers.IO, so callers may
 * invoke it from the main thread.
 */
package br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local

import android.content.SharedPreferences
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database.TestimonialInfoEntity
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database.TestimonialsInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TestimonialsInfoLocalDataSourceImpl(
    private val testimonialsInfoDao: TestimonialsInfoDao,
    private val sharedPreferences: SharedPreferences
) : TestimonialsInfoLocalDataSource {

    private companion object {
        const val LAST_CACHE_TIME_KEY = "last_cache_time_key"
        /**
         * Returned when no time was ever saved, so fetchLastCacheTime yields 0 instead of null
         * despite its nullable type.
         */
        const val CACHE_TIME_DEFAULT_VALUE = 0L
    }

    override suspend fun saveCacheTime(cacheTime: Long) {
        withContext(Dispatchers.IO) {
            // apply writes to disk asynchronously; later reads in this process already see the new
            // value.
            sharedPreferences.edit().putLong(LAST_CACHE_TIME_KEY, cacheTime).apply()
        }
    }

    override suspend fun fetchLastCacheTime(): Long? {
        return withContext(Dispatchers.IO) {
            sharedPreferences.getLong(LAST_CACHE_TIME_KEY, CACHE_TIME_DEFAULT_VALUE)
        }
    }

    override suspend fun fetchTestimonialsInfo(): TestimonialInfoEntity {
        return withContext(Dispatchers.IO) {
            testimonialsInfoDao.fetch()
        }
    }

    override suspend fun saveTestimonialsInfo(testimonialsInfo: TestimonialInfoEntity) {
        withContext(Dispatchers.IO) {
            testimonialsInfoDao.save(testimonialsInfo)
        }
    }
}
