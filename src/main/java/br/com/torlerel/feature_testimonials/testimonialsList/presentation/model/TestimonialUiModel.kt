/*
 * Immutable display data for one testimonial, with the video fields present whatever its type.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.presentation.model

/**
 * Data class equality compares every field, order and status included.
 */
data class TestimonialUiModel(
    val id: Int,
    val type: TestimonialType,
    val userName: String,
    val userImage: String,
    val userInfo: String,
    val userText: String,
    val videoImage: String,
    val videoUrl: String,
    val order: Int,
    val status: Int
)
