package br.com.torlerel.feature_testimonials.testimonialsList.domain.model

/**
 * A testimonial as the screens get it; [type] is still the stored text, "text" or "video".
 */
data class TestimonialDomainModel(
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
