/*
 * Loads the expert profile feed and its later pages as ResponseHome. The first page is addressed
 * by the stored user token, read through SharedPreferenceHelper with the application context.
 * Later pages use a path supplied by the caller.
 */
package com.cynevio.prepathon.domainV3.data;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseHome;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.Locale;

import rx.Observable;

public class ProfileRepository {

    public ProfileRepository() {
    }


    public Observable<ResponseHome> getExpertProfileItems() {
        // Locale.ENGLISH keeps the formatting the same whatever the device locale is.
        return NetworkHelper.getRequest(String.format(Locale.ENGLISH,"%s/api/lms/feeds/user_profiles/for_expert?user_token=%s",
                Secrets.baseUrl, SharedPreferenceHelper.getPgUserId(BaseApplication.context)), ResponseHome.class);
    }


    public Observable<ResponseHome> getNextPageOfExpertProfileItems(String nextPageUrl) {
        // nextPageUrl must begin with a path such as "/api/...", because it is joined directly
        // after the base URL with nothing in between.
        return NetworkHelper.getRequest(Secrets.baseUrl + nextPageUrl, ResponseHome.class);
    }
}
