/*
 * Wraps one JSON response that carries an ack string and three lists: speakers, speaker sessions
 * and moderator sessions. Gson parses the elements into Speaker, SpeakerSession and
 * ModeratorSession in one pass, and the nested objects are reached only through the getters here.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpeakerList
{

    @SerializedName("ack")
    @Expose
    private String ack;
    @SerializedName("speakers")
    @Expose
    private List<Speaker> speakers = null;
    @SerializedName("speaker_sessions")
    @Expose
    private List<SpeakerSession> speakerSessions = null;
    @SerializedName("moderator_sessions")
    @Expose
    private List<ModeratorSession> moderatorSessions = null;

    public SpeakerList() {
    }

    /**
     * Stores the given lists by reference, so later changes to those lists show through the
     * getters.
     */
    public SpeakerList(String ack, List<Speaker> speakers, List<SpeakerSession> speakerSessions, List<ModeratorSession> moderatorSessions) {
        this.ack = ack;
        this.speakers = speakers;
        this.speakerSessions = speakerSessions;
        this.moderatorSessions = moderatorSessions;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Speaker> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(List<Speaker> speakers) {
        this.speakers = speakers;
    }

    public List<SpeakerSession> getSpeakerSessions() {
        return speakerSessions;
    }

    public void setSpeakerSessions(List<SpeakerSession> speakerSessions) {
        this.speakerSessions = speakerSessions;
    }

    public List<ModeratorSession> getModeratorSessions() {
        return moderatorSessions;
    }

    public void setModeratorSessions(List<ModeratorSession> moderatorSessions) {
        this.moderatorSessions = moderatorSessions;
    }
}
