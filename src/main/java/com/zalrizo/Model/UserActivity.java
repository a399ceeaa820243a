/*
 * Holds a parsed activity-list reply: Gson maps the ack and activities keys onto these fields, and
 * each list element is decoded as an Activity by that class's own annotations.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserActivity {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * getActivities returns null, not an empty list, when the reply lacks the activities key.
     */
    @SerializedName("activities")
    @Expose
    private List<Activity> activities = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public UserActivity() {
    }

    public UserActivity(String ack, List<Activity> activities) {
        super();
        this.ack = ack;
        this.activities = activities;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }

}
