/*
 * Describes one sound entry for the relaxing-environment main screen. kotlinx.serialization maps
 * it from snake_case JSON keys, and it travels between Android components as a Parcelable. Integer
 * premium and new flags become booleans when an instance is built.
 */
package br.com.torlerel.feature_relaxing_environment.main.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class RelaxingEnvironmentMainSoundsUiModel(
    val id: Int,
    val name: String,
    val description: String,
    val image: String,
    @SerialName("big_image") val bigImage: String,
    @SerialName("premium") val premiumAudio: Int,
    @SerialName("new") val newBadge: Int,
    val order: Int,
    @SerialName("sound_url") val soundUrl: String,
    val type: String,
    @SerialName("small_image") val smallImage: String?
) : Parcelable {
    // Derived from the badge flags; not written to the Parcel.
    @IgnoredOnParcel
    @SerialName("isNew")
    val isNew: Boolean = (newBadge == 1)

    /**
     * True only when premiumAudio is exactly 1, so a value of 0 or 2 gives false.
     */
    @IgnoredOnParcel
    val isPremium: Boolean = (premiumAudio == 1)
}
