/*
 * Retrofit interface that sends the event type and timestamp as form fields in a POST to
 * gympass/event.
 */
package br.com.torlerel.gympass.data.dataSource.remote

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GympassApi {

    @FormUrlEncoded
    @POST("gympass/event")
    suspend fun postGympassEvent(
        @Field("event_type") eventType: String,
        @Field("timestamp") timestamp: String
    )
}
