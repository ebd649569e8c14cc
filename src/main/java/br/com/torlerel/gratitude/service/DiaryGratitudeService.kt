/*
 * Declares Retrofit endpoints for diary posts and the localized gratitude info text. The add,
 * update and delete calls share one form POST endpoint and differ only in which fields they send.
 */
package br.com.torlerel.gratitude.service

import br.com.torlerel.entity.Feed

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DiaryGratitudeService {
    /**
     * Fetches diary entries as a list of Feed items.
     */
    @GET("diary")
    fun diaryPost(): Call<ArrayList<Feed>>

    @FormUrlEncoded
    @POST("diary/edit")
    fun addDiaryPost(
        @Field("text") diarytext: String,
        @Field("created_at") created_at: String
    ): Call<Feed>

    @FormUrlEncoded
    @POST("diary/edit")
    fun updateDiaryPost(
        @Field("text") diarytext: String,
        @Field("post_id") post_id: Int
    ): Call<Feed>

    @FormUrlEncoded
    @POST("diary/edit")
    fun deleteDiaryPost(
        @Field("post_id") post_id: Int,
        @Field("deleted_at") deleted_at: String
    ): Call<Feed>

    /**
     * Retrofit appends locale to the fixed key query in this path.
     */
    @GET("language-lines?key=diary-info")
    suspend fun getGratitudeInfoText(
        @Query("locale") localeLanguage: String
    ): Response<String>
}
