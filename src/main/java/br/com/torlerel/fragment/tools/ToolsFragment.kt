/*
 * A tools screen of cards. Clicking a card does one of three things: it swaps a reused timer or
 * insight fragment into the fragment_tools container, opens the gratitude diary or breathing
 * activity, or hands a relaxing-environment factory to the injected navigation. onViewCreated
 * sends every card and the back icon to the single onClick, which dispatches on view id.
 */
package br.com.torlerel.fragment.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import br.com.torlerel.R
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.fragment.TimerFragment
import br.com.torlerel.gratitude.view.DiaryGratitudeActivity
import br.com.torlerel.guidedbreathing.view.BreathActivity
import br.com.torlerel.helper.FragmentBase
import br.com.torlerel.helper.Screen
import br.com.torlerel.fragment.InsightFragment
import br.com.torlerel.navigationFactory.RelaxingEnvironmentNavigationFactory
import org.koin.android.ext.android.inject

class ToolsFragment : FragmentBase<MainActivity>(), View.OnClickListener {

    private val navigation by inject<AppNavigation>()
    /**
     * Created once per ToolsFragment and reused on each timer card click, so repeat clicks replace
     * the container with the same fragment object.
     */
    private val timerFragment = TimerFragment()
    private val insightFragment = InsightFragment()

    private var back = false
    override fun getCode(): Screen {
        return Screen.TOOLS
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.card_timer -> {
                back = true
                setFragmentOnContainer3(timerFragment)
            }
            R.id.card_insight -> {
                back = true
                setFragmentOnContainer3(insightFragment)
            }
            R.id.card_diary -> startActivity(Intent(activity, DiaryGratitudeActivity::class.java))

            R.id.card_breath -> {
                back = true
                startActivity(Intent(activity, BreathActivity::class.java))
            }
            // Delegates to the Koin-injected AppNavigation; requireContext throws if the fragment
            // is not attached.
            R.id.card_relaxing_environment -> navigation.navigateToDestinationFeature(
                RelaxingEnvironmentNavigationFactory(requireContext())
            )
            // The back icon forwards to the host activity's back handling.
            R.id.llLeftIcon -> activity.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with a null parent, so the root's layout parameters are not resolved against
        // container.
        return View.inflate(activity, R.layout.fragment_tools, null)
    }

    /**
     * Ids looked up here must match the onClick branches; a missing id makes findViewById return
     * null and setOnClickListener fail.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cvTimer = view.findViewById<CardView>(R.id.card_timer)
        val cvInsight = view.findViewById<CardView>(R.id.card_insight)
        val cvDiary = view.findViewById<CardView>(R.id.card_diary)
        val cvBreath = view.findViewById<CardView>(R.id.card_breath)
        val cvRelaxingEnvironment = view.findViewById<CardView>(R.id.card_relaxing_environment)
        val backButton = view.findViewById<LinearLayout>(R.id.llLeftIcon)

        cvTimer.setOnClickListener(this)
        cvInsight.setOnClickListener(this)
        cvDiary.setOnClickListener(this)
        cvBreath.setOnClickListener(this)
        cvRelaxingEnvironment.setOnClickListener(this)
        backButton.setOnClickListener(this)
    }

    /**
     * Replace removes whatever fragment_tools holds, and the tag "3" makes the new fragment
     * findable by tag; with no back-stack entry, pressing back does not undo the swap.
     */
    private fun setFragmentOnContainer3(fragment: FragmentBase<MainActivity>) {
        (activity as MainActivity).fragmentManager.beginTransaction()
            .replace(R.id.fragment_tools, fragment, "3").commit()
    }
}
