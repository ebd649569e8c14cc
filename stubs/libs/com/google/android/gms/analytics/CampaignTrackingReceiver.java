// Stand-in for Google Analytics' CampaignTrackingReceiver: Google Analytics (v4) is not part of
// this build, so the install referral it would forward is only logged.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    public CampaignTrackingReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("CampaignTrackingReceiver", "Install referral not sent, Google Analytics is not available: "
                + intent.getStringExtra("referrer"));
    }
}
