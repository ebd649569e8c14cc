/*
 * Runs the sign-in screen, with three ways to log in: email and password, Google Sign-In, or
 * Facebook Login. Each path ends in a Retrofit call to UserService whose callback (callbackLogin
 * or callbackLoginSocial) saves the user and authentication data, stores the app language, starts
 * MainActivity as a fresh task and finishes this screen. Both social paths share the userType,
 * install_referrer and languageCode fields; userType must be set before the social request is
 * sent, because its callback reads it to pick the analytics events and UserLog flags. When the
 * server returns a language id, listPracticesOut also downloads practice data into the local
 * database.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.R;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.PracticesEntity;
import br.com.torlerel.helper.AsteriskPasswordTransformationMethod;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.Util;
import br.com.torlerel.object.UserLog;
import br.com.torlerel.service.PracticeService;
import br.com.torlerel.service.UserService;
import br.com.torlerel.util.Constants;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.vdx.designertoast.DesignerToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class EnterAccountActivity
 */
public class EnterAccountActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final float HALF = 0.5f;
    private static final float HINT_SHRINK_SCALE = 0.8f;
    private static final int HINT_ANIMATION_DURATION = 200;
    private String TAG = EnterAccountActivity.class.getName();
    String lanCode = "";

    private EditText etPassword;
    private EditText etEmail;

    /**
     * Request code that links the Intent started in signWithGoogle to the branch in
     * onActivityResult that reads the Google result.
     */
    private static final int GOOGLE_SIGN_IN = 7;
    private GoogleSignInClient googleSignInClient;
    private LinearLayout llGoogle, llFacebookClick, llGoogleClick;
    private RelativeLayout llEmail;
    private CallbackManager callbackManager;
    /**
     * Set by the Google or Facebook path just before its socialLogin request; callbackLoginSocial
     * reads it later to choose the registration events and the flags saved in UserLog.
     */
    UserLog.Type userType = UserLog.Type.NORMAL;
    LoginButton loginButton;
    private ScrollView scrollView;
    /**
     * Read from the "REFERRER" preferences in onCreate, sent with every social login, and cleared
     * by removeReferrelFromPreference once a social login succeeds.
     */
    String install_referrer = null;
    private LinearLayout maiLL;
    /**
     * Starts as a two-letter code in onCreate and is then replaced by the matching server language
     * id, as text, which socialLogin sends.
     */
    String languageCode = "";

    /**
     * On create method
     *
     * @param savedInstanceState A mapping from String keys to various Parcelable values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_enter_account_new);

        // Null when nothing has been stored under "REFERRER_VALUE" yet, or after a successful
        // social login has cleared it.
        install_referrer = getSharedPreferences("REFERRER", MODE_PRIVATE).getString("REFERRER_VALUE", null);
        try {
            Log.e(TAG, "Referrer----" + install_referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A device language on the Constants.supportedLanguagesCodes list maps to "pt" if it is
        // Portuguese or the localized country name is Brasil or Portugal, to "en" if it is
        // English, and otherwise to "es". An unlisted or empty language also falls back to "es".
        // For example, pt_BR gives "pt" and en_US gives "en".
        if (Locale.getDefault().getLanguage() != null && !Locale.getDefault().getLanguage().isEmpty() && Constants.supportedLanguagesCodes.contains(Locale.getDefault().getLanguage())) {
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt") || (Locale.getDefault().getDisplayCountry() != null && !Locale.getDefault().getDisplayCountry().isEmpty() && Locale.getDefault().getDisplayCountry().equalsIgnoreCase("Brasil")) || Locale.getDefault().getDisplayCountry().equalsIgnoreCase("Portugal")) {
                languageCode = "pt";
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                languageCode = "en";
            } else {
                languageCode = "es";
            }
        } else {
            languageCode = "es";
        }

        // Converts the code to its id through supportedLanguagesCodeWithId. Because String.valueOf
        // is used, a code with no entry becomes the text "null" rather than a null reference.
        languageCode = String.valueOf(Constants.supportedLanguagesCodeWithId.get(languageCode));

        eventLogs(EnterAccountActivity.this, getString(R.string.sc_enter_account));
        // Must exist before doFacebookLogin registers the LoginButton callback and before
        // onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        scrollView = findViewById(R.id.scrollView);
        llEmail = findViewById(R.id.llEmail);

        llGoogleClick = findViewById(R.id.llGoogleclick);
        llFacebookClick = findViewById(R.id.llFacebookClick);
        llGoogle = findViewById(R.id.llGoogle);

        loginButton = (LoginButton) findViewById(R.id.login_button);
        etPassword = findViewById(R.id.etPassword);
        // Shows asterisks instead of the platform's default dots while the user types a password.
        etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etEmail = findViewById(R.id.etEmail);
        ImageView checkEmail = findViewById(R.id.ivCheckEmail);
        ImageView checkPassword = findViewById(R.id.ivCheckPassword);

        // Binds each field to its check icon and to the rule used by clickEnterAccount, so the
        // icon and the submit check use the same test.
        validateEditText(etPassword, checkPassword, this::validatePassword);
        validateEditText(etEmail, checkEmail, this::validateEmail);

        // The 100 ms delay lets the soft keyboard start opening before focusOnView scrolls, so the
        // password field is not left hidden behind it.
        etPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                new Handler().postDelayed(() -> runOnUiThread(this::focusOnView), 100);
            }
        });

        // Registers the Facebook permissions and callback once, during setup, so the LoginButton
        // is ready before signWithFacebook can click it.
        doFacebookLogin();
    }


    private void focusOnView() {
        // Posting to the ScrollView runs the scroll after any pending layout pass. smoothScrollTo
        // puts the bottom edge of the email container at the top of the visible area.
        scrollView.post(() -> scrollView.smoothScrollTo(0, llEmail.getBottom()));
    }

    private boolean validatePassword() {
        // Counts raw characters, spaces included: "abc" fails and "abcd" passes.
        return etPassword.getText().toString().length() >= 4;
    }

    private boolean validateEmail() {
        // Uses the platform email pattern on the untrimmed text, so a trailing space makes an
        // otherwise valid address fail.
        return Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches();
    }

    public void signWithGoogle(View view) {
        // Disabling the button stops a second tap from launching another sign-in. showResult
        // re-enables it on ApiException, and callbackLoginSocial re-enables it after the server
        // answers.
        llGoogleClick.setEnabled(false);
        llGoogleClick.setClickable(false);
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        if (googleSignInClient == null) {
            // Built lazily on the first tap and reused after that. Asking for the email is
            // required, because socialLogin sends account.getEmail().
            googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build());
        }


        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result comes back through onActivityResult under GOOGLE_SIGN_IN.
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }


    /**
     * On click forgot password method.
     *
     * @param view view parameter.
     */
    public void clickForgotPassword(View view) {
        startActivity(new Intent(EnterAccountActivity.this, ForgotPasswordActivity.class));
    }

    /**
     * On click enter account method.
     *
     * @param view view parameter.
     */
    public void clickEnterAccount(View view) {

        Util.hideSoftKeyboard(this);
        // Offline devices get a toast and no request is sent, so the progress dialog is never
        // shown.
        if (!Util.isOnline(this)) {
            DesignerToast.Custom(getActivity(), getString(R.string.download_fail_offline), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
        } else {

            // Only when both trimmed fields are empty is "nothing typed" shown. If just one is
            // empty, the email or password check below reports it instead.
            if (etEmail.getText().toString().trim().isEmpty() && etPassword.getText().toString().trim().isEmpty()) {

                showToast(R.string.txt_nothing_typed);

            } else if (!validateEmail()) {

                showToast(R.string.txt_email_inválido);
                etEmail.requestFocus();

            } else if (!validatePassword()) {

                showToast(R.string.txt_digite_senha);
                etPassword.requestFocus();

            } else {
                // The dialog stays up until callbackLogin hides it on an error. On success the
                // screen finishes instead.
                showProgressDialog();
                getService(UserService.class)
                        .authenticate(etEmail.getText().toString(), etPassword.getText().toString())
                        .enqueue(callbackLogin);
            }
        }
    }

    /**
     * On click back method.
     *
     * @param view view parameter.
     */
    public void clickBack(View view) {
        Util.hideSoftKeyboard(this);
        finish();
    }

    /**
     * Callback to authentication process.
     */
    Callback<AuthEntity> callbackLogin = new Callback<AuthEntity>() {

        @Override
        public void onFailure(Call<AuthEntity> call, Throwable t) {
            t.printStackTrace();
            // Skips all UI work if the screen is already closing, because toasts and dialogs need
            // a live activity.
            if (isFinishing()) {
                return;
            }
            try {

                eventLogs(EnterAccountActivity.this, "network_failure_login");
                hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A timeout shows the "server down" message, and any other failure shows the generic
            // error.
            if (t instanceof SocketTimeoutException) {
                DesignerToast.Custom(getActivity(), getString(R.string.txt_server_down), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
            } else {
                DesignerToast.Custom(getActivity(), getString(R.string.txt_erro_generico), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
            }
        }

        @Override
        public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
            try {

                if (isFinishing()) {
                    return;
                }
                try {
                    // 200 and 401 are expected answers, so they are not logged as network
                    // failures. Any other code, such as 500, logs "network_failure_500_login".
                    if (response.code() != HttpURLConnection.HTTP_OK && response.code() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        eventLogs(EnterAccountActivity.this, "network_failure_" + response.code() + "_login");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response.body() != null) {
                    // Saves the user with both boolean flags false, the same values used for the
                    // NORMAL type in the social callback.
                    UserLog.saveUser(EnterAccountActivity.this, new UserLog(response.body().getName(), response.body().getEmail(), false, false, 1));
                    AuthEntity entity = response.body();
                    Util.saveBooleanToUserDefaults(EnterAccountActivity.this.getActivity(), "load_ads", false);
                    if (entity != null) {
                        if (entity.getLanguage_id() != null && !entity.getLanguage_id().isEmpty()) {
                            // The language id arrives as text and is parsed twice. It starts the
                            // practice download and picks the code stored as "app_language"
                            // through supportedLanguagesIdWithCode.
                            listPracticesOut(Integer.parseInt(entity.getLanguage_id()));
                            Configurations.saveStringConfiguration(EnterAccountActivity.this, "app_language", Constants.supportedLanguagesIdWithCode.get(Integer.parseInt(entity.getLanguage_id())));

                        }
                        Configurations.saveAuthentication(EnterAccountActivity.this.getActivity(), entity);
                        // Marks the subscription as active only when the end date is present, is
                        // not the all-zero date text, and Util.compareDates(current date, end
                        // date) returns false.
                        if (entity.getSubscriptionEndDate() != null && !TextUtils.isEmpty(entity.getSubscriptionEndDate()) && !entity.getSubscriptionEndDate().equals("0000-00-00 00:00:00") && !Util.compareDates(Util.getCurrentDate(), entity.getSubscriptionEndDate())) {
                            Configurations.saveSubscription(EnterAccountActivity.this.getActivity(), true);
                        }
                        Util.saveBooleanToUserDefaults(EnterAccountActivity.this.getActivity(), "new_user_guide", true);
                        Intent intent = new Intent(EnterAccountActivity.this.getActivity(), MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the existing task, so
                        // MainActivity becomes its root and Back cannot return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Util.initSingularSdk(EnterAccountActivity.this.getContext());
                        finish();
                    } else {
                        try {
                            hideProgressDialog();
                            // errorBody().string() reads the error stream. If the text contains
                            // "Unauthorized" the credentials message is shown; otherwise the
                            // registration error message is shown.
                            if (response.errorBody() != null && response.errorBody().string().contains("Unauthorized")) {
                                DesignerToast.Custom(getActivity(), getString(R.string.txt_login_error), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                            } else {
                                DesignerToast.Custom(getActivity(), getString(R.string.txt_error_registro), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        hideProgressDialog();
                        if (response.errorBody() != null && response.errorBody().string().contains("Unauthorized")) {
                            DesignerToast.Custom(getActivity(), getString(R.string.txt_login_error), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                        } else {
                            DesignerToast.Custom(getActivity(), getString(R.string.txt_error_registro), Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Putting null for a SharedPreferences key removes that key, so the next onCreate reads a null
     * referrer and later social logins send none.
     */
    private void removeReferrelFromPreference() {
        SharedPreferences.Editor editor = getSharedPreferences("REFERRER", MODE_PRIVATE).edit();
        editor.putString("REFERRER_VALUE", null);
        editor.apply();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Facebook results must be forwarded to callbackManager first, or the LoginButton callback
        // in doFacebookLogin never fires. Google results are then picked out by their request
        // code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        //Google
        if (requestCode == GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            showResult(task);
        }

    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled. In that case the Google
     * button is re-enabled and nothing is sent to the server.
     */
    private void showResult(Task<GoogleSignInAccount> task) {
        if (task != null) {

            try {

                final GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    //create Loader
                    showProgressDialog();


                    // An account without a photo sends an empty string, not null, as the photo
                    // URL.
                    String photoUrl = "";
                    if (account.getPhotoUrl() != null) {
                        photoUrl = account.getPhotoUrl().toString();
                    }
                    // Set before the request is queued, because callbackLoginSocial reads it when
                    // the response arrives.
                    userType = UserLog.Type.GOOGLE;
                    // For Google, the account id goes in the slot before the null. The Facebook
                    // path fills the next slot with its uid and leaves this one null.
                    getService(UserService.class).socialLogin(account.getEmail(), account.getDisplayName(), account.getId(), null, photoUrl, install_referrer, languageCode).enqueue(callbackLoginSocial);

                }

            } catch (ApiException e) {
                llGoogleClick.setEnabled(true);
                llGoogleClick.setClickable(true);
                Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());

            }
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, R.string.google_login_failed, Toast.LENGTH_SHORT).show();
    }


    public void signWithFacebook(View view) {
        // Disables the visible Facebook row and forwards the tap to the LoginButton, whose
        // callback re-enables the row on cancel or error.
        llFacebookClick.setEnabled(false);
        llFacebookClick.setClickable(false);
        loginButton.performClick();


    }

    private void doFacebookLogin() {

        // "email" is requested because the Graph response must contain an email, or login stops
        // with showFbError.
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");

        loginButton.setReadPermissions(permissionNeeds);

        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {


                Bundle parameters = new Bundle();
                // Asks the Graph API for these profile fields for the user id from the login
                // result.
                parameters.putString("fields", "id,name,link,email,first_name,last_name");

                GraphRequest request = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        String.valueOf(loginResult.getAccessToken().getUserId()),
                        parameters,
                        HttpMethod.GET,
                        (GraphResponse response) -> {
                            try {
                                if (response != null && response.getJSONObject() != null) {
                                    // A missing name becomes an empty string, but a missing id
                                    // throws and is caught by the outer handler, so no request is
                                    // sent.
                                    String name = response.getJSONObject().has("name") ? response.getJSONObject().getString("name") : "";
                                    String uid = response.getJSONObject().getString("id");
                                    try {
                                        // Responses with no email, a null email or an empty email
                                        // show the Facebook error dialog and stop. A JSON error
                                        // while checking is handled the same way.
                                        if (!response.getJSONObject().has("email") || response.getJSONObject().getString("email") == null || response.getJSONObject().getString("email").isEmpty()) {
                                            showFbError();
                                            return;
                                        }
                                    } catch (Exception e) {
                                        showFbError();
                                        return;
                                    }
                                    String email = response.getJSONObject().has("email") ? response.getJSONObject().getString("email") : "";
                                    if (!isFinishing()) {
                                        showProgressDialog();
                                    }
                                    // Ends the Facebook session right after the profile has been
                                    // read, so the next tap shows Facebook login again instead of
                                    // reusing a cached session.
                                    LoginManager.getInstance().logOut();
                                    userType = UserLog.Type.FACEBOOK;
                                    // Uses the Facebook uid both as the account id and to build
                                    // the profile picture URL.
                                    getService(UserService.class).socialLogin(email, name, null, uid, Util.getURLFacebookProfilePicture(uid), install_referrer, languageCode).enqueue(callbackLoginSocial);
                                    LoginManager.getInstance().logOut();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                // Runs the Graph request off the main thread. The lambda above receives the
                // response.
                request.executeAsync();

            }

            @Override
            public void onCancel() {

                // Re-enables the Facebook row so the user can try again after cancelling.
                llFacebookClick.setEnabled(true);
                llFacebookClick.setClickable(true);

                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {

                llFacebookClick.setEnabled(true);
                llFacebookClick.setClickable(true);

                System.out.println("onError" + exception.getMessage() + " " + exception.toString());
                Log.v("LoginActivity", "");

            }
        });
    }

    /**
     * Shown when Facebook returns no usable email. It does nothing if the activity is closing,
     * because a dialog cannot be attached to a finishing window.
     */
    private void showFbError() {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(getString(R.string.fb_error));
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        AlertDialog alertDialog = builder.create();

        // The message TextView exists only after show(), so findViewById must come after that call
        // or it returns null.
        alertDialog.show();
        alertDialog.getWindow().getAttributes();

        TextView messageTextView = (TextView) alertDialog.findViewById(android.R.id.message);
        messageTextView.setTextSize(getResources().getDimension(R.dimen.alert_dialog_text_size));

    }

    /**
     * Callback to authentication process.
     */
    Callback<AuthEntity> callbackLoginSocial = new Callback<AuthEntity>() {

        @Override
        public void onFailure(Call<AuthEntity> call, Throwable t) {
            // On failure, both social buttons stay disabled, because only onResponse re-enables
            // them.
            if (isFinishing()) {
                return;
            }
            try {

                eventLogs(EnterAccountActivity.this, "network_failure_social-login");
                hideProgressDialog();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(EnterAccountActivity.this, getString(R.string.txt_server_down), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(EnterAccountActivity.this, getString(R.string.txt_erro_generico), Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
            try {
                if (isFinishing()) {
                    return;
                }

                // Both rows are re-enabled on any response, since either social path could have
                // made this request.
                llGoogleClick.setEnabled(true);
                llGoogleClick.setClickable(true);


                llFacebookClick.setEnabled(true);
                llFacebookClick.setClickable(true);

                try {
                    if (response.code() != HttpURLConnection.HTTP_OK && response.code() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        eventLogs(EnterAccountActivity.this, "network_failure_" + response.code() + "_social-login");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (response.body() != null) {
                    if (userType == UserLog.Type.FACEBOOK || userType == UserLog.Type.GOOGLE) {
                        // Registration events are logged only when UserLog has no record of this
                        // email, that is, the first social sign-in with it on this device.
                        // Facebook and Google each add their own event on top of
                        // "registration_all".
                        if (!UserLog.checkUserExist(EnterAccountActivity.this, response.body().getEmail())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("value", response.body().getName() + " registered with " + response.body().getEmail());
                            TorlerelApplication.getAnalytics(EnterAccountActivity.this).logEvent("registration_all", bundle);

                            if (userType == UserLog.Type.FACEBOOK) {
                                TorlerelApplication.getAnalytics(EnterAccountActivity.this).logEvent("registration_facebook", bundle);

                            } else if (userType == UserLog.Type.GOOGLE) {
                                TorlerelApplication.getAnalytics(EnterAccountActivity.this).logEvent("registration_google", bundle);

                            }
                        }
                    }

                    // The referrer is cleared only after the server returns a body, so a failed
                    // attempt still sends it on the next try.
                    removeReferrelFromPreference();
                    // The two boolean UserLog arguments record the provider: Facebook sets the
                    // second, Google sets the first, and NORMAL sets neither.
                    if (userType == UserLog.Type.FACEBOOK) {
                        UserLog.saveUser(EnterAccountActivity.this, new UserLog(response.body().getName(), response.body().getEmail(), false, true, 1));
                    } else if (userType == UserLog.Type.GOOGLE) {
                        UserLog.saveUser(EnterAccountActivity.this, new UserLog(response.body().getName(), response.body().getEmail(), true, false, 1));
                    } else if (userType == UserLog.Type.NORMAL) {
                        UserLog.saveUser(EnterAccountActivity.this, new UserLog(response.body().getName(), response.body().getEmail(), false, false, 1));
                    }

                    AuthEntity entity = response.body();
                    if (entity != null) {
                        // Same language handling as the email login: one parsed id drives both the
                        // practice download and the stored "app_language" code.
                        if (entity.getLanguage_id() != null && !entity.getLanguage_id().isEmpty()) {
                            listPracticesOut(Integer.parseInt(entity.getLanguage_id()));
                            Configurations.saveStringConfiguration(EnterAccountActivity.this, "app_language", Constants.supportedLanguagesIdWithCode.get(Integer.parseInt(entity.getLanguage_id())));

                        }
                        Configurations.saveAuthentication(EnterAccountActivity.this, entity);
                        Util.saveBooleanToUserDefaults(EnterAccountActivity.this, "new_user_guide", true);
                        Intent intent = new Intent(EnterAccountActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Util.initSingularSdk(EnterAccountActivity.this.getContext());
                        finish();
                    } else {
                        Toast.makeText(EnterAccountActivity.this, R.string.txt_usuario_senha_invalidos, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Exception-" + e.getLocalizedMessage());
                Log.e(TAG, "Exception-" + e.getMessage());
            }
        }
    };

    /**
     * List practicesOut in list and to database.
     */
    private void listPracticesOut(int lancode) {
        /* verify connection with the Internet */
        if (Util.isOnline(this)) {
            final DatabaseHelper db = new DatabaseHelper(this);
            // The Boolean.TRUE argument selects a variant of getService from BaseActivity. The
            // request asks for practices in the given language id.
            getService(PracticeService.class, Boolean.TRUE).practicesNewOut(lancode)
                    .enqueue(new Callback<List<PracticesEntity>>() {

                        @Override
                        public void onResponse(Call<List<PracticesEntity>> call, Response<List<PracticesEntity>> response) {
                            try {


                                /* success request */
                                if ((response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) && response.body() != null) {
                                    List<PracticesEntity> practicesEntities = new ArrayList<>(response.body());
                                    // The whole list is stored as one Gson JSON string under the
                                    // key "practices3".
                                    String data = new Gson().toJson(practicesEntities);
                                    Boolean successHabit;
                                    //update if exists
                                    if (db.getServiceData("practices3").getCount() == 1) {
                                        successHabit = db.updateService("practices3", data, Util.getCurrentTimestamp());
                                    } else {
                                        successHabit = db.insertServiceData("practices3", data, Util.getCurrentTimestamp());
                                    }
                                    if (successHabit) {
                                        Log.e("e", "USER SERVICE INSERTED SUCCESSFULLY HABIT.");
                                    } else {
                                        Log.e("e", "ERROR IN INSERTING USER SERVICE HABIT.");
                                    }
                                    // The dialog is hidden only on a stored success. A failed or
                                    // rejected request leaves it to the login callback.
                                    hideProgressDialog();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Closing in finally releases the database on every onResponse
                                // path, including exceptions while parsing or writing.
                                if (db != null) {
                                    db.close();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<PracticesEntity>> call, Throwable t) {
                            // Failures are only printed; the login flow goes on without the
                            // practice data.
                            t.printStackTrace();
                        }
                    });
        }
    }

}
