/*
 * Wraps a message list reply: an ack string and the messages array, with each element parsed into
 * a Message.
 */
package com.zalrizo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesList {

    @SerializedName("ack")
    @Expose
    private String ack;
    /**
     * Null rather than empty when the reply has no messages key, so check before iterating.
     */
    @SerializedName("messages")
    @Expose
    private List<Message> messages = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public MessagesList() {
    }

    /**
     * Keeps the given list reference, not a copy.
     */
    public MessagesList(String ack, List<Message> messages) {
        super();
        this.ack = ack;
        this.messages = messages;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

}
