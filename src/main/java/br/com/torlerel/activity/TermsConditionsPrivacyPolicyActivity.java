/*
 * Shows either the terms-and-conditions title or the privacy-policy title, chosen by the boolean
 * extra "privacy_policy_click", above an HTML body. onCreate reads the body from user defaults
 * under "terms_conditions" and renders it if it is present. Otherwise getScreenTextAPi fetches the
 * "terms" text, renders it and caches it. Both titles share one cache key and one request, so the
 * flag changes only the title. setData strips empty HTML elements before converting the text to a
 * spannable.
 */
package br.com.torlerel.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.extensionFunctions.StringExtensionsKt;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.UserService;
import br.com.torlerel.view.AlertView;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity used for show above both terms and conditions and privacy policy, and depends on check intent data
 */
public class TermsConditionsPrivacyPolicyActivity extends BaseActivity {

    private TextView tvTerms, title;
    /**
     * Defaults to false, so when the extra is missing the terms title is shown.
     */
    private boolean isPrivacyPolicyClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions_privacy_policy);
        tvTerms = findViewById(R.id.tvTerms);
        title = findViewById(R.id.title);

        if (getIntent().hasExtra("privacy_policy_click")) {
            isPrivacyPolicyClick = getIntent().getExtras().getBoolean("privacy_policy_click");
        }

        if (isPrivacyPolicyClick) {
            title.setText(getResources().getString(R.string.privacy_policy_short));
        } else {
            title.setText(getResources().getString(R.string.terms_conditions));
        }

        try {
            String storedTerm = Util.getStringFromUserDefaults(TermsConditionsPrivacyPolicyActivity.this,
                    "terms_conditions");
            // A null or empty cached value is handled the same way and triggers a fetch.
            if (storedTerm != null && !TextUtils.isEmpty(storedTerm)) {
                setData(storedTerm);
            } else {
                getScreenTextAPi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickBack(View v) {
        // The keyboard is hidden before the activity finishes.
        Util.hideSoftKeyboard(this);
        finish();
    }

    /**
     * Api call for get terms and conditions
     */
    public void getScreenTextAPi() {

        Log.e("TermsDebug", "getscreenTextAPi: call api of terms...");
        // When offline the method returns before showing the loader, so nothing is displayed.
        if (!Util.isOnline(getActivity())) {
            return;
        }
        Log.e("TermsDebug", "getscreenTextAPi: call api of terms 1...");
        AlertView.showLoadAlert(getContext());
        String language;
        // A missing or empty configured language falls back to "pt"; for example, an unset
        // configuration requests the "pt" text.
        if (TextUtils.isEmpty(Configurations.getStringConfiguration(this, "app_language")))
            language = "pt";
        else
            language = Configurations.getStringConfiguration(this, "app_language");

        // Before the request, the process default locale and this activity's resource locale are
        // both switched to the chosen language; updateConfiguration is given a new, empty
        // DisplayMetrics.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        DisplayMetrics metrics = new DisplayMetrics();
        getResources().updateConfiguration(config, metrics);

        Log.e("TermsDebug", "getscreenTextAPi: code of language:::" + language);
        // Requests the "terms" text in the chosen language through the service built without
        // authorization.
        Call<String> call = getServiceWithoutAuthorization(
                this,
                UserService.class, false).termsMultilineText("terms", language);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Log.e("TermsDebug", "getscreenTextAPi: call api of terms 2...");
                    // Any status other than 200 or 401 is logged as a network failure whose event
                    // name includes the code, e.g. "network_failure_500_account/edit".
                    if (response.code() != 200 && response.code() != 401) {
                        Log.e("TermsDebug", "getscreenTextAPi: call api of terms 3...");
                        eventLogs(TermsConditionsPrivacyPolicyActivity.this,
                                "network_failure_" + response.code() + "_" + "account/edit");
                    }
                    // The loader is closed before the body check, so it closes on every response,
                    // including error responses.
                    AlertView.closeLoadAlert();
                    // Only a successful, non-null body is rendered and cached. Later visits then
                    // use the cache and make no request, even if the configured language has
                    // changed since.
                    if (response.isSuccessful() && response.body() != null) {
                        Log.e("TermsDebug", "getscreenTextAPi: call api of terms 4...");
                        setData(response.body());
                        Util.saveStringToUserDefaults(TermsConditionsPrivacyPolicyActivity.this,
                                "terms_conditions", response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("TermsDebug", "getscreenTextAPi: call api of terms 5...");
                // On transport failure the loader closes and nothing is rendered.
                eventLogs(TermsConditionsPrivacyPolicyActivity.this, "network_failure_" + "account/edit");
                AlertView.closeLoadAlert();
                t.getStackTrace();
            }
        });
    }


    /**
     * Set data on text view
     *
     * @param text Text is come from the api and we need to set below of textview
     */
    private void setData(String text) {
        // The first pass removes only "\r\n" pairs; a lone "\n" stays. The second removes elements
        // whose content is only whitespace, "<br />" or space entities, e.g. "<p>&nbsp;</p>". The
        // \1 backreference requires the closing tag to match the opening one.
        String Text = text
                .replaceAll("\\r\\n", "")
                .replaceAll("<([^>\\s]+)[^>]*>(?:\\s*(?:<br \\/>|&nbsp;|&thinsp;|&ensp;|&emsp;|&#8201;|&#8194;|&#8195;)\\s*)*<\\/\\1>", "");
        // The cleaned HTML is turned into styled text by the Kotlin extension fromHtmlToSpannable.
        tvTerms.setText(StringExtensionsKt.fromHtmlToSpannable(Text));
        // Inter-word justification exists from API 26 on; older devices keep the default
        // alignment.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            tvTerms.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
