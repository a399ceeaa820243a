/*
 * Holds one speaker record read from or written to JSON by Gson. Each field is bound to a
 * snake_case key through @SerializedName and reached through plain getters and setters. Gson fills
 * the fields directly by reflection, so parsing does not go through the setters, and a key missing
 * from the JSON leaves its field null.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Speaker
{
    /**
     * The JSON key in this annotation, not the Java field name, must match the payload, so the
     * field can be renamed but changing this string stops the value from being read.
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
    @SerializedName("speaker_details")
    @Expose
    private String speakerDetails;
    /**
     * Kept as the string received from the payload; nothing here checks or resolves it.
     */
    @SerializedName("speaker_img")
    @Expose
    private String speakerImg;

    /**
     * Lets Gson and other callers create an empty instance whose fields all stay null until they
     * are set.
     */
    public Speaker() {
    }

    public Speaker(String speakerId, String speakerName, String speakerDesignation, String speakerCompany, String speakerDetails, String speakerImg) {
        this.speakerId = speakerId;
        this.speakerName = speakerName;
        this.speakerDesignation = speakerDesignation;
        this.speakerCompany = speakerCompany;
        this.speakerDetails = speakerDetails;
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

    public String getSpeakerDetails() {
        return speakerDetails;
    }

    public void setSpeakerDetails(String speakerDetails) {
        this.speakerDetails = speakerDetails;
    }

    public String getSpeakerImg() {
        return speakerImg;
    }

    public void setSpeakerImg(String speakerImg) {
        this.speakerImg = speakerImg;
    }
}
