/*
 * Holds a list of survey Ints in a process-wide singleton and later sends it through the
 * Koin-injected FetchSurveyUseCase on a background coroutine. initializeSurveyUpdatePostData must
 * be called first, or surveyUpdatePostData does nothing.
 */
package br.com.torlerel.feature_survey.postFacade

import android.util.Log
import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.domain.usecase.FetchSurveyUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SurveyFacade : KoinComponent {

    private var surveyPostData: List<SurveyDataModel>? = null
    private var surveyUpdatePostData: List<Int>? = null

    private var surveyPostBirthDay: String? = null

    private val fetchSurveyUseCase: FetchSurveyUseCase by inject()


    fun initializeSurveyUpdatePostData(surveys : List<Int>){
        surveyUpdatePostData = surveys
    }

    fun surveyUpdatePostData(){
        surveyUpdatePostData?.let {surveys->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    fetchSurveyUseCase.executePostUpdate(surveys)
                } catch (e: Exception) {
                    // Failures are only logged, never rethrown.
                    Log.e("survey",e.toString(),e)
                }
            }
        }
    }
}
