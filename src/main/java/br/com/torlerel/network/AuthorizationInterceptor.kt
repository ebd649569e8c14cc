/*
 * Adds a bearer Authorization header to every outgoing request when a Koin-injected auth entity is
 * present, then adds form-encoded Content-Type and JSON Accept headers and passes the request on.
 */
package br.com.torlerel.network

import br.com.torlerel.entity.AuthEntity
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthorizationInterceptor : Interceptor, KoinComponent {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()

        // The lazy injection resolves on first access, so an exception from resolving the entity
        // is only printed, and the request goes out without the Authorization header.
        try {
            authEntity?.let {
                builder.addHeader("Authorization", "Bearer ${it.apiToken}")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        builder.addHeader("Content-Type", "application/x-www-form-urlencoded")
        builder.addHeader("Accept", "application/json")

        return chain.proceed(builder.build())
    }

    private val authEntity: AuthEntity? by inject()
}
