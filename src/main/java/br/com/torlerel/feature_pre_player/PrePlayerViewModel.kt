/*
 * Holds the pre-player screen's favorite flag and selected voice as observable state. Writes go
 * through the two setters into private mutable holders, while observers only see the read-only
 * LiveData views.
 */
package br.com.torlerel.feature_pre_player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.torlerel.app_common.domain.models.VoiceOptions

class PrePlayerViewModel : ViewModel() {

    private val favoriteMutableLiveData = MutableLiveData<Boolean>()
    val favoriteLiveData: LiveData<Boolean> = favoriteMutableLiveData

    private val voiceSelectedMutableLiveData = MutableLiveData<VoiceOptions>()
    val voiceSelectedLiveData: LiveData<VoiceOptions> = voiceSelectedMutableLiveData

    fun setFavoriteData(favorite: Boolean) {
        // Assigning value must happen on the main thread, and active observers receive the new
        // value at once.
        this.favoriteMutableLiveData.value = favorite
    }

    fun setVoiceSelectedData(voiceSelected: VoiceOptions) {
        this.voiceSelectedMutableLiveData.value = voiceSelected
    }

}
