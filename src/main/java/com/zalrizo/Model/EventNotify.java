package com.zalrizo.Model;

/**
 * One entry of the "event_notify" list; only event_id, event_title and event_time are read.
 */
public class EventNotify extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public EventNotify() {
    }

    public EventNotify(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
