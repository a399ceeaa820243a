package com.zalrizo.Model;

/**
 * One session of the "speaker_sessions" list in SpeakerList.
 */
public class SpeakerSession extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public SpeakerSession() {
    }

    public SpeakerSession(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
