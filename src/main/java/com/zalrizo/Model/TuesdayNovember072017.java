package com.zalrizo.Model;

/**
 * One session of the "Tuesday November 07, 2017" list in MySessions.
 */
public class TuesdayNovember072017 extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public TuesdayNovember072017() {
    }

    public TuesdayNovember072017(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
