/*
 * Shows a subscription purchase screen, sets up in-app billing through IabHelper, loads the prices
 * of the "trial99" and "7daysfree" plans and starts the subscription purchase flow when a plan is
 * picked. The work runs in a fixed order: onCreate starts billing setup, the setup callback
 * registers a purchases-updated receiver and queries the inventory, and a successful query starts
 * PurchaseData. PurchaseData fills in the price texts, adds one plan card per plan and then sets
 * canStartPurchase. Each purchase entry point checks mHelper, canStartPurchase, setup state and
 * whether an async operation is running. A finished purchase is logged to analytics and its order
 * ID and token are passed to getSubscriptionDetailsFromGoogle.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.entity.SubscriptionPlanEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.CustomTypefaceSpan;
import br.com.torlerel.util.IabBroadcastReceiver;
import br.com.torlerel.util.IabHelper;
import br.com.torlerel.util.IabResult;
import br.com.torlerel.util.Inventory;
import br.com.torlerel.util.Purchase;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignVariantV2TrialActivity extends BaseActivity implements View.OnClickListener, IabBroadcastReceiver.IabBroadcastListener {
    LinearLayout llRightIcon;
    LinearLayout llInitiatePurchase;
    LinearLayout llPlans,llPlans2;

    /**
     * Created and registered only inside the setup callback, after billing setup succeeds, so it
     * stays null if setup fails.
     */
    private IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Shared by setup, inventory queries, purchase launches and onActivityResult; the callbacks
     * check it for null before using it.
     */
    private IabHelper mHelper;

    TextView tv490Users,tv7dayFreePriceMonthly,tvMensalPrice,tvAnualPrice;
    TextView tvNote1;
    TextView tvNote2;
    TextView tvNote3;
    TextView tvNote4;

    NestedScrollView nestedScrollView;
    View viewShadow;

    /**
     * Used as the log tag here and as the debug logging tag passed to IabHelper.
     */
    private String TAG = SignVariantV2TrialActivity.class.getName()+" Payment";

    LinearLayout llVariant1;
    RelativeLayout llVariant2,llVariant3;
    LinearLayout llVariant4;
    /**
     * Set by the purchase-finished listener just before it is passed to
     * getSubscriptionDetailsFromGoogle.
     */
    private String subscriptionId;

    /**
     * Becomes true only in PurchaseData.onPostExecute; until then every purchase entry point
     * ignores clicks apart from analytics logging.
     */
    boolean canStartPurchase = false;

    ProgressBar progress_bar;
    /**
     * Replaced each time an inventory query succeeds and cancelled in onDestroy.
     */
    PurchaseData purchaseDataTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_sign_variant_v2_trial);
        // eventLogs comes from BaseActivity and records that the purchase screen was shown.
        eventLogs(this,"view_purchase_screen");

        tv490Users = (TextView)findViewById(R.id.tv490Users);
        tv7dayFreePriceMonthly = (TextView)findViewById(R.id.tv7dayFreePriceMonthly);
        tvMensalPrice = (TextView)findViewById(R.id.tvMensalPrice);
        tvAnualPrice = (TextView)findViewById(R.id.tvAnualPrice);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);

        llRightIcon = (LinearLayout) findViewById(R.id.llRightIcon);
        llRightIcon.setOnClickListener(this);
        llInitiatePurchase = (LinearLayout) findViewById(R.id.llInitiatePurchase);
        llInitiatePurchase.setOnClickListener(this);

        llPlans = (LinearLayout) findViewById(R.id.llPlans);
        llPlans2 = (LinearLayout) findViewById(R.id.llPlans2);

        String manStr = getString(R.string.v2_experiment_490_users);
        String str = "490";
        Spannable wordtoSpan = new SpannableString(manStr);
        // The "490" substring must appear in the string resource; otherwise indexOf returns -1 and
        // setSpan throws, which would stop onCreate.
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#DA8B9D")), manStr.indexOf(str), manStr.indexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv490Users.setText(wordtoSpan);

        tvNote1 = (TextView) findViewById(R.id.tvNote1);
        tvNote2 = (TextView) findViewById(R.id.tvNote2);
        tvNote3 = (TextView) findViewById(R.id.tvNote3);
        tvNote4 = (TextView) findViewById(R.id.tvNote4);

        llVariant1 = (LinearLayout) findViewById(R.id.llVariant1);
        llVariant2 = (RelativeLayout) findViewById(R.id.llVariant2);
        llVariant3 = (RelativeLayout) findViewById(R.id.llVariant3);
        llVariant4 = (LinearLayout) findViewById(R.id.llVariant4);

        // Stays null if the font asset cannot be loaded; the note spans below are still built with
        // it.
        Typeface typefaceBold = null;
        try {
            typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/asap-bold.ttf");
        }catch (Exception e){
            e.printStackTrace();
        }

        String str1 = getResources().getString(R.string.old_purchase_sc1_note1);
        String subStrBold = getResources().getString(R.string.old_purchase_sc1_note1_bold);
        Spannable wordtoSpan1 = new SpannableString(str1);
        // Same rule as the coloured span above: the bold substring must occur in the note text, or
        // indexOf returns -1 and setSpan throws.
        wordtoSpan1.setSpan(new CustomTypefaceSpan("", typefaceBold), str1.indexOf(subStrBold), str1.indexOf(subStrBold) + subStrBold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNote1.setText(wordtoSpan1);

        String str2 = getResources().getString(R.string.old_purchase_sc1_note2);
        subStrBold = getResources().getString(R.string.old_purchase_sc1_note2_bold);
        Spannable wordtoSpan2 = new SpannableString(str2);
        wordtoSpan2.setSpan(new CustomTypefaceSpan("", typefaceBold), str2.indexOf(subStrBold), str2.indexOf(subStrBold) + subStrBold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNote2.setText(wordtoSpan2);

        String str3 = getResources().getString(R.string.old_purchase_sc1_note32);
        subStrBold = getResources().getString(R.string.old_purchase_sc1_note3_bold);
        Spannable wordtoSpan3 = new SpannableString(str3);
        wordtoSpan3.setSpan(new CustomTypefaceSpan("", typefaceBold), str3.indexOf(subStrBold), str3.indexOf(subStrBold) + subStrBold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNote3.setText(wordtoSpan3);

        String str4 = getResources().getString(R.string.old_purchase_sc1_note42);
        subStrBold = getResources().getString(R.string.old_purchase_sc1_note4_bold2);
        Spannable wordtoSpan4 = new SpannableString(str4);
        wordtoSpan4.setSpan(new CustomTypefaceSpan("", typefaceBold), str4.indexOf(subStrBold), str4.indexOf(subStrBold) + subStrBold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNote4.setText(wordtoSpan4);

        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);
        viewShadow = findViewById(R.id.viewShadow);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling in either direction shows the shadow, and the checks below then refine
                // it for the top and bottom positions.
                if (scrollY > oldScrollY) {
                    viewShadow.setVisibility(View.VISIBLE);
                }
                if (scrollY < oldScrollY) {
                    viewShadow.setVisibility(View.VISIBLE);
                }
                // Only at the very top is the shadow hidden, so content that is not scrolled shows
                // no shadow.
                if (scrollY == 0) {
                    viewShadow.setVisibility(View.GONE);
                }
                // The largest possible scrollY is the child's height minus the viewport's height,
                // e.g. 2000 - 1500 = 500, so this matches the bottom end of the scroll.
                if (scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() )) {
                    viewShadow.setVisibility(View.VISIBLE);
                }
            }
        });



        // The dialog is hidden in the setup failure branches below, or when the inventory query
        // finishes.
        showProgressDialog();

        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwcChZ3+hFyDPbRlM7BTlAq3jAt83St6Qhl9Kp0umf+sPiGOaIueDfyuc3RWaCirthBXvGO4HYvDUhWv+61RSBdFhOj7keyaskizmmnxklxhlc42M2bEWGcKhyJDlm9/BS8auJmdygRtj5lwms88UeScFaxElyiFpYNKvtwl8j2xY9xkbZlFVdGKY9WSD+1yfJmCe/GCcv/CY8b+pN8WjmVspC4M7h4uxM6R2F0O0XHr15dldiabR07BQgBMLXyTBJS5v8UPQ6FGnkWB68aU7H3cP+4AipHsc+ekltfsdFui/u4rmqIvXRj0PE+9a8r8RuFFoz0NbgLIba/IKaH6epwIDAQAB";
        // IabHelper takes this activity and the encoded key string; setup itself runs
        // asynchronously through startSetup.
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true,TAG);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                try {
                    // On failure the dialog is hidden and the callback returns, so the receiver is
                    // never registered and no inventory is queried.
                    if (!result.isSuccess()) {
                        Log.e("startSetup", result.toString());// Oh noes, there was a problem.
                        if (!isFinishing()) {
                            hideProgressDialog();
                        }
                        return;
                    }
                    // mHelper can be null by the time this callback runs; in that case nothing
                    // further is done.
                    if (mHelper == null) {
                        if (!isFinishing()) {
                            hideProgressDialog();
                        }
                        return;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                mBroadcastReceiver = new IabBroadcastReceiver(SignVariantV2TrialActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // From here on, each purchases-updated broadcast reaches receivedBroadcast, which
                // queries the inventory again.
                registerReceiver(mBroadcastReceiver, broadcastFilter);
                 Log.e(TAG, "Setup successful. Querying inventory.");
                try {
                    // The result arrives in mGotInventoryListener, which hides the dialog and
                    // starts PurchaseData on success.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (Exception e) {
                    // A failing query start, for example while another async operation is running,
                    // hides the dialog so the screen does not stay blocked.
                    if (!isFinishing()) {
                        hideProgressDialog();
                    }
                    Log.e("Toast startSetup", "Error querying inventory. Another async operation in progress.");
                    e.printStackTrace();
                }
            }
        });


        // Shows llVariant2 and llVariant4 and hides the other two variant containers; the other
        // showVariant methods set the other combinations.
        showVariant3();

    }

    public void clickBoletoPay(View view){
        Intent boletoPay = new Intent(SignVariantV2TrialActivity.this,BoletoPaymentActivity.class);
        startActivity(boletoPay);
    }

    private void showVariant1(){
        llVariant1.setVisibility(View.VISIBLE);
        llVariant2.setVisibility(View.GONE);
        llVariant3.setVisibility(View.GONE);
        llVariant4.setVisibility(View.GONE);
    }

    private void showVariant2(){
        llVariant1.setVisibility(View.GONE);
        llVariant2.setVisibility(View.VISIBLE);
        llVariant3.setVisibility(View.VISIBLE);
        llVariant4.setVisibility(View.GONE);
    }

    private void showVariant3(){
        llVariant1.setVisibility(View.GONE);
        llVariant2.setVisibility(View.VISIBLE);
        llVariant3.setVisibility(View.GONE);
        llVariant4.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The close icon finishes the activity; the initiate button hides itself and reveals the
        // llPlans container.
        switch (view.getId()) {
            case R.id.llRightIcon:
                finish();
                break;
            case R.id.llInitiatePurchase:
                llInitiatePurchase.setVisibility(View.GONE);
                llPlans.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void clickGotoCantPay(View view){
        Intent gotoCanPayScreen = new Intent(SignVariantV2TrialActivity.this,CannotPayActivity.class);
        startActivity(gotoCanPayScreen);
    }


    /**
     * Its View parameter matches the signature used by layout onClick handlers; it logs a click
     * event and, if purchasing is allowed, launches the "7daysfree" subscription flow.
     */
    public void clickMonthlyPurchase(View view){
        Bundle params = new Bundle();
        params.putString("value", "7daysfreesubscription clicked to purchase");
        TorlerelApplication.getAnalytics(SignVariantV2TrialActivity.this).logEvent("click_trial12only", params);
        try {
            // The flow is launched only when setup is done, plan data has loaded and no other
            // billing operation is running; otherwise the click does nothing further.
            if (mHelper != null && (canStartPurchase && mHelper.isSetupDone() && !mHelper.isAsyncInProgress())) {
                // Request code 10001 comes back through onActivityResult, which hands it to
                // mHelper so it can call mPurchaseFinishedListener.
                mHelper.launchSubscriptionPurchaseFlow(this, "7daysfree", 10001, mPurchaseFinishedListener, "mypurchasetoken");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            try {
                Log.d(TAG, "Query inventory finished.");
                try {
                    // The dialog is hidden whether the query succeeded or failed.
                    if (!isFinishing()) {
                        hideProgressDialog();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper != null) {
                    if (result.isFailure()) {
                        Log.e("mGotInventoryListener", result.toString());
                    } else {

                        // A new task is started for every successful query, including the ones
                        // triggered by receivedBroadcast.
                        purchaseDataTask = new PurchaseData(); // loads the yearly and 7daysfree plan details
                        purchaseDataTask.execute();

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * doInBackground does not load the prices on the worker thread; it posts all reading of
     * mHelper and all view updates to the UI thread.
     */
    private class PurchaseData extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("Purchase fetch","started");
            if (mHelper != null) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Both plan objects come from mHelper; an exception here, such as a
                            // null object when calling toString, is caught below and skips every
                            // remaining step of the block.
                            JSONObject free7days = mHelper.get7DaysFree();
                            JSONObject objectYearly = mHelper.getTrial99();
                            SubscriptionPlanEntity subscriptionPlanEntityTrial99 = new Gson().fromJson(objectYearly.toString(), SubscriptionPlanEntity.class);
                            SubscriptionPlanEntity subscriptionPlanEntity7DaysFree = new Gson().fromJson(free7days.toString(), SubscriptionPlanEntity.class);

                            if (subscriptionPlanEntityTrial99 != null) {
                                // Google reports prices in micros, so "49900000" / 1000000 gives
                                // 49.9, shown as "49.90" with "%.2f".
                                double monthlyPrice = Double.parseDouble(subscriptionPlanEntityTrial99.price_amount_micros) / 1000000;
                                // Only INR, EUR and BRL are handled; with any other currency code
                                // the price text views keep their layout text.
                                if (subscriptionPlanEntityTrial99.price_currency_code.equalsIgnoreCase("INR")) {
                                    // The symbol and the formatted price are put into the
                                    // blue_btn2_pur_v2_ano resource string as its format argument.
                                    tvAnualPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano), "₹ " + String.format("%.2f",monthlyPrice)));
                                } else if (subscriptionPlanEntityTrial99.price_currency_code.equalsIgnoreCase("EUR")) {
                                    tvAnualPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano), "€ " + String.format("%.2f",monthlyPrice)));
                                } else if (subscriptionPlanEntityTrial99.price_currency_code.equalsIgnoreCase("BRL")) {
                                    tvAnualPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano), "R$ " + String.format("%.2f",monthlyPrice)));
                                }
                            }

                            if (subscriptionPlanEntity7DaysFree != null) {
                                double monthlyPrice = Double.parseDouble(subscriptionPlanEntity7DaysFree.price_amount_micros) / 1000000;
                                if (subscriptionPlanEntity7DaysFree.price_currency_code.equalsIgnoreCase("INR")) {
                                    tv7dayFreePriceMonthly.setText("₹ "+ String.format("%.2f",monthlyPrice));
                                    // The same price goes into two places: the plain trial price
                                    // label and the formatted button text.
                                    tvMensalPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2),"₹ " + String.format("%.2f",monthlyPrice)));
                                } else if (subscriptionPlanEntity7DaysFree.price_currency_code.equalsIgnoreCase("EUR")) {
                                    tv7dayFreePriceMonthly.setText("€ "+ String.format("%.2f",monthlyPrice));
                                    tvMensalPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2),"€ " + String.format("%.2f",monthlyPrice)));
                                } else if (subscriptionPlanEntity7DaysFree.price_currency_code.equalsIgnoreCase("BRL")) {
                                    tv7dayFreePriceMonthly.setText("R$ "+ String.format("%.2f",monthlyPrice));
                                    tvMensalPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2),"R$ " + String.format("%.2f",monthlyPrice)));
                                }
                            }



                            // The annual plan card is added before the monthly one, so it appears
                            // first in llPlans2.
                            llPlans2.setVisibility(View.VISIBLE);
                            addSubscribeViews(subscriptionPlanEntityTrial99);
                            addSubscribeViews(subscriptionPlanEntity7DaysFree);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("Purchase fetch","finish");
            // This runs once doInBackground returns, which makes the purchase entry points able to
            // start a flow.
            canStartPurchase = true;
        }
    }

    /**
     * Same guarded flow as clickMonthlyPurchase but for the "trial99" product; both log the same
     * event name and differ only in the "value" parameter.
     */
    public void clickYearlyPurchase(View view){
        Bundle params = new Bundle();
        params.putString("value", "trial99subscription clicked to purchase");
        TorlerelApplication.getAnalytics(SignVariantV2TrialActivity.this).logEvent("click_trial12only", params);
        try {
            if (mHelper != null && (canStartPurchase && mHelper.isSetupDone() && !mHelper.isAsyncInProgress())) {
                mHelper.launchSubscriptionPurchaseFlow(this, "trial99", 10001, mPurchaseFinishedListener, "mypurchasetoken");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Bundle params = new Bundle();
            // A failed or cancelled purchase is logged to analytics and nothing else is done.
            if (result.isFailure()) {
                Log.e(TAG, "Item puchased Error:"+result.getMessage());
                params.putString("value", "Subscription Purchase Failed or Cancelled");
                TorlerelApplication.getAnalytics(SignVariantV2TrialActivity.this).logEvent("Subscription_failed_cancelled", params);
                return;
            } else if (purchase.getSku().equals("trial99") || purchase.getSku().equals("7daysfree")) {
                if (purchase.getSku().equals("trial99")) {
                    params.putString("value", "trial99 yearly subscription purchased");
                    TorlerelApplication.getAnalytics(SignVariantV2TrialActivity.this).logEvent("subscription_annual_trial99", params);
                    // "trial99" maps to "7" and "7daysfree" to "3"; the chosen value is sent with
                    // the order ID and purchase token.
                    subscriptionId = "7";
                } else if (purchase.getSku().equals("7daysfree")) {
                    params.putString("value", "7daysfree monthly subscription purchased");
                    TorlerelApplication.getAnalytics(SignVariantV2TrialActivity.this).logEvent("subscription_month_trial12", params);
                    subscriptionId = "3";
                }
                getSubscriptionDetailsFromGoogle(SignVariantV2TrialActivity.this, subscriptionId, purchase.getOrderId(), purchase.getToken());
            }
        }
    };



    /**
     * Builds one plan card and appends it to llPlans2; subscriptions whose productId is not one of
     * the three listed produce no card.
     */
    private void addSubscribeViews(final SubscriptionPlanEntity subscription) {
        if (subscription.productId.equals("trial99") || subscription.productId.equals("7daysfree") || subscription.productId.equals("trial14")) {
            // Inflating with llPlans as parent, without attaching, gives the view
            // LinearLayout.LayoutParams, which the margin cast below relies on.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_plan_v2_trial, llPlans, false);
            TextView tvNamePlain = (TextView) view.findViewById(R.id.tvNamePlain);
            TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
            TextView tvPeriod = (TextView) view.findViewById(R.id.tvPeriod);

            View itemView = (View) view.findViewById(R.id.itemView);

            String planName;
            // Any accepted product other than "trial99" gets the monthly plan name.
            if (!subscription.productId.equals("trial99")) {
                planName = getString(R.string.txt_plano_mensal);
            } else {
                planName = getString(R.string.txt_plano_anual);
            }
            tvNamePlain.setText(planName);
            double monthlyPrice = Double.parseDouble(subscription.price_amount_micros) / 1000000;

            // Currencies other than INR, EUR and BRL leave this empty, so only the number is
            // shown.
            String currency = "";
            try {
                if (subscription.price_currency_code.equalsIgnoreCase("INR")) {
                    currency = "₹ ";
                } else if (subscription.price_currency_code.equalsIgnoreCase("EUR")) {
                    currency = "€ ";
                } else if (subscription.price_currency_code.equalsIgnoreCase("BRL")) {
                    currency = "R$ ";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String str = String.format("%.2f", monthlyPrice);
            // The decimal point is replaced with a comma, e.g. 12.99 becomes "R$ 12,99"; if the
            // default locale already formats with a comma, the replace changes nothing.
            tvValue.setText(currency + str.replace(".", ","));

            if (!subscription.productId.equals("trial99")) {
                // Non-annual cards get a left margin of 33 pixels, which spaces them from the
                // annual card added before them.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(33, 0, 0, 0);
                view.setLayoutParams(params);

                tvPeriod.setText(getString(R.string.por_m_s2));
            } else {
                tvPeriod.setText(getString(R.string.por_ano));
            }

            itemView.setOnClickListener(v -> {
                try {
                    String subscriptionName;

                    // The analytics event name depends on the product: "trial99" and "trial14"
                    // have their own names, and everything else uses "click_trial12only".
                    if (subscription.productId.equalsIgnoreCase("trial99")) {
                        subscriptionName = "click_trial99";
                    } else if (subscription.productId.equalsIgnoreCase("trial14")) {
                        subscriptionName = "click_trial14only";
                    } else {
                        subscriptionName = "click_trial12only";
                    }

                    Bundle params = new Bundle();
                    params.putString("value", subscription.productId + " subscription clicked to purchase");

                    TorlerelApplication.getAnalytics(SignVariantV2TrialActivity.this).logEvent(subscriptionName, params);

                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    // The price sent to AppsFlyer is the displayed text, including the currency
                    // symbol and the comma.
                    eventValue.put("af_price",tvValue.getText().toString());
                    eventValue.put("af_content_id",subscription.productId);
                    eventValue.put("af_quantity","1");
                    AppsFlyerLib.getInstance().trackEvent(SignVariantV2TrialActivity.this, "af_initiated_checkout", eventValue);

                    // Uses the same guard as the click handlers, so a card tapped before plan data
                    // has loaded only logs events.
                    if (mHelper != null && (canStartPurchase && mHelper.isSetupDone() && !mHelper.isAsyncInProgress())) {
                        mHelper.launchSubscriptionPurchaseFlow(SignVariantV2TrialActivity.this, subscription.productId, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            llPlans2.addView(view);
            // The progress bar is hidden once the first card is added.
            progress_bar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mHelper gets the result first; only results it does not handle go to the default
        // implementation.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task that is not already cancelled is cancelled and released; cancelling does not
        // undo UI updates the task has already posted.
        if(purchaseDataTask!=null) {
            if (!purchaseDataTask.isCancelled()) {
                purchaseDataTask.cancel(true);
                purchaseDataTask = null;
            }
        }
    }

    /**
     * Called through IabBroadcastReceiver when the purchases-updated broadcast registered in the
     * setup callback arrives.
     */
    @Override
    public void receivedBroadcast() {
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            // A new query runs mGotInventoryListener again, which starts a fresh PurchaseData on
            // success.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e("receivedBroadcast", "Error querying inventory. Another async operation in progress.");
            e.printStackTrace();
        }
    }
}
