/*
 * Gson model for one note record with four strings: the note's own id, an event id and event title
 * carried alongside it, and the note text.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Note_ {

    @SerializedName("notes_id")
    @Expose
    private String notesId;
    /**
     * eventId and eventTitle are read as separate values; nothing here ties them together or
     * checks that the title matches the id.
     */
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_title")
    @Expose
    private String eventTitle;
    @SerializedName("notes")
    @Expose
    private String notes;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Note_() {
    }

    /**
     * The order is notesId, eventId, eventTitle, notes; all four are Strings, so misordered
     * arguments still compile.
     */
    public Note_(String notesId, String eventId, String eventTitle, String notes) {
        super();
        this.notesId = notesId;
        this.eventId = eventId;
        this.eventTitle = eventTitle;
        this.notes = notes;
    }

    public String getNotesId() {
        return notesId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
