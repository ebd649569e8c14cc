/*
 * Declares the local store for the testimonials list: the saved entities plus the time of the last
 * cache write, each read and written through suspend calls.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local

import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database.TestimonialEntity

interface TestimonialsListLocalDataSource {
    suspend fun fetchLastCacheTime(): Long
    suspend fun saveCacheTime(cacheTime: Long)
    suspend fun saveTestimonials(testimonials: List<TestimonialEntity>)
    suspend fun fetchTestimonials(): List<TestimonialEntity>
}
