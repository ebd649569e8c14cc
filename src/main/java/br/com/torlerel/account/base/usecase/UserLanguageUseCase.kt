/*
 * Returns the user's language from the repository; params carries nothing and is ignored, so every
 * call reaches the repository.
 */
package br.com.torlerel.account.base.usecase

import br.com.torlerel.account.base.repository.BaseAccountRepository
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class UserLanguageUseCase(private val repository: BaseAccountRepository) : UseCase<Unit, String> {
    override suspend fun execute(params: Unit?): DataState<String> =
        repository.fetchUserLanguage()
}
