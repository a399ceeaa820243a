/*
 * Holds a reply with an ack and a plain list of strings under the followers key.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Follow {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * The user ids the asking user follows.
     */
    @SerializedName("followers")
    @Expose
    private List<String> followers = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Follow() {
    }

    /**
     * Keeps the given list reference rather than a copy, so changes made to it later are seen by
     * getFollowers.
     */
    public Follow(String ack, List<String> followers) {
        super();
        this.ack = ack;
        this.followers = followers;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    /**
     * Returns the stored list itself, or null when the reply had no followers key.
     */
    public List<String> getFollowers() {
        return followers;
    }

    public void setFollowers(List<String> followers) {
        this.followers = followers;
    }

}
