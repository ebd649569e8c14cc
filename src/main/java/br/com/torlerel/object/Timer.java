package br.com.torlerel.object;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import br.com.torlerel.helper.Configurations;

/**
 * A timer the user saved: its name and its length ("mm:ss"). The list is kept as a JSON array in
 * the configurations file (named after TorlerelApplication's class string) under Timer's class
 * string, in the order the timer list shows it.
 */
public class Timer {

    private String title;
    private String time;

    public Timer(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    private static void put(Context context, List<Timer> timers) {
        Configurations.preferences(context).edit().putString(Timer.class.toString(), new Gson().toJson(timers)).apply();
    }

    /**
     * The saved timers; an empty list when none was saved.
     */
    public static List<Timer> get(Context context) {
        String json = Configurations.preferences(context).getString(Timer.class.toString(), null);
        if (json == null || json.isEmpty()) return new ArrayList<>();
        Type type = new TypeToken<ArrayList<Timer>>() {
        }.getType();
        List<Timer> timers = new Gson().fromJson(json, type);
        return timers == null ? new ArrayList<>() : timers;
    }

    /**
     * Adds the timer at the end of the list.
     */
    public static void save(Context context, Timer timer) {
        List<Timer> timers = get(context);
        timers.add(timer);
        put(context, timers);
    }

    /**
     * Removes the timer at that position; a position outside the list changes nothing.
     */
    public static void delete(Context context, int position) {
        List<Timer> timers = get(context);
        if (position < 0 || position >= timers.size()) return;
        timers.remove(position);
        put(context, timers);
    }
}
