package br.com.torlerel.adapter

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.R
import br.com.torlerel.activity.PlayerScreenActivity
import br.com.torlerel.activity.PreparationActivity
import br.com.torlerel.ads.GoogleAds
import br.com.torlerel.entity.TimerEntity
import br.com.torlerel.helper.Configurations

import com.google.gson.Gson

/**
 * The saved timers ("new_timer_settings") on the timer screen, in the order doRefresh gives them.
 * Tapping a timer starts it as the screen's start button does: behind an ad for a free account
 * with ads on, then through the preparation countdown (straight to the player for a "00:00"
 * preparation). The row's icon reports the row's position to onOptions (edit or delete).
 */
class NewTimerAdapter(
    private val activity: Activity,
    private val onOptions: (Int) -> Unit
) : RecyclerView.Adapter<NewTimerAdapter.TimerViewHolder>() {

    private var timers: List<TimerEntity?> = emptyList()

    /** Shows this list from now on; null shows none. */
    fun doRefresh(timers: List<TimerEntity?>?) {
        this.timers = timers?.toList() ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = timers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerViewHolder =
        TimerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_new_timer, parent, false))

    override fun onBindViewHolder(holder: TimerViewHolder, position: Int) {
        val timer = timers[position]
        holder.tvTitle.text = timer?.title
        holder.tvDuration.text = timer?.duration
        // The position is read at click time, so it is the row's current one.
        holder.ivOptions.setOnClickListener { onOptions(holder.bindingAdapterPosition) }
        holder.itemView.setOnClickListener {
            timers.getOrNull(holder.bindingAdapterPosition)?.let { start(it) }
        }
    }

    private fun start(timer: TimerEntity) {
        var hasAds = false
        try {
            hasAds = !Configurations.getSubscription(activity) &&
                Configurations.getAuthentication(activity).ads_status.equals("on", ignoreCase = true)
        } catch (e: Exception) {
            Log.e("load_ads", e.toString())
        }
        if (hasAds) GoogleAds.show(activity, true) { open(timer) } else open(timer)
    }

    private fun open(timer: TimerEntity) {
        val next = if (timer.preparation.equals("00:00", ignoreCase = true)) PlayerScreenActivity::class.java
        else PreparationActivity::class.java
        val intent = Intent(activity, next)
        intent.putExtra(TimerEntity::class.java.toString(), Gson().toJson(timer))
        intent.putExtra("hexColor", "#E09090")
        activity.startActivity(intent)
    }

    class TimerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTimerTitle)
        val tvDuration: TextView = itemView.findViewById(R.id.tvTimerDuration)
        val ivOptions: ImageView = itemView.findViewById(R.id.ivTimerOptions)
    }
}
