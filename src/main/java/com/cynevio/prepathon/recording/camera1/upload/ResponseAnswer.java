/*
 * Holds the server's reply to an answer post, parsed from JSON. success decides the outcome,
 * answer gives the created id, and message gives the refusal reason.
 */
package com.cynevio.prepathon.recording.camera1.upload;

import com.google.gson.annotations.SerializedName;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.List;

public class ResponseAnswer {
    public boolean success;

    @SerializedName("video_answer")
    public Item answer;

    public String message;


    public Channel channel;
    public List<User> users;
}
