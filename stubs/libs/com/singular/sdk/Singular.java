// Stand-in for the Singular SDK: there is no Singular service here, so nothing is reported.
package com.singular.sdk;

import android.content.Context;

public final class Singular {
    private Singular() {
    }

    /** Starts nothing (there is no Singular service) and returns false (not started). */
    public static boolean init(Context context) {
        return false;
    }

    /** Reports nothing and returns false (not sent). */
    public static boolean customRevenue(String eventName, String currency, double amount) {
        return false;
    }
}
