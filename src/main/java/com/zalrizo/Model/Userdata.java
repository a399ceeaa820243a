/*
 * Carries one user's profile as it travels in JSON: Gson maps each field to the key named in its
 * SerializedName, and the full constructor and the setters let code build or change one by hand.
 * All eight values are plain Strings, userid included, and nothing here checks or converts their
 * content.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userdata {

    /**
     * A String even though it identifies the user, so JSON must carry it under the userid key; a
     * reply without that key leaves it null.
     */
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("company")
    @Expose
    private String company;
    /**
     * Kept as received, with no loading or checking here; an absent img key leaves it null.
     */
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * linkedin and facebook are stored exactly as sent; either key missing leaves its field null.
     */
    @SerializedName("linkedin")
    @Expose
    private String linkedin;
    @SerializedName("facebook")
    @Expose
    private String facebook;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Userdata() {
    }

    /**
     * Arguments follow the field order; each value is stored as given, null included, with no copy
     * or validation.
     */
    public Userdata(String userid, String fname, String lname, String designation, String company, String img, String linkedin, String facebook) {
        super();
        this.userid = userid;
        this.fname = fname;
        this.lname = lname;
        this.designation = designation;
        this.company = company;
        this.img = img;
        this.linkedin = linkedin;
        this.facebook = facebook;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

}
