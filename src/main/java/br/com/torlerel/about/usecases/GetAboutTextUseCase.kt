/*
 * Fetches the about text through the repository and wraps it in a DataState, choosing the source
 * from the request.
 */
package br.com.torlerel.about.usecases

import br.com.torlerel.about.repository.AboutRepository
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class GetAboutTextUseCase(
    private val aboutRepository: AboutRepository
): UseCase<AboutTextRequest?, DataState<String>> {

    override suspend fun execute(params: AboutTextRequest?): DataState<String> {
        // Without a request or a connection, fall back to the cached text
        val aboutText = if (params == null || params.connected.not()) {
            aboutRepository.getCachedAboutText()
        } else {
            // A connected request can still get cached text, because AboutRepositoryImpl checks
            // its local cache first.
            aboutRepository.getAboutText(params.currentLanguage)
        }

        // Blank text from either path, including whitespace only, maps to Empty rather than
        // Success.
        return if (aboutText.isNotBlank()) {
            DataState.Success(aboutText)
        } else {
            DataState.Empty
        }
    }
}
