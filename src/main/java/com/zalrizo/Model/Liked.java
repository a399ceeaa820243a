/*
 * Holds one liker's id, first and last name and image string. Gson fills each one from the
 * snake_case key in its SerializedName, and each is null when its key is absent.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user who liked a post; element of Activity.getLike() and Noti_Like.getLiked().
 */
public class Liked {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_fname")
    @Expose
    private String userFname;
    @SerializedName("user_lname")
    @Expose
    private String userLname;
    /**
     * Stored as sent under user_img; nothing in this class checks or rewrites it.
     */
    @SerializedName("user_img")
    @Expose
    private String userImg;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Liked() {
    }

    /**
     * Sets all four fields in the order id, first name, last name, image. All are Strings, so a
     * swapped argument still compiles.
     */
    public Liked(String userId, String userFname, String userLname, String userImg) {
        super();
        this.userId = userId;
        this.userFname = userFname;
        this.userLname = userLname;
        this.userImg = userImg;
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

}
