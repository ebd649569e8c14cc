/*
 * Checks the articles, quotes, videos, instructors, about and share screens under Robolectric.
 * List screens are fed by rows written first: cache() puts a JSON answer stamped now into
 * DatabaseHelper's service table, and instructors use their own preferences file with a cache
 * time. host() attaches a fragment to a bare BaseActivity, and waitUntil idles the main looper
 * while loaders run on other threads. An opened item is followed by building the next activity
 * from the intent the host started.
 */
package br.com.torlerel.content

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.activity.AboutActivity
import br.com.torlerel.activity.ArticleContentActivity
import br.com.torlerel.activity.VideoPlayerActivity
import br.com.torlerel.articles.view.ArticleFragment
import br.com.torlerel.entity.ArticleEntity
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.fragment.VideosFragment
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.helper.Util
import br.com.torlerel.instructors.di.InstructorsModule
import br.com.torlerel.instructors.view.InstructorDetailActivity
import br.com.torlerel.instructors.view.InstructorsActivity
import br.com.torlerel.network.NetworkStateDataHolder
import br.com.torlerel.quotes.view.QuotesFragment
import br.com.torlerel.shareApp.ShareAppActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The content screens' jobs. Server-backed lists are read from the app's own day cache, seeded
 * here; what the server itself answers is checked against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {

    /**
     * A getter, so each test reads its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun articlesPageFromTheDayCacheAndOneOpens() {
        // The articles screen reads the saved authentication, so one is saved before the fragment
        // starts.
        Configurations.saveAuthentication(app, Gson().fromJson("""{"id":1,"name":"Ana","language_id":"3"}""", AuthEntity::class.java))
        cache("articles21", """{"currentPage":1,"hasMore":false,"articles":[{"id":7,"text":"Breathe in","title":"Calm","url":"u","image":""}]}""")
        val host = host(ArticleFragment())
        val list = host.findViewById<RecyclerView>(R.id.rvArticles)
        waitUntil { list.childCount == 1 }

        // The item click must start ArticleContentActivity with article id 7 under "ARTICLE".
        list.getChildAt(0).findViewById<View>(R.id.llMain).performClick()
        val open = shadowOf(host).nextStartedActivity
        assertEquals(ArticleContentActivity::class.java.name, open.component!!.className)
        assertEquals(7, open.getIntExtra("ARTICLE", 0))

        // An article read before is shown from the device while the server is asked again.
        ArticleEntity.saveArticleEntity(app, Gson().fromJson("""{"id":7,"title":"Calm","text":"<b>Whole</b> text"}""", ArticleEntity::class.java))
        val article = Robolectric.buildActivity(ArticleContentActivity::class.java, open).setup().get()
        // The saved HTML text is shown with its tags removed, before any server answer is awaited.
        assertEquals("Whole text", article.findViewById<TextView>(R.id.tvArticleText).text.toString())
    }

    @Test
    fun articlesOfflineWithNothingKeptShowTheRetryState() {
        // Marks the network as down through the Koin-held holder and idles, so observers see it
        // before the fragment starts.
        GlobalContext.get().get<NetworkStateDataHolder>().changeConnectedState(false)
        shadowOf(Looper.getMainLooper()).idle()
        val host = host(ArticleFragment())
        val retry = host.findViewById<View>(R.id.empty_state_container)
        waitUntil { retry.visibility == View.VISIBLE }
        // With nothing cached and no connection, the empty state shows and the list is hidden.
        assertEquals(View.GONE, host.findViewById<View>(R.id.rvArticles).visibility)
    }

    @Test
    fun quotesPageFromTheDayCacheAndOneIsShared() {
        cache("inspirations1", """{"hasMore":false,"currentPage":1,"quotes":[{"id":3,"text":"Be here now","author":"R. D."}]}""")
        val host = host(QuotesFragment())
        val list = host.findViewById<RecyclerView>(R.id.quotesList)
        waitUntil { list.childCount == 1 }
        assertEquals("Be here now", list.getChildAt(0).findViewById<TextView>(R.id.tvText).text.toString())

        // Sharing a quote must produce a chooser whose wrapped intent sends a PNG image.
        list.getChildAt(0).findViewById<View>(R.id.share).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("image/png", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun videosListFromTheDayCacheAndOnePlays() {
        cache("videos", """[{"id":1,"name":"Posture","description":"Sit well","url":"https://video.example/page","aws_url":"https://video.example/posture.mp4"}]""")
        val host = host(VideosFragment())
        val list = host.findViewById<RecyclerView>(R.id.rvVideos)
        waitUntil { list.childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.llMain).performClick()
        val play = shadowOf(host).nextStartedActivity
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, play).setup().get()
        // The player must be given aws_url, not the page url.
        assertEquals("https://video.example/posture.mp4", shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
    }

    @Test
    fun instructorsListFromTheDayCacheAndOneOpens() {
        // Instructors are cached in their own preferences file; a cache time of now keeps the
        // entry current.
        app.getSharedPreferences(InstructorsModule.PREFERENCES_NAME, 0).edit()
            .putString("INSTRUCTORS_KEY", """[{"id":4,"name":"Maria","short_description":"Yoga teacher","long_description":"Teaches yoga.<p>&nbsp;</p>"}]""")
            .putLong("INSTRUCTORS_CACHE_TIME", System.currentTimeMillis()).commit()
        val screen = Robolectric.buildActivity(InstructorsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview_instructors)
        waitUntil { list.childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.ll_instructorsMain).performClick()
        val open = shadowOf(screen).nextStartedActivity
        val detail = Robolectric.buildActivity(InstructorDetailActivity::class.java, open).setup().get()
        assertEquals("Maria", detail.findViewById<TextView>(R.id.tvInstructorName).text.toString())
        // The HTML is rendered to plain text, and trim() ignores whitespace around it.
        assertEquals("Teaches yoga.", detail.findViewById<TextView>(R.id.tvDesc).text.toString().trim())
    }

    @Test
    fun aboutShowsTheAppText() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val text = about.findViewById<TextView>(R.id.tvAbout).text.toString()
        // The text must equal the raw sobre resource, and that resource must not be blank.
        assertEquals(Util.readRawTextFile(app, R.raw.sobre), text)
        assertTrue(text.isNotBlank())
    }

    @Test
    fun shareOpensTheChooser() {
        val share = Robolectric.buildActivity(ShareAppActivity::class.java).setup().get()
        share.findViewById<View>(R.id.shareAppShareIconImage).performClick()
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must contain the content_app_site string.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.getString(R.string.content_app_site)))
    }

    /** A day-cache row of the service table, saved now. */
    private fun cache(service: String, json: String) {
        // The timestamp is now, so the row counts as today's; the helper is closed once the row is
        // written.
        DatabaseHelper(app).apply { insertServiceData(service, json, Util.getCurrentTimestamp()); close() }
    }

    private fun host(fragment: Fragment): BaseActivity {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so its views exist when host returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    /** Lets the main thread and the loaders' background threads run until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        // Fails with an AssertionError after ten seconds, sleeping 20 ms between checks.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            Thread.sleep(20)
        }
    }
}
