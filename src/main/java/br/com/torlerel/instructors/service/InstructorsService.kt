/*
 * Retrofit API with a suspending GET on the relative path instructors, which returns the raw
 * response.
 */
package br.com.torlerel.instructors.service

import br.com.torlerel.entity.Instructor
import retrofit2.Response
import retrofit2.http.GET

interface InstructorsService {
    @GET("instructors")
    suspend fun instructors(): Response<ArrayList<Instructor>>
}
