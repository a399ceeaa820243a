/*
 * Gson model for a meetings response: an ack string, a list of Message taken from the meetings key
 * and a list of Confirmed taken from the confirmed key.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetingsList {

    @SerializedName("ack")
    @Expose
    private String ack;
 

    /**
     * The field and accessor names say messages, but the JSON key is meetings; both lists stay
     * null when their key is absent.
     */
    @SerializedName("meetings")
    @Expose
    private List<Message> messages = null;

    @SerializedName("confirmed")
    @Expose
    private List<Confirmed> confirmed = null;

    public MeetingsList() {
    }

    public MeetingsList(String ack, List<Message> messages, List<Confirmed> confirmed) {
        super();
        this.ack = ack;
        this.messages = messages;
        this.confirmed = confirmed;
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

    public List<Confirmed> getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(List<Confirmed> confirmed) {
        this.confirmed = confirmed;
    }

}
