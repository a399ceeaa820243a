package com.zalrizo.Model;

/**
 * One entry of the "confirmed" list in MeetingsList.
 */
public class Confirmed extends Message {

    /**
     * No args constructor for use in serialization
     * 
     */
    public Confirmed() {
    }

    public Confirmed(String senderFirstname, String senderLastname, String sendId, String senderId, String senderImg, String sendType, String message, String createdDate, String purpose, String location, String date, String time, String status, String threadId, String messageType, String messageId) {
        super(senderFirstname, senderLastname, sendId, senderId, senderImg, sendType, message, createdDate, purpose, location, date, time, status, threadId, messageType, messageId);
    }

}
