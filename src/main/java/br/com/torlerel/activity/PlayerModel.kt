/*
 * Holds one player's color, voice name and ambient sound name as mutable fields.
 */
package br.com.torlerel.activity

data class PlayerModel(
    var hexColor: String,
    var voiceName: String,
    var ambientSoundName: String
)
