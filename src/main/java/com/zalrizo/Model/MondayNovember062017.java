package com.zalrizo.Model;

/**
 * One session of the "Monday November 06, 2017" list in MySessions.
 */
public class MondayNovember062017 extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public MondayNovember062017() {
    }

    public MondayNovember062017(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
