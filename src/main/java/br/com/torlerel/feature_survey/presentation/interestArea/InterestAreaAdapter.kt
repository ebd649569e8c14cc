/*
 * Draws a survey's answer options as tappable rows and keeps track of which ones are selected.
 * Selection is stored as adapter positions in selectedItems. A tap flips its row's position in
 * that list, reports the answer through the select or unselect callback, and asks for the row to
 * be rebound. onBindViewHolder then sets the row's text, background, text colour and check icon
 * from selectedItems. Answer ids passed in through selectedList are treated as preselected: the
 * first time their row is bound, it is marked as selected and reported through the select
 * callback.
 */
package br.com.torlerel.feature_survey.presentation.interestArea

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.app_common.base.BaseAdapterViewHolder
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_survey.R
import br.com.torlerel.feature_survey.databinding.SurveyOptionsLayoutBinding
import br.com.torlerel.feature_survey.domain.model.AnswerOptionDomainModel

class InterestAreaAdapter(
    private val itemList: List<AnswerOptionDomainModel>,
    private val selectedList: MutableList<Int>,
    private val context: Context,
    private val selectedTextColor: ColorStateList,
    private val unselectedTextColor: ColorStateList,
    private val selectedItemCallback: (AnswerOptionDomainModel) -> Unit,
    private val unselectItemCallback: (AnswerOptionDomainModel) -> Unit
) : RecyclerView.Adapter<InterestAreaAdapter.InterestAreaAdapterViewHolder>() {
    /**
     * Holds adapter positions, not answer ids, so it only stays correct while itemList keeps the
     * same order. On a MutableList<Int>, remove(position) removes that value, not the element at
     * that index.
     */
    var selectedItems = mutableListOf<Int>()

    private fun createItemViewHolder(parent: ViewGroup): InterestAreaAdapterViewHolder {
        val viewBinding = SurveyOptionsLayoutBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        // Only the select callback is passed to the holder. Because the holder is an inner class,
        // it reads unselectItemCallback from the adapter itself.
        return InterestAreaAdapterViewHolder(viewBinding, selectedItemCallback)
    }

    /**
     * Used both when a tap selects a row and when a preselected id is applied, so both cases look
     * the same.
     */
    private fun setSelectedBackground(
        textView: TextView,
        imageView: ImageView,
        layoutControl: ConstraintLayout
    ) {
            layoutControl.background =
                AppCompatResources.getDrawable(context, R.drawable.survey_selected_option_background)
            textView.setTextColor(selectedTextColor)
            imageView.visible()
    }
    private fun setUnselectBackground(
        textView: TextView,
        imageView: ImageView,
        layoutControl: ConstraintLayout
    ) {
            layoutControl.background =
                AppCompatResources.getDrawable(context, R.drawable.survey_option_background)
            textView.setTextColor(unselectedTextColor)
            imageView.gone()
    }
    inner class InterestAreaAdapterViewHolder(
        private val viewBinding: SurveyOptionsLayoutBinding,
        private val selectedItemCallback: (AnswerOptionDomainModel) -> Unit
    ) : BaseAdapterViewHolder<AnswerOptionDomainModel>(viewBinding) {

        override fun bindView(item: AnswerOptionDomainModel) {
            viewBinding.surveyQuestionTextview.text = item.text
            // The listener is set again on every bind and reads adapterPosition when the row is
            // clicked, so a recycled view toggles the row it shows at that moment.
            viewBinding.layoutSurveyOption.setOnClickListener {
                if (selectedItems.contains(adapterPosition)) {
                    selectedItems.remove(adapterPosition)
                    unselectItemCallback(item)
                } else {
                    selectedItems.add(adapterPosition)
                    selectedItemCallback(item)
                }
                // Rebinding the row is what repaints it, because onBindViewHolder draws the
                // selected or unselected look from selectedItems.
                notifyItemChanged(adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: InterestAreaAdapterViewHolder, position: Int) {
        holder.bindView(itemList[position])
        // The views are looked up by id even though bindView uses the binding, so styling is
        // applied outside the holder.
        val itemText = holder.itemView.findViewById<TextView>(R.id.survey_question_textview)
        val arrowImage = holder.itemView.findViewById<ImageView>(R.id.survey_check_item)
        val layoutControl = holder.itemView.findViewById<ConstraintLayout>(R.id.layout_survey_option)
        // This check runs first, so a pending preselection below can still override an unselected
        // look on the same bind.
        if (selectedItems.contains(position)) {
            setSelectedBackground(itemText, arrowImage, layoutControl)
        } else {
            selectedItems.remove(position)
            setUnselectBackground(itemText, arrowImage, layoutControl)
        }
        // Preselected answers are applied once, then dropped from the pending list
        if (selectedList.contains(itemList[position].id)) {
            setSelectedBackground(itemText, arrowImage, layoutControl)
            selectedItems.add(position)
            // Reporting the preselection through the select callback tells the owner about it as
            // if the user had tapped it. Removing the id mutates the caller's list, so a later
            // bind does not apply it again. For example, with selectedList [7] and id 7 at
            // position 2, the first bind selects position 2 and drops 7. If the user then
            // unselects that row, the rebind leaves it unselected.
            selectedItemCallback(itemList[position])
            selectedList.remove(itemList[position].id)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewtype: Int): InterestAreaAdapterViewHolder {
        return createItemViewHolder(parent)
    }
}
