/*
 * Shows a practice's info screen with three tabs (description, reminders, reset), themed by the
 * integer screen type, and manages that practice's reminder time and the reset of its progress.
 * onCreate parses the practice JSON and intent extras, picks colors, fills in the instructor, and
 * restores the saved reminder time into two wheel pickers. onResume reloads the weekday list that
 * the reminder alarms use. The alpha of rlRemember doubles as the reminder's on/off flag: enable
 * sets it to 1, disable sets it to 0.4 and clears the stored time and alarms, and onDestroy saves
 * the picked time and reschedules alarms only when it is 1. Confirming the reset calls the server,
 * then zeroes progress in the practice JSON cached in the local database.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import br.com.torlerel.R;
import br.com.torlerel.entity.Instructor;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.entity.WeekdayEntity;
import br.com.torlerel.helper.Alarm;
import br.com.torlerel.helper.AvatarUser;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.DatabaseHelper;
import br.com.torlerel.helper.PracticesType;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.PracticeService;
import br.com.torlerel.util.Constants;
import br.com.torlerel.util.CustomAppBarLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, used when a category reset succeeds.
     */
    public static String TAG = InfoActivity.class.getName();
    public CustomAppBarLayout appbar;
    /**
     * Practice shown on this screen, parsed from the intent JSON; its web slug, hex color and id
     * feed the preference keys, the theme and the day-selection extras.
     */
    public PracticeEntity practiceDetail;
    /**
     * tvAuthorDetail holds the instructor's short description followed by a colored "read more"
     * suffix.
     */
    public TextView tvTitle, tvToolTitle, tvAuthorName, tvDesc, tvNotificationText, txtreset, tvAuthorDetail;
    /**
     * The three detail panels (ll_DetailDescription, ll_DetailLembertes, llResetProgram) are shown
     * one at a time by the tab clicks; Mainll takes the theme background.
     */
    public LinearLayout llResetButton, llLefticon, Mainll, llRightIcon, ll_DetailDescription, ll_DetailLembertes, llResetProgram, ll_author;
    /**
     * The three tab headers; their selected or unselected look is applied by updateColor and
     * enableViewBackground.
     */
    public RelativeLayout rlDecription, rlLembretes, rlConfighration;
    public View viewBottom;
    private View viewDescriptionBottom;
    public AvatarUser ivPerson;
    public DatabaseHelper db;
    public ImageView ivRightIcon;
    public NestedScrollView nestedScrollView;
    /**
     * Weekdays for the current type, loaded in onResume from preferences; disable and onDestroy
     * walk it to clear and schedule one alarm per day using each entry's id and alarm id.
     */
    public ArrayList<WeekdayEntity> weekdayEntities;
    public ArrayList<Instructor> instructorArrayList = new ArrayList<>();
    /**
     * Instructor matched by author id; stays null until one is found, and then the author row's
     * click has nothing to open.
     */
    public Instructor instructor = null;
    /**
     * Screen type from the "screen_type" extra; 1, 2, 3, 5, 7, 8, 9 and PracticesType.Universal
     * select colors, preference keys and day-selection flags, and any other value gets no reminder
     * handling.
     */
    public int type = 0;
    /**
     * Instructor id from "author_id"; 0 skips the instructor lookup entirely.
     */
    public int author = 0;
    /**
     * Category id from "Parent_id" sent to the reset call; 0 makes categoryReset return without
     * calling the server.
     */
    public int Parent_id = 0;
    /**
     * Copy of the practice web slug, read by getCycleDoneOfPractices to compute progress.
     */
    private String webSlug;
    private TextView tvProgramCeb, tvConativo, tvAtencao, tvDays;
    /**
     * Selected positions index into R.array.ArrayHours and R.array.ArrayMinutes, both when
     * restoring a saved time and when saving in onDestroy.
     */
    private WheelPicker wpHour, wpMinutes;
    private Button btRemember, btOn, btOff;
    /**
     * rlRemember's alpha is read in onDestroy as the reminder switch: exactly 1 means on.
     */
    private RelativeLayout rlRemember, rlWeekDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(InfoActivity.this, R.layout.activity_info);
        // Everything below runs inside one try; an exception stops setup at that point and is only
        // printed, leaving the screen partly built.
        try {
            // Without extras, type, author and Parent_id keep their 0 defaults and practiceDetail
            // stays null.
            if (getIntent().getExtras() != null) {
                // The practice arrives as JSON under the key PracticeEntity.class.toString(),
                // which is "class br.com.torlerel.entity.PracticeEntity". Senders must build the key
                // with the same expression.
                if (getIntent().hasExtra(PracticeEntity.class.toString()))
                    practiceDetail = new Gson().fromJson(getIntent().getStringExtra(PracticeEntity.class.toString()), PracticeEntity.class);
                // Integers are read from the extras Bundle, so the sender must put them as ints.
                if (getIntent().hasExtra("screen_type"))
                    type = getIntent().getExtras().getInt("screen_type");
                if (getIntent().hasExtra("author_id"))
                    author = getIntent().getExtras().getInt("author_id");
                if (getIntent().hasExtra("Parent_id"))
                    Parent_id = getIntent().getExtras().getInt("Parent_id");
            }
            // finish() does not leave onCreate; the following lines still run, and anything they
            // throw ends in the outer catch.
            if (practiceDetail == null)
                finish();
            // A practice without a web slug also closes the screen, since the Universal preference
            // and alarm keys and the progress check depend on the slug.
            if (practiceDetail.getWeb_slug() == null)
                finish();
            // Color resource for the header and bottom bar, used only for types other than 8, 9
            // and Universal, which take the practice's hex color instead at the background step
            // below. Types 2, 5 and 7 share one color, and Universal leaves it 0.
            int colorTheam = 0;
            if (type == 1)
                colorTheam = R.color.greenTorlerel;
            else if (type == 2)
                colorTheam = R.color.blueTorlerel5;
            else if (type == 3)
                colorTheam = R.color.yellowTorlerel;
            else if (type == 4)
                colorTheam = R.color.colorPrimary;
            else if (type == 5 || type == 7)
                colorTheam = R.color.blueTorlerel5;
            else if (type == 8)
                colorTheam = R.color.cultivating_green;
            else if (type == 9)
                colorTheam = R.color.sleep_blue_zodiac;
            else if (type == PracticesType.Universal.getType())
                colorTheam = 0;
            // Cached before getCycleDoneOfPractices runs a few lines below, which returns false
            // while webSlug is null.
            webSlug = practiceDetail.getWeb_slug();
            db = new DatabaseHelper(this);
            llRightIcon = findViewById(R.id.llRightIcon);
            llRightIcon.setOnClickListener(this);
            Mainll = findViewById(R.id.Mainll);
            ll_author = (findViewById(R.id.llauthorInfo));
            ll_author.setOnClickListener(this);
            tvAuthorName = findViewById(R.id.tvAuthorName);
            tvAuthorDetail = findViewById(R.id.tvAuthorDetail);
            ivPerson = findViewById(R.id.ivPerson);
            llLefticon = findViewById(R.id.llLeftIcon);
            llLefticon.setOnClickListener(this);
            tvTitle = findViewById(R.id.tvTitlePractice);
            tvToolTitle = findViewById(R.id.tvToolTitle);
            rlDecription = findViewById(R.id.llDescription);
            rlDecription.setOnClickListener(this);
            rlLembretes = findViewById(R.id.llLembretes);
            rlLembretes.setOnClickListener(this);
            rlConfighration = findViewById(R.id.llConfiguration);
            rlConfighration.setOnClickListener(this);
            ll_DetailDescription = findViewById(R.id.llDetailDesription);
            ll_DetailLembertes = findViewById(R.id.llDetailLembretes);
            llResetProgram = findViewById(R.id.llResetProgram);
            nestedScrollView = findViewById(R.id.nestedScrollView);
            appbar = findViewById(R.id.appbar);
            ivRightIcon = findViewById(R.id.ivRightIcon);
            tvDesc = findViewById(R.id.tvDesc);
            viewBottom = findViewById(R.id.viewBottom);
            llResetButton = findViewById(R.id.llResetButton);
            llResetButton.setOnClickListener(this);
            txtreset = findViewById(R.id.txt_reset);
            viewDescriptionBottom = findViewById(R.id.view_description_bottom);
            tvNotificationText = findViewById(R.id.tvNotificationText);
            tvProgramCeb = findViewById(R.id.tvProgramCeb);
            // The three section labels use the semibold font from BaseActivity.
            tvProgramCeb.setTypeface(getFontAsapSemiBold());
            tvConativo = findViewById(R.id.tvConativo);
            tvConativo.setTypeface(getFontAsapSemiBold());
            tvAtencao = findViewById(R.id.tvAtencao);
            tvAtencao.setTypeface(getFontAsapSemiBold());
            // The reset button is active only when getCycleDoneOfPractices reports a finished or
            // restarted cycle; otherwise it gets the disabled drawable and ignores clicks.
            try {
                if (getCycleDoneOfPractices()) {
                    llResetButton.setBackground(ContextCompat.getDrawable(this, R.drawable.around_button_white));
                    llResetButton.setClickable(true);
                    llResetButton.setEnabled(true);
                } else {
                    llResetButton.setBackground(ContextCompat.getDrawable(InfoActivity.this, R.drawable.anxiety_info_reset_disable));
                    llResetButton.setClickable(false);
                    llResetButton.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            btOn = findViewById(R.id.btOn);
            btOn.setOnClickListener(this);
            btOff = findViewById(R.id.btOff);
            btOff.setOnClickListener(this);
            rlRemember = (RelativeLayout) findViewById(R.id.rlRemember);
            wpHour = (WheelPicker) findViewById(R.id.wpHour);
            wpMinutes = (WheelPicker) findViewById(R.id.wpMinutes);
            btRemember = findViewById(R.id.btRemember);
            tvDays = findViewById(R.id.tvDays);
            rlWeekDays = findViewById(R.id.rlWeekDays);
            rlWeekDays.setOnClickListener(this);
            // The app bar and its expand icon are forced visible; expandCollapse later toggles the
            // bar's expanded state.
            appbar.setVisibility(View.VISIBLE);
            llRightIcon.setVisibility(View.VISIBLE);
            // The reset label takes the practice hex for Universal and getcolor(type) for the
            // rest; for an unknown type getcolor returns 0, the int of a fully transparent color.
            if (type == PracticesType.Universal.getType()) {
                txtreset.setTextColor(Color.parseColor(practiceDetail.getHex()));
            } else {
                txtreset.setTextColor(getcolor(type));
            }
            // Instructor details are skipped when there is no author id and for type 9, which also
            // hides the author row further down.
            if (author != 0 && type != 9) {
                // A JSON list of instructors saved in preferences under "get_instructors" is used
                // first; only when it is missing or empty is the inherited network helper called.
                String instructors = Util.getStringFromUserDefaults(getActivity(), "get_instructors");
                if (instructors != null && !instructors.isEmpty()) {
                    instructorArrayList = new Gson().fromJson(instructors, new TypeToken<ArrayList<Instructor>>() {
                    }.getType());
                    if (instructorArrayList != null && instructorArrayList.size() > 0) {
                        // The loop does not stop at the first match, so if two entries share the
                        // author id, the later one's data ends up on screen.
                        for (int i = 0; i < instructorArrayList.size(); i++) {
                            if (author == instructorArrayList.get(i).getId()) {
                                instructor = new Instructor();
                                instructor = instructorArrayList.get(i);
                                tvAuthorName.setText(instructor.getName());
                                Glide.with(InfoActivity.this).load(instructor.getAvatar_photo()).into(ivPerson);
                                // The suffix is colored by locating it with indexOf in the joined
                                // text. For a description of length n, the span normally runs from
                                // n + 1 to n + 1 + suffix length, but if the description itself
                                // contains the suffix text, the first occurrence gets the color
                                // instead.
                                String more = instructor.getShort_description() + " " + getResources().getString(R.string.ler_mais);
                                String plan = getResources().getString(R.string.ler_mais);
                                Spannable spannable = new SpannableString(more);
                                if (type == 9) {
                                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), more.indexOf(plan), more.indexOf(plan) + plan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#D88AA1")), more.indexOf(plan), more.indexOf(plan) + plan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                tvAuthorDetail.setText(spannable);
                                ll_author.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // The author row stays hidden until getinstructorsDetail fills the passed
                    // views; the true flag and type are passed through to it as given.
                    ll_author.setVisibility(View.GONE);
                    getinstructorsDetail(this, ivPerson, tvAuthorDetail, author, tvAuthorName, true, ll_author, type);
                }
            }
            // Types 8, 9 and Universal color the header and bottom bar with the practice's own hex
            // string, so that string must parse with Color.parseColor or the outer catch ends
            // setup here.
            if (type == 8 || type == 9 || type == PracticesType.Universal.getType()) {
                Mainll.setBackgroundColor(Color.parseColor(practiceDetail.getHex()));
                viewBottom.setBackgroundColor(Color.parseColor(practiceDetail.getHex()));
            } else {
                Mainll.setBackgroundColor(ContextCompat.getColor(this, colorTheam));
                viewBottom.setBackgroundColor(ContextCompat.getColor(this, colorTheam));
            }
            // Type 9 uses its own palette: the reminders tab in the unselected tint, the
            // description tab in the selected tint, blue text, and no author row or reset tab.
            if (type == 9) {
                updateColor(rlLembretes, Color.parseColor("#9BAAE9"));
                updateColor(rlDecription, Color.parseColor("#131953"));
                tvNotificationText.setTextColor(getResources().getColor(R.color.sleep_text_blue));
                btOff.setTextColor(getResources().getColor(R.color.sleep_text_blue));
                btOn.setTextColor(getResources().getColor(R.color.sleep_text_blue));
                ll_author.setVisibility(View.GONE);
                // getColor(int) on Context needs API 23; older devices go through the Resources
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvTitle.setTextColor(getColor(R.color.sleep_text_blue));
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.sleep_text_blue));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvDesc.setTextColor(getColor(R.color.sleep_text_blue));
                } else {
                    tvDesc.setTextColor(getResources().getColor(R.color.sleep_text_blue));
                }
                rlConfighration.setVisibility(View.GONE);
            }
            // Title and description are filled only when present, so a practice with no localized
            // name leaves the layout's default title text.
            if (practiceDetail != null) {
                if (practiceDetail.getName_locale() != null) {
                    tvTitle.setText(practiceDetail.getName_locale());
                    tvTitle.setTypeface(getFontAsapBold());
                    tvToolTitle.setText(practiceDetail.getName_locale());
                    tvToolTitle.setTypeface(getFontAsapBold());
                }
                if (practiceDetail.getLong_description() != null)
                    tvDesc.setText(practiceDetail.getLong_description());
            }
            // Each type branch below seeds a default weekday list under its own preference key
            // when none is saved yet, then reads that type's saved reminder time. A non-empty
            // "hour:minute" value turns the reminder on and moves the pickers to it; a missing or
            // empty value runs disable, which also blanks the key and clears alarms.
            if (type == 3) {
                String s = Util.getStringFromUserDefaults(InfoActivity.this, Constants.AnxietyReminderWeekDays);
                if (s == null || s.isEmpty()) {
                    Util.saveStringToUserDefaults(InfoActivity.this, Constants.AnxietyReminderWeekDays, new Gson().toJson(WeekdayEntity.getAnxietyDays(InfoActivity.this)));
                }
                // Anxiety and fundamentals preset the pickers to hour position 7 and minute
                // position 0, which stay in place when no saved value matches; the other types
                // keep the layout's default positions.
                wpHour.setSelectedItemPosition(7);
                wpMinutes.setSelectedItemPosition(0);
                String savedTime = Util.getStringFromUserDefaults(InfoActivity.this, "anxiety_week_day_");
                if (savedTime != null && !savedTime.isEmpty()) {
                    // The saved time is split on ":". The hour part is matched, ignoring case,
                    // against the ArrayHours entries and the minute part against ArrayMinutes; for
                    // "08:30" the hour picker moves to the first entry equal to "08". A part with
                    // no match leaves its picker unchanged, and a value without ":" throws on
                    // split[1], which ends in the outer catch.
                    String split[] = savedTime.split(":");
                    String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
                    String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
                    for (int i = 0; i < arrayHours.length; i++) {
                        if (arrayHours[i].equalsIgnoreCase(split[0])) {
                            wpHour.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    for (int i = 0; i < arrayMinutes.length; i++) {
                        if (arrayMinutes[i].equalsIgnoreCase(split[1])) {
                            wpMinutes.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    // Marks the reminder as on (alpha 1), so closing the screen saves the time
                    // again and reschedules the alarms.
                    enable();
                } else {
                    disable();
                }
            } else if (type == 1) {
                // Fundamentals store their time under "fundamental_alarm_week_day_", a prefix
                // shared with their per-day alarm keys.
                String s = Util.getStringFromUserDefaults(InfoActivity.this, Constants.FundamentalReminderWeekDays);
                if (s == null || s.isEmpty()) {
                    Util.saveStringToUserDefaults(InfoActivity.this, Constants.FundamentalReminderWeekDays, new Gson().toJson(WeekdayEntity.getFundamentalsDays(InfoActivity.this)));
                }
                wpHour.setSelectedItemPosition(7);
                wpMinutes.setSelectedItemPosition(0);
                String savedTime = Util.getStringFromUserDefaults(InfoActivity.this, "fundamental_alarm_week_day_");
                if (savedTime != null && !savedTime.isEmpty()) {
                    String split[] = savedTime.split(":");
                    String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
                    String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
                    for (int i = 0; i < arrayHours.length; i++) {
                        if (arrayHours[i].equalsIgnoreCase(split[0])) {
                            wpHour.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    for (int i = 0; i < arrayMinutes.length; i++) {
                        if (arrayMinutes[i].equalsIgnoreCase(split[1])) {
                            wpMinutes.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    enable();
                } else {
                    disable();
                }
            } else if (type == 5) {
                // Mindfulness (type 5) uses the plain "alarm_week_day_" prefix and no preset
                // picker positions.
                String s = Util.getStringFromUserDefaults(InfoActivity.this, Constants.MindfulReminderWeekDays);
                if (s == null || s.isEmpty()) {
                    Util.saveStringToUserDefaults(InfoActivity.this, Constants.MindfulReminderWeekDays, new Gson().toJson(WeekdayEntity.getDays(InfoActivity.this)));
                }
                String savedTime = Util.getStringFromUserDefaults(InfoActivity.this, "alarm_week_day_");
                if (savedTime != null && !savedTime.isEmpty()) {
                    String split[] = savedTime.split(":");
                    String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
                    String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
                    for (int i = 0; i < arrayHours.length; i++) {
                        if (arrayHours[i].equalsIgnoreCase(split[0])) {
                            wpHour.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    for (int i = 0; i < arrayMinutes.length; i++) {
                        if (arrayMinutes[i].equalsIgnoreCase(split[1])) {
                            wpMinutes.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    enable();
                } else {
                    disable();
                }
            } else if (type == 7) {
                // Type 7 shares type 5's colors but has its own weekday list and time key.
                String s = Util.getStringFromUserDefaults(InfoActivity.this, Constants.MindfulFamilyReminderWeekDays);
                if (s == null || s.isEmpty()) {
                    Util.saveStringToUserDefaults(InfoActivity.this, Constants.MindfulFamilyReminderWeekDays, new Gson().toJson(WeekdayEntity.getMindfulFamilyDays(InfoActivity.this)));
                }
                String savedTime = Util.getStringFromUserDefaults(InfoActivity.this, "mindfulnessfamily_week_day_");
                if (savedTime != null && !savedTime.isEmpty()) {
                    String split[] = savedTime.split(":");
                    String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
                    String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
                    for (int i = 0; i < arrayHours.length; i++) {
                        if (arrayHours[i].equalsIgnoreCase(split[0])) {
                            wpHour.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    for (int i = 0; i < arrayMinutes.length; i++) {
                        if (arrayMinutes[i].equalsIgnoreCase(split[1])) {
                            wpMinutes.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    enable();
                } else {
                    disable();
                }
            } else if (type == 2) {
                String s = Util.getStringFromUserDefaults(InfoActivity.this, Constants.CaminhoReminderWeekDays);
                if (s == null || s.isEmpty()) {
                    Util.saveStringToUserDefaults(InfoActivity.this, Constants.CaminhoReminderWeekDays, new Gson().toJson(WeekdayEntity.getCaminhoDays(InfoActivity.this)));
                }
                String savedTime = Util.getStringFromUserDefaults(InfoActivity.this, "caminho_week_day_");
                if (savedTime != null && !savedTime.isEmpty()) {
                    String split[] = savedTime.split(":");
                    String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
                    String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
                    for (int i = 0; i < arrayHours.length; i++) {
                        if (arrayHours[i].equalsIgnoreCase(split[0])) {
                            wpHour.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    for (int i = 0; i < arrayMinutes.length; i++) {
                        if (arrayMinutes[i].equalsIgnoreCase(split[1])) {
                            wpMinutes.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    enable();
                } else {
                    disable();
                }
            } else if (type == 8) {
                // Type 8 uses the practice's hex color for its buttons, so its reminder state is
                // restored the same way but drawn in that color.
                String s = Util.getStringFromUserDefaults(InfoActivity.this, Constants.CultivatingReminderWeekDays);
                if (s == null || s.isEmpty()) {
                    Util.saveStringToUserDefaults(InfoActivity.this, Constants.CultivatingReminderWeekDays, new Gson().toJson(WeekdayEntity.getCultivatingDays(InfoActivity.this)));
                }
                String savedTime = Util.getStringFromUserDefaults(InfoActivity.this, "cultivating_week_day_");
                if (savedTime != null && !savedTime.isEmpty()) {
                    String split[] = savedTime.split(":");
                    String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
                    String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
                    for (int i = 0; i < arrayHours.length; i++) {
                        if (arrayHours[i].equalsIgnoreCase(split[0])) {
                            wpHour.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    for (int i = 0; i < arrayMinutes.length; i++) {
                        if (arrayMinutes[i].equalsIgnoreCase(split[1])) {
                            wpMinutes.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    enable();
                } else {
                    disable();
                }
            } else if (type == 9) {
                // Type 9 starts with the description tab highlighted, since its tabs use a darker
                // selected background.
                enableViewBackground(rlDecription);
                String s = Util.getStringFromUserDefaults(InfoActivity.this, Constants.SonoReminderWeekDays);
                if (s == null || s.isEmpty()) {
                    Util.saveStringToUserDefaults(InfoActivity.this, Constants.SonoReminderWeekDays, new Gson().toJson(WeekdayEntity.getSonoDays(InfoActivity.this)));
                }
                String savedTime = Util.getStringFromUserDefaults(InfoActivity.this, "sono_week_day_");
                if (savedTime != null && !savedTime.isEmpty()) {
                    String split[] = savedTime.split(":");
                    String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
                    String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
                    for (int i = 0; i < arrayHours.length; i++) {
                        if (arrayHours[i].equalsIgnoreCase(split[0])) {
                            wpHour.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    for (int i = 0; i < arrayMinutes.length; i++) {
                        if (arrayMinutes[i].equalsIgnoreCase(split[1])) {
                            wpMinutes.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    enable();
                } else {
                    disable();
                }
            } else if (type == PracticesType.Universal.getType()) {
                enableViewBackground(rlDecription);
                // Universal practices add "_" and the web slug to the weekday key, so each such
                // practice keeps its own day list.
                String s = Util.getStringFromUserDefaults(InfoActivity.this, Constants.UniversalReminderWeekDays + "_" + practiceDetail.getWeb_slug());
                if (s == null || s.isEmpty()) {
                    Util.saveStringToUserDefaults(InfoActivity.this, Constants.UniversalReminderWeekDays + "_" + practiceDetail.getWeb_slug(), new Gson().toJson(WeekdayEntity.getUniversalDays(InfoActivity.this)));
                }
                // The time key appends the slug directly after "universal_week_day_", with no
                // extra separator; the per-day alarm keys further down build on the same prefix.
                String savedTime = Util.getStringFromUserDefaults(InfoActivity.this, "universal_week_day_" + practiceDetail.getWeb_slug());
                if (savedTime != null && !savedTime.isEmpty()) {
                    String split[] = savedTime.split(":");
                    String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
                    String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
                    for (int i = 0; i < arrayHours.length; i++) {
                        if (arrayHours[i].equalsIgnoreCase(split[0])) {
                            wpHour.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    for (int i = 0; i < arrayMinutes.length; i++) {
                        if (arrayMinutes[i].equalsIgnoreCase(split[1])) {
                            wpMinutes.setSelectedItemPosition(i);
                            break;
                        }
                    }
                    enable();
                } else {
                    disable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The weekday list is read fresh on every resume, so changes saved under the same key
        // while another screen was on top, such as the day picker opened from rlWeekDays, show up
        // here and are the ones onDestroy schedules.
        super.onResume();
        if (type == 3) {
            setTitle(getRootView(), "", R.color.yellowTorlerel);
            String data = Util.getStringFromUserDefaults(InfoActivity.this, Constants.AnxietyReminderWeekDays);
            if (data != null && !data.isEmpty()) {
                weekdayEntities = new Gson().fromJson(data, new TypeToken<ArrayList<WeekdayEntity>>() {
                }.getType());
            }
        } else if (type == 1) {
            setTitle(getRootView(), "", R.color.greenTorlerel);
            String data = Util.getStringFromUserDefaults(InfoActivity.this, Constants.FundamentalReminderWeekDays);
            if (data != null && !data.isEmpty()) {
                weekdayEntities = new Gson().fromJson(data, new TypeToken<ArrayList<WeekdayEntity>>() {
                }.getType());
            }
        } else if (type == 5) {
            setTitle(getRootView(), "", R.color.blueTorlerel5);
            String data = Util.getStringFromUserDefaults(InfoActivity.this, Constants.MindfulReminderWeekDays);
            if (data != null && !data.isEmpty()) {
                weekdayEntities = new Gson().fromJson(data, new TypeToken<ArrayList<WeekdayEntity>>() {
                }.getType());
            }
        } else if (type == 2) {
            setTitle(getRootView(), "", R.color.blueTorlerel5);
            String data = Util.getStringFromUserDefaults(InfoActivity.this, Constants.CaminhoReminderWeekDays);
            if (data != null && !data.isEmpty()) {
                weekdayEntities = new Gson().fromJson(data, new TypeToken<ArrayList<WeekdayEntity>>() {
                }.getType());
            }
        } else if (type == 7) {
            setTitle(getRootView(), "", R.color.blueTorlerel5);
            String data = Util.getStringFromUserDefaults(InfoActivity.this, Constants.MindfulFamilyReminderWeekDays);
            if (data != null && !data.isEmpty()) {
                weekdayEntities = new Gson().fromJson(data, new TypeToken<ArrayList<WeekdayEntity>>() {
                }.getType());
            }
        } else if (type == 8) {
            // Type 8 passes -1 instead of a color resource to setTitle, and Universal passes its
            // hex string to a String overload.
            setTitle(getRootView(), "", -1);
            String data = Util.getStringFromUserDefaults(InfoActivity.this, Constants.CultivatingReminderWeekDays);
            if (data != null && !data.isEmpty()) {
                weekdayEntities = new Gson().fromJson(data, new TypeToken<ArrayList<WeekdayEntity>>() {
                }.getType());
            }
        } else if (type == 9) {
            setTitle(getRootView(), "", R.color.sleep_blue_zodiac);
            String data = Util.getStringFromUserDefaults(InfoActivity.this, Constants.SonoReminderWeekDays);
            if (data != null && !data.isEmpty()) {
                weekdayEntities = new Gson().fromJson(data, new TypeToken<ArrayList<WeekdayEntity>>() {
                }.getType());
            }
        } else if (type == PracticesType.Universal.getType()) {
            setTitle(getRootView(), "", practiceDetail.getHex());
            String data = Util.getStringFromUserDefaults(InfoActivity.this, Constants.UniversalReminderWeekDays + "_" + practiceDetail.getWeb_slug());
            if (data != null && !data.isEmpty()) {
                weekdayEntities = new Gson().fromJson(data, new TypeToken<ArrayList<WeekdayEntity>>() {
                }.getType());
            }
        }
        if (type == 9) {
            // getDrawable(int) on Context needs API 21; older devices use the Resources version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                viewDescriptionBottom.setBackground(getDrawable(R.drawable.bottom_sleep_blue_curve));
            else
                viewDescriptionBottom.setBackground(getResources().getDrawable(R.drawable.bottom_sleep_blue_curve));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ll_DetailDescription.setBackground(getDrawable(R.drawable.top_bottom_sleep_curve));
            else
                ll_DetailDescription.setBackground(getResources().getDrawable(R.drawable.top_bottom_sleep_curve));
        }
        // Refreshes the day summary from the list just loaded; if nothing was saved for this type,
        // the list from an earlier resume is kept.
        setSelectedDays();
    }

    /**
     * Lets the inherited instructor loader hand back its result: null hides the author row;
     * otherwise the row is shown and the instructor is stored for the author click.
     */
    public void setInstructor(Instructor instructor) {
        if (instructor == null)
            ll_author.setVisibility(View.GONE);
        else {
            ll_author.setVisibility(View.VISIBLE);
            this.instructor = instructor;
        }
    }

    /**
     * Each tab click first resets all three tabs with disableViews, then tints and highlights the
     * chosen one, hides every detail panel, shows the matching panel and toggles the app bar. The
     * background is set after updateColor because updateColor replaces it with the unselected
     * drawable.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.llRightIcon:
                expandCollapse();
                break;
            case R.id.llauthorInfo:
                // The detail screen opens only once an instructor has been matched or delivered
                // through setInstructor.
                if (instructor != null) {
                    i = new Intent(InfoActivity.this, InstructorDetailActivity.class);
                    i.putExtra("instructor", instructor);
                    startActivity(i);
                }
                break;
            case R.id.llLeftIcon:
                // Returns RESULT_OK to the caller, the same as the system back button.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.llDescription:
                disableViews();
                if (type == 9) {
                    updateColor(rlDecription, Color.parseColor("#131953"));
                } else {
                    updateColor(rlDecription, Color.parseColor("#80848F"));
                }
                enableViewBackground(rlDecription);
                // For type 9 each tab click gives the description panel the sleep cloud
                // background, whichever tab was chosen.
                if (type == 9) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        ll_DetailDescription.setBackgroundColor(getColor(R.color.sleep_cloud));
                    else
                        ll_DetailDescription.setBackgroundColor(getResources().getColor(R.color.sleep_cloud));
                }
                hideViews();
                ll_DetailDescription.setVisibility(View.VISIBLE);
                expandCollapse();
                break;
            case R.id.llLembretes:
                disableViews();
                if (type == 9) {
                    updateColor(rlLembretes, Color.parseColor("#131953"));
                } else {
                    updateColor(rlLembretes, Color.parseColor("#80848F"));
                }
                enableViewBackground(rlLembretes);
                if (type == 9) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        ll_DetailDescription.setBackgroundColor(getColor(R.color.sleep_cloud));
                    else
                        ll_DetailDescription.setBackgroundColor(getResources().getColor(R.color.sleep_cloud));
                }
                hideViews();
                ll_DetailLembertes.setVisibility(View.VISIBLE);
                expandCollapse();
                break;
            case R.id.llConfiguration:
                disableViews();
                if (type == 9) {
                    updateColor(rlConfighration, Color.parseColor("#131953"));
                } else {
                    updateColor(rlConfighration, Color.parseColor("#80848F"));
                }
                enableViewBackground(rlConfighration);
                if (type == 9) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        ll_DetailDescription.setBackgroundColor(getColor(R.color.sleep_cloud));
                    else
                        ll_DetailDescription.setBackgroundColor(getResources().getColor(R.color.sleep_cloud));
                }
                hideViews();
                llResetProgram.setVisibility(View.VISIBLE);
                expandCollapse();
                break;
            // The reset goes through a confirmation dialog before any server call.
            case R.id.llResetButton:
                confirmFinish();
                break;
            case R.id.btOn:
                clickOn();
                break;
            case R.id.btOff:
                clickOff();
                break;
            // Opens the day picker with a boolean extra naming the reminder group. Types 8, 9 and
            // Universal also pass hex color, web slug and practice id; type 5 gets no flag.
            case R.id.rlWeekDays:
                Intent intent = new Intent(this, DaySelectionActivity.class);
                if (type == 1) {
                    intent.putExtra("is_fundamental_reminder", true);
                } else if (type == 3) {
                    intent.putExtra("is_anxiety_reminder", true);
                } else if (type == 2) {
                    intent.putExtra("is_caminho_reminder", true);
                } else if (type == 7) {
                    intent.putExtra("is_mindfulfamily_reminder", true);
                } else if (type == 8) {
                    intent.putExtra("is_cultivating_reminder", true);
                    intent.putExtra("hexColor", practiceDetail.getHex());
                    intent.putExtra("web_slug", practiceDetail.getWeb_slug());
                    intent.putExtra(Constants.category_id, practiceDetail.getId());
                } else if (type == 9) {
                    intent.putExtra("is_sono_reminder", true);
                    intent.putExtra("hexColor", practiceDetail.getHex());
                    intent.putExtra("web_slug", practiceDetail.getWeb_slug());
                    intent.putExtra(Constants.category_id, practiceDetail.getId());
                } else if (type == PracticesType.Universal.getType()) {
                    intent.putExtra("is_universal_reminder", true);
                    intent.putExtra("hexColor", practiceDetail.getHex());
                    intent.putExtra("web_slug", practiceDetail.getWeb_slug());
                    intent.putExtra(Constants.category_id, practiceDetail.getId());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * After the system back handling, RESULT_OK is set and finish is called again, matching the
     * back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Joins the short names of the selected days with ", "; with days A and C selected out of A,
     * B, C the text is "A, C". A null or empty list, or no selected day, shows R.string.nenhum.
     */
    private void setSelectedDays() {
        List<String> days = new ArrayList<>();
        if (weekdayEntities != null && weekdayEntities.size() > 0) {
            for (int i = 0; i < weekdayEntities.size(); i++) {
                WeekdayEntity weekdayEntity = weekdayEntities.get(i);
                if (weekdayEntity.isSelected()) {
                    days.add(weekdayEntity.getSmallName());
                }
            }
        }
        // tvDays is null only if onResume runs after onCreate failed before finding it.
        if (tvDays != null)
            tvDays.setText(days.size() > 0 ? TextUtils.join(", ", days) : getString(R.string.nenhum));
    }

    /**
     * Toggles based on the app bar's current state: collapsed expands it and turns nested
     * scrolling on; otherwise it collapses and turns scrolling off. The content is then scrolled
     * back to the top either way.
     */
    private void expandCollapse() {
        if (appbar.getState() == CustomAppBarLayout.State.COLLAPSED) {
            ivRightIcon.setImageResource(R.drawable.ic_collapse);
            appbar.setExpanded(true, true);
            nestedScrollView.setNestedScrollingEnabled(true);
        } else {
            appbar.setExpanded(false, true);
            ivRightIcon.setImageResource(R.drawable.ic_expand);
            nestedScrollView.setNestedScrollingEnabled(false);
        }
        nestedScrollView.scrollTo(0, 0);
    }

    /**
     * Gives the selected tab its rounded background; it must run after updateColor on the same
     * tab, which sets the unselected drawable.
     */
    private void enableViewBackground(RelativeLayout rl) {
        rl.setBackground(null);
        if (type == 9)
            rl.setBackground(ContextCompat.getDrawable(InfoActivity.this.getActivity(), R.drawable.sono_blue_rounded_bg));
        else
            rl.setBackground(ContextCompat.getDrawable(InfoActivity.this.getActivity(), R.drawable.ceb_white_rounded_bg));
    }

    /**
     * Resets all three tabs to the unselected tint (one tint for type 9, another for the rest),
     * including the tab about to be selected.
     */
    private void disableViews() {
        if (type == 9) {
            updateColor(rlDecription, Color.parseColor("#9BAAE9"));
            updateColor(rlLembretes, Color.parseColor("#9BAAE9"));
            updateColor(rlConfighration, Color.parseColor("#9BAAE9"));
        } else {
            updateColor(rlDecription, Color.parseColor("#FFFFFF"));
            updateColor(rlLembretes, Color.parseColor("#FFFFFF"));
            updateColor(rlConfighration, Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Only direct children are recolored: ImageViews get a MULTIPLY color filter, and TextViews,
     * including subclasses such as Button, get the text color. Nested layouts inside the tab keep
     * their colors.
     */
    public void updateColor(RelativeLayout rl, int color) {
        for (int i = 0; i < rl.getChildCount(); i++) {
            View view = rl.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView iv = (ImageView) view;
                // The old filter is cleared before the new one is set.
                iv.setColorFilter(null);
                iv.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
        // Also resets the tab to its unselected background, which is why selecting a tab calls
        // enableViewBackground afterwards.
        rl.setBackground(null);
        if (type == 9)
            rl.setBackground(ContextCompat.getDrawable(InfoActivity.this.getActivity(), R.drawable.sleep_more_main_item_drawable));
        else
            rl.setBackground(ContextCompat.getDrawable(InfoActivity.this.getActivity(), R.drawable.more_main_item_drawable));
    }

    /**
     * Hides all three detail panels so that the caller can show exactly one.
     */
    private void hideViews() {
        ll_DetailDescription.setVisibility(View.GONE);
        ll_DetailLembertes.setVisibility(View.GONE);
        llResetProgram.setVisibility(View.GONE);
    }

    /**
     * Only changes the look; the time and alarms are written in onDestroy, so a crash or kill
     * before then leaves them unsaved.
     */
    public void clickOn() {
        enable();
    }

    /**
     * Puts the remember panel at full opacity, which onDestroy reads as "reminder on", hides
     * btRemember, and makes the pickers clickable. The on button is tinted by type; types 8 and
     * Universal with no hex keep the previous text color.
     */
    private void enable() {
        btOff.setTextColor(Color.parseColor("#FFFFFF"));
        if (type == 3) {
            btOn.setTextColor(Color.parseColor("#DCC78F"));
        } else if (type == 1) {
            btOn.setTextColor(Color.parseColor("#76C290"));
        } else if (type == 5) {
            btOn.setTextColor(Color.parseColor("#79ADD8"));
        } else if (type == 2) {
            btOn.setTextColor(Color.parseColor("#79ADD8"));
        } else if (type == 7) {
            btOn.setTextColor(Color.parseColor("#79ADD8"));
        } else if (type == 8 || type == PracticesType.Universal.getType()) {
            if (practiceDetail.getHex() != null)
                btOn.setTextColor(Color.parseColor(practiceDetail.getHex()));
        } else if (type == 9) {
            btOff.setTextColor(getResources().getColor(R.color.sleep_text_blue));
            btOn.setTextColor(getResources().getColor(R.color.sleep_text_blue));
        }
        btOn.setBackgroundResource(R.drawable.around_button_white);
        btOff.setBackgroundResource(android.R.color.transparent);
        rlRemember.setAlpha(1);
        btRemember.setVisibility(View.GONE);
        wpHour.setClickable(true);
        wpMinutes.setClickable(true);
    }

    public void clickOff() {
        disable();
    }

    /**
     * Turns the reminder off: panel alpha 0.4, so onDestroy saves nothing. It writes an empty time
     * under the type's key and cancels one alarm per weekday entry. When called from onCreate,
     * weekdayEntities is not loaded yet, so only the empty time is written.
     */
    private void disable() {
        btOn.setBackgroundResource(android.R.color.transparent);
        btOn.setTextColor(Color.parseColor("#FFFFFF"));
        rlRemember.setAlpha((float) 0.4);
        btRemember.setVisibility(View.VISIBLE);
        wpHour.setClickable(false);
        wpMinutes.setClickable(false);
        btOff.setBackgroundResource(R.drawable.around_button_white);
        if (type == 3) {
            btOff.setTextColor(Color.parseColor("#DCC78F"));
            Util.saveStringToUserDefaults(InfoActivity.this, "anxiety_week_day_", "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "anxiety_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 1) {
            btOff.setTextColor(Color.parseColor("#76C290"));
            Util.saveStringToUserDefaults(InfoActivity.this, "fundamental_alarm_week_day_", "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "fundamental_alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 5) {
            btOff.setTextColor(Color.parseColor("#79ADD8"));
            Util.saveStringToUserDefaults(InfoActivity.this, "alarm_week_day_", "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 2) {
            btOff.setTextColor(Color.parseColor("#79ADD8"));
            Util.saveStringToUserDefaults(InfoActivity.this, "caminho_week_day_", "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "caminho_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 7) {
            btOff.setTextColor(Color.parseColor("#79ADD8"));
            Util.saveStringToUserDefaults(InfoActivity.this, "mindfulnessfamily_week_day_", "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "mindfulnessfamily_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 8) {
            btOff.setTextColor(Color.parseColor(practiceDetail.getHex()));
            Util.saveStringToUserDefaults(InfoActivity.this, "cultivating_week_day_", "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "cultivating_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 9) {
            btOff.setTextColor(getResources().getColor(R.color.sleep_text_blue));
            btOn.setTextColor(getResources().getColor(R.color.sleep_text_blue));
            Util.saveStringToUserDefaults(InfoActivity.this, "sono_week_day_", "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "sono_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == PracticesType.Universal.getType()) {
            btOff.setTextColor(Color.parseColor(practiceDetail.getHex()));
            Util.saveStringToUserDefaults(InfoActivity.this, "universal_week_day_" + practiceDetail.getWeb_slug(), "");
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    // Universal per-day alarm keys are prefix, slug and day id joined with no
                    // separator; slug "x" and day id 3 give "universal_week_day_x3". onDestroy
                    // uses the same form, so the two stay paired.
                    Alarm.clearAlarmCustom(InfoActivity.this, "universal_week_day_" + practiceDetail.getWeb_slug() + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        }
    }

    /**
     * Saves the reminder only while it is on. The time string is built from the picker positions;
     * hour position 7 and minute position 0 give ArrayHours[7] + ":" + ArrayMinutes[0]. For each
     * type, the time is stored, every day's alarm is cleared, and alarms are scheduled only for
     * the selected days, so days that were deselected lose their alarms.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any alpha other than exactly 1, including the 0.4 set by disable, skips saving.
        if (rlRemember.getAlpha() != 1)
            return;
        String[] arrayHours = getResources().getStringArray(R.array.ArrayHours);
        String hours = arrayHours[wpHour.getCurrentItemPosition()];
        String[] arrayMinutes = getResources().getStringArray(R.array.ArrayMinutes);
        String minutes = arrayMinutes[wpMinutes.getCurrentItemPosition()];
        // The keys here must match the ones onCreate reads and disable clears for the same type,
        // or a saved time would not be found or cancelled.
        if (type == 3) {
            Util.saveStringToUserDefaults(InfoActivity.this, "anxiety_week_day_", hours + ":" + minutes);
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "anxiety_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    if (weekdayEntity.isSelected())
                        Alarm.saveAlarmCustom(InfoActivity.this, hours + ":" + minutes, "anxiety_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 1) {
            Util.saveStringToUserDefaults(InfoActivity.this, "fundamental_alarm_week_day_", hours + ":" + minutes);
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "fundamental_alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    if (weekdayEntity.isSelected())
                        Alarm.saveAlarmCustom(InfoActivity.this, hours + ":" + minutes, "fundamental_alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 5) {
            Util.saveStringToUserDefaults(InfoActivity.this, "alarm_week_day_", hours + ":" + minutes);
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    if (weekdayEntity.isSelected())
                        Alarm.saveAlarmCustom(InfoActivity.this, hours + ":" + minutes, "alarm_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 2) {
            Util.saveStringToUserDefaults(InfoActivity.this, "caminho_week_day_", hours + ":" + minutes);
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "caminho_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    if (weekdayEntity.isSelected())
                        Alarm.saveAlarmCustom(InfoActivity.this, hours + ":" + minutes, "caminho_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 7) {
            Util.saveStringToUserDefaults(InfoActivity.this, "mindfulnessfamily_week_day_", hours + ":" + minutes);
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "mindfulnessfamily_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    if (weekdayEntity.isSelected())
                        Alarm.saveAlarmCustom(InfoActivity.this, hours + ":" + minutes, "mindfulnessfamily_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 8) {
            Util.saveStringToUserDefaults(InfoActivity.this, "cultivating_week_day_", hours + ":" + minutes);
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "cultivating_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    if (weekdayEntity.isSelected())
                        Alarm.saveAlarmCustom(InfoActivity.this, hours + ":" + minutes, "cultivating_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == 9) {
            Util.saveStringToUserDefaults(InfoActivity.this, "sono_week_day_", hours + ":" + minutes);
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "sono_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    if (weekdayEntity.isSelected())
                        Alarm.saveAlarmCustom(InfoActivity.this, hours + ":" + minutes, "sono_week_day_" + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
        } else if (type == PracticesType.Universal.getType()) {
            Util.saveStringToUserDefaults(InfoActivity.this, "universal_week_day_" + practiceDetail.getWeb_slug(), hours + ":" + minutes);
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    Alarm.clearAlarmCustom(InfoActivity.this, "universal_week_day_" + practiceDetail.getWeb_slug() + weekdayEntity.getId(), weekdayEntity.getAlarmId());
                }
            }
            if (weekdayEntities != null && weekdayEntities.size() > 0) {
                for (WeekdayEntity weekdayEntity : weekdayEntities) {
                    // Universal alarms go through saveAlarmCustomUni, which also receives the web
                    // slug.
                    if (weekdayEntity.isSelected())
                        Alarm.saveAlarmCustomUni(InfoActivity.this, hours + ":" + minutes, "universal_week_day_" + practiceDetail.getWeb_slug() + weekdayEntity.getId(), weekdayEntity.getAlarmId(),practiceDetail.getWeb_slug());
                }
            }
        }
    }

    /**
     * Silently does nothing when there is no category id or no connection, so the confirmed dialog
     * closes with no feedback. Otherwise a progress dialog is shown and the Retrofit call runs
     * asynchronously.
     */
    public void categoryReset() {
        if (Parent_id == 0)
            return;
        if (!Util.isOnline(this))
            return;
        showProgressDialog();
        getService(PracticeService.class).categoryReset(Parent_id).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // When the activity is closing, the response is ignored, including hiding the
                // progress dialog.
                if (isFinishing())
                    return;
                try {
                    // Codes other than 200 and 401 are logged as events; a 500 gives
                    // "network_failure_500_category-reset".
                    if (response.code() != 200 && response.code() != 401)
                        eventLogs(InfoActivity.this, "network_failure_" + response.code() +
                                "_category-reset");
                    hideProgressDialog();
                    // Only a 200 resets local state: type 3 also clears its congratulation,
                    // all-done and last-step preferences, then the reset button is disabled and
                    // the cached progress is zeroed.
                    if (response.code() == 200) {
                        Log.d(TAG, "category reset");
                        if (type == 3) {
                            Util.saveBooleanToUserDefaults(InfoActivity.this, "AnxityCongrats", false);
                            Util.saveBooleanToUserDefaults(InfoActivity.this, "all_anxiety_done", false);
                            Util.saveIntegerToUserDefaults(InfoActivity.this, "last_step", 0);
                        }
                        llResetButton.setBackground(ContextCompat.getDrawable(InfoActivity.this, R.drawable.anxiety_info_reset_disable));
                        llResetButton.setClickable(false);
                        llResetButton.setEnabled(false);
                        // The local cache key is the web slug for Universal and the fixed category
                        // name from getCategory for the other types.
                        if (type == PracticesType.Universal.getType()) {
                            updatePracticesInDb(practiceDetail.getWeb_slug());
                        } else {
                            updatePracticesInDb(getCategory(type));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (isFinishing())
                    return;
                try {
                    eventLogs(InfoActivity.this, "network_failure_category-reset");
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the cached JSON for the given service key, zeroes practice progress in it and writes
     * it back with the current timestamp, then has updateVideoDb zero the same key's flat practice
     * lists. The finally block closes the cursor and the activity's shared db helper.
     */
    private void updatePracticesInDb(String service) {
        DatabaseHelper dbhelper = null;
        Cursor cursor = null;
        try {
            String practiceResponse;
            dbhelper = db;
            cursor = dbhelper.getServiceData(service);
            Type listTypePracticeEntity;
            List<PracticeEntity> practiceEntityList;
            // Only a single matching row is processed; zero or several rows leave the cache and
            // the later updateVideoDb untouched.
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                // Column index 2 of the service row holds the JSON list of PracticeEntity.
                practiceResponse = cursor.getString(2);
                Log.e("", "PRACTICE RESPONSE STRING FROM DATABASE-" + practiceResponse);
                listTypePracticeEntity = new TypeToken<List<PracticeEntity>>() {
                }.getType();
                practiceEntityList = new Gson().fromJson(practiceResponse, listTypePracticeEntity);
                if (practiceEntityList != null && practiceEntityList.size() > 0) {
                    for (PracticeEntity practiceEntity : practiceEntityList) {
                        // Any entry named "cultivandohabito" has its flat practice list zeroed
                        // whatever the service key is. Because this test comes first, a service of
                        // "cultivandohabito" takes this branch rather than the subcategory one.
                        if (practiceEntity != null && practiceEntity.getName() != null && practiceEntity.getName().equalsIgnoreCase("cultivandohabito")) {
                            List<PracticeDetailEntity> pracList = practiceEntity.getPractices();
                            for (int i = 0; i < pracList.size(); i++) {
                                pracList.get(i).setProgress(0);
                            }
                            practiceEntity.setPractices(pracList);
                        } else if (practiceEntity != null && practiceEntity.getName() != null && practiceEntity.getName().equalsIgnoreCase(service)) {
                            List<SubCategoryEntity> subCategoryEntityList = practiceEntity.getSubCategories();
                            for (int i = 0; i < subCategoryEntityList.size(); i++) {
                                SubCategoryEntity subCategoryEntity = subCategoryEntityList.get(i);
                                for (int j = 0; j < subCategoryEntity.getPractices().size(); j++) {
                                    subCategoryEntity.getPractices().get(j).setProgress(0);
                                }
                                subCategoryEntityList.set(i, subCategoryEntity);
                            }
                            practiceEntity.setSubCategories(subCategoryEntityList);
                        }
                    }
                }
                // The whole list is serialized again, so entries that were not matched are written
                // back as parsed.
                String jsonString = new Gson().toJson(practiceEntityList);
                if (dbhelper.updateService(service, jsonString, Util.getCurrentTimestamp())) {
                    Log.e("", "PRACTICE SERVICE UPDATED SUCCESSFULLY.");
                } else {
                    Log.e("", "ERROR IN UPDATING PRACTICE SERVICE.");
                }
                // service is null for types outside getCategory's mapping; then the second pass is
                // skipped.
                if (service != null) {
                    updateVideoDb(service);
                }
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbhelper != null) {
                dbhelper.close();
            }
        }
    }

    /**
     * Builds and shows the reset confirmation; "yes" dismisses it and starts categoryReset, "no"
     * only dismisses it.
     */
    private void confirmFinish() {
        if (isFinishing())
            return;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(InfoActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.cancel_player_title));
        builder.setMessage(getString(R.string.cancel_reset_categories));
        builder.setPositiveButton(getString(R.string.option_yes), (dialog, which) -> {
            try {
                dialog.dismiss();
                categoryReset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        builder.setNegativeButton(getString(R.string.option_no), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        // show() is skipped if the activity started finishing while the dialog was built.
        if (!isFinishing())
            alertDialog.show();
        alertDialog.getWindow().getAttributes();
        // The message view exists only after show(), so its size is set afterwards from
        // R.dimen.alert_dialog_text_size.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        Float size = getResources().getDimension(R.dimen.alert_dialog_text_size);
        textView.setTextSize(size);
    }

    /**
     * Maps a screen type to a color int: resource colors for 1, 2, 3, 5 and 7, the parsed practice
     * hex for 8, 9 and Universal, and 0 for any other type.
     */
    public int getcolor(int type) {
        if (type == 3) {
            return getResources().getColor(R.color.yellowTorlerel);
        } else if (type == 1)
            return getResources().getColor(R.color.greenTorlerel);
        else if (type == 5) {
            return getResources().getColor(R.color.blueTorlerel5);
        } else if (type == 2)
            return getResources().getColor(R.color.blueTorlerel5);
        else if (type == 7) {
            return getResources().getColor(R.color.blueTorlerel5);
        } else if (type == 8 || type == 9 || type == PracticesType.Universal.getType()) {
            return Color.parseColor(practiceDetail.getHex());
        } else {
            return 0;
        }

    }

    /**
     * Opens its own DatabaseHelper, reloads the row for the service key, and sets progress 0 on
     * the flat practice list of entries whose name equals the key, ignoring case. It then saves
     * the list with a fresh timestamp. Runs after updatePracticesInDb, so subcategory practices
     * and flat lists are both zeroed for the same key.
     */
    public void updateVideoDb(String service) {
        DatabaseHelper dbhelper = new DatabaseHelper(this);
        Cursor cursor = null;
        try {
            String practiceResponse;
            cursor = dbhelper.getServiceData(service);
            Type listTypePracticeEntity;
            List<PracticeEntity> practiceEntityList;
            // As in updatePracticesInDb, anything other than exactly one row skips the update.
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                practiceResponse = cursor.getString(2);
                Log.e("", "PRACTICE RESPONSE STRING FROM DATABASE-" + practiceResponse);
                listTypePracticeEntity = new TypeToken<List<PracticeEntity>>() {
                }.getType();
                practiceEntityList = new Gson().fromJson(practiceResponse, listTypePracticeEntity);
                if (practiceEntityList != null && practiceEntityList.size() > 0) {
                    for (PracticeEntity practiceEntity : practiceEntityList) {
                        if (practiceEntity != null && practiceEntity.getName() != null && practiceEntity.getName().equalsIgnoreCase(service)) {
                            List<PracticeDetailEntity> pracList = practiceEntity.getPractices();
                            for (int i = 0; i < pracList.size(); i++) {
                                pracList.get(i).setProgress(0);
                                // Reading the item back and setting it at the same index leaves
                                // the list as it was; the progress was already changed on the
                                // shared object.
                                PracticeDetailEntity item = pracList.get(i);
                                pracList.set(i, item);
                            }
                            practiceEntity.setPractices(pracList);
                        }
                    }
                }
                String jsonString = new Gson().toJson(practiceEntityList);
                if (dbhelper.updateService(service, jsonString, Util.getCurrentTimestamp())) {
                    Log.e("", "PRACTICE SERVICE UPDATED SUCCESSFULLY.");
                } else {
                    Log.e("", "ERROR IN UPDATING PRACTICE SERVICE.");
                }
                // Loads the "mindfulness-em-familia" practice whatever the service key is, and
                // only prints it.
                PracticeEntity vId = Util.getPracticeFromDatabaseOne(this, "mindfulness-em-familia");
                System.out.println(vId);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbhelper != null) {
                dbhelper.close();
            }
        }
    }

    /**
     * Decides whether the reset button is enabled. By Java precedence the test is (cycles_done ≥ 1
     * and progress > 0) or progress ≥ 100: cycles 1 with progress 5 gives true, cycles 0 with
     * progress 100 gives true, cycles 2 with progress 0 gives false.
     */
    public boolean getCycleDoneOfPractices() {
        if (practiceDetail == null)
            return false;
        if (webSlug == null)
            return false;
        // calculateProgress runs again when the first part is false, so it is evaluated up to
        // twice for the same slug.
        if (practiceDetail.getCycles_done() >= 1 && calculateProgress(webSlug) > 0 || calculateProgress(webSlug) >= 100)
            return true;
        return false;
    }

    /**
     * Maps a screen type to the service key under which its practices are cached locally. Types 4,
     * Universal and any other value return null; for Universal, callers use the web slug instead.
     */
    public String getCategory(int type) {
        String category = null;
        if (type == 3) {
            category = "acolhendo-a-ansiedade";
        } else if (type == 1) {
            category = "fundamentos";
        } else if (type == 5) {
            category = "mindfulness";
        } else if (type == 2) {
            category = "caminho";
        } else if (type == 7) {
            category = "mindfulness-em-familia";
        } else if (type == 8) {
            category = "cultivandohabito";
        } else if (type == 9) {
            category = "sono";
        }
        return category;
    }
}
