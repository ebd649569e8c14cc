// Stand-in for the Singular SDK: there is no Singular service here, so nothing is reported.
package com.singular.sdk;

public final class Singular {
    private Singular() {
    }

    /** Reports nothing and returns false (not sent). */
    public static boolean customRevenue(String eventName, String currency, double amount) {
        return false;
    }
}
