/*
 * Domain entry point for the server time: it takes no input (Unit) and returns the repository's
 * GenericResult unchanged, so Empty and error outcomes reach the caller exactly as the repository
 * built them.
 */
package br.com.torlerel.app_util.serverTime.domain.useCase

import br.com.torlerel.app_common.domain.UseCase
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_util.serverTime.data.repository.ServerTimeRepository
import br.com.torlerel.app_util.serverTime.domain.model.ServerTimeDomainModel

class FetchServerTimeUseCase(private val repository:ServerTimeRepository):UseCase<Unit,ServerTimeDomainModel> {

    override suspend fun execute(params: Unit): GenericResult<ServerTimeDomainModel> =
        repository.fetchServerTime()
}
