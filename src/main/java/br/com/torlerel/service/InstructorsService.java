package br.com.torlerel.service;

import java.util.ArrayList;

import br.com.torlerel.entity.Instructor;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The same list as instructors.service.InstructorsService, for the screens that use callbacks.
 */
public interface InstructorsService {

    @GET("instructors")
    Call<ArrayList<Instructor>> instructors();
}
