package br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Blocking calls (this build's Room processor cannot read suspend functions' Kotlin 2.2
 * metadata); TestimonialsInfoLocalDataSourceImpl calls them on Dispatchers.IO.
 */
@Dao
interface TestimonialsInfoDao {

    /** Room returns null when nothing is stored yet, whatever the declared type. */
    @Query("SELECT * FROM testimonials_info LIMIT 1")
    fun fetch(): TestimonialInfoEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(testimonialsInfo: TestimonialInfoEntity)
}
