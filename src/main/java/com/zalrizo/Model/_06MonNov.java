package com.zalrizo.Model;

/**
 * One session of the "06 Mon, Nov" list in Sessions.
 */
public class _06MonNov extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public _06MonNov() {
    }

    public _06MonNov(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
