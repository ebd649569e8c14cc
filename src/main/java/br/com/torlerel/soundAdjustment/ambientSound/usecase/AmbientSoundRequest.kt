/*
 * Use case parameters; connected defaults to true, and GetAmbientSoundUseCase never reads it.
 */
package br.com.torlerel.soundAdjustment.ambientSound.usecase

class AmbientSoundRequest(val connected: Boolean = true)
