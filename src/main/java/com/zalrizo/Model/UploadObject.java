/*
 * Holds a parsed upload reply: Gson fills ack and url from the JSON keys named in the annotations,
 * and NewProfileActivity switches on ack to either show url or toast a failure.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadObject {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Read only on a Success ack, where it becomes the image sent with the next profile save.
     */
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * No args constructor for use in serialization
     * 
     */
    public UploadObject() {
    }

    public UploadObject(String ack, String url) {
        super();
        this.ack = ack;
        this.url = url;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
