/*
 * Keeps a local list of favourite PracticeDetailEntity items as one JSON array in
 * SharedPreferences, with add, replace, remove and lookup operations on it. Apart from removeAll
 * and setFavorites, each mutating method follows the same path: get() decodes the whole stored
 * list, the method changes that copy, then Gson encodes the full list and apply() writes it back
 * under the one key. Plain entries match on id alone. "Breath" entries must also agree on timer
 * duration and, ignoring case, on timer technic, phrase and object.
 */
package br.com.torlerel.entity;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.torlerel.TorlerelApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Favorites are kept as one Gson JSON array in a private SharedPreferences file named after
 * TorlerelApplication.class.toString(), under the key FavoriteEntity.class.toString(). Both names
 * include the package ("class br.com.torlerel.entity.FavoriteEntity"), so moving or renaming either
 * class means stored favorites are no longer found.
 */
public class FavoriteEntity {

    /**
     * Adds favEntiry, stamped with webSlug, unless checkEntryExist already finds its id. The check
     * runs before setWeb_slug, so a rejected duplicate leaves the caller's object untouched. An
     * accepted one is changed in place and that same instance is serialized. checkEntryExist
     * answers false for id 0, so an entry with id 0 is appended on every call.
     */
    public static void save(Context context, PracticeDetailEntity favEntiry, String webSlug) {
        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<PracticeDetailEntity> favList = get(context);

        // get() returns null both when nothing was ever stored and after removeAll, so either case
        // starts a fresh list.
        if (favList == null)
            favList = new ArrayList<>();

        if (checkEntryExist(context, favEntiry.getId()))
            return;
        favEntiry.setWeb_slug(webSlug);
        favList.add(favEntiry);

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(favList);
        editor.putString(FavoriteEntity.class.toString(), json1);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get() in the same process already sees the new list.
        editor.apply();
    }
    /**
     * Saves the entry with the web slug it already carries.
     */
    public static void save(Context context, PracticeDetailEntity favEntiry) {
        save(context, favEntiry, favEntiry.web_slug);
    }
    /**
     * Adds a timer entry unless checkBreathEntryExist finds a stored one with the same id and
     * timer settings; unlike save, no web slug is set. A match needs an id above 0 and non-null
     * technic, phrase and object on both sides. Otherwise the entry is appended again on each
     * call. Example: stored id 7, technic "Box", duration 300 matches a new entry with technic
     * "box" and the same duration, phrase and object, so the add is skipped.
     */
    public static void saveBreath(Context context, PracticeDetailEntity favEntiry) {
        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<PracticeDetailEntity> favList = get(context);

        if (favList == null)
            favList = new ArrayList<>();

        if (checkBreathEntryExist(context, favEntiry))
            return;
        favList.add(favEntiry);

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(favList);
        editor.putString(FavoriteEntity.class.toString(), json1);
        editor.apply();
    }
    /**
     * Replaces each stored entry that matches entity under the breath rule of
     * checkBreathEntryExist with entity itself. With nothing stored it returns without writing.
     * When nothing matches, the unchanged list is still re-encoded and written.
     */
    public static void setBreath(Context context, PracticeDetailEntity entity) {
        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<PracticeDetailEntity> favList = get(context);
        if (favList == null) return;

        for (int i = 0; i < favList.size(); i++) {
            PracticeDetailEntity fav = favList.get(i);
            if (fav.getId() > 0f &&
                    fav.getId() == entity.getId() &&
                    fav.getTimerTechnic() != null && fav.getTimerTechnic().equalsIgnoreCase(entity.getTimerTechnic()) &&
                    fav.getTimerDuration() == entity.getTimerDuration() &&
                    fav.getTimerPhrase() != null && fav.getTimerPhrase().equalsIgnoreCase(entity.getTimerPhrase()) &&
                    fav.getTimerObject() != null && fav.getTimerObject().equalsIgnoreCase(entity.getTimerObject()))
                favList.set(i, entity);
        }

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(favList);
        editor.putString(FavoriteEntity.class.toString(), json1);
        editor.apply();
    }
    /**
     * Replaces stored entries whose id equals entity's id. There is no id > 0 guard here, so an
     * entity with id 0 overwrites stored id-0 entries.
     */
    public static void set(Context context, PracticeDetailEntity entity) {
        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<PracticeDetailEntity> favList = get(context);
        if (favList == null) return;

        for (int i = 0; i < favList.size(); i++) {
            PracticeDetailEntity fav = favList.get(i);
            if (fav.getId() == entity.getId())
                favList.set(i, entity);
        }

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(favList);
        editor.putString(FavoriteEntity.class.toString(), json1);
        editor.apply();
    }
    public static void remove(Context context, int Id) {
        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<PracticeDetailEntity> favList = get(context);
        if (favList == null) return;

        for (int i = 0; i < favList.size(); i++) {
            PracticeDetailEntity fav = favList.get(i);
            if (fav.getId() == Id)
                favList.remove(i);
        }

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(favList);
        editor.putString(FavoriteEntity.class.toString(), json1);
        editor.apply();
    }

    /**
     * Clears by writing an empty string rather than deleting the key. get() treats "" like a
     * missing key and returns null, but getFavorites returns "" after this call instead of null.
     */
    public static void removeAll(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        String json1 = "";
        editor.putString(FavoriteEntity.class.toString(), json1);
        editor.apply();

    }

    /**
     * Id 0 is answered false without reading the store, so id 0 is never reported as present. The
     * int is widened to float for the comparison with 0f.
     */
    public static boolean checkEntryExist(Context context, int Id) {
        if (Id == 0f) return false;
        ArrayList<PracticeDetailEntity> favList = get(context);

        if (favList != null && favList.size() > 0) {
            for (PracticeDetailEntity fav : favList) {
                if (fav.getId() == Id)
                    return true;
            }
        }
        return false;
    }
    /**
     * Stored strings are null-checked before equalsIgnoreCase is called on them. A null on
     * entity's side makes equalsIgnoreCase return false. A null entity gives false before the
     * store is read.
     */
    public static boolean checkBreathEntryExist(Context context, PracticeDetailEntity entity) {
        if (entity == null) return false;
        ArrayList<PracticeDetailEntity> favList = get(context);
        if (favList != null && favList.size() > 0) {
            for (PracticeDetailEntity fav : favList) {
                if (fav.getId() > 0f &&
                        fav.getId() == entity.getId() &&
                        fav.getTimerTechnic() != null && fav.getTimerTechnic().equalsIgnoreCase(entity.getTimerTechnic()) &&
                        fav.getTimerDuration() == entity.getTimerDuration() &&
                        fav.getTimerPhrase() != null && fav.getTimerPhrase().equalsIgnoreCase(entity.getTimerPhrase()) &&
                        fav.getTimerObject() != null && fav.getTimerObject().equalsIgnoreCase(entity.getTimerObject()))
                    return true;
            }
        }
        return false;
    }
    /**
     * The guard here is on the stored entry's id being above 0, so unlike the int overload a
     * negative id never matches either.
     */
    public static boolean checkEntryExist(Context context, PracticeDetailEntity entity) {
        if (entity == null) return false;
        ArrayList<PracticeDetailEntity> favList = get(context);
        if (favList != null && favList.size() > 0) {
            for (PracticeDetailEntity fav : favList) {
                if (fav.getId() > 0f &&
                        fav.getId() == entity.getId())
                    return true;
            }
        }
        return false;
    }

    public static void removeBreath(Context context, PracticeDetailEntity entity) {
        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<PracticeDetailEntity> favList = get(context);
        if (favList == null) return;

        for (int i = 0; i < favList.size(); i++) {
            PracticeDetailEntity fav = favList.get(i);
            if (fav.getId() > 0f && fav.getId() == entity.getId() && fav.getTimerTechnic() != null && fav.getTimerTechnic().equalsIgnoreCase(entity.getTimerTechnic()) && fav.getTimerDuration() == entity.getTimerDuration() && fav.getTimerPhrase() != null && fav.getTimerPhrase().equalsIgnoreCase(entity.getTimerPhrase()) && fav.getTimerObject() != null && fav.getTimerObject().equalsIgnoreCase(entity.getTimerObject()))
                favList.remove(i);
        }

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(favList);
        editor.putString(FavoriteEntity.class.toString(), json1);
        editor.apply();
    }

    /**
     * Matches by name, ignoring case, not by id, so any stored entry with the same name qualifies
     * whatever its id. getName() is called on each stored entry, so stored entries must carry a
     * non-null name.
     */
    public static void remove(Context context, PracticeDetailEntity entity) {
        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        ArrayList<PracticeDetailEntity> favList = get(context);
        if (favList == null) return;

        for (int i = 0; i < favList.size(); i++) {
            PracticeDetailEntity fav = favList.get(i);
            if (fav.getName().equalsIgnoreCase(entity.getName()))
                favList.remove(i);
        }

        SharedPreferences.Editor editor = preferences.edit();
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(favList);
        editor.putString(FavoriteEntity.class.toString(), json1);
        editor.apply();
    }

    /**
     * Decodes into a new ArrayList on each call, so changes to the returned list reach storage
     * only through a method that writes it back. Returns null, not an empty list, when the key is
     * missing or holds "".
     */
    public static ArrayList<PracticeDetailEntity> get(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        String json = preferences.getString(FavoriteEntity.class.toString(), null);
        if (json == null || json.isEmpty()) return null;
        // The anonymous TypeToken subclass keeps the generic type ArrayList<PracticeDetailEntity>,
        // which erasure would otherwise lose, so Gson builds PracticeDetailEntity elements.
        Type listType = new TypeToken<ArrayList<PracticeDetailEntity>>() {
        }.getType();
        ArrayList<PracticeDetailEntity> object = new Gson().fromJson(json, listType);
        return object;
    }

    /**
     * Returns the stored JSON text undecoded. It is null if never written and "" after removeAll.
     */
    public static String getFavorites(Context context) {
        SharedPreferences share = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE);
        String favList = share.getString(FavoriteEntity.class.toString(), null);
        return favList;
    }

    /**
     * Overwrites the whole store with list as given. Since get() decodes this text later, it must
     * be a JSON array of PracticeDetailEntity, or null or "" to mean no favorites.
     */
    public static void setFavorites(Context context, String list) {
        SharedPreferences.Editor share = context.getSharedPreferences(TorlerelApplication.class.toString(), Context.MODE_PRIVATE).edit();
        share.putString(FavoriteEntity.class.toString(), list);
        share.apply();
    }
}
