/*
 * Gson model for one push notification entry: eleven strings covering the notification's id,
 * message and type, a user id, the sender's id, names and image, a view status, a thread id and a
 * meeting status. Every value, even ids and statuses, is kept as raw text with no parsing or
 * validation, so callers compare them as strings.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushNotification_ {


    @SerializedName("notification_id")
    @Expose
    private String notificationId;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * notificationType is free text; nothing in this class limits it to a set of values, so
     * callers branching on it must handle unexpected strings.
     */
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("sender_id")
    @Expose
    private String senderId;
    /**
     * First and last names arrive under separate keys; joining them is left to callers, and either
     * may be null if its key is missing.
     */
    @SerializedName("sender_fname")
    @Expose
    private String senderFname;
    @SerializedName("sender_lname")
    @Expose
    private String senderLname;
    @SerializedName("sender_img")
    @Expose
    private String senderImg;
    /**
     * viewStatus is stored as given; this class assumes no particular values for it.
     */
    @SerializedName("view_status")
    @Expose
    private String viewStatus;
    @SerializedName("thread_id")
    @Expose
    private String threadId;
    /**
     * Unlike its neighbours, this field keeps the JSON key's snake_case as its Java name, which
     * also shapes the accessors getMeeting_status and setMeeting_status.
     */
    @SerializedName("meeting_status")
    @Expose
    private String meeting_status;


    public PushNotification_() {
    }

    /**
     * Takes eleven Strings by position, ending with threadId and then meeting_status; since all
     * the types match, a swapped argument compiles and lands in the wrong field.
     */
    public PushNotification_(String notificationId, String message, String notificationType, String userId, String senderId, String senderFname, String senderLname, String senderImg, String viewStatus, String threadId , String meeting_status) {
        super();
        this.notificationId = notificationId;
        this.message = message;
        this.notificationType = notificationType;
        this.userId = userId;
        this.senderId = senderId;
        this.senderFname = senderFname;
        this.senderLname = senderLname;
        this.senderImg = senderImg;
        this.viewStatus = viewStatus;
        this.threadId = threadId;
        this.meeting_status=meeting_status;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderFname() {
        return senderFname;
    }

    public void setSenderFname(String senderFname) {
        this.senderFname = senderFname;
    }

    public String getSenderLname() {
        return senderLname;
    }

    public void setSenderLname(String senderLname) {
        this.senderLname = senderLname;
    }

    public String getSenderImg() {
        return senderImg;
    }

    public void setSenderImg(String senderImg) {
        this.senderImg = senderImg;
    }

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getMeeting_status() {
        return meeting_status;
    }

    public void setMeeting_status(String meeting_status) {
        this.meeting_status = meeting_status;
    }
}
