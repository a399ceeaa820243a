/*
 * Carries an event's id and title, read by Gson from the event_id and event_title keys. Either
 * stays null when its key is missing from the JSON.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Activity_Event {

    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_title")
    @Expose
    private String eventTitle;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Activity_Event() {
    }

    /**
     * Sets both fields at once for objects built in code rather than parsed from a reply.
     */
    public Activity_Event(String eventId, String eventTitle) {
        super();
        this.eventId = eventId;
        this.eventTitle = eventTitle;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

}
