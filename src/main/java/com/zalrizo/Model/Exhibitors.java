/*
 * Wraps the exhibitor list reply: the ack string and the exhibitors array, parsed into Exhibitor
 * objects.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Exhibitors {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Null until Gson sets it. A reply without the exhibitors key leaves it null rather than
     * empty, so callers must check before looping.
     */
    @SerializedName("exhibitors")
    @Expose
    private List<Exhibitor> exhibitors = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Exhibitors() {
    }

    public Exhibitors(String ack, List<Exhibitor> exhibitors) {
        super();
        this.ack = ack;
        this.exhibitors = exhibitors;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Exhibitor> getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(List<Exhibitor> exhibitors) {
        this.exhibitors = exhibitors;
    }

}
