/*
 * Wraps a notes reply: an ack string and the notes array, with each element parsed into a Note_
 * object.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Note {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Null when the notes key is absent. The element type is Note_, not this class.
     */
    @SerializedName("notes")
    @Expose
    private List<Note_> notes = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Note() {
    }

    public Note(String ack, List<Note_> notes) {
        super();
        this.ack = ack;
        this.notes = notes;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Note_> getNotes() {
        return notes;
    }

    public void setNotes(List<Note_> notes) {
        this.notes = notes;
    }

}
