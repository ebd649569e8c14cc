/*
 * Feeds an image slider with six fixed slides that are built during construction. The first slide
 * is marked as the advantages page, and the other five take their comment and author text from
 * string resources. The init block builds the list in setItemsAdapter and hands it to renewItems.
 * The slider then reads getCount and calls onCreateViewHolder and onBindViewHolder. Each holder
 * shows either the advantages layout or the comment layout, chosen by the entity's isComment flag.
 */
package br.com.torlerel.checkout.premium.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.checkout.R
import br.com.torlerel.checkout.databinding.AdvantageItensBinding

import com.smarteist.autoimageslider.SliderViewAdapter

class PremiumAdapter(private val context: Context) :
    SliderViewAdapter<PremiumAdapter.PremiumAdapterViewHolder>() {

  /**
   * This is declared above the init block, so its empty initializer runs first; if it were below,
   * it would run after setItemsAdapter and wipe out the six slides.
   */
  private var mSliderItems: List<SliderEntity> = ArrayList()

  init {
    // Fills the list while the adapter is being constructed, so getCount already returns 6 before
    // the slider first asks for it.
    setItemsAdapter()
  }

  private fun getStringResource(context: Context, id: Int): String {
    return context.resources.getString(id)
  }

  /**
   * Replaces the whole list rather than appending to it, then tells the slider to redraw;
   * setItemsAdapter is its only caller.
   */
  private fun renewItems(sliderItems: List<SliderEntity>) {
    mSliderItems = sliderItems
    notifyDataSetChanged()
  }

  private fun setItemsAdapter() {
    // The first slide shows the advantages, the others show testimonials
    val pos0 = SliderEntity().apply {
      // Marks this as the advantages slide; it sets no comment or author, so bind only shows the
      // advantages layout for it.
      setIsComment(false)
    }

    val pos1 = SliderEntity().apply {
      setComment(getStringResource(context, R.string.new_checkout_comment1))
      setAuthor(getStringResource(context, R.string.new_checkout_author1))
    }
    val pos2 = SliderEntity().apply {
      setComment(getStringResource(context, R.string.new_checkout_comment2))
      setAuthor(getStringResource(context, R.string.new_checkout_author2))
    }
    val pos3 = SliderEntity().apply {
      setComment(getStringResource(context, R.string.new_checkout_comment3))
      setAuthor(getStringResource(context, R.string.new_checkout_author3))
    }
    val pos4 = SliderEntity().apply {
      setComment(getStringResource(context, R.string.new_checkout_comment4))
      setAuthor(getStringResource(context, R.string.new_checkout_author4))
    }
    val pos5 = SliderEntity().apply {
      setComment(getStringResource(context, R.string.new_checkout_comment5))
      setAuthor(getStringResource(context, R.string.new_checkout_author5))
    }

    // The add order is the slide order: position 0 is the advantages slide, and positions 1 to 5
    // use comment and author resources 1 to 5.
    val items: MutableList<SliderEntity> = mutableListOf()
    items.add(pos0)
    items.add(pos1)
    items.add(pos2)
    items.add(pos3)
    items.add(pos4)
    items.add(pos5)

    renewItems(items)
  }

  override fun getCount(): Int {
    return mSliderItems.size
  }

  override fun onBindViewHolder(viewHolder: PremiumAdapterViewHolder, position: Int) {
    // position indexes straight into mSliderItems, so it must fall in 0 until getCount(), which
    // here is 0 to 5.
    viewHolder.bind(sliderEntity = mSliderItems[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup): PremiumAdapterViewHolder {
    // attachToRoot is false because the slider attaches the root view itself.
    val binding = AdvantageItensBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )

    return PremiumAdapterViewHolder(binding)
  }

  inner class PremiumAdapterViewHolder(private val binding: AdvantageItensBinding) :
      SliderViewAdapter.ViewHolder(binding.root) {

    fun bind(sliderEntity: SliderEntity) {
      // Each branch shows one layout and hides the other, because holders are reused and an
      // earlier binding may have left the other layout visible.
      if (sliderEntity.isComment) {
        binding.commentConstraintLayout.visible()
        binding.advantagesConstraintLayout.gone()
        binding.commentTextView.setText(sliderEntity.comment)
        binding.authorTextView.setText(sliderEntity.author)
      } else {
        binding.advantagesConstraintLayout.visible()
        binding.commentConstraintLayout.gone()
      }
    }
  }
}
