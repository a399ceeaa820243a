/*
 * Wraps a JSON response made of an ack string and a nested userdata object, which Gson parses into
 * a Userdata instance in the same pass.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile
{

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Left null when the payload has no userdata key, so check it before reading from it.
     */
    @SerializedName("userdata")
    @Expose
    private Userdata userdata;

    public UserProfile() {
    }

    public UserProfile(String ack, Userdata userdata) {
        this.ack = ack;
        this.userdata = userdata;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public Userdata getUserdata() {
        return userdata;
    }

    public void setUserdata(Userdata userdata) {
        this.userdata = userdata;
    }
}
