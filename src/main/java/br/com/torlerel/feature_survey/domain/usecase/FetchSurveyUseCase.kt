/*
 * Exposes three survey operations by delegating each one directly to SurveyRepository, with no
 * mapping or checks. One fetches domain surveys wrapped in a GenericResult, one posts data-model
 * surveys and returns Ints, and one posts a list of Ints as an update.
 */
package br.com.torlerel.feature_survey.domain.usecase

import br.com.torlerel.app_common.domain.UseCase
import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.data.repository.SurveyRepository
import br.com.torlerel.feature_survey.domain.model.SurveyDomainModel

class FetchSurveyUseCase(
    private val repository: SurveyRepository
) : UseCase<Unit, GenericResult<List<SurveyDomainModel>>> {
    override suspend fun execute(params: Unit): GenericResult<List<SurveyDomainModel>> {
        return repository.fetchSurvey()
    }
    /**
     * Returns the repository's Int list unchanged.
     */
    suspend fun executePost(surveyList: List<SurveyDataModel>) : List<Int>{
        return repository.postSurvey(surveyList)
    }

    suspend fun executePostUpdate(surveys: List<Int>) {
        repository.postSurveyUpdate(surveys)
    }
}
