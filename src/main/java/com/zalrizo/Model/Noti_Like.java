/*
 * Describes one like notification: a page string, the activity id, and the list of users who liked
 * it, with each user parsed into a Liked.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Noti_Like {

    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("activity_id")
    @Expose
    private String activityId;
    /**
     * Null when the liked key is missing. An empty JSON array gives an empty list instead.
     */
    @SerializedName("liked")
    @Expose
    private List<Liked> liked = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Noti_Like() {
    }

    /**
     * Stores the list reference it is given, without copying.
     */
    public Noti_Like(String page, String activityId, List<Liked> liked) {
        super();
        this.page = page;
        this.activityId = activityId;
        this.liked = liked;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public List<Liked> getLiked() {
        return liked;
    }

    public void setLiked(List<Liked> liked) {
        this.liked = liked;
    }

}
