/*
 * Fetches the user's bookmarked items page by page, using the user token from shared preferences.
 * Callers can have a page served through NetworkHelper's cache request instead of a direct network
 * request.
 */
package com.cynevio.prepathon.domainV3.data;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseSavedItems;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.Locale;

import rx.Observable;

public class SavedAnswersRepository {


    public Observable<ResponseSavedItems> getFirstPageOfSavedItems(boolean fromCache){
        String url = String.format(Locale.ENGLISH, "%s/api/lms/feeds/saved/bookmarks?user_token=%s",
                Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context));

        // fromCache chooses getCacheRequest over getRequest, and both parse into
        // ResponseSavedItems.
        return fromCache ?
                NetworkHelper.getCacheRequest(url, ResponseSavedItems.class) :
                NetworkHelper.getRequest(url, ResponseSavedItems.class);
    }

    public Observable<ResponseSavedItems> getNextPageOfSavedItems(String path,boolean fromCache){
        // path is appended to the base URL unchanged, so it must be a server-relative path that
        // includes its query.
        String url = Secrets.baseUrl + path;
        return fromCache?
                NetworkHelper.getCacheRequest(url, ResponseSavedItems.class):
                NetworkHelper.getRequest(url, ResponseSavedItems.class);
    }

    public Observable<ResponseSavedItems> getFirstPageOfSavedItemsForChannel(String channelKey){
        // The channel filter goes into tag_key without URL encoding, and this variant never reads
        // from the cache.
        String url = Secrets.baseUrl + "/api/lms/feeds/saved/bookmarks?user_token="+SharedPreferenceHelper.getPgUserId(BaseApplication.context)+
                "&tag_key=" + channelKey;
        return NetworkHelper.getRequest(url, ResponseSavedItems.class);
    }
}
