/*
 * Gson model for a combined notification response: an ack string and three independent lists read
 * from the messages, comments and like keys. Each list is parsed separately, so any of them can be
 * null while the others are filled.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Uses the same Message element type as MeetingsList, which reads it from the meetings key
     * instead.
     */
    @SerializedName("messages")
    @Expose
    private List<Message> messages = null;
    @SerializedName("comments")
    @Expose
    private List<Noti_Comment> comments = null;
    /**
     * The JSON key is the singular like, although the value is a list.
     */
    @SerializedName("like")
    @Expose
    private List<Noti_Like> like = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Notification() {
    }

    public Notification(String ack, List<Message> messages, List<Noti_Comment> comments, List<Noti_Like> like) {
        super();
        this.ack = ack;
        this.messages = messages;
        this.comments = comments;
        this.like = like;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public List<Noti_Comment> getComments() {
        return comments;
    }

    public void setComments(List<Noti_Comment> comments) {
        this.comments = comments;
    }

    public List<Noti_Like> getLike() {
        return like;
    }

    public void setLike(List<Noti_Like> like) {
        this.like = like;
    }

}
