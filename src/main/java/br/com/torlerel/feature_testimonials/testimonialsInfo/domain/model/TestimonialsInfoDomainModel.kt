package br.com.torlerel.feature_testimonials.testimonialsInfo.domain.model

/**
 * The text that introduces the testimonials (HTML).
 */
data class TestimonialsInfoDomainModel(
    val testimonialsInfo: String
)
