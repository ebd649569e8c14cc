/*
 * Retrofit endpoint that GETs practices-sounds relative to the client's base URL, wrapping the
 * list in a Response.
 */
package br.com.torlerel.soundAdjustment.ambientSound.service

import br.com.torlerel.soundAdjustment.ambientSound.model.AmbientSoundResponse
import retrofit2.Response
import retrofit2.http.GET

interface AmbientSoundService {
    @GET("practices-sounds")
    suspend fun ambientSound(): Response<List<AmbientSoundResponse>>
}
