/*
 * Shows a settings screen of toggle rows (do-not-disturb, notifications, strategic messages,
 * Google Fit, Google Drive, ads) plus an app-language entry, each toggle backed by a boolean field
 * that mirrors a value kept through Configurations. onCreate loads every flag from Configurations
 * or the stored AuthEntity, paints the check or uncheck icons and styles each row's label with a
 * bold, resized span. onClick then flips a flag, saves it and repaints its icon. Some toggles need
 * a round trip first: do-not-disturb may open the system notification-policy settings, Google Fit
 * goes through location permission and then OAuth, and notifications and ads call UserService
 * through Retrofit, whose callbacks update the stored authentication or roll the flag back.
 */
package br.com.torlerel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import br.com.torlerel.R;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.helper.Alarm;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.CustomTypefaceSpan;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.GoogleDriveWorker;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.UserService;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.gson.Gson;
import com.vdx.designertoast.DesignerToast;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each toggle row's LinearLayout uses this activity as its click listener, so every row is routed
 * through the view-id switch in onClick.
 */
public class ConfigurationsActivity extends BaseActivity implements View.OnClickListener {

    NestedScrollView nestedScrollView;
    View viewShadow;
    ImageView ivDnd, ivNotification, ivStretegicMessage, ivAds, ivGoogleDrive;
    TextView tvDnd, tvNotification, tvStretegicMessage, tvAppLanguage, tvGoogleDrive, tvAds, tvGoogleFit;
    LinearLayout llDnd, llNotification, llStretegicMessage, llAppLanguage, llGoogleFit, llGoogleDrive, llAdvertising;
    /**
     * These flags are the in-memory copy of each setting; every handler that changes one also
     * saves it through Configurations and repaints its icon through setChecked, so the three stay
     * in step.
     */
    boolean isNotificationReceiveOn = false, isStretegicMessageReceiveOn = false;
    boolean isDndOn = false;
    boolean googleDrive=false;
    boolean isGoogleFitEnabled = false;
    boolean isAdsStatus=false;
    ImageView ivGoogleFit;
    /**
     * Request code passed to startActivityForResult when the policy-access settings screen is
     * opened; onActivityResult compares against it to recompute the do-not-disturb flag.
     */
    public static int DND_ON_PERMISSION = 12032;
    /**
     * onActivityResult forces the do-not-disturb flag off for this code; nothing in this class
     * starts an activity with it.
     */
    public static int DND_OFF_PERMISSION = 10332;
    /**
     * Passed to GoogleSignIn.requestPermissions; a RESULT_OK with this code in onActivityResult
     * turns Google Fit on.
     */
    private static final int REQUEST_OAUTH_REQUEST_CODE = 133;
    /**
     * Tags the location permission request so onRequestPermissionsResult continues the Google Fit
     * setup only for it.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 143;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_configurations);

        eventLogs(this, getString(R.string.sc_configuration));

        tvDnd = findViewById(R.id.tvDnd);
        tvNotification = findViewById(R.id.tvNotification);
        tvStretegicMessage = findViewById(R.id.tvStretegicMessage);
        tvGoogleFit = findViewById(R.id.tvGoogleFit);

        llDnd = findViewById(R.id.llDnd);
        llDnd.setOnClickListener(this);

        llNotification = findViewById(R.id.llNotification);
        llNotification.setOnClickListener(this);

        llAppLanguage = findViewById(R.id.llAppLanguage);
        llAppLanguage.setOnClickListener(this);

        llStretegicMessage = findViewById(R.id.llStretegicMessage);
        llStretegicMessage.setOnClickListener(this);

        llGoogleFit = findViewById(R.id.llGoogleFit);
        llGoogleFit.setOnClickListener(this);

        ivDnd = findViewById(R.id.ivDnd);
        ivNotification = findViewById(R.id.ivNotification);
        ivStretegicMessage = findViewById(R.id.ivStretegicMessage);
        ivGoogleFit = findViewById(R.id.ivGoogleFit);

        llGoogleDrive = findViewById(R.id.llGoogleDrive);
        llGoogleDrive.setOnClickListener(this);
        ivGoogleDrive = findViewById(R.id.ivGoogleDrive);
        tvGoogleDrive = findViewById(R.id.tvGoogleDrive);

        llAdvertising = findViewById(R.id.llAdvertising);
        llAdvertising.setOnClickListener(this);
        ivAds = findViewById(R.id.ivAds);
        tvAds = findViewById(R.id.tvAds);

        tvAppLanguage = findViewById(R.id.tvAppLanguage);
        // The stored value under "app_language" is a language code; it is turned into a display
        // name for the language row label.
        String bookmarkLanguage = Util.getLanguageNameFromCode(Configurations.getStringConfiguration(this, "app_language"));

        // When no name comes back, the label falls back to Portuguese and "pt" is saved, so later
        // reads of "app_language" find a code.
        if (bookmarkLanguage == null || bookmarkLanguage.isEmpty()) {
            bookmarkLanguage = "Português";
            Configurations.saveStringConfiguration(this, "app_language", "pt");
        }

        // The flags come from different sources: notifications are read from the stored
        // AuthEntity's is_notifiable rather than from the "is_notification_on" key that onClick
        // writes, and strategic messages use getConfigurationSetting instead of getConfiguration.
        isDndOn = Configurations.getConfiguration(this, "is_dnd_on");
        isGoogleFitEnabled = Configurations.getConfiguration(this, "is_google_fit");
        isNotificationReceiveOn = Configurations.getAuthentication(this).getIs_notifiable();
        isStretegicMessageReceiveOn = Configurations.getConfigurationSetting(this, "is_strategic_message_on");
        googleDrive = Configurations.getConfiguration(this, "google_drive");
        isAdsStatus = Configurations.getConfiguration(this,"ads_status");

        nestedScrollView = findViewById(R.id.nestedScrollView);
        viewShadow = findViewById(R.id.viewShadow);

        // The shadow is shown on any scroll movement and hidden only at the top. The scrollY == 0
        // test runs after the direction tests, so scrolling back up to 0 first sets VISIBLE and
        // then hides it. The last test keeps it shown at the bottom edge, where scroll range =
        // child height - viewport height.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if (scrollY > oldScrollY) {
                viewShadow.setVisibility(View.VISIBLE);
            }
            if (scrollY < oldScrollY) {
                viewShadow.setVisibility(View.VISIBLE);
            }

            if (scrollY == 0) {
                viewShadow.setVisibility(View.GONE);
            }

            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                viewShadow.setVisibility(View.VISIBLE);
            }
        });

        // If do-not-disturb was saved as on but, on API 24 or higher, policy access has since been
        // withdrawn, the permission dialog is shown again; its Cancel button switches the flag
        // off.
        if (isDndOn) {
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 24 &&
                    !notificationManager.isNotificationPolicyAccessGranted()) {
                showPermissionDialog();
            }
        }

        AuthEntity authentication;

        authentication = Configurations.getAuthentication(this);

        // The ads row is shown only when the stored authentication has a non-empty ads_status and
        // there is no subscription. In that case the server value replaces the stored "ads_status"
        // flag: "off" in any letter case gives false, any other text gives true. When the row is
        // hidden, isAdsStatus keeps the stored value.
        if (authentication != null && authentication.getAds_status() != null && !TextUtils.isEmpty(authentication.getAds_status()) && !Configurations.getSubscription(this)) {
            llAdvertising.setVisibility(View.VISIBLE);

            if(authentication.getAds_status().equalsIgnoreCase("off"))
                isAdsStatus = false;
            else
                isAdsStatus = true;

        } else {
            llAdvertising.setVisibility(View.GONE);
        }

        // These blocks paint the initial icons the same way setChecked does for later changes.
        if (isDndOn) {
            ivDnd.setImageResource(R.drawable.ic_check2);
        } else {
            ivDnd.setImageResource(R.drawable.ic_uncheck2);
        }

        if (isNotificationReceiveOn) {
            ivNotification.setImageResource(R.drawable.ic_check2);
        } else {
            ivNotification.setImageResource(R.drawable.ic_uncheck2);
        }

        if (isStretegicMessageReceiveOn) {
            ivStretegicMessage.setImageResource(R.drawable.ic_check2);
        } else {
            ivStretegicMessage.setImageResource(R.drawable.ic_uncheck2);
        }

        if (isGoogleFitEnabled) {
            ivGoogleFit.setImageResource(R.drawable.ic_check2);
        } else {
            ivGoogleFit.setImageResource(R.drawable.ic_uncheck2);
        }

        setChecked(googleDrive, ivGoogleDrive);

        if(isAdsStatus)
            ivAds.setImageResource(R.drawable.ic_check2);
        else
            ivAds.setImageResource(R.drawable.ic_uncheck2);

        // If loading the bold font throws, customFont stays null and the spans below are still
        // built with it.
        Typeface customFont = null;
        try {
            customFont = getFontAsapBold();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The label reads "<app_language title> <language name>". Both spans run from the title's
        // indexOf to the title's length. Because the text starts with the title, indexOf is 0; for
        // example, a title of length 8 gives a span of 0..8, which covers the title and leaves the
        // language name plain.
        String bookmarkTitleAndVerse = getString(R.string.app_language) + " " + bookmarkLanguage;
        String bookmarkString = getResources().getString(R.string.app_language);
        Spannable bookmarkSpannable = new SpannableString(bookmarkTitleAndVerse);
        bookmarkSpannable.setSpan(new CustomTypefaceSpan("", customFont), bookmarkTitleAndVerse.indexOf(bookmarkString), bookmarkString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        bookmarkSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.remember_note_text_size)), bookmarkTitleAndVerse.indexOf(bookmarkString), bookmarkString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAppLanguage.setText(bookmarkSpannable);

        // Each of the remaining rows pairs a full text (txt_configN) with its bold part
        // (txt_configN_bold). The span starts where the bold part is found and ends at the bold
        // part's length, so it matches the bold text exactly when that text opens the string; for
        // example, a bold part of length 5 at index 0 gives 0..5.
        String dndTitleAndVerse = getResources().getString(R.string.txt_config1);
        String dndString = getResources().getString(R.string.txt_config1_bold);
        Spannable dndSpannable = new SpannableString(dndTitleAndVerse);
        dndSpannable.setSpan(new CustomTypefaceSpan("", customFont), dndTitleAndVerse.indexOf(dndString), dndString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        dndSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.remember_note_text_size)), dndTitleAndVerse.indexOf(dndString), dndString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvDnd.setText(dndSpannable);

        String notificationTitleAndVerse = getResources().getString(R.string.txt_config2);
        String notificationString = getResources().getString(R.string.txt_config2_bold);
        Spannable notificationSpannable = new SpannableString(notificationTitleAndVerse);
        notificationSpannable.setSpan(new CustomTypefaceSpan("", customFont), notificationTitleAndVerse.indexOf(notificationString), notificationString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        notificationSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.remember_note_text_size)), notificationTitleAndVerse.indexOf(notificationString), notificationString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvNotification.setText(notificationSpannable);

        String stretegicMsgTitleAndVerse = getResources().getString(R.string.txt_config3);
        String stretegicMsgString = getResources().getString(R.string.txt_config3_bold);
        Spannable stretegicMsgSpannable = new SpannableString(stretegicMsgTitleAndVerse);
        stretegicMsgSpannable.setSpan(new CustomTypefaceSpan("", customFont), stretegicMsgTitleAndVerse.indexOf(stretegicMsgString), stretegicMsgString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stretegicMsgSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.remember_note_text_size)), stretegicMsgTitleAndVerse.indexOf(stretegicMsgString), stretegicMsgString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvStretegicMessage.setText(stretegicMsgSpannable);

        String googlefitTitleAndVerse = getResources().getString(R.string.txt_config4);
        String googlefitString = getResources().getString(R.string.txt_config4_bold);
        Spannable googlefitSpannable = new SpannableString(googlefitTitleAndVerse);
        googlefitSpannable.setSpan(new CustomTypefaceSpan("", customFont), googlefitTitleAndVerse.indexOf(googlefitString), googlefitString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        googlefitSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.remember_note_text_size)), googlefitTitleAndVerse.indexOf(googlefitString), googlefitString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvGoogleFit.setText(googlefitSpannable);

        String googledriveTitleAndVerse = getResources().getString(R.string.txt_config5);
        String googledriveString = getResources().getString(R.string.txt_config5_bold);
        Spannable googledriveSpannable = new SpannableString(googledriveTitleAndVerse);
        googledriveSpannable.setSpan(new CustomTypefaceSpan("", customFont), googledriveTitleAndVerse.indexOf(googledriveString), googledriveString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        googledriveSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.remember_note_text_size)), googledriveTitleAndVerse.indexOf(googledriveString), googledriveString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvGoogleDrive.setText(googledriveSpannable);

        String adsTitleAndVerse = getResources().getString(R.string.txt_config6);
        String adsString = getResources().getString(R.string.txt_config6_bold);
        Spannable adsSpannable = new SpannableString(adsTitleAndVerse);
        adsSpannable.setSpan(new CustomTypefaceSpan("", customFont), adsTitleAndVerse.indexOf(adsString), adsString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        adsSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.remember_note_text_size)), adsTitleAndVerse.indexOf(adsString), adsString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAds.setText(adsSpannable);
    }

    private void showPermissionDialog() {
        // A dialog is not shown for an activity that is already finishing, since adding its window
        // then can fail.
        if (isFinishing())
            return;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setMessage(getString(R.string.dnd_permission_msg))
                .setPositiveButton(getString(android.R.string.ok), (dialog, id) -> {
                    // OK opens the system notification-policy access screen under
                    // DND_ON_PERMISSION, and the flag is settled in onActivityResult. If the
                    // screen cannot be started, the exception is only printed and the flag is left
                    // as it was.
                    Intent intent = null;
                    try {
                        intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivityForResult(intent, DND_ON_PERMISSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), (dialog, id) -> {
                    // Cancel gives up on do-not-disturb: the flag is cleared, saved and its icon
                    // repainted.
                    isDndOn = false;
                    Configurations.saveConfiguration(ConfigurationsActivity.this, "is_dnd_on", isDndOn);

                    setChecked(isDndOn, ivDnd);
                });

        final AlertDialog alert = alertDialogBuilder.create();
        alert.show();

        alert.getWindow().getAttributes();
        // The message TextView is looked up only after show(), when the dialog's views exist, so
        // its size can be changed.
        TextView textView = alert.findViewById(android.R.id.message);
        textView.setTextSize(getResources().getDimension(R.dimen.alert_dialog_text_size));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title bar and back icon are set again on every resume; the back icon goes through
        // onBackPressed, so it also returns to MainActivity.
        setTitle(getRootView(), getString(R.string.txt_configs), R.color.colorPrimaryDark);
        setIconLeft(getRootView(), R.drawable.back, v -> onBackPressed());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llDnd:
                // Turning do-not-disturb on may need policy access, so it goes through the
                // permission check. Turning it off needs no permission and takes effect at once.
                if (!isDndOn) {
                    requestMutePhonePermsAndMutePhone();
                } else {
                    isDndOn = false;
                    Configurations.saveConfiguration(this, "is_dnd_on", isDndOn);

                    setChecked(isDndOn, ivDnd);
                }
                break;
            case R.id.llNotification:
                // The toggle is applied on the device before the server answers and sent as "1" or
                // "0". saveNotificationSetting flips it back when the response has no body.
                isNotificationReceiveOn = !isNotificationReceiveOn;

                Configurations.saveConfiguration(this, "is_notification_on", isNotificationReceiveOn);
                setChecked(isNotificationReceiveOn, ivNotification);
                saveNotificationSetting(isNotificationReceiveOn?"1":"0");
                break;
            case R.id.llAppLanguage:
                // Changing the language is handed to BellActivity; the "is_language_change" extra
                // marks the purpose of the launch.
                Intent intent = new Intent(this, BellActivity.class);
                intent.putExtra("is_language_change", true);
                startActivity(intent);
                break;
            case R.id.llStretegicMessage:
                isStretegicMessageReceiveOn = !isStretegicMessageReceiveOn;

                Configurations.saveConfiguration(ConfigurationsActivity.this, "is_strategic_message_on", isStretegicMessageReceiveOn);
                // The strategic-message flag is also passed to Alarm.saveAlarmDefaultEnable as the
                // default alarm state.
                Alarm.saveAlarmDefaultEnable(this, isStretegicMessageReceiveOn);
                setChecked(isStretegicMessageReceiveOn, ivStretegicMessage);
                break;
            case R.id.llGoogleFit:
                // Turning Google Fit off is immediate. Turning it on goes through
                // checkAndConfigureGoogleFit, which may finish later in a permission or activity
                // result.
                if (isGoogleFitEnabled) {
                    isGoogleFitEnabled = !isGoogleFitEnabled;

                    Configurations.saveConfiguration(ConfigurationsActivity.this, "is_google_fit", isGoogleFitEnabled);

                    setChecked(isGoogleFitEnabled, ivGoogleFit);
                } else {
                    checkAndConfigureGoogleFit();
                }
                break;

            case R.id.llGoogleDrive:
                googleDrive = !googleDrive;
                Configurations.saveConfiguration(this, "google_drive", googleDrive);
                setChecked(googleDrive, ivGoogleDrive);
                // The Drive worker is scheduled again with the new flag on every toggle.
                GoogleDriveWorker.schedule(this, googleDrive);
                break;

            case R.id.llAdvertising:

                // The current value is saved before the request, and the opposite state is then
                // asked of the server. For example, if isAdsStatus is true, true is saved and
                // "off" is sent. The flag and the icon change only in userEditAdsStatus's
                // successful callback.
                Configurations.saveConfiguration(this,"ads_status",isAdsStatus);

                if(isAdsStatus)
                   userEditAdsStatus("off");
                else
                    userEditAdsStatus("on");
                break;
        }
    }

    /**
     * Maps a boolean to one of two drawables; every toggle icon in this screen is painted through
     * it or the same pair of drawables.
     */
    private void setChecked(boolean isChecked, ImageView ivCheckUncheck) {
        if (isChecked) {
            ivCheckUncheck.setImageResource(R.drawable.ic_check2);
        } else {
            ivCheckUncheck.setImageResource(R.drawable.ic_uncheck2);
        }
    }

    private void requestMutePhonePermsAndMutePhone() {
        try {
            // Below API 23 there is no notification-policy access check, so do-not-disturb is
            // switched on directly. From API 23 on, it is switched on only when access is already
            // granted; otherwise the dialog sends the user to settings.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                isDndOn = true;
                Configurations.saveConfiguration(this, "is_dnd_on", isDndOn);
                setChecked(isDndOn, ivDnd);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager notificationManager =
                        (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    showPermissionDialog();
                } else {
                    isDndOn = true;
                    Configurations.saveConfiguration(this, "is_dnd_on", isDndOn);
                    setChecked(isDndOn, ivDnd);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Exceptions are printed and logged under the tag "dsv", and the flag stays as it was.
            Log.d("dsv", exception.getLocalizedMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 is passed to the superclass without changing any flag.
        if (requestCode == 0) {
            // We don't handle 0 specifically.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // On RESULT_OK only the OAuth code is handled, turning Google Fit on. Any other result
        // runs the do-not-disturb branch: DND_ON_PERMISSION re-reads policy access (below API 24
        // it counts as granted), DND_OFF_PERMISSION forces the flag off, and any other code keeps
        // the current flag but still saves and repaints it.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_OAUTH_REQUEST_CODE) {
                setGoogleFitEnabled();
            }
        } else {
            if (requestCode == DND_ON_PERMISSION) {
                NotificationManager notificationManager =
                        (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                isDndOn = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                        || notificationManager.isNotificationPolicyAccessGranted();
            } else if (requestCode == DND_OFF_PERMISSION) {
                isDndOn = false;
            }

            Configurations.saveConfiguration(this, "is_dnd_on", isDndOn);

            setChecked(isDndOn, ivDnd);
        }
    }

    public void saveNotificationSetting(String notificationSetting) {
        // The progress dialog shown here is hidden in both callbacks, except when the activity is
        // finishing by then.
        showProgressDialog();

        AuthEntity response = Configurations.getAuthentication(this);
        UserService userService = getService(UserService.class);
        // Only the stored user's name, the notification setting and the current language code are
        // filled in; the other arguments are passed as null.
        userService.userEdit(response.getName(), null, null, null, null, null, notificationSetting,Util.getLanguageCode(this)).enqueue(new Callback<AuthEntity>() {
            @Override
            public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
                if (isFinishing())
                    return;

                DatabaseHelper databaseHelper = new DatabaseHelper(ConfigurationsActivity.this);
                Cursor cursor = null;
                try {
                    // Any status other than 200 or 401 is logged as a network-failure event whose
                    // name contains the code, for example "network_failure_500_account/edit".
                    if (response.code() != 200 && response.code() != 401) {
                        eventLogs(ConfigurationsActivity.this, "network_failure_" + response.code() + "_account/edit");
                    }

                    hideProgressDialog();

                    // With a body, the returned AuthEntity replaces the stored authentication, and
                    // its Gson JSON is cached in the database under the "user" service: inserted
                    // when no row exists, otherwise updated, with the current timestamp.
                    if (response.body() != null) {
                        Configurations.saveAuthentication(getContext(), response.body());

                        Gson gson = new Gson();
                        String user = gson.toJson(response.body());

                        cursor = databaseHelper.getServiceDataForService("user");

                        if (cursor.getCount() <= 0) {
                            if (databaseHelper.insertServiceData("user", user, Util.getCurrentTimestamp())) {
                                Log.e("", "USER SERVICE INSERTED SUCCESSFULLY.");
                            } else {
                                Log.e("", "ERROR IN INSERTING USER SERVICE.");
                            }
                        } else {
                            if (databaseHelper.updateService("user", user, Util.getCurrentTimestamp())) {
                                Log.e("", "USER SERVICE UPDATED SUCCESSFULLY.");
                            } else {
                                Log.e("", "ERROR IN UPDATING USER SERVICE.");
                            }
                        }
                    } else {
                        // Without a body, the change made in onClick is reversed, so the saved
                        // flag and the icon go back to the state they had before the tap.
                        isNotificationReceiveOn = !isNotificationReceiveOn;
                        Configurations.saveConfiguration(ConfigurationsActivity.this, "is_notification_on", isNotificationReceiveOn);

                        setChecked(isNotificationReceiveOn, ivNotification);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // The cursor and the database helper are closed in finally, so they are
                    // released even if caching throws.
                    if(cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }

                    databaseHelper.close();
                }
            }

            @Override
            public void onFailure(Call<AuthEntity> call, Throwable t) {
                if (isFinishing())
                    return;

                try {
                    eventLogs(ConfigurationsActivity.this, "network_failure_account/edit");
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A timeout shows a styled toast, and any other failure shows a generic error
                // toast. In both cases the notification toggle stays as it was flipped in onClick.
                if (t instanceof SocketTimeoutException) {
                    DesignerToast.Custom(ConfigurationsActivity.this, getString(R.string.txt_server_down),
                            Gravity.BOTTOM, Toast.LENGTH_SHORT, R.drawable.darkbackground, 20, "#FFFFFF",
                            R.drawable.black_rentrar_round_drawable, 200, 150);
                } else {
                    showToast(getString(R.string.error_save_user_data));
                }
            }
        });
    }

    private void checkAndConfigureGoogleFit() {
        // There are three outcomes: with location permission and OAuth access, Google Fit is
        // enabled now. With location only, OAuth is requested and finished in onActivityResult.
        // Without location, permission is requested and the setup continues in
        // onRequestPermissionsResult.
        if (hasRuntimePermissions()) {
            if (hasOAuthPermission()) {
                setGoogleFitEnabled();
            } else {
                requestOAuthPermission();
            }
        } else {
            askLocationPermission();
        }
    }

    /**
     * This is the one place that turns Google Fit on; it is reached from the direct check, the
     * OAuth result and the permission result.
     */
    private void setGoogleFitEnabled() {
        isGoogleFitEnabled = true;
        Configurations.saveConfiguration(ConfigurationsActivity.this, "is_google_fit", isGoogleFitEnabled);
        setChecked(isGoogleFitEnabled, ivGoogleFit);
    }

    @Override
    public void askLocationPermission() {
        // Only fine location is requested, and the request code lets onRequestPermissionsResult
        // pick this request out.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void requestOAuthPermission() {
        // The fitness options come from the base activity and are requested for the last signed-in
        // account; the outcome comes back in onActivityResult under REQUEST_OAUTH_REQUEST_CODE.
        FitnessOptions fitnessOptions = getFitnessSignInOptions();

        GoogleSignIn.requestPermissions(
                this,
                REQUEST_OAUTH_REQUEST_CODE,
                GoogleSignIn.getLastSignedInAccount(this),
                fitnessOptions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        Log.i("", "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            try {
                // One permission was requested, so only the first result is checked. An empty
                // array (an interrupted request) or a denial leaves Google Fit off with no
                // message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    if (hasOAuthPermission()) {
                        setGoogleFitEnabled();
                    } else {
                        requestOAuthPermission();
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void userEditAdsStatus(String adsStatus) {
        // When offline, the method returns with no progress dialog and no change, so the ads
        // toggle simply does not react.
        if (!Util.isOnline(getActivity())) {
            return;
        }

        showProgressDialog();
        UserService userService = getService(UserService.class);
        userService.userEditAdsStatus(adsStatus).enqueue(new Callback<AuthEntity>() {
            @Override
            public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
                try {
                    if (response.code() != 200 && response.code() != 401) {
                        eventLogs(ConfigurationsActivity.this, "network_failure_" + response.code() + "_account/edit");
                    }

                    // The progress dialog is hidden before the status check, so it is also
                    // dismissed when the response is unsuccessful or has no body, in which case
                    // nothing else changes.
                    hideProgressDialog();

                    if (!response.isSuccessful() || response.body() == null)
                        return;

                    // The icon and flag follow the state that was requested, not the body's
                    // ads_status. The stored authentication then takes the ads status and both ads
                    // message fields from the body, so the next onCreate sees the server's values.
                    if (adsStatus.equalsIgnoreCase("on")) {
                        eventLogs(ConfigurationsActivity.this, "ads_activated");
                        setChecked(true, ivAds);
                        isAdsStatus = true;
                    } else {
                        eventLogs(ConfigurationsActivity.this, "ads_deactivated");
                        setChecked(false, ivAds);
                        isAdsStatus = false;
                    }

                    AuthEntity data = Configurations.getAuthentication(ConfigurationsActivity.this);

                    data.setAds_status(response.body().getAds_status());
                    data.setAds_message(response.body().ads_message);
                    data.setAds_message_text(response.body().getAds_message_text());

                    Configurations.saveAuthentication(ConfigurationsActivity.this, data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AuthEntity> call, Throwable t) {
                // A failed call only logs an event and hides the progress dialog; isAdsStatus and
                // the icon keep their previous state.
                eventLogs(ConfigurationsActivity.this, "network_failure_account/edit");
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started with "show_menu" set, and this
        // activity finishes so it is not left on the back stack.
        super.onBackPressed();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_menu", true);
        startActivity(intent);
        finish();
    }
}
