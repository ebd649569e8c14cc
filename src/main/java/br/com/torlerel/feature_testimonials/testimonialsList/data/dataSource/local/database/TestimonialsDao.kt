package br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Blocking calls (this build's Room processor cannot read suspend functions' Kotlin 2.2
 * metadata); TestimonialsListLocalDataSourceImpl calls them on Dispatchers.IO.
 */
@Dao
interface TestimonialsDao {

    /** The stored testimonials in their server order. */
    @Query("SELECT * FROM testimonials ORDER BY `order`")
    fun fetchAll(): List<TestimonialEntity>

    /** A testimonial whose id is already stored replaces it. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(testimonials: List<TestimonialEntity>)
}
