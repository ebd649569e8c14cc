/*
 * Shows a subscription purchase screen, loads store prices through IabHelper, and starts in-app
 * subscription purchases. onCreate picks a layout variant from an intent extra or a stored
 * setting, styles the static texts, and starts the helper setup. When setup succeeds, a broadcast
 * receiver is registered and the inventory is queried. A successful query runs PurchaseData, which
 * fills the price labels, builds one plan card per product for the chosen variant, and only then
 * sets canStartPurchase. Every purchase launch checks that flag and the helper state. Purchase
 * results come back through onActivityResult to mPurchaseFinishedListener, which maps the SKU to a
 * subscription id and passes it on with the order id and token.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.Constants;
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

public class SignVariantV2Activity extends BaseActivity implements View.OnClickListener, IabBroadcastReceiver.IabBroadcastListener {


    LinearLayout llRightIcon;
    LinearLayout llInitiatePurchase;
    LinearLayout llPlans, llPlans2;
    LinearLayout titleNormal, titleV2;
    LinearLayout llReason,boletoPay;
    TextView bottomTitle;
    ProgressBar progress_bar;
    /**
     * Used as the log tag and also passed to the helper's debug logging, so helper logs share it.
     */
    private String TAG = SignVariantV2Activity.class.getName() + " Payment";
    /**
     * Created in onCreate and read by every purchase path, the inventory callback and
     * onActivityResult; the null checks elsewhere guard the callbacks that can run after setup.
     */
    private IabHelper mHelper;
    /**
     * Stays false until PurchaseData.onPostExecute runs. Until then, every purchase click only
     * logs analytics and does not open the store flow.
     */
    boolean canStartPurchase = false;
    /**
     * Set once in onCreate and read again in PurchaseData, so the plan cards match the layout
     * variant chosen at start.
     */
    String purVariant = "";
    TextView tvYear30dias, tvMon30dias;
    TextView tv7dayFreePriceMonthly;
    TextView tvMensalPrice;
    TextView tvAnualPrice, tvNormalMonthly, tvNormalYearly;
    TextView tvNote1, tvNote2, tvNote3, tvNote4, tv490Users, tvTitleV2Main;
    /**
     * Holds only the most recent price task; onDestroy cancels this one.
     */
    PurchaseData purchaseDataTask;
    LinearLayout llVariant1, llVariant4, llVariant5;
    RelativeLayout llVariant2, llVariant3;
    /**
     * Filled by the purchase listener just before it is sent with the order details; it keeps the
     * value from the last successful purchase.
     */
    private String subscriptionId;
    /**
     * Stays null unless helper setup succeeds, because it is created and registered only in that
     * callback.
     */
    private IabBroadcastReceiver mBroadcastReceiver;
    NestedScrollView nestedScrollView;
    View viewShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(this, R.layout.activity_sign_variant_v2);
        eventLogs(this, "view_purchase_screen");
        tv490Users = (TextView) findViewById(R.id.tv490Users);
        tvTitleV2Main = (TextView) findViewById(R.id.tvTitleV2Main);
        tvYear30dias = (TextView) findViewById(R.id.tvYear30dias);
        tvMon30dias = (TextView) findViewById(R.id.tvMon30dias);

        // The intent extra takes priority; the stored setting is used only when the extra is
        // absent.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constants.RED_SCREEN)) {
            purVariant = getIntent().getExtras().getString(Constants.RED_SCREEN);
        } else {
            purVariant = Util.getStringFromUserDefaults(SignVariantV2Activity.this, "purchase_v2_config");
        }
        // A null or empty value falls back to a default that is not the 30-day variant name, so
        // the screen then uses the normal (non-30-day) layout.
        if (purVariant == null || purVariant.isEmpty()) {
            purVariant = "new_purchase_MyFP_without_Trial_12_99andBoleto";
        }
        tv7dayFreePriceMonthly = (TextView) findViewById(R.id.tv7dayFreePriceMonthly);
        tvMensalPrice = (TextView) findViewById(R.id.tvMensalPrice);
        tvAnualPrice = (TextView) findViewById(R.id.tvAnualPrice);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        llRightIcon = (LinearLayout) findViewById(R.id.llRightIcon);
        llRightIcon.setOnClickListener(this);
        llInitiatePurchase = (LinearLayout) findViewById(R.id.llInitiatePurchase);
        llInitiatePurchase.setOnClickListener(this);
        llPlans = (LinearLayout) findViewById(R.id.llPlans);
        llPlans2 = (LinearLayout) findViewById(R.id.llPlans2);
        titleNormal = (LinearLayout) findViewById(R.id.titleNormal);
        titleV2 = (LinearLayout) findViewById(R.id.titleV2);
        llReason = (LinearLayout) findViewById(R.id.llReason);
        boletoPay = (LinearLayout) findViewById(R.id.boletoPay);
        bottomTitle = (TextView) findViewById(R.id.bottomTitle);
        llVariant5 = (LinearLayout) findViewById(R.id.llVariant5);
        tvNormalMonthly = (TextView) findViewById(R.id.tvNormalMonthly);
        tvNormalYearly = (TextView) findViewById(R.id.tvNormalYearly);
        String manStr = getString(R.string.v2_experiment_490_users);
        String str = "490";
        Spannable wordtoSpan = new SpannableString(manStr);
        // Colours only the "490" substring. The resource text must contain it; otherwise indexOf
        // returns -1 and setSpan throws, which is not caught here.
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
        Typeface font = null;
        // If the asset cannot be loaded, the exception is printed and font stays null for the
        // spans below.
        try {
            font = Typeface.createFromAsset(getAssets(), "fonts/asap-bold.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalString = getResources().getString(R.string.old_purchase_sc1_note1);
        String boldString = getResources().getString(R.string.old_purchase_sc1_note1_bold);
        Spannable sb = new SpannableString(finalString);
        // Makes only the bold part of each note use the loaded font. Each bold string must appear
        // inside its full string, or indexOf gives -1 and setSpan throws during onCreate.
        sb.setSpan(new CustomTypefaceSpan("", font), finalString.indexOf(boldString), finalString.indexOf(boldString) + boldString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNote1.setText(sb);
        finalString = getResources().getString(R.string.old_purchase_sc1_note2);
        boldString = getResources().getString(R.string.old_purchase_sc1_note2_bold);
        sb = new SpannableString(finalString);
        sb.setSpan(new CustomTypefaceSpan("", font), finalString.indexOf(boldString), finalString.indexOf(boldString) + boldString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNote2.setText(sb);
        finalString = getResources().getString(R.string.old_purchase_sc1_note32);
        boldString = getResources().getString(R.string.old_purchase_sc1_note3_bold);
        sb = new SpannableString(finalString);
        sb.setSpan(new CustomTypefaceSpan("", font), finalString.indexOf(boldString), finalString.indexOf(boldString) + boldString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNote3.setText(sb);
        finalString = getResources().getString(R.string.old_purchase_sc1_note42);
        boldString = getResources().getString(R.string.old_purchase_sc1_note4_bold2);
        sb = new SpannableString(finalString);
        sb.setSpan(new CustomTypefaceSpan("", font), finalString.indexOf(boldString), finalString.indexOf(boldString) + boldString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNote4.setText(sb);

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        viewShadow = (View) findViewById(R.id.viewShadow);
        // The listener is cast to the NestedScrollView interface so the lambda matches the
        // scroll-view overload.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // show the shadow while scrolled, hide it at the top
            if (scrollY > oldScrollY) {
                viewShadow.setVisibility(View.VISIBLE);
            }
            if (scrollY < oldScrollY) {
                viewShadow.setVisibility(View.VISIBLE);
            }
            if (scrollY == 0) {
                viewShadow.setVisibility(View.GONE);
            }
            // This is the bottom-of-scroll position. For example, a 2000 px child in an 800 px
            // viewport reaches it at scrollY 1200.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                viewShadow.setVisibility(View.VISIBLE);
            }
        });


        // The dialog stays up until the setup callback fails or the inventory query finishes,
        // because both paths hide it.
        showProgressDialog();
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            mHelper = new IabHelper(this, base64EncodedPublicKey);
            mHelper.enableDebugLogging(true, TAG);

            // Setup is asynchronous. The variant layout below is applied right away, while prices
            // are still loading.
            mHelper.startSetup(new
                                       IabHelper.OnIabSetupFinishedListener() {
                                           public void onIabSetupFinished(IabResult result) {
                                               try {
                                                   // On failure or a cleared helper, only the dialog is
                                                   // hidden and the method returns. No receiver is
                                                   // registered and no prices load, so canStartPurchase
                                                   // stays false.
                                                   if (!result.isSuccess()) {
                                                       Log.e("startSetup", result.toString());
                                                       if (!isFinishing())
                                                           hideProgressDialog();
                                                       return;
                                                   }
                                                   if (mHelper == null) {
                                                       if (!isFinishing())
                                                           hideProgressDialog();
                                                       return;
                                                   }
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                               // The receiver calls receivedBroadcast when the
                                               // store reports purchase changes, and that method
                                               // re-runs the inventory query.
                                               mBroadcastReceiver = new IabBroadcastReceiver(SignVariantV2Activity.this);
                                               IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                                               registerReceiver(mBroadcastReceiver, broadcastFilter);
                                               Log.e(TAG, "Setup successful. Querying inventory.");
                                               try {
                                                   // The result arrives in mGotInventoryListener. If
                                                   // the helper is busy, the exception is caught and
                                                   // the dialog is hidden so the screen is not left
                                                   // blocked.
                                                   mHelper.queryInventoryAsync(mGotInventoryListener);
                                               } catch (Exception e) {
                                                   if (!isFinishing())
                                                       hideProgressDialog();
                                                   Log.e("Toast startSetup", "Error querying inventory. Another async operation in progress.");
                                                   e.printStackTrace();
                                               }
                                           }
                                       });
        // The comparison ignores case. Only this exact variant name selects the 30-day layout; any
        // other value takes the normal branch.
        if (purVariant.equalsIgnoreCase("Purchase_MyFP_30days_12_99andBoleto")) {
            showVariant3();
        } else {
            titleNormal.setVisibility(View.VISIBLE);
            titleV2.setVisibility(View.GONE);
            // hideVariant also hides llVariant5, so it must run before the line that shows
            // llVariant5 again.
            hideVariant();
            llReason.setVisibility(View.VISIBLE);
            boletoPay.setVisibility(View.VISIBLE);
            llVariant5.setVisibility(View.VISIBLE);
            bottomTitle.setText(getString(R.string.new_purchase_continuar));
        }

    }


    public void clickBoletoPay(View view) {
        Intent intent = new Intent(this, BoletoPaymentActivity.class);
        startActivity(intent);
    }

    /**
     * Runs after both the initial query and each broadcast-triggered query. It hides the dialog in
     * every case and starts a new PurchaseData only when the query succeeded and the helper still
     * exists.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new
            IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(IabResult result,
                                                     Inventory inventory) {
                    try {
                        Log.d(TAG, "Query inventory finished.");

                        if (!isFinishing())
                            hideProgressDialog();
                        if (mHelper != null) {
                            if (result.isFailure()) {
                                Log.e("mGotInventoryListener", result.toString());
                            } else {
                                // Each successful query creates a new task and replaces the
                                // reference, so onDestroy cancels only the newest one.
                                purchaseDataTask = new PurchaseData();
                                purchaseDataTask.execute();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

            };

    /**
     * Collapses all five variant blocks.
     */
    private void hideVariant() {
        llVariant1.setVisibility(View.GONE);
        llVariant2.setVisibility(View.GONE);
        llVariant3.setVisibility(View.GONE);
        llVariant4.setVisibility(View.GONE);
        llVariant5.setVisibility(View.GONE);
    }

    /**
     * Shows only llVariant1 and hides the other four.
     */
    private void showVariant1() {
        llVariant1.setVisibility(View.VISIBLE);
        llVariant2.setVisibility(View.GONE);
        llVariant3.setVisibility(View.GONE);
        llVariant5.setVisibility(View.GONE);
        llVariant4.setVisibility(View.GONE);
    }

    /**
     * Shows llVariant2 and llVariant3 together.
     */
    private void showVariant2() {
        llVariant1.setVisibility(View.GONE);
        llVariant2.setVisibility(View.VISIBLE);
        llVariant3.setVisibility(View.VISIBLE);
        llVariant4.setVisibility(View.GONE);
        llVariant5.setVisibility(View.GONE);
    }

    /**
     * The 30-day variant shows llVariant2 and llVariant4 and hides the rest.
     */
    private void showVariant3() {
        llVariant1.setVisibility(View.GONE);
        llVariant2.setVisibility(View.VISIBLE);
        llVariant3.setVisibility(View.GONE);
        llVariant5.setVisibility(View.GONE);
        llVariant4.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llRightIcon: {
                finish();
                break;
            }
            // Replaces the start button with the plan list, so the button cannot be pressed again
            // on this screen.
            case R.id.llInitiatePurchase: {
                llInitiatePurchase.setVisibility(View.GONE);
                llPlans.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public void clickGotoCantPay(View view) {
        Intent intent = new Intent(SignVariantV2Activity.this, CannotPayActivity.class);
        startActivity(intent);
    }

    /**
     * The analytics event is logged before the guard, so it is recorded even when the flow does
     * not start. The guard requires finished setup, loaded prices and no other helper operation
     * running, because the helper runs one async operation at a time.
     */
    public void clickMonthlyPurchase(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("value", "30dias.mensal" + "subscription clicked to purchase");
        TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("click_monthly_30", bundle);
        try {
            if (mHelper != null && canStartPurchase &&
                    mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                // Request code 10001 is what onActivityResult hands to the helper. The helper uses
                // it to route the result to mPurchaseFinishedListener.
                mHelper.launchSubscriptionPurchaseFlow(this,
                        "30dias.mensal",
                        10001, mPurchaseFinishedListener, "mypurchasetoken");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard and flow as the monthly 30-day click, but for the product without a trial.
     */
    public void clickMonthlyNormalPurchase(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("value", "plano_mensal_without_trial" + "subscription clicked to purchase");
        TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("click_monthly_without_trial", bundle);
        try {
            if (mHelper != null && canStartPurchase &&
                    mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                mHelper.launchSubscriptionPurchaseFlow(this,
                        "plano_mensal_without_trial",
                        10001, mPurchaseFinishedListener, "mypurchasetoken");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same pattern for the normal yearly product; its analytics event name matches the one the
     * purchase listener logs for this SKU.
     */
    public void clickYearlyNormalPurchase(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("value", "plano_anual" + "subscription clicked to purchase");
        TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("subscription_annual", bundle);
        try {
            if (mHelper != null && canStartPurchase &&
                    mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                mHelper.launchSubscriptionPurchaseFlow(this,
                        "plano_anual",
                        10001, mPurchaseFinishedListener, "mypurchasetoken");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the yearly 30-day product.
     */
    public void clickYearlyPurchase(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("value", "30days.anual" + "subscription clicked to purchase");
        TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("click_yearly_30", bundle);
        try {
            if (mHelper != null && canStartPurchase &&
                    mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                mHelper.launchSubscriptionPurchaseFlow(this,
                        "30days.anual",
                        10001, mPurchaseFinishedListener, "mypurchasetoken");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Raw AsyncTask: the background step only posts work to the UI thread and returns.
     * onPostExecute then enables purchases.
     */
    private class PurchaseData extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("Purchase fetch", "started");

            if (mHelper != null) {

                // All helper reads and view updates run on the UI thread, because views may only
                // be changed there. doInBackground returns without waiting for this block.
                runOnUiThread(() ->
                {
                    try {

                        // If any of these plans is null, the toString call below throws. The outer
                        // catch then skips all remaining price labels and plan cards.
                        JSONObject planMonthly = mHelper.getMonthlyWithoutTrial();
                        JSONObject planYearly = mHelper.getYearly();
                        JSONObject planMonthly30 = mHelper.getMonthly30Days();
                        JSONObject planYearly30 = mHelper.getYearly30Days();

                        SubscriptionPlanEntity subscriptionMonthly = new Gson().fromJson(planMonthly.toString(), SubscriptionPlanEntity.class);
                        SubscriptionPlanEntity subscriptionYearly = new Gson().fromJson(planYearly.toString(), SubscriptionPlanEntity.class);
                        SubscriptionPlanEntity subscriptionplanYearly30 = new Gson().fromJson(planYearly30.toString(), SubscriptionPlanEntity.class);
                        SubscriptionPlanEntity subscriptionplanMonthly30 = new Gson().fromJson(planMonthly30.toString(), SubscriptionPlanEntity.class);

                        // The header title highlights the introductory price inside the formatted
                        // text. If the price string does not appear there, the inner catch keeps
                        // the other labels updating.
                        if (subscriptionplanMonthly30 != null && subscriptionplanMonthly30.introductoryPrice != null) {
                            try {
                                tvYear30dias.setText(String.format(getString(R.string.new_purchase_experiment_v2), subscriptionplanMonthly30.introductoryPrice));
                                tvMon30dias.setText(String.format(getString(R.string.new_purchase_experiment_v2), subscriptionplanMonthly30.introductoryPrice));
                                String titleValue = String.format(getString(R.string.v2_experiment_torlerel), subscriptionplanMonthly30.introductoryPrice);
                                final String str = subscriptionplanMonthly30.introductoryPrice;
                                Spannable wordtoSpan = new SpannableString(titleValue);
                                wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#DA8B9D")), titleValue.indexOf(str), titleValue.indexOf(str) + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvTitleV2Main.setText(wordtoSpan);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (subscriptionMonthly != null) {
                            // Store prices come in micros. For example, "9990000" divided by
                            // 1,000,000 gives 9.99, and "%.2f" prints it with two decimals in the
                            // default locale.
                            double monthlyPrice = Double.parseDouble(subscriptionMonthly.price_amount_micros) / (double) 1000000;
                            // Only INR, EUR and BRL are handled. Any other currency code leaves
                            // this label with its layout text.
                            if (subscriptionMonthly.price_currency_code.equalsIgnoreCase("INR")) {
                                tvNormalMonthly.setText(String.format(getString(R.string.blue_btn2_pur_v2_normal), "\u20B9 " + String.format("%.2f", monthlyPrice)));
                            } else if (subscriptionMonthly.price_currency_code.equalsIgnoreCase("EUR")) {
                                tvNormalMonthly.setText(String.format(getString(R.string.blue_btn2_pur_v2_normal), "\u20AC " + String.format("%.2f", monthlyPrice)));
                            } else if (subscriptionMonthly.price_currency_code.equalsIgnoreCase("BRL")) {
                                tvNormalMonthly.setText(String.format(getString(R.string.blue_btn2_pur_v2_normal), "R$ " + String.format("%.2f", monthlyPrice)));
                            }
                        }

                        if (subscriptionYearly != null) {
                            double monthlyPrice = Double.parseDouble(subscriptionYearly.price_amount_micros) / (double) 1000000;
                            if (subscriptionYearly.price_currency_code.equalsIgnoreCase("INR")) {
                                tvNormalYearly.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano_normal), "\u20B9 " + String.format("%.2f", monthlyPrice)));
                            } else if (subscriptionYearly.price_currency_code.equalsIgnoreCase("EUR")) {
                                tvNormalYearly.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano_normal), "\u20AC " + String.format("%.2f", monthlyPrice)));
                            } else if (subscriptionYearly.price_currency_code.equalsIgnoreCase("BRL")) {
                                tvNormalYearly.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano_normal), "R$ " + String.format("%.2f", monthlyPrice)));
                            }
                        }

                        if (subscriptionplanYearly30 != null) {
                            double monthlyPrice = Double.parseDouble(subscriptionplanYearly30.price_amount_micros) / (double) 1000000;
                            if (subscriptionplanYearly30.price_currency_code.equalsIgnoreCase("INR")) {
                                tvAnualPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano), "\u20B9 " + String.format("%.2f", monthlyPrice)));
                            } else if (subscriptionplanYearly30.price_currency_code.equalsIgnoreCase("EUR")) {
                                tvAnualPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano), "\u20AC " + String.format("%.2f", monthlyPrice)));
                            } else if (subscriptionplanYearly30.price_currency_code.equalsIgnoreCase("BRL")) {
                                tvAnualPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2_ano), "R$ " + String.format("%.2f", monthlyPrice)));
                            }
                        }

                        if (subscriptionplanMonthly30 != null) {
                            double monthlyPrice = Double.parseDouble(subscriptionplanMonthly30.price_amount_micros) / (double) 1000000;
                            if (subscriptionplanMonthly30.price_currency_code.equalsIgnoreCase("INR")) {
                                tv7dayFreePriceMonthly.setText("\u20B9 " + String.format("%.2f", monthlyPrice));
                                tvMensalPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2), "\u20B9 " + String.format("%.2f", monthlyPrice)));
                            } else if (subscriptionplanMonthly30.price_currency_code.equalsIgnoreCase("EUR")) {
                                tv7dayFreePriceMonthly.setText("\u20AC " + String.format("%.2f", monthlyPrice));
                                tvMensalPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2), "\u20AC " + String.format("%.2f", monthlyPrice)));
                            } else if (subscriptionplanMonthly30.price_currency_code.equalsIgnoreCase("BRL")) {
                                tv7dayFreePriceMonthly.setText("R$ " + String.format("%.2f", monthlyPrice));
                                tvMensalPrice.setText(String.format(getString(R.string.blue_btn2_pur_v2), "R$ " + String.format("%.2f", monthlyPrice)));
                            }
                        }
                        // The container is made visible before the cards are added, so cards
                        // appear as soon as they are attached.
                        llPlans2.setVisibility(View.VISIBLE);
                        // Yearly is added before monthly in both branches, so the yearly card
                        // comes first in llPlans2.
                        if (purVariant.equalsIgnoreCase("Purchase_MyFP_30days_12_99andBoleto")) {
                            addSubscribeViews(subscriptionplanYearly30);
                            addSubscribeViews(subscriptionplanMonthly30);
                        } else {
                            addSubscribeViewsNormal(subscriptionYearly);
                            addSubscribeViewsNormal(subscriptionMonthly);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            // The returned value is not used; onPostExecute only sets the purchase flag.
            return null;
        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("Purchase fetch", "finish");
            // This runs after doInBackground returns. The UI block it posted is queued on the main
            // thread, and the flag itself is only read by click handlers on that thread.
            canStartPurchase = true;
        }
    }

    /**
     * Builds a card only for the two 30-day products; any other product id adds nothing. A null
     * subscription throws here, and PurchaseData's catch handles it.
     */
    private void addSubscribeViews(SubscriptionPlanEntity subscription) {
        if (subscription.productId.equals("30days.anual") ||
                subscription.productId.equals("30dias.mensal")
        ) {
            // llPlans is passed as the parent only so the view gets LinearLayout params. It is not
            // attached there, and the margin cast below depends on those params; the card is added
            // to llPlans2.
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_plan_v2, llPlans, false);
            TextView tvNamePlain = (TextView) view.findViewById(R.id.tvNamePlain);
            TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
            TextView tvPeriod = (TextView) view.findViewById(R.id.tvPeriod);
            TextView purViewNotice = (TextView) view.findViewById(R.id.purViewNotice);
            View itemView = (View) view.findViewById(R.id.itemView);
            purViewNotice.setText(String.format(getString(R.string.new_purchase_experiment_v2), subscription.introductoryPrice));
            String planName = "";
            // Any product other than the yearly 30-day one gets the monthly name, period and
            // margin.
            if (!subscription.productId.equals("30days.anual"))
                planName = getString(R.string.txt_plano_mensal);
            else
                planName = getString(R.string.txt_plano_anual);
            tvNamePlain.setText(planName);
            double monthlyPrice = Double.parseDouble(subscription.price_amount_micros) / (double) 1000000;
            // Stays empty for currencies other than the three handled, so the value is then shown
            // without a symbol.
            String currency = "";
            try {
                if (subscription.price_currency_code.equalsIgnoreCase("INR")) {
                    currency = "\u20B9 ";
                } else if (subscription.price_currency_code.equalsIgnoreCase("EUR")) {
                    currency = "\u20AC ";
                } else if (subscription.price_currency_code.equalsIgnoreCase("BRL")) {
                    currency = "R$ ";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String str = String.format("%.2f", monthlyPrice);
            // The decimal point becomes a comma. For example, 9.99 is formatted as "9.99" and
            // shown as "R$ 9,99" for BRL.
            tvValue.setText(currency + str.replace(".", ","));
            if (!subscription.productId.equals("30days.anual")) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // setMargins takes pixels, so the 33 px left gap does not scale with screen
                // density.
                params.setMargins(33, 0, 0, 0);
                view.setLayoutParams(params);
                tvPeriod.setText(getString(R.string.por_m_s2));
            } else
                tvPeriod.setText(getString(R.string.por_ano));
            // Inside a lambda, this still refers to the activity, which the purchase flow needs as
            // its launching Activity.
            itemView.setOnClickListener(v -> {
                try {
                    String subscriptionName = "";
                    if (subscription.productId.equalsIgnoreCase("30days.anual")) {
                        subscriptionName = "click_yearly_30";
                    } else {
                        subscriptionName = "click_monthly_30";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("value", subscription.productId + " subscription clicked to purchase");
                    TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent(subscriptionName, bundle);
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    // The value is built from the card's displayed price text, so it includes the
                    // currency symbol and the comma decimal.
                    eventValue.put("af_price", tvValue.getText().toString() + " " + tvValue.getText().toString());
                    eventValue.put("af_content_id", subscription.productId);
                    eventValue.put("af_quantity", "1");
                    AppsFlyerLib.getInstance().trackEvent(SignVariantV2Activity.this, "af_initiated_checkout", eventValue);
                    // Analytics and AppsFlyer events are sent before this guard, so they fire even
                    // when the store flow does not open.
                    if (mHelper != null && canStartPurchase &&
                            mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                        mHelper.launchSubscriptionPurchaseFlow(this,
                                subscription.productId,
                                10001, mPurchaseFinishedListener, "mypurchasetoken");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            llPlans2.addView(view);
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a card only for the yearly and monthly-without-trial products; any other id adds
     * nothing. The layout differs from the 30-day cards.
     */
    private void addSubscribeViewsNormal(SubscriptionPlanEntity subscription) {
        if (subscription.productId.equals("plano_anual") ||
                subscription.productId.equals("plano_mensal_without_trial")
        ) {
            // As with the 30-day cards, llPlans supplies LinearLayout params for the margin cast,
            // while the card is added to llPlans2.
            final View view = LayoutInflater.from(SignVariantV2Activity.this).inflate(R.layout.view_plan_without_trial, llPlans, false);
            TextView tvNamePlain = (TextView) view.findViewById(R.id.tvNamePlain);
            TextView tvValueYearly = (TextView) view.findViewById(R.id.tvValueYearly);
            TextView currency = (TextView) view.findViewById(R.id.currency);
            TextView monYear = (TextView) view.findViewById(R.id.monYear);
            TextView tvAnualPayment = (TextView) view.findViewById(R.id.tvAnualPayment);
            // Hidden for both products; the yearly branch below still fills its text.
            tvAnualPayment.setVisibility(View.GONE);
            LinearLayout llTop = (LinearLayout) view.findViewById(R.id.llTop);
            View itemView = (View) view.findViewById(R.id.itemView);
            String planName = null;
            // The two products get different borders, and only yearly shows llTop.
            if (subscription.productId.equals("plano_mensal_without_trial")) {
                planName = getString(R.string.txt_plano_mensal);
                itemView.setBackground(ContextCompat.getDrawable(SignVariantV2Activity.this, R.drawable.border_grey));
            } else if (subscription.productId.equals("plano_anual")) {
                llTop.setVisibility(View.VISIBLE);
                planName = getString(R.string.txt_plano_anual);
                itemView.setBackground(ContextCompat.getDrawable(SignVariantV2Activity.this, R.drawable.border_pink_old));
            }
            tvNamePlain.setText(planName);
            if (subscription.productId.equals("plano_mensal_without_trial")) {

                try {
                    double monthlyPrice = Double.parseDouble(subscription.price_amount_micros) / (double) 1000000;
                    if (subscription.price_currency_code.equalsIgnoreCase("INR")) {
                        currency.setText("\u20B9 ");
                    } else if (subscription.price_currency_code.equalsIgnoreCase("EUR")) {
                        currency.setText("\u20AC ");
                    } else if (subscription.price_currency_code.equalsIgnoreCase("BRL")) {
                        currency.setText("R$ ");
                    }
                    // With a default locale using a dot, 9990000 micros becomes "9.99" and is
                    // shown as "9,99" beside the separate currency label.
                    String txt = String.format("%.2f", monthlyPrice);
                    tvValueYearly.setText(txt.replace(".", ","));
                    monYear.setText(" " + getString(R.string.m_s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // A 60 px left margin in raw pixels, applied only to the monthly card.
                params.setMargins(60, 0, 0, 0);
                view.setLayoutParams(params);
            } else if (subscription.productId.equals("plano_anual")) {
                String priceAnual = null;
                try {
                    double anualPrice = Double.parseDouble(subscription.price_amount_micros) / (double) 1000000;
                    // Set to empty before the currency checks, so an unhandled currency shows an
                    // empty price rather than reaching replace with null.
                    priceAnual = "";
                    if (subscription.price_currency_code.equalsIgnoreCase("INR")) {
                        currency.setText("\u20B9 ");
                        priceAnual = String.format("%.2f", anualPrice);
                    } else if (subscription.price_currency_code.equalsIgnoreCase("EUR")) {
                        currency.setText("\u20AC ");
                        priceAnual = String.format("%.2f", anualPrice);
                    } else if (subscription.price_currency_code.equalsIgnoreCase("BRL")) {
                        currency.setText("R$ ");
                        priceAnual = String.format("%.2f", anualPrice);
                    }
                    monYear.setText(" " + getString(R.string.ano));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvValueYearly.setText(priceAnual.replace(".", ","));
                // The resource takes the yearly price with a dot as its single format argument,
                // unlike the comma version shown in tvValueYearly.
                tvAnualPayment.setText(String.format(getString(R.string.cobrado_em_um_pagamento_anual_nico_de_r_99_90), priceAnual));
            }

            // The product id is fixed when the card is built, so each card launches only its own
            // SKU. The events use names that differ from the 30-day cards.
            itemView.setOnClickListener(v -> {
                try {
                    Bundle bundle = new Bundle();
                    if (subscription.productId.equals("plano_anual")) {
                        bundle.putString("value", "Yearly subscription Option Selected");
                        TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("subscription_click_btn_annual", bundle);
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("af_price", tvValueYearly.getText().toString());
                        eventValue.put("af_content_id", "plano_anual");
                        eventValue.put("af_quantity", "1");
                        AppsFlyerLib.getInstance().trackEvent(SignVariantV2Activity.this, "af_initiated_checkout", eventValue);
                        if (mHelper != null && canStartPurchase &&
                                mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                            mHelper.launchSubscriptionPurchaseFlow(this,
                                    "plano_anual",
                                    10001, mPurchaseFinishedListener, "mypurchasetoken");
                        }
                    } else if (subscription.productId.equals("plano_mensal_without_trial")) {
                        bundle.putString("value", "Monthly subscription Option Selected");
                        TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("subscription_month_without_trial", bundle);
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("af_price", tvValueYearly.getText().toString());
                        eventValue.put("af_content_id", "plano_mensal_without_trial");
                        eventValue.put("af_quantity", "1");
                        AppsFlyerLib.getInstance().trackEvent(SignVariantV2Activity.this, "af_initiated_checkout", eventValue);
                        if (mHelper != null && canStartPurchase &&
                                mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                            mHelper.launchSubscriptionPurchaseFlow(this,
                                    "plano_mensal_without_trial",
                                    10001, mPurchaseFinishedListener, "mypurchasetoken");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            llPlans2.addView(view);
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the helper after a store flow started with request code 10001 returns through
     * onActivityResult.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new
            IabHelper.OnIabPurchaseFinishedListener() {
                public void onIabPurchaseFinished(IabResult result,
                                                  Purchase purchase) {
                    Bundle bundle = new Bundle();
                    // A failed result logs an analytics event and stops; no subscription id is set
                    // and nothing is sent on.
                    if (result.isFailure()) {
                        Log.e(TAG, "Item puchased Error:" + result.getMessage());
                        bundle.putString("value", "Subscription Purchase Failed or Cancelled");
                        TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("Subscription_failed_cancelled", bundle);
                        return;
                    } else if (purchase.getSku().equals("30days.anual") || purchase.getSku().equals("30dias.mensal") || purchase.getSku().equals("plano_anual") || purchase.getSku().equals("plano_mensal_without_trial")) {
                        if (purchase.getSku().equals("30days.anual")) {
                            bundle.putString("value", "30days.anual" + " yearly subscription purchased");
                            TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("subscription_annual_30_days", bundle);
                            // The four SKUs map to the ids 33, 34, 1 and 29 in the order of these
                            // branches.
                            subscriptionId = "33";
                        } else if (purchase.getSku().equals("30dias.mensal")) {
                            bundle.putString("value", "30dias.mensal" + " monthly subscription purchased");
                            TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("subscription_month_30_days", bundle);
                            subscriptionId = "34";
                        } else if (purchase.getSku().equals("plano_anual")) {
                            bundle.putString("value", "plano_anual" + " yearly subscription purchased");
                            TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("subscription_annual", bundle);
                            subscriptionId = "1";
                        } else if (purchase.getSku().equals("plano_mensal_without_trial")) {
                            bundle.putString("value", "plano_mensal_without_trial" + " monthly subscription purchased");
                            TorlerelApplication.getAnalytics(SignVariantV2Activity.this).logEvent("subscription_month_without_trial", bundle);
                            subscriptionId = "29";
                        }
                        // Passes the mapped id together with the order id and purchase token from
                        // the store result.
                        getSubscriptionDetailsFromGoogle(SignVariantV2Activity.this, subscriptionId, purchase.getOrderId(), purchase.getToken());
                    }
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper claims the results it started and forwards them to the purchase listener.
        // Only unclaimed results reach the superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with true interrupts the background step if it is still running, and the
        // reference is dropped.
        if (purchaseDataTask != null && !purchaseDataTask.isCancelled()) {
            purchaseDataTask.cancel(true);
            purchaseDataTask = null;
        }
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        // Called through the receiver registered after setup, so mHelper is set by then. If a
        // query or purchase is already running, the busy exception is logged and this refresh is
        // skipped.
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e("receivedBroadcast", "Error querying inventory. Another async operation in progress.");
            e.printStackTrace();
        }
    }
}
