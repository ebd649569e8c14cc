/*
 * Shows a list of answer options whose rows the user can toggle on and off. Selection is kept as
 * adapter positions in selectedItems, while selectedList holds option ids that should start out
 * selected. A tap in a row's click listener toggles its position, fires the matching callback and
 * asks for a rebind. onBindViewHolder then styles the row from selectedItems. Each preselected id
 * is applied the first time its row is bound.
 */
package br.com.torlerel.feature_survey.presentation.negativeImpact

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

class NegativeImpactAdapter(
    private val itemList: List<AnswerOptionDomainModel>,
    private val selectedList: MutableList<Int>,
    private val context: Context,
    private val selectedTextColor: ColorStateList,
    private val unselectedTextColor: ColorStateList,
    private val selectedItemCallback: (AnswerOptionDomainModel) -> Unit,
    private val unselectItemCallback: (AnswerOptionDomainModel) -> Unit
) : RecyclerView.Adapter<NegativeImpactAdapter.NegativeImpactAdapterViewHolder>() {

    /**
     * Stores adapter positions, not option ids. It is a public var, so replacing the list changes
     * which rows are drawn as selected on their next bind.
     */
    var selectedItems: MutableList<Int> = mutableListOf()

    private fun createItemViewHolder(parent: ViewGroup): NegativeImpactAdapterViewHolder {
        val viewBinding =
            SurveyOptionsLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder receives the select callback as a parameter. Because the holder is an inner
        // class, it reaches unselectItemCallback and selectedItems through the adapter instead.
        return NegativeImpactAdapterViewHolder(viewBinding, selectedItemCallback)
    }

    inner class NegativeImpactAdapterViewHolder(
        private val viewBinding: SurveyOptionsLayoutBinding,
        private val selectedItemCallback: (AnswerOptionDomainModel) -> Unit
    ) : BaseAdapterViewHolder<AnswerOptionDomainModel>(viewBinding) {

        override fun bindView(item: AnswerOptionDomainModel) {
            with(viewBinding) {
                surveyQuestionTextview.text = item.text

                // Example: the first tap on row 2 adds 2 and reports the item as selected. A
                // second tap removes 2 and reports it as unselected.
                layoutSurveyOption.setOnClickListener {
                    if (selectedItems.contains(adapterPosition)) {
                        selectedItems.remove(adapterPosition)
                        unselectItemCallback(item)
                    } else {
                        selectedItems.add(adapterPosition)
                        selectedItemCallback(item)
                    }
                    // bindView itself sets no colours or background, so this rebind is what makes
                    // onBindViewHolder restyle the tapped row from the updated selectedItems.
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NegativeImpactAdapterViewHolder {
        return createItemViewHolder(parent)
    }

    /**
     * Gives a row the selected look: the selected background drawable, the selected text colour
     * and a visible check icon.
     */
    private fun setSelectedBackground(
        textOption: TextView,
        checkImageView: ImageView,
        layoutSurveyOption: ConstraintLayout
    ){
        layoutSurveyOption.background =
            AppCompatResources.getDrawable(context, R.drawable.survey_selected_option_background)
        textOption.setTextColor(selectedTextColor)
        checkImageView.visible()
    }

    /**
     * Reverses setSelectedBackground: the plain background, the unselected text colour and a check
     * icon removed with gone.
     */
    private fun setUnselectBackground(
        textOption: TextView,
        checkImageView: ImageView,
        layoutSurveyOption: ConstraintLayout
    ){
        layoutSurveyOption.background =
            AppCompatResources.getDrawable(context, R.drawable.survey_option_background)
        textOption.setTextColor(unselectedTextColor)
        checkImageView.gone()
    }

    /**
     * bindView runs first to set the text and click listener. The same child views are then looked
     * up by id so their styling can be changed here.
     */
    override fun onBindViewHolder(holder: NegativeImpactAdapterViewHolder, position: Int) {
        holder.bindView(itemList[position])
        val textOption = holder.itemView.findViewById<TextView>(R.id.survey_question_textview)
        val checkImageView = holder.itemView.findViewById<ImageView>(R.id.survey_check_item)
        val layoutSurveyOption = holder.itemView.findViewById<ConstraintLayout>(R.id.layout_survey_option)

        if (selectedItems.contains(position)){
            setSelectedBackground(textOption, checkImageView, layoutSurveyOption)
        } else {
            selectedItems.remove(position)
            setUnselectBackground(textOption, checkImageView, layoutSurveyOption)
        }

        // Preselected answers are applied once, then dropped from the pending list
        if(selectedList.contains(itemList[position].id)){
            setSelectedBackground(textOption, checkImageView, layoutSurveyOption)
            selectedItems.add(position)
            // The preselection is reported from inside binding, so it is only sent once the row is
            // bound. Example: selectedList holds 5 and position 3 has id 5. On bind, row 3 is
            // styled, 3 is added, the callback fires and 5 is removed. Later binds rely on
            // selectedItems alone.
            selectedItemCallback(itemList[position])
            selectedList.remove(itemList[position].id)
        }
    }
}
