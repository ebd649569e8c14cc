/*
 * doInBackground takes only the first context handed to execute and uses its application context;
 * isAppOnForeground then scans the running processes and answers true only for one at foreground
 * importance whose process name equals the package name.
 */
package br.com.torlerel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * Tells whether this app's process is the one in the foreground. Run it with the context to check
 * and read the answer with get().
 */
public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Context... params) {
        final Context context = params[0].getApplicationContext();
        return isAppOnForeground(context);
    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager or process list is reported as not in the foreground rather
        // than as an error.
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A separate process of this app, whose name carries a colon suffix after the package
            // name, does not match.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }
}
