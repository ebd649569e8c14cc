/*
 * Checks, when given a non-null link string, whether a relaxing_environment value is present in
 * user defaults and, if so, clears the environment id stored in the RELAXING_ENVIRONMENT
 * preferences file. The constructor fetches the AppNavigation instance from Koin.
 */
package br.com.torlerel.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.torlerel.app_navigation.AppNavigation;
import br.com.torlerel.helper.Util;

import org.koin.java.KoinJavaComponent;

public class RelaxingEnvironmentDeepLinkHelper {

    static String SOUND_ID_REFERENCE = "sound-id=";
    private AppNavigation navigation;

    public RelaxingEnvironmentDeepLinkHelper() {
        navigation = KoinJavaComponent.<AppNavigation>inject(AppNavigation.class).getValue();
    }

    public void showRelaxingEnvironmentIfNeeded(Context context, String intent) {
        if (intent == null) return;

        String showRelaxingEnvironment = Util.getStringFromUserDefaults(context, "relaxing_environment");
        if (showRelaxingEnvironment == null) return;

        resetRelaxingEnvironmentDynamicLink(context);

    }

    private void resetRelaxingEnvironmentDynamicLink(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. The reader below uses the same file name and key, so the
        // two must stay in step.
        SharedPreferences settings = context.getSharedPreferences("RELAXING_ENVIRONMENT", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Putting null removes the key, so a later getRelaxingEnvironmentDynamicLink returns its
        // null default.
        editor.putString("RELAXING_ENVIRONMENT_ID", null);
        editor.apply();
    }

    private String getRelaxingEnvironmentDynamicLink(Context context) {
        SharedPreferences settings = context.getSharedPreferences("RELAXING_ENVIRONMENT", 0);
        return settings.getString("RELAXING_ENVIRONMENT_ID", null);
    }
}
