/*
 * Holds one search hit as three strings: page, title and id, each read by Gson from the key of the
 * same name.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResult {

    /**
     * Kept raw; this class does not check its value.
     */
    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SearchResult() {
    }

    /**
     * The argument order is page, title, id. All are Strings, so a swap still compiles.
     */
    public SearchResult(String page, String title, String id) {
        super();
        this.page = page;
        this.title = title;
        this.id = id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
