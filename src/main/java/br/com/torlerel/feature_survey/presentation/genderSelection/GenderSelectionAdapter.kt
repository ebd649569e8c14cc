/*
 * Shows answer options as a single-choice list in which the chosen row gets a highlighted
 * background, selected text color and a visible check icon. `selectedItem` holds the position of
 * that row. A tap updates it and calls `notifyItemChanged`, so `onBindViewHolder` redraws both the
 * old and the new row. `onBindViewHolder` also preselects options whose ids are in the shared
 * `selectedList`. Selection changes are reported to the caller through the two callbacks.
 */
package br.com.torlerel.feature_survey.presentation.genderSelection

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

class GenderSelectionAdapter (
    private val itemList: List<AnswerOptionDomainModel>,
    private val selectedList: MutableList<Int>,
    private val context: Context,
    private val selectedTextColor: ColorStateList,
    private val unselectedTextColor: ColorStateList,
    private val selectedItemCallback: (AnswerOptionDomainModel) -> (Unit),
    private val unselectItemCallback: (AnswerOptionDomainModel) -> (Unit),
) : RecyclerView.Adapter<GenderSelectionAdapter.GenderSelectionAdapterViewHolder>() {

    /**
     * Position of the highlighted row, or null until a tap or a preselection sets it;
     * `onBindViewHolder` compares each bound position against it.
     */
    var selectedItem: Int? = null

    inner class GenderSelectionAdapterViewHolder(private val viewBinding: SurveyOptionsLayoutBinding, private val selectedItemCallback: (AnswerOptionDomainModel) -> (Unit)) : BaseAdapterViewHolder<AnswerOptionDomainModel>(viewBinding) {
        /**
         * Only the text and the tap handling are set here; the selected or unselected styling is
         * applied afterwards in `onBindViewHolder`.
         */
        override fun bindView(item: AnswerOptionDomainModel) {
            viewBinding.surveyQuestionTextview.text = item.text
            viewBinding.layoutSurveyOption.setOnClickListener{
                // `indexOf` relies on the model's equality, so if equal items appear twice this
                // finds the first one.
                val index = itemList.indexOf(item)
                // Tapping the row that is already highlighted does nothing, so a tap never clears
                // the choice. For example, with `selectedItem` 2, tapping row 4 refreshes row 2,
                // sets `selectedItem` to 4 and refreshes row 4.
                if(selectedItem == null || index != selectedItem) {
                    selectedItem?.let { previouslySelectedItem ->
                        notifyItemChanged(previouslySelectedItem)
                        unselectItemCallback(item)

                        selectedItem = adapterPosition
                        notifyItemChanged(adapterPosition)
                        selectedItemCallback(item)
                    } ?: run {
                        selectedItem = adapterPosition
                        notifyItemChanged(adapterPosition)
                        selectedItemCallback(item)
                    }
                }
            }
    }
}

    private fun createItemViewHolder(parent: ViewGroup): GenderSelectionAdapterViewHolder {
        val binding = SurveyOptionsLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GenderSelectionAdapterViewHolder(binding, selectedItemCallback)
    }

    /**
     * This and `setUnselectBackground` each set all three visual properties, because reused
     * holders keep the styling of whatever row they showed before.
     */
    private fun setSelectedBackground(textView: TextView, imageView: ImageView, constraintLayout: ConstraintLayout) {
        constraintLayout.background =
            AppCompatResources.getDrawable(context, R.drawable.survey_selected_option_background)
        textView.setTextColor(
            selectedTextColor
        )
        imageView.visible()
    }

    private fun setUnselectBackground(textView: TextView, imageView: ImageView, constraintLayout: ConstraintLayout) {
        constraintLayout.background =
            AppCompatResources.getDrawable(context, R.drawable.survey_option_background)
        textView.setTextColor(
            unselectedTextColor
        )
        imageView.gone()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: GenderSelectionAdapterViewHolder, position: Int) {
        val item = itemList[position]
        holder.bindView(item)
        val textView = holder.itemView.findViewById<TextView>(R.id.survey_question_textview)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.survey_check_item)
        val constraintLayout = holder.itemView.findViewById<ConstraintLayout>(R.id.layout_survey_option)

        // Every bind explicitly applies one of the two styles, so a recycled view never carries a
        // stale highlight.
        selectedItem?.let {
            if(it == position) setSelectedBackground(textView, imageView, constraintLayout) else setUnselectBackground(textView,imageView,constraintLayout)
        } ?: run {
            setUnselectBackground(textView,imageView,constraintLayout)
        }
        // Preselect an option found in the given ids once, then drop it from the pending list
        if(selectedList.contains(item.id)){
            setSelectedBackground(textView, imageView, constraintLayout)
            // Once its id is removed below, this row stays highlighted on later binds only through
            // `selectedItem`.
            selectedItem = position
            selectedItemCallback(itemList[position])
            selectedList.remove(itemList[position].id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenderSelectionAdapterViewHolder {
      return createItemViewHolder(parent)
    }
}
