/*
 * Wraps a JSON response that holds an ack string and a list of Supporter_Link entries, which Gson
 * fills in a single parse.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportersLink
{
    /**
     * The blank line below does not detach this annotation, which still applies to the ack field.
     */
    @SerializedName("ack")

    @Expose
    private String ack;
    @SerializedName("supporters")
    @Expose
    private List<Supporter_Link> supporters = null;

    public SupportersLink() {
    }

    public SupportersLink(String ack, List<Supporter_Link> supporters) {
        this.ack = ack;
        this.supporters = supporters;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Supporter_Link> getSupporters() {
        return supporters;
    }

    public void setSupporters(List<Supporter_Link> supporters) {
        this.supporters = supporters;
    }
}
