/*
 * Gson model for one person record; although the class is Moderator, every field binds to a
 * speaker_-prefixed JSON key, so the JSON must use those keys for any value to be read.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Moderator {

    /**
     * speaker_id arrives as a string, so comparisons between ids must use equals, not ==.
     */
    @SerializedName("speaker_id")
    @Expose
    private String speakerId;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("speaker_designation")
    @Expose
    private String speakerDesignation;
    @SerializedName("speaker_company")
    @Expose
    private String speakerCompany;
    /**
     * Stored exactly as received; an absent key leaves it null.
     */
    @SerializedName("speaker_img")
    @Expose
    private String speakerImg;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Moderator() {
    }

    /**
     * Assigns the five strings in the order id, name, designation, company, image; all parameters
     * share the type String, so the compiler will not catch a swapped pair.
     */
    public Moderator(String speakerId, String speakerName, String speakerDesignation, String speakerCompany, String speakerImg) {
        super();
        this.speakerId = speakerId;
        this.speakerName = speakerName;
        this.speakerDesignation = speakerDesignation;
        this.speakerCompany = speakerCompany;
        this.speakerImg = speakerImg;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerDesignation() {
        return speakerDesignation;
    }

    public void setSpeakerDesignation(String speakerDesignation) {
        this.speakerDesignation = speakerDesignation;
    }

    public String getSpeakerCompany() {
        return speakerCompany;
    }

    public void setSpeakerCompany(String speakerCompany) {
        this.speakerCompany = speakerCompany;
    }

    public String getSpeakerImg() {
        return speakerImg;
    }

    public void setSpeakerImg(String speakerImg) {
        this.speakerImg = speakerImg;
    }

}
