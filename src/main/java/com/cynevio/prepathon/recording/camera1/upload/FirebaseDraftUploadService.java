/*
 * onStartCommand lists and sorts the part files, marks the pending node as uploading, then starts
 * either a single-file upload or a chain of uploads. In the chain, each success listener starts
 * the next part. After the last part, its success listener writes the URL list and the draft
 * status, shows the draft notification and stops the service. Setup exceptions, upload task
 * failures and a missing download URL all write the SDK failure status and message, show the error
 * notification and stop the service. The file lists, URL list and index are instance state that
 * each start command clears and rebuilds. The redelivery mode lets an interrupted upload start
 * again from the first part.
 */
package com.cynevio.prepathon.recording.camera1.upload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import timber.log.Timber;

/**
 * Uploads the recorded parts of one answer from Movies/<questionId>_<userId> to Firebase Storage.
 * It then stores their download URLs and a draft status at the pending answer node. Parts go up
 * one at a time.
 */
public class FirebaseDraftUploadService extends CustomTaskService {

    /**
     * Part files in sorted name order; filenames holds their absolute paths in the same order.
     */
    ArrayList<File> file_uris;
    /**
     * Download URLs added as each part finishes, so its size equals the number of parts done and
     * its order matches file_uris.
     */
    ArrayList<String> video_urls;
    ArrayList<String> filenames;
    private Item question;
    private DatabaseReference pendingAnswersRef;
    File videoDir;
    /**
     * Zero-based position of the part being uploaded, used only for the combined progress figure.
     */
    int index;
    /**
     * Grows together with file_uris, so the two size checks below agree.
     */
    int fileCount =0;
    private StorageReference storageReference;

    private long questionId;
    private long userId;



    public static Intent start(Context context, Item question) {
        Intent starter = new Intent(context, FirebaseDraftUploadService.class);
        starter.putExtra("Question", question);
        return starter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All part objects go under "vqa-android" in the default bucket.
        storageReference = FirebaseStorage.getInstance().getReference().child("vqa-android");
        video_urls = new ArrayList<>();
        file_uris = new ArrayList<>();
        filenames = new ArrayList<>();
        index=0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("Firebase Draft upload service started : ");
        // userId and questionId set both the database node path and the storage object names for
        // this start.
        userId = SharedPreferenceHelper.getSelfId(this);
        question = intent.getParcelableExtra("Question");
        questionId = question.id;
        pendingAnswersRef = FirebaseDatabase.getInstance().getReference().child("vqa").child("answers").child("pending").child(String.valueOf(userId)).child(String.valueOf(questionId));
        try {
            //this notification will change to upload process notification later
            initializeNotification(getString(R.string.uploading_video), questionId);

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // The folder name is questionId, "_", then userId, as in the storage object names.
            videoDir = new File(dir, String.valueOf(questionId)+"_"+String.valueOf(userId));
            // listFiles returns null when the folder is missing, which throws here and is reported
            // as an SDK failure by the catch. The take names carry their time, so name order is
            // recording order and the upload order.
            filenames.clear();
            // Cleared here because onCreate runs once per instance, while each start, including a
            // redelivered intent, must rebuild the lists from the folder.
            file_uris.clear();
            video_urls.clear();
            fileCount = 0;
            File[] files = videoDir.listFiles();
            Arrays.sort(files);
            for(File f: files){
                filenames.add(f.getAbsolutePath());
                fileCount++;
                file_uris.add(f);
            }


            // An empty folder is turned into an exception so that it takes the same catch path as
            // a missing folder.
            if (fileCount > 0 &&file_uris.size()> 0) {

                //update status video uploading at pending answer reference
                updatePendingRefWithUploadingStatus();

                //firebase upload
                if (fileCount >1) {
                    // With more than one part, the parts go up one at a time and show combined
                    // progress.
                    uploadMultipleFilesToFirebaseStorage();
                } else {
                    uploadSingleFileToFirebaseStorage();
                }
            } else {
                throw new IllegalStateException("Files not present in folder");
            }
        }catch(Exception ex){
            updatePendingRefWithFailedSdkStatus(ex.getLocalizedMessage());
            showErrorNotification();
            stopSelf();
        }

        // START_REDELIVER_INTENT makes the system restart the service with the same intent if the
        // process is killed before it stops; the lists are then rebuilt and every part is sent
        // again.
        return START_REDELIVER_INTENT;
    }

    private void uploadSingleFileToFirebaseStorage(){
        Uri file = Uri.fromFile(file_uris.get(0));
        startSingleFileUpload(file);
    }
    private void uploadMultipleFilesToFirebaseStorage(){
        // Resets the position before the chain starts, because the progress figure is computed
        // from it.
        index=0;
        Uri file = Uri.fromFile(file_uris.get(0));
        startMultiFileUpload(file);
    }

    private void startSingleFileUpload(Uri file){
        Timber.d("startSingleFileUpload : "+file.toString());

        //show notification 1st time
        showProgressNotification(getString(R.string.uploading_video), 0, 0);

        //upload file to storage
        StorageReference fileReference = storageReference.child(String.valueOf(questionId)+"_"+String.valueOf(userId)+"_"+file.getLastPathSegment());
        // The object name joins question id, user id and file name; for example question 42, user
        // 7 and file take1.mp4 give vqa-android/42_7_take1.mp4.
        UploadTask uploadTask = fileReference.putFile(file);

        uploadTask.addOnProgressListener(taskSnapshot -> {
            showProgressNotification(getString(R.string.uploading_video), taskSnapshot.getBytesTransferred(), taskSnapshot.getTotalByteCount());
        });
        uploadTask.addOnSuccessListener(taskSnapshot -> {
            Timber.d("Single file upload completed successfully ");
            //get URL
            Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
            // A part without a download URL counts as a failed upload and ends the service before
            // any draft status is written.
            if(downloadUrl!=null) {
                video_urls.add(downloadUrl.toString());
            } else {
                updatePendingRefWithFailedSdkStatus("Download URL not available");
                showErrorNotification();
                stopSelf();
                return;
            }
            // In this path the list holds exactly one URL.
            if(video_urls!=null&&video_urls.size()>0){
                //update DB with uploaded video urls
                updatePendingRefWithDraftUploadedStatus();
            }
        });
        uploadTask.addOnFailureListener(exception -> {
            updatePendingRefWithFailedSdkStatus(exception.getLocalizedMessage());
            showErrorNotification();
            stopSelf();
        });
    }
    private void startMultiFileUpload(Uri file){

        //show notification 1st time
        showProgressNotificationForMultiFileUpload(0,0, "Uploading", index, fileCount);

        //upload file to storage
        StorageReference fileReference = storageReference.child(String.valueOf(questionId)+"_"+String.valueOf(userId)+"_"+file.getLastPathSegment());
        UploadTask uploadTask = fileReference.putFile(file);

        uploadTask.addOnProgressListener(taskSnapshot -> {
            showProgressNotificationForMultiFileUpload(taskSnapshot.getBytesTransferred(), taskSnapshot.getTotalByteCount(), "Uploading", index, fileCount);
        });
        uploadTask.addOnSuccessListener(taskSnapshot -> {
            //get URL
            Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
            if(downloadUrl!=null) {
                video_urls.add(downloadUrl.toString());
            } else {
                updatePendingRefWithFailedSdkStatus("Download URL not available");
                showErrorNotification();
                stopSelf();
                return;
            }
            // The URL count is also the index of the next part; for three parts, after the first
            // success the size is 1 < 3, index becomes 1 and file_uris.get(1) is sent. After the
            // third success the size is 3, so the draft status is written.
            if(video_urls.size()<file_uris.size()){
                index++;
                startMultiFileUpload(Uri.fromFile(file_uris.get(video_urls.size())));
            }else if(video_urls!=null&&video_urls.size()>0){
                //update DB with uploaded video urls
                updatePendingRefWithDraftUploadedStatus();
            }
        });
        // A failure on any part ends the chain; later parts are not sent.
        uploadTask.addOnFailureListener(exception -> {
            updatePendingRefWithFailedSdkStatus(exception.getLocalizedMessage());
            showErrorNotification();
            stopSelf();
        });

    }

    /**
     * Writes the map from Item.toMap with the local file paths and the uploading status in one
     * updateChildren call, which changes only those keys under the node.
     */
    private void updatePendingRefWithUploadingStatus() {
        question.status = getString(R.string.fs_video_uploading);
        Map<String, Object> pendingAnswerMap =
                Item.toMap(question, filenames, getString(R.string.fs_video_uploading));
        pendingAnswersRef.updateChildren(pendingAnswerMap, (e, databaseReference) -> {
            if (e == null) {
                Timber.d("Pending answer ref updated successfully with VIDEO_UPLOADING status  ");
            } else {
                Timber.d("Error updating pending answers ref with VIDEO_UPLOADING status "+e.getMessage()+"\n"+e.getDetails());
            }
        });
    }
    /**
     * Sets status and message but leaves retry_count as it is, unlike the API failure helper in
     * DraftVideoPublishService.
     */
    private void updatePendingRefWithFailedSdkStatus(String message) {
        question.status = getString(R.string.fs_video_sdk_failed);
        question.message = message;

        pendingAnswersRef.child("status").setValue(getString(R.string.fs_video_sdk_failed), (e, databaseReference) -> {
            if(e==null) {
                Timber.d("Pending answer ref updated successfully with VIDEO_SDK_FAILED status ");
            }else {
                Timber.d("Error updating pending answers ref with VIDEO_SDK_FAILED status : "+e.getMessage()+"\n"+e.getDetails());
            }
        });
        pendingAnswersRef.child("message").setValue(message, (e, databaseReference) -> {
            if(e==null) {
                Timber.d("Pending answer ref updated successfully with SDK_FAILED message : ");
            }else {
                Timber.d("error updating pending answers ref with SDK_FAILED message : "+e.getMessage()+"\n"+e.getDetails());
            }
        });

        AnalyticsApi.createEvent("Expert Draft Upload Failed", userId, questionId);
        FireBaseAnalyticsApi.createEvent("Expert Draft Upload Failed", userId, questionId);
    }


    /**
     * Writes the URL list before the draft status, then shows the draft notification, logs
     * analytics and stops the service. The write callbacks only log.
     */
    private void updatePendingRefWithDraftUploadedStatus() {
        pendingAnswersRef.child("video_part_urls").setValue(video_urls, (e, databaseReference) -> {
            if(e==null) {
                Timber.d("Pending Answers ref updated with video part urls successfully : ");
            }else {
                Timber.d("Error updating PARef with video part urls : "+e.getMessage()+"\n"+e.getDetails());
            }
        });
        pendingAnswersRef.child("status").setValue(getString(R.string.fs_video_draft), (e, databaseReference) -> {
            if (e == null) {
                Timber.d("updatePendingRefWithDraftUploadedStatus : successfully");
            } else {
                Timber.d("updatePendingRefWithDraftUploadedStatus : Error updating status VIDEO_DRAFT "+e.getMessage()+"\n"+e.getDetails());
            }
        });
        showDraftUploadFinishedNotification();
        AnalyticsApi.createEvent("Expert Draft Upload Published", userId, questionId);
        FireBaseAnalyticsApi.createEvent("Expert Draft Upload Published", userId, questionId);
        stopSelf();
    }
}
