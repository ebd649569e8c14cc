package br.com.torlerel.account.initialSetup.usecase

import br.com.torlerel.account.initialSetup.datasource.InitialSetupLocalDataSource
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class SaveInstallReferrerUseCase(
    private val localDataSource: InitialSetupLocalDataSource
) : UseCase<SaveInstallReferrerRequest, Unit> {

    /**
     * A null request saves nothing and gives DataState.Empty; a failed write gives an Error
     * without a message.
     */
    override suspend fun execute(params: SaveInstallReferrerRequest?): DataState<Unit> {
        params ?: return DataState.Empty
        return try {
            localDataSource.saveInstallReferrer(params)
            DataState.Success(Unit)
        } catch (e: Exception) {
            DataState.Error()
        }
    }
}
