/*
 * Holds a response parsed by Gson with two string fields, ack and about, each filled from the JSON
 * key of the same name; a key absent from the JSON leaves its field null.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class About {

    @SerializedName("ack")
    @Expose
    private String ack;
    @SerializedName("about")
    @Expose
    private String about;


    public About() {
    }

    public About(String ack, String about) {
        super();
        this.ack = ack;
        this.about = about;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

}
