/*
 * Retrofit description of the diary API; add, update and delete all post form-encoded fields to
 * the same "diary/edit" path, told apart by which fields are sent, while the GET returns the whole
 * list.
 */
package br.com.torlerel.service;

import br.com.torlerel.entity.Feed;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DiaryService {

    @POST("diary/edit")
    @FormUrlEncoded
    Call<Feed> addDiaryPost(@Field("text") String text, @Field("created_at") String createdAt);

    /**
     * Carries post_id instead of created_at, which is what separates an edit from a new post on
     * the shared path.
     */
    @POST("diary/edit")
    @FormUrlEncoded
    Call<Feed> updateDiaryPost(@Field("text") String text, @Field("post_id") int post_id);

    /**
     * A delete sends no text, only the id and a deletion timestamp.
     */
    @POST("diary/edit")
    @FormUrlEncoded
    Call<Feed> deleteDiaryPost(@Field("post_id") int post_id, @Field("deleted_at")String deleted_at);

    @GET("diary")
    Call<ArrayList<Feed>> getDiaryPost();




}
