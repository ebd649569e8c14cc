/*
 * Reads the description screen's texts, its color-change flag and its color strings from the
 * argument bundle by fixed keys.
 */
package br.com.torlerel.feature_pre_player.descriptionScreen.presentation

import android.os.Bundle
import androidx.lifecycle.ViewModel

class DescriptionViewModel(private val arguments: Bundle?) : ViewModel() {

    fun getTitleText(): String {
        // A null bundle or a missing key gives an empty string, so the view shows blank text
        // instead of failing.
        return arguments?.getString("DescriptionTitle") ?: ""
    }

    fun getDescriptionText(): String {
        return arguments?.getString("DescriptionText") ?: ""
    }

    fun isColorChangesNeeded(): Boolean {
        return arguments?.getBoolean("IsColorChangeNeeded") ?: false
    }

    fun getTitleTextColor(): String? {
        // The color getters return null when the value is absent; the fragment parses them only
        // when the flag is true.
        return arguments?.getString("TitleTextColor")
    }

    fun getDescriptionTextColor(): String? {
        return arguments?.getString("DescriptionTextColor")
    }

    fun getContainerColor(): String? {
        return arguments?.getString("DescriptionContainerColor")
    }

}
