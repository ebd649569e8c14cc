/*
 * Holds the one text string that the testimonials info screen shows.
 */
package br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.model

data class TestimonialsInfoUiModel(
    val testimonialsInfo: String
)
