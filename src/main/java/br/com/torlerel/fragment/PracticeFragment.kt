/*
 * Builds the practices home in onCreateView from three parts: the greeting, the shortcut cards the
 * view model makes, and the program list. The program list is shown from the cache at once and
 * replaced when loadPractices gets a fresh catalogue. loadPractices is the only call to the server
 * here. It runs at once on an empty cache, and otherwise only when the view model's daily check or
 * its pull handling calls it. It writes the answer to the cache before showing it. A tapped
 * program puts its data on ShowProgramStrategy before the program screen starts.
 */
package br.com.torlerel.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.torlerel.R
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.entity.PracticeEntity
import br.com.torlerel.entity.PracticesEntity
import br.com.torlerel.flutter.strategies.ShowProgramStrategy
import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.helper.FragmentBase
import br.com.torlerel.helper.Screen
import br.com.torlerel.helper.Util
import br.com.torlerel.service.PracticeService
import com.google.gson.Gson
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The practices home: a new user's greeting (which leads to why meditate), the programs of the
 * catalogue, and the shortcut cards (breathing, diary, timer, rate, share, Instagram, and
 * testimonials for Portuguese), with the favourites behind the header's heart. The catalogue is
 * the server's "practices" answer kept in the cache; it is asked again once a day and on a pull
 * (at most once a minute). A program opens its own screen, chosen by its web slug.
 */
class PracticeFragment : FragmentBase<MainActivity>() {

    private val viewModel = PracticeFragmentViewModel()
    private lateinit var rvPrograms: RecyclerView
    private lateinit var srlPractice: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_practice, container, false)
        val welcome = view.findViewById<TextView>(R.id.tvWelcome)
        try {
            welcome.text = viewModel.getWelcomeText(activity)
        } catch (e: Exception) {
            // No account or no name: the greeting stays as laid out.
        }
        // The greeting shows until the new user taps it, which opens why to meditate.
        welcome.visibility = if (Util.getBooleanFromUserDefaults(activity, "new_user_guide")) View.VISIBLE else View.GONE
        welcome.setOnClickListener {
            // The flag is cleared before hiding, so the greeting stays gone on every later
            // creation of this screen.
            Util.saveBooleanToUserDefaults(activity, "new_user_guide", false)
            welcome.visibility = View.GONE
            viewModel.openWhyMeditate(KoinJavaComponent.get(AppNavigation::class.java), activity)
        }
        rvPrograms = view.findViewById(R.id.rvPrograms)
        rvPrograms.layoutManager = LinearLayoutManager(activity)
        rvPrograms.isNestedScrollingEnabled = false

        // A mutable copy, so the testimonials card can be appended when setupTestimonialsView runs
        // its first callback. The second callback does nothing.
        val buttons = viewModel.customButtonsModelFactory(activity).toMutableList()
        viewModel.setupTestimonialsView(activity, { buttons += viewModel.testimonialsModelFactory(activity) }, {})
        view.findViewById<RecyclerView>(R.id.rvButtons).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            adapter = ButtonsAdapter(buttons)
        }

        srlPractice = view.findViewById(R.id.srlPractice)
        srlPractice.setOnRefreshListener {
            // handleRefreshListener gets both the reload and a way to stop the spinner. When an
            // answer comes, loadPractices stops the spinner itself.
            viewModel.handleRefreshListener({ loadPractices() }, { srlPractice.isRefreshing = false })
        }

        // The cached catalogue shows at once. With an empty cache it is asked for now; otherwise
        // it is asked only when the view model's daily check calls back.
        val cached = Util.getCachedPractices(activity) ?: emptyList()
        showPrograms(cached)
        if (cached.isEmpty()) loadPractices()
        else viewModel.checkPracticeRefreshApiTaskOnceADay(activity) { loadPractices() }
        return view
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.txt_praticas)
        setIconRight(R.mipmap.ic_favorite_header) { activity.switchFragment(FavoritesFragment()) }
    }

    override fun getCode(): Screen = Screen.PRACTICIES

    /** Asks the server for the catalogue, keeps it in the cache and shows it. */
    private fun loadPractices() {
        activity.getService(PracticeService::class.java, true).practices().enqueue(object : Callback<List<PracticeEntity>> {
            override fun onResponse(call: Call<List<PracticeEntity>>, response: Response<List<PracticeEntity>>) {
                // The answer can come after the fragment has left its activity, and then no view
                // or cache is touched.
                if (!isAdded) return
                srlPractice.isRefreshing = false
                // A 401 logs out and keeps the old cache.
                if (response.code() == 401) {
                    Util.doLogout(activity)
                    return
                }
                // With no body, the cache and the list stay as they were, and the spinner is
                // already stopped.
                val practices = response.body() ?: return
                val db = DatabaseHelper(activity)
                val json = Gson().toJson(practices)
                // One row per service name: it is updated when present and inserted otherwise. The
                // cursor is closed by use.
                val exists = db.getServiceData("practices").use { it.count > 0 }
                if (exists) db.updateService("practices", json, Util.getCurrentTimestamp())
                else db.insertServiceData("practices", json, Util.getCurrentTimestamp())
                db.close()
                showPrograms(practices)
            }

            override fun onFailure(call: Call<List<PracticeEntity>>, t: Throwable) {
                if (!isAdded) return
                srlPractice.isRefreshing = false
                // On failure the cached programs stay on screen, and only a toast tells the user.
                activity.showToast(R.string.txt_erro_generico2)
            }
        })
    }

    private fun showPrograms(practices: List<PracticeEntity>) {
        // Entries without a name are left out: of five entries with one nameless, four rows show.
        rvPrograms.adapter = ProgramsAdapter(practices.filter { it.name != null })
    }

    private fun openProgram(program: PracticeEntity) {
        viewModel.sendFirebaseEvent(program.name, activity)
        val json = Gson().toJson(program)
        // The program travels through ShowProgramStrategy's static fields, not the intent, so they
        // are filled before startActivity.
        ShowProgramStrategy.practiceEntity = program
        // A JSON round trip turns the PracticeEntity into a PracticesEntity, carrying over the
        // fields whose names the two share.
        ShowProgramStrategy.practicesEntity = Gson().fromJson(json, PracticesEntity::class.java)
        // Cleared so that a practice detail from an earlier open does not carry over to this
        // program.
        ShowProgramStrategy.practiceDetailEntity = null
        // The view model picks the screen class by web slug, and a missing slug is passed as an
        // empty string.
        startActivity(Intent(activity, viewModel.getPackageContext(program.web_slug ?: "")))
    }

    private inner class ProgramsAdapter(private val programs: List<PracticeEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_program, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val program = programs[position]
            // Shows the localized name, else the plain name, and the short description, else the
            // full one.
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = program.name_locale ?: program.name
            holder.itemView.findViewById<TextView>(R.id.tvText).text = program.short_description ?: program.description
            holder.itemView.setOnClickListener { openProgram(program) }
        }

        override fun getItemCount() = programs.size
    }

    /**
     * Not inner: it needs nothing from the fragment, since each card carries its own click action.
     */
    private class ButtonsAdapter(private val buttons: List<CustomButtonsModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_custom_button, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val button = buttons[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tvTitle).setText(button.title)
            view.findViewById<TextView>(R.id.tvDescription).setText(button.description)
            view.findViewById<ImageView>(R.id.ivIcon).apply {
                setImageDrawable(button.drawable)
                // The icon sits on the card's colour, or on the card's background drawable.
                button.color?.let { setBackgroundColor(it) }
                button.background?.let { background = it }
            }
            view.setOnClickListener { button.onClickListener() }
        }

        override fun getItemCount() = buttons.size
    }
}
