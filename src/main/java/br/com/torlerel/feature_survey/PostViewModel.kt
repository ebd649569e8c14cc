/*
 * Keeps a user's in-progress survey answers in memory and sends finished answers through the use
 * case. Answers are SurveyPostUiModel entries keyed by question id, and addResponseOnSurvey keeps
 * at most one entry per question by replacing the old one. The query methods scan those entries by
 * id. A separate list of int ids and a birthday string are held alongside. executePost runs on
 * viewModelScope, hands a non-null result to SurveyFacade and logs failures instead of rethrowing
 * them.
 */
package br.com.torlerel.feature_survey

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.domain.usecase.FetchSurveyUseCase
import br.com.torlerel.feature_survey.postFacade.SurveyFacade
import br.com.torlerel.feature_survey.presentation.model.SurveyPostUiModel

import kotlinx.coroutines.launch

class PostViewModel(
    private val fetchSurveyUseCase: FetchSurveyUseCase,
) : ViewModel() {

    private var _intListLiveData : MutableList<Int> = mutableListOf()
    private var _postStateLiveData : MutableList<SurveyPostUiModel> = mutableListOf()
    private var _birthDay : String = ""

    private fun removeResponse(questionId: Int){
        // Iterates over a snapshot copy so that removing from the live list does not throw
        // ConcurrentModificationException; every entry for the question is removed.
        _postStateLiveData.toList().forEach {  survey ->
            if (survey.surveyQuestion == questionId){
                _postStateLiveData.remove(survey)
            }
        }

    }

    /**
     * Returns a mutable copy of the first matching entry's responses, so edits do not touch the
     * stored answer; an unknown question gives a new empty list.
     */
    fun getListOfSelectedResponses(questionId: Int): MutableList<Int> {
        _postStateLiveData.forEach { survey ->
            if(survey.surveyQuestion == questionId){
                return survey.surveyResponse.toMutableList()
            }
        }
        return mutableListOf()
    }

    fun verifyHaveResponse(questionId:Int):  Boolean{
        _postStateLiveData.forEach { survey ->
            if (survey.surveyQuestion == questionId)
                return true
        }

        return false
    }

    /**
     * True only when an entry exists and its responses are non-empty, so a missing question also
     * yields false.
     */
    fun verifyNullResponse(questionId:Int):  Boolean{
        _postStateLiveData.forEach { survey ->
            if (survey.surveyQuestion == questionId && !survey.surveyResponse.isNullOrEmpty())
                return true
        }

        return false
    }

    /**
     * Exposes the backing list itself, so changes made by callers alter the stored answers
     * directly.
     */
    val postResponse : MutableList<SurveyPostUiModel> get() = _postStateLiveData

    var birthday: String
        set(birthDay) {
            _birthDay = birthDay
        }
        get() = _birthDay

    fun addIdOnListIds(id : Int){
        _intListLiveData.add(id)
    }

    fun removeIdOnListIds(id : Int){
        // Removes only the first occurrence, because the same id can be added more than once.
        _intListLiveData.remove(id)
    }

    fun addResponseOnSurvey(surveyPostResponse : SurveyPostUiModel){
        if (verifyHaveResponse(surveyPostResponse.surveyQuestion)){
            removeResponse(surveyPostResponse.surveyQuestion)
        }

        _postStateLiveData.add(surveyPostResponse)
    }


    fun clearIdList(){
        _intListLiveData.clear()
    }

    val idsList: List<Int>
        get() {
            return _intListLiveData
        }

    /**
     * The request runs on viewModelScope, so it is cancelled if the view model is cleared.
     */
    fun executePost(survey: List<SurveyDataModel>) {
        viewModelScope.launch {
            try {
                val response = fetchSurveyUseCase.executePost(survey)

                response?.let {
                    SurveyFacade.initializeSurveyUpdatePostData(it)
                }
            } catch (ex: Exception) {
                Log.e("survey", ex.toString(), ex)
            }
        }
    }


}
