/*
 * Shows either a reasons form or a rated feedback form, chosen by whether the launching intent
 * carries a "rate" extra, and sends the typed name, email and message to the server. onCreate
 * picks the layout, fills name and email from the stored authentication and routes every clickable
 * view to onClick. onClick validates the three fields in order, then calls sendFeedback when a
 * rating is set or sendReason otherwise. Both senders build a JSON device description, show a
 * progress dialog and enqueue a Retrofit call whose callbacks hide the dialog, log unexpected
 * status codes and, on success, flip the ViewSwitcher. The rating field is the shared state that
 * picks the endpoint, the error text, the title texts and where back navigation leads.
 */
package br.com.torlerel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.torlerel.R;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.UserService;

import com.vdx.designertoast.DesignerToast;

import java.net.SocketTimeoutException;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CannotPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays 0 unless the intent carries "rate"; a non-zero value selects feedback mode in
     * onCreate's title setup, onClick, checkPermission and onBackPressed.
     */
    int rating = 0;
    LinearLayout llPayment;
    LinearLayout llRightIcon;

    LinearLayout llRightIcon2;
    LinearLayout ivSendFeedback;
    EditText edFeedback;
    EditText etName;
    EditText etEmail;
    TextView tvTitle, tvContent1, tvContent2, tvContent3;
    LinearLayout tvCancel;

    LinearLayout tvCancel2;
    ViewSwitcher viewSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "rate" key selects activity_feedback and logs the can't-pay event; other extras, or
        // none at all, fall back to activity_cannot_pay with the reasons event.
        if (getIntent().getExtras() != null)
        {

            if (getIntent().getExtras().containsKey("rate")) {
                setContentView(this, R.layout.activity_feedback);

                eventLogs(this, getString(R.string.sc_cant_pay));

            } else {
                setContentView(this, R.layout.activity_cannot_pay);
                eventLogs(this, getString(R.string.open_reasons_page));

            }
            if (getIntent().getExtras().containsKey("rate")) {
                rating = getIntent().getExtras().getInt("rate");
            }
        } else {
            setContentView(this, R.layout.activity_cannot_pay);
            eventLogs(this, getString(R.string.open_reasons_page));
        }


        // Both layouts must contain every id looked up below, because the results are used without
        // null checks.
        llPayment =  findViewById(R.id.llPayment);
        llPayment.setVisibility(View.GONE);

        llRightIcon =  findViewById(R.id.llRightIcon);
        llRightIcon2 =  findViewById(R.id.llRightIcon2);
        edFeedback =  findViewById(R.id.edFeedback);
        etName =  findViewById(R.id.etName);
        etEmail =  findViewById(R.id.etEmail);
        ivSendFeedback = findViewById(R.id.ivSendFeedback);
        tvCancel =  findViewById(R.id.tvCancel);
        tvCancel2 =  findViewById(R.id.tvCancel2);

        AuthEntity auth = Configurations.getAuthentication(CannotPayActivity.this);
        if (auth != null) {
            // A null name becomes a single space, which is not empty and so passes onClick's name
            // check; a null email becomes empty text, which fails the email pattern.
            etName.setText(auth.getName() == null ? " " : auth.getName());
            etEmail.setText(auth.getEmail() == null ? "" : auth.getEmail());
        }
        // Focuses the message field and places the cursor after any text it already holds.
        edFeedback.requestFocus();
        edFeedback.setSelection(edFeedback.getText().toString().length());


        tvTitle =  findViewById(R.id.tvTitle);
        tvContent1 =  findViewById(R.id.tvContent1);
        tvContent2 =  findViewById(R.id.tvContent2);
        tvContent3 =  findViewById(R.id.tvContent3);

        viewSwitcher = findViewById(R.id.viewSwitcher);


        llRightIcon.setOnClickListener(this);
        llRightIcon2.setOnClickListener(this);
        ivSendFeedback.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCancel2.setOnClickListener(this);

        // Only feedback mode replaces the title and the three content lines; the reasons layout
        // keeps the texts it defines itself.
        if (rating > 0) {
            tvTitle.setText(getString(R.string.app_name));

            tvContent1.setText(getString(R.string.feedback_content1));
            tvContent2.setText(getString(R.string.feedback_content2));
            tvContent3.setText(getString(R.string.feedback_content3));
        }

    }

    public void clickGotoCantPay(View view) {
    }

    @Override
    public void onBackPressed() {
        // In feedback mode back clears the task and starts MainActivity fresh, so the user lands
        // on the main screen rather than whatever was underneath; in reasons mode it only finishes
        // this screen.
        if (rating != 0) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        // Both header icons and both cancel views behave exactly like the back button.
        switch (view.getId()) {
            case R.id.llRightIcon2:
            case R.id.llRightIcon:
                onBackPressed();
                break;

            case R.id.ivSendFeedback:
                // Checks stop at the first failing field, so only one error shows at a time: name,
                // then email, then message, whose error text depends on the mode.
                if (etName.getText().toString().isEmpty()) {
                    etName.setError(getString(R.string.txt_digite_nome));
                } else if (!validateEmail()) {
                    etEmail.setError(getString(R.string.txt_email_inválido));
                } else if (edFeedback.getText().toString().isEmpty()) {
                    edFeedback.setError(rating != 0 ? getString(R.string.txt_digite_feedback) : getString(R.string.txt_digite_reason));
                } else {
                    if (rating != 0) {
                        sendFeedback();
                    } else {
                        sendReason();
                    }
                }
                break;

            case R.id.tvCancel:
            case R.id.tvCancel2:
                onBackPressed();
                break;
        }
    }

    /**
     * The whole text must match Android's EMAIL_ADDRESS pattern; empty text does not match.
     */
    private boolean validateEmail() {
        String email = etEmail.getText().toString();

        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }


    /**
     * Request code attached to the phone-state permission request made in checkPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 5124;



    /**
     * When the permission is missing this only requests it and sends nothing; when it is already
     * granted it sends in the current mode, like onClick's final branch.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(CannotPayActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CannotPayActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            if (rating != 0) {
                sendFeedback();
            } else {
                sendReason();
            }
        }
    }

    // Builds a device identifier from the Android id, device id and SIM serial ("1" when unavailable)
    public String getUUID() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String SIMSerialNumber = tm.getSimSerialNumber();
        String tmDevice = tm.getDeviceId();
        String androidId = Settings.Secure.getString(
                CannotPayActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Each missing value becomes "1" so the hashCode calls below never see null.
        SIMSerialNumber = SIMSerialNumber == null ? "1" : SIMSerialNumber;
        tmDevice = tmDevice == null ? "1" : tmDevice;
        androidId = androidId == null ? "1" : androidId;

        // The Android id hash fills the high 64 bits and the device id hash, shifted into the
        // upper half, is combined with the SIM hash in the low 64 bits. With all three missing,
        // "1".hashCode() is 49, giving new UUID(49, (49L << 32) | 49), printed as
        // 00000000-0000-0031-0000-003100000031.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | SIMSerialNumber.hashCode());
        return deviceUuid.toString();
    }

    private void sendReason() {
        Util.hideSoftKeyboard(CannotPayActivity.this);

        // If any step throws, for example the package lookup, the keys already put stay in the
        // object and the request is still sent with them.
        JSONObject object = new JSONObject();
        try {
            object.put("MODEL", Build.MANUFACTURER + " " + Build.MODEL);
            object.put("OS_Version", Build.VERSION.RELEASE);
            object.put("UUID", getUUID());
            object.put("APP_VERSION", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog shown here is hidden in both callbacks unless the activity is already
        // finishing.
        showProgressDialog();
        String feedBack = "Email : " + etEmail.getText().toString() + ", Name : " + etName.getText().toString() + ", Message: " + edFeedback.getText().toString();
        getService(UserService.class).sendCantPayReason(object.toString(), feedBack).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Ignores the response once the activity is finishing, so no views of a closing
                // screen are touched.
                if (isFinishing())
                    return;
                try {
                    // 200 and 401 are not logged; any other code, including other 2xx codes, is
                    // logged with the code in the event name, for example
                    // "network_failure_500_user/reason".
                    if (response.code() != 200 && response.code() != 401) {
                        eventLogs(CannotPayActivity.this, "network_failure_" + response.code() + "_user/reason");
                    }
                    hideProgressDialog();
                    if (response.isSuccessful()) {

                        // Shows the switcher's second child only for a 2xx response; any other
                        // code leaves the form visible so the user can send again.
                        viewSwitcher.setDisplayedChild(1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                try {
                    if (isFinishing())
                        return;

                    try {
                        eventLogs(CannotPayActivity.this, "network_failure_user/reason");
                        hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A timeout gets the custom server-down toast; every other failure gets the
                    // generic save-error toast.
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


    /**
     * Same flow as sendReason, but calls the feedback endpoint with the rating and logs events
     * under "user/feedback".
     */
    private void sendFeedback() {
        Util.hideSoftKeyboard(CannotPayActivity.this);

        JSONObject object = new JSONObject();
        try {
            object.put("MODEL", Build.MANUFACTURER + Build.MODEL);
            object.put("OS_Version", Build.VERSION.RELEASE);
            object.put("UUID", getUUID());
            object.put("APP_VERSION", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        showProgressDialog();

        String feedBack = "Email : " + etEmail.getText().toString() + ", Name : " + etName.getText().toString() + ", Message: " + edFeedback.getText().toString();
        // The rating is passed as entered; onClick only reaches this call when it is non-zero.
        getService(UserService.class).sendFeedback(object.toString(), feedBack, rating).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (isFinishing())
                    return;

                try {
                    if (response.code() != 200 && response.code() != 401) {
                        eventLogs(CannotPayActivity.this, "network_failure_" + response.code() + "_user/feedback");
                    }

                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This success check runs outside the try, so the view switch happens even if
                // logging or hiding the dialog threw.
                if (response.isSuccessful()) {

                    viewSwitcher.setDisplayedChild(1);

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                if (isFinishing())
                    return;

                try {
                    eventLogs(CannotPayActivity.this, "network_failure_user/feedback");
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Here a timeout likewise gets the server-down toast and any other error the
                // save-error toast.
                if (t instanceof SocketTimeoutException) {
                    DesignerToast.Custom(getActivity(), getString(R.string.txt_server_down), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                } else {
                    showToast(getString(R.string.error_save_user_data));
                }
            }
        });
    }

}
