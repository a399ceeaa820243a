package com.zalrizo.Model;

/**
 * One session of the "08 Wed, Nov" list in Sessions.
 */
public class _08WedNov extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public _08WedNov() {
    }

    public _08WedNov(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
