package br.com.torlerel.object;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import br.com.torlerel.helper.Configurations;

/**
 * A practice of the path ("Caminho") program the user completed, with the step it belongs to.
 * The completed practices are kept as a JSON array in the configurations file (named after
 * TorlerelApplication's class string) under Way's class string, one entry per practice id.
 */
public class Way {

    private int id;
    private String name;
    private String stepName;

    public Way(int id, String name, String stepName) {
        this.id = id;
        this.name = name;
        this.stepName = stepName;
    }

    /**
     * The completed practices; an empty list when none was saved.
     */
    private static List<Way> get(Context context) {
        String json = Configurations.preferences(context).getString(Way.class.toString(), null);
        if (json == null || json.isEmpty()) return new ArrayList<>();
        Type type = new TypeToken<ArrayList<Way>>() {
        }.getType();
        List<Way> ways = new Gson().fromJson(json, type);
        return ways == null ? new ArrayList<>() : ways;
    }

    /**
     * Records the practice as completed; an entry with the same practice id is replaced.
     */
    public static void save(Context context, Way way) {
        List<Way> ways = get(context);
        for (int i = ways.size() - 1; i >= 0; i--) {
            if (ways.get(i).id == way.id) ways.remove(i);
        }
        ways.add(way);
        Configurations.preferences(context).edit().putString(Way.class.toString(), new Gson().toJson(ways)).apply();
    }
}
