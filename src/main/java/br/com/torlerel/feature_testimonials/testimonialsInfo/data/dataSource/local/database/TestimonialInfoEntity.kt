package br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The text that introduces the testimonials. One row: saves use id 0, so REPLACE overwrites it.
 */
@Entity(tableName = "testimonials_info")
data class TestimonialInfoEntity(
    @PrimaryKey
    val id: Int = 0,
    val testimonialsInfo: String
)
