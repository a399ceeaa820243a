/*
 * Gson model mapping four fixed day-label JSON keys to four typed lists, one per day; it is the
 * my_sessions part of Agenda. Because the keys are literal labels, entries in the response under
 * any other day key have no field to go to, and Gson skips unknown keys, so those entries are
 * dropped without an error.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MySessions {

    /**
     * Keys here use a long weekday, month, day and year form, unlike the short labels used by
     * Sessions; the text must match the JSON exactly, including spaces and the comma.
     */
    @SerializedName("Monday November 06, 2017")
    @Expose
    private List<MondayNovember062017> mondayNovember062017 = null;
    @SerializedName("Tuesday November 07, 2017")
    @Expose
    private List<TuesdayNovember072017> tuesdayNovember072017 = null;
    @SerializedName("Wednesday November 08, 2017")
    @Expose
    private List<WednesdayNovember082017> wednesdayNovember082017 = null;
    @SerializedName("Thursday November 09, 2017")
    @Expose
    private List<ThursdayNovember092017> thursdayNovember092017 = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public MySessions() {
    }

    /**
     * The lists are stored as passed, not copied, so later changes to a caller's list show through
     * the getters.
     */
    public MySessions(List<MondayNovember062017> mondayNovember062017, List<TuesdayNovember072017> tuesdayNovember072017, List<WednesdayNovember082017> wednesdayNovember082017, List<ThursdayNovember092017> thursdayNovember092017) {
        super();
        this.mondayNovember062017 = mondayNovember062017;
        this.tuesdayNovember072017 = tuesdayNovember072017;
        this.wednesdayNovember082017 = wednesdayNovember082017;
        this.thursdayNovember092017 = thursdayNovember092017;
    }

    public List<MondayNovember062017> getMondayNovember062017() {
        return mondayNovember062017;
    }

    public void setMondayNovember062017(List<MondayNovember062017> mondayNovember062017) {
        this.mondayNovember062017 = mondayNovember062017;
    }

    public List<TuesdayNovember072017> getTuesdayNovember072017() {
        return tuesdayNovember072017;
    }

    public void setTuesdayNovember072017(List<TuesdayNovember072017> tuesdayNovember072017) {
        this.tuesdayNovember072017 = tuesdayNovember072017;
    }

    public List<WednesdayNovember082017> getWednesdayNovember082017() {
        return wednesdayNovember082017;
    }

    public void setWednesdayNovember082017(List<WednesdayNovember082017> wednesdayNovember082017) {
        this.wednesdayNovember082017 = wednesdayNovember082017;
    }

    public List<ThursdayNovember092017> getThursdayNovember092017() {
        return thursdayNovember092017;
    }

    public void setThursdayNovember092017(List<ThursdayNovember092017> thursdayNovember092017) {
        this.thursdayNovember092017 = thursdayNovember092017;
    }

}
