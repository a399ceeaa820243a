/*
 * Gson model for a search response: an ack string, the searchFor string read from search_for, and
 * results held as a list of lists.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Search {

    @SerializedName("ack")
    @Expose
    private String ack;
    @SerializedName("search_for")
    @Expose
    private String searchFor;
    /**
     * The JSON value must be an array whose elements are themselves arrays of SearchResult
     * objects; a flat array of objects fails to parse. The field is null when the key is absent.
     */
    @SerializedName("search_result")
    @Expose
    private List<List<SearchResult>> searchResult = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Search() {
    }

    public Search(String ack, String searchFor, List<List<SearchResult>> searchResult) {
        super();
        this.ack = ack;
        this.searchFor = searchFor;
        this.searchResult = searchResult;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public String getSearchFor() {
        return searchFor;
    }

    public void setSearchFor(String searchFor) {
        this.searchFor = searchFor;
    }

    public List<List<SearchResult>> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<List<SearchResult>> searchResult) {
        this.searchResult = searchResult;
    }

}
