/*
 * Retrofit interface that posts a form-encoded event_type field to gympass/event and returns the
 * raw response body.
 */
package br.com.torlerel.service

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GympassService {
    @FormUrlEncoded
    @POST("gympass/event")
    fun gympassEvent(
            @Field("event_type") eventType: String
    ): Call<ResponseBody>
}
