/*
 * onResume reloads the cached program and flattens it into one row list, each week (a
 * SubCategoryEntity) followed by its practices. WeeksAdapter draws week rows as headers and
 * practice rows through FundamentalAdapter.bindRow. It finds a practice's week by searching back
 * to the nearest header. openPractice sends premium practices to purchase for accounts without a
 * subscription, and tells the player whether this is the week's last practice. The program field
 * set in onResume is what openInfo sends.
 */
package br.com.torlerel.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.adapter.FundamentalAdapter
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.entity.PracticeEntity
import br.com.torlerel.entity.SubCategoryEntity
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.util.Constants
import com.google.gson.Gson

/**
 * The mindfulness program ("Programa Mindfulness" of the cached catalogue), week by week, opened
 * at the week the user is in. A practice opens the mindfulness player, which congratulates at the
 * end of a week's last practice; a premium one is locked for an account without a subscription
 * and leads to the purchase screen. The info icon opens the program's info.
 */
class MindfulnessProgramActivity : BaseActivity() {

    private lateinit var rvProgram: RecyclerView
    /**
     * Null when the catalogue has no cached program; then the list is empty and the info icon does
     * nothing.
     */
    private var program: PracticeEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this, R.layout.activity_practice_universal)
        rvProgram = findViewById(R.id.rvProgram)
        rvProgram.layoutManager = LinearLayoutManager(this)
        setTitle(rootView, getString(R.string.programa_mindfulness), R.color.mindful_blue)
        setIconLeft(rootView, R.mipmap.back) { finish() }
        setIconRight(rootView, R.mipmap.ic_info) { openInfo() }
    }

    override fun onResume() {
        super.onResume()
        // Read again on each return, so practices finished in the player show as done.
        program = Util.getPracticeFromDatabase(this, "Programa Mindfulness")
        // Falls back from the short description to the full description, then to empty text.
        findViewById<TextView>(R.id.tvDescription).text = program?.short_description ?: program?.description ?: ""
        val rows = ArrayList<Any>()
        // Stays 0 when the current week is beyond the program's weeks, so the list opens at the
        // top.
        var currentWeekRow = 0
        val currentWeek = Constants.getCurrentMinfulWeek(this)
        program?.subCategories?.forEachIndexed { index, week ->
            if (index + 1 == currentWeek) currentWeekRow = rows.size
            rows += week
            week.practices?.let { rows.addAll(it) }
        }
        rvProgram.adapter = WeeksAdapter(rows)
        // Scrolls to the current week's header row, not to its first practice.
        rvProgram.scrollToPosition(currentWeekRow)
    }

    private fun openInfo() {
        val program = program ?: return
        startActivity(Intent(this, InfoActivity::class.java)
            .putExtra("screen_type", 5)
            .putExtra(PracticeEntity::class.java.toString(), Gson().toJson(program)))
    }

    private fun openPractice(week: SubCategoryEntity, practice: PracticeDetailEntity) {
        // The same test the adapter uses to draw a row as locked.
        if (practice.isPremium && !Configurations.getSubscription(this)) {
            gotoPurchaseScreen(0)
            return
        }
        startActivity(Intent(this, MindfulPlayerActivity::class.java)
            .putExtra(Constants.showCongratsScreen, week.practices?.lastOrNull()?.id == practice.id)
            .putExtra(Constants.subcategory_id, week.id)
            .putExtra(PracticeDetailEntity::class.java.toString(), Gson().toJson(practice)))
    }

    private inner class WeeksAdapter(private val rows: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * 0 marks a week header and 1 a practice; the type picks the layout in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int) = if (rows[position] is SubCategoryEntity) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.adapter_program_step else R.layout.adapter_sessions
            // A bare holder: views are looked up again on every bind.
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            val row = rows[position]
            if (row is SubCategoryEntity) {
                view.findViewById<TextView>(R.id.tvTitle).text = row.name
                return
            }
            val practice = row as PracticeDetailEntity
            // Every practice row follows its week's header, so last always finds one; it scans the
            // rows before this one on each bind.
            val week = rows.subList(0, position).last { it is SubCategoryEntity } as SubCategoryEntity
            val locked = practice.isPremium && !Configurations.getSubscription(this@MindfulnessProgramActivity)
            // Shown as done only when unlocked and progress is at least 100.
            FundamentalAdapter.bindRow(view, practice, locked, !locked && practice.progress >= 100)
            // Locked rows stay clickable; openPractice then leads to the purchase screen.
            view.setOnClickListener { openPractice(week, practice) }
        }

        override fun getItemCount() = rows.size
    }
}
