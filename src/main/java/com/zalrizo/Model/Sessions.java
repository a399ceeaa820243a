/*
 * Gson model mapping four short day-label JSON keys to four typed lists; it is the sessions part
 * of Agenda. The Java fields start with an underscore because an identifier cannot begin with a
 * digit, and the getters drop it, as in get06MonNov.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sessions {

    /**
     * The key text must match the JSON exactly, space and comma included; a key not listed here is
     * skipped by Gson, and its entries are lost.
     */
    @SerializedName("06 Mon, Nov")
    @Expose
    private List<_06MonNov> _06MonNov = null;
    @SerializedName("07 Tue, Nov")
    @Expose
    private List<_07TueNov> _07TueNov = null;
    @SerializedName("08 Wed, Nov")
    @Expose
    private List<_08WedNov> _08WedNov = null;
    @SerializedName("09 Thu, Nov")
    @Expose
    private List<_09ThuNov> _09ThuNov = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public Sessions() {
    }

    /**
     * Stores the four lists as passed, without copying.
     */
    public Sessions(List<_06MonNov> _06MonNov, List<_07TueNov> _07TueNov, List<_08WedNov> _08WedNov, List<_09ThuNov> _09ThuNov) {
        super();
        this._06MonNov = _06MonNov;
        this._07TueNov = _07TueNov;
        this._08WedNov = _08WedNov;
        this._09ThuNov = _09ThuNov;
    }

    public List<_06MonNov> get06MonNov() {
        return _06MonNov;
    }

    public void set06MonNov(List<_06MonNov> _06MonNov) {
        this._06MonNov = _06MonNov;
    }

    public List<_07TueNov> get07TueNov() {
        return _07TueNov;
    }

    public void set07TueNov(List<_07TueNov> _07TueNov) {
        this._07TueNov = _07TueNov;
    }

    public List<_08WedNov> get08WedNov() {
        return _08WedNov;
    }

    public void set08WedNov(List<_08WedNov> _08WedNov) {
        this._08WedNov = _08WedNov;
    }

    public List<_09ThuNov> get09ThuNov() {
        return _09ThuNov;
    }

    public void set09ThuNov(List<_09ThuNov> _09ThuNov) {
        this._09ThuNov = _09ThuNov;
    }

}
