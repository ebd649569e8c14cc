/*
 * Builds the app's HTTP stack with Koin: one factory makes a configured OkHttp client, and another
 * makes Retrofit on top of it using the base URL from Constants and lenient Gson. Both are
 * factories, so each lookup builds a new instance, and each Retrofit gets its own new client.
 */
package br.com.torlerel.network.di

import android.content.Context
import br.com.torlerel.network.AuthorizationInterceptor
import br.com.torlerel.util.Constants
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.GsonBuilder
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * This is read as minutes below, so the connect, write and read timeouts are each two minutes.
 */
private const val TIME_OUT = 2L

val networkModule = module {
    factory {
        val newInterceptor = HttpLoggingInterceptor()
        newInterceptor.level = HttpLoggingInterceptor.Level.BODY
        OkHttpClient.Builder()
            .apply {
                connectTimeout(TIME_OUT, TimeUnit.MINUTES)
                writeTimeout(TIME_OUT, TimeUnit.MINUTES)
                readTimeout(TIME_OUT, TimeUnit.MINUTES)
                // Only COMPATIBLE_TLS is listed and CLEARTEXT is not, so OkHttp refuses plain http
                // URLs.
                connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
                // Application interceptors run in the order they are added, so the logger and
                // Chucker see each request after AuthorizationInterceptor has passed it on.
                addInterceptor(AuthorizationInterceptor())
                addNetworkInterceptor(newInterceptor)
                addInterceptor(newInterceptor)
                // This needs a Context registered in the Koin graph, or building the client fails.
                addInterceptor(ChuckerInterceptor(context = get<Context>()))
            }.build()
    }

    factory {
        // Lenient Gson parses JSON that strict mode would reject.
        val gsonFactory = GsonConverterFactory.create(GsonBuilder().setLenient().create())
        Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .client(get<OkHttpClient>())
            .addConverterFactory(gsonFactory)
            .build()
    }

}
