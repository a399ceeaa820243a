package com.zalrizo.Model;

/**
 * One session of the "09 Thu, Nov" list in Sessions.
 */
public class _09ThuNov extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public _09ThuNov() {
    }

    public _09ThuNov(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
