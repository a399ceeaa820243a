/*
 * Describes one comment notification: a page string, the activity the comment was made on, and the
 * commenter's id, names and image. Gson fills each field from its snake_case key. Nothing is
 * parsed, so activity_id and commenter_id stay strings, and any field may be null.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Noti_Comment {

    /**
     * Stored as sent; the value is not checked against any fixed set here.
     */
    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("activity_id")
    @Expose
    private String activityId;
    /**
     * Comes from the commenter_id key, unlike Activity_Comment and Liked, which read user_id. One
     * getter name therefore cannot serve all three classes.
     */
    @SerializedName("commenter_id")
    @Expose
    private String commenterId;
    @SerializedName("user_fname")
    @Expose
    private String userFname;
    @SerializedName("user_lname")
    @Expose
    private String userLname;
    @SerializedName("user_img")
    @Expose
    private String userImg;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Noti_Comment() {
    }

    /**
     * Arguments follow field order: page, activity id, commenter id, first name, last name, image.
     * All are Strings, so a swap still compiles.
     */
    public Noti_Comment(String page, String activityId, String commenterId, String userFname, String userLname, String userImg) {
        super();
        this.page = page;
        this.activityId = activityId;
        this.commenterId = commenterId;
        this.userFname = userFname;
        this.userLname = userLname;
        this.userImg = userImg;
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

    public String getCommenterId() {
        return commenterId;
    }

    public void setCommenterId(String commenterId) {
        this.commenterId = commenterId;
    }

    public String getUserFname() {
        return userFname;
    }

    public void setUserFname(String userFname) {
        this.userFname = userFname;
    }

    public String getUserLname() {
        return userLname;
    }

    public void setUserLname(String userLname) {
        this.userLname = userLname;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

}
