/*
 * Describes one attendee as Gson reads it: user id, first and last name, designation, company and
 * an img string. It is the element type of the attendees list in Attendees. Every field is a
 * String with no checks, so any of them may be null when the JSON omits the key.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attendee {

    @SerializedName("user_id")
    @Expose
    private String userId;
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
     * Whatever string the server sends under img is stored unchanged; nothing here checks or
     * builds it.
     */
    @SerializedName("img")
    @Expose
    private String img;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Attendee() {
    }

    /**
     * Assigns all six fields in declaration order. Every parameter is a String, so a swapped pair
     * still compiles; the argument order must match.
     */
    public Attendee(String userId, String fname, String lname, String designation, String company, String img) {
        super();
        this.userId = userId;
        this.fname = fname;
        this.lname = lname;
        this.designation = designation;
        this.company = company;
        this.img = img;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

}
