// Stand-in for the app's ad layer (Google Mobile Ads): the ad network can't be had here, so no ad is
// ever loaded, and each place that shows an ad before its content goes straight on to that content.
package br.com.torlerel.ads

import android.app.Activity
import android.util.Log

object GoogleAds {

    private const val TAG = "GoogleAds"

    fun initialize(activity: Activity) {
        Log.i(TAG, "ad network not available; ads stay off for ${activity.localClassName}")
    }

    /** Shows the ad of the given kind (interstitial or not) and then runs [onClosed]; here no ad loads. */
    fun show(activity: Activity, interstitial: Boolean, onClosed: () -> Unit) {
        Log.i(TAG, "no ad to show (interstitial=$interstitial) in ${activity.localClassName}")
        onClosed()
    }
}
