package br.com.torlerel.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import org.koin.java.KoinJavaComponent;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import br.com.torlerel.R;
import br.com.torlerel.TorlerelApplication;
import br.com.torlerel.entity.Instructor;
import br.com.torlerel.app_common.presentation.bottomSheet.CommonInterfaceHelper;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.VoiceOptions;
import br.com.torlerel.activity.BuySuccessActivity;
import br.com.torlerel.google_billing.BillingFacade;
import br.com.torlerel.helper.interfaces.OnValidateEditText;
import br.com.torlerel.service.InstructorsService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The base of the app's own screens: the toolbar of the screen's layout (title tvTitle, icons
 * ivLeftIcon/ivRightIcon in their touch areas llLeftIcon/llRightIcon), the server services, the
 * progress dialog, analytics events and the dialogs the players and settings share.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    private static final int REQUEST_LOCATION_PERMISSION = 143;
    private static final int REQUEST_OAUTH_REQUEST_CODE = 144;
    /** When the current practice started and ended, for the health-app session. */
    protected long meditationStartTimeMills;
    protected long meditationEndTimeMills;

    private View rootView;
    private Dialog progressDialog;
    private Typeface fontAsapBold;
    private Typeface fontAsapSemiBold;

    /** What the player notification asks of the player that is bound to it. */
    public interface ServiceCallbacks {
        void stopAudio();

        void playPauseAudio();

        void seekAduio();

        /** Only players that can skip forward act on it. */
        default void seekAduioForward() {
        }
    }

    public interface OnTimeSelecedListener {
        void OnTimeSelected(String value);
    }

    /** The outcome of the Google sign-in the Drive backup needs. */
    public interface OnDriveReady {
        void onDriveSettingReady();

        void onNoGoogleLoginFound();
    }

    /** Inflates the layout as the activity's content and keeps its root for {@link #getRootView}. */
    public void setContentView(Activity activity, int layoutResId) {
        rootView = LayoutInflater.from(activity).inflate(layoutResId, null);
        activity.setContentView(rootView);
    }

    /** The root of the layout set with {@link #setContentView(Activity, int)}, else the content view. */
    public View getRootView() {
        return rootView != null ? rootView : findViewById(android.R.id.content);
    }

    public BaseActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** Logs an analytics event (a screen view such as "sc_share" or an error such as "network_failure_500_x"). */
    public void eventLogs(Context context, String event) {
        TorlerelApplication.getAnalytics(context).logEvent(event, null);
    }

    public <T> T getService(Class<T> serviceClass) {
        return getService(serviceClass, false);
    }

    /** A Retrofit service that sends the saved account's token; with cache, answers may come from the HTTP cache. */
    public <T> T getService(Class<T> serviceClass, boolean cache) {
        return ((TorlerelApplication) getApplication()).getService(serviceClass, cache);
    }

    public <T> T getServiceWithoutAuthorization(Context context, Class<T> serviceClass, boolean cache) {
        return ((TorlerelApplication) context.getApplicationContext()).getServiceWithoutAuthorization(serviceClass, cache);
    }

    // ---- toolbar ----

    public void setTitle(View root, String title) {
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        if (tvTitle != null) tvTitle.setText(title);
    }

    /** Sets the title and paints the status bar with the colour resource; 0 or less leaves the bar. */
    public void setTitle(View root, String title, int colorResId) {
        setTitle(root, title);
        if (colorResId > 0) setStatusbarColor(colorResId);
    }

    /** Sets the title and paints the status bar with a colour such as "#RRGGBB"; null leaves the bar. */
    public void setTitle(View root, String title, String hexColor) {
        setTitle(root, title);
        if (hexColor != null) getWindow().setStatusBarColor(Color.parseColor(hexColor));
    }

    public void setIconLeft(View root, int iconResId, View.OnClickListener listener) {
        setIcon(root, R.id.ivLeftIcon, R.id.llLeftIcon, iconResId, listener);
    }

    public void setIconRight(View root, int iconResId, View.OnClickListener listener) {
        setIcon(root, R.id.ivRightIcon, R.id.llRightIcon, iconResId, listener);
    }

    /** Shows the icon and makes its touch area (or, without one, the icon) run the listener. */
    static void setIcon(View root, int iconId, int areaId, int iconResId, View.OnClickListener listener) {
        ImageView icon = root.findViewById(iconId);
        View area = root.findViewById(areaId);
        if (icon != null) {
            icon.setImageResource(iconResId);
            icon.setVisibility(View.VISIBLE);
        }
        View clickable = area != null ? area : icon;
        if (clickable != null) {
            clickable.setVisibility(View.VISIBLE);
            clickable.setOnClickListener(listener);
        }
    }

    public void setStatusbarColor(int colorResId) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorResId));
    }

    // ---- progress, messages, fonts ----

    /** A modal spinner over the screen until {@link #hideProgressDialog}; repeated calls show one. */
    public void showProgressDialog() {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    public Typeface getFontAsapBold() {
        if (fontAsapBold == null) fontAsapBold = assetFont("fonts/asap-bold.ttf", Typeface.BOLD);
        return fontAsapBold;
    }

    public Typeface getFontAsapSemiBold() {
        if (fontAsapSemiBold == null) fontAsapSemiBold = assetFont("fonts/asap-semibold.ttf", Typeface.BOLD);
        return fontAsapSemiBold;
    }

    /** The Asap font from the app's assets; the system font in that style where the file is absent. */
    private Typeface assetFont(String path, int style) {
        try {
            return Typeface.createFromAsset(getAssets(), path);
        } catch (RuntimeException e) {
            return Typeface.create(Typeface.DEFAULT, style);
        }
    }

    /** Shows the check icon beside the field while its text passes the validation. */
    public void validateEditText(EditText editText, ImageView checkIcon, OnValidateEditText validation) {
        checkIcon.setVisibility(validation.validation() ? View.VISIBLE : View.INVISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIcon.setVisibility(validation.validation() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /** Logs the screen's density, for reports about layouts on particular devices. */
    public void checkDpi() {
        Log.d(TAG, "densityDpi " + getResources().getDisplayMetrics().densityDpi
                + ", density " + getResources().getDisplayMetrics().density);
    }

    /** Shows the app in the language with this code ("pt", "es", "en") from now on. */
    public void setLanguage(String languageCode) {
        if (languageCode == null || languageCode.isEmpty()) return;
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        for (Context context : new Context[]{this, getApplicationContext()}) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }

    // ---- purchase ----

    /**
     * Opens the checkout, the way the shared premium sheet (app_common BottomSheetDialog) does:
     * through the CommonInterfaceHelper that Koin provides. The players pass 0.
     */
    public void gotoPurchaseScreen(int source) {
        CommonInterfaceHelper helper = KoinJavaComponent.get(CommonInterfaceHelper.class);
        helper.getGoToCheckout().invoke(this);
    }

    // ---- practice sessions ----

    /** The health-app session needs the location permission. */
    public boolean hasRuntimePermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void askLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    /** Takes the player notification away and stops its service. */
    public void destroyService() {
        startService(new Intent(this, br.com.torlerel.util.PlayerNotificationService.class)
                .setAction("com.br.torlerel.action.stopforeground"));
    }

    /** The Google Fit access the practice sessions need: writing activity periods. */
    public FitnessOptions getFitnessSignInOptions() {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
                .build();
    }

    /** Whether the signed-in Google account has granted that access. */
    public boolean hasOAuthPermission() {
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), getFitnessSignInOptions());
    }

    /** Asks the Google account for that access. */
    public void requestOAuthPermission() {
        GoogleSignIn.requestPermissions(this, REQUEST_OAUTH_REQUEST_CODE,
                GoogleSignIn.getLastSignedInAccount(this), getFitnessSignInOptions());
    }

    /**
     * Records the practice that ran from meditationStartTimeMills to meditationEndTimeMills as a
     * meditation session in Google Fit. Nothing is sent without the access or without a complete
     * period; every outcome is logged.
     */
    public void insertAndVerifySessionWrapper() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (!GoogleSignIn.hasPermissions(account, getFitnessSignInOptions())) {
            Log.w(TAG, "Google Fit access not granted: the session is not recorded");
            return;
        }
        if (meditationStartTimeMills <= 0 || meditationEndTimeMills < meditationStartTimeMills) {
            Log.w(TAG, "No complete practice period: the session is not recorded");
            return;
        }
        Session session = new Session.Builder()
                .setName(getString(R.string.app_name))
                .setIdentifier(getPackageName() + "." + meditationStartTimeMills)
                .setDescription(getString(R.string.meditation))
                .setActivity(FitnessActivities.MEDITATION)
                .setStartTime(meditationStartTimeMills, TimeUnit.MILLISECONDS)
                .setEndTime(meditationEndTimeMills, TimeUnit.MILLISECONDS)
                .build();
        SessionInsertRequest request = new SessionInsertRequest.Builder().setSession(session).build();
        Fitness.getSessionsClient(this, account).insertSession(request)
                .addOnSuccessListener(unused -> Log.i(TAG, "Session recorded in Google Fit"))
                .addOnFailureListener(e -> Log.w(TAG, "Session not recorded in Google Fit: " + e.getMessage()));
    }

    /**
     * How far the program with this web slug has been listened to, 0 to 100: the mean progress of
     * all its practices (its own and its steps'). The program comes from the cached catalogue, or
     * else is the one last opened from the Flutter home; 0 when neither has it.
     */
    public double calculateProgress(String webSlug) {
        br.com.torlerel.entity.PracticeEntity program = Util.getPracticeFromDatabaseOne(this, webSlug);
        br.com.torlerel.entity.PracticeEntity opened = br.com.torlerel.flutter.strategies.ShowProgramStrategy.Companion.getPracticeEntity();
        if (program == null && opened != null && webSlug != null && webSlug.equalsIgnoreCase(opened.getWeb_slug())) {
            program = opened;
        }
        if (program == null) return 0;
        List<PracticeDetailEntity> practices = new ArrayList<>();
        if (program.getPractices() != null) practices.addAll(program.getPractices());
        if (program.getSubCategories() != null) {
            for (br.com.torlerel.entity.SubCategoryEntity step : program.getSubCategories()) {
                if (step.getPractices() != null) practices.addAll(step.getPractices());
            }
        }
        if (practices.isEmpty()) return 0;
        double total = 0;
        for (PracticeDetailEntity practice : practices) total += Math.min(100, practice.getProgress());
        return total / practices.size();
    }

    // ---- dialogs ----

    /**
     * Lets the user pick one of the practice's voices, then runs onSelected (the player reloads its
     * audio, or the practice opens); with no voices to pick it runs onSelected at once. The choice
     * is kept as the voice's gender under the key its player reads, "voice_player_screen5" for the
     * fundamentals player (screen 5) and "voice_player_screen1" for the others, and
     * "save_voice_screen" + screen marks that the choice was made there.
     */
    public void showVoiceSelectionPopup(Runnable onSelected, PracticeDetailEntity practice, int screen) {
        if (isFinishing()) return;
        List<VoiceOptions> options = practice == null ? null : practice.getVoice_options();
        if (options == null || options.isEmpty()) {
            onSelected.run();
            return;
        }
        String key = "voice_player_screen" + (screen == 5 ? 5 : 1);
        String saved = Util.getStringFromUserDefaults(this, key);
        String[] names = new String[options.size()];
        int checked = -1;
        for (int i = 0; i < options.size(); i++) {
            VoiceOptions option = options.get(i);
            names[i] = option.getName() != null ? option.getName() : option.getGender();
            if (option.getGender() != null && option.getGender().equalsIgnoreCase(saved)) checked = i;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_voice)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    Util.saveStringToUserDefaults(this, key, options.get(which).getGender());
                    Util.saveBooleanToUserDefaults(this, "save_voice_screen" + screen, true);
                    dialog.dismiss();
                    onSelected.run();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }


    /**
     * A full-screen description of a practice or option. colorType picks the header colour (1
     * pink, 2 blue, 3 yellow, 4 green); author, the practice's instructor id, adds the
     * instructor's name when the instructor list is cached; an author given as a name is shown as it is.
     */
    public void showInfoDialog(Context context, String title, String description, int colorType, Object author) {
        showInfo(context, title, description, colorType, author, true, null);
    }

    /** {@link #showInfoDialog} that leaves the status bar in sight; onDismiss may be null. */
    public void showInfoDialogActionBar(Context context, String title, String description, int colorType, Integer author,
                                        DialogInterface.OnDismissListener onDismiss) {
        showInfo(context, title, description, colorType, author, false, onDismiss);
    }

    private void showInfo(Context context, String title, String description, int colorType, Object author,
                          boolean fullScreen, DialogInterface.OnDismissListener onDismiss) {
        if (context == null || isFinishing()) return;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (fullScreen) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.setContentView(R.layout.info_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));

        int colorResId = colorType == 1 ? R.color.colorPrimary : colorType == 2 ? R.color.blueTorlerel5
                : colorType == 3 ? R.color.yellowTorlerel : colorType == 4 ? R.color.greenTorlerel : 0;
        if (colorResId != 0) {
            int color = ContextCompat.getColor(context, colorResId);
            dialog.findViewById(R.id.Mainll).setBackgroundColor(color);
            dialog.findViewById(R.id.viewBottom).setBackgroundColor(color);
        }
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDesc)).setText(description);
        TextView tvAuthor = dialog.findViewById(R.id.tvAuthor);
        String authorName = author instanceof String ? (String) author
                : author instanceof Integer && (Integer) author != 0 ? instructorName(context, (Integer) author) : null;
        tvAuthor.setText(authorName);
        tvAuthor.setVisibility(authorName == null ? View.GONE : View.VISIBLE);
        LinearLayout llClose = dialog.findViewById(R.id.llClose);
        llClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    /** The name of the instructor with this id in the cached instructor list, or null. */
    private static String instructorName(Context context, int id) {
        String instructors = Util.getStringFromUserDefaults(context, "get_instructors");
        if (instructors == null || instructors.isEmpty()) return null;
        try {
            JsonArray array = JsonParser.parseString(instructors).getAsJsonArray();
            for (JsonElement element : array) {
                JsonObject instructor = element.getAsJsonObject();
                if (instructor.has("id") && instructor.get("id").getAsInt() == id && instructor.has("name")) {
                    return instructor.get("name").getAsString();
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Unreadable instructor list", e);
        }
        return null;
    }

    /**
     * Fills a practice's instructor row (photo, name, short description ending in a coloured
     * "read more") with the instructor authorId of the server's list, and caches that list under
     * "get_instructors" for the screens that read it. The sleep type 9 colours "read more" white.
     * With showWhenFound the row is made visible once the instructor is found; an unknown id or a
     * failed request leaves the row as it is.
     */
    public void getInstructorsDetail(Activity activity, AvatarUser avatar, TextView desc, int authorId, TextView name,
                                     boolean showWhenFound, View container, int type) {
        getService(InstructorsService.class, false).instructors().enqueue(new Callback<ArrayList<Instructor>>() {
            @Override
            public void onResponse(Call<ArrayList<Instructor>> call, Response<ArrayList<Instructor>> response) {
                ArrayList<Instructor> instructors = response.body();
                if (!response.isSuccessful() || instructors == null || instructors.isEmpty()) return;
                Util.saveStringToUserDefaults(activity, "get_instructors", new Gson().toJson(instructors));
                if (activity.isFinishing() || activity.isDestroyed()) return;
                for (Instructor instructor : instructors) {
                    if (instructor.getId() != authorId) continue;
                    name.setText(instructor.getName());
                    Glide.with(activity).load(instructor.getAvatar_photo()).into(avatar);
                    String more = activity.getString(R.string.ler_mais);
                    String text = instructor.getShort_description() + " " + more;
                    Spannable spannable = new SpannableString(text);
                    int start = text.lastIndexOf(more);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(type == 9 ? "#FFFFFF" : "#D88AA1")),
                            start, start + more.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    desc.setText(spannable);
                    if (showWhenFound) container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Instructor>> call, Throwable t) {
                Log.e(TAG, "Instructors not loaded", t);
            }
        });
    }

    /** The same as {@link #getInstructorsDetail}, by the name the older info screen calls. */
    public void getinstructorsDetail(Activity activity, AvatarUser avatar, TextView desc, int authorId, TextView name,
                                     boolean showWhenFound, View container, int type) {
        getInstructorsDetail(activity, avatar, desc, authorId, name, showWhenFound, container, type);
    }

    /**
     * Tells that the audio stream broke off, as it does when the system saves battery with the
     * screen off, and offers to keep the screen on: yes taps the player's screen-on switch.
     */
    public void showConnectionLostPopup(ImageView screenOnSwitch) {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setMessage(R.string.connection_lost_keep_screen_on)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> screenOnSwitch.performClick())
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * A minutes chooser opened on the minutes of time ("mm:ss"); OK reports the choice as
     * "minutes:00" (an entry already written "mm:ss" as it is).
     */
    public void showSelectTimerDurationMinutePopup(String title, String time, String[] minutes, OnTimeSelecedListener listener) {
        if (isFinishing()) return;
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(0);
        picker.setMaxValue(minutes.length - 1);
        picker.setDisplayedValues(minutes);
        picker.setWrapSelectorWheel(false);
        String current = time == null ? "" : time;
        int position = Arrays.asList(minutes).indexOf(current);
        if (position < 0) position = Arrays.asList(minutes).indexOf(current.split(":")[0]);
        if (position >= 0) picker.setValue(position);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String value = minutes[picker.getValue()];
                    listener.OnTimeSelected(value.contains(":") ? value : value + ":00");
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // ---- purchases ----

    /**
     * Has the server check a store purchase of the legacy checkouts (the plan's id, the store's order
     * and token). A confirmed subscription makes the account premium and shows the purchase success;
     * anything else, the error message.
     */
    public void getSubscriptionDetailsFromGoogle(Activity activity, String subscriptionId, String orderId, String token) {
        showProgressDialog();
        BillingFacade.INSTANCE.confirmPurchase(null, token, orderId, subscriptionId, subscriber -> {
            hideProgressDialog();
            if (subscriber) {
                Configurations.saveSubscription(activity, true);
                activity.startActivity(new Intent(activity, BuySuccessActivity.class));
                activity.finish();
            } else {
                showToast(R.string.txt_erro_generico);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
