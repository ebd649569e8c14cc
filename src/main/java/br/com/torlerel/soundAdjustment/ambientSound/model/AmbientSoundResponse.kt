/*
 * Gson-mapped ambient sound entry whose default values let a no-argument instance act as the blank
 * placeholder that GetAmbientSoundUseCase puts first in its list.
 */
package br.com.torlerel.soundAdjustment.ambientSound.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AmbientSoundResponse : Serializable {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("new")
    var new: Int = 0

    @SerializedName("order")
    var order: Int = 0

    @SerializedName("premium")
    var premium: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("sound_url")
    var soundUrl: String = ""
}
