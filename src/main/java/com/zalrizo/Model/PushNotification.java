/*
 * Gson model holding an ack string and the list of PushNotification_ entries found under the JSON
 * key notifications.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushNotification {


    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * The notifications key fills pushNotifications here, while Settings binds the same key name
     * to a different element type, so each class fits only its own response.
     */
    @SerializedName("notifications")
    @Expose
    private List<PushNotification_> pushNotifications = null;

    public PushNotification() {
    }

    public PushNotification(String ack, List<PushNotification_> pushNotifications) {
        super();
        this.ack = ack;
        this.pushNotifications = pushNotifications;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<PushNotification_> getPushNotifications() {
        return pushNotifications;
    }

    public void setPushNotifications(List<PushNotification_> pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

}
