package com.zalrizo.Model;

/**
 * One session of the "Wednesday November 08, 2017" list in MySessions.
 */
public class WednesdayNovember082017 extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public WednesdayNovember082017() {
    }

    public WednesdayNovember082017(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
