package br.com.torlerel.server

import br.com.torlerel.TorlerelApplication
import br.com.torlerel.helper.Configurations
import br.com.torlerel.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    /** Registers through the app's client and signs in as the app does, keeping the account. */
    private fun signIn(): UserService {
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        assertEquals(200, users.register("Ana", email, "calm-mind", null, "3").execute().code())
        Configurations.saveAuthentication(app, users.authenticate(email, "calm-mind").execute().body())
        return app.getService(UserService::class.java, false)
    }

    @Test
    fun registeredAccountLogsInAndAWrongPasswordIsRefused() {
        val users = app.getServiceWithoutAuthorization(UserService::class.java, false)
        users.register("Ana", email, "calm-mind", null, "3").execute()

        val login = users.authenticate(email, "calm-mind").execute()
        assertEquals("Ana", login.body()!!.name)
        assertTrue(login.body()!!.apiToken.isNotEmpty())

        val refused = users.authenticate(email, "wrong").execute()
        assertEquals(401, refused.code())
        assertTrue(refused.errorBody()!!.string().contains("Unauthorized"))
    }

    @Test
    fun aProtectedEndpointNeedsAKnownToken() {
        val signedIn = signIn()
        assertEquals(email, signedIn.profile.execute().body()!!.email)

        val anonymous = app.getServiceWithoutAuthorization(UserService::class.java, false).profile.execute()
        assertEquals(401, anonymous.code())
        assertEquals("Unauthorized.", anonymous.errorBody()!!.string())
    }

    @Test
    fun anAccountEditDoesNotGrantASubscriptionOnlyTheTestCan() {
        val users = signIn()
        val edited = users.userEditSurveyPremium("price", "too expensive", "2099-01-01 00:00:00").execute().body()!!
        assertNull(edited.subscriptionEndDate)

        LocalServer.start().grantSubscription(email, "2099-01-01 00:00:00")
        assertEquals("2099-01-01 00:00:00", users.user().execute().body()!!.subscriptionEndDate)
    }
}
