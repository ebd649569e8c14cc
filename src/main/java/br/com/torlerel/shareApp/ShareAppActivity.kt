/*
 * Shows a share screen with one icon per target app and routes each tap to a sharing path.
 * onCreate binds the layout, wires the icons and builds the Facebook ShareDialog. onResume
 * re-checks which target apps are installed and hides the progress dialog. A tap shows the
 * progress dialog, logs an analytics event named by the target's shareConstant, then hands off to
 * Util or the Facebook dialog.
 */
package br.com.torlerel.shareApp

import android.net.Uri
import android.os.Bundle
import br.com.torlerel.TorlerelApplication
import br.com.torlerel.R
import br.com.torlerel.databinding.ActivityShareBinding
import br.com.torlerel.extensionFunctions.visibleIf
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Util
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class ShareAppActivity : BaseActivity() {

    private lateinit var binding: ActivityShareBinding
    private lateinit var shareDialog: ShareDialog

    private fun configureActionBar() {
        binding.shareAppActionBar.ivLeftIcon.setImageResource(R.drawable.back)
        binding.shareAppActionBar.ivLeftIcon.setOnClickListener {
            onBackPressed()
        }
        binding.shareAppActionBar.tvTitle.text = getString(R.string.feedOptions_share)
    }

    /**
     * Progress stays up until onResume hides it on return. Twitter and Instagram both log under
     * share_others, so their event names cannot be told apart.
     */
    private fun onClick(appToShare: AppToShare) {
        showProgressDialog()
        saveLog(appToShare.shareConstant, appToShare.shareMessage)
        // WhatsApp and Twitter share the Util.shareMessage path, differing only by package name.
        when (appToShare) {
            AppToShare.WhatsApp -> {
                Util.shareMessage(this, appToShare.packageName)
            }
            AppToShare.Facebook -> {
                shareOnFacebook()
            }
            AppToShare.Twitter -> {
                Util.shareMessage(this, appToShare.packageName)
            }
            AppToShare.Instagram -> {
                Util.createInstagramIntent(this)
            }
            else -> {
                Util.shareIntent(this)
            }
        }
    }

    private fun saveLog(title: String?, text: String) {
        val bundle = Bundle()
        bundle.putString("value", text)
        // A null title skips logging entirely.
        if (title != null) {
            TorlerelApplication.getAnalytics(this).logEvent(title, bundle)
        }
    }

    private fun setClickListeners() {
        binding.shareAppWhatsAppIconImage.setOnClickListener {
            onClick(AppToShare.WhatsApp)
        }
        binding.shareAppFacebookIconImage.setOnClickListener {
            onClick(AppToShare.Facebook)
        }
        binding.shareAppTwitterIconImage.setOnClickListener {
            onClick(AppToShare.Twitter)
        }
        binding.shareAppInstagramIconImage.setOnClickListener {
            onClick(AppToShare.Instagram)
        }
        binding.shareAppShareIconImage.setOnClickListener {
            onClick(AppToShare.Other)
        }
    }

    /**
     * Runs from onResume so the icons reflect installs or removals made while the screen was away.
     * The Other icon is never hidden.
     */
    private fun setIconImagesVisibility() {
        binding.shareAppWhatsAppIconImage.visibleIf(Util.appInstalledOrNot(this, AppToShare.WhatsApp.packageName))
        binding.shareAppFacebookIconImage.visibleIf(Util.appInstalledOrNot(this, AppToShare.Facebook.packageName))
        binding.shareAppTwitterIconImage.visibleIf(Util.appInstalledOrNot(this, AppToShare.Twitter.packageName))
        binding.shareAppInstagramIconImage.visibleIf(Util.appInstalledOrNot(this, AppToShare.Instagram.packageName))
    }

    private fun shareOnFacebook() {
        // When the SDK cannot show link content, nothing is shared and the progress dialog stays
        // until the next onResume.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content: ShareLinkContent = ShareLinkContent
                .Builder()
                .setQuote(getString(R.string.get_torlerel_app_train_mind))
                .setContentUrl(Uri.parse(getString(R.string.content_app_site)))
                .build()
            shareDialog.show(content)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureActionBar()
        eventLogs(this, getString(R.string.sc_share))
        setClickListeners()
        // shareDialog is lateinit and must exist before any Facebook tap; onCreate assigns it
        // before user input.
        shareDialog = ShareDialog(this)
    }

    override fun onResume() {
        super.onResume()
        setIconImagesVisibility()
        // Hides the dialog that onClick showed once the user returns from the share target.
        hideProgressDialog()
    }

}
