/*
 * Runs a subscription purchase screen with three parts: a three-page promotional pager that
 * advances on a chain of timers, a list of monthly and annual plan rows, and a 7-day trial row.
 * onCreate wires the views and starts IabHelper setup. When setup succeeds, it registers a
 * purchases-updated receiver and queries inventory; the inventory listener runs PurchaseData,
 * which reads plan prices, builds the rows on the UI thread and then sets canStartPurchase. Every
 * purchase launch checks that flag, that setup is done and that no async helper call is running;
 * results reach mPurchaseFinishedListener through onActivityResult.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.entity.SubscriptionPlanEntity;
import br.com.torlerel.fragment.TorlerelPremiumFragment;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.Constants;
import br.com.torlerel.util.IabBroadcastReceiver;
import br.com.torlerel.util.IabHelper;
import br.com.torlerel.util.IabResult;
import br.com.torlerel.util.Inventory;
import br.com.torlerel.util.Purchase;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OldSignActivity extends BaseActivity implements IabBroadcastReceiver.IabBroadcastListener {
    /**
     * Used as the helper's debug-log tag and for most log lines in this class.
     */
    private String TAG = OldSignActivity.class.getName() + " Payment";
    private IabHelper mHelper;
    private LinearLayout llPlans;
    /**
     * PurchaseData appends the yearly entry before the monthly one, so the annual row is added to
     * llPlans before the monthly row.
     */
    private List<SubscriptionPlanEntity> subscriptionPlanEntityList = new ArrayList<>();
    private CallbackManager callbackManager;
    /**
     * Set by mPurchaseFinishedListener from the purchased SKU: "1" for plano_anual, "2" for
     * plano_mensal, "3" for 7daysfree.
     */
    private String subscriptionId;
    /**
     * One dot per pager page; the array index matches the page position used in onPageSelected.
     */
    private ImageView[] ivArrayDotsPager;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    LinearLayout ll7daysTrialView;
    LinearLayout llReason;
    LinearLayout llRightIcon;
    RelativeLayout llTitle;
    ProgressBar progress_bar;
    PurchaseData purchaseDataTask;
    ViewPager purchaseViewpager;
    TextView tv7dayFreePrice;
    TextView tvChargeInOnePayment;
    LinearLayout viewPagerCountDots;
    /**
     * Gate for every purchase launch; it becomes true only in PurchaseData.onPostExecute, after an
     * inventory query has succeeded and the price fetch has run.
     */
    boolean canStartPurchase = false;
    /**
     * True only when the starting intent carries a non-empty RED_SCREEN extra; onResume then shows
     * the trial view without fetching Remote Config.
     */
    boolean isFromRedirection = false;

    /**
     * Created and registered only after billing setup succeeds; its callback is receivedBroadcast.
     */
    private IabBroadcastReceiver mBroadcastReceiver;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_sign_old);

        // Both checks are needed: a RED_SCREEN key whose value is null or empty leaves
        // isFromRedirection false.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constants.RED_SCREEN)) {
            if (getIntent().getExtras().getString(Constants.RED_SCREEN) != null && !getIntent().getExtras().getString(Constants.RED_SCREEN).isEmpty()) {
                isFromRedirection = true;
            }
        }

        // Both events are logged on every creation of the activity, before any view is bound.
        eventLogs(this, "view_purchase_screen");
        eventLogs(this, "view_7_day_trial");

        callbackManager = CallbackManager.Factory.create();

        llPlans = (LinearLayout) findViewById(R.id.llPlans);

        llReason = (LinearLayout) findViewById(R.id.llReason);

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        // The "cannot pay" reason link stays visible only when the constant enables it.
        if (!Constants.SHOW_CANNOT_PAY_REASON_LINK)
            llReason.setVisibility(View.GONE);

        tv7dayFreePrice = (TextView) findViewById(R.id.tv7dayFreePrice);

        tvChargeInOnePayment = (TextView) findViewById(R.id.tvChargeInOnePayment);

        ll7daysTrialView = (LinearLayout) findViewById(R.id.ll7daysTrialView);

        llRightIcon = (LinearLayout) findViewById(R.id.llRightIcon);

        // A click logs the trial-selection event, then starts the "7daysfree" subscription flow.
        // Request code 10001 is shared by every purchase flow here, and onActivityResult hands
        // that result to the helper. If the gate is not yet open, the click does nothing.
        ll7daysTrialView.setOnClickListener(view -> {



            Bundle bundle = new Bundle();
            bundle.putString("value", "7days free subscription Option Selected");
            TorlerelApplication.getAnalytics(this).logEvent("click_7_day_trial", bundle);


            // Exceptions from the launch are caught and printed, so a billing error does not end
            // the click handler abnormally.
            try {
                if (mHelper != null && canStartPurchase && mHelper.isSetupDone() && !mHelper.isAsyncInProgress())
                    mHelper.launchSubscriptionPurchaseFlow(OldSignActivity.this, "7daysfree", 10001, mPurchaseFinishedListener, "mypurchasetoken");
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        llRightIcon.setOnClickListener(view -> {
            finish();
        });

        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwcChZ3+hFyDPbRlM7BTlAq3jAt83St6Qhl9Kp0umf+sPiGOaIueDfyuc3RWaCirthBXvGO4HYvDUhWv+61RSBdFhOj7keyaskizmmnxklxhlc42M2bEWGcKhyJDlm9/BS8auJmdygRtj5lwms88UeScFaxElyiFpYNKvtwl8j2xY9xkbZlFVdGKY9WSD+1yfJmCe/GCcv/CY8b+pN8WjmVspC4M7h4uxM6R2F0O0XHr15dldiabR07BQgBMLXyTBJS5v8UPQ6FGnkWB68aU7H3cP+4AipHsc+ekltfsdFui/u4rmqIvXRj0PE+9a8r8RuFFoz0NbgLIba/IKaH6epwIDAQAB";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true, TAG);
        purchaseViewpager = (ViewPager) findViewById(R.id.purchaseViewpager);
        viewPagerCountDots = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        llTitle = (RelativeLayout) findViewById(R.id.llTitle);
        // Must run after viewPagerCountDots is found and before ivArrayDotsPager[0] is used below,
        // because it creates the dot array.
        setupPagerIndidcatorDots();
        // Touching the dot strip lets the parent intercept touches again. Returning false leaves
        // the event unconsumed. This undoes the request made in onPageScrollStateChanged.
        viewPagerCountDots.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });
        purchaseViewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The page listener is added only after this line, so the initial page 0 dot is marked
        // here by hand.
        ivArrayDotsPager[0].setImageResource(R.drawable.page_indicator_selected);
        purchaseViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset to unselected before the selected one is marked, so exactly
                // one dot is highlighted.
                llTitle.setBackground(null);
                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
                }
                ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected);

                // Pages 0 and 1 use the primary colour and page 2 uses blueTorlerel2. The timers set
                // the same colours.
                if (position == 0 || position == 1) {
                    setTitle(getRootView(), getString(R.string.torlerel_premium), R.color.colorPrimary);
                    llTitle.setBackgroundColor(ContextCompat.getColor(OldSignActivity.this, R.color.colorPrimary));
                } else {
                    setTitle(getRootView(), getString(R.string.torlerel_premium), R.color.blueTorlerel2);
                    llTitle.setBackgroundColor(ContextCompat.getColor(OldSignActivity.this, R.color.blueTorlerel2));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change of scroll state asks the dot strip's parent not to intercept touches
                // while the pager moves.
                viewPagerCountDots.getParent().requestDisallowInterceptTouchEvent(true);
            }
        });
        // Setup is asynchronous. On failure the callback logs and returns without querying
        // inventory, so canStartPurchase stays false and every purchase button does nothing.
        mHelper.startSetup(result -> {
            if (!result.isSuccess()) {
                Log.e("startSetup", result.toString());
                return;
            }
            if (mHelper == null) return;
            mBroadcastReceiver = new IabBroadcastReceiver(OldSignActivity.this);
            // The receiver listens for the Play Store purchases-updated broadcast, and
            // receivedBroadcast answers it by querying inventory again.
            IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            registerReceiver(mBroadcastReceiver, broadcastFilter);

            Log.e(TAG, "Setup successful. Querying inventory.");
            try {
                // If another helper operation is running, the query is skipped with only a log
                // line, and no prices load until a later query succeeds.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                Log.e("Toast startSetup", "Error querying inventory. Another async operation in progress.");
                e.printStackTrace();
            }
        });
        // Starts the page rotation: page 1 after 30 s, page 2 after 40 s more, page 0 after 20 s
        // more, then it repeats, so one full cycle takes 90 s.
        firstTimer();
    }

    /**
     * Each step posts to a Handler on the calling thread's looper and schedules the next step from
     * inside its callback. setCurrentItem also fires onPageSelected, which sets the title colour
     * and dots again.
     */
    private void firstTimer() {
        new Handler().postDelayed(() -> {
            setTitle(getRootView(), getString(R.string.torlerel_premium), R.color.colorPrimary);
            purchaseViewpager.setCurrentItem(1);
            secondTimer();
        }, 30000);
    }

    /**
     * Second step of the rotation: moves to page 2 with the blueTorlerel2 title, then schedules
     * thirdTimer.
     */
    private void secondTimer() {
        new Handler().postDelayed(() -> {
            setTitle(getRootView(), getString(R.string.torlerel_premium), R.color.blueTorlerel2);
            purchaseViewpager.setCurrentItem(2);
            thirdTimer();
        }, 40000);
    }

    /**
     * Last step of the rotation: returns to page 0 and calls firstTimer again, which closes the
     * loop.
     */
    private void thirdTimer() {
        new Handler().postDelayed(() -> {
            setTitle(getRootView(), getString(R.string.torlerel_premium), R.color.colorPrimary);
            purchaseViewpager.setCurrentItem(0);
            firstTimer();
        }, 20000);
    }

    /**
     * The Facebook callback manager always sees the result first. The superclass gets the result
     * only when the billing helper reports that it did not handle it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);

        }
    }


    /**
     * Rebuilds llPlans from scratch. Only the plano_mensal and plano_anual products produce a row;
     * other product ids are skipped. A null or empty list leaves llPlans empty and the progress
     * bar unchanged.
     */
    private void adapterPlains(List<SubscriptionPlanEntity> data) {
        if (llPlans.getChildCount() > 0)
            llPlans.removeAllViews();
        if (data != null && data.size() > 0) {
            for (SubscriptionPlanEntity item : data) {
                if (item.productId.equals("plano_mensal")
                        || item.productId.equals("plano_anual")) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_plan_old, llPlans, false);
                    TextView tvNamePlain = (TextView) view.findViewById(R.id.tvNamePlain);
                    TextView tvValueYearly = (TextView) view.findViewById(R.id.tvValueYearly);

                    TextView tvAnualPayment = (TextView) view.findViewById(R.id.tvAnualPayment);
                    LinearLayout llTop = (LinearLayout) view.findViewById(R.id.llTop);
                    View itemView = (View) view.findViewById(R.id.itemView);
                    String buttonText = null;

                    if (item.productId.equals("plano_mensal")) {
                        buttonText = getString(R.string.txt_plano_mensal);
                        itemView.setBackground(ContextCompat.getDrawable(this, R.drawable.border_grey));
                    } else if (item.productId.equals("plano_anual")) {
                        llTop.setVisibility(View.VISIBLE);
                        buttonText = getString(R.string.txt_plano_anual);
                        itemView.setBackground(ContextCompat.getDrawable(this, R.drawable.border_pink_old));
                    }
                    tvNamePlain.setText(buttonText);

                    if (item.productId.equals("plano_mensal")) {

                        try {

                            // Prices arrive in micros, so a price_amount_micros of "9990000"
                            // becomes 9.99. "%.2f" uses the default locale, so the decimal
                            // separator can be a comma.
                            double monthlyPrice = Double.parseDouble(item.price_amount_micros) / 1000000;

                            // Only INR, EUR and BRL get a label. For any other currency, or when
                            // parsing fails, tvValueYearly keeps its layout text.
                            if (item.price_currency_code.equalsIgnoreCase("INR"))
                                tvValueYearly.setText("₹ " + String.format("%.2f", monthlyPrice));
                            else if (item.price_currency_code.equalsIgnoreCase("EUR"))
                                tvValueYearly.setText("€ " + String.format("%.2f", monthlyPrice));
                            else if (item.price_currency_code.equalsIgnoreCase("BRL"))
                                tvValueYearly.setText("R$ " + String.format("%.2f", monthlyPrice));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // monthlyPriceStr is captured from the rendered text and later sent as the
                        // AppsFlyer price for the monthly checkout.
                        monthlyPriceStr = tvValueYearly.getText().toString();

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        // setMargins takes raw pixels, so the monthly row is offset 60 px from the
                        // left whatever the screen density.
                        int left = 60;
                        int top = 0;
                        int right = 0;
                        int bottom = 0;
                        params.setMargins(left, top, right, bottom);
                        view.setLayoutParams(params);

                    } else if (item.productId.equals("plano_anual")) {

                        String price = null;
                        String priceAnual = null;
                        try {

                            // Worked example: micros "120000000" gives an annual price of 120.00
                            // and a per-month figure of 10.00, shown as "R$ 10.00" followed by the
                            // m_s suffix for BRL.
                            double anualPrice = Double.parseDouble(item.price_amount_micros) / 1000000;
                            double monthlyPrice = anualPrice / 12;
                            // The strings become empty only after parsing succeeds; for an
                            // unlisted currency the row shows just the m_s suffix and an empty
                            // annual amount.
                            price = "";
                            priceAnual = "";

                            if (item.price_currency_code.equalsIgnoreCase("INR")) {
                                price = "₹ " + String.format("%.2f", monthlyPrice);
                                priceAnual = "₹ " + String.format("%.2f", anualPrice);
                            } else if (item.price_currency_code.equalsIgnoreCase("EUR")) {
                                price = "€ " + String.format("%.2f", monthlyPrice);
                                priceAnual = "€ " + String.format("%.2f", anualPrice);
                            } else if (item.price_currency_code.equalsIgnoreCase("BRL")) {
                                price = "R$ " + String.format("%.2f", monthlyPrice);
                                priceAnual = "R$ " + String.format("%.2f", anualPrice);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        tvValueYearly.setText(price + getString(R.string.m_s));
                        // The annual total is placed into the format string resource that
                        // describes the single yearly charge.
                        tvAnualPayment.setText(String.format(getString(R.string.cobrado_em_um_pagamento_anual_nico_de_r_99_90), priceAnual));
                        // yearlyPrice holds the per-month text with its suffix, not the annual
                        // total; the annual row click sends it as the AppsFlyer price.
                        yearlyPrice = tvValueYearly.getText().toString();


                    }

                    // Each row's listener captures its own item. A click logs a Firebase event and
                    // an AppsFlyer INITIATED_CHECKOUT with the stored price text, then launches
                    // the matching SKU only if the purchase gate is open.
                    itemView.setOnClickListener(v -> {
                        try {
                            Bundle bundle = new Bundle();
                            if (item.productId.equals("plano_anual")) {
                                bundle.putString("value", "Yearly subscription Option Selected");
                                TorlerelApplication.getAnalytics(this).logEvent("subscription_click_btn_annual", bundle);
                                Map<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put(AFInAppEventParameterName.PRICE, yearlyPrice);
                                eventValue.put(AFInAppEventParameterName.CONTENT_ID, "plano_anual");
                                eventValue.put(AFInAppEventParameterName.QUANTITY, "1");
                                AppsFlyerLib.getInstance().trackEvent(this, AFInAppEventType.INITIATED_CHECKOUT, eventValue);

                                if (mHelper != null && canStartPurchase && mHelper.isSetupDone() && !mHelper.isAsyncInProgress())
                                    mHelper.launchSubscriptionPurchaseFlow(OldSignActivity.this, "plano_anual", 10001, mPurchaseFinishedListener, "mypurchasetoken");
                            } else if (item.productId.equals("plano_mensal")) {
                                bundle.putString("value", "Monthly subscription Option Selected");
                                TorlerelApplication.getAnalytics(this).logEvent("subscription_click_btn_month", bundle);
                                Map<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put(AFInAppEventParameterName.PRICE, monthlyPriceStr);
                                eventValue.put(AFInAppEventParameterName.CONTENT_ID, "plano_mensal");
                                eventValue.put(AFInAppEventParameterName.QUANTITY, "1");
                                AppsFlyerLib.getInstance().trackEvent(this, AFInAppEventType.INITIATED_CHECKOUT, eventValue);
                                if (mHelper != null && canStartPurchase && mHelper.isSetupDone() && !mHelper.isAsyncInProgress())
                                    mHelper.launchSubscriptionPurchaseFlow(OldSignActivity.this, "plano_mensal", 10001, mPurchaseFinishedListener, "mypurchasetoken");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    llPlans.addView(view);
                    // Hidden as soon as the first matching row is added.
                    progress_bar.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Runs after each inventory query, whether started by setup or by a broadcast. A failed result
     * only logs. A successful one starts a new PurchaseData and replaces purchaseDataTask, so
     * onDestroy cancels only the latest task.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            try {
                Log.d(TAG, "Query inventory finished.");
                if (mHelper == null) return;
                if (result.isFailure()) {
                    Log.e("mGotInventoryListener", result.toString());
                    return;
                }
                purchaseDataTask = new PurchaseData();
                purchaseDataTask.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A failure or cancellation logs an analytics event and nothing else. A success with one of
     * the three known SKUs sets subscriptionId and passes it, with the order id and token, to
     * getSubscriptionDetailsFromGoogle. A purchase of any other SKU is ignored.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Bundle bundle = new Bundle();

            if (result.isFailure()) {
                Log.e(TAG, "Item puchased Error:" + result.getMessage());
                bundle.putString("value", "Subscription Purchase Failed or Cancelled");
                TorlerelApplication.getAnalytics(OldSignActivity.this).logEvent("Subscription_failed_cancelled", bundle);
            } else if (purchase.getSku().equals("plano_mensal")
                    || purchase.getSku().equals("plano_anual") || purchase.getSku().equals("7daysfree")) {

                if (purchase.getSku().equals("plano_mensal")) {
                    bundle.putString("value", "Monthly subscription purchased");
                    TorlerelApplication.getAnalytics(OldSignActivity.this).logEvent("subscription_month", bundle);
                    subscriptionId = "2";
                } else if (purchase.getSku().equals("plano_anual")) {
                    bundle.putString("value", "Yearly subscription purchased");
                    TorlerelApplication.getAnalytics(OldSignActivity.this).logEvent("subscription_annual", bundle);
                    subscriptionId = "1";
                } else if (purchase.getSku().equals("7daysfree")) {
                    bundle.putString("value", "7 days free monthly subscription purchased");
                    TorlerelApplication.getAnalytics(OldSignActivity.this).logEvent("subscription_7daysfree_monthly", bundle);
                    subscriptionId = "3";
                }
                getSubscriptionDetailsFromGoogle(OldSignActivity.this, subscriptionId, purchase.getOrderId(), purchase.getToken());
            }
        }
    };

    /**
     * Reads the yearly and monthly product JSON from the helper on a worker thread. Nothing is
     * parsed or shown unless both are non-null. onPostExecute opens the purchase gate even when no
     * prices were found or an exception was caught.
     */
    private class PurchaseData extends AsyncTask<Object, Boolean, Object> {

        @Override
        protected Object doInBackground(Object[] objects) {

            Log.d("Purchase fetch", "started");

            try {
                JSONObject objectYearly = mHelper.getYearly();
                JSONObject objectMonthly = mHelper.getMonthly();

                if (objectYearly != null && objectMonthly != null) {
                    Log.e(TAG, "YEAR-" + objectYearly.toString());
                    Log.e(TAG, "MONTH-" + objectMonthly.toString());
                    SubscriptionPlanEntity subscriptionPlanEntityMonthly = new Gson().fromJson(objectMonthly.toString(), SubscriptionPlanEntity.class);
                    SubscriptionPlanEntity subscriptionPlanEntityYearly = new Gson().fromJson(objectYearly.toString(), SubscriptionPlanEntity.class);
                    subscriptionPlanEntityList.add(subscriptionPlanEntityYearly);
                    subscriptionPlanEntityList.add(subscriptionPlanEntityMonthly);

                    // View changes must run on the UI thread, because doInBackground runs on a
                    // worker thread.
                    runOnUiThread(() -> {
                        adapterPlains(subscriptionPlanEntityList);

                        try {
                            // The trial price goes through the same micros-to-units conversion and
                            // currency labels. makePurchase later reads tv7dayFreePrice as its
                            // AppsFlyer price.
                            if (mHelper != null && mHelper.get7DaysFreeMonthly() != null) {
                                SubscriptionPlanEntity subscriptionPlanEntity7DaysFree = new Gson().fromJson(mHelper.get7DaysFreeMonthly().toString(), SubscriptionPlanEntity.class);

                                if (subscriptionPlanEntity7DaysFree != null) {

                                    double monthlyPrice = Double.parseDouble(subscriptionPlanEntity7DaysFree.price_amount_micros) / 1000000;

                                    if (subscriptionPlanEntity7DaysFree.price_currency_code.equalsIgnoreCase("INR"))
                                        tv7dayFreePrice.setText("₹ " + String.format("%.2f", monthlyPrice));
                                    else if (subscriptionPlanEntity7DaysFree.price_currency_code.equalsIgnoreCase("EUR"))
                                        tv7dayFreePrice.setText("€ " + String.format("%.2f", monthlyPrice));
                                    else if (subscriptionPlanEntity7DaysFree.price_currency_code.equalsIgnoreCase("BRL"))
                                        tv7dayFreePrice.setText("R$ " + String.format("%.2f", monthlyPrice));
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hidden here as well, so the spinner goes away even when no plan row
                        // matched.
                        progress_bar.setVisibility(View.GONE);
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("Purchase fetch", "finish");
            // Runs on the UI thread only if the task was not cancelled.
            canStartPurchase = true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker, and a cancelled task skips onPostExecute, so the
        // gate is not opened by it.
        if (purchaseDataTask != null && !purchaseDataTask.isCancelled()) {
            purchaseDataTask.cancel(true);
            purchaseDataTask = null;
        }
    }

    /**
     * Both stay null until adapterPlains has built the matching row.
     */
    String yearlyPrice, monthlyPriceStr;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Each branch ends with the plan list hidden and the trial view
        // shown; only the last branch first fetches Remote Config. showPurchase saves "true" or
        // "false", both non-empty, so if Util returns the saved value, later resumes take the
        // second branch.
        String isShow7DayTrialPurchaseScreen = Util.getStringFromUserDefaults(this, "show_7_day_trial_purchase");
        if (isFromRedirection) {
            llPlans.setVisibility(View.GONE);
            ll7daysTrialView.setVisibility(View.VISIBLE);
        } else if (isShow7DayTrialPurchaseScreen != null && !isShow7DayTrialPurchaseScreen.isEmpty()) {
            llPlans.setVisibility(View.GONE);
            ll7daysTrialView.setVisibility(View.VISIBLE);
        } else {
            setmFirebaseRemoteConfig();
        }

    }

    /**
     * Each purchases-updated broadcast re-queries inventory, which in turn starts another
     * PurchaseData when the query succeeds.
     */
    @Override
    public void receivedBroadcast() {

        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e("receivedBroadcast", "Error querying inventory. Another async operation in progress.");
            e.printStackTrace();
        }
    }

    /**
     * The count of 3 must match MyPagerAdapter.getCount, or onPageSelected would index past the
     * dot array. Dot margins are 5 px on each side, and bringToFront keeps the strip drawn above
     * the pager.
     */
    private void setupPagerIndidcatorDots() {
        int count = 3;
        ivArrayDotsPager = new ImageView[count];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);

            ivArrayDotsPager[i].setLayoutParams(params);

            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            ivArrayDotsPager[i].setOnClickListener(view -> {
                view.setAlpha(1);
            });

            viewPagerCountDots.addView(ivArrayDotsPager[i]);
            viewPagerCountDots.bringToFront();
        }
    }

    /**
     * Opens CannotPayActivity on top of this screen.
     */
    public void clickGotoCantPay(View view) {
        Intent intent = new Intent(this, CannotPayActivity.class);
        startActivity(intent);
    }

    /**
     * isShown needs llPlans and all its ancestors to be visible. When it is, the annual plan is
     * launched; otherwise the 7-day trial is. The annual branch sends the trial price text to
     * AppsFlyer. The trial branch catches only IabAsyncInProgressException.
     */
    public void makePurchase(View view) {
        if (llPlans.isShown()) {
            Bundle bundle = new Bundle();
            bundle.putString("value", "Yearly subscription Option Selected");
            TorlerelApplication.getAnalytics(this).logEvent("subscription_click_btn_annual", bundle);
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put(AFInAppEventParameterName.PRICE, tv7dayFreePrice.getText().toString());
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, "plano_anual");
            eventValue.put(AFInAppEventParameterName.QUANTITY, "1");
            AppsFlyerLib.getInstance().trackEvent(this, AFInAppEventType.INITIATED_CHECKOUT, eventValue);

            try {
                if (mHelper != null && canStartPurchase && mHelper.isSetupDone() && !mHelper.isAsyncInProgress())
                    mHelper.launchSubscriptionPurchaseFlow(OldSignActivity.this, "plano_anual", 10001, mPurchaseFinishedListener, "mypurchasetoken");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("value", "7days free subscription Option Selected");
            TorlerelApplication.getAnalytics(this).logEvent("click_7_day_trial", bundle);

            try {
                if (mHelper != null && canStartPurchase && mHelper.isSetupDone() && !mHelper.isAsyncInProgress())
                    mHelper.launchSubscriptionPurchaseFlow(OldSignActivity.this, "7daysfree", 10001, mPurchaseFinishedListener, "mypurchasetoken");
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * With developer mode off, fetched values are cached for 86400 s (24 h); the expiry drops to 0
     * only if developer mode is on. showPurchase runs after the fetch completes or when an
     * exception is thrown, so the screen always switches.
     */
    private void setmFirebaseRemoteConfig() {
        try {

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);
            mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
            long cacheExpiration = 86400;
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }

            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(OldSignActivity.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d("Fetched", "success");
                                // activateFetched makes the newly fetched values visible to
                                // getBoolean in showPurchase.
                                mFirebaseRemoteConfig.activateFetched();

                            } else {
                                Log.d("Fetched", "success");
                            }
                            // Also reached when the fetch fails, in which case getBoolean reads
                            // the values already active or the XML defaults.
                            showPurchase();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            showPurchase();
        }

    }

    private void showPurchase() {
        // String.valueOf turns the remote boolean into "true" or "false", which onResume later
        // tests only for being non-empty.
        Util.saveStringToUserDefaults(this, "show_7_day_trial_purchase", String.valueOf(mFirebaseRemoteConfig.getBoolean("show_7_day_trial_purchase")));
        llPlans.setVisibility(View.GONE);
        ll7daysTrialView.setVisibility(View.VISIBLE);
    }


    /**
     * Three fixed promotional pages, all built from TorlerelPremiumFragment.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The FragmentManager is handed to FragmentPagerAdapter, which creates and keeps the page
         * fragments.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Positions 0, 1 and 2 get the argument 1, 2 and 3, stored under the fragment's class name
         * as the key. Any other position returns null, and getCount never asks for one.
         */
        @Override
        public Fragment getItem(int pos) {
            TorlerelPremiumFragment torlerelPremiumFragment = new TorlerelPremiumFragment();
            Bundle bundle = new Bundle();
            switch (pos) {
                case 0:
                    bundle.putInt(TorlerelPremiumFragment.class.getName(), 1);
                    torlerelPremiumFragment.setArguments(bundle);
                    break;
                case 1:
                    bundle.putInt(TorlerelPremiumFragment.class.getName(), 2);
                    torlerelPremiumFragment.setArguments(bundle);
                    break;
                case 2:
                    bundle.putInt(TorlerelPremiumFragment.class.getName(), 3);
                    torlerelPremiumFragment.setArguments(bundle);
                    break;
                default:
                    torlerelPremiumFragment = null;
                    break;
            }
            return torlerelPremiumFragment;
        }
    }


}
