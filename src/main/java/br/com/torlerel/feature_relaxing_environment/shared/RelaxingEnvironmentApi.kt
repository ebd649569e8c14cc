/*
 * Retrofit interface with two suspend GET calls: one returns the sound list as response models,
 * the other returns info text as a String.
 */
package br.com.torlerel.feature_relaxing_environment.shared

import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.model.RelaxingEnvironmentResponse
import retrofit2.http.GET

interface RelaxingEnvironmentApi {
    @GET("sounds")
    suspend fun fetchSounds(): List<RelaxingEnvironmentResponse>

    @GET("language-lines?key=ambienterx-info")
    suspend fun fetchInfo(): String
}
