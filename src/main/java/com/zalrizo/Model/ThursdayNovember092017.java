package com.zalrizo.Model;

/**
 * One session of the "Thursday November 09, 2017" list in MySessions.
 */
public class ThursdayNovember092017 extends Session {

    /**
     * No args constructor for use in serialization
     * 
     */
    public ThursdayNovember092017() {
    }

    public ThursdayNovember092017(String sessionTitle, String eventTitle, String title, String eventId, String eventDate, String eventTime, String eventDesc, String participateStatus, String timeStatus, String status) {
        super(sessionTitle, eventTitle, title, eventId, eventDate, eventTime, eventDesc, participateStatus, timeStatus, status);
    }

}
