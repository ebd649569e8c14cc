/*
 * Runs the sign-up screen, where a user creates an account with name, email and password, or
 * through Google or Facebook sign-in. On success the returned authentication is stored and the app
 * restarts into MainActivity. onCreate works out a language id from the device locale and reads a
 * saved install referrer; both are sent with each register or social-login request, and the
 * referrer is cleared once a response arrives. The email path runs through clickCreateAccount and
 * its own callback. Both social paths end in the shared callbackLogin, which tells them apart by
 * the userType field set just before the request. After a social login, the practice list for the
 * account's language is fetched and cached in the local database.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import br.com.torlerel.helper.CustomTypefaceSpan;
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
import com.google.gson.reflect.TypeToken;
import com.vdx.designertoast.DesignerToast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener only to show a toast in onConnectionFailed; the Google
 * flow itself runs through GoogleSignInClient and activity results.
 */
public class CreateAccountActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    Button btnCreateAccount;


    /**
     * Request code passed to startActivityForResult in clickGoogle and matched in
     * onActivityResult; results with any other code are handled only by the Facebook
     * CallbackManager.
     */
    private static final int GOOGLE_SIGN_IN = 7;

    private GoogleSignInClient googleSignInClient;

    LoginButton loginButton;
    private String TAG = CreateAccountActivity.class.getName();
    /**
     * Created in onCreate before doFacebookLogin registers the LoginButton callback with it;
     * onActivityResult feeds it every result, otherwise the Facebook callback would never run.
     */
    private CallbackManager callbackManager;
    /**
     * Starts as NORMAL and is switched to GOOGLE or FACEBOOK just before the social-login request
     * is queued, so callbackLogin can tell which path produced the response.
     */
    UserLog.Type userType = UserLog.Type.NORMAL;
    private EditText etName;
    private EditText etEmail;
    private EditText etPassword;

    private ScrollView scrollView;

    private LinearLayout llcreateaccount;
    private LinearLayout maiLL,llGoogleClick,llFacebookClick;
    private RelativeLayout nameLayout,emailLayout,pwdLayout;
    /**
     * Remembers the last keyboard state so the scroll-to-top below runs once per open-to-closed
     * change instead of on every layout pass.
     */
    boolean isOpenKeyboard=false;
    /**
     * Null when no referrer was saved or after removeReferrelFromPreference has cleared it; passed
     * unchanged to register and socialLogin.
     */
    String install_referrer=null;
    /**
     * Holds a two-letter code only briefly in onCreate; it is then replaced by the numeric
     * language id, as a string, that the server calls receive.
     */
    String languageCode="";
    private TextView privacyPolicyTv;

    private LinearLayout llGoogle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_create_account_new);



       // Read once per screen creation, so a referrer cleared after a response stays in this field
       // until the activity is recreated.
       SharedPreferences sharedPreferences = getSharedPreferences("REFERRER", MODE_PRIVATE);
         install_referrer = sharedPreferences.getString("REFERRER_VALUE",null);

        try
        {
            Log.e(TAG,"Referrer----"+install_referrer);

        } catch (Exception e)
        {
            e.printStackTrace();
        }




        checkDpi();

        // Languages outside Constants.supportedLanguagesCodes fall back to "es". Among supported
        // ones, the "pt" branch is tested first, so a device with English language and country
        // Portugal (display country "Portugal") gets "pt", while an en_US device gets "en" and any
        // other supported language gets "es".
        if(Locale.getDefault().getLanguage()!=null&&!Locale.getDefault().getLanguage().isEmpty()&&Constants.supportedLanguagesCodes.contains(Locale.getDefault().getLanguage())){
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt")||(Locale.getDefault().getDisplayCountry()!=null&&!Locale.getDefault().getDisplayCountry().isEmpty()&&Locale.getDefault().getDisplayCountry().equalsIgnoreCase("Brasil"))
                    || (Locale.getDefault().getDisplayCountry().equalsIgnoreCase("Portugal")))
            {
                languageCode = "pt";
                Log.d(TAG, "onCreate: if loop of app launguage");
            }
            else if (Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
            {
                languageCode = "en";
            }
            else
            {
                languageCode = "es";
            }
        }
        else {
            languageCode="es";
            Log.d(TAG, "onCreate: else loop of app default launguage spanish");
        }

        // Turns the chosen code into its id through Constants.supportedLanguagesCodeWithId; from
        // here on languageCode carries that id as text.
        languageCode =String.valueOf(Constants.supportedLanguagesCodeWithId.get(languageCode));


        eventLogs(this, getString(R.string.sc_crete_account));

        callbackManager = CallbackManager.Factory.create();

        ImageView ivCheckPassword = findViewById(R.id.ivCheckPassword);
        ImageView ivCheckEmail = findViewById(R.id.ivCheckEmail);
        ImageView ivCheckName = findViewById(R.id.ivCheckName);
      privacyPolicyTv=findViewById(R.id.privacy_policy);

      nameLayout = findViewById(R.id.nameLayout);
   emailLayout = findViewById(R.id.emailLayout);
   pwdLayout = findViewById(R.id.pwdLayout);






        Typeface face = null;
        try {
            face = Typeface.createFromAsset(getAssets(), "fonts/asap-bold.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }


        String str1=getResources().getString(R.string.privacy_policy);
        String str2=getResources().getString(R.string.terms_conditions);
        String str3=getResources().getString(R.string.privacy_policy_short);
        // Builds one text with two tappable parts, the terms text and the short privacy text, both
        // located inside the full privacy string.
        SpannableString wordToSpan = new SpannableString(str1);
// Both substrings are expected inside str1; indexOf returns -1 for a missing one, and setSpan
// rejects a negative start.
int pos1=str1.indexOf(str2);
        Log.e("OSCAR" , "onCreate: lengh start:: "+pos1 );
        int pos2=pos1+str2.length();

        Log.e("OSCAR" , "onCreate: lengh :: "+pos2 );
        int pos3=str1.indexOf(str3);
        Log.e("OSCAR" , "onCreate: lengh start:: "+pos3 );

        int pos4=pos3+str3.length();

        Log.e("OSCAR" , "onCreate: lengh :: "+pos4 );
        // Each range gets the bold asset font and the toolbar colour; the clickable spans added
        // next only open a screen and remove the underline.
        wordToSpan.setSpan(new CustomTypefaceSpan("", face), pos1,pos2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        wordToSpan.setSpan(new CustomTypefaceSpan("", face), pos3,pos4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ucrop_color_toolbar)), pos1, pos2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ucrop_color_toolbar)), pos3, pos4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Terms link: opens TermsConditionsPrivacyPolicyActivity with no extra.
        wordToSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

               startActivity(new Intent(CreateAccountActivity.this,TermsConditionsPrivacyPolicyActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }


        }, pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Privacy link: opens the same activity but adds privacy_policy_click=true, which is the
        // only thing that tells the two links apart there.
        wordToSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(CreateAccountActivity.this,TermsConditionsPrivacyPolicyActivity.class).putExtra("privacy_policy_click",true));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }


        }, pos3, pos4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicyTv.setText(wordToSpan);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        privacyPolicyTv.setMovementMethod(LinkMovementMethod.getInstance());

        etEmail = findViewById(R.id.etEmail);
        etName = findViewById(R.id.etName);
        etName.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etPassword = findViewById(R.id.etPassword);
        // Shows the password through AsteriskPasswordTransformationMethod instead of the default
        // masking.
        etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        btnCreateAccount = findViewById(R.id.btnCreateAccount);

        loginButton = findViewById(R.id.login_button);

         scrollView = findViewById(R.id.scrollView);

        llcreateaccount=findViewById(R.id.ll_createaccount);

        llGoogleClick=findViewById(R.id.llGoogleclick);

        llFacebookClick=findViewById(R.id.llFacebookClick);

        // The same three predicates are checked again in clickCreateAccount before anything is
        // sent, so changing a rule here changes both the live check marks and the submit check.
        validateEditText(etName, ivCheckName,this::validateName);
        validateEditText(etEmail, ivCheckEmail, this::validateEmail);
        validateEditText(etPassword, ivCheckPassword, this::validatePassword);

        maiLL=findViewById(R.id.maiLL);

        llGoogle=findViewById(R.id.llGoogle);


        // When the email field gains focus, the view is scrolled 100 ms later so the name row's
        // bottom edge sits at the top of the ScrollView, which brings the email row into view.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                new Handler().postDelayed(() -> runOnUiThread(() -> {

                    focusOnViewName();

                }),  100);
            }
        });

        // Same pattern for the password field, scrolling to the bottom of the email row.
        etPassword.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                new Handler().postDelayed(() -> runOnUiThread(() -> {

                    focusOnViewEmail();

                }),  100);
            }
        });

        // Infers the soft keyboard from the visible frame. Example: root height 2000 and visible
        // bottom 1200 give keypadHeight 800, above the 300 threshold (15%), so the keyboard counts
        // as shown; a bottom of 1950 gives 50 and counts as hidden.
        maiLL.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            maiLL.getWindowVisibleDisplayFrame(r);
            int screenHeight = maiLL.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;

            Log.d("KB", "keypadHeight = " + keypadHeight);

            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                Log.e("KB", "Keyboard shown");
                if (!isOpenKeyboard) {
                    isOpenKeyboard = true; // Do this if it is not opened before

                }
            } else {
                // keyboard is closed
                Log.e("KB", "Keyboard hidden");
                if (isOpenKeyboard) {
                    isOpenKeyboard = false;
                    // Only on the shown-to-hidden change does the form jump back to the top,
                    // undoing the scrolling done by the focus listeners.
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });




        // Registers the Facebook callback once per creation; requsetFacebookData relies on it
        // being in place before any tap.
        doFacebookLogin();

    }


    /**
     * Scrolls so the bottom of the Google row is at the top of the ScrollView; post defers it
     * until the view has been laid out.
     */
    private final void focusOnView() {
        scrollView.post(() -> scrollView.smoothScrollTo(0, llGoogle.getBottom()));
    }

    /**
     * Posted to the ScrollView so getBottom reads the laid-out position of nameLayout.
     */
    private final void focusOnViewName(){
        scrollView.post(() -> scrollView.smoothScrollTo(0, nameLayout.getBottom()));
    }

    private final void focusOnViewEmail(){
        scrollView.post(() -> scrollView.smoothScrollTo(0, emailLayout.getBottom()));

    }

    /**
     * Rule: a non-empty name must begin and end with a letter and have at least 2 characters. "Al"
     * passes, "A1" fails on its last character, "A" fails on length, and "" skips the letter check
     * and fails on length.
     */
    private boolean validateName() {
        String email = etName.getText().toString();

        if (!email.isEmpty()&&(!Character.isAlphabetic(email.charAt(0)) || !Character.isAlphabetic(email.charAt(email.length()-1)))){
            return false;
        }
        return email.length() >= 2;
    }

    /**
     * Uses the platform EMAIL_ADDRESS pattern; the whole text must match, so surrounding spaces
     * make it fail.
     */
    private boolean validateEmail() {
        String email = etEmail.getText().toString();
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Only the length is checked: "abcd" passes and "abc" fails.
     */
    private boolean validatePassword() {
        String password = etPassword.getText().toString();
        return password.length() >= 4;
    }

    /**
     * The Google row is disabled until a result comes back: showResult re-enables it on an
     * ApiException, and callbackLogin does so on a server response.
     */
    public void clickGoogle(View view) {
        llGoogleClick.setEnabled(false);
        llGoogleClick.setClickable(false);
        // The client is built on the first tap and reused, asking for the email address along with
        // the default profile and ID.
        if (googleSignInClient == null){
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // Build a GoogleSignInClient with the options specified by gso.
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * Checks run in order (connection, name, email, password); the first failure shows its
     * message, focuses the field where relevant and stops, so at most one message appears per tap.
     */
    public void clickCreateAccount(View view) {
        Util.hideSoftKeyboard(this);
        if (!Util.isOnline(this)) {
            showToast(getString(R.string.download_fail_offline));
            return;
        }

        if (!validateName()) {
            showToast(R.string.txt_digite_nome);
            etName.requestFocus();
            return;
        }

        if (!validateEmail()) {
            showToast(R.string.txt_email_inválido);
            etEmail.requestFocus();
            return;
        }

        if (!validatePassword()) {
            etPassword.requestFocus();
            showToast(R.string.txt_digite_senha);
            return;
        }

        // Disables the create-account row so a second tap cannot send a duplicate request while
        // this one is pending.
        llcreateaccount.setEnabled(false);
        llcreateaccount.setClickable(false);

        showProgressDialog();
        // Sends name, email, password, the install referrer (may be null) and the numeric language
        // id.
        getService(UserService.class).register(etName.getText().toString(), etEmail.getText().toString(),
                etPassword.getText().toString(),install_referrer,languageCode).enqueue(new Callback<AuthEntity>() {
            @Override
            public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
                // Skips all UI work if the activity is closing by the time the response arrives.
                if (isFinishing()){
                    return;
                }

                llcreateaccount.setEnabled(true);
                llcreateaccount.setClickable(true);

                try {
                    int code = response.code();
                    // Codes other than 200 and 401 are logged as failures with the code in the
                    // name, e.g. a 500 logs "network_failure_500_register".
                    if (code != 200 && code != 401) {
                        eventLogs(CreateAccountActivity.this, "network_failure_" + code + "_register");
                    }
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // This analytics event and the local UserLog save run for every response,
                    // including error ones, because they come before the body check.
                    Bundle params = new Bundle();
                    params.putString("value", etName.getText().toString() + " registered with " + etEmail.getText().toString());
                    TorlerelApplication.getAnalytics(CreateAccountActivity.this).logEvent("registration_all", params);

                    UserLog deviceUser = new UserLog(etName.getText().toString().trim(), etEmail.getText().toString().trim(), false, false, 1);
                    UserLog.saveUser(CreateAccountActivity.this, deviceUser);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clears the referrer after any response, so a later request from a new screen
                // sends null.
                removeReferrelFromPreference();
                AuthEntity authentication = response.body();
                Util.saveBooleanToUserDefaults(getActivity(), "load_ads", false);
                // A non-null body means the server created the account; a null body leads to the
                // error branch.
                if (authentication != null) {

                    Configurations.saveAuthentication(CreateAccountActivity.this, authentication);

                    Util.saveBooleanToUserDefaults(CreateAccountActivity.this, "new_user_guide", true);


                    // The server's language id, parsed as an integer, is mapped back to a code and
                    // stored as app_language; a non-numeric id would throw NumberFormatException
                    // here.
                    if (authentication.getLanguage_id() != null && !authentication.getLanguage_id().isEmpty()) {
                        Configurations.saveStringConfiguration(CreateAccountActivity.this, "app_language", Constants.supportedLanguagesIdWithCode.get(Integer.parseInt(authentication.getLanguage_id())));

                    }

                    Intent intent = new Intent(CreateAccountActivity.this, MainActivity.class);
                    // CLEAR_TASK with NEW_TASK makes MainActivity the only activity in the task,
                    // so Back cannot return to sign-up.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    Util.initSingularSdk(getContext());

                    finish();

                } else {
                    // The error body is a one-time stream; it is read into errorText once and only
                    // that copy is searched.
                    try {
                        // The error body can only be read once
                        String errorText = response.errorBody() != null ? response.errorBody().string() : "";

                        // An "Unauthorized" error shows the registration-error message; every
                        // other error text, including the taken-email case, shows
                        // txt_error_registro.
                        if (errorText.contains("Unauthorized")) {
                            DesignerToast.Custom(getContext(), getString(R.string.txt_registration_eror), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);

                        } else if (errorText.contains("The email has already been taken.")) {

                            DesignerToast.Custom(CreateAccountActivity.this, getString(R.string.txt_error_registro), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);

                        } else {
                            DesignerToast.Custom(CreateAccountActivity.this, getString(R.string.txt_error_registro), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<AuthEntity> call, Throwable t) {
                // Transport failures (no HTTP response) end here.
                if (isFinishing()) {
                    return;
                }
                btnCreateAccount.setEnabled(true);
                try {
                    eventLogs(CreateAccountActivity.this, "network_failure_register");
                    hideProgressDialog();
                    // A timeout gets the server-down message; any other Throwable gets the generic
                    // error message.
                    if (t instanceof SocketTimeoutException) {
                        DesignerToast.Custom(CreateAccountActivity.this, getString(R.string.txt_server_down), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                    } else {
                        DesignerToast.Custom(CreateAccountActivity.this, getString(R.string.txt_erro_generico), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the login screen without finishing this one, so Back returns to sign-up.
     */
    public void clickEnter(View view) {
        startActivity(new Intent(this, EnterAccountActivity.class));

    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Called after each register or social-login response so a referrer is sent with only one such
     * request.
     */
    private void removeReferrelFromPreference(){
        SharedPreferences sharedPreferences = getSharedPreferences("REFERRER", MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Putting null in SharedPreferences removes the key, so later reads of REFERRER_VALUE
        // return the null default.
        editor.putString("REFERRER_VALUE", null);
        editor.apply();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the Facebook CallbackManager first; the Google check below
        // acts only on GOOGLE_SIGN_IN.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Pass the activity result back to the Facebook SDK

        if (requestCode == GOOGLE_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            showResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A null task is ignored; a null account returns quietly and leaves the Google row disabled.
     */
    private void showResult(Task<GoogleSignInAccount> task) {
        if(task != null) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which the
                // catch turns into re-enabling the Google row.
                GoogleSignInAccount acct = task.getResult(ApiException.class);
                if (acct != null) {
                    showProgressDialog();
                    String email = acct.getEmail();
                    String givenName = acct.getDisplayName();
                    String socialId = acct.getId();
                    String profilePhoto = (acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "");

                    // Set before the request is queued so callbackLogin sees GOOGLE when the
                    // response arrives.
                    userType = UserLog.Type.GOOGLE;
                    // For Google the account id goes in the third argument and the fourth is null;
                    // the Facebook path swaps them, which is how the two providers are told apart
                    // on the server call.
                    getService(UserService.class).socialLogin(email, givenName, socialId,null, profilePhoto,install_referrer,languageCode).enqueue(callbackLogin);
                }
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                llGoogleClick.setEnabled(true);
                llGoogleClick.setClickable(true);

                Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            }
        }
    }



    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DesignerToast.Custom(CreateAccountActivity.this, getString(R.string.google_login_failed), Gravity.BOTTOM, 0, R.drawable.darkbackground, 20, "#FFFFFF", R.drawable.black_rentrar_round_drawable, 200, 150);

    }

    /**
     * Disables the custom Facebook row, then triggers the LoginButton so the callback from
     * doFacebookLogin handles the result.
     */
    public void requsetFacebookData(View view) {
        llFacebookClick.setEnabled(false);
        llFacebookClick.setClickable(false);
        loginButton.performClick();
    }

    /**
     * Asks Facebook for email and public_profile; the callback fetches the profile through the
     * Graph API and, when an email is present, passes it to socialLogin.
     */
    private void doFacebookLogin()
    {
        /*Responsible for retrieving data from FB*/
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");

        /*Facebook login*/
        loginButton.setReadPermissions(permissionNeeds);

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                Bundle parameters = new Bundle();
                // Fields requested from the Graph API for the logged-in user id; only name, id and
                // email are used below.
                parameters.putString("fields", "id,name,link,email,first_name,last_name");

                // The request runs asynchronously, and the lambda gets the Graph response with the
                // JSON object that is read below.
                GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), String.valueOf(loginResult.getAccessToken().getUserId()), parameters, HttpMethod.GET, response ->
                {
                        try
                    {
                        if (response != null && response.getJSONObject() != null)
                        {
                            String userName = (response.getJSONObject().has("name") ? response.getJSONObject().getString("name") : ""); //First and Last Name
                            // getString throws JSONException when "id" is missing; the outer catch
                            // then prints it and no login is sent.
                            String userId = response.getJSONObject().getString("id");
                            try {
                                // An account with no email, or with an empty one, stops here with
                                // a dialog and no server call.
                                if(!response.getJSONObject().has("email") || response.getJSONObject().getString("email") == null || response.getJSONObject().getString("email").isEmpty()) {
                                    showFbError();
                                    return;
                                }
                            }catch (Exception e){
                                showFbError();
                                return;
                            }
                            String userEmail = (response.getJSONObject().has("email") ? response.getJSONObject().getString("email") : "");


                            // Shows progress only while the activity is alive, since the Graph
                            // response may arrive after it has begun finishing.
                            if(!isFinishing())showProgressDialog();
                            // Facebook is logged out before and after queuing the request; the
                            // server call uses only the values already read from the Graph
                            // response.
                            LoginManager.getInstance().logOut();

                            userType = UserLog.Type.FACEBOOK;

                            // The profile photo URL is built from the Facebook user id by
                            // Util.getURLFacebookProfilePicture.
                            getService(UserService.class).socialLogin(userEmail, userName, null, userId, Util.getURLFacebookProfilePicture(userId),install_referrer,languageCode).enqueue(callbackLogin);
                            LoginManager.getInstance().logOut();

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel()
            {
                // Cancel and error both re-enable the Facebook row so the user can try again.
                llFacebookClick.setEnabled(true);
                llFacebookClick.setClickable(true);

                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception)
            {
                llFacebookClick.setEnabled(true);
                llFacebookClick.setClickable(true);

                System.out.println("onError" + exception.getMessage() + " " + exception.toString());
                Log.v("LoginActivity", "");
            }
        });
    }

    /**
     * Shows the missing-email message in a dialog with a single OK button that only dismisses it.
     */
    private void showFbError() {
        if(isFinishing())return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(getString(R.string.fb_error));

        builder.setPositiveButton("OK",
                (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().getAttributes();
        // The message view is looked up after show(), once the dialog has built its content, and
        // then resized from a dimension resource.
        TextView message =  alert.findViewById(android.R.id.message);
        message.setTextSize(getResources().getDimension(R.dimen.alert_dialog_text_size));
        return;
    }

    /**
     * Shared by the Google and Facebook paths; userType decides which analytics events fire and
     * which flags the saved UserLog gets.
     */
    Callback<AuthEntity> callbackLogin = new Callback<AuthEntity>() {
        @Override
        public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
            try {
                // Everything in this callback is inside one try, so any exception, such as a bad
                // language id, is logged and the screen stays as it is.
                if (isFinishing()) {
                    return;
                }

                // Both social rows are re-enabled on any HTTP response, whichever one started the
                // request.
                llGoogleClick.setEnabled(true);
                llGoogleClick.setClickable(true);
                llFacebookClick.setEnabled(true);
                llFacebookClick.setClickable(true);

                try {
                    int code = response.code();
                    // Same failure logging as registration, with "_social-login" in the event
                    // name, e.g. "network_failure_503_social-login".
                    if (code != 200 && code != 401) {
                        eventLogs(CreateAccountActivity.this, "network_failure_" + code + "_social-login");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response.body() != null) {
                    if(userType == UserLog.Type.FACEBOOK || userType == UserLog.Type.GOOGLE){
                        // Registration events fire only when this email is not yet in the local
                        // UserLog store, so a repeat sign-in on the same device does not count as
                        // a new registration.
                        if(!UserLog.checkUserExist(CreateAccountActivity.this, response.body().getEmail())) {
                            Bundle params = new Bundle();
                            params.putString("value", response.body().getName() + " registered with " + response.body().getEmail());
                            TorlerelApplication.getAnalytics(CreateAccountActivity.this).logEvent("registration_all", params);

                            if (userType == UserLog.Type.FACEBOOK) {
                                TorlerelApplication.getAnalytics(CreateAccountActivity.this).logEvent("registration_facebook", params);
                            } else if (userType == UserLog.Type.GOOGLE) {
                                TorlerelApplication.getAnalytics(CreateAccountActivity.this).logEvent("registration_google", params);
                            }
                        }

                    }

                    removeReferrelFromPreference();
                    // The second and third constructor arguments differ by provider: Facebook
                    // saves false, true; Google saves true, false; NORMAL saves false, false.
                    if(userType == UserLog.Type.FACEBOOK){
                        UserLog.saveUser(CreateAccountActivity.this, new UserLog(response.body().getName(), response.body().getEmail(), false, true, 1));
                    }else if(userType == UserLog.Type.GOOGLE){
                        UserLog.saveUser(CreateAccountActivity.this, new UserLog(response.body().getName(), response.body().getEmail(), true, false, 1));
                    }else if(userType == UserLog.Type.NORMAL){
                        UserLog.saveUser(CreateAccountActivity.this, new UserLog(response.body().getName(), response.body().getEmail(), false, false, 1));
                    }

                    AuthEntity authentication = response.body();
                    if (authentication != null) {


                        // With a language id, the practice list for that language is fetched and
                        // the id is mapped to a code and stored as app_language.
                        if(authentication.getLanguage_id() !=null && !authentication.getLanguage_id().isEmpty()){

                       // listPracticesOut only queues a request; MainActivity is started below
                       // without waiting for the practice list.
                       listPracticesOut(Integer.parseInt(authentication.getLanguage_id()));
                            Configurations.saveStringConfiguration(CreateAccountActivity.this, "app_language", Constants.supportedLanguagesIdWithCode.get(Integer.parseInt(authentication.getLanguage_id())));


                    }
                    Configurations.saveAuthentication(CreateAccountActivity.this, authentication);

                   Util.saveBooleanToUserDefaults(CreateAccountActivity.this,"new_user_guide",true);

                        // Same task-clearing start as the registration path, followed by finish().
                        Intent intent = new Intent(CreateAccountActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        Util.initSingularSdk(CreateAccountActivity.this.getContext());

                        finish();
                    } else {

                        Toast.makeText(CreateAccountActivity.this, R.string.txt_usuario_senha_invalidos, Toast.LENGTH_LONG).show();

                    }

                }
            }
            catch(Exception e){
                e.printStackTrace();
                Log.e(TAG,"Exception-"+e.getLocalizedMessage());
                Log.e(TAG,"Exception-"+e.getMessage());
            }
        }

        @Override
        public void onFailure(Call<AuthEntity> call, Throwable t) {
            // Only network failures reach here; the social rows are not re-enabled in this method.
            if (isFinishing()) {
                return;
            }
            try {
                eventLogs(CreateAccountActivity.this, "network_failure_social-login");
                hideProgressDialog();
                // Uses a plain Toast where the registration path uses DesignerToast, with the same
                // timeout versus generic split.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(CreateAccountActivity.this, getString(R.string.txt_server_down), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(CreateAccountActivity.this, getString(R.string.txt_erro_generico), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    /**
     * Does nothing when offline; otherwise caches the server's practice list for the given
     * language id under the key "practices3".
     */
    private void listPracticesOut(int language_code) {

        if(Util.isOnline(this)) {

            // One helper serves the whole callback and is closed in its finally block.
            final DatabaseHelper db = new DatabaseHelper(this);
            getService(PracticeService.class,true).practicesNewOut(language_code).enqueue(new Callback<List<PracticesEntity>>() {
                @Override
                public void onResponse(Call<List<PracticesEntity>> call, Response<List<PracticesEntity>> response) {
                    try {
                        // A 401 is treated like 200, so any non-null body with either code is
                        // cached.
                        if (response.code() == 200 || response.code() == 401)
                        {
                            if (response.body() != null) {
                                Gson gson = new Gson();
                                List<PracticesEntity> list = new ArrayList<PracticesEntity>(response.body());
                                String jsonString = gson.toJson(list);

                                Cursor rs = db.getServiceData("practices3");

                                boolean isOk;
                                // Upsert on row count: no stored row (count 0) leads to an insert,
                                // exactly one row to an update, and more than one row also leads
                                // to an insert.
                                if (rs.getCount() == 1) {
                                    isOk = db.updateService("practices3", jsonString, Util.getCurrentTimestamp());
                                } else {
                                    isOk = db.insertServiceData("practices3", jsonString, Util.getCurrentTimestamp());
                                }

                                if (isOk) {
                                    Log.e("e", "USER SERVICE INSERTED SUCCESSFULLY HABIT.");
                                } else {
                                    Log.e("e", "ERROR IN INSERTING USER SERVICE HABIT.");
                                }
                                // The progress dialog is hidden only when a body was cached.
                                hideProgressDialog();


                            }
                        }

                            // Runs for every response that reaches this point, even non-200 ones,
                            // so it reads whatever list the database already holds.
                            getNewPracticeFromDatabase();

                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<PracticesEntity>> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }


    /**
     * Reads the cached "practices3" JSON back from the database and logs each entry's name_locale;
     * nothing is returned.
     */
    private void getNewPracticeFromDatabase() {

        final DatabaseHelper db = new DatabaseHelper(this);
        Cursor objCursor = null;
        try {
            objCursor = db.getServiceData("practices3");
            if (objCursor.getCount() == 1) {
                objCursor.moveToFirst();
                // Column index 2 is read as the JSON text stored by insertServiceData or
                // updateService.
                String jsonListHabits = objCursor.getString(2);

                // The TypeToken subclass keeps the generic element type at runtime so Gson builds
                // PracticesEntity objects rather than generic maps.
                java.lang.reflect.Type listType = new TypeToken<ArrayList<PracticesEntity>>() {
                }.getType();
                Gson gson = new Gson();
                List<PracticesEntity> list = gson.fromJson(jsonListHabits, listType);

                if (list != null && list.size() > 0) {
                    for (PracticesEntity  entity:list) {
                        Log.e("PRATICAS",entity.name_locale);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closes the cursor and the helper in finally, so both are released even when parsing
            // throws.
            if (objCursor != null) {
                if (!objCursor.isClosed()) {
                    objCursor.close();
                }
            }
            db.close();
        }

    }


}
