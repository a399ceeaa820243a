/*
 * Holds one comment on an activity as Gson reads it from JSON: the commenter's id, first and last
 * name, and the comment text. Each is kept as a String under the snake_case key named in its
 * SerializedName.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Activity_Comment {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_fname")
    @Expose
    private String userFname;
    @SerializedName("user_lname")
    @Expose
    private String userLname;
    @SerializedName("comments")
    @Expose
    private String comments;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Activity_Comment() {
    }

    /**
     * Fills every field in one call for code that builds a comment by hand. Gson can instead use
     * the no-args constructor and set the fields directly, without calling the setters.
     */
    public Activity_Comment(String userId, String userFname, String userLname, String comments) {
        super();
        this.userId = userId;
        this.userFname = userFname;
        this.userLname = userLname;
        this.comments = comments;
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

}
