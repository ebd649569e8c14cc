/*
 * Runs the survey module from its splash to its last step with a recording SurveyApi injected
 * through Koin, then checks what was posted and what is sent again at login. The fake serves four
 * questions with two options each, records every post and update, and answers a post with id 501.
 * The test moves through the steps with the NavHostFragment's current destination and fragment,
 * waiting after each tap, and feeds a login to LegacySurveyHelper at the end.
 */
package br.com.torlerel.survey

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.data.dataSource.remote.SurveyApi
import br.com.torlerel.feature_survey.data.model.AnswerOptionResponse
import br.com.torlerel.feature_survey.data.model.PostData
import br.com.torlerel.feature_survey.data.model.PostUpdateData
import br.com.torlerel.feature_survey.data.model.SurveyDataModel
import br.com.torlerel.feature_survey.data.model.SurveyResponse
import br.com.torlerel.helpers.survey.LegacySurveyHelper
import com.google.gson.Gson
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The survey's server side, as the app's SurveyApi sees it: four questions of two options. */
private class RecordingSurveyApi : SurveyApi {
    /**
     * Every body the app posts or updates is kept, in order, for the assertions.
     */
    val posted = mutableListOf<PostData>()
    val updated = mutableListOf<PostUpdateData>()

    /**
     * Option ids are q * 10 + 1 and q * 10 + 2, so question 2 offers 21 and 22 and its first
     * option is 21.
     */
    override suspend fun fetchSurvey(category: String, language: String) = (1..4).map { q ->
        SurveyResponse(q, "Question $q", "About $q", category, q, null,
            listOf(AnswerOptionResponse(q * 10 + 1, 1, "A$q", null), AnswerOptionResponse(q * 10 + 2, 2, "B$q", null)))
    }

    override suspend fun postSurvey(surveyList: PostData): List<Int> {
        posted += surveyList
        // The id returned here is the one expected back in the update at login.
        return listOf(501)
    }

    override suspend fun postSurveyUpdate(surveys: PostUpdateData) {
        updated += surveys
    }
}

@RunWith(RobolectricTestRunner::class)
class SurveyTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Up to 500 rounds of idle plus 10 ms sleep, about five seconds, then an AssertionError.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun FragmentActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment

    /**
     * The primary navigation fragment of the NavHostFragment is the shown step; !! fails if none
     * is set.
     */
    private fun FragmentActivity.currentStep(): View =
        navHost().childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun FragmentActivity.atStep(step: Int) = navHost().navController.currentDestination?.id == step

    private fun FragmentActivity.chooseFirstOption(recyclerId: Int) {
        val recycler = currentStep().findViewById<RecyclerView>(recyclerId)
        // The first row is bound only after the list loads, so the test waits for its view holder
        // before clicking.
        waitUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    private fun FragmentActivity.tapContinue(nextStep: Int) {
        currentStep().findViewById<View>(R.id.continueButton).performClick()
        waitUntil { atStep(nextStep) }
    }

    @Test
    fun answeredSurveyIsPostedAndItsIdsAreSentAgainAtLogin() {
        val app = RuntimeEnvironment.getApplication()
        val api = RecordingSurveyApi()
        // Loaded after the application's modules so the survey screens receive the recording fake
        // as their SurveyApi.
        loadKoinModules(module { single<SurveyApi> { api } })

        LegacySurveyHelper.goToSurveyModule(app)
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()

        // The splash moves on by itself after its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        waitUntil { activity.atStep(R.id.interestAreaFragment) }
        activity.chooseFirstOption(R.id.interestAreaRecycler)
        activity.tapContinue(R.id.negativeImpactFragment)
        activity.chooseFirstOption(R.id.negativeImpactRecycler)
        activity.tapContinue(R.id.ageFragment)
        // The age step is left on its default, which is posted as the text "25" with no option
        // ids.
        activity.tapContinue(R.id.genderSelectionFragment)
        activity.chooseFirstOption(R.id.genderSelectionRecycler)
        activity.tapContinue(R.id.preparingScreenFragment)

        waitUntil { api.posted.isNotEmpty() }
        // One entry per question: the first option of questions 1, 2 and 4 (11, 21, 41) and the
        // age text for question 3.
        assertEquals(
            listOf(
                SurveyDataModel(listOf(11), null, 1),
                SurveyDataModel(listOf(21), null, 2),
                SurveyDataModel(emptyList(), "25", 3),
                SurveyDataModel(listOf(41), null, 4),
            ),
            api.posted.single().data
        )

        // Continue on the last step closes the survey.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        activity.currentStep().findViewById<View>(R.id.continueButton).performClick()
        assertTrue((activity as Activity).isFinishing)

        // At login the ids the server gave back are sent again.
        val account = Gson().fromJson("""{"created_at":"2024-01-01 10:00:00"}""", AuthEntity::class.java)
        LegacySurveyHelper.userDidLogin(app, account)
        waitUntil { api.updated.isNotEmpty() }
        // The update carries the id 501 the fake returned for the post.
        assertEquals(listOf(501), api.updated.single().surveys)
    }
}
