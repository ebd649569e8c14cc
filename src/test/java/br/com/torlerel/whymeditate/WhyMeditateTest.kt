/*
 * Checks that WhyMeditateActivity fetches the welcome guide, puts the user's first name into it
 * and splits it into text and image rows. A fake WhyMeditateService loaded into Koin records each
 * locale it is asked for and answers fixed HTML: a paragraph with a $firstname placeholder, an
 * image and a second paragraph. The shadow connectivity manager is told the active network has
 * internet before the activity is built, and the list is polled until its adapter is set.
 */
package br.com.torlerel.whymeditate

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.feature_why_meditate.R
import br.com.torlerel.feature_why_meditate.WhyMeditateActivity
import br.com.torlerel.feature_why_meditate.data.datasource.remote.WhyMeditateService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class WhyMeditateTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun welcomeTextIsShownWithTheUsersNameAndItsImages() {
        val app = RuntimeEnvironment.getApplication()
        val locales = mutableListOf<String>()
        loadKoinModules(module {
            factory<WhyMeditateService> {
                object : WhyMeditateService {
                    override suspend fun getNewUserGuideText(localeLanguage: String): Response<String> {
                        locales += localeLanguage
                        // The backslash keeps $firstname as literal text in the Kotlin string,
                        // leaving the placeholder for the screen to fill.
                        return Response.success("<p>Hello \$firstname</p><img src=\"https://img.example/a.png\"/><p>Breathe</p>")
                    }
                }
            }
        })
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network the INTERNET capability, so any connectivity check the screen
        // makes sees internet access.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        )

        val intent = Intent(app, WhyMeditateActivity::class.java)
            .putExtra("extras", bundleOf("name" to "Ana", "app_language" to "pt"))
        val activity = Robolectric.buildActivity(WhyMeditateActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.contentList)
        for (attempt in 1..300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter != null) break
            Thread.sleep(10)
        }

        // Exactly one request was made, in the language passed in the extras.
        assertEquals(listOf("pt"), locales)
        assertEquals(3, list.adapter!!.itemCount)
        // The list is measured and laid out by hand in a 1000 by 3000 area, so that all three rows
        // exist as children for the checks below.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        // The text is trimmed because rendered HTML paragraphs may carry surrounding whitespace.
        assertEquals("Hello Ana", list.getChildAt(0).findViewById<TextView>(R.id.content_text).text.toString().trim())
        assertEquals(R.id.content_image, list.getChildAt(1).id)
        assertEquals("Breathe", list.getChildAt(2).findViewById<TextView>(R.id.content_text).text.toString().trim())
    }
}
