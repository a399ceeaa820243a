/*
 * Maps the whole session-detail reply: the ack string, the requested session in section, the
 * user's participate_status, and the speaker and moderator lists. Gson fills the fields straight
 * from the JSON keys. The list fields start as null, so a reply that omits a key leaves that
 * getter returning null rather than an empty list.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of session-detail.php. section holds the one session asked for.
 */
public class AgendaDetails {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Typed as a list because the JSON value is an array. The one session asked for is an element
     * of it, so check that the list is non-null and non-empty before reading element 0.
     */
    @SerializedName("section")
    @Expose
    private List<Session> section = null;
    /**
     * Sits at the top level of the reply, apart from the participate_status that each Session in
     * section can also carry.
     */
    @SerializedName("participate_status")
    @Expose
    private String participateStatus;
    @SerializedName("speakers")
    @Expose
    private List<Speaker> speakers = null;
    @SerializedName("moderators")
    @Expose
    private List<Moderator> moderators = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public AgendaDetails() {
    }

    public AgendaDetails(String ack, List<Session> section, String participateStatus, List<Speaker> speakers, List<Moderator> moderators) {
        super();
        this.ack = ack;
        this.section = section;
        this.participateStatus = participateStatus;
        this.speakers = speakers;
        this.moderators = moderators;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Session> getSection() {
        return section;
    }

    public void setSection(List<Session> section) {
        this.section = section;
    }

    public String getParticipateStatus() {
        return participateStatus;
    }

    public void setParticipateStatus(String participateStatus) {
        this.participateStatus = participateStatus;
    }

    public List<Speaker> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(List<Speaker> speakers) {
        this.speakers = speakers;
    }

    public List<Moderator> getModerators() {
        return moderators;
    }

    public void setModerators(List<Moderator> moderators) {
        this.moderators = moderators;
    }

}
