package br.com.torlerel.service;

import java.util.List;

import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.PracticesEntity;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The practice catalogue and the practice log.
 */
public interface PracticeService {

    /**
     * The programs with their steps and practices, with the account's progress.
     */
    @GET("practices")
    Call<List<PracticeEntity>> practices();

    /**
     * The program list of a language (by its numeric id), without progress.
     */
    @GET("practices3")
    Call<List<PracticesEntity>> practicesNewOut(@Query("language_id") int languageId);

    /**
     * Logs a finished session: the practice id, the seconds listened and when
     * ("yyyy-MM-dd HH:mm:ss").
     */
    @POST("practices/log_with_time")
    @FormUrlEncoded
    Call<Void> practicesLogwithTime(@Field("practice_id") int practiceId, @Field("duration") long duration,
                                    @Field("date") String date);

    /**
     * Resets the account's progress in a program.
     */
    @POST("category-reset")
    @FormUrlEncoded
    Call<Void> categoryReset(@Field("category_id") int categoryId);
}
