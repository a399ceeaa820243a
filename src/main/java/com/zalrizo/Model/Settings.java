/*
 * Gson model holding an ack string and a list of SettingsNotus read from the JSON key
 * notifications.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Settings {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Despite the key name, the elements are SettingsNotus, not PushNotification_; the field stays
     * null when the key is absent, so check it before reading the first element.
     */
    @SerializedName("notifications")
    @Expose
    private List<SettingsNotus> settingsNoti = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Settings() {
    }

    public Settings(String ack, List<SettingsNotus> settingsNoti) {
        super();
        this.ack = ack;
        this.settingsNoti = settingsNoti;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<SettingsNotus> getSettingsNoti() {
        return settingsNoti;
    }

    public void setSettingsNoti(List<SettingsNotus> settingsNoti) {
        this.settingsNoti = settingsNoti;
    }

}
