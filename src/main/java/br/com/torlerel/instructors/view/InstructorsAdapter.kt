/*
 * Binds each Instructor to a row showing the name, a Glide-loaded avatar and a short description
 * followed by a coloured read-more label. The activity supplies the click callback and swaps in
 * the whole list through addAll, which rebinds every row.
 */
package br.com.torlerel.instructors.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.entity.Instructor
import com.bumptech.glide.Glide

class InstructorsAdapter(private var context : Context, private var instructors: ArrayList<Instructor>, var click : (instructor: Instructor) -> Unit) :
    RecyclerView.Adapter<InstructorsAdapter.MViewHolder>() {

    /**
     * Appends the read-more string after a space and colours its first occurrence. For the
     * description "Yoga", the span starts at index 5 (the 4 letters plus the space) and runs for
     * the label's length.
     */
    private fun generateDescription(description: String): Spannable {
        val text: String = "${description} ${context.resources.getString(R.string.ler_mais)}"
        val txtToSpan: String = context.resources.getString(R.string.ler_mais)
        val spannable: Spannable = SpannableString(text)
        val fgcspan =
            ForegroundColorSpan(Color.parseColor("#D88AA1"))
        spannable.setSpan(
            fgcspan,
            text.indexOf(txtToSpan),
            text.indexOf(txtToSpan) + txtToSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: ArrayList<Instructor>) {
        // Keeps the caller's list object itself rather than a copy of its items.
        instructors = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
       return  instructors.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        instructors[position].let { item ->
            holder.instructorName.text = item.name
            holder.instructorDescription.text = generateDescription(item.short_description)
            Glide.with(context).load(item.avatar_photo).into(holder.instructorAvatar)
            // Reset on every bind because holders are recycled, so the listener always captures
            // the item now at this position.
            holder.instructorCell.setOnClickListener {
                click(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.instructors_item_new,
                parent,
                false
            )
        return MViewHolder(view)
    }

    /**
     * Looks up the four views once per inflated row, so binding does not search the layout again.
     */
    class MViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val instructorAvatar: ImageView = view.findViewById(R.id.ivPerson)
        val instructorName: TextView =  view.findViewById(R.id.tvInstructorName)
        val instructorDescription: TextView = view.findViewById(R.id.tv_InstructorDesc)
        val instructorCell: ViewGroup = view.findViewById(R.id.ll_instructorsMain)
    }
}
