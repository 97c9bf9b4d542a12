/*
 * Wraps GET requests for a profile's feed and its later pages, the channels a profile has joined,
 * and the followers of a channel. All of them go straight to the network through
 * NetworkHelper.getRequest, with no cache option.
 */
package com.cynevio.prepathon.domainV3.data;

import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategory;
import com.cynevio.prepathon.domainV3.model.responsemodel.UserProfileResponse;
import com.cynevio.prepathon.helper.NetworkHelper;

import rx.Observable;

public class UserProfileRepository {
    public Observable<UserProfileResponse> fetchUserProfileData(String profileId){
        String url = Secrets.baseUrl + "/api/lms/feeds/profiles_v3?profile_id=" + profileId;
        return NetworkHelper.getRequest(url, UserProfileResponse.class);
    }

    public Observable<UserProfileResponse> fetchMoreProfileItems(String nextPath){
        // nextPath is appended to the base URL unchanged, so it must carry its own query.
        String url = Secrets.baseUrl + nextPath;
        return NetworkHelper.getRequest(url, UserProfileResponse.class);
    }

    public Observable<ResponseCategory> fetchFollowingList(String profileId){
        // The three joined-channel calls differ only in path: the plain list, a /user variant and
        // an /expert variant, each keyed by profile_id.
        String url = Secrets.baseUrl + "/api/lms/feeds/profiles_v3/joined_channels?profile_id="+profileId;
        return NetworkHelper.getRequest(url, ResponseCategory.class);
    }

    public Observable<ResponseCategory> fetchFollowingChannels(String userId){
        String url = Secrets.baseUrl + "/api/lms/feeds/profiles_v3/joined_channels/user?profile_id="+userId;
        return NetworkHelper.getRequest(url, ResponseCategory.class);
    }

    public Observable<ResponseCategory> fetchFollowingChannelsExpert(String userId){
        String url = Secrets.baseUrl + "/api/lms/feeds/profiles_v3/joined_channels/expert?profile_id="+userId;
        return NetworkHelper.getRequest(url, ResponseCategory.class);
    }

    public Observable<ResponseCategory> fetchFollowersList(String channelId){
        // Keyed by channel_id, unlike the profile calls above. The ids in all these methods are
        // concatenated without URL encoding.
        String url = Secrets.baseUrl+"/api/lms/feeds/channels/followers_channels/members?channel_id="+channelId;
        return NetworkHelper.getRequest(url, ResponseCategory.class);
    }
}
