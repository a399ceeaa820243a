/*
 * Maps one supporter link entry, made of an id, a title and a link string, from JSON through Gson.
 * Instances arrive as the elements of the supporters list in SupportersLink.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Supporter_Link
{
    @SerializedName("supporters_id")
    @Expose
    private String supportersId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Held as the raw string from the payload; no format check happens here, so it may be null or
     * empty.
     */
    @SerializedName("supporters_link")
    @Expose
    private String supportersLink;

    public Supporter_Link() {
    }

    public Supporter_Link(String supportersId, String title, String supportersLink) {
        this.supportersId = supportersId;
        this.title = title;
        this.supportersLink = supportersLink;
    }

    public String getSupportersId() {
        return supportersId;
    }

    public void setSupportersId(String supportersId) {
        this.supportersId = supportersId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSupportersLink() {
        return supportersLink;
    }

    public void setSupportersLink(String supportersLink) {
        this.supportersLink = supportersLink;
    }
}
