package br.com.torlerel.account.initialSetup.usecase

import br.com.torlerel.account.initialSetup.datasource.InitialSetupLocalDataSource
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class SaveBooleanToUserDefaultUseCase(
    private val localDataSource: InitialSetupLocalDataSource
) : UseCase<SaveBooleanToUserDefaultRequest, Unit> {

    /**
     * A null request saves nothing and gives DataState.Empty; a failed write gives an Error
     * without a message.
     */
    override suspend fun execute(params: SaveBooleanToUserDefaultRequest?): DataState<Unit> {
        params ?: return DataState.Empty
        return try {
            localDataSource.saveBooleanToUserDefaults(params)
            DataState.Success(Unit)
        } catch (e: Exception) {
            DataState.Error()
        }
    }
}
