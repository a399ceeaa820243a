/*
 * Holds application-wide state. onCreate initialises the Facebook SDK and restores the unread
 * badge count. The other fields are in-memory values that screens set and read through plain
 * getters and setters, so they last only as long as the process. The badge count drives the badge
 * view that the fragments show in their headers.
 */
package com.zalrizo.Data;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.zalrizo.Model.EventNotify;
import com.zalrizo.Model.Notification;
import com.zalrizo.Model.Sessions;

import java.util.List;

import retrofit2.Response;

/**
 * The application object. Screens reach it through FacebookSdk.getApplicationContext(), which
 * works only once the SDK is initialised, so onCreate does that first.
 */
public class GlobalClass extends Application {

    /**
     * The signed-in user's id, sent with the API calls that act for the current user. It is null
     * until setUserID is called.
     */
    private String userID;
    private String facebook;
    private String linkedin;
    private String email;
    /**
     * Unread count: the fragments hide their badge view when it is 0 and show the number
     * otherwise.
     */
    private int badge;
    private Sessions sessions;
    private Response<Notification> response;
    private List<EventNotify> eventList;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        // The badge is kept as a string under "badge" in "Global" and survives a restart.
        badge = Integer.valueOf(getSharedPreferences("Global", Context.MODE_PRIVATE).getString("badge", "0"));
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getBadge() {
        return badge;
    }

    /**
     * Changes only the in-memory value. It does not write the "badge" preference that onCreate
     * reads back.
     */
    public void setBadge(int badge) {
        this.badge = badge;
    }

    public Sessions getSessions() {
        return sessions;
    }

    public void setSessions(Sessions sessions) {
        this.sessions = sessions;
    }

    public Response<Notification> getResponse() {
        return response;
    }

    public void setResponse(Response<Notification> response) {
        this.response = response;
    }

    public List<EventNotify> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventNotify> eventList) {
        this.eventList = eventList;
    }
}
