/*
 * Holds the fields of one agenda session, all as unparsed Strings. These are the session and event
 * titles, a plain title, the event id, date, time and description, and three status strings.
 * Subclasses such as SpeakerSession and the per-day classes add nothing, so they inherit these
 * mappings and differ only by type. The only logic is a second getter for timeStatus.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One agenda session as read by Gson. The day lists, the speaker and moderator session lists,
 * the session-detail section and the event notifications all share this shape.
 */
public class Session {

    /**
     * Three title keys are read separately. Which of them a list fills depends on the reply, and
     * the rest stay null.
     */
    @SerializedName("session_title")
    @Expose
    private String sessionTitle;
    @SerializedName("event_title")
    @Expose
    private String eventTitle;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    /**
     * event_date and event_time are separate strings with no parsing, so any sorting or comparison
     * must parse them first.
     */
    @SerializedName("event_date")
    @Expose
    private String eventDate;
    @SerializedName("event_time")
    @Expose
    private String eventTime;
    @SerializedName("event_desc")
    @Expose
    private String eventDesc;
    /**
     * participate_status, time_status and status are separate keys, and none is derived from
     * another here.
     */
    @SerializedName("participate_status")
    @Expose
    private String participateStatus;
    @SerializedName("time_status")
    @Expose
    private String timeStatus;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Session() {
    }

    /**
     * Takes ten Strings in field order. Every subclass calls it with the same parameter list, so
     * adding a field means changing each of those constructors too.
     */
    public Session(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super();
        this.sessionTitle = sessionTitle;
        this.eventTitle = eventTitle;
        this.title = title;
        this.eventId = eventId;
        this.eventDate = eventDate;
        this.eventTime = eventTime;
        this.eventDesc = eventDesc;
        this.participateStatus = participateStatus;
        this.timeStatus = timeStatus;
        this.status = status;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getParticipateStatus() {
        return participateStatus;
    }

    public void setParticipateStatus(String participateStatus) {
        this.participateStatus = participateStatus;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    /**
     * Same value as getTimeStatus; the day list adapters use this name.
     */
    public String getTime_status() {
        // Reads the same field as getTimeStatus, so setTimeStatus changes what both return.
        return timeStatus;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
