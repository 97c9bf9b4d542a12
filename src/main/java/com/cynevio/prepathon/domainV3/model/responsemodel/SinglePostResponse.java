/*
 * Carries one post together with the tags, users, channels and usercards it refers to, as plain
 * public fields with no logic.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.google.gson.annotations.SerializedName;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class SinglePostResponse {

    /**
     * Gson reads the JSON key "post" into this field.
     */
    @SerializedName("post")
    public Item item;

    public List<Tag> tags;
    public List<User> users;
    public List<Channel> items_channels;
    public List<UserChannel> usercards;

}
