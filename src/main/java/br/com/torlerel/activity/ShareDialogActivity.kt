/*
 * Shows a quote from the launching intent in a full-screen, dimmed, title-less popup and lets the
 * user share a styled card of it. onCreate reads the "title", "message" and "screen" extras and
 * fills two cards with the same text and font: the visible one (tvText, tvAuthor) and a share copy
 * (tvTextShare, tvAuthorShare inside shareImage). The "screen" value then picks the background,
 * text, icon and divider colors. Tapping llShare stores shareImage in imageToShare and posts
 * shareImage(), which passes that layout to Util.shareImage. Tapping the surrounding area or
 * llRightIcon closes the popup.
 */
package br.com.torlerel.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import br.com.torlerel.R
import br.com.torlerel.helper.Util

class ShareDialogActivity : Activity() {

    /**
     * Filled from the intent extras in onCreate and not changed afterwards.
     */
    var quote: String? = null
    var author: String? = null
    var screen: String? = null
    /**
     * Set only by checkPermission, so shareImage() does nothing until llShare has been tapped.
     */
    var imageToShare: LinearLayout? = null

    /**
     * Checks no permission. It stores the layout and posts shareImage() to the view's message
     * queue, so sharing runs on a later main-thread pass rather than inside the click callback.
     */
    private fun checkPermission(shareImage: LinearLayout) {
        imageToShare = shareImage
        imageToShare?.post {
            shareImage()
        }
    }

    /**
     * ContextCompat.getColor turns the color resource id into an ARGB int before it is applied.
     */
    private fun setDividerColor(div1: View, colorID: Int) {
        div1.setBackgroundColor(ContextCompat.getColor(this@ShareDialogActivity,
            colorID
        ))
    }

    private fun setTextColor(tvText: TextView, colorID: Int) {
        tvText.setTextColor(ContextCompat.getColor(this@ShareDialogActivity,
            colorID))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Disabling Rotation change of popup screeen:
        if(Build.VERSION.SDK_INT == 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Must come before setContentView, because window features requested after content is set
        // throw at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The window background is transparent, so the 0.80 dim darkens whatever lies behind the
        // popup.
        window.setDimAmount(0.80f)
        window.setTitle("")
        setContentView(R.layout.show_citacoes_dialog)
        // Applied after setContentView so the window fills the screen and rlMain can catch taps
        // anywhere around the card.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val rlMain = findViewById<View>(R.id.rlMain)
        rlMain.setOnClickListener { finish() }

        val font = "fonts/asap-bold.ttf"
        val custom_font = Typeface.createFromAsset(assets, font)

        val llTextdetail = findViewById<View>(R.id.llQuotesItem)
        // Setting even a null listener makes the card clickable, so taps on the card are consumed
        // instead of reaching rlMain's finish().
        llTextdetail.setOnClickListener(null)
        // extras!! throws when the intent carries no extras. A missing key yields null.
        author = intent.extras!!.getString("title")
        quote = intent.extras!!.getString("message")
        screen =  intent.extras!!.getString("screen")
        val pattern = "<br>".toRegex()
        // quote!! throws if "message" was absent. The match is literal and case-sensitive, so
        // "a<br>b" becomes two lines while "<BR>" is left as is.
        val quoteText = quote!!.replace(pattern, "\n")

        val llRightIcon = findViewById<LinearLayout>(R.id.llRightIcon)
        llRightIcon.setOnClickListener { finish() }

        val tvText = findViewById<TextView>(R.id.tvText)
        val tvAuthor = findViewById<TextView>(R.id.tvAuthor)

        val tvTextShare = findViewById<TextView>(R.id.tvTextShare)
        val tvAuthorShare = findViewById<TextView>(R.id.tvAuthorShare)
        val llShare = findViewById<LinearLayout>(R.id.llShare)


        val shareImage = findViewById<LinearLayout>(R.id.shareImage)

        val llQuotesItem = findViewById<View>(R.id.llQuotesItem)

        val div1= findViewById<View>(R.id.div1)
        val div2= findViewById<View>(R.id.div2)
        val div3= findViewById<View>(R.id.div3)
        val div4= findViewById<View>(R.id.div4)
        val div5= findViewById<View>(R.id.div5)
        val div6= findViewById<View>(R.id.div6)
        val div7= findViewById<View>(R.id.div7)
        val div8= findViewById<View>(R.id.div8)

        val img1 = findViewById<ImageView>(R.id.img1)
        // img2 and img4 are TextViews, so they take the custom font and are colored with
        // setTextColor rather than a color filter.
        val img2 = findViewById<TextView>(R.id.img2)
        img2.typeface = custom_font

        val img3 = findViewById<ImageView>(R.id.img3)
        val img4 = findViewById<TextView>(R.id.img4)
        img4.typeface = custom_font


        // Uniform auto-size scales the quote text to fit its view bounds on both cards.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvTextShare, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

        // Only a missing resource is caught. It aborts the remaining styling and also skips wiring
        // llShare below.
        try {
            // Default share background. If "screen" matches no branch, this stays and the visible
            // card keeps its layout colors.
            shareImage.background = ContextCompat.getDrawable(this, R.drawable.quote_yellow_bg)

            tvText.text = quoteText
            tvText.typeface = custom_font

            tvAuthor.text = author
            tvAuthor.typeface = custom_font
            // Author views are filled but hidden in every case.
            tvAuthor.visibility = View.GONE

            tvTextShare.text = quoteText
            tvTextShare.typeface = custom_font
            tvAuthorShare.text = author
            tvAuthorShare.typeface = custom_font

            tvAuthorShare.visibility = View.GONE

            // equals on a null String? receiver returns false here, so a missing "screen" extra
            // falls through every branch.
            if(screen.equals("citacoes_card_yellow", ignoreCase = true)){
                llQuotesItem.background = ContextCompat.getDrawable(this, R.drawable.quote_yellow_bg)
                shareImage.background = ContextCompat.getDrawable(this, R.drawable.quote_yellow_bg)

                setTextColor(tvText, R.color.black)
                setTextColor(tvAuthor, R.color.black)
                setTextColor(tvTextShare, R.color.black)
                setTextColor(tvAuthorShare, R.color.black)
                setTextColor(img2, R.color.black)
                setTextColor(img4, R.color.black)

                img2.alpha = 0.5f;
                img4.alpha = 0.5f;

                img1.alpha = 1f;
                img3.alpha = 1f;

                // Black text at 0.58 alpha shows as a muted dark tone over the yellow background.
                tvText.alpha = 0.58f
                tvAuthor.alpha = 0.58f
                tvTextShare.alpha = 0.58f
                tvAuthorShare.alpha = 0.58f

                setImageColor(img1, R.color.black)
                setImageColor(img3, R.color.black)

                setDividerColor(div1,R.color.black)
                setDividerColor(div2,R.color.black)
                setDividerColor(div3,R.color.black)
                setDividerColor(div4,R.color.black)
                setDividerColor(div5,R.color.black)
                setDividerColor(div6,R.color.black)
                setDividerColor(div7,R.color.black)
                setDividerColor(div8,R.color.black)

                div1.alpha = 0.58f
                div2.alpha = 0.58f
                div3.alpha = 0.58f
                div4.alpha = 0.58f
                div5.alpha = 0.58f
                div6.alpha = 0.58f
                div7.alpha = 0.58f
                div8.alpha = 0.58f

            }else if(screen.equals("citacoes_card_blue", ignoreCase = true)){

                // The blue branch sets every tint and divider to fb_blue at full alpha but leaves
                // the text alpha from the layout.
                llQuotesItem.background = ContextCompat.getDrawable(this, R.drawable.quote_blue_bg)
                shareImage.background = ContextCompat.getDrawable(this, R.drawable.quote_blue_bg)

                setTextColor(tvText, R.color.fb_blue)
                setTextColor(tvAuthor, R.color.fb_blue)
                setTextColor(tvTextShare, R.color.fb_blue)
                setTextColor(tvAuthorShare, R.color.fb_blue)
                setTextColor(img2, R.color.fb_blue)
                setTextColor(img4, R.color.fb_blue)

                img2.alpha = 1f;
                img4.alpha = 1f;

                setImageColor(img1, R.color.fb_blue)
                setImageColor(img3, R.color.fb_blue)

                setDividerColor(div1,R.color.fb_blue)
                setDividerColor(div2,R.color.fb_blue)
                setDividerColor(div3,R.color.fb_blue)
                setDividerColor(div4,R.color.fb_blue)
                setDividerColor(div5,R.color.fb_blue)
                setDividerColor(div6,R.color.fb_blue)
                setDividerColor(div7,R.color.fb_blue)
                setDividerColor(div8,R.color.fb_blue)

                div1.alpha = 1f
                div2.alpha = 1f
                div3.alpha = 1f
                div4.alpha = 1f
                div5.alpha = 1f
                div6.alpha = 1f
                div7.alpha = 1f
                div8.alpha = 1f


            }else if(screen.equals("citacoes_card_red", ignoreCase = true)){

                // The red case uses the orange drawable with white text and dividers.
                llQuotesItem.background = ContextCompat.getDrawable(this, R.drawable.quote_orange_bg)
                shareImage.background = ContextCompat.getDrawable(this, R.drawable.quote_orange_bg)

                setTextColor(tvText, R.color.white)
                setTextColor(tvAuthor, R.color.white)
                setTextColor(tvTextShare, R.color.white)
                setTextColor(tvAuthorShare, R.color.white)
                setTextColor(img2, R.color.white)
                setTextColor(img4, R.color.white)

                img2.alpha = 1f;
                img4.alpha = 1f;

                // Removing any filter shows the icons in their own drawable colors.
                img1.clearColorFilter()
                img3.clearColorFilter()

                div1.alpha = 1f
                div2.alpha = 1f
                div3.alpha = 1f
                div4.alpha = 1f
                div5.alpha = 1f
                div6.alpha = 1f
                div7.alpha = 1f
                div8.alpha = 1f

                setDividerColor(div1,R.color.white)
                setDividerColor(div2,R.color.white)
                setDividerColor(div3,R.color.white)
                setDividerColor(div4,R.color.white)
                setDividerColor(div5,R.color.white)
                setDividerColor(div6,R.color.white)
                setDividerColor(div7,R.color.white)
                setDividerColor(div8,R.color.white)

            }

            // Reached only if all resource lookups above succeeded.
            llShare.setOnClickListener { checkPermission(shareImage) }


        } catch (e: Resources.NotFoundException) {
            // The error is printed and the popup stays open, with whatever styling was applied
            // before the failure.
            e.printStackTrace()
        }

    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the share target.
        Util.hideSoftKeyboard(this)
    }

    /**
     * MULTIPLY scales each icon pixel by the color. A white pixel becomes exactly the tint, black
     * (0) turns every opaque pixel black, and transparent pixels stay transparent.
     */
    protected fun setImageColor(imageView: ImageView, colorID: Int) {
        imageView.colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(this, colorID), PorterDuff.Mode.MULTIPLY);
    }

    fun shareImage() {

        try{

            // Returns silently when no layout has been stored yet.
            val imageBitmap = imageToShare ?: return
            // The LinearLayout itself is passed on; any rendering to an image happens inside
            // Util.shareImage.
            Util.shareImage(this, imageBitmap)

        }catch (e: java.lang.Exception){
            // Any failure while sharing is only printed, so the popup stays open.
            e.printStackTrace()
        }

    }

}
