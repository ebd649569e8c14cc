/*
 * Keeps the star rating the user last chose and saves each change through the repository on the IO
 * dispatcher. A send click maps the current value to a RatingType emitted on ratingLiveData, and
 * an exit click emits Unit on exitLiveData. The first send with a rating of at least 5 is
 * preliminary and sets hasGivenGoodRating, so every later send is final.
 */
package br.com.torlerel.rating.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.torlerel.rating.repository.RatingRepository
import br.com.torlerel.rating.sealedClasses.RatingType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RatingViewModel(private val ratingRepository: RatingRepository) : ViewModel() {

    companion object {
        private const val MAX_RATING = 5
        private const val NO_RATING = 0
    }

    private var hasGivenGoodRating = false
    private var ratingValue = NO_RATING

    private val _ratingLiveData = MutableLiveData<RatingType>()
    val ratingLiveData: LiveData<RatingType>
        get() = _ratingLiveData

    private val _exitLiveData = MutableLiveData<Unit>()
    val exitLiveData: LiveData<Unit>
        get() = _exitLiveData

    fun onExitClicked() {
        _exitLiveData.value = Unit
    }

    fun onRatingChanged(rating: Float) {
        // toInt truncates, so a half-star value such as 4.5 becomes 4 and counts as a bad rating.
        ratingValue = rating.toInt()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ratingRepository.saveRating(ratingValue)
            }
        }
    }

    fun onSendFeedbackClicked() {

        when {
            // Once the flag is set, this wins even if the user has since lowered the rating.
            hasGivenGoodRating -> _ratingLiveData.value = RatingType.FinalGoodRating
            ratingValue == NO_RATING ->
                _ratingLiveData.value = RatingType.NoRating
            ratingValue < MAX_RATING ->
                _ratingLiveData.value = RatingType.BadRating

            // Reached only on the first send with a rating of 5 or more, since the first branch
            // handled the flag being true.
            !hasGivenGoodRating -> {
                hasGivenGoodRating = true
                _ratingLiveData.value = RatingType.PreliminaryGoodRating
            }
            else -> {
            }
        }
    }
}
