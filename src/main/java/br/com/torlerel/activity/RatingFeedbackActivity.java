/*
 * Collects a feedback message with name and email, together with a star rating from the launching
 * intent, and posts them to the server. onCreate binds the views and prefills name and email from
 * the stored authentication. sendFeedback checks the three fields in order; when all pass,
 * sendReason builds a device-info JSON and a single message string and enqueues
 * UserService.sendFeedback. A successful response flips the ViewSwitcher to its second child, the
 * sent view. Failures log an event and show a toast.
 */
package br.com.torlerel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;

import br.com.torlerel.R;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.flutter.activities.HomeFlutterActivity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.UserService;

import com.google.android.material.button.MaterialButton;
import com.vdx.designertoast.DesignerToast;

import java.net.SocketTimeoutException;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingFeedbackActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivRightIcon;

    private EditText feedbackNameEditText;
    private EditText feedbackEmailEditText;
    private EditText feedbackReasonEditText;
    private MaterialButton feedbackSendButton;
    private MaterialButton feedbackReturnButton;
    private MaterialButton feedbackSentReturnButton;
    private ViewSwitcher feedbackViewSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_feedback);

        bindViews();

        AuthEntity authEntity = Configurations.getAuthentication(this);
        if (authEntity != null) {
            // A null name becomes a single space. That is not empty, so the name check in
            // sendFeedback passes unless the user clears the field. A null email becomes empty and
            // fails the email check.
            feedbackNameEditText.setText(authEntity.getName() == null ? " " : authEntity.getName());
            feedbackEmailEditText.setText(authEntity.getEmail() == null ? "" : authEntity.getEmail());
        }
    }

    /**
     * Back, the close icon and both return buttons all end here. This screen finishes and the
     * Flutter home is brought up with CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, HomeFlutterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void bindViews() {
        ivRightIcon = findViewById(R.id.ivRightIcon);
        ivRightIcon.setImageResource(R.drawable.close);
        ivRightIcon.setOnClickListener(v -> onBackPressed());

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.app_name));
        tvTitle.setTypeface(getFontAsapBold());

        feedbackViewSwitcher = findViewById(R.id.feedbackViewSwitcher);


        feedbackNameEditText = findViewById(R.id.feedbackNameEditText);
        feedbackEmailEditText = findViewById(R.id.feedbackEmailEditText);
        feedbackReasonEditText = findViewById(R.id.feedbackReasonEditText);
        // Focus starts on the reason field, with the cursor placed after any existing text.
        feedbackReasonEditText.requestFocus();
        feedbackReasonEditText.setSelection(feedbackReasonEditText.getText().toString().length());

        feedbackSendButton = findViewById(R.id.feedbackSendButton);
        feedbackSendButton.setOnClickListener(v -> sendFeedback());
        feedbackReturnButton = findViewById(R.id.feedbackReturnButton);

        feedbackReturnButton.setOnClickListener(v -> onBackPressed());
        feedbackSentReturnButton = findViewById(R.id.feedbackSentReturnButton);
        feedbackSentReturnButton.setOnClickListener(v -> onBackPressed());
    }

    private void sendFeedback() {
        // Checks stop at the first failing field (name, then email, then reason), so only one
        // error is shown at a time.
        if (feedbackNameEditText.getText().toString().isEmpty()) {
            feedbackNameEditText.setError(getString(R.string.txt_digite_nome));
            return;
        }

        if (!validateEmail()) {
            feedbackEmailEditText.setError(getString(R.string.txt_email_inválido));
            return;
        }

        if (feedbackReasonEditText.getText().toString().isEmpty()) {
            feedbackReasonEditText.setError(getString(R.string.txt_digite_feedback));
            return;
        }

        sendReason();
    }

    private boolean validateEmail() {
        String value = feedbackEmailEditText.getText().toString();
        // An empty field does not match the pattern, so a missing email is reported as invalid.
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    public String getUUID() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        tmSerial = tm.getSimSerialNumber();
        tmDevice = tm.getDeviceId();

        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Missing identifiers fall back to "1"
        String serial = tmSerial == null ? "1" : tmSerial;
        String device = tmDevice == null ? "1" : tmDevice;
        String android = androidId == null ? "1" : androidId;

        // Combines hash codes of the three identifiers. The Android ID hash forms the most
        // significant 64 bits; the device hash shifted left 32 bits, ORed with the serial hash,
        // forms the least significant 64 bits. The same identifiers give the same string on every
        // call.
        UUID deviceUuid = new UUID(android.hashCode(), ((long) device.hashCode() << 32) | serial.hashCode());

        return deviceUuid.toString();
    }

    private void sendReason() {

        Util.hideSoftKeyboard(this);
        JSONObject object = new JSONObject();

        // Any exception here is only printed, and the request still goes out with whichever keys
        // were added before it.
        try {
            object.put("MODEL", Build.MANUFACTURER + " " + Build.MODEL);
            object.put("OS_Version", Build.VERSION.RELEASE);
            object.put("UUID", getUUID());

            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            object.put("APP_VERSION", version);

        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog();


        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check. The float is truncated when cast for the call,
        // so 4.5 is sent as 4.
        float ratting = bundle.getFloat("rate");
        UserService userService = getService(UserService.class);

        String message = "Email : " + feedbackEmailEditText.getText().toString() +
                ", Name : " + feedbackNameEditText.getText().toString() +
                ", Message: " + feedbackReasonEditText.getText().toString();


        userService.sendFeedback(object.toString(), message, (int) ratting).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // A response that arrives after the screen started finishing is dropped, so no
                // view is touched.
                if (isFinishing())
                    return;
                try {

                    // Codes other than 200 and 401 are logged with the code in the event name,
                    // e.g. "network_failure_500_user/reason".
                    if (response.code() != 200 && response.code() != 401)
                        eventLogs(RatingFeedbackActivity.this, "network_failure_" + response.code() + "_user/reason");

                    hideProgressDialog();
                    // Only a 2xx response switches to the sent view; any other response leaves the
                    // form shown with no message.
                    if (response.isSuccessful()) {
                        feedbackViewSwitcher.setDisplayedChild(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, Throwable t) {
                try {
                    if (isFinishing())
                        return;
                    try {
                        eventLogs(RatingFeedbackActivity.this, "network_failure_user/reason");
                        hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A timeout shows the server-down toast; any other failure shows the generic
                    // save error.
                    if (t instanceof SocketTimeoutException) {
                        DesignerToast.Custom(getActivity(), getString(R.string.txt_server_down), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                    } else {
                        showToast(getString(R.string.error_save_user_data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
