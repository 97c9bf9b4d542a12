/*
 * Background service that asks ProfileRepository to remove the Firebase instance id when started.
 * Success and failure are only logged, so the caller gets no result back.
 */
package com.cynevio.prepathon.service

import android.app.IntentService
import android.content.Intent
import com.cynevio.prepathon.profile.ProfileRepository
import timber.log.Timber

class DeleteFirebaseInstanceIdIntentService : IntentService("DeleteFbInstanceId") {

  override fun onHandleIntent(intent: Intent?) {
    ProfileRepository().removeFirebaseInstanceId()
        .subscribe(
            { Timber.d("Firebase Instance Id deleted successfully") },
            { Timber.d("Error deleting Firebase Instance Id") }
        )
  }
}
