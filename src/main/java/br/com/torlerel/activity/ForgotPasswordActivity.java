/*
 * Lets the user request a password reset by email. onCreate links live validation of the email
 * field to a check icon. makeForgotPassword, called from a view click, checks the address again
 * before calling send, and send posts it through UserService. Any HTTP response ends in a
 * confirmation dialog whose OK button finishes the activity. A transport failure shows a toast and
 * leaves the screen open for another try.
 */
package br.com.torlerel.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.UserService;

import com.vdx.designertoast.DesignerToast;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {

    private EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_forgot_password_new);
        eventLogs(this, getString(R.string.sc_forgot_password));

        etEmail = findViewById(R.id.etEmail);

        ImageView ivCheckEmail = findViewById(R.id.ivCheckEmail);

        // validateEditText runs this lambda again to decide the icon state, and the lambda reads
        // etEmail, so the field must be assigned before this call.
        validateEditText(etEmail, ivCheckEmail, () -> validateEmail());
    }

    /**
     * Uses the platform's email address pattern, so an empty field returns false.
     */
    private boolean validateEmail() {
        String email = etEmail.getText().toString();
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setTitle(getRootView(), getString(R.string.txt_recuperar_senha));

        setIconLeft(getRootView(), R.drawable.back, v -> clickBack());
    }

    /**
     * Checks the address itself instead of relying on the field's icon. An invalid entry stops
     * here with a toast, and no request is sent.
     */
    public void makeForgotPassword(View v) {
        String email = etEmail.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showToast(R.string.txt_email_inválido);
            return;
        }

        Util.hideSoftKeyboard(this);

        send(email);
    }

    private void send(String email) {
        // Both callbacks hide this progress dialog, except when the activity is already finishing.
        showProgressDialog();
        getService(UserService.class).password(email).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The callback can arrive after the user has left. Returning early keeps it from
                // touching the dialogs of a finishing activity.
                if (isFinishing()) {
                    return;
                }

                try {
                    // Codes 200 and 401 are not logged. Any other code, such as 500, logs
                    // "network_failure_500_password/email".
                    if (response.code() != 200 && response.code() != 401)
                        eventLogs(ForgotPasswordActivity.this, "network_failure_" + response.code() + "_password/email");
                    hideProgressDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                {
                    // This block sits outside the try, so it runs for every status code, even if
                    // the logging above threw.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
                    builder.setMessage(getString(R.string.email_sent_to_reset_password));
                    builder.setPositiveButton(getString(R.string.txt_OK), (dialog, which) -> {
                        Util.hideSoftKeyboard(ForgotPasswordActivity.this);
                        finish();
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(getResources().getDimension(R.dimen.alert_dialog_text_size));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                try {
                    eventLogs(ForgotPasswordActivity.this, "network_failure_password/email");
                    hideProgressDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A timeout shows the server-down text, and any other failure shows the no-email
                // text.
                if (t instanceof SocketTimeoutException) {
                    DesignerToast.Custom(getActivity(), getString(R.string.txt_server_down), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                } else {
                    DesignerToast.Custom(getActivity(), getString(R.string.no_email_in_db), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                }
            }
        });
    }

    public void clickBack() {
        Util.hideSoftKeyboard(this);
        finish();
    }
}
