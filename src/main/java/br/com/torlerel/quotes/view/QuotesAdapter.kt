/*
 * Shows paged Quote items as cards whose color scheme and background cycle through three styles by
 * adapter position. PagedListAdapter, with QuoteDiffUtil, supplies the items. onCreateViewHolder
 * inflates the card, and onBindViewHolder passes each loaded item and its position to
 * QuoteViewHolder.bind. bind chooses a scheme, gives the same background to both the card and the
 * shareImage layout, and fills two copies of the text and author. The share button then hands the
 * shareImage layout to Util.shareImage. Every scheme method sets colors on all the views it
 * styles, so a recycled holder does not keep the previous card's colors.
 */
package br.com.torlerel.quotes.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.Layout
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.R
import br.com.torlerel.extensionFunctions.fromHtmlToSpannable
import br.com.torlerel.helper.Util
import br.com.torlerel.quotes.model.Quote

class QuotesAdapter(context: Context) : PagedListAdapter<Quote, QuotesAdapter.QuoteViewHolder>(QuoteDiffUtil()) {

    /**
     * Used for every color and drawable lookup in the holder; it is the constructor's context, not
     * the parent's.
     */
    var context: Context = context

    /**
     * Its size sets the cycle length in bind, and its order must match bind's when branches: index
     * 0 uses showBlueCard, 1 showBlackCard and 2 setWhiteText.
     */
    private val backgroundDrawableList = intArrayOf(
        R.drawable.quote_blue_bg,
        R.drawable.quote_yellow_bg,
        R.drawable.quote_orange_bg
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteViewHolder {

        // attachToRoot is false because the RecyclerView attaches the returned view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_quotes, parent, false)

        return QuoteViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet; such a holder is left
        // unbound and keeps whatever it showed before.
        getItem(position)?.let {
            holder.bind(it, position)
        }
    }

    /**
     * Declared inner so it can read the adapter's context and backgroundDrawableList.
     */
    inner class QuoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvText: TextView
        private val tvAuthor: TextView
        private val tvTextShare: TextView
        private val tvAuthorShare: TextView
        private val share: LinearLayout
        private val shareImage: LinearLayout
        private val div5: View
        private val div6: View
        private val div7: View
        private val div8: View
        private val img3: ImageView
        private val img4: TextView
        private val cardContainer: ConstraintLayout

        init {
            tvText = view.findViewById(R.id.tvText)
            tvAuthor = view.findViewById(R.id.tvAuthor)
            tvTextShare = view.findViewById(R.id.tvTextShare)
            tvAuthorShare = view.findViewById(R.id.tvAuthorShare)
            share = view.findViewById(R.id.share)
            shareImage = view.findViewById(R.id.shareImage)
            div5 = view.findViewById(R.id.div5)
            div6 = view.findViewById(R.id.div6)
            div7 = view.findViewById(R.id.div7)
            div8 = view.findViewById(R.id.div8)
            img3 = view.findViewById(R.id.img3)
            img4 = view.findViewById(R.id.img4)
            cardContainer = view.findViewById(R.id.cardContainer)
        }

        fun bind(quote: Quote, position: Int) {
            // Cards cycle through the background styles by position
            val backgroundIndex = position % backgroundDrawableList.size

            // For example, position 4 gives 4 % 3 = 1, so showBlackCard runs with quote_yellow_bg;
            // position 5 gives 2, so setWhiteText runs with quote_orange_bg.
            when (backgroundIndex) {
                0 -> showBlueCard()
                1 -> showBlackCard()
                else -> setWhiteText()
            }

            cardContainer.background =
                ContextCompat.getDrawable(context, backgroundDrawableList[backgroundIndex])

            // The share layout gets the same background as the card, so the two match.
            shareImage.background =
                ContextCompat.getDrawable(context, backgroundDrawableList[backgroundIndex])

            tvText.text = parseHtmlText(quote.text)

            // breakStrategy exists only from API 23 (M), so older devices skip it. Both text
            // copies get the same strategy so that they wrap alike.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvText.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
                tvTextShare.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
            }

            tvTextShare.text = parseHtmlText(quote.text)

            tvAuthor.text = quote.author
            tvAuthorShare.text = quote.author

            // The listener is replaced on every bind, so a recycled holder shares the quote it
            // shows now.
            share.setOnClickListener {
                checkPermission(shareImage)
            }
        }

        private fun setWhiteText() {
            setTextColor(tvText, R.color.white)
            setTextColor(tvAuthor, R.color.white)
            setTextColor(tvTextShare, R.color.white)
            setTextColor(tvAuthorShare, R.color.white)
            setTextColor(img4, R.color.white)

            // The white scheme removes the icon's tint instead of tinting it white, so img3 shows
            // its own colors. The other two schemes set a filter, which this call clears.
            img3.clearColorFilter()
            setDividerColor(div5, R.color.white)
            setDividerColor(div6, R.color.white)
            setDividerColor(div7, R.color.white)
            setDividerColor(div8, R.color.white)
            share.background = ContextCompat.getDrawable(context,
                R.drawable.rounded_button_transparent_white_background)
        }

        private fun showBlackCard() {
            setTextColor(tvText, R.color.black_transparent_85)
            setTextColor(tvAuthor, R.color.black_transparent_85)

            setTextColor(tvTextShare, R.color.black_transparent_85)
            setTextColor(tvAuthorShare, R.color.black_transparent_85)

            setTextColor(img4, R.color.black_transparent_85)
            setImageColor(img3, R.color.black_transparent_85)

            setDividerColor(div5, R.color.black_transparent_85)
            setDividerColor(div6, R.color.black_transparent_85)
            setDividerColor(div7, R.color.black_transparent_85)
            setDividerColor(div8, R.color.black_transparent_85)

            share.background = ContextCompat.getDrawable(context,
                R.drawable.rounded_button_transparent_white_background)
        }

        private fun showBlueCard() {
            setTextColor(tvText, R.color.fb_blue)
            setTextColor(tvAuthor, R.color.fb_blue)

            setTextColor(tvTextShare, R.color.fb_blue)
            setTextColor(tvAuthorShare, R.color.fb_blue)

            setTextColor(img4, R.color.fb_blue)
            setImageColor(img3, R.color.fb_blue)

            setDividerColor(div5, R.color.fb_blue)
            setDividerColor(div6, R.color.fb_blue)
            setDividerColor(div7, R.color.fb_blue)
            setDividerColor(div8, R.color.fb_blue)

            share.background = ContextCompat.getDrawable(context,
                R.drawable.rounded_button_blue_background)
        }

        private fun checkPermission(shareImage: LinearLayout) {
            // post queues the share on the view's message queue, so it runs after the click
            // handling and any pending layout of shareImage.
            shareImage.post {
                Util.shareImage(context, shareImage)
            }

        }

        private fun parseHtmlText(text: String): Spanned = text.fromHtmlToSpannable()

        private fun setImageColor(imageView: ImageView, color: Int) {
            // MULTIPLY multiplies each pixel by the color, which tints the icon and keeps its
            // transparent parts transparent.
            imageView.setColorFilter(
                PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY)
            )
        }

        private fun setTextColor(tv: TextView, color: Int) {
            tv.setTextColor(ContextCompat.getColor(context, color))
        }

        /**
         * Takes any View and fills its whole background with the resolved color.
         */
        private fun setDividerColor(
            tv: View,
            color: Int,
        ) {
            tv.setBackgroundColor(ContextCompat.getColor(context, color))
        }
    }
}
