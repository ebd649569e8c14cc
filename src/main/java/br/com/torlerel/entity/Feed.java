package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A gratitude diary post, as the server's diary endpoints return it and as the diary keeps it in
 * the user defaults (online list and offline queue).
 */
public class Feed {

    /**
     * The server's post id; 0 for a post not yet sent.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private int user_id;

    @SerializedName("text")
    private String text;

    /**
     * A local picture (path or content URI); pictures are not sent to the server.
     */
    @SerializedName("image")
    private String image;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("created_at")
    private String created_at;

    /**
     * Local creation time in milliseconds; identifies a post that has no server id yet.
     */
    @SerializedName("time")
    private long time;

    /**
     * The date header text shown above the post.
     */
    @SerializedName("time_text")
    private String timeText;

    /**
     * What the offline queue must still do with the post: "add", "update" or "delete".
     */
    @SerializedName("status")
    private String status;

    /**
     * Position of the first post of this post's day in the list.
     */
    @SerializedName("header_pos")
    private int headerPos;

    /**
     * True for the first post of a day, which shows the date header.
     */
    @SerializedName("if_show_time")
    private boolean ifShowTime;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHeaderPos(int headerPos) {
        this.headerPos = headerPos;
    }

    public boolean isIfShowTime() {
        return ifShowTime;
    }

    public void setIfShowTime(boolean ifShowTime) {
        this.ifShowTime = ifShowTime;
    }
}
