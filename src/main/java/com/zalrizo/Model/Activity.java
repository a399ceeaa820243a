/*
 * Gson maps each JSON key named in @SerializedName to its field; @Expose matters only to a Gson
 * built to require it. The three list fields start as null and stay null when their key is absent
 * from the JSON, so readers must check for null before using them. Beyond the constructors,
 * getters and setters, the class has no logic.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post of the activity feed. Not android.app.Activity.
 */
public class Activity {

    /**
     * Ids come in as strings, not numbers.
     */
    @SerializedName("activity_id")
    @Expose
    private String activityId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_fname")
    @Expose
    private String userFname;
    @SerializedName("user_lname")
    @Expose
    private String userLname;
    @SerializedName("user_img")
    @Expose
    private String userImg;
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * The text of the post itself; the comments on it are in comment.
     */
    @SerializedName("comments")
    @Expose
    private String comments;
    /**
     * A JSON array; null when the key is missing from the post.
     */
    @SerializedName("event")
    @Expose
    private List<Activity_Event> event = null;
    /**
     * Null when the key is missing, which is not the same as an empty list.
     */
    @SerializedName("like")
    @Expose
    private List<Liked> like = null;
    @SerializedName("comment")
    @Expose
    private List<Activity_Comment> comment = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Activity() {
    }

    /**
     * The lists are stored as passed, not copied, and a null argument leaves the field null.
     */
    public Activity(String activityId, String userId, String userFname, String userLname, String userImg, String img, String comments, List<Activity_Event> event, List<Liked> like, List<Activity_Comment> comment) {
        super();
        this.activityId = activityId;
        this.userId = userId;
        this.userFname = userFname;
        this.userLname = userLname;
        this.userImg = userImg;
        this.img = img;
        this.comments = comments;
        this.event = event;
        this.like = like;
        this.comment = comment;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this post.
     */
    public List<Activity_Event> getEvent() {
        return event;
    }

    public void setEvent(List<Activity_Event> event) {
        this.event = event;
    }

    public List<Liked> getLike() {
        return like;
    }

    public void setLike(List<Liked> like) {
        this.like = like;
    }

    /**
     * Null when the JSON has no "comment" key; the post's own text is in getComments.
     */
    public List<Activity_Comment> getComment() {
        return comment;
    }

    public void setComment(List<Activity_Comment> comment) {
        this.comment = comment;
    }

}
