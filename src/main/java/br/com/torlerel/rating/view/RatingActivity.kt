/*
 * Runs a star-rating screen: the rating bar and the two buttons only forward events to
 * RatingViewModel, and the activity reacts to what the view model publishes through LiveData. Each
 * RatingType picks one reaction: a toast asking for a star, the feedback screen, a locked "thanks"
 * layout, or the Play Store listing. The view model's Koin module is loaded at the start of
 * onCreate and unloaded in onDestroy, so it exists only while this screen does.
 */
package br.com.torlerel.rating.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer

import br.com.torlerel.TorlerelApplication
import br.com.torlerel.R
import br.com.torlerel.activity.RatingFeedbackActivity
import br.com.torlerel.extensionFunctions.gone
import br.com.torlerel.extensionFunctions.visible
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.rating.di.RatingModule
import br.com.torlerel.rating.sealedClasses.RatingType

import com.vdx.designertoast.DesignerToast
import com.willy.ratingbar.ScaleRatingBar

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module

class RatingActivity : BaseActivity() {

    companion object {
        private const val REQUEST_FEEDBACK = 123
    }

    private val ratingViewModel: RatingViewModel by viewModel()
    /**
     * Kept as the LifecycleOwner for both observers, so they stop delivering once the activity is
     * destroyed.
     */
    private val owner: RatingActivity = this
    /**
     * The same list instance is passed to loadModules and unloadModules, so exactly the modules
     * loaded here are removed.
     */
    private val modules: List<Module> = listOf(RatingModule.getInstance())
    private lateinit var ratingBar: ScaleRatingBar
    private lateinit var btnSend: Button
    private lateinit var btnExit: Button
    private lateinit var tvRatingMain: TextView
    private lateinit var tvRatingThanks: TextView

    /**
     * Must run after setContentView, or findViewById finds none of these views.
     */
    private fun bindViews() {
        ratingBar = findViewById(R.id.scaleRatingBar)
        btnSend = findViewById(R.id.btnSend)
        btnExit = findViewById(R.id.btnExit)
        tvRatingMain = findViewById(R.id.tvRatingMain)
        tvRatingThanks = findViewById(R.id.tvRating)
    }

    private fun configureListeners() {
        ratingBar.setOnRatingChangeListener { _, rating, _ ->
            ratingViewModel.onRatingChanged(rating)
        }

        btnSend.setOnClickListener {
            ratingViewModel.onSendFeedbackClicked()
        }

        btnExit.setOnClickListener {
            ratingViewModel.onExitClicked()
        }
    }

    private fun configureToolbar() {
        setTitle(getRootView(), getString(R.string.app_name), R.color.colorPrimaryDark)
        setIconLeft(getRootView(), R.drawable.back) { onBackPressed() }
    }

    /**
     * Tries the store app's market URI first; if no activity can handle it,
     * ActivityNotFoundException falls back to the web listing URL for the same package.
     */
    private fun dispatchOpenPlayStoreForRating() {
        val uri = Uri.parse("market://details?id=" + applicationContext.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a separate task.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            // finish only marks the activity as finishing, so the startActivity calls that follow
            // still run.
            finish()
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun giveFeedback() {
        try {
            val intent = Intent(this, RatingFeedbackActivity::class.java)
            // Passes the bar's current value, a Float, under the key "rate".
            intent.putExtra("rate", ratingBar.rating)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeChangesInViewModel() {
        // Each RatingType emitted by the view model maps to exactly one screen action.
        ratingViewModel.ratingLiveData.observe(owner, Observer {
            when (it) {
                is RatingType.NoRating -> showNoRatingMessage()

                is RatingType.BadRating -> giveFeedback()

                is RatingType.PreliminaryGoodRating -> switchToSendGoodRatingLayout()

                is RatingType.FinalGoodRating -> dispatchOpenPlayStoreForRating()
            }
        })

        // Any value on this stream exits the screen, whatever it carries.
        ratingViewModel.exitLiveData.observe(owner, Observer {
            onBackPressed()
        })
    }

    private fun showNoRatingMessage() {
        DesignerToast.Custom(
            this,
            getString(R.string.select_star_to_submit), Gravity.BOTTOM,
            0, R.drawable.darkbackground, 20,
            "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150
        )
    }

    private fun switchToSendGoodRatingLayout() {
        // Freezes the bar so the chosen good rating can no longer change.
        ratingBar.isClickable = false
        ratingBar.isScrollable = false
        tvRatingThanks.visible()
        tvRatingMain.gone()
        btnExit.visible()
        btnSend.text = getString(R.string.yes_continue)

        // The same string is used as the screen name, the event name and the event's "value"
        // parameter.
        TorlerelApplication.getAnalytics(this)
            .setCurrentScreen(this, getString(R.string.sc_rating_high), null)
        TorlerelApplication.getAnalytics(this).logEvent(
            getString(R.string.sc_rating_high),
            Bundle().apply {
                putString("value", getString(R.string.sc_rating_high))
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Closes the screen only when the request code matches and the result is OK; any other
        // result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FEEDBACK) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar title and back icon are set again each time the
        // screen comes back.
        configureToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model's module has to be loaded before the view model is requested
        getKoin().loadModules(modules)
        super.onCreate(savedInstanceState)
        setContentView(owner, R.layout.activity_rating)
        eventLogs(this, getString(R.string.sc_rating))
        bindViews()
        configureListeners()
        observeChangesInViewModel()
    }

    override fun onDestroy() {
        // Unloaded before super.onDestroy, matching the load that runs before super.onCreate.
        getKoin().unloadModules(modules)
        super.onDestroy()
    }
}
