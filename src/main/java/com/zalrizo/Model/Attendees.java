/*
 * Wraps the attendee list reply: an ack string plus the attendees array, with each element parsed
 * into an Attendee.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Attendees {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Starts as null and stays null when the reply has no attendees key, so test for null before
     * iterating.
     */
    @SerializedName("attendees")
    @Expose
    private List<Attendee> attendees = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Attendees() {
    }

    public Attendees(String ack, List<Attendee> attendees) {
        super();
        this.ack = ack;
        this.attendees = attendees;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Attendee> getAttendees() {
        return attendees;
    }

    public void setAttendees(List<Attendee> attendees) {
        this.attendees = attendees;
    }

}
