/*
 * Enumerates the app's screens, pairing each with two Android resource ids fixed at construction:
 * a string resource for the title and a color resource for the status bar. Callers read the pair
 * through getTitleId and getStatusBarColor, and the enum holds no other state.
 */
package br.com.torlerel.helper;

import br.com.torlerel.R;

public enum Screen {

    BELL(R.string.txt_bell, R.color.colorPrimaryDark),
    TIMER(R.string.txt_timer, R.color.colorPrimaryDark),
    TOOLS(R.string.txt_tools, R.color.colorPrimaryDark),
    NEW_TIMER(R.string.txt_new_timer, R.color.colorPrimaryDark),
    EDIT_TIMER(R.string.txt_edit_timer, R.color.colorPrimaryDark),
    PRACTICIES(R.string.txt_empty_title, R.color.colorPrimaryDark),
    PROFILE(R.string.txt_perfil, R.color.colorPrimaryDark),
    MENU(R.string.txt_mais, R.color.colorPrimaryDark),
    VIDEOS(R.string.txt_videos, R.color.colorPrimaryDark),
    INSIGHT(R.string.txt_sleep, R.color.colorPrimaryDark),
    ARTICLES_QUOTES(R.string.txt_artigo, R.color.colorPrimaryDark),
    OTHERS_PRACTICIES(R.string.txt_outras_praticas, R.color.yellowTorlerel),
    FAVORITES_PRACTICIES(R.string.txt_favorite_praticas, R.color.colorPrimaryDark),
    CEB_PROGRAM(R.string.txt_programa_ceb, R.color.colorPrimaryDark),
    PRACTICIES_DETAILS(R.string.txt_praticas, R.color.colorPrimaryDark),
    WAY(R.string.txt_caminho, R.color.blueTorlerel3),

    FUNDAMENTALS(R.string.txt_fundamentals, R.color.green_dark),
    /**
     * FUNDAMENTALS and FUNDAMENTAL_DAY carry identical resources, as do WAY and WAY_DETAILS, so
     * only the constant itself tells them apart.
     */
    FUNDAMENTAL_DAY(R.string.txt_fundamentals, R.color.green_dark),
    PROGRAM_MINDFULNESS(R.string.programa_mindfulness, R.color.mindful_blue),
    DIARY_OF_GRATITUDE(R.string.diary_of_gratitude, R.color.colorPrimaryDark),

    WAY_DETAILS(R.string.txt_caminho, R.color.blueTorlerel3),
    GUIDED_BREATHING_SETTING(R.string.breath_breath, R.color.colorPrimaryDark),
    GUIDED_BREATHING(R.string.prac_guided_title, R.color.colorPrimaryDark),
    STATISTICS(R.string.statistics, R.color.colorPrimaryDark),

    /**
     * JOURNEY, CAULTIVATING, SONO and QUESTS share R.string.journey as their title and differ only
     * in status-bar color, so the title alone cannot tell them apart.
     */
    JOURNEY(R.string.journey, R.color.colorPrimaryDark),
    CAULTIVATING(R.string.journey, R.color.new_practice_statusbar),
    SONO(R.string.journey, R.color.sleep_statusbar),
    QUESTS(R.string.journey, R.color.colorPrimary);

    private int titleId;
    /**
     * Holds a color resource id, not a packed color value, so it must be resolved through
     * resources before use.
     */
    private int statusBarColor;

    Screen(int titleId, int statusBarColor) {
        this.titleId = titleId;
        this.statusBarColor = statusBarColor;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getStatusBarColor() { return statusBarColor; }
}
