/*
 * Reads the stored testimonials and maps each row to a domain model, keeping the data source's
 * order. Any exception from the read or the mapping becomes an error result through the shared
 * extension; otherwise the list is wrapped as a success.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.domain.usecase

import br.com.torlerel.app_common.domain.UseCase
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_util.extensionFunction.toGenericErrorResult
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.TestimonialsListLocalDataSource
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database.TestimonialEntity
import br.com.torlerel.feature_testimonials.testimonialsList.domain.model.TestimonialDomainModel

/**
 * Reads the stored testimonials. The result is populated even when none are stored (the screen
 * then shows its empty state); a failed read is an error.
 */
class FetchTestimonialsUseCase(
    private val localDataSource: TestimonialsListLocalDataSource
) : UseCase<Unit, List<TestimonialDomainModel>> {

    override suspend fun execute(params: Unit): GenericResult<List<TestimonialDomainModel>> =
        try {
            val testimonials = localDataSource.fetchTestimonials().map { it.toDomainModel() }
            // No empty variant is chosen here: zero rows still give Populated with an empty list,
            // and the screen decides what to show.
            GenericResult.Success(GenericSuccessResult.Populated(testimonials))
        } catch (exception: Exception) {
            exception.toGenericErrorResult()
        }

    /**
     * Copies every field unchanged; type stays the stored string and is not turned into a typed
     * value here.
     */
    private fun TestimonialEntity.toDomainModel() = TestimonialDomainModel(
        id = id,
        type = type,
        userName = userName,
        userImage = userImage,
        userInfo = userInfo,
        userText = userText,
        videoImage = videoImage,
        videoUrl = videoUrl,
        order = order,
        status = status
    )
}
