/*
 * Creates and reads channel invites through the channel_invites endpoint. The two POST methods
 * differ only in their body: inviteExpert sends action "create_invite" with role "expert", while
 * inviteMember sends "precreate_invites" with no role. Both map the reply to GenerateLinkResponse,
 * and getInviteDetails fetches a single invite by its key.
 */
package com.cynevio.prepathon.domainV3.data;

import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.GenerateLinkResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelInvite;
import com.cynevio.prepathon.helper.NetworkHelper;

import java.util.Locale;

import rx.Observable;

import timber.log.Timber;

public class InviteRepository {

    public InviteRepository() {
    }

    public Observable<GenerateLinkResponse> inviteExpert(String channelKey) {
        String url = Secrets.baseUrl + "/api/channel_invites";

        JsonObject post = new JsonObject();

        post.addProperty("action", "create_invite");
        post.addProperty("channel_key", channelKey);
        post.addProperty("role", "expert");
        // Logs the full request body at debug level through Timber before posting it.
        Timber.d("Invite Expert post body " + post.toString());
        return NetworkHelper.postRequest(url, post, GenerateLinkResponse.class);
    }

    public Observable<GenerateLinkResponse> inviteMember(String channelKey) {
        String url = Secrets.baseUrl + "/api/channel_invites";

        JsonObject post = new JsonObject();

        post.addProperty("action", "precreate_invites");
        post.addProperty("channel_key", channelKey);

        return NetworkHelper.postRequest(url, post, GenerateLinkResponse.class);
    }

    public Observable<ResponseChannelInvite> getInviteDetails(String inviteKey) {

        // The invite key goes into the query string, and no user token is sent.
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/channel_invites?invite_key=%s",
                Secrets.baseUrl, inviteKey), ResponseChannelInvite.class);
    }
}
