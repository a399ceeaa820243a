/*
 * Flat Gson model for one exhibitor record: seven strings, each bound by @SerializedName to a JSON
 * key. Nothing is validated or converted, so every value, including the id, stays as raw text.
 * @Expose only matters when the Gson instance is built to exclude unannotated fields.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Exhibitor {

    @SerializedName("exhibitor_id")
    @Expose
    private String exhibitorId;
    @SerializedName("exhibitor_name")
    @Expose
    private String exhibitorName;
    @SerializedName("exhibitor_detail")
    @Expose
    private String exhibitorDetail;
    @SerializedName("exhibitor_email")
    @Expose
    private String exhibitorEmail;
    @SerializedName("exhibitor_website")
    @Expose
    private String exhibitorWebsite;
    @SerializedName("exhibitor_logo")
    @Expose
    private String exhibitorLogo;

    /**
     * The Java name exhibitorCategory reads from the bare JSON key category, not
     * exhibitor_category, unlike the other fields here.
     */
    @SerializedName("category")
    @Expose
    private String exhibitorCategory;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Exhibitor() {
    }

    /**
     * Takes all seven values by position and assigns them without checks; since every parameter is
     * a String, swapping two arguments still compiles, so keep call sites in this order.
     */
    public Exhibitor(String exhibitorId, String exhibitorName, String exhibitorDetail, String exhibitorEmail, String exhibitorWebsite, String exhibitorLogo, String exhibitorCategory) {
        super();
        this.exhibitorId = exhibitorId;
        this.exhibitorName = exhibitorName;
        this.exhibitorDetail = exhibitorDetail;
        this.exhibitorEmail = exhibitorEmail;
        this.exhibitorWebsite = exhibitorWebsite;
        this.exhibitorLogo = exhibitorLogo;
        this.exhibitorCategory = exhibitorCategory;
    }

    public String getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(String exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public String getExhibitorName() {
        return exhibitorName;
    }

    public void setExhibitorName(String exhibitorName) {
        this.exhibitorName = exhibitorName;
    }

    public String getExhibitorDetail() {
        return exhibitorDetail;
    }

    public void setExhibitorDetail(String exhibitorDetail) {
        this.exhibitorDetail = exhibitorDetail;
    }

    public String getExhibitorEmail() {
        return exhibitorEmail;
    }

    public void setExhibitorEmail(String exhibitorEmail) {
        this.exhibitorEmail = exhibitorEmail;
    }

    public String getExhibitorWebsite() {
        return exhibitorWebsite;
    }

    public void setExhibitorWebsite(String exhibitorWebsite) {
        this.exhibitorWebsite = exhibitorWebsite;
    }

    public String getExhibitorLogo() {
        return exhibitorLogo;
    }

    public String getExhibitorCategory() {
        return exhibitorCategory;
    }

    /**
     * The parameter is named category but it writes exhibitorCategory, the field bound to the JSON
     * key category.
     */
    public void setExhibitorCategory(String category) {
        this.exhibitorCategory = category;
    }

    /**
     * This setter sits after the category accessors; its position has no effect on parsing, since
     * Gson binds fields through their annotations, not through accessors.
     */
    public void setExhibitorLogo(String exhibitorLogo) {
        this.exhibitorLogo = exhibitorLogo;
    }

}
