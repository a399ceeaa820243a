/*
 * Gson model with four notification setting strings, one each for messages, meetings, comments and
 * likes, bound to keys ending in _notification. The values are held as raw strings, so any on or
 * off meaning is for callers to decide by string comparison.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsNotus {

    /**
     * No default is set, so a missing key leaves the field null rather than giving it any enabled
     * or disabled value.
     */
    @SerializedName("message_notification")
    @Expose
    private String messageNotification;
    @SerializedName("meeting_notification")
    @Expose
    private String meetingNotification;
    @SerializedName("comment_notification")
    @Expose
    private String commentNotification;
    @SerializedName("like_notification")
    @Expose
    private String likeNotification;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SettingsNotus() {
    }

    /**
     * The order is message, meeting, comment, like; all four are Strings, so a swapped pair is not
     * caught at compile time.
     */
    public SettingsNotus(String messageNotification, String meetingNotification, String commentNotification, String likeNotification) {
        super();
        this.messageNotification = messageNotification;
        this.meetingNotification = meetingNotification;
        this.commentNotification = commentNotification;
        this.likeNotification = likeNotification;
    }

    public String getMessageNotification() {
        return messageNotification;
    }

    public void setMessageNotification(String messageNotification) {
        this.messageNotification = messageNotification;
    }

    public String getMeetingNotification() {
        return meetingNotification;
    }

    public void setMeetingNotification(String meetingNotification) {
        this.meetingNotification = meetingNotification;
    }

    public String getCommentNotification() {
        return commentNotification;
    }

    public void setCommentNotification(String commentNotification) {
        this.commentNotification = commentNotification;
    }

    public String getLikeNotification() {
        return likeNotification;
    }

    public void setLikeNotification(String likeNotification) {
        this.likeNotification = likeNotification;
    }

}
