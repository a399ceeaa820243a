/*
 * One entry of the list held by Newsletter: an id, a title and a file field, each a string bound
 * to its snake_case JSON key.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Newsletter_ {

    @SerializedName("newsletter_id")
    @Expose
    private String newsletterId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept exactly as the JSON gives it; nothing here resolves or checks it, and an absent key
     * leaves it null.
     */
    @SerializedName("newsletter_file")
    @Expose
    private String newsletterFile;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Newsletter_() {
    }

    /**
     * Arguments go in the order id, title, file.
     */
    public Newsletter_(String newsletterId, String title, String newsletterFile) {
        super();
        this.newsletterId = newsletterId;
        this.title = title;
        this.newsletterFile = newsletterFile;
    }

    public String getNewsletterId() {
        return newsletterId;
    }

    public void setNewsletterId(String newsletterId) {
        this.newsletterId = newsletterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsletterFile() {
        return newsletterFile;
    }

    public void setNewsletterFile(String newsletterFile) {
        this.newsletterFile = newsletterFile;
    }

}
