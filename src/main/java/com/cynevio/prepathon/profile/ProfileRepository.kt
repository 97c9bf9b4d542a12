/*
 * Handles profile data on the server and on the device. The avatar update posts an edit request,
 * and logout clears stored preferences, also removing the device token on the server when one is
 * stored. Work inside fromCallable runs only when the caller subscribes.
 */
package com.cynevio.prepathon.profile

import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonObject
import com.cynevio.prepathon.Secrets
import com.cynevio.prepathon.auth.data.DeviceTokenRepository
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseUserUpdate
import com.cynevio.prepathon.helper.NetworkHelper
import com.cynevio.prepathon.helper.SharedPreferenceHelper
import rx.Observable
import rx.Single
import rx.functions.Func2
import kotlin.LazyThreadSafetyMode

class ProfileRepository {

    /**
     * Created on first use, without locking.
     */
    private val deviceTokenRepo: DeviceTokenRepository by lazy(LazyThreadSafetyMode.NONE) { DeviceTokenRepository() }

    fun updateUserAvatar(user_id: Long, image_url: String?): Observable<ResponseUserUpdate> {
        val url = Secrets.baseUrl + "/api/users"
        val body = JsonObject()
        body.addProperty("action", "edit")
        body.addProperty("id", user_id)
        // A null image_url is sent as JSON null, e.g.
        // {"action":"edit","id":42,"avatar_path":null}.
        body.addProperty("avatar_path", image_url)
        return NetworkHelper.postRequest(url, body, ResponseUserUpdate::class.java)
    }

    fun logoutUser(user_id: Long): Single<Boolean> {
        val logoutSingle: Single<Boolean>

        // The token is checked when logoutUser is called, before clearAllPrefs runs; zipped,
        // logout yields true only if both steps return true.
        logoutSingle = if (SharedPreferenceHelper.getDeviceToken() != null) {
            Single.zip(removeDeviceToken(user_id),
                    clearAllPrefs(),
                    Func2<Boolean, Boolean, Boolean> { result1, result2 -> result1 && result2 })
        } else {
            clearAllPrefs()
        }

        return logoutSingle
    }

    private fun removeDeviceToken(user_id: Long): Single<Boolean> {
        return deviceTokenRepo.removeDeviceToken(user_id)
                .map { t -> t != null && t.success }
                .toSingle()
    }


    private fun clearAllPrefs(): Single<Boolean> {
        return Single.fromCallable {
            SharedPreferenceHelper.clearSharedPreference()
            return@fromCallable true
        }
    }

    fun removeFirebaseInstanceId(): Single<Boolean> {
        return Single.fromCallable {
            // deleteInstanceId blocks, so the subscribing thread should not be the main thread.
            FirebaseInstanceId.getInstance().deleteInstanceId()
            return@fromCallable true
        }
    }

}
