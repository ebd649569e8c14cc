/*
 * Retrofit endpoints for inspiration content. Each returns a Call that does nothing until it is
 * executed or enqueued.
 */
package br.com.torlerel.service;

import br.com.torlerel.entity.ArticlesEntity;
import br.com.torlerel.entity.InspirationEntity;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The inspiration content: quotes and articles.
 */
public interface InspirationService {

    @GET("inspirations")
    Call<InspirationEntity> inspiration();

    @GET("articles")
    Call<ArticlesEntity> articles();
}
