/*
 * Captures an install referral string from a broadcast, stores the first one received and forwards
 * the broadcast to Google Analytics' campaign tracker. The string comes straight from a "referrer"
 * extra or, when an extra keyed "utm_" exists, is rebuilt from the campaign, medium and source
 * extras. It is saved under REFERRER_VALUE in the "REFERRER" preferences only while that slot is
 * empty, so later referrals never overwrite it.
 */
package br.com.torlerel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("Referrer", "Got the referrel");

        if (intent != null) {
            // pull referral information from the intent
            if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();

                // get the referrer string
                String referrer = "";

                // A "referrer" extra takes precedence; the utm keys are only read when it is
                // absent.
                if (extras.containsKey("referrer")) {
                    referrer = extras.getString("referrer");

                } else if (extras.containsKey("utm_")) {

                    // With campaign "spring", no medium and source "web", this builds
                    // "utm_campaign=spring&utm_source=web"; without a campaign the string starts
                    // with "&".
                    if (extras.containsKey("utm_campaign")) {
                        referrer += "utm_campaign=" + extras.getString("utm_campaign");
                    }
                    if (extras.containsKey("utm_medium")) {
                        referrer += "&utm_medium=" + extras.getString("utm_medium");
                    }
                    if (extras.containsKey("utm_source")) {
                        referrer += "&utm_source=" + extras.getString("utm_source");
                    }
                }
                try {
                    Log.e("ReferrerReceiver-----", referrer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null or empty referrer skips both storing and forwarding to the campaign
                // tracker.
                if (referrer != null && !referrer.isEmpty()) {

                    try {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("REFERRER", 0);
                        String referrerValueFromStore = sharedPreferences.getString("REFERRER_VALUE", null);
                        // First value wins: a stored non-empty referrer is kept.
                        if (TextUtils.isEmpty(referrerValueFromStore)) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("REFERRER_VALUE", referrer);
                            editor.apply();
                        }
                    } catch (Exception e) {
                        Log.e("Referrer Error", e.getMessage());
                    } finally {
                        // Runs in finally, so the broadcast is forwarded even when reading or
                        // writing preferences fails.
                        new CampaignTrackingReceiver().onReceive(context, intent);
                    }
                }
            }
        }
    }
}
