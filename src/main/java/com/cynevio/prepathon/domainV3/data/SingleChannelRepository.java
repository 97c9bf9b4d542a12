/*
 * Loads one channel's feed and joins or leaves a channel through the channel members endpoint.
 * Join and leave send the same body shape and differ only in the action.
 */
package com.cynevio.prepathon.domainV3.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinLeaveChannelResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.SingleChannelResponse;
import com.cynevio.prepathon.helper.NetworkHelper;

import rx.Observable;

public class SingleChannelRepository {
    public Observable<SingleChannelResponse> fetchSingleChannelData(String channelId){
        // channelId is concatenated into the query without URL encoding.
        String url = Secrets.baseUrl + "/api/lms/feeds/channels?channel_id=" + channelId;
        return NetworkHelper.getRequest(url, SingleChannelResponse.class);
    }

    public Observable<JoinLeaveChannelResponse> joinChannel(String channelId){
        String url = Secrets.baseUrl + "/api/lms/entities/channels/members";
        JsonObject object = new JsonObject();
        object.addProperty("action", "join");
        // The request carries a list of channel keys, but only the single channel passed in is
        // placed in it.
        JsonArray channelKeys = new JsonArray();
        channelKeys.add(channelId);
        object.add("channel_keys", channelKeys);
        return NetworkHelper.postRequest(url, object, JoinLeaveChannelResponse.class);
    }

    public Observable<JoinLeaveChannelResponse> leaveChannel(String channelId){
        String url = Secrets.baseUrl + "/api/lms/entities/channels/members";
        JsonObject object = new JsonObject();
        // Same as joinChannel except for the leave action.
        object.addProperty("action", "leave");
        JsonArray channelKeys = new JsonArray();
        channelKeys.add(channelId);
        object.add("channel_keys", channelKeys);
        return NetworkHelper.postRequest(url, object, JoinLeaveChannelResponse.class);
    }
}
