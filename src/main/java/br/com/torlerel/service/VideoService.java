/*
 * Retrofit endpoint for the video list, relative to the base URL.
 */
package br.com.torlerel.service;

import java.util.List;

import br.com.torlerel.entity.VideoEntity;
import retrofit2.Call;
import retrofit2.http.GET;

public interface VideoService {

    @GET("videos")
    Call<List<VideoEntity>> videos();
}
