/*
 * Shows the detail screen of one practice program, with three tabs for description, reminder and
 * program reset, coloured with the program's hex colour. The practice arrives as JSON in the
 * intent, or, when the intent has no extras, from static state on ShowInfoFlutterStrategy.
 * setRemember chooses user-defaults keys from the web slug: a weekday-list key (programDay,
 * suffixed with "_" and the slug for universal programs) and a time key (timeProgram, or
 * "universal_week_day_" plus the slug). onResume re-reads the weekday list, and onDestroy saves
 * the chosen time and reschedules alarms. The reminder timer's alpha is the on/off flag that
 * enable, disable and onDestroy share.
 */
package br.com.torlerel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import br.com.torlerel.R;
import br.com.torlerel.app_navigation.AppNavigation;
import br.com.torlerel.app_navigation.AppNavigationDataModel;
import br.com.torlerel.entity.Instructor;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.WeekdayEntity;
import br.com.torlerel.flutter.activities.InstructorFlutterActivity;
import br.com.torlerel.flutter.activities.InstructorFlutterChannel;
import br.com.torlerel.flutter.base.BaseFlutterActivity;
import br.com.torlerel.flutter.channels.MeditateFlutterChannel;
import br.com.torlerel.flutter.strategies.ShowInfoFlutterStrategy;
import br.com.torlerel.helper.Alarm;
import br.com.torlerel.helper.AvatarUser;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.PracticeService;
import br.com.torlerel.util.Constants;
import br.com.torlerel.util.CustomAppBarLayout;
import br.com.torlerel.view.AlertView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every click listener set in bindViews is this activity, so onClick dispatches all taps by view
 * id.
 */
public class NewInfoActivity extends BaseActivity implements View.OnClickListener {

    public static String TAG = "br.com.torlerel.activity.NewInfoActivity";
    /**
     * Copied from the practice in onCreate. It picks the reminder keys in setRemember, the default
     * day list in setDefaultDayList, and the sleep styling and hidden author panel for "sono".
     */
    private String webSlug;
    /**
     * When the practice has no hex, this stays null and setColorViews leaves the layout colours as
     * inflated.
     */
    private String hexColor = null;
    /**
     * Set to true only by the default branch of setRemember, for any slug not listed there. From
     * then on, every key is built per slug.
     */
    boolean isUniversal = false;

    private ConstraintLayout infoMainConstraintLayout;
    private CoordinatorLayout infoCoordinatorLayout;

    private MaterialButton infoDescriptionButton;
    private MaterialButton infoReminderButton;
    private MaterialButton infoSettingsnButton;

    private ConstraintLayout infoDetailDescriptionItem;
    public TextView infoDetailDescriptionTitleText;
    public TextView infoDetailDescriptionBodyText;

    private ConstraintLayout infoDetailAuthorDescriptionConstraintLayout;
    public AvatarUser infoDetailAuthorAvatar;
    public TextView infoDetailAuthorNameText;
    public TextView infoDetailAuthorDescriptionText;

    private ConstraintLayout infoDetailReminderItem;
    private MaterialButton infoDetailReminderOnButton;
    private MaterialButton infoDetailReminderOffButton;

    private ConstraintLayout infoDetailReminderTimer;
    private WheelPicker wheelPickerHour;
    private WheelPicker wheelPickerMinutes;

    private TextView infoDetailReminderWeekDaysText;

    private ConstraintLayout infoDetailResetProgramItem;

    private AppNavigation navigation;

    private MaterialButton infoDetailResetProgramResetButton;
    public TextView infoDetailResetProgramTitleText;

    public CustomAppBarLayout infoCustomAppBarLayout;
    private NestedScrollView infoNestedScrollView;
    public View viewBottom;
    public LinearLayout llRightIcon;
    public LinearLayout llLefticon;
    public ImageView ivLeftIcon;
    public ImageView ivRightIcon;
    public TextView tvTitle;

    /**
     * Weekday-list key for the listed programs. For universal programs it is only a prefix, joined
     * with "_" and the slug. That gives the same key in setRemember, onResume and
     * setDefaultDayList.
     */
    String programDay = "";
    /**
     * Key holding the reminder time as "hour:minute". With a weekday id appended it also names
     * each day's alarm, so "sono_week_day_" and day id 3 give "sono_week_day_3".
     */
    String timeProgram = "";
    /**
     * Raw JSON of the weekday list, as last read in onResume.
     */
    String weekDay = "";

    /**
     * Filled only in onResume and null before it. disable() and onDestroy walk this list to clear
     * and schedule alarms.
     */
    public ArrayList<WeekdayEntity> weekdayEntities;

    public Instructor instructor;
    public ArrayList<Instructor> instructorArrayList;
    /**
     * Instructor id, where 0 means no author panel. It comes from the Flutter strategy when the
     * intent has no extras, and an "author_id" extra overrides it.
     */
    private int author;
    private PracticeEntity practiceEntity;


    /**
     * onDestroy compares the timer's alpha with alpha100 to decide whether the reminder is on.
     * enable() sets the same literal 1.0f, so the equality holds exactly.
     */
    private final float alpha100;
    private final float alpha40;

    /**
     * Practice id sent to the reset endpoint. 0 makes categoryReset return without a request.
     */
    public int parentId = 0;

    /**
     * AppNavigation is resolved from Koin here, at construction, before onCreate runs.
     */
    public NewInfoActivity() {
        navigation = KoinJavaComponent.<AppNavigation>inject(AppNavigation.class).getValue();
        instructorArrayList = new ArrayList<>();
        instructor = null;
        author = 0;
        parentId = 0;
        alpha100 = 1.0f;
        alpha40 = 0.4f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NewInfoActivity.this, R.layout.activity_info);
        // Views must be bound before any of the set* calls below, because they all write to these
        // fields.
        bindViews();
        // The practice is read from JSON stored under the key PracticeEntity.class.toString(),
        // which NewDaySelectionActivity is also given in onClick. When the intent has extras but
        // no such key, practiceEntity stays null.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra(PracticeEntity.class.toString())) {
                Gson gson = new Gson();
                String jsonText = getIntent().getStringExtra(PracticeEntity.class.toString());
                practiceEntity = gson.fromJson(jsonText, PracticeEntity.class);
            }
        } else {
            practiceEntity = ShowInfoFlutterStrategy.Companion.getPracticeEntity();
            author = ShowInfoFlutterStrategy.Companion.getAuthor();
        }
        if (practiceEntity == null) {
            finish();
        }
        if (practiceEntity.getWeb_slug() == null) {
            finish();
        } else {
            webSlug = practiceEntity.getWeb_slug();
        }
        hexColor = practiceEntity.getHex();
        // An explicit "author_id" extra wins over the author taken from the Flutter strategy.
        if (getIntent().hasExtra("author_id")) {
            author = getIntent().getExtras().getInt("author_id");
        }
        parentId = practiceEntity.getId();
        // The order matters. setRemember sets programDay, timeProgram and isUniversal, and
        // setDefaultDayList then reads them to find the stored day list.
        setColorViews();
        setViews();
        setInstructor();
        setRemember();
        setDefaultDayList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Same key that setRemember and setDefaultDayList write. Reading it on every resume picks
        // up selections made in NewDaySelectionActivity when the user returns.
        String keyCat = isUniversal ? Constants.UniversalReminderWeekDays +
                "_" +
                practiceEntity.getWeb_slug() :
                programDay;
        weekDay = Util.getStringFromUserDefaults(NewInfoActivity.this, keyCat);
        // A missing or empty list leaves weekdayEntities as it was, and setSelectedDays then shows
        // the previous or empty selection.
        if (weekDay != null && !weekDay.isEmpty()) {
            Type type = new TypeToken<ArrayList<WeekdayEntity>>() {
            }.getType();
            Gson gson = new Gson();
            weekdayEntities = gson.fromJson(weekDay, type);
        }
        setSelectedDays();
    }

    /**
     * Binds every view and registers the click handlers. The description panel starts visible and
     * its tab button starts white, which matches the selected style from updateButtonColor.
     */
    private void bindViews() {
        infoMainConstraintLayout = (ConstraintLayout) findViewById(R.id.infoMainConstraintLayout);
        llRightIcon = (LinearLayout) findViewById(R.id.llRightIcon);
        llRightIcon.setOnClickListener(this);
        infoCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.infoCoordinatorLayout);
        infoDescriptionButton = (MaterialButton) findViewById(R.id.infoDescriptionButton);
        infoDescriptionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        infoDescriptionButton.setOnClickListener(this);
        infoReminderButton = (MaterialButton) findViewById(R.id.infoReminderButton);
        infoReminderButton.setOnClickListener(this);
        infoSettingsnButton = (MaterialButton) findViewById(R.id.infoSettingsnButton);
        infoSettingsnButton.setOnClickListener(this);

        infoDetailDescriptionItem = (ConstraintLayout) findViewById(R.id.infoDetailDescriptionItem);
        infoDetailDescriptionItem.setVisibility(View.VISIBLE);
        infoDetailDescriptionTitleText = (TextView) findViewById(R.id.infoDetailDescriptionTitleText);
        infoDetailDescriptionBodyText = (TextView) findViewById(R.id.infoDetailDescriptionBodyText);
        infoDetailAuthorDescriptionConstraintLayout = (ConstraintLayout) findViewById(R.id.infoDetailAuthorDescriptionConstraintLayout);
        infoDetailAuthorAvatar = (AvatarUser) findViewById(R.id.infoDetailAuthorAvatar);
        infoDetailAuthorNameText = (TextView) findViewById(R.id.infoDetailAuthorNameText);
        infoDetailAuthorDescriptionText = (TextView) findViewById(R.id.infoDetailAuthorDescriptionText);
        llLefticon = (LinearLayout) findViewById(R.id.llLeftIcon);
        llLefticon.setOnClickListener(this);
        ivLeftIcon = (ImageView) findViewById(R.id.ivLeftIcon);
        ivLeftIcon.setImageResource(R.drawable.back);
        ivRightIcon = (ImageView) findViewById(R.id.ivRightIcon);
        ivRightIcon.setImageResource(R.drawable.ic_collapse);
        tvTitle = (TextView) findViewById(R.id.tvTitle);


        infoDetailReminderItem = (ConstraintLayout) findViewById(R.id.infoDetailReminderItem);
        infoDetailResetProgramItem = (ConstraintLayout) findViewById(R.id.infoDetailResetProgramItem);
        infoNestedScrollView = (NestedScrollView) findViewById(R.id.infoNestedScrollView);
        infoCustomAppBarLayout = (CustomAppBarLayout) findViewById(R.id.infoCustomAppBarLayout);
        viewBottom = findViewById(R.id.viewBottom);
        infoDetailResetProgramResetButton = (MaterialButton) findViewById(R.id.infoDetailResetProgramResetButton);
        infoDetailResetProgramResetButton.setOnClickListener(this);
        infoDetailResetProgramTitleText = (TextView) findViewById(R.id.infoDetailResetProgramTitleText);
        infoDetailReminderOnButton = (MaterialButton) findViewById(R.id.infoDetailReminderOnButton);
        infoDetailReminderOnButton.setOnClickListener(this);
        infoDetailReminderOffButton = (MaterialButton) findViewById(R.id.infoDetailReminderOffButton);
        infoDetailReminderOffButton.setOnClickListener(this);
        infoDetailReminderTimer = (ConstraintLayout) findViewById(R.id.infoDetailReminderTimer);
        wheelPickerHour = (WheelPicker) findViewById(R.id.wheelPickerHour);
        wheelPickerMinutes = (WheelPicker) findViewById(R.id.wheelPickerMinutes);
        infoDetailReminderWeekDaysText = (TextView) findViewById(R.id.infoDetailReminderWeekDaysText);
        ConstraintLayout infoDetailReminderWeekConstraintLayout = (ConstraintLayout) findViewById(R.id.infoDetailReminderWeekConstraintLayout);
        infoDetailReminderWeekConstraintLayout.setOnClickListener(this);

        // The app bar and the right expand/collapse icon are forced visible whatever the layout
        // declares.
        infoCustomAppBarLayout.setVisibility(View.VISIBLE);
        llRightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Each tab button styles itself as selected, hides all three panels, shows its own panel
        // and toggles the app bar. The reminder tab shows no panel here; it hands off to the
        // reminders feature and closes this screen.
        switch (view.getId()) {
            case R.id.infoDescriptionButton:
                updateButtonColor(infoDescriptionButton, infoReminderButton, infoSettingsnButton);
                hideViews();
                infoDetailDescriptionItem.setVisibility(View.VISIBLE);
                expandCollapse();
                break;
            case R.id.infoReminderButton:
                updateButtonColor(infoReminderButton, infoDescriptionButton, infoSettingsnButton);
                hideViews();
                expandCollapse();
                startRemindersModule();
                break;
            case R.id.infoSettingsnButton:
                updateButtonColor(infoSettingsnButton, infoDescriptionButton, infoReminderButton);
                hideViews();
                infoDetailResetProgramItem.setVisibility(View.VISIBLE);
                expandCollapse();
                break;
            case R.id.infoDetailReminderOnButton:
                clickOn();
                break;
            case R.id.infoDetailReminderOffButton:
                clickOff();
                break;
            case R.id.infoDetailReminderWeekConstraintLayout:
                // Opens the day picker with the practice JSON under the key onCreate reads, plus
                // programDay and isUniversal, so the picker writes to the same user-defaults key
                // that onResume reads back.
                Intent intent = new Intent(NewInfoActivity.this, NewDaySelectionActivity.class);
                intent.putExtra(PracticeEntity.class.toString(), new Gson().toJson(practiceEntity));
                intent.putExtra("programDay", programDay);
                intent.putExtra("isUniversal", isUniversal);
                startActivity(intent);
                break;
            case R.id.infoDetailResetProgramResetButton:
                confirmFinish();
                break;
            case R.id.llLeftIcon:
                // The back icon returns RESULT_OK, the same as the system back button in
                // onBackPressed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.llRightIcon:
                expandCollapse();
                break;
        }
    }

    /**
     * Opens the reminders feature by class name through AppNavigation, passing name, colour,
     * language, id and slug in the bundle. finish() closes this screen, so onDestroy still runs
     * its reminder save afterwards.
     */
    private void startRemindersModule() {
        Bundle bundle = new Bundle();
        bundle.putString("programName", practiceEntity.name);
        bundle.putString("hexColor", practiceEntity.getHex());
        bundle.putString("app_language", Configurations.getStringConfiguration(getContext(), "app_language"));
        bundle.putInt("programId", practiceEntity.getId());
        bundle.putString("web_slug", practiceEntity.getWeb_slug());
        navigation.navigateToDestinationFeature(
                new AppNavigationDataModel(
                        "br.com.torlerel.feature_reminders.RemindersActivity",
                        NewInfoActivity.this,
                        bundle)
        );
        finish();
    }

    private void setRemember() {
        // Maps each known slug to its fixed weekday key and time-key prefix. Any other slug falls
        // to the universal keys and marks the screen as universal.
        switch (webSlug) {
            case "sono":
                programDay = Constants.SonoReminderWeekDays;
                timeProgram = "sono_week_day_";
                break;
            case "mindfulness":
                programDay = Constants.MindfulReminderWeekDays;
                timeProgram = "alarm_week_day_";
                break;
            case "mindfulness-em-familia":
                programDay = Constants.MindfulFamilyReminderWeekDays;
                timeProgram = "mindfulnessfamily_week_day_";
                break;
            case "fundamentos":
                programDay = Constants.FundamentalReminderWeekDays;
                timeProgram = "fundamental_alarm_week_day_";
                break;
            case "acolhendo-a-ansiedade":
                programDay = Constants.AnxietyReminderWeekDays;
                timeProgram = "anxiety_week_day_";
                break;
            case "caminho":
                programDay = Constants.CaminhoReminderWeekDays;
                timeProgram = "caminho_week_day_";
                break;
            case "cultivandohabito":
                programDay = Constants.CultivatingReminderWeekDays;
                timeProgram = "cultivating_week_day_";
                break;
            default:
                programDay = Constants.UniversalReminderWeekDays;
                timeProgram = "universal_week_day_";
                isUniversal = true;
        }
        // For universal programs the stored list sits under the universal prefix plus "_" and the
        // slug. Otherwise it sits under programDay.
        String days = isUniversal ? Util.getStringFromUserDefaults(NewInfoActivity.this, Constants.UniversalReminderWeekDays +
                "_" +
                practiceEntity.getWeb_slug()) : Util.getStringFromUserDefaults(NewInfoActivity.this, programDay);
        // Seeds a default day list only when nothing is stored. Universal programs get the
        // universal days, and every listed program gets the anxiety day list.
        if (days == null || days.isEmpty()) {
            if (isUniversal) {
                Util.saveStringToUserDefaults(NewInfoActivity.this,
                        Constants.UniversalReminderWeekDays +
                                "_" +
                                practiceEntity.getWeb_slug(),
                        new Gson().toJson(WeekdayEntity.getUniversalDays(NewInfoActivity.this)));
            } else {
                Util.saveStringToUserDefaults(NewInfoActivity.this, programDay, new Gson().toJson(WeekdayEntity.getAnxietyDays(NewInfoActivity.this)));
            }
        }
        // Defaults of index 7 on the hour wheel and index 0 on the minute wheel apply when no time
        // is stored or a stored part matches no entry.
        wheelPickerHour.setSelectedItemPosition(7);
        wheelPickerMinutes.setSelectedItemPosition(0);
        // The time is stored as the ArrayHours entry and the ArrayMinutes entry joined by ":", as
        // onDestroy writes it. Each part is matched back to its wheel index by a case-insensitive
        // string compare.
        String time = isUniversal ?
                Util.getStringFromUserDefaults(NewInfoActivity.this,
                        "universal_week_day_" + practiceEntity.getWeb_slug())
                : Util.getStringFromUserDefaults(NewInfoActivity.this, timeProgram);
        // A non-empty stored time is the only sign that the reminder is on. Without one, disable()
        // runs, which also blanks the time key and clears alarms again.
        if (time != null && !time.isEmpty()) {
            String[] timeArray = time.split(":");
            String[] hoursArray = getResources().getStringArray(R.array.ArrayHours);
            String[] minutesArray = getResources().getStringArray(R.array.ArrayMinutes);
            for (int hour = 0; hour < hoursArray.length; hour++) {
                if (hoursArray[hour].equalsIgnoreCase(timeArray[0])) {
                    wheelPickerHour.setSelectedItemPosition(hour);
                    break;
                }
            }
            for (int minute = 0; minute < minutesArray.length; minute++) {
                if (minutesArray[minute].equalsIgnoreCase(timeArray[1])) {
                    wheelPickerMinutes.setSelectedItemPosition(minute);
                    break;

                }
            }
            enable();
        } else {
            disable();
        }
    }

    /**
     * The first button gets the selected look: white fill with gray text and icon. The other two
     * get white text and icon on a translucent fill.
     */
    private void updateButtonColor(MaterialButton materialButtonOne, MaterialButton materialButtonTwo, MaterialButton matrialButtonThree) {
        materialButtonOne.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.text_gray_2)));
        materialButtonOne.setTextColor(getResources().getColor(R.color.text_gray_2));
        materialButtonOne.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        materialButtonTwo.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        materialButtonTwo.setTextColor(getResources().getColor(R.color.white));
        materialButtonTwo.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent_material_button_filled)));
        matrialButtonThree.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        matrialButtonThree.setTextColor(getResources().getColor(R.color.white));
        matrialButtonThree.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent_material_button_filled)));
    }

    /**
     * Hides all three detail panels so the caller can show exactly one.
     */
    private void hideViews() {
        infoDetailDescriptionItem.setVisibility(View.GONE);
        infoDetailReminderItem.setVisibility(View.GONE);
        infoDetailResetProgramItem.setVisibility(View.GONE);
    }

    /**
     * Only changes the UI. The time and alarms are saved later, in onDestroy, while the timer
     * stays at full alpha.
     */
    public void clickOn() {
        enable();
    }

    /**
     * Highlights the On button in the program colour and sets the timer to full alpha, which
     * onDestroy reads as on. The wheels get listeners that leave scrolling alone.
     */
    private void enable() {
        infoDetailReminderOnButton.setTextColor(Color.parseColor(practiceEntity.getHex()));
        infoDetailReminderOnButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        infoDetailReminderOffButton.setTextColor(getResources().getColor(R.color.white));
        infoDetailReminderOffButton.setBackgroundTintList(ColorStateList.valueOf(0));
        infoDetailReminderTimer.setAlpha(1.0f);
        wheelPickerHour.setOnWheelChangeListener(setWheelChangeListener(wheelPickerHour, true));
        wheelPickerMinutes.setOnWheelChangeListener(setWheelChangeListener(wheelPickerMinutes, true));
    }

    public void clickOff() {
        disable();
    }

    /**
     * Dims the timer to 0.4 and makes the wheels snap back when scrolled. Unlike enable(), this
     * saves at once: it blanks the stored time and cancels the alarm for every loaded weekday,
     * selected or not, using the key scheme of onDestroy.
     */
    private void disable() {
        infoDetailReminderOnButton.setTextColor(getResources().getColor(R.color.white));
        infoDetailReminderOnButton.setBackgroundTintList(ColorStateList.valueOf(0));
        infoDetailReminderTimer.setAlpha(0.4f);
        wheelPickerHour.setOnWheelChangeListener(setWheelChangeListener(wheelPickerHour, false));
        wheelPickerMinutes.setOnWheelChangeListener(setWheelChangeListener(wheelPickerMinutes, false));
        infoDetailReminderOffButton.setTextColor(Color.parseColor(practiceEntity.getHex()));
        infoDetailReminderOffButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        // Universal programs keep their time under "universal_week_day_" plus the slug, and each
        // day's alarm under that string plus the day id.
        if (isUniversal) {
            Util.saveStringToUserDefaults(this,
                    "universal_week_day_" + practiceEntity.getWeb_slug(),
                    "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(NewInfoActivity.this,
                            "universal_week_day_" + practiceEntity.getWeb_slug() +
                                    weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else {
            Util.saveStringToUserDefaults(NewInfoActivity.this, timeProgram, "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(NewInfoActivity.this, timeProgram + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        }
    }

    // While disabled, any scroll snaps the wheel back to its current position
    private WheelPicker.OnWheelChangeListener setWheelChangeListener(final WheelPicker wheelPicker, final boolean enabled) {
        // The listener with enabled true does nothing. enable() and disable() replace both wheels'
        // listeners each time they are called, so the latest call decides how the wheels behave.
        return new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int scrolled) {
                if (!enabled) {
                    wheelPicker.setSelectedItemPosition(wheelPicker.getCurrentItemPosition());
                }
            }

            @Override
            public void onWheelSelected(int i) {

            }

            @Override
            public void onWheelScrollStateChanged(int i) {
                if (!enabled) {
                    wheelPicker.setSelectedItemPosition(wheelPicker.getCurrentItemPosition());
                }
            }
        };
    }

    /**
     * Runs only when an author id is set and the slug is not "sono". With no cached
     * "get_instructors" JSON, it hides the panel and passes the author panel views to
     * getInstructorsDetail. Otherwise it fills those views from the cached instructor whose id
     * matches.
     */
    private void setInstructor() {
        if (author != 0 && !webSlug.equals("sono")) {
            infoDetailAuthorDescriptionConstraintLayout.setVisibility(View.VISIBLE);
            String instructors = Util.getStringFromUserDefaults(getActivity(), "get_instructors");
            if (instructors == null || instructors.isEmpty()) {
                infoDetailAuthorDescriptionConstraintLayout.setVisibility(View.GONE);
                getInstructorsDetail(this, infoDetailAuthorAvatar, infoDetailAuthorDescriptionText, author, infoDetailAuthorNameText, true, infoDetailAuthorDescriptionConstraintLayout, 0);
            } else {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Instructor>>() {
                }.getType();
                ArrayList<Instructor> instructorArray = gson.fromJson(instructors, type);
                instructorArrayList = instructorArray;

                if (instructorArrayList != null && instructorArrayList.size() > 0) {
                    // The loop does not stop at a match, so if ids repeat, the last matching
                    // instructor fills the views.
                    for (int i = 0; i < instructorArrayList.size(); i++) {
                        if (author == instructorArrayList.get(i).getId()) {
                            instructor = new Instructor();
                            instructor = instructorArrayList.get(i);
                            infoDetailAuthorNameText.setText(instructor.getName());
                            Glide.with(this).load(instructor.getAvatar_photo()).into(infoDetailAuthorAvatar);
                            // Appends the "read more" string after a space and colours only that
                            // label. The span starts at indexOf of the label, so with a
                            // 20-character description it covers index 21 up to 21 plus the label
                            // length. If the description itself contains the label text, the span
                            // falls on that first occurrence instead.
                            String seeMore = instructor.getShort_description() + " " + getResources().getString(R.string.ler_mais);
                            int start = seeMore.indexOf(getResources().getString(R.string.ler_mais));
                            int end = seeMore.indexOf(getResources().getString(R.string.ler_mais)) + getResources().getString(R.string.ler_mais).length();
                            Spannable WordtoSpan = new SpannableString(seeMore);
                            WordtoSpan.setSpan(
                                    new ForegroundColorSpan(Color.parseColor("#D88AA1")),
                                    start,
                                    end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            infoDetailAuthorDescriptionText.setText(WordtoSpan);
                            infoDetailAuthorDescriptionConstraintLayout.setVisibility(View.VISIBLE);
                            // The instructor id is stored on the channel companion first, and the
                            // Flutter instructor screen is launched after it.
                            infoDetailAuthorDescriptionConstraintLayout.setOnClickListener((v) -> {
                                InstructorFlutterChannel.Companion.setInstructorId(instructor.getId());
                                BaseFlutterActivity.Companion.launch(getContext(), InstructorFlutterActivity.class, false);
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables the reset button only when getCycleDoneOfPractices holds. Otherwise it is
     * transparent and not clickable. Any exception in that check or in colour parsing is printed,
     * and the title and description setup below still runs.
     */
    private void setViews() {
        try {
            if (getCycleDoneOfPractices()) {
                infoDetailResetProgramResetButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                infoDetailResetProgramResetButton.setTextColor(Color.parseColor(practiceEntity.getHex()));
                infoDetailResetProgramResetButton.setClickable(true);
                infoDetailResetProgramResetButton.setEnabled(true);
            } else {
                infoDetailResetProgramResetButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
                infoDetailResetProgramResetButton.setTextColor(Color.parseColor(practiceEntity.getHex()));
                infoDetailResetProgramResetButton.setClickable(false);
                infoDetailResetProgramResetButton.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (practiceEntity != null) {
            if (practiceEntity.getName_locale() != null) {
                tvTitle.setText(practiceEntity.getName_locale());
                tvTitle.setTypeface(getFontAsapBold());
                infoDetailDescriptionTitleText.setText(practiceEntity.getName_locale());
                infoDetailDescriptionTitleText.setTypeface(getFontAsapBold());
                // The sleep program gets its own panel colours and no settings tab, so its reset
                // button cannot be reached.
                if (webSlug.equals("sono")) {
                    infoDetailDescriptionItem.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.sleep_cloud)));
                    infoDetailDescriptionTitleText.setTextColor(getResources().getColor(R.color.sleep_text_blue));
                    infoDetailDescriptionBodyText.setTextColor(getResources().getColor(R.color.sleep_text_blue));
                    infoSettingsnButton.setVisibility(View.GONE);
                }
            }
            if (practiceEntity.getLong_description() != null) {
                infoDetailDescriptionBodyText.setText(practiceEntity.getLong_description());
            }
        }
    }

    /**
     * Paints the title bar, both root layouts and the reminder on/off text with the program
     * colour. Color.parseColor throws on a malformed hex.
     */
    private void setColorViews() {
        if (hexColor != null) {
            setTitle(getRootView(), "", practiceEntity.getHex());
            infoMainConstraintLayout.setBackgroundColor(Color.parseColor(practiceEntity.getHex()));
            infoCoordinatorLayout.setBackgroundColor(Color.parseColor(practiceEntity.getHex()));
            infoDetailReminderOnButton.setTextColor(Color.parseColor(practiceEntity.getHex()));
            infoDetailReminderOffButton.setTextColor(Color.parseColor(practiceEntity.getHex()));
        }
    }

    /**
     * True after at least one finished cycle with some progress, or whenever progress reaches 100.
     * For example, cycles 0 and progress 100 give true, and cycles 2 and progress 0 give false.
     * calculateProgress comes from BaseActivity and is called up to twice.
     */
    public boolean getCycleDoneOfPractices() {
        if (practiceEntity != null && webSlug != null) {
            if ((practiceEntity.getCycles_done() >= 1 && calculateProgress(webSlug) > 0) || calculateProgress(webSlug) >= 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same RESULT_OK as the back icon in the title bar.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the short names of the selected days joined by ", ", so selected days "A" and "C" show
     * "A, C". An empty or null list shows the R.string.nenhum text.
     */
    private void setSelectedDays() {
        ArrayList<String> dayList = new ArrayList<>();
        if (weekdayEntities != null && weekdayEntities.size() > 0) {
            for (int i = 0; i < weekdayEntities.size(); i++) {
                WeekdayEntity weekdayEntity = weekdayEntities.get(i);
                if (weekdayEntity.isSelected())
                    dayList.add(weekdayEntity.getSmallName());
            }
        }
        if (infoDetailReminderWeekDaysText != null)
            infoDetailReminderWeekDaysText.setText(dayList.size() > 0 ?
            TextUtils.join(", ", dayList) : getString(R.string.nenhum));
    }

    /**
     * Toggles the app bar with animation. When it is collapsed it expands and enables nested
     * scrolling; otherwise it collapses and disables it. The icon is swapped to offer the opposite
     * action, and the content always scrolls back to the top.
     */
    private void expandCollapse() {
        if (infoCustomAppBarLayout.getState() == CustomAppBarLayout.State.COLLAPSED) {
            ivRightIcon.setImageResource(R.drawable.ic_collapse);
            infoCustomAppBarLayout.setExpanded(true, true);
            infoNestedScrollView.setNestedScrollingEnabled(true);
        } else {
            infoCustomAppBarLayout.setExpanded(false, true);
            ivRightIcon.setImageResource(R.drawable.ic_expand);
            infoNestedScrollView.setNestedScrollingEnabled(false);
        }
        infoNestedScrollView.scrollTo(0, 0);
    }

    /**
     * Public overload that only toggles the author panel and stores the instructor. It does not
     * fill the name, avatar or description views.
     */
    public void setInstructor(Instructor instructor) {
        if (instructor == null) {
            infoDetailAuthorDescriptionConstraintLayout.setVisibility(View.GONE);
        } else {
            infoDetailAuthorDescriptionConstraintLayout.setVisibility(View.VISIBLE);
            this.instructor = instructor;
        }
    }

    /**
     * Skipped while the activity is finishing. The dialog cannot be cancelled, so the user must
     * pick yes or no, and only yes reaches categoryReset. show() is guarded because showing on a
     * window that is going away can throw.
     */
    private void confirmFinish() {
        if (isFinishing()) return;
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme2_DialogInfo);
        View view = View.inflate(getActivity(), R.layout.dialog_design, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        MaterialButton btnNo = (MaterialButton) view.findViewById(R.id.btnNo);
        MaterialButton btnYes = (MaterialButton) view.findViewById(R.id.btnYes);
        tvTitle.setText(getString(R.string.cancel_player_title));
        tvMessage.setText(getString(R.string.cancel_reset_categories));
        btnYes.setOnClickListener((view1) -> {
            dialog.dismiss();
            categoryReset();
        });
        btnNo.setOnClickListener((view1) -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns quietly when there is no practice id or no connection. The loader is closed in both
     * callbacks before the isFinishing check, so it closes even when the screen is already
     * leaving.
     */
    public void categoryReset() {
        if (parentId == 0) return;
        if (!Util.isOnline(this)) return;
        AlertView.showLoadAlert(NewInfoActivity.this);
        PracticeService service = getService(PracticeService.class);
        service.categoryReset(parentId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                AlertView.closeLoadAlert();
                if (isFinishing()) return;
                try {
                    // The Flutter-side progress reset runs for any HTTP response code, not only
                    // 200.
                    MeditateFlutterChannel.Companion.resetPracticeProgress(practiceEntity.getWeb_slug());
                    // Every code other than 200 and 401 is logged as a network failure, with the
                    // code in the event name.
                    if (response.code() != 200 && response.code() != 401) {
                        eventLogs(NewInfoActivity.this, "network_failure_" + response.code() + "_category-reset");
                    }
                    // On 200, the anxiety program also clears its stored flags and step, and the
                    // reset button is disabled the same way setViews does when no cycle is done.
                    if (response.code() == 200) {
                        Log.d(TAG, "category reset");
                        if (webSlug.equalsIgnoreCase("acolhendo-a-ansiedade")) {
                            Util.saveBooleanToUserDefaults(NewInfoActivity.this, "AnxityCongrats", false);
                            Util.saveBooleanToUserDefaults(NewInfoActivity.this, "all_anxiety_done", false);
                            Util.saveIntegerToUserDefaults(NewInfoActivity.this, "last_step", 0);
                        }
                        infoDetailResetProgramResetButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
                        infoDetailResetProgramResetButton.setTextColor(Color.parseColor(practiceEntity.getHex()));
                        infoDetailResetProgramResetButton.setClickable(false);
                        infoDetailResetProgramResetButton.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                AlertView.closeLoadAlert();
                if (isFinishing()) return;
                try {
                    eventLogs(NewInfoActivity.this, "network_failure_" + "category-reset");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Persists the reminder only when the timer is at full alpha, meaning it is on. The wheel
     * indexes are turned back into the array strings and saved as "hour:minutes", which
     * setRemember parses. Alarms for all loaded days are cleared first and then set again only for
     * the selected days, so deselected days lose their alarms.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (infoDetailReminderTimer.getAlpha() == alpha100) {
            String hour = getResources().getStringArray(R.array.ArrayHours)[wheelPickerHour.getCurrentItemPosition()];
            String minutes = getResources().getStringArray(R.array.ArrayMinutes)[wheelPickerMinutes.getCurrentItemPosition()];
            if (isUniversal) {
                Util.saveStringToUserDefaults(
                        this,
                        "universal_week_day_" + practiceEntity.getWeb_slug(), hour + ":" + minutes
                );
                if (weekdayEntities != null && weekdayEntities.size() > 0) {
                    for (WeekdayEntity weekdayEntity : weekdayEntities) {
                        Alarm.clearAlarmCustom(
                                this,
                                "universal_week_day_" + practiceEntity.getWeb_slug() + weekdayEntity.getId(), weekdayEntity.getAlarmId()
                        );
                    }
                }
                // Universal programs schedule through saveAlarmCustomUni, which also receives the
                // slug and the practice id.
                if (weekdayEntities != null && weekdayEntities.size() > 0) {
                    for (WeekdayEntity weekdayEntity : weekdayEntities) {
                        if (weekdayEntity.isSelected()) {
                            Alarm.saveAlarmCustomUni(
                                    this,
                                    hour + ":" + minutes,
                                    "universal_week_day_" + practiceEntity.getWeb_slug() + weekdayEntity.getId(),
                                    weekdayEntity.getAlarmId(),
                                    practiceEntity.getWeb_slug(),
                                    practiceEntity.getId()
                            );
                        }
                    }
                }
            } else {
                Util.saveStringToUserDefaults(
                        this,
                        timeProgram,
                        hour + ":" + minutes
                );
                if (weekdayEntities != null && weekdayEntities.size() > 0) {
                    for (WeekdayEntity weekdayEntity : weekdayEntities) {
                        Alarm.clearAlarmCustom(NewInfoActivity.this, timeProgram + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                    }
                }
                if (weekdayEntities != null && weekdayEntities.size() > 0) {
                    for (WeekdayEntity weekdayEntity : weekdayEntities) {
                        if (weekdayEntity.isSelected()) {
                            Alarm.saveAlarmCustom(
                                    this,
                                    hour + ":" + minutes,
                                    timeProgram + weekdayEntity.getId(),
                                    weekdayEntity.getAlarmId()
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the day list from the slug's defaults and copies each stored selected flag by
     * position, then writes the list back under the key onResume reads. The stored list must have
     * at least as many entries as the default list, because dayList.get(i) is read for every
     * default index.
     */
    private void setDefaultDayList() {
        ArrayList<WeekdayEntity> dayList, weekDays;
        Type type = new TypeToken<ArrayList<WeekdayEntity>>() {
        }.getType();
        String days = isUniversal ?
                Util.getStringFromUserDefaults(this, programDay + "_" + webSlug) :
                Util.getStringFromUserDefaults(this, programDay);
        // Gson returns null for a null string, so dayList is null when nothing is stored, and the
        // defaults are then saved unchanged.
        dayList = new Gson().fromJson(days, type);
        new ArrayList<>();
        switch (webSlug) {
            case "fundamentos":
                weekDays = WeekdayEntity.getFundamentalsDays(this);
                break;
            case "sono":
                weekDays = WeekdayEntity.getSonoDays(this);
                break;
            case "mindfulness-em-familia":
                weekDays = WeekdayEntity.getMindfulFamilyDays(this);
                break;
            case "mindfulness":
                weekDays = WeekdayEntity.getDays(this);
                break;
            case "acolhendo-a-ansiedade":
                weekDays = WeekdayEntity.getAnxietyDays(this);
                break;
            case "caminho":
                weekDays = WeekdayEntity.getCaminhoDays(this);
                break;
            case "cultivandohabito":
                weekDays = WeekdayEntity.getCultivatingDays(this);
                break;
            // Unlisted slugs use the universal days when isUniversal is set. Otherwise they use
            // the gratitude days.
            default:
                if (isUniversal) {
                    weekDays = WeekdayEntity.getUniversalDays(this);
                } else {
                    weekDays = WeekdayEntity.getGratitudeDays(this);
                }
        }
        // Pairing is by index, not by day id, so the stored list must keep the same day order as
        // the default list.
        if (dayList != null && dayList.size() > 0) {
            for (int i = 0; i < weekDays.size(); i++) {
                WeekdayEntity newDay = weekDays.get(i);
                WeekdayEntity oldDay = dayList.get(i);
                if (oldDay.isSelected()) {
                    newDay.setSelected(true);
                } else {
                    newDay.setSelected(false);
                }
                weekDays.set(i, newDay);
            }
        }
        if (isUniversal) {
            Util.saveStringToUserDefaults(
                    this,
                    programDay + "_" + webSlug,
                    new Gson().toJson(weekDays)
            );
        } else {
            Util.saveStringToUserDefaults(this, programDay, new Gson().toJson(weekDays));
        }
    }
}
