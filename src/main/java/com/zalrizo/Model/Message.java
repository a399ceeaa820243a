/*
 * Models one entry that can be either a chat message or a meeting request. It holds the sender's
 * names and image, the message text and created date, the meeting's purpose, location, date and
 * time, a status, and thread, type and message ids. Gson reads every field from its snake_case
 * key. Keys absent from a given list stay null, so which getters return data depends on the list
 * the entry came from.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message or meeting entry. send_id and sender_id are separate keys: the message lists use
 * send_id, the notification feed uses sender_id.
 */
public class Message {

    @SerializedName("sender_firstname")
    @Expose
    private String senderFirstname;
    @SerializedName("sender_lastname")
    @Expose
    private String senderLastname;
    /**
     * Never copied to or from senderId. If a list supplies only sender_id, this stays null, so
     * code that handles both kinds of list must use the getter that matches the list.
     */
    @SerializedName("send_id")
    @Expose
    private String sendId;
    @SerializedName("sender_id")
    @Expose
    private String senderId;
    @SerializedName("sender_img")
    @Expose
    private String senderImg;
    /**
     * Kept as the raw string; no set of allowed values is checked here.
     */
    @SerializedName("send_type")
    @Expose
    private String sendType;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    /**
     * These keys describe a meeting. An entry whose JSON lacks them leaves them null.
     */
    @SerializedName("purpose")
    @Expose
    private String purpose;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * date and time are stored as separate strings, apart from createdDate, with no parsing.
     * Combining them into one moment is left to the reader.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * Read as a String with no parsing, so comparisons against it must use the exact text the
     * server sends.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * thread_id and message_id are separate keys, so an entry can carry a thread id without a
     * message id, or the reverse.
     */
    @SerializedName("thread_id")
    @Expose
    private String threadId;
    @SerializedName("message_type")
    @Expose
    private String messageType;
    @SerializedName("message_id")
    @Expose
    private String messageId;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Message() {
    }

    /**
     * Takes all sixteen values in field order, every one a String. A swapped pair such as sendId
     * and senderId still compiles, so match the order carefully. Subclasses such as Confirmed pass
     * their arguments straight through to it.
     */
    public Message(String senderFirstname, String senderLastname, String sendId, String senderId, String senderImg, String sendType, String message, String createdDate, String purpose, String location, String date, String time, String status, String threadId, String messageType, String messageId) {
        super();
        this.senderFirstname = senderFirstname;
        this.senderLastname = senderLastname;
        this.sendId = sendId;
        this.senderId = senderId;
        this.senderImg = senderImg;
        this.sendType = sendType;
        this.message = message;
        this.createdDate = createdDate;
        this.purpose = purpose;
        this.location = location;
        this.date = date;
        this.time = time;
        this.status = status;
        this.threadId = threadId;
        this.messageType = messageType;
        this.messageId = messageId;
    }

    public String getSenderFirstname() {
        return senderFirstname;
    }

    public void setSenderFirstname(String senderFirstname) {
        this.senderFirstname = senderFirstname;
    }

    public String getSenderLastname() {
        return senderLastname;
    }

    public void setSenderLastname(String senderLastname) {
        this.senderLastname = senderLastname;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderImg() {
        return senderImg;
    }

    public void setSenderImg(String senderImg) {
        this.senderImg = senderImg;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
