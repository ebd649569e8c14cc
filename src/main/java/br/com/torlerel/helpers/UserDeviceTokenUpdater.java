/*
 * Keeps the server's copy of this device's Firebase push token current. getFirebaseToken fetches a
 * token only while none is stored, saves it, and then calls updateToken. updateToken sends the
 * token at most once per calendar date by comparing against a stored date string.
 * updateDeviceToken posts the token, app version, a device-info JSON and the time-zone ID through
 * UserService, logs failure events, and logs the user out on a specific 401 reply.
 */
package br.com.torlerel.helpers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.UserService;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDeviceTokenUpdater {

    /**
     * User-defaults key that holds the token last sent to the server.
     */
    private static final String DEVICE_TOKEN = "device_token";
    public static final String ANDROID = "Android";

    public static void getFirebaseToken(final MainActivity context) {

        // Firebase is queried only while no token is stored.
        if (!Configurations.getDeviceToken(context).isEmpty()) {
            return;
        }

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {

                    if (!task.isSuccessful()) {
                        // A failed fetch saves nothing, so the next call tries again.
                        return;
                    }

                    String token = task.getResult();

                    Configurations.saveDeviceTokem(context, token);

                    // This re-enters getFirebaseToken, which now returns at the early check
                    // because a token is saved, and then applies the daily check.
                    updateToken(context);

                });

    }

    public static void updateDeviceToken(final MainActivity context) {

        String novoToken = Configurations.getDeviceToken(context);

        // Stays null if the package lookup fails and is then sent as null.
        String currentVersion = null;

        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Holds two keys, "MODEL" (manufacturer and model joined by a space) and "OS_Version", and
        // is sent as a string.
        JSONObject infoData = new JSONObject();

        String packageInfo;
        String osInfo;

        try {
            packageInfo = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
            infoData.put("MODEL", packageInfo);

            osInfo = Build.VERSION.RELEASE;
            infoData.put("OS_Version", osInfo);

        } catch (Exception e) {
            e.printStackTrace();

        }

        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneId = timeZone.getID();

        // Stored before the request, so it is set even when the request fails.
        Util.saveStringToUserDefaults(context, DEVICE_TOKEN, novoToken);

        context.getService(UserService.class).updateDeviceToken(novoToken, ANDROID, currentVersion, infoData.toString(), timeZoneId).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                context.eventLogs(context, "network_failure_updatetoken");

            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // Responses that arrive after the activity starts finishing are ignored.
                if (context.isFinishing()) return;

                try {
                    // 200 and 401 log nothing here; any other code logs an event that includes it,
                    // e.g. 500 gives "network_failure_500_updatetoken".
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                        case 401:

                            break;
                        default:
                            context.eventLogs(context, "network_failure_" + response.code() + "_updatetoken");

                            break;
                    }
                    if (response.code() == 401) {
                        // Reading the body can throw IOException, which the catch below handles.
                        String errorBody = response.errorBody().string();
                        // Only a body equal to "Unauthorized.", ignoring case, triggers logout.
                        if (errorBody.equalsIgnoreCase("Unauthorized.")) {
                            Util.doLogout(context);
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    public static void updateToken(final MainActivity context) {

        getFirebaseToken(context);

        String lastUpdate = Util.getStringFromUserDefaults(context, "app_device_token_update_date");

        // Send the device token to the server at most once per day
        if (lastUpdate == null || lastUpdate.isEmpty() || !lastUpdate.equalsIgnoreCase(Util.getCurrentSimpleDate())) {

            // The date is saved before sending, so a failed send is not retried until the date
            // string changes.
            Util.saveStringToUserDefaults(context, "app_device_token_update_date", Util.getCurrentSimpleDate());
            updateDeviceToken(context);
        }

    }

}
