/*
 * Checks under Robolectric that testimonials saved through the local data sources held by Koin
 * appear in TestimonialsActivity, placed by their order field, with the info text shown without
 * its markup. Both data sources are filled before the activity is built. The main looper is then
 * idled until the list shows both rows. Koin is stopped after each test.
 */
package br.com.torlerel.testimonials

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.feature_testimonials.TestimonialsActivity
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.TestimonialsInfoLocalDataSource
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database.TestimonialInfoEntity
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.TestimonialsListLocalDataSource
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database.TestimonialEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestimonialsTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Builds an entity whose name, city and text carry its id, so rows can be told apart: id 7
     * gives "Person 7". The order argument is the field the rows are expected to be placed by.
     */
    private fun testimonial(id: Int, type: String, order: Int) =
        TestimonialEntity(id, type, "Person $id", "", "City $id", "Text $id", "", "", order, 1)

    @Test
    fun storedTestimonialsAreShownInOrderUnderTheirInfo() {
        val koin = GlobalContext.get()
        runBlocking {
            // Saved in reverse order: id 7 has order 2 and id 3 has order 1. Seeing Person 3 first
            // therefore shows that the order field, not insertion, decides the rows' places.
            koin.get<TestimonialsListLocalDataSource>().saveTestimonials(
                listOf(testimonial(7, "video", 2), testimonial(3, "text", 1))
            )
            // The bold tag is expected to be rendered away, leaving only the plain words that the
            // info text view is asserted to hold.
            koin.get<TestimonialsInfoLocalDataSource>().saveTestimonialsInfo(
                TestimonialInfoEntity(testimonialsInfo = "<b>What our users say</b>")
            )
        }

        val activity = Robolectric.buildActivity(TestimonialsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.testimonialsList)
        // The rows may arrive after the activity is set up. The loop alternates idling the main
        // looper with 10 ms sleeps, up to 300 tries, and stops once the list is visible with both
        // rows.
        for (attempt in 1..300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.visibility == View.VISIBLE && list.childCount == 2) break
            Thread.sleep(10)
        }

        assertEquals("What our users say", activity.findViewById<TextView>(R.id.testimonialsInfoText).text.toString())
        val first = list.getChildAt(0)
        assertEquals("Person 3", first.findViewById<TextView>(R.id.testimonialUserName).text)
        // The text testimonial shows its text, while the video one hides its text and shows its
        // video image instead.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.testimonialUserText).visibility)
        val second = list.getChildAt(1)
        assertEquals("Person 7", second.findViewById<TextView>(R.id.testimonialUserName).text)
        assertEquals(View.GONE, second.findViewById<View>(R.id.testimonialUserText).visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.testimonialVideoImage).visibility)
    }
}
