/*
 * Wraps the supporter list reply: the ack string and the supporters array, parsed into Supporter
 * objects.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Supporters {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Null until Gson sets it. A reply without the supporters key leaves it null rather than
     * empty, so callers must check before looping.
     */
    @SerializedName("supporters")
    @Expose
    private List<Supporter> supporters = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Supporters() {
    }

    public Supporters(String ack, List<Supporter> supporters) {
        super();
        this.ack = ack;
        this.supporters = supporters;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Supporter> getSupporters() {
        return supporters;
    }

    public void setSupporters(List<Supporter> supporters) {
        this.supporters = supporters;
    }

}
