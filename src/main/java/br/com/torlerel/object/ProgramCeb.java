package br.com.torlerel.object;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import br.com.torlerel.helper.Configurations;

/**
 * The sessions of the CEB program the user already played, recorded by their media URL (or file)
 * in the configurations file (named after TorlerelApplication's class string) under ProgramCeb's
 * class string.
 */
public class ProgramCeb {

    /**
     * Records the session as played; a URL already recorded is not added twice.
     */
    public static void saveCebList(Context context, String url) {
        ArrayList<String> list = getCebList(context);
        if (list == null) list = new ArrayList<>();
        if (list.contains(url)) return;
        list.add(url);
        Configurations.preferences(context).edit().putString(ProgramCeb.class.toString(), new Gson().toJson(list)).apply();
    }

    /**
     * The played sessions' URLs; null when none was recorded.
     */
    public static ArrayList<String> getCebList(Context context) {
        String json = Configurations.preferences(context).getString(ProgramCeb.class.toString(), null);
        if (json == null || json.isEmpty()) return null;
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }
}
