package br.com.torlerel.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.adapter.FundamentalAdapter
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.entity.PracticeEntity
import br.com.torlerel.entity.PracticesEntity
import br.com.torlerel.flutter.strategies.ShowProgramStrategy
import br.com.torlerel.flutter.strategies.UpdateProgramStrategy
import br.com.torlerel.fragment.PracticeFragmentViewModel
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import com.google.gson.Gson

/**
 * A program screen: its name, description and colour, then its days (steps) each with its
 * practices, or its practices alone. The program is the one the last program tap left in
 * ShowProgramStrategy (the catalogue from the cache when the tap carried no practices); while the
 * screen is open, UpdateProgramStrategy redraws it through [setData]. A practice opens the
 * pre-player; a premium one is locked for an account without a subscription and leads to the
 * purchase screen. The info icon opens the program's info (reminders, instructor, reset).
 */
open class PracticeUniversalActivity : BaseActivity() {

    /** The program as the program list describes it: name, colour, slug. */
    var practiceEntity: PracticesEntity? = null

    val webSlug: String
        get() = practiceEntity?.web_slug ?: ShowProgramStrategy.practiceEntity?.web_slug ?: ""

    protected val viewModel = PracticeFragmentViewModel()
    private lateinit var rvProgram: RecyclerView
    private lateinit var tvDescription: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this, R.layout.activity_practice_universal)
        practiceEntity = ShowProgramStrategy.practicesEntity
        rvProgram = findViewById(R.id.rvProgram)
        rvProgram.layoutManager = LinearLayoutManager(this)
        tvDescription = findViewById(R.id.tvDescription)
        setIconLeft(rootView, R.mipmap.back) { finish() }
        setIconRight(rootView, R.mipmap.ic_info) { openInfo() }
        UpdateProgramStrategy.openedProgram = this
        viewModel.sendFirebaseEvent(practiceEntity?.name ?: webSlug, this)
        setData()
    }

    override fun onDestroy() {
        if (UpdateProgramStrategy.openedProgram === this) UpdateProgramStrategy.openedProgram = null
        super.onDestroy()
    }

    /** The program with its practices: the tapped one, or the cached one of the same slug. */
    protected fun program(): PracticeEntity? {
        val tapped = ShowProgramStrategy.practiceEntity?.takeIf { it.web_slug == null || it.web_slug == webSlug }
        val hasPractices = !tapped?.practices.isNullOrEmpty() || !tapped?.subCategories.isNullOrEmpty()
        return if (hasPractices) tapped else Util.getPracticeFromDatabaseOne(this, webSlug) ?: tapped
    }

    /** Draws the program again from the current entities. */
    fun setData() {
        val program = program()
        val title = practiceEntity?.name_locale ?: program?.name_locale ?: program?.name ?: ""
        setTitle(rootView, title, practiceEntity?.hex ?: program?.hex)
        val description = program?.long_description ?: program?.description ?: practiceEntity?.description ?: ""
        // The server writes the long description in HTML.
        showDescription(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())
        val rows = ArrayList<Any>()
        val steps = program?.subCategories
        if (!steps.isNullOrEmpty()) {
            steps.forEach { step ->
                rows += step.name ?: ""
                step.practices?.let { rows.addAll(it) }
            }
        } else {
            program?.practices?.let { rows.addAll(it) }
        }
        rvProgram.adapter = ProgramAdapter(rows)
    }

    protected open fun showDescription(description: String) {
        tvDescription.text = description
    }

    /** Whether the account may play premium practices. */
    private fun isSubscriber(): Boolean = Configurations.getSubscription(this) || viewModel.getUserIsSubscriber()

    private fun openPractice(practice: PracticeDetailEntity) {
        viewModel.openNewPrePlayer(this, practice, practiceEntity ?: programSummary(), introduction(practice))
    }

    /** The introduction the pre-player may offer before the practice; programs have none by default. */
    protected open fun introduction(practice: PracticeDetailEntity): PracticeDetailModel? = null

    private fun programSummary(): PracticesEntity? =
        program()?.let { Gson().fromJson(Gson().toJson(it), PracticesEntity::class.java) }

    private fun openInfo() {
        val program = program() ?: return
        startActivity(Intent(this, NewInfoActivity::class.java)
            .putExtra(PracticeEntity::class.java.toString(), Gson().toJson(program)))
    }

    private inner class ProgramAdapter(private val rows: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int) = if (rows[position] is String) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.adapter_program_step else R.layout.adapter_sessions
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view = holder.itemView
            if (row is String) {
                view.findViewById<TextView>(R.id.tvTitle).text = row
                return
            }
            val practice = row as PracticeDetailEntity
            val locked = practice.isPremium && !isSubscriber()
            FundamentalAdapter.bindRow(view, practice, locked, !locked && practice.progress >= 100)
            view.setOnClickListener {
                if (practice.isPremium && !isSubscriber()) gotoPurchaseScreen(0) else openPractice(practice)
            }
        }

        override fun getItemCount() = rows.size
    }
}
