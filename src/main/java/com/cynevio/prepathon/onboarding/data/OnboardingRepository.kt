/*
 * Builds the onboarding network calls: a GET that fetches the onboarding pages, and a POST that
 * follows a chosen set of pages. Both return Rx Observables from NetworkHelper, so the response
 * arrives only to subscribers. The POST body carries each page's key, so only keys reach the
 * server.
 */
package com.cynevio.prepathon.onboarding.data

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cynevio.prepathon.Secrets
import com.cynevio.prepathon.helper.NetworkHelper
import com.cynevio.prepathon.onboarding.data.model.FollowPagesResponse
import com.cynevio.prepathon.onboarding.data.model.OnboardingPagesResponse
import com.cynevio.prepathon.onboarding.data.model.Page
import com.cynevio.prepathon.utils.composeForRetry

import rx.Observable

class OnboardingRepository {

    fun getOnboardingPages(): Observable<OnboardingPagesResponse> {
        return NetworkHelper.getRequest(
            Secrets.baseUrl + "/api/lms/feeds/onboarding",
            OnboardingPagesResponse::class.java
        )
    }

    fun followPages(selected_pages: Set<Page>): Observable<FollowPagesResponse> {
        // Produces a body like {"action":"follow","card_keys":[...]}, with one key for each
        // selected page.
        val array = JsonArray()
        selected_pages.forEach {
            array.add(it.key)
        }
        val postBody = JsonObject().apply {
            addProperty("action", "follow")
            add("card_keys", array)
        }
        val observable = NetworkHelper.postRequest(
            Secrets.baseUrl + "/api/follows2",
            postBody,
            FollowPagesResponse::class.java
        )
        // Only the follow request gets retry handling. The fetch returns its Observable unchanged.
        return observable.composeForRetry(1, 4)
    }
}
