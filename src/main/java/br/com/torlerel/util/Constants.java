package br.com.torlerel.util;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.torlerel.R;
import br.com.torlerel.app_core.BuildConfig;
import br.com.torlerel.object.Comment;

public class Constants {

    /** The server every Retrofit client talks to; the menu's debug dialog can point it elsewhere. */
    public static String BASE_URL = BuildConfig.BASE_URL;

    /** The debug menu's switch: lists programs the server marks inactive too. */
    public static boolean SHOW_NON_ACTIVE_PROGRAMS = false;

    /** Shows the "cannot pay" link on the old purchase screen. */
    public static final boolean SHOW_CANNOT_PAY_REASON_LINK = true;

    /**
     * The screen a notification or deep link asked for ("new_article", "citacoes",
     * "article_id" followed by an id ...); the screen that handles it sets it back to "".
     */
    public static String REDIRECT_SCREEN = "";

    // Intent extra and argument keys
    public static final String RED_SCREEN = "red_screen";
    public static final String POST_ID = "post_id";
    public static final String DAY = "day";
    public static final String category_id = "category_id";
    public static final String subcategory_id = "subcategory_id";
    public static final String showCongratsScreen = "show_congrats_screen";
    public static final String subscription = "subscription";

    /** The status of a coupon the server accepted. */
    public static final String success = "success";

    // User-defaults keys of the coupon the user redeemed
    public static final String discount_expire_at = "discount_expire_at";
    public static final String discount_app_screen = "discount_app_screen";

    // User-defaults keys of each program's reminder weekdays (a JSON list of WeekdayEntity);
    // the universal programs add "_" and their web slug.
    public static final String AnxietyReminderWeekDays = "anxiety_reminder_week_days";
    public static final String FundamentalReminderWeekDays = "fundamental_reminder_week_days";
    public static final String MindfulReminderWeekDays = "mindful_reminder_week_days";
    public static final String MindfulFamilyReminderWeekDays = "mindful_family_reminder_week_days";
    public static final String CaminhoReminderWeekDays = "caminho_reminder_week_days";
    public static final String CultivatingReminderWeekDays = "cultivating_reminder_week_days";
    public static final String SonoReminderWeekDays = "sono_reminder_week_days";
    public static final String UniversalReminderWeekDays = "universal_reminder_week_days";
    public static final String GratitudeReminderWeekDays = "gratitude_reminder_week_days";

    // The languages the server knows, by code and by its numeric id
    public static final List<String> supportedLanguagesCodes = Collections.unmodifiableList(Arrays.asList("pt", "es", "en"));
    public static final Map<String, Integer> supportedLanguagesCodeWithId = new HashMap<>();
    public static final Map<Integer, String> supportedLanguagesIdWithCode = new HashMap<>();

    static {
        for (int i = 0; i < supportedLanguagesCodes.size(); i++) {
            supportedLanguagesCodeWithId.put(supportedLanguagesCodes.get(i), i + 1);
            supportedLanguagesIdWithCode.put(i + 1, supportedLanguagesCodes.get(i));
        }
    }

    /** What other users say about the app, shown in the new-user guide (one avatar per row). */
    public static final List<Comment> comments = Collections.unmodifiableList(Arrays.asList(
            new Comment("Ana", "Meditating for ten minutes a day made my mornings calmer."),
            new Comment("Bruno", "The breathing exercises help me fall asleep."),
            new Comment("Carla", "I keep coming back to the gratitude diary every night."),
            new Comment("Daniel", "Clear, gentle guidance. Perfect for a beginner like me."),
            new Comment("Elisa", "The timer with bells is all I need for my daily practice.")));

    /**
     * The timer's bell labels and ambient sound labels, indexed by the positions a timer stores.
     * Null until {@link #initializeSounds} has run. The ambient labels are the names the timer
     * player matches to its sounds.
     */
    public static String[] SINOS;
    public static String[] AMBIENTS;

    public static void initializeSounds(Context context) {
        SINOS = new String[]{
                context.getString(R.string.audio_ombu),
                context.getString(R.string.nenhum_sino),
                context.getString(R.string.vibrate)};
        AMBIENTS = new String[]{
                context.getString(R.string.txt_desabilitado),
                "Riacho", "Praia", "Chuva", "Frequência Grave", "Fogueira", "Vento"};
    }

    /**
     * The 1-based week of the cached "Programa Mindfulness" the user is in: the first week with a
     * practice not yet finished (progress below 100), the last week once all are finished, 1 when
     * the program is not cached.
     */
    public static int getCurrentMinfulWeek(Context context) {
        br.com.torlerel.entity.PracticeEntity program = br.com.torlerel.helper.Util.getPracticeFromDatabase(context, "Programa Mindfulness");
        if (program == null || program.getSubCategories() == null || program.getSubCategories().isEmpty()) return 1;
        List<br.com.torlerel.entity.SubCategoryEntity> weeks = program.getSubCategories();
        for (int week = 0; week < weeks.size(); week++) {
            List<br.com.torlerel.entity.PracticeDetailEntity> practices = weeks.get(week).getPractices();
            if (practices == null) continue;
            for (br.com.torlerel.entity.PracticeDetailEntity practice : practices) {
                if (practice.getProgress() < 100) return week + 1;
            }
        }
        return weeks.size();
    }

    /** What the timer player is playing. */
    public enum PlayerState {
        TIMER_START, TIMER_END, PROGRAM_CEB
    }

    /** A player's download choice, applied when the player closes. */
    public enum DOWNLOAD {
        NOTHING, DOWNLOAD, CANCEL
    }
}
