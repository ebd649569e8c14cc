/*
 * Bundles several app data sets, each already held as a String, with a newUserGuide flag behind
 * plain getters and setters. The fields have no SerializedName, so a reflective mapper such as
 * Gson uses the Java field names as keys.
 */
package br.com.torlerel.entity;

public class GoogleDriveEntity {

    boolean newUserGuide;

    public boolean isNewUserGuide() {
        return newUserGuide;
    }

    public void setNewUserGuide(boolean newUserGuide) {
        this.newUserGuide = newUserGuide;
    }

    /**
     * One declaration holds six String fields. Each is stored and returned as opaque text, and
     * this class decodes none of them.
     */
    String completedIds, feeds, recommendEntities, favorites, userTimers, timerSetting;

    public String getCompletedIds() {
        return completedIds;
    }

    public void setCompletedIds(String completedIds) {
        this.completedIds = completedIds;
    }

    public String getFeeds() {
        return feeds;
    }

    public void setFeeds(String feeds) {
        this.feeds = feeds;
    }

    public String getRecommendEntities() {
        return recommendEntities;
    }

    public void setRecommendEntities(String recommendEntities) {
        this.recommendEntities = recommendEntities;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getUserTimers() {
        return userTimers;
    }

    public void setUserTimers(String userTimers) {
        this.userTimers = userTimers;
    }

    public String getTimerSetting() {
        return timerSetting;
    }

    public void setTimerSetting(String timerSetting) {
        this.timerSetting = timerSetting;
    }
}
