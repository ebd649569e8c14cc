/*
 * Retrofit form POST of an event type and a timestamp to partners/event, relative to the
 * configured base URL.
 */
package br.com.torlerel.partnerHelper.data.dataSource.remote

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PartnerApi {
    @FormUrlEncoded
    @POST("partners/event")
    suspend fun postGympassEvent(
        @Field(value = "event_type") eventType: String,
        @Field(value = "timestamp") timestamp: String,
    )
}
