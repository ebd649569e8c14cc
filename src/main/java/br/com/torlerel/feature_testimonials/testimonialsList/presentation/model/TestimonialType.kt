/*
 * Closed set of two singleton testimonial kinds, matched exhaustively by when.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.presentation.model

sealed class TestimonialType {
    object Video: TestimonialType()
    object Text: TestimonialType()
}
