/*
 * Fetches the channel listing with one GET request whose query carries the user token, read from
 * shared preferences on every call, and maps the reply to ResponseChannelListing.
 */
package com.cynevio.prepathon.domainV3.data;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelListing;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.Locale;

import rx.Observable;

public class ChannelFeedApi {

    public ChannelFeedApi() {
    }

    public Observable<ResponseChannelListing> getListOfChannels() {
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/lms/entities/channel_listing?user_token=%s", Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context)), ResponseChannelListing.class);
    }

}
