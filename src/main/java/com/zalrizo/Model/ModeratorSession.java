package com.zalrizo.Model;

/**
 * One session of the "moderator_sessions" list in SpeakerList.
 */
public class ModeratorSession extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public ModeratorSession() {
    }

    public ModeratorSession(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
