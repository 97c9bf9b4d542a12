/*
 * Builds the feedback JSON body and posts it to the feedback endpoint. The response maps to true
 * only when it is non-null and has status 200.
 */
package com.cynevio.prepathon.feedback

import com.google.gson.JsonObject
import com.cynevio.prepathon.Secrets
import com.cynevio.prepathon.helper.NetworkHelper
import com.cynevio.prepathon.helper.SharedPreferenceHelper
import rx.Observable

class FeedbackRepository {

    fun sendFeedback(feedback_text : String, email_id : String?) : Observable<Boolean> {
        val apiUrl = Secrets.baseUrl + "/api/feedback"
        val jsonBody = JsonObject()
        jsonBody.addProperty("action", "feedback")
        jsonBody.addProperty("user_id", SharedPreferenceHelper.getUserId())
        jsonBody.addProperty("feedback", feedback_text)
        // Gson writes a null email as JSON null.
        jsonBody.addProperty("email", email_id)
        return NetworkHelper.post(apiUrl, jsonBody).map {
            (it != null && it.code() == 200)
        }
    }
}
