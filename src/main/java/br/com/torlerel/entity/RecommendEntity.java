/*
 * Describes one recommendation, with an id, premium flag, text, image and EntityType, plus
 * whichever payload its constructor sets: a practice id with lastPositionEnable, a video URL, or a
 * PracticeDetailEntity. Fields a constructor does not set keep Java defaults, null or 0, and
 * timeStamp is set only through its setter. Static helpers store two separate strings in
 * SharedPreferences, both keyed by Alarm's class string but in different preference files, so they
 * do not overwrite each other.
 */
package br.com.torlerel.entity;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.torlerel.helper.Alarm;

public class RecommendEntity {
    private int ID;
    String videoUrl;
    private int practiceId;
    private int lastPositionEnable;
    boolean isPremium;
    String text;
    String image;
    long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getLastPositionEnable() {
        return lastPositionEnable;
    }

    public void setLastPositionEnable(int lastPositionEnable) {
        this.lastPositionEnable = lastPositionEnable;
    }

    public enum EntityType {
        STEP,
        AUDIO,
        VIDEO
    }

    EntityType entityType;
    PracticeDetailEntity entity;

    /**
     * Leaves videoUrl and entity null; nothing here checks that entityType matches the payload
     * given.
     */
    public RecommendEntity(int ID, boolean isPremium, String text, String image, EntityType entityType, int practiceId, int lastPositionEnable) {
        this.ID = ID;
        this.isPremium = isPremium;
        this.text = text;
        this.image = image;
        this.entityType = entityType;
        this.practiceId = practiceId;
        this.lastPositionEnable = lastPositionEnable;
    }

    /**
     * Leaves practiceId and lastPositionEnable at 0 and entity null.
     */
    public RecommendEntity(int ID, boolean isPremium, String text, String image, EntityType entityType, String videoUrl) {
        this.ID = ID;
        this.isPremium = isPremium;
        this.text = text;
        this.image = image;
        this.entityType = entityType;
        this.videoUrl = videoUrl;
    }

    /**
     * Leaves videoUrl null and both int ids at 0.
     */
    public RecommendEntity(int ID, boolean isPremium, String text, String image, EntityType entityType, PracticeDetailEntity entity) {
        this.ID = ID;
        this.isPremium = isPremium;
        this.text = text;
        this.image = image;
        this.entity = entity;
        this.entityType = entityType;
    }

    public PracticeDetailEntity getEntity() {
        return entity;
    }

    public void setEntity(PracticeDetailEntity entity) {
        this.entity = entity;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Stores the string verbatim in the file named after RecommendEntity's class string; its
     * format is up to callers, and moving or renaming Alarm or this class changes where it lands.
     */
    public static void saveRecommendedList(Context context
            , String completedIds) {

        SharedPreferences sp = context.getSharedPreferences(RecommendEntity.class.toString(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Alarm.class.toString(), completedIds);
        editor.apply();
    }

    /**
     * Returns null until saveRecommendedList has written a value.
     */
    public static String getRecommendedList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(RecommendEntity.class.toString(), Context.MODE_PRIVATE);
        return sp.getString(Alarm.class.toString(), null);
    }


    /**
     * Writes to the "recommended_ids" file, so this value and the recommended list stay apart
     * despite sharing the key.
     */
    public static void saveCompletedIds(Context context, String completedIds) {

        SharedPreferences sp = context.getSharedPreferences("recommended_ids", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Alarm.class.toString(), completedIds);
        editor.apply();
    }

    /**
     * Returns null if saveCompletedIds has never run.
     */
    public static String getCompletedIds(Context context) {
        SharedPreferences sp = context.getSharedPreferences("recommended_ids", Context.MODE_PRIVATE);
        return sp.getString(Alarm.class.toString(), null);
    }
}
