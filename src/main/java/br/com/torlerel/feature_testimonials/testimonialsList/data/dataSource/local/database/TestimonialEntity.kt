package br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored testimonial. [type] is "text" or "video"; the video fields are empty for a text one.
 */
@Entity(tableName = "testimonials")
data class TestimonialEntity(
    @PrimaryKey
    val id: Int,
    val type: String,
    val userName: String,
    val userImage: String,
    val userInfo: String,
    val userText: String,
    val videoImage: String,
    val videoUrl: String,
    val order: Int,
    val status: Int
)
