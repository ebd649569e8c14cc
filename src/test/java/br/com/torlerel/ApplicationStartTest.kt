/*
 * Starts the application under Robolectric and checks that Koin is running with the network state
 * holder and the OkHttp client resolvable from its modules; stopKoin after the test lets a later
 * test's start begin Koin again.
 */
package br.com.torlerel

import br.com.torlerel.network.NetworkStateDataHolder
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun applicationStartsAndKoinHoldsItsModules() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is TorlerelApplication)
        val koin = GlobalContext.get()
        assertNotNull(koin.get<NetworkStateDataHolder>())
        assertNotNull(koin.get<OkHttpClient>())
    }
}
