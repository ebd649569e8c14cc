package br.com.torlerel.object;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import br.com.torlerel.helper.Configurations;

/**
 * A finished practice session that could not be sent to the server yet. The queue is kept as a
 * JSON array in the configurations file (named after TorlerelApplication's class string) under
 * SoundLog's class string, and is sent in order when the app is online again.
 */
public class SoundLog {

    /**
     * The practice id (1000 for breathing, 1001 for the timer).
     */
    private int id;

    /**
     * Seconds listened.
     */
    private long duration;

    /**
     * When the session happened, "yyyy-MM-dd HH:mm:ss".
     */
    private String time;

    /**
     * The program's web slug, told to the home screen once the log is sent.
     */
    private String webSlug;

    public SoundLog(int id, long duration, String time) {
        this.id = id;
        this.duration = duration;
        this.time = time;
    }

    public SoundLog(int id, long duration, String time, String webSlug) {
        this(id, duration, time);
        this.webSlug = webSlug;
    }

    public int getId() {
        return id;
    }

    public long getDuration() {
        return duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWebSlug() {
        return webSlug;
    }

    private static void put(Context context, List<SoundLog> logs) {
        Configurations.preferences(context).edit().putString(SoundLog.class.toString(), new Gson().toJson(logs)).apply();
    }

    /**
     * Adds the log at the end of the queue.
     */
    public static void save(Context context, SoundLog soundLog) {
        List<SoundLog> logs = get(context);
        logs.add(soundLog);
        put(context, logs);
    }

    /**
     * The queued logs, oldest first; an empty list when none is queued.
     */
    public static List<SoundLog> get(Context context) {
        String json = Configurations.preferences(context).getString(SoundLog.class.toString(), null);
        if (json == null || json.isEmpty()) return new ArrayList<>();
        Type type = new TypeToken<ArrayList<SoundLog>>() {
        }.getType();
        List<SoundLog> logs = new Gson().fromJson(json, type);
        return logs == null ? new ArrayList<>() : logs;
    }

    /**
     * Removes the log at that position of the queue; a position outside the queue changes nothing.
     */
    public static void delete(Context context, int position) {
        List<SoundLog> logs = get(context);
        if (position < 0 || position >= logs.size()) return;
        logs.remove(position);
        put(context, logs);
    }
}
