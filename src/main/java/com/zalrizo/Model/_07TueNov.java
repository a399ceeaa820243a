package com.zalrizo.Model;

/**
 * One session of the "07 Tue, Nov" list in Sessions.
 */
public class _07TueNov extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public _07TueNov() {
    }

    public _07TueNov(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
