/*
 * Gson model wrapping an ack string and the list of Newsletter_ entries found under the JSON key
 * newsletter; the trailing underscore keeps the element class name distinct from this wrapper.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Newsletter {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Null, not empty, when the newsletter key is absent from the response.
     */
    @SerializedName("newsletter")
    @Expose
    private List<Newsletter_> newsletter = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Newsletter() {
    }

    public Newsletter(String ack, List<Newsletter_> newsletter) {
        super();
        this.ack = ack;
        this.newsletter = newsletter;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Newsletter_> getNewsletter() {
        return newsletter;
    }

    public void setNewsletter(List<Newsletter_> newsletter) {
        this.newsletter = newsletter;
    }

}
