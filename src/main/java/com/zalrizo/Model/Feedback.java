/*
 * Holds a reply with an ack and a plain list of strings under the feedback key.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Feedback {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * The survey categories the user has already sent.
     */
    @SerializedName("feedback")
    @Expose
    private List<String> feedback = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Feedback() {
    }

    /**
     * Stores the given list reference as is, without copying, so later changes to that list show
     * through getFeedback.
     */
    public Feedback(String ack, List<String> feedback) {
        super();
        this.ack = ack;
        this.feedback = feedback;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    /**
     * Returns the stored list itself, or null when the reply had no feedback key.
     */
    public List<String> getFeedback() {
        return feedback;
    }

    public void setFeedback(List<String> feedback) {
        this.feedback = feedback;
    }

}
