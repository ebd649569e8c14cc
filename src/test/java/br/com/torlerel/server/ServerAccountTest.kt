/*
 * Registers a new account through the UserService the application builds, logs in with its
 * password, and checks that a wrong password is refused. The e-mail address includes
 * System.nanoTime, so each run registers an address not used before.
 */
package br.com.torlerel.server

import br.com.torlerel.TorlerelApplication
import br.com.torlerel.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServerAccountTest {

    private val app get() = RuntimeEnvironment.getApplication() as TorlerelApplication
    private val email = "ana.${System.nanoTime()}@example.com"

    @After
    fun tearDown() = stopKoin()

    @Test
    fun registeredAccountLogsInAndAWrongPasswordIsRefused() {
        // The service is built without authorization because no token exists before login.
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        users.register("Ana", email, "calm-mind", null, "3").execute()

        val login = users.authenticate(email, "calm-mind").execute()
        // A good login returns the registered name and a non-empty API token.
        assertEquals("Ana", login.body()!!.name)
        assertTrue(login.body()!!.apiToken.isNotEmpty())

        val refused = users.authenticate(email, "wrong").execute()
        // A wrong password gives HTTP 401 with "Unauthorized" in the error body.
        assertEquals(401, refused.code())
        assertTrue(refused.errorBody()!!.string().contains("Unauthorized"))
    }
}
