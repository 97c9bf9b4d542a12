/*
 * Records one finished recording file against its session through CameraViewModel's
 * addRecordedFileToDb. Each intent carries a session id and file path; IntentService handles them
 * one at a time on its worker thread, and the outcome is only logged.
 */
package com.cynevio.prepathon.recording.camera2.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;

import java.io.File;

import rx.Subscription;

import timber.log.Timber;

public class SaveRecordedFileService extends IntentService {

    public static final String TAG = "SaveRecordedFileService";
    private Subscription subscription;


    public SaveRecordedFileService() {
        super("SaveRecordedFileService");
    }

    /**
     * Only builds the intent with the session id and file path extras; the caller starts the
     * service with it.
     */
    public static Intent start(Context context, String session_id, String file_path) {
        Intent intent = new Intent(context, SaveRecordedFileService.class);
        intent.putExtra("session_id", session_id);
        intent.putExtra("file_path", file_path);
        return intent;
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            String file_path = intent.getStringExtra("file_path");
            String session_id = intent.getStringExtra("session_id");
            // Each intent overwrites this field, so only the latest subscription is kept for
            // onDestroy; a failed save is logged and not reported further.
            subscription = CameraViewModel.getInstance()
                    .addRecordedFileToDb(new File(file_path), session_id, true, false)
                    .subscribe(() -> {
                                Timber.d("Recorded file saved to Db successfully");
                            },
                            throwable -> {
                                Timber.d("Error saving Recorded file save to Db " + throwable.getLocalizedMessage());

                            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the most recent save when the service is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
