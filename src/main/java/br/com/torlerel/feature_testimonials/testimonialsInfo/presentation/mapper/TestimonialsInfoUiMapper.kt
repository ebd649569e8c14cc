/*
 * Maps the domain model to the UI model by copying its single text field unchanged, with no
 * formatting or checks.
 */
package br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.mapper

import br.com.torlerel.feature_testimonials.testimonialsInfo.domain.model.TestimonialsInfoDomainModel
import br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.model.TestimonialsInfoUiModel

fun TestimonialsInfoDomainModel.toTestimonialsInfoUiModel() =
    TestimonialsInfoUiModel(testimonialsInfo = testimonialsInfo)
