/*
 * Opens PrePlayerActivity from the intent that LegacyPrePlayerHelper.goToPrePlayerModule starts,
 * after saving a login whose ads_status each test can choose. Tests click guide rows in the
 * prePlayerRecycler list, or entries of the options sheet: a PrePlayerBottomSheetFragment that is
 * a child of the fragment in fragment_container. They then check user defaults, FavoriteEntity,
 * file presence or the latest dialog.
 */
package br.com.torlerel.preplayer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_common.domain.models.VoiceOptions
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.WhyAdsInfoLocalDataSource
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.mapper.toWhyAdsInfoEntity
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.entity.FavoriteEntity
import br.com.torlerel.feature_pre_player.PrePlayerActivity
import br.com.torlerel.feature_pre_player.R
import br.com.torlerel.feature_pre_player.prePlayerScreen.presentation.PrePlayerBottomSheetFragment
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.helpers.prePlayer.LegacyPrePlayerHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The pre-player as PracticeFragmentViewModel opens it: LegacyPrePlayerHelper.goToPrePlayerModule,
 * then the PrePlayerActivity intent it sends through AppNavigation. The account is signed in,
 * without a subscription.
 */
@RunWith(RobolectricTestRunner::class)
class PrePlayerActivityTest {

    /**
     * Captured when the test instance is made, i.e. the application Robolectric created for this
     * test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Two voice options, so guide rows 0 and 1 map to the first and second voice.
     */
    private val practice = PracticeDetailModel(
        id = 42, postId = 7, name = "Body scan", description = "Feel each part of the body.", duration = "10",
        premium = "1", url = "https://localhost/audio/body-scan.mp3",
        voiceOptions = listOf(
            VoiceOptions("Ana", "female", "https://localhost/audio/body-scan-ana.mp3"),
            VoiceOptions("Bruno", "male", "https://localhost/audio/body-scan-bruno.mp3")
        )
    )

    @After
    fun tearDown() = stopKoin()

    private fun openPrePlayer(adsStatus: String = "off"): FragmentActivity {
        // Overwrites the saved login on each call, with ads_status given by the caller.
        Configurations.saveAuthentication(app, AuthEntity().apply { id = 5; name = "Maria"; ads_status = adsStatus })
        LegacyPrePlayerHelper.goToPrePlayerModule(app, practice, "Body and mind", "body-mind", "#4A7BD0", "Maria", null, null)
        // Taking nextStartedActivity consumes the intent, so each call gets the one just started.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(PrePlayerActivity::class.java.name, intent.component?.className)
        // Drains after setup so fragments and the recycler's rows exist before the caller reads
        // them.
        return Robolectric.buildActivity(PrePlayerActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openOptionsSheet(activity: FragmentActivity): View {
        activity.findViewById<View>(R.id.bottomSheetOptionImageView).performClick()
        idle()
        // The !! fails the test if no fragment sits in fragment_container.
        val preplayer = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // Exactly one sheet fragment must be attached; requireView throws if its view is not yet
        // created.
        return preplayer.childFragmentManager.fragments.filterIsInstance<PrePlayerBottomSheetFragment>().single().requireView()
    }

    @Test
    fun chosenGuideIsSavedForThePracticeAndSelectedNextTime() {
        val recycler = openPrePlayer().findViewById<RecyclerView>(R.id.prePlayerRecycler)
        // Row 1 is the second voice; its index is stored under the key made of
        // "voice_player_screen" followed by the practice id 42.
        recycler.getChildAt(1).findViewById<View>(R.id.layoutPrePlayerGuide).performClick()
        assertEquals(1, Util.getIntFromUserDefaults(app, "voice_player_screen42"))

        val again = openPrePlayer().findViewById<RecyclerView>(R.id.prePlayerRecycler)
        assertEquals(View.GONE, again.getChildAt(0).findViewById<View>(R.id.icCheck).visibility)
        // On reopening, the check mark sits only on the saved row.
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById<View>(R.id.icCheck).visibility)
    }

    @Test
    fun downloadIsRefusedToAnUnpaidAccount() {
        openOptionsSheet(openPrePlayer()).findViewById<View>(R.id.downloadLayout).performClick()
        idle()
        val dialogTitle = ShadowDialog.getLatestDialog().findViewById<TextView>(br.com.torlerel.app_ui.R.id.dialogTitle)
        assertEquals(app.getString(R.string.download_blocked_title_text), dialogTitle.text.toString())
        // No file named after the first voice's URL was written.
        assertFalse(File(app.filesDir, "body-scan-ana.mp3").exists())
    }

    @Test
    fun favouriteChosenInTheOptionsIsStored() {
        val activity = openPrePlayer()
        openOptionsSheet(activity).findViewById<View>(R.id.favoriteLayout).performClick()
        idle()
        assertTrue(FavoriteEntity.checkEntryExist(app, 42))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.favoriteLottie).visibility)
    }

    @Test
    fun whyAdsDialogShowsTheLoadedExplanation() {
        // The only test here that opens with ads_status "on".
        val activity = openPrePlayer(adsStatus = "on")
        // The explanation as an earlier fetch left it in the cache (the server stand-in is not used).
        val cache = GlobalContext.get().get<WhyAdsInfoLocalDataSource>()
        runBlocking {
            cache.saveWhyAdsInfo("<p>Ads keep the app <b>free</b>.</p>".toWhyAdsInfoEntity())
            cache.saveCacheTime(System.currentTimeMillis())
            // The text is saved with the current time and the data source's own current language.
            cache.saveCacheLanguage(cache.getActualLanguage())
        }
        openOptionsSheet(activity).findViewById<View>(R.id.adsExplanationLayout).performClick()
        var text: TextView? = null
        // Polls up to 100 passes, sleeping 20 ms only on passes where the text view is not found
        // yet.
        repeat(100) {
            idle()
            text = ShadowDialog.getLatestDialog()?.findViewById(br.com.torlerel.app_ui.R.id.whyAdsInfoTextView)
            if (text != null) return@repeat
            Thread.sleep(20)
        }
        // Tags are stripped from the HTML and the result trimmed before comparing.
        assertEquals("Ads keep the app free.", text!!.text.toString().trim())
    }
}
