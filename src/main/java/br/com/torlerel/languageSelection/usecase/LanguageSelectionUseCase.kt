package br.com.torlerel.languageSelection.usecase

import br.com.torlerel.account.helper.AccountConstants.LANGUAGE_KEY
import br.com.torlerel.account.initialSetup.usecase.SaveConfigurationRequest
import br.com.torlerel.account.initialSetup.usecase.SaveConfigurationUseCase
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

/**
 * Stores the chosen language as "app_language" in the configurations file, the setting the
 * screens read to pick their language.
 */
class LanguageSelectionUseCase(
    private val saveConfigurationUseCase: SaveConfigurationUseCase
) : UseCase<LanguageSelectionRequest, Unit> {

    override suspend fun execute(params: LanguageSelectionRequest?): DataState<Unit> =
        params?.let {
            saveConfigurationUseCase.execute(SaveConfigurationRequest(LANGUAGE_KEY, it.language))
        } ?: DataState.Empty
}
