package br.com.torlerel.object;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import br.com.torlerel.helper.Configurations;

/**
 * The accounts that signed in on this device, one entry per e-mail, with how they signed in. The
 * list is kept as a JSON array in the configurations file (named after TorlerelApplication's
 * class string) under UserLog's class string, so it outlives a logout.
 */
public class UserLog {

    /**
     * How the user signed in on the login and sign-up screens.
     */
    public enum Type {
        NORMAL,
        GOOGLE,
        FACEBOOK
    }

    private String name;
    private String email;
    private boolean isGoogle;
    private boolean isFacebook;

    /**
     * How many times the account signed in on this device.
     */
    private int loginCount;

    public UserLog(String name, String email, boolean isGoogle, boolean isFacebook, int loginCount) {
        this.name = name;
        this.email = email;
        this.isGoogle = isGoogle;
        this.isFacebook = isFacebook;
        this.loginCount = loginCount;
    }

    private static List<UserLog> get(Context context) {
        String json = Configurations.preferences(context).getString(UserLog.class.toString(), null);
        if (json == null || json.isEmpty()) return new ArrayList<>();
        java.lang.reflect.Type type = new TypeToken<ArrayList<UserLog>>() {
        }.getType();
        List<UserLog> users = new Gson().fromJson(json, type);
        return users == null ? new ArrayList<>() : users;
    }

    /**
     * Records a sign-in. An account already recorded (same e-mail, ignoring case) is replaced by
     * the new entry and keeps adding up its sign-ins.
     */
    public static void saveUser(Context context, UserLog user) {
        List<UserLog> users = get(context);
        for (int i = 0; i < users.size(); i++) {
            UserLog stored = users.get(i);
            if (stored.email != null && stored.email.equalsIgnoreCase(user.email)) {
                user.loginCount += stored.loginCount;
                users.remove(i);
                break;
            }
        }
        users.add(user);
        Configurations.preferences(context).edit().putString(UserLog.class.toString(), new Gson().toJson(users)).apply();
    }

    /**
     * Whether an account with that e-mail (ignoring case) already signed in on this device.
     */
    public static boolean checkUserExist(Context context, String email) {
        if (email == null) return false;
        for (UserLog user : get(context)) {
            if (email.equalsIgnoreCase(user.email)) return true;
        }
        return false;
    }
}
