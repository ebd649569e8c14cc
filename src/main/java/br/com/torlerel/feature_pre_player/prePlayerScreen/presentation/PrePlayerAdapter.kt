/*
 * Shows a list of VoiceOptions as guide rows and keeps at most one row marked as selected. The
 * selected index starts at the first item whose name equals voiceSelected, or null when none
 * match. onBindViewHolder paints each row selected or unselected from that index and picks the
 * sleep drawables when isSleepActivity is set. The view holder wires the click after the first
 * layout pass: a click on a different row rebinds the old and new rows through notifyItemChanged,
 * then reports the item through selectedItemCallback.
 */
package br.com.torlerel.feature_pre_player.prePlayerScreen.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.app_common.base.BaseAdapterViewHolder
import br.com.torlerel.app_common.domain.models.VoiceOptions
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_pre_player.R
import br.com.torlerel.feature_pre_player.databinding.PrePlayerGuideLayoutBinding
import br.com.torlerel.feature_pre_player.prePlayerScreen.constants.PrePlayerConstants.LAMA_GUIDE
import br.com.torlerel.feature_pre_player.prePlayerScreen.constants.PrePlayerConstants.MAR_GUIDE

class PrePlayerAdapter(
    private val itemList: List<VoiceOptions>,
    private val context: Context,
    private val selectedColor: ColorStateList,
    private val unselectedColor: ColorStateList,
    private val voiceSelected: String?,
    private val isSleepActivity: Boolean,
    private val selectedItemCallback: (item: VoiceOptions) -> Unit,
) : RecyclerView.Adapter<PrePlayerAdapter.PrePlayerAdapterViewHolder>() {

    /**
     * Shared by onBindViewHolder and the click listener; null means no row is selected.
     */
    private var selectedPosition: Int? = getInitialSelectedPosition(voiceSelected)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrePlayerAdapterViewHolder =
        createItemViewHolder(parent)

    override fun onBindViewHolder(holder: PrePlayerAdapterViewHolder, position: Int) {
        val item: VoiceOptions = itemList[position]
        holder.bindView(item)
        val textViewName: TextView = holder.itemView.findViewById(R.id.textGuideName)
        val imageCheck: ImageView = holder.itemView.findViewById(R.id.icCheck)
        val linearLayout: ConstraintLayout = holder.itemView.findViewById(R.id.layoutPrePlayerGuide)

        // If selectedPosition is 2, row 2 gets the selected look and every other row the
        // unselected look.
        selectedPosition?.also {
            if (it == position) {
                setSelectedBackground(textViewName, imageCheck, linearLayout)
            } else {
                setUnselectBackground(textViewName, imageCheck, linearLayout)
            }
        }

        // With no selection every row is reset, because a recycled view may still carry a selected
        // background.
        if (selectedPosition == null) {
            setUnselectBackground(textViewName, imageCheck, linearLayout)
        }
    }

    private fun createItemViewHolder(parent: ViewGroup): PrePlayerAdapterViewHolder {
        val binding = PrePlayerGuideLayoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return PrePlayerAdapterViewHolder(binding, selectedItemCallback)
    }

    override fun getItemCount(): Int =
        itemList.size

    /**
     * Returns the index of the matching item; a null voiceSelected matches an item whose name is
     * null. Example: names [A, B, C] with voiceSelected B gives 1, and D gives null.
     */
    private fun getInitialSelectedPosition(voiceSelected: String?): Int? {
        itemList.forEach {
            if(it.name == voiceSelected) {
                return itemList.indexOf(it)
            }
        }
        return null
    }

    /**
     * Both branches apply selectedColor and show the check icon; only the sleep branch tints the
     * icon white.
     */
    private fun setSelectedBackground(textView: TextView, imageView: ImageView, linearLayout: ConstraintLayout) {
        if(isSleepActivity) {
            linearLayout.background =
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.sleep_guide_option_backgroud_selected
                )
            textView.setTextColor(selectedColor)
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.app_white))
            imageView.visible()
        } else {
            linearLayout.background =
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.option_background_selected
                )
            textView.setTextColor(selectedColor)
            imageView.visible()
        }
    }

    /**
     * Both branches apply unselectedColor and hide the check icon, differing only in the
     * background drawable.
     */
    private fun setUnselectBackground(textView: TextView, imageView: ImageView, linearLayout: ConstraintLayout) {
        if (isSleepActivity) {
            linearLayout.background =
                AppCompatResources.getDrawable(context, R.drawable.sleep_guide_option_background)
            textView.setTextColor(unselectedColor)
            imageView.gone()
        } else {
            linearLayout.background =
                AppCompatResources.getDrawable(context, R.drawable.guide_option_background)
            textView.setTextColor(unselectedColor)
            imageView.gone()
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class PrePlayerAdapterViewHolder(
        private val viewBinding: PrePlayerGuideLayoutBinding,
        private val selectedItemCallback: (item: VoiceOptions) -> Unit,
    ) : BaseAdapterViewHolder<VoiceOptions>(viewBinding) {
        override fun bindView(item: VoiceOptions) {
            // Work waits until the text view is laid out, because the truncation below reads its
            // Layout and line count; the listener removes itself so each bind runs it once.
            viewBinding.textGuideName.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewBinding.textGuideName.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // A null name yields the text null, since toString is called on the null
                    // result.
                    var nameOfGuide: String = item.name?.split(" ")?.get(0).toString()
                    // Lama and Mar guides show their full name, cut with dots when it spans more than one line
                    if (nameOfGuide == LAMA_GUIDE || nameOfGuide == MAR_GUIDE) {
                        viewBinding.textGuideName.text = item.name.toString()
                        // Character offset where the visible text of the second line (index 1)
                        // ends.
                        val truncateIndex = viewBinding.textGuideName.layout.getLineVisibleEnd(1)
                        nameOfGuide = item.name.toString()
                        if (viewBinding.textGuideName.lineCount > 1) {
                            val subString = nameOfGuide.substring(0, truncateIndex - 3)
                            val formattedString = String.format(subString + "...")
                            nameOfGuide = formattedString
                        }
                    }
                    viewBinding.textGuideName.text = nameOfGuide

                    // Set inside the layout callback, so a row only becomes clickable after its
                    // first layout pass.
                    viewBinding.layoutPrePlayerGuide.setOnClickListener {
                        val currentITem = itemList.indexOf(item)
                        // A click on the row that is already selected does nothing.
                        if (selectedPosition == null || currentITem != selectedPosition) {
                            // The old row is notified before selectedPosition changes and the new
                            // one after, so moving from row 0 to row 3 rebinds both rows with the
                            // right look.
                            selectedPosition?.also { notifyItemChanged(it) }
                            selectedPosition = adapterPosition
                            selectedPosition?.also { notifyItemChanged(it) }
                            selectedItemCallback(item)
                        }
                    }
                }
            })
        }
    }
}
