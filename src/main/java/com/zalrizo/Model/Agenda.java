/*
 * Top-level Gson model for an agenda response: an ack string plus two nested objects, Sessions and
 * MySessions, each of which maps its own set of day-label keys to lists.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Agenda {

    @SerializedName("ack")
    @Expose
    private String ack;
    @SerializedName("sessions")
    @Expose
    private Sessions sessions;
    /**
     * The Java name mySessions differs from the JSON key my_sessions; renaming the field is
     * harmless, but changing the annotation text stops the value from being read.
     */
    @SerializedName("my_sessions")
    @Expose
    private MySessions mySessions;

    /**
     * No args constructor for use in serialization
     *
     */
    public Agenda() {
    }

    public Agenda(String ack, Sessions sessions, MySessions mySessions) {
        super();
        this.ack = ack;
        this.sessions = sessions;
        this.mySessions = mySessions;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public Sessions getSessions() {
        return sessions;
    }

    public void setSessions(Sessions sessions) {
        this.sessions = sessions;
    }

    public MySessions getMySessions() {
        return mySessions;
    }

    public void setMySessions(MySessions mySessions) {
        this.mySessions = mySessions;
    }

}
