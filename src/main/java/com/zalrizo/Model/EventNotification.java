/*
 * Gson model pairing an ack string with the list found under the JSON key event_notify.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventNotification {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Starts null, and Gson leaves it null when event_notify is missing, so callers must
     * null-check before iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("event_notify")
    @Expose
    private List<EventNotify> eventNotify = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public EventNotification() {
    }

    public EventNotification(String ack, List<EventNotify> eventNotify) {
        super();
        this.ack = ack;
        this.eventNotify = eventNotify;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<EventNotify> getEventNotify() {
        return eventNotify;
    }

    public void setEventNotify(List<EventNotify> eventNotify) {
        this.eventNotify = eventNotify;
    }

}
