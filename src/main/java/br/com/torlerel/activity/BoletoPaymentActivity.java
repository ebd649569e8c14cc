package br.com.torlerel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.BoletoPaymentEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.MaskUtil;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Collects name, e-mail and CPF, then requests a boleto bank slip for an annual or half-year plan
 * from a remote issue-charge API. adapterPlains builds two plan cards; tapping one logs analytics,
 * records the choice in isAnnualSelected, checks the form with isValid, builds a GET URL and
 * passes it to makePayment. makePayment sends the request asynchronously with OkHttp, traced
 * through Firebase Performance, and parses the JSON reply into BoletoPaymentEntity. On success it
 * opens BuySuccessActivity with the entity; on failure it shows a toast. makePurchase repeats the
 * annual card's flow for callers holding a View.
 */
public class BoletoPaymentActivity extends BaseActivity {

    EditText etName, etEmail, etCPF;

    ProgressBar progress_bar;
    private LinearLayout llPlans;

    /**
     * Written by each plan click before the request is sent and read in onResponse to name the
     * purchase analytics event; defaults to annual.
     */
    boolean isAnnualSelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_boleto_payment);
        eventLogs(this, getString(R.string.sc_purchase_boleto));

        llPlans = (LinearLayout) findViewById(R.id.llPlans);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        LinearLayout llRightIcon = (LinearLayout) findViewById(R.id.llRightIcon);

        llRightIcon.setOnClickListener(view -> finish());

        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etCPF = (EditText) findViewById(R.id.etCPF);

        // Sets the mask pattern before MaskUtil.insert attaches a watcher to the CPF field;
        // MaskUtil.unmask removes the formatting before validation and before the CPF goes into
        // the URL.
        MaskUtil.setCPFMask("###.###.###-##");
        etCPF.addTextChangedListener(MaskUtil.insert(etCPF));

        AuthEntity authEntity = Configurations.getAuthentication(BoletoPaymentActivity.this);
        if (authEntity != null) {
            // A missing name becomes a single space, which fails validateName, so the user must
            // type a real name.
            etName.setText(authEntity.getName() == null ? " " : authEntity.getName());
            etEmail.setText(authEntity.getEmail() == null ? "" : authEntity.getEmail());
        }

        // Enter on the CPF field hides the keyboard and consumes the key; all other keys are left
        // to the default handling.
        etCPF.setOnKeyListener((v, keyCode, event) -> {
            boolean valueRet = false;
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                Util.hideSoftKeyboard(BoletoPaymentActivity.this);
                valueRet = true;
            }
            return valueRet;
        });

        adapterPlains();
        progress_bar.setVisibility(View.GONE);
    }

    private void adapterPlains() {
        // Clears any existing cards so that rebuilding does not add duplicates.
        if (llPlans.getChildCount() > 0) {
            llPlans.removeAllViews();
        }


        // Inflating with the parent but without attaching gives the view
        // LinearLayout.LayoutParams, which the margin cast on the second card depends on.
        View view = LayoutInflater.from(this).inflate(R.layout.view_plans2, llPlans, false);

        TextView tvNamePlain = (TextView) view.findViewById(R.id.tvNamePlain);
        TextView tvValueYearly = (TextView) view.findViewById(R.id.tvValueYearly);
        TextView tvAnualPayment = (TextView) view.findViewById(R.id.tvAnualPayment);
        LinearLayout llTop = (LinearLayout) view.findViewById(R.id.llTop);
        View itemView = (View) view.findViewById(R.id.itemView);
        // The first card is the annual plan, highlighted with a pink border and a visible top
        // banner.
        llTop.setVisibility(View.VISIBLE);

        String planName = getString(R.string.txt_plano_anual);
        itemView.setBackground(ContextCompat.getDrawable(this, R.drawable.border_pink));

        tvNamePlain.setText(planName);
        tvValueYearly.setText(R.string.boleto_monthly_price);
        tvAnualPayment.setText(R.string.boleto_monthly_yearly_price);

        itemView.setOnClickListener(v -> {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("value", "boleto plano annual subscription clicked to purchase");
                TorlerelApplication.getAnalytics(BoletoPaymentActivity.this).logEvent("click_boleto_plano_annual", bundle);

                // Set before the request so onResponse labels the purchase as annual.
                isAnnualSelected = true;

                Map<String, Object> eventValue = new HashMap<String, Object>();
                // AppsFlyer gets the price with a comma decimal ("99,00"), while the charge URL
                // uses "99.00".
                eventValue.put("af_price", "99,00");
                eventValue.put("af_content_id", "torlerel_plano_annual");
                eventValue.put("af_quantity", "1");
                eventValue.put("af_currency", "R$");
                AppsFlyerLib.getInstance().trackEvent(BoletoPaymentActivity.this, "af_initiated_checkout", eventValue);

                // Analytics and the checkout event are logged before validation, so they fire even
                // when the form is rejected.
                if (isValid()) {
                    AuthEntity entity = Configurations.getAuthentication(BoletoPaymentActivity.this);
                    if (entity != null) {
                        // The reference is the user id plus ":6" for annual (e.g. id 42 gives
                        // "42:6"); e-mail and name are URI-encoded and the CPF is sent as unmasked
                        // digits.
                        String url = "https://www.boletobancario.com/boletofacil/integration/api/v1/issue-charge?token=YOUR_BOLETOFACIL_TOKEN&reference="
                                + entity.getId() + ":6" + "&payerEmail=" + Uri.encode(etEmail.getText().toString().trim())
                                + "&description=Torlerel%20Plano%20Anual&amount=99.00"
                                + "&payerName=" + Uri.encode(etName.getText().toString())
                                + "&payerCpfCnpj=" + MaskUtil.unmask(etCPF.getText().toString()) + "&notifyPayer=false";
                        makePayment(url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        llPlans.addView(view);

        view = LayoutInflater.from(this).inflate(R.layout.view_plans2, llPlans, false);
        tvNamePlain = (TextView) view.findViewById(R.id.tvNamePlain);
        tvValueYearly = (TextView) view.findViewById(R.id.tvValueYearly);
        tvAnualPayment = (TextView) view.findViewById(R.id.tvAnualPayment);
        llTop = (LinearLayout) view.findViewById(R.id.llTop);
        itemView = view.findViewById(R.id.itemView);

        // The 30 px left margin separates the second card from the first.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(30, 0, 0, 0);
        view.setLayoutParams(params);

        planName = getString(R.string.txt_plano_half_year);
        // INVISIBLE rather than GONE keeps the banner's space, so both cards line up although only
        // the annual one shows it.
        llTop.setVisibility(View.INVISIBLE);
        itemView.setBackground(ContextCompat.getDrawable(this, R.drawable.border_grey));

        tvNamePlain.setText(planName);
        tvValueYearly.setText(R.string.boleto_yearly_price);
        tvAnualPayment.setText(R.string.boleto_yearly_price_text);

        itemView.setOnClickListener(v -> {
            try {
                // Marks the half-year choice before the request so onResponse logs the semester
                // event.
                isAnnualSelected = false;
                Bundle bundle = new Bundle();
                bundle.putString("value", "boleto plano semesteral subscription clicked to purchase");
                TorlerelApplication.getAnalytics(BoletoPaymentActivity.this).logEvent("click_boleto_plano_semestral", bundle);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_price", "64,90");
                eventValue.put("af_content_id", "torlerel_plano_semester");
                eventValue.put("af_quantity", "1");
                eventValue.put("af_currency", "R$");
                AppsFlyerLib.getInstance().trackEvent(BoletoPaymentActivity.this, "af_initiated_checkout", eventValue);

                if (isValid()) {
                    AuthEntity entity = Configurations.getAuthentication(BoletoPaymentActivity.this);
                    if (entity != null) {
                        // Half-year reference ends in ":5" with amount 64.90.
                        String url = "https://www.boletobancario.com/boletofacil/integration/api/v1/issue-charge?token=YOUR_BOLETOFACIL_TOKEN&reference="
                                + entity.getId() + ":5" + "&payerEmail=" + Uri.encode(etEmail.getText().toString()) + "&description=Torlerel%20Plano%20Semestral&amount=64.90"
                                + "&payerName=" + Uri.encode(etName.getText().toString()) + "&payerCpfCnpj=" + MaskUtil.unmask(etCPF.getText().toString()) + "&notifyPayer=false";

                        makePayment(url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        llPlans.addView(view);

        progress_bar.setVisibility(View.GONE);
    }

    public void makePurchase(View v) {
        // Same events, URL and reference suffix as the annual card's click handler.
        isAnnualSelected = true;
        Bundle bundle = new Bundle();
        bundle.putString("value", "boleto plano annual subscription clicked to purchase");
        TorlerelApplication.getAnalytics(BoletoPaymentActivity.this).logEvent("click_boleto_plano_annual", bundle);

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_price", "99,00");
        eventValue.put("af_content_id", "torlerel_plano_annual");
        eventValue.put("af_quantity", "1");
        eventValue.put("af_currency", "R$");
        AppsFlyerLib.getInstance().trackEvent(BoletoPaymentActivity.this, "af_initiated_checkout", eventValue);

        if (isValid()) {
            AuthEntity entity = Configurations.getAuthentication(BoletoPaymentActivity.this);
            if (entity != null) {
                String url = "https://www.boletobancario.com/boletofacil/integration/api/v1/issue-charge?token=YOUR_BOLETOFACIL_TOKEN&reference="
                        + entity.getId() + ":6" + "&payerEmail=" + Uri.encode(etEmail.getText().toString().trim())
                        + "&description=Torlerel%20Plano%20Anual&amount=99.00"
                        + "&payerName=" + Uri.encode(etName.getText().toString())
                        + "&payerCpfCnpj=" + MaskUtil.unmask(etCPF.getText().toString()) + "&notifyPayer=false";

                makePayment(url);
            }
        }
    }

    /**
     * Passes the response to the success screen as JSON with a from_boleto flag, then finishes so
     * Back does not return to this form.
     */
    private void gotoSuccess(BoletoPaymentEntity entity) {
        Intent intent = new Intent(this, BuySuccessActivity.class);
        intent.putExtra("from_boleto", true);
        intent.putExtra("code_boleto", new Gson().toJson(entity));
        startActivity(intent);
        finish();
    }

    /**
     * Checks connectivity first, then name, e-mail and CPF in that order; the first failure shows
     * a toast and focuses its field, and only a full pass returns true.
     */
    public boolean isValid() {
        Util.hideSoftKeyboard(this);

        boolean valueRet = false;
        if (!Util.isOnline(this)) {
            Toast.makeText(this, getString(R.string.download_fail_offline), Toast.LENGTH_SHORT).show();
        } else {
            if (!validateName()) {
                showToast(R.string.txt_digite_nome);
                etName.requestFocus();
            } else if (!validateEmail()) {
                showToast(R.string.txt_email_inválido);
                etEmail.requestFocus();
            } else if (!Util.isValid(MaskUtil.unmask(etCPF.getText().toString()))) {
                showToast(R.string.invalid_cpf);
                etCPF.requestFocus();
            } else {
                valueRet = true;
            }
        }
        return valueRet;
    }

    private boolean validateName() {
        // Needs more than two characters, spaces included: "Al" fails and "Ana" passes.
        return etName.getText().toString().length() > 2;
    }

    private boolean validateEmail() {
        String email = etEmail.getText().toString();
        // The whole string must match Android's EMAIL_ADDRESS pattern, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void makePayment(String url) {
        // Checks connectivity again; when offline nothing is sent and no message is shown here.
        if (Util.isOnline(BoletoPaymentActivity.this)) {
            showProgressDialog();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            // Callbacks run off the main thread, so toasts are posted through runOnUiThread. The
            // isFinishing checks skip UI work once the activity is closing.
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        try {
                            // Failures while hiding the dialog are only printed, so the error
                            // toast still shows.
                            hideProgressDialog();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        runOnUiThread(() -> Toast.makeText(BoletoPaymentActivity.this, BoletoPaymentActivity.this.getString(R.string.txt_erro_generico), Toast.LENGTH_SHORT).show());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!isFinishing()) {
                        try {
                            hideProgressDialog();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            // The body is read once and parsed by Gson. Malformed JSON throws into
                            // the catch below and shows no toast; an empty body parses to null and
                            // gets the generic error.
                            BoletoPaymentEntity entity = new Gson().fromJson(response.body().string(), BoletoPaymentEntity.class);
                            if (entity != null) {
                                if (entity.isSuccess()) {
                                    Bundle bundle = new Bundle();
                                    // The plan label and event name come from whichever card was
                                    // tapped last.
                                    bundle.putString("value", "Boleto " + (isAnnualSelected ? getString(R.string.txt_plano_anual) : getString(R.string.txt_plano_half_year)) + " purchased");
                                    TorlerelApplication.getAnalytics(BoletoPaymentActivity.this).logEvent((isAnnualSelected ? "subscription_boleto_plano_annual" : "subscription_boleto_plano_semestral"), bundle);
                                    gotoSuccess(entity);
                                } else {
                                    // An error message containing the email_invalid string gets a
                                    // dedicated invalid-e-mail toast; every other failure shows
                                    // the generic payment-failure toast.
                                    if (entity.getErrorMessage() != null && entity.getErrorMessage().contains(getString(R.string.email_invalid))) {
                                        runOnUiThread(() -> Toast.makeText(BoletoPaymentActivity.this, getString(R.string.boleto_pay_fail_invalid_email), Toast.LENGTH_SHORT).show());
                                    } else {
                                        runOnUiThread(() -> Toast.makeText(BoletoPaymentActivity.this, getString(R.string.boleto_pay_fail), Toast.LENGTH_SHORT).show());
                                    }
                                }
                            } else {
                                runOnUiThread(() -> Toast.makeText(BoletoPaymentActivity.this, getString(R.string.txt_erro_generico), Toast.LENGTH_SHORT).show());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
