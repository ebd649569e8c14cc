/*
 * Displays one instructor, passed in the launching intent as a serializable extra under the key
 * instructor. onCreate inflates the layout, logs a screen event and binds the views, and only then
 * fills them, since setUpLayout writes through the view fields that bindViews assigns. The website
 * and contact rows hide when their values are blank. The description has its CRLF pairs and empty
 * elements removed before HTML conversion, and tapping the mail label opens an email chooser.
 */
package br.com.torlerel.instructors.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView

import br.com.torlerel.R
import br.com.torlerel.entity.Instructor
import br.com.torlerel.extensionFunctions.fromHtmlToSpannable
import br.com.torlerel.extensionFunctions.visibleIf
import br.com.torlerel.helper.BaseActivity

import com.bumptech.glide.Glide

class InstructorDetailActivity : BaseActivity() {

    private var tvInstructorName: TextView? = null
    private var tvDesc: TextView? = null
    private var tvSite: TextView? = null
    private var tvSiteConstant: TextView? = null
    private var tvMailConstant: TextView? = null
    private var tvContact: TextView? = null
    private var ivInstructor: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this, R.layout.activity_instructor_detail)
        eventLogs(this, getString(R.string.sc_intrutores_details))
        // bindViews must run before getInstructorFromIntent; otherwise every view field is still
        // null and the safe calls in setUpLayout silently do nothing.
        bindViews()
        getInstructorFromIntent()
    }

    private fun bindViews() {
        tvInstructorName = findViewById(R.id.tvInstructorName)
        tvDesc = findViewById(R.id.tvDesc)
        tvSite = findViewById(R.id.tvSite)
        tvContact = findViewById(R.id.tvContact)
        ivInstructor = findViewById(R.id.ivInstructor)
        tvMailConstant = findViewById(R.id.tvMailFix)
        tvSiteConstant = findViewById(R.id.tvSiteFix)
    }

    /**
     * A missing extra, or one of another type, yields null, which leaves the layout unfilled.
     */
    private fun getInstructorFromIntent() = setUpLayout(intent?.extras?.getSerializable("instructor") as? Instructor)

    override fun onResume() {
        super.onResume()
        setTitle(rootView, getString(R.string.txt_menu_intrutores), R.color.colorPrimaryDark)
        setIconLeft(rootView, R.drawable.back) { onBackPressed() }
    }

    /**
     * Uses ACTION_SENDTO with a bare mailto: URI so that email apps handle it, and passes the
     * address as a one-element EXTRA_EMAIL array.
     */
    private fun onEmailClicked(email: String) {
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }.run { startActivity(Intent.createChooser(this, "Email via...")) }
    }

    // Strips line breaks and empty HTML elements from the description
    private fun generateLongDescription(longDesc: String?) = longDesc
            ?.replace(Regex(REPLACEMENT_REGEX), "")
            ?.replace(Regex(DESCRIPTION_REGEX), "")


    private fun setUpLayout(instructor: Instructor?) {
        instructor?.let {

            tvInstructorName?.text = it.name
            tvDesc?.text = generateLongDescription(it.long_description)?.fromHtmlToSpannable()
            tvSite?.text = it.website
            tvSite?.movementMethod = LinkMovementMethod.getInstance()
            tvSite?.visibleIf(!it.website.isNullOrBlank())
            tvSiteConstant?.visibleIf(!it.website.isNullOrBlank())
            tvMailConstant?.visibleIf(!it.contact.isNullOrBlank())
            tvContact?.visibleIf(!it.contact.isNullOrBlank())
            tvContact?.text = it.contact

            // ivInstructor must already be bound here, because the !! throws if it is still null.
            Glide.with(this).load(it.photo).into(ivInstructor!!)
        }

        // The listener is set even when the instructor is null, and a click then does nothing,
        // just as it does when the contact is null.
        tvMailConstant?.setOnClickListener {
            instructor?.let { current ->
                current.contact?.let { onEmailClicked(it) }
            }
        }
    }
}
