/*
 * Maps a single supporter entry from JSON into four String fields through Gson's @SerializedName
 * bindings, which are read and changed through simple accessors.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Supporter
{

    /**
     * These keys use the singular supporter_ prefix, unlike the supporters_ keys of
     * Supporter_Link, so the two classes cannot parse the same entries.
     */
    @SerializedName("supporter_id")
    @Expose
    private String supporterId;
    @SerializedName("supporter_name")
    @Expose
    private String supporterName;
    @SerializedName("supporter_desc")
    @Expose
    private String supporterDesc;
    @SerializedName("supporter_img")
    @Expose
    private String supporterImg;

    /**
     * Lets Gson and other callers create an empty instance whose fields all stay null until they
     * are set.
     */
    public Supporter() {
    }

    public Supporter(String supporterId, String supporterName, String supporterDesc, String supporterImg) {
        this.supporterId = supporterId;
        this.supporterName = supporterName;
        this.supporterDesc = supporterDesc;
        this.supporterImg = supporterImg;
    }

    public String getSupporterId() {
        return supporterId;
    }

    public void setSupporterId(String supporterId) {
        this.supporterId = supporterId;
    }

    public String getSupporterName() {
        return supporterName;
    }

    public void setSupporterName(String supporterName) {
        this.supporterName = supporterName;
    }

    public String getSupporterDesc() {
        return supporterDesc;
    }

    public void setSupporterDesc(String supporterDesc) {
        this.supporterDesc = supporterDesc;
    }

    public String getSupporterImg() {
        return supporterImg;
    }

    public void setSupporterImg(String supporterImg) {
        this.supporterImg = supporterImg;
    }
}
