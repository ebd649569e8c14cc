package br.com.torlerel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * The legacy checkouts' in-app billing (version 3) helper. It bound to the Play Store's
 * InAppBillingService, which Google no longer serves and this build cannot reach: setup reports
 * billing unavailable, so no inventory is ever listed and every purchase fails, as the screens
 * expect of a device without the store.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private boolean debugLog = false;
    private String debugTag = "IabHelper";
    /** Stays empty: no inventory query gets through to the store. */
    private final Inventory inventory = new Inventory();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Thrown when an operation starts while another is running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** The public key would check the store's purchase signatures; none arrives here. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debugLog = enable;
        debugTag = tag;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        listener.onIabSetupFinished(unavailable());
    }

    /** Setup never succeeds without the store's service. */
    public boolean isSetupDone() {
        return false;
    }

    public boolean isAsyncInProgress() {
        return false;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(unavailable(), inventory);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        logDebug("Purchase of " + sku + " asked.");
        listener.onIabPurchaseFinished(unavailable(), null);
    }

    /** Results of a purchase flow; none is started, so none is claimed. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** The store's details of each plan: none, as the store can't be had. */
    public JSONObject getYearly() {
        return null;
    }

    public JSONObject getMonthly() {
        return null;
    }

    public JSONObject getMonthlyWithoutTrial() {
        return null;
    }

    public JSONObject getMonthly30Days() {
        return null;
    }

    public JSONObject getYearly30Days() {
        return null;
    }

    public JSONObject get7DaysFree() {
        return null;
    }

    public JSONObject get7DaysFreeMonthly() {
        return null;
    }

    public JSONObject getTrial99() {
        return null;
    }

    private IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }

    private void logDebug(String message) {
        if (debugLog) {
            Log.d(debugTag, message);
        }
    }
}
