/*
 * Implements the relaxing-environment helper contract as lambda properties that callers invoke
 * with an Activity or Context. Downloaded sounds are looked up in the app's private files
 * directory under a name taken from the last path segment of the sound URL, and both the download
 * toggle and the existence check derive that name the same way, so they agree on which file
 * belongs to a sound. Sharing builds a short Firebase Dynamic Link for a sound and hands it back
 * through a callback, while the remaining members show ads, reopen the main screen or report
 * connectivity.
 */
package br.com.torlerel.helpers.relaxingEnvironment

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.Toast
import br.com.torlerel.R
import br.com.torlerel.ads.GoogleAds
import br.com.torlerel.app_util.provider.GlobalCallback
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentInterfaceHelper
import br.com.torlerel.helper.DownloadFile
import br.com.torlerel.helper.Util
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.vdx.designertoast.DesignerToast
import java.io.File

class RelaxingEnvironmentHelperImpl : RelaxingEnvironmentInterfaceHelper {

    /**
     * The caller's callback goes straight to GoogleAds.show along with true, so when it runs is
     * decided by that call.
     */
    override val showAds = { activity: Activity, callback: () -> Unit ->
        GoogleAds.show(activity, true, callback)
    }

    override val routeToPurchaseScreen = { activity: Activity ->

    }

    // Deletes the sound file if it is already stored, otherwise starts downloading it when online
    override val saveOrDeleteDownload = { context: Context, sound: RelaxingEnvironmentMainSoundsUiModel, onDownloadComplete: (Boolean) -> Unit ->
        var isSoundSavedInDevice: Boolean
        val url = sound.soundUrl
        val fileName = url.substring(url.lastIndexOf('/') + 1)

        val f = File(context.filesDir, fileName)
        if (!f.exists()) {
            if (Util.isOnline(context)) {
                Toast.makeText(context, R.string.downloading, Toast.LENGTH_LONG).show()

                // The flag becomes true as soon as execute() returns, and nothing here checks that
                // the file was actually written.
                DownloadFile(url, f).execute()
                isSoundSavedInDevice = true
            } else {
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show()
                isSoundSavedInDevice = false
            }
        } else {
            // An existing file makes this call a toggle, so tapping a stored sound removes it and
            // reports false to onDownloadComplete.
            f.delete()
            Toast.makeText(context, R.string.download_removeing, Toast.LENGTH_LONG).show()
            isSoundSavedInDevice = false
        }
        onDownloadComplete(isSoundSavedInDevice)
    }

    /**
     * For a soundUrl ending in /a/rain.mp3 the file name is rain.mp3, and a URL with no slash uses
     * the whole string because lastIndexOf returns -1 and substring starts at 0. The result is a
     * file Uri when that file exists and null otherwise.
     */
    override val checkIfDownloadExists = { context: Context, sound: RelaxingEnvironmentMainSoundsUiModel ->
        val url = sound.soundUrl

        val fileName = url.substring(url.lastIndexOf('/') + 1)
        val f = File(context.filesDir, fileName)
        if (f.exists()) {
            Uri.fromFile(f)
        } else {
            null
        }
    }

    override val getLinkToShare: (Activity, RelaxingEnvironmentMainSoundsUiModel, (String) -> Unit) -> Unit = { activity: Activity, sound: RelaxingEnvironmentMainSoundsUiModel, onGetLinkToShareCallback: (String) -> Unit ->
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse("http://app-site.example/app/?sound-id=${sound.id}"))
            .setDomainUriPrefix("https://app-links.example/")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(sound.name)
                    .setDescription(sound.description)
                    .setImageUrl(Uri.parse(sound.image))
                    .build()
            )
            .setIosParameters(DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID").setAppStoreId("YOUR_APP_STORE_ID").build())
            .buildShortDynamicLink()
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    // Only a successful task produces a link. Failures go to the listener below
                    // and show a toast instead, so the share callback may never run.
                    onGetLinkToShareCallback(task.result.shortLink.toString())
                }
            }.addOnFailureListener {
                DesignerToast.Custom(activity, activity.getString(R.string.dynamiclink_failed), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150)
            }
    }

    /**
     * The main activity intent is started before finishAffinity closes this activity and those
     * beneath it in the same task.
     */
    override val routeToMainActivityWhenFinish = { activity: Activity ->
        activity.startActivity(GlobalCallback.mainActivityIntent)
        activity.finishAffinity()
    }

    /**
     * Reports the same connectivity check that gates a new download in saveOrDeleteDownload.
     */
    override val checkInternetConnection = { context: Context ->
        Util.isOnline(context)
    }
}
