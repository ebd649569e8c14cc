/*
 * Returns the repository's install referrer, which may be null; it needs no input, so any params
 * value, null included, is ignored.
 */
package br.com.torlerel.account.base.usecase

import br.com.torlerel.account.base.repository.BaseAccountRepository
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class InstallReferrerUseCase(
    private val repository: BaseAccountRepository
) : UseCase<Unit, String?> {

    override suspend fun execute(params: Unit?): DataState<String?> =
        repository.fetchInstallReferrer()

}
