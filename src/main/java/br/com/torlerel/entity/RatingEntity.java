/*
 * Keeps per-user ratings in two separate stored lists, a general one and a player-screen one, with
 * parallel save, existence check and read methods, plus a clear method for the player-screen list.
 * A save reads the whole list back from preferences, inserts the entry or replaces the one with
 * the same userid ignoring case, then writes the whole list as JSON with apply(), which updates
 * the in-memory preferences at once and writes to disk in the background.
 */
package br.com.torlerel.entity;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.torlerel.TorlerelApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Ratings are stored locally as JSON arrays in the preferences file named after
 * TorlerelApplication's class string. There are two independent lists: one under RatingEntity's
 * class string and one under "fromPlayerScreen". Moving or renaming either class changes the file
 * or key and orphans the saved data.
 */
public class RatingEntity {
    /**
     * These fields have no SerializedName, so Gson stores them under their Java names "Rating",
     * "userid" and "practiceId"; renaming one makes existing saved entries read back with that
     * field null or 0.
     */
    String Rating, userid;
    int practiceId;

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    /**
     * A null userid never counts as existing, so such entries are always appended and never
     * replaced.
     */
    public static void save(Context context, RatingEntity ratingEntiry) {
        SharedPreferences sp = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<RatingEntity> list = get(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!checkEntryExist(context, ratingEntiry.getUserid())) {
            list.add(ratingEntiry);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(RatingEntity.class.toString(), new Gson().toJson(list));
            editor.apply();
        } else {
            // No break: every stored entry whose userid matches ignoring case is replaced, e.g.
            // saving userid "ab" over a stored "AB" overwrites it in place and the list size stays
            // the same.
            for (int i = 0; i < list.size(); i++) {
                RatingEntity bookMarkedEntityGlobal = list.get(i);
                if (bookMarkedEntityGlobal.getUserid() != null &&
                        bookMarkedEntityGlobal.getUserid().equalsIgnoreCase(ratingEntiry.getUserid()))
                    list.set(i, ratingEntiry);
            }
        }
        // Both branches end here, so the list, changed by add or set, is always written back under
        // RatingEntity's class string.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(RatingEntity.class.toString(), new Gson().toJson(list));
        editor.apply();
    }

    public static boolean checkEntryExist(Context context, String userID) {
        if (userID == null) {
            return false;
        }
        ArrayList<RatingEntity> list = get(context);
        if (list != null && list.size() > 0) {
            for (RatingEntity entity : list) {
                if (entity.getUserid() != null && entity.getUserid().equalsIgnoreCase(userID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the key is missing or empty, so callers must
     * null-check.
     */
    public static ArrayList<RatingEntity> get(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        String result = sp.getString(RatingEntity.class.toString(), null);
        if (result != null && !result.isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // otherwise lose, so Gson builds RatingEntity objects rather than maps.
            return new Gson().fromJson(result, new TypeToken<ArrayList<RatingEntity>>() {
            }.getType());
        } else {
            return null;
        }
    }


    /**
     * Same insert-or-replace steps as save, but against the "fromPlayerScreen" key, so the two
     * lists never see each other's entries.
     */
    public static void saveFromPlayerScreen(Context context, RatingEntity ratingEntiry) {
        SharedPreferences sp = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<RatingEntity> list = getFromPlayerScreen(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!checkEntryExistForPlayerScreen(context, ratingEntiry.getUserid())) {
            list.add(ratingEntiry);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("fromPlayerScreen", new Gson().toJson(list));
            editor.apply();
        } else {
            for (int i = 0; i < list.size(); i++) {
                RatingEntity ratingEntityGlobal = list.get(i);
                if (ratingEntityGlobal.getUserid() != null &&
                        ratingEntityGlobal.getUserid().equalsIgnoreCase(ratingEntiry.getUserid()))
                    list.set(i, ratingEntiry);
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fromPlayerScreen", new Gson().toJson(list));
        editor.apply();
    }

    public static boolean checkEntryExistForPlayerScreen(Context context, String userID) {
        if (userID == null) {
            return false;
        }
        ArrayList<RatingEntity> list = getFromPlayerScreen(context);
        if (list != null && list.size() > 0) {
            for (RatingEntity entity : list) {
                if (entity.getUserid() != null && entity.getUserid().equalsIgnoreCase(userID)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ArrayList<RatingEntity> getFromPlayerScreen(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        String result = sp.getString("fromPlayerScreen", null);
        if (result != null && !result.isEmpty()) {
            return new Gson().fromJson(result, new TypeToken<ArrayList<RatingEntity>>() {
            }.getType());
        } else {
            return null;
        }
    }

    /**
     * Empties the list and stores "[]" instead of deleting the key, so afterwards
     * getFromPlayerScreen returns an empty list rather than null.
     */
    public static void removeFromPlayerScreen(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<RatingEntity> list = getFromPlayerScreen(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.removeAll(list);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fromPlayerScreen", new Gson().toJson(list));
        editor.apply();
    }
}
