/*
 * Suspending local storage contract for testimonials info: a last-cache timestamp kept alongside
 * the cached info entity.
 */
package br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local

import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database.TestimonialInfoEntity

interface TestimonialsInfoLocalDataSource {

    suspend fun saveCacheTime(cacheTime: Long)
    suspend fun fetchLastCacheTime(): Long?

    suspend fun fetchTestimonialsInfo(): TestimonialInfoEntity
    suspend fun saveTestimonialsInfo(testimonialsInfo: TestimonialInfoEntity)
}
