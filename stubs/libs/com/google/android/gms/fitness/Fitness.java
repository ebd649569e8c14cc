// Stand-in for Play Services Fitness's Fitness entry point (no version of play-services-fitness is
// served): hands out the sessions client, whose requests Google Fit never receives here.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {

    private Fitness() {
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient();
    }
}
