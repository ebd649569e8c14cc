/*
 * Checks that the relaxing-environment main view model lists sounds and info from the Room cache
 * when the cache is stamped as fresh and in the device's language. The test saves entities through
 * the database's DAOs, writes the cache time and language into both shared-preference files, and
 * only then gets the view model from Koin. fetchSounds and fetchInfo run one after the other, and
 * awaitSuccess polls each LiveData until it holds a Success.
 */
package br.com.torlerel.relaxing

import android.content.Context
import android.os.Looper
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.feature_relaxing_environment.RelaxingEnvironmentDatabase
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainInfoEntity
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainSoundsEntity
import br.com.torlerel.feature_relaxing_environment.main.presentation.RelaxingEnvironmentMainViewModel
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RelaxingEnvironmentCacheTest {

    /**
     * Lazy, so the Koin lookup happens on first use inside the test rather than when the test
     * instance is built.
     */
    private val database by lazy { KoinJavaComponent.get<RelaxingEnvironmentDatabase>(RelaxingEnvironmentDatabase::class.java) }

    @After
    fun tearDown() = stopKoin()

    /** A cache saved today in the app's language is what the screen lists, with no server call. */
    @Test
    fun soundsAndInfoAreListedFromTheCache() {
        // runBlocking makes both saves finish before the stamps are written and the view model
        // reads the cache.
        runBlocking {
            database.mainSoundsDao().save(SOUNDS)
            database.mainInfoDao().save(RelaxingEnvironmentMainInfoEntity(INFO))
        }
        val app = RuntimeEnvironment.getApplication()
        for (file in listOf("sounds_shared_preference", "info_shared_preference")) {
            // commit writes at once, so the stamps are on disk before fetchSounds runs; the
            // current time and the default locale's language make the cache count as fresh.
            app.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                .putLong("last_cache_time_key", System.currentTimeMillis())
                .putString("last_cache_language_key", Locale.getDefault().language)
                .commit()
        }
        val viewModel = KoinJavaComponent.get<RelaxingEnvironmentMainViewModel>(RelaxingEnvironmentMainViewModel::class.java)

        viewModel.fetchSounds()
        val sounds = awaitSuccess { viewModel.viewStateLiveData.value }
        viewModel.fetchInfo()
        val info = awaitSuccess { viewModel.infoViewStateLiveData.value }

        // Both the order and the premium flags must come from the saved entities: Rain free first,
        // Forest premium second.
        assertEquals(listOf(1, 2), sounds.map(RelaxingEnvironmentMainSoundsUiModel::id))
        assertEquals(listOf(false, true), sounds.map(RelaxingEnvironmentMainSoundsUiModel::isPremium))
        assertEquals(INFO, info)
    }

    /**
     * Each round drains the main looper and returns the data once the state is a Success; after
     * 100 rounds of 50 ms sleep, about five seconds, it fails and shows the last state.
     */
    private fun <T> awaitSuccess(state: () -> ViewState<T>?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            (state() as? ViewState.Success<T>)?.let { return it.data }
            Thread.sleep(50)
        }
        error("no result: ${state()}")
    }

    private companion object {
        const val INFO = "<p>Sounds to relax and sleep.</p>"
        /**
         * The first sound is free and the second premium, matching the expected isPremium list;
         * only the second has a small image.
         */
        val SOUNDS = listOf(
            RelaxingEnvironmentMainSoundsEntity("1", "Rain", "Rain on a roof", "rain.jpg", "rain-big.jpg", false, true, 1, "rain.mp3", "nature", null),
            RelaxingEnvironmentMainSoundsEntity("2", "Forest", "Birds", "forest.jpg", "forest-big.jpg", true, false, 2, "forest.mp3", "nature", "forest-small.jpg"),
        )
    }
}
