/*
 * Converts testimonial domain models into UI models one to one, keeping their order. Every field
 * passes through unchanged except type, which is turned from its string form into a
 * TestimonialType.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.presentation.mapper

import br.com.torlerel.feature_testimonials.testimonialsList.domain.model.TestimonialDomainModel
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.model.TestimonialType
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.model.TestimonialUiModel

private const val TESTIMONIAL_TEXT_TYPE = "text"
private const val TESTIMONIAL_VIDEO_TYPE = "video"

// Unknown types fall back to video
private fun getTestimonialType(testimonialType: String): TestimonialType {
    // Matching is exact and case-sensitive, so "Text" or "TEXT" would not match and would map to
    // Video.
    return when (testimonialType) {
        TESTIMONIAL_TEXT_TYPE -> TestimonialType.Text
        TESTIMONIAL_VIDEO_TYPE -> TestimonialType.Video
        else -> TestimonialType.Video
    }

}


/**
 * An empty input gives an empty list.
 */
fun List<TestimonialDomainModel>.toTestimonialsListUiModel(): List<TestimonialUiModel> =
    map {
        TestimonialUiModel(
            id = it.id,
            type = getTestimonialType(it.type),
            userName = it.userName,
            userImage = it.userImage,
            userInfo = it.userInfo,
            userText = it.userText,
            videoImage = it.videoImage,
            videoUrl = it.videoUrl,
            order = it.order,
            status = it.status
        )
    }
