/*
 * Lets the user type a coupon code, checks it with the server and, depending on what the reply
 * says, opens one of several success screens or shows an error toast. clickContinue checks
 * connectivity and a minimum length before validateCode sends the request. A successful reply can
 * take any of several paths: affiliate (launches the affiliate screen), partner (getPartnerInfo
 * stores the partner, then goToCodeSuccess), discount (saved to user defaults) and subscription
 * (userEditCoupon updates the account). hasShowCouponPopup links the affiliate path to onResume,
 * so coming back from that screen sends the user to the first home tab and closes this one.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.room.Room;

import br.com.torlerel.R;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.CouponEntity;
import br.com.torlerel.entity.PartnerEntity;
import br.com.torlerel.flutter.activities.AffiliateSuccessFlutterActivity;
import br.com.torlerel.flutter.activities.HomeFlutterActivity;
import br.com.torlerel.flutter.base.BaseFlutterActivity;
import br.com.torlerel.flutter.channels.MeditateFlutterChannel;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.room.Partner.PartnerDatabase;
import br.com.torlerel.service.UserService;
import br.com.torlerel.util.Constants;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateCouponCodeActivity extends BaseActivity {

    private EditText couponCodeTextInput;
    private View foreground;
    /**
     * Set to true only when the affiliate success screen is launched; onResume reads it so that
     * returning from that screen leaves this activity instead of showing the form again.
     */
    Boolean hasShowCouponPopup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(this, R.layout.activity_validate_coupon_code);

        eventLogs(this,getString(R.string.sc_coupon_code));

        final MaterialButton button = (MaterialButton)findViewById(R.id.couponContinueButton);
        button.setTypeface(getFontAsapBold());
        button.setOnClickListener(this::clickContinue);

        foreground = findViewById(R.id.foregroundCoupon);
        couponCodeTextInput = findViewById(R.id.couponCodeTextInput);
        // The AllCaps filter upper-cases letters as they enter the field, so the text read in
        // clickContinue is already in capitals.
        couponCodeTextInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        couponCodeTextInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // The pattern matches zero to 20 word characters or hyphens; for example "ABC-123"
        // matches, while "ABC 123" does not because of the space.
        RegexMaskTextWatcher mMaskTextWatcher = new RegexMaskTextWatcher("^[\\w-]{0,20}$");
        couponCodeTextInput.addTextChangedListener(mMaskTextWatcher);

        // Enter only hides the keyboard and consumes the key press; it never submits, so the
        // Continue button is the only way to reach validateCode.
        couponCodeTextInput.setOnKeyListener( (v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                Util.hideSoftKeyboard(this);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Title and back icon are set on every resume, not only once in onCreate.
        setTitle(getRootView(), getString(R.string.txt_menu_coupon), R.color.colorPrimaryDark);
        setIconLeft(getRootView(),R.drawable.back, view -> finish());
        // The foreground view is shown in onStop and when the affiliate screen opens, and hidden
        // again here, so it is visible only while another screen is on top of this one.
        foreground.setVisibility(View.INVISIBLE);

        // After the affiliate success screen has been opened, coming back here switches the home
        // screen to tab 0 and closes this activity.
        if(hasShowCouponPopup){
            HomeFlutterActivity.Companion.switchTab(0);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        foreground.setVisibility(View.VISIBLE);
    }

    public void clickContinue(View v) {
        if(!Util.isOnline(this)) {
            Toast.makeText(this, R.string.coupon_no_internet, Toast.LENGTH_SHORT).show();
        } else {
            Util.hideSoftKeyboard(this);
            // The code must be at least 8 characters: "ABC1234" (7) gets the invalid_coupon toast
            // and the field regains focus, while "ABC12345" goes on to the server.
            if(!couponCodeTextInput.getText().toString().isEmpty() && ( couponCodeTextInput.getText().toString().length() >= 8 )) {
                validateCode(couponCodeTextInput.getText().toString());
            } else {
                showToast(R.string.invalid_coupon);
                couponCodeTextInput.requestFocus();
            }
        }
    }

    /**
     * Shows the progress dialog, then validates the code asynchronously; each branch of the
     * callback decides whether to hide the dialog, show a toast or move to another screen.
     */
    private void validateCode(String code) {

        showProgressDialog();

        getService(UserService.class)
                .validateCode(code)
                .enqueue(new Callback<CouponEntity>() {
                    @Override
                    public void onResponse(Call<CouponEntity> call, Response<CouponEntity> response) {
                        // The reply can arrive after the user has left; returning early keeps the
                        // callback from touching views or starting screens from a finishing
                        // activity.
                        if (isFinishing()) {
                            return;
                        }

                        // Any status other than 200 or 401 is logged as an event that includes the
                        // code, e.g. a 500 logs "network_failure_500_coupon"; handling then
                        // continues below.
                        if(response.code() != 200 && response.code() != 401){
                            eventLogs(ValidateCouponCodeActivity.this, "network_failure_" + response.code() + "_coupon");
                        }

                        // Only a successful reply with a body reaches the status checks; anything
                        // else falls through to the else branch, which just hides the dialog.
                        if (response != null & response.isSuccessful() && response.body() != null){
                            try {
                                CouponEntity couponEntity = response.body();

                                if (couponEntity != null && couponEntity.getStatus() != null) {
                                    // Within the success status the checks below are separate ifs,
                                    // not else-ifs, so one reply can trigger more than one of the
                                    // affiliate, partner, discount and navigation steps.
                                    if (couponEntity.getStatus().equalsIgnoreCase(Constants.success)) {
                                        // An affiliate coupon is recognised only by its message
                                        // text; the flag set here makes onResume close this screen
                                        // when the user comes back from the affiliate screen.
                                        if(couponEntity.getMessage() != null && isCouponFromAffiliate(couponEntity.getMessage())) {
                                            ValidateCouponCodeActivity.this.hideProgressDialog();
                                            BaseFlutterActivity.Companion.launch(getContext(), AffiliateSuccessFlutterActivity.class);
                                            foreground.setVisibility(View.VISIBLE);
                                            hasShowCouponPopup = true;
                                        }

                                        // The message must match exactly, case included;
                                        // getPartnerInfo is then responsible for opening the
                                        // success screen.
                                        if (couponEntity.getMessage() != null && couponEntity.getMessage().equals("Partner successfully activated")) {
                                            getPartnerInfo();
                                        }

                                        // A discount without a subscription stores its expiry date
                                        // and target app screen under the Constants keys, so they
                                        // are kept after this activity closes.
                                        if(couponEntity.getSubscription() == null && couponEntity.getDiscount_expire_at() != null) {
                                            Util.saveStringToUserDefaults(ValidateCouponCodeActivity.this, Constants.discount_expire_at, couponEntity.getDiscount_expire_at());
                                            Util.saveStringToUserDefaults(ValidateCouponCodeActivity.this, Constants.discount_app_screen, couponEntity.getApp_screen());

                                        }

                                        // A subscription with a name first updates the account
                                        // through userEditCoupon. That call opens the success
                                        // screen whether it succeeds or fails. A discount coupon
                                        // (no subscription) opens it here; a partner coupon has
                                        // neither and opens it from getPartnerInfo.
                                        if(couponEntity.getSubscription() != null && !TextUtils.isEmpty(couponEntity.getSubscription().getName())) {
                                            userEditCoupon(couponEntity);
                                        }else if (couponEntity.getSubscription() != null || couponEntity.getDiscount_expire_at() != null) {
                                            // Hiding the dialog is guarded so that an exception
                                            // there cannot stop the success screen from opening.
                                            try {
                                                ValidateCouponCodeActivity.this.hideProgressDialog();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent intent = new Intent(ValidateCouponCodeActivity.this, CouponCodeSuccessActivity.class);
                                            // The whole coupon is serialised to JSON with Gson
                                            // under Constants.subscription for the success screen
                                            // to read.
                                            intent.putExtra(Constants.subscription, new Gson().toJson(couponEntity));
                                            startActivity(intent);
                                            // Finishing here means pressing back on the success
                                            // screen does not return to the coupon form.
                                            finish();
                                        }

                                    } else if (couponEntity.getStatus().equalsIgnoreCase("coupon_not_exist")) {
                                        // Each known failure status, compared without regard to
                                        // case, hides the dialog and shows its own toast; the
                                        // activity stays open so the user can try another code.
                                        try {
                                            ValidateCouponCodeActivity.this.hideProgressDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Toast.makeText(ValidateCouponCodeActivity.this, R.string.coupon_not_exist_err, Toast.LENGTH_SHORT).show();
                                    } else if (couponEntity.getStatus().equalsIgnoreCase("coupon_used")) {
                                        try {
                                            ValidateCouponCodeActivity.this.hideProgressDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Toast.makeText(ValidateCouponCodeActivity.this, R.string.coupon_used_err, Toast.LENGTH_SHORT).show();
                                    } else if (couponEntity.getStatus().equalsIgnoreCase("coupon_used_by_this_user")) {
                                        try {
                                            ValidateCouponCodeActivity.this.hideProgressDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Toast.makeText(ValidateCouponCodeActivity.this, R.string.coupon_used_by_this_user_err, Toast.LENGTH_SHORT).show();
                                    } else if (couponEntity.getStatus().equalsIgnoreCase("coupon_expired")) {
                                        try {
                                            ValidateCouponCodeActivity.this.hideProgressDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Toast.makeText(ValidateCouponCodeActivity.this, R.string.coupon_expired_err, Toast.LENGTH_SHORT).show();
                                    }else {
                                        try {
                                            ValidateCouponCodeActivity.this.hideProgressDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Toast.makeText(ValidateCouponCodeActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A body whose status is null gets the generic server error
                                    // toast.
                                    Toast.makeText(ValidateCouponCodeActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any exception while handling the body is printed and swallowed,
                                // so the activity stays on screen.
                                e.printStackTrace();
                            }
                        }else {
                            // A non-successful response only hides the dialog; the user sees no
                            // toast, and the only trace is the event logged above.
                            if (isFinishing()) {
                                return;
                            }

                            try {
                                ValidateCouponCodeActivity.this.hideProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponEntity> call, Throwable t) {
                        // A transport failure (no response at all) logs a generic event and hides
                        // the dialog without any message to the user.
                        if (isFinishing()) {
                            return;
                        }

                        try {
                            eventLogs(ValidateCouponCodeActivity.this, "network_failure_coupon");
                            ValidateCouponCodeActivity.this.hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d("Exception", t.getMessage() + t.getLocalizedMessage());
                    }
                });
    }

    /**
     * Stores true under "has_partner" in user defaults; nothing in this class sets it back to
     * false.
     */
    private void saveHasPartnerOnShared() {
        Util.saveBooleanToUserDefaults(this, "has_partner", true);
    }

    /**
     * Fetches the partner linked to the user, after the coupon call reported a partner activation.
     */
    private void getPartnerInfo() {
        getService(UserService.class)
                .partner()
                .enqueue(new Callback<PartnerEntity>() {
                    @Override
                    public void onResponse(Call<PartnerEntity> call, Response<PartnerEntity> response) {
                        if(!isFinishing() && response.body() != null) {
                            // A new database handle is built for each reply and closed right after
                            // the insert; main-thread queries are allowed because Retrofit on
                            // Android delivers this callback on the main thread.
                            PartnerDatabase partnerDatabase = Room.databaseBuilder(getApplicationContext(), PartnerDatabase.class, "partner_database.db")
                                    .allowMainThreadQueries()
                                    .build();
                            partnerDatabase.partnerDao().insert(response.body().toPartner());
                            partnerDatabase.close();
                            // The same partner object is also pushed to the Flutter side through
                            // its channel.
                            MeditateFlutterChannel.Companion.updatePartnership(response.body());
                        }
                        // The flag and the navigation run even when the body is null or the
                        // activity is finishing; a null body gives an empty partner name.
                        saveHasPartnerOnShared();
                        goToCodeSuccess(response.body() != null ? response.body().getName() : "");
                    }

                    @Override
                    public void onFailure(Call<PartnerEntity> call, Throwable t) {
                        // The coupon itself was already accepted, so after the error toast the
                        // success screen still opens, with an empty partner name.
                        t.printStackTrace();
                        Toast.makeText(ValidateCouponCodeActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        goToCodeSuccess("");
                    }
                });
    }

    /**
     * Unlike the discount and subscription paths, this one passes only the partner name, under the
     * "PartnerName" extra, and no coupon JSON.
     */
    public void goToCodeSuccess(String partnerName) {
        Intent intent = new Intent(this, CouponCodeSuccessActivity.class);
        intent.putExtra("PartnerName", partnerName);
        startActivity(intent);
        finish();
    }

    /**
     * Case-sensitive substring test anywhere in the message: "Email enviado para: x" gives true,
     * but "email enviado para: x" gives false.
     */
    public Boolean isCouponFromAffiliate(String message){
        return  message.contains("Email enviado para: ");
    }

    /**
     * The caller guarantees the subscription and its name are non-null and non-empty; the name is
     * the only value sent to the account edit call.
     */
    public void userEditCoupon(CouponEntity entity){
        String couponName = entity.getSubscription().getName();

        getService(UserService.class)
                .userEditCoupon(couponName)
                .enqueue(new Callback<AuthEntity>() {
                    @Override
                    public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {

                        // This runs before any status check, so a failed response passes its body,
                        // which Retrofit leaves null for non-2xx codes, to saveAuthentication.
                        Configurations.saveAuthentication(getContext(), response.body());

                        try {
                            if(response.code() != 200 && response.code() != 401){
                                // Logged as e.g. "network_failure_500_account/edit"; 401 is not
                                // logged, matching the coupon call.
                                eventLogs(ValidateCouponCodeActivity.this, "network_failure_" + response.code() + "_account/edit");
                            }
                            ValidateCouponCodeActivity.this.hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        Intent intent = new Intent(ValidateCouponCodeActivity.this, CouponCodeSuccessActivity.class);
                        intent.putExtra(Constants.subscription, new Gson().toJson(entity));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<AuthEntity> call, Throwable t) {
                        // Unlike validateCode's callbacks, there is no isFinishing check here, so
                        // the success screen is started even if this activity is already closing.
                        try {
                            eventLogs(ValidateCouponCodeActivity.this, "network_failure_account/edit");
                            ValidateCouponCodeActivity.this.hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(ValidateCouponCodeActivity.this, CouponCodeSuccessActivity.class);
                        intent.putExtra(Constants.subscription, new Gson().toJson(entity));
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
