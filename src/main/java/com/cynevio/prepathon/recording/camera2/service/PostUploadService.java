/*
 * Uploads the images or videos recorded in one camera session to Firebase Storage, then creates a
 * post from their download URLs and reports progress through notifications. onStartCommand reads
 * the request from the intent, builds the storage folder and the pending-answer database node, and
 * picks the image or video path. Each path loads the session's files, then uploads one file or
 * chains uploads one after another. Upload callbacks collect URLs into the shared download_urls
 * list, and createPost runs only once each file has a URL. For replies to a question, each stage
 * also writes a status to the pending node, and the success, failure and empty-list paths end with
 * stopSelf.
 */
package com.cynevio.prepathon.recording.camera2.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.PostCreationRepository;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.camera2.model.RecordedFile;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;
import com.cynevio.prepathon.utils.DateHelperKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PostUploadService extends BaseService {

    /**
     * These request fields are copied from the intent extras in onStartCommand; if a null intent
     * arrives, they keep the values from the previous start.
     */
    private boolean is_video;
    private String session_id;
    private String post_text;
    /**
     * A value above zero marks the post as a reply to a question. Every pending-node write and the
     * reply wording of the finished notification depend on it; the missing-extra default is 0.
     */
    private long question_id;
    private String question_key;
    private String parent_channel_key;
    private String channel_visibility;


    /**
     * Created on the first start and cleared in onDestroy; holds the session-file query and
     * post-creation subscriptions.
     */
    private CompositeSubscription compositeSubscription;
    private CameraViewModel cameraViewModel;
    private PostCreationRepository postCreationRepository;

    /**
     * A dated folder under temp_uploads, rebuilt on each start command; every uploaded file is
     * stored beneath it.
     */
    private StorageReference storageReference;
    private DatabaseReference pendingAnswersRef;

    /**
     * Filled only for multi-file uploads; startMultiFileUpload reads the next file from it by
     * position.
     */
    private List<RecordedFile> recorded_files;
    /**
     * Download URLs in upload order. Its size doubles as the count of finished files in the
     * multi-file chain, and the list is sent as is to post creation and to the src_urls child.
     */
    private List<String> download_urls;

    /**
     * Total number of files in a multi-file upload; the single-file path does not set it.
     */
    int file_count;
    /**
     * Zero-based position of the file being uploaded, used only for the progress notification.
     */
    int index;

    private long userId;


    /**
     * Only returns the intent that carries the request as extras; the caller still has to start
     * the service with it.
     */
    public static Intent start(Context context, boolean is_video, String session_id, String post_text,
                               long question_id, String question_key, String parent_channel_key,
                               String channel_visibility) {
        Intent intent = new Intent(context, PostUploadService.class);
        intent.putExtra("is_video", is_video);
        intent.putExtra("session_id", session_id);
        intent.putExtra("post_text", post_text);
        intent.putExtra("question_id", question_id);
        intent.putExtra("question_key", question_key);
        intent.putExtra("parent_channel_key", parent_channel_key);
        intent.putExtra("channel_visibility", channel_visibility);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        download_urls = new ArrayList<>();
        recorded_files = new ArrayList<>();
        postCreationRepository = new PostCreationRepository();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("post image upload service started ");

        if (intent != null) {
            is_video = intent.getBooleanExtra("is_video", false);
            session_id = intent.getStringExtra("session_id");
            post_text = intent.getStringExtra("post_text");
            question_id = intent.getLongExtra("question_id", 0);
            question_key = intent.getStringExtra("question_key");
            parent_channel_key = intent.getStringExtra("parent_channel_key");
            channel_visibility = intent.getStringExtra("channel_visibility");
        }

        // Read on every start so that storage object names carry the current user id.
        userId = SharedPreferenceHelper.getUserId();

        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        // The lists are reused across starts, so they are emptied first; leftovers would add stale
        // URLs to the next post and shift which file the multi-file chain picks next.
        download_urls.clear();
        recorded_files.clear();
        cameraViewModel = CameraViewModel.getInstance();
        // The folder name is the current date formatted as dd-MM-yyyy in the default locale.
        storageReference = FirebaseStorage.getInstance(BaseApplication.newFirebaseApp).getReference()
                .child("temp_uploads")
                .child(DateHelperKt.asString(Calendar.getInstance().getTime(),
                        new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())));

        // Built after the extras are read because the path ends with question_id; when that is 0,
        // the update methods skip their writes anyway.
        pendingAnswersRef = FirebaseDatabase.getInstance().getReference()
                .child("vqa")
                .child("answers")
                .child("pending")
                .child(String.valueOf(SharedPreferenceHelper.getSelfId(this)))
                .child(String.valueOf(question_id));

        // Written before any file is fetched, so the node shows the uploading status even if the
        // fetch or upload fails later.
        updatePendingRefWithUploadingStatus();

        if (is_video) {
            fetchVideosRecordedInCurrentSessionAndStartUpload();
        } else {
            fetchImagesRecordedInCurrentSessionAndStartUpload();
        }

        // The return value is whatever BaseService decides; the upload work continues in callbacks
        // after this returns.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Queries the session's image records on the IO scheduler; more than one file goes through the
     * chained multi-file path, exactly one through the single-file path.
     */
    private void fetchImagesRecordedInCurrentSessionAndStartUpload() {
        compositeSubscription.add(cameraViewModel.getListOfImagesRecordedInCurrentSession(session_id)
                .subscribeOn(Schedulers.io())
                .subscribe(recordedFilesList -> {
                    if (recordedFilesList != null && !recordedFilesList.isEmpty()) {
                        sendInitializeNotification();
                        if (recordedFilesList.size() > 1) {
                            // The multi-file state is set before the chain starts; recorded_files
                            // must be filled first because the success callback reads the next
                            // file from it.
                            index = 0;
                            file_count = recordedFilesList.size();
                            recorded_files.addAll(recordedFilesList);
                            startMultiFileUpload(recordedFilesList.get(0));
                        } else {
                            startSingleFileUpload(recordedFilesList.get(0));
                        }
                    } else {
                        // The subscriber has no observeOn, so it may run off the main thread; the
                        // Toast is posted to the main looper, which a Toast needs.
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(this, "No images found to upload ", Toast.LENGTH_SHORT).show());
                        stopSelf();
                    }
                }, throwable -> {
                    // A failed query ends the service without touching the pending node, which
                    // keeps the uploading status.
                    Timber.d("Error fetching list of images recorded in current session " + session_id);
                    sendErrorNotification();
                    stopSelf();
                }));
    }

    /**
     * Same flow as the image variant, but it reads the session's video records.
     */
    private void fetchVideosRecordedInCurrentSessionAndStartUpload() {
        compositeSubscription.add(cameraViewModel.getListOfVideoFilesRecordedInCurrentSession(session_id)
                .subscribeOn(Schedulers.io())
                .subscribe(recordedFilesList -> {
                    if (recordedFilesList != null && !recordedFilesList.isEmpty()) {
                        sendInitializeNotification();
                        if (recordedFilesList.size() > 1) {
                            index = 0;
                            file_count = recordedFilesList.size();
                            recorded_files.addAll(recordedFilesList);
                            startMultiFileUpload(recordedFilesList.get(0));
                        } else {
                            startSingleFileUpload(recordedFilesList.get(0));
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(this, "No images found to upload ", Toast.LENGTH_SHORT).show());
                        stopSelf();
                    }
                }, throwable -> {
                    Timber.d("Error fetching list of images recorded in current session " + session_id);
                    sendErrorNotification();
                    stopSelf();
                }));
    }

    /**
     * Uploads the session's only file and shows byte progress. On success it records the URL,
     * marks the pending node uploaded and creates the post.
     */
    private void startSingleFileUpload(RecordedFile recordedFile) {
        // The object name joins the user id and the full file path, e.g. user 42 and path
        // "/x/a.mp4" give "42_/x/a.mp4".
        StorageReference ref = storageReference.child(userId + "_" + recordedFile.realmGet$file_path());
        Uri uri;
        // For gallery items the stored path is parsed as a URI string; otherwise it is treated as
        // a local file path and wrapped into a file URI.
        if (recordedFile.realmGet$from_gallery()) {
            uri = Uri.parse(recordedFile.realmGet$file_path());
        } else {
            uri = Uri.fromFile(new File(recordedFile.realmGet$file_path()));
        }

        ref.putFile(uri)
                .addOnProgressListener(taskSnapshot -> {
                    // The title follows is_video, and the byte counts come from the current task
                    // snapshot.
                    showProgressNotification(getString(is_video ? R.string.uploading_video : R.string.uploading_image),
                            taskSnapshot.getBytesTransferred(),
                            taskSnapshot.getTotalByteCount());
                }).addOnSuccessListener(taskSnapshot -> {
            Timber.d("Image uploaded successfully ");
            Timber.d("Image Uploading end time : " + System.currentTimeMillis());
            // A success without a download URL fails the upload and stops the service.
            Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
            if (downloadUrl != null) {
                download_urls.add(downloadUrl.toString());
            } else {
                updatePendingRefWithFailedSdkStatus("Download URL not available");
                sendErrorNotification();
                stopSelf();
                return;
            }

            // The post is created only if at least one URL was collected.
            if (download_urls != null && download_urls.size() > 0) {
                updatePendingRefWithUploadedStatus();
                createPost();
            }

        }).addOnFailureListener(e -> {
            // An upload failure marks the pending node as SDK-failed with the exception's message
            // before the service stops.
            updatePendingRefWithFailedSdkStatus(e.getLocalizedMessage());
            sendErrorNotification();
            stopSelf();
        });
    }

    // Uploads files one after another; each success starts the next until all are uploaded.
    private void startMultiFileUpload(RecordedFile recordedFile) {
        // Shows zero-byte progress for the file at position index before its upload begins, e.g.
        // the second of three files shows 1 of 3.
        showProgressNotificationForMultiFileUpload(0, 0, "Uploading", index, file_count);
        StorageReference ref = storageReference.child(userId + "_" + recordedFile.realmGet$file_path());
        Uri uri;
        if (recordedFile.realmGet$from_gallery()) {
            uri = Uri.parse(recordedFile.realmGet$file_path());
        } else {
            uri = Uri.fromFile(new File(recordedFile.realmGet$file_path()));

        }
        // Listeners read index when they fire, so during an upload it refers to the file in
        // flight.
        ref.putFile(uri)
                .addOnProgressListener(taskSnapshot -> {
                    showProgressNotificationForMultiFileUpload(taskSnapshot.getBytesTransferred(),
                            taskSnapshot.getTotalByteCount(), "Uploading", index, file_count);
                })
                .addOnSuccessListener(taskSnapshot -> {
                    Timber.d("Video uploaded successfully ");
                    Timber.d("Video Uploading end time : " + System.currentTimeMillis());
                    Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                    if (downloadUrl != null) {
                        download_urls.add(downloadUrl.toString());
                    } else {
                        updatePendingRefWithFailedSdkStatus("Download URL not available");
                        sendErrorNotification();
                        stopSelf();
                        return;
                    }
                    // The URL count picks the next file. With 3 files, after the first success the
                    // size is 1, index becomes 1 and recorded_files.get(1) uploads; after the
                    // third success the size is 3 and the chain ends.
                    if (download_urls.size() < file_count) {
                        index++;
                        startMultiFileUpload(recorded_files.get(download_urls.size()));
                    } else if (downloadUrl != null && download_urls.size() > 0) {
                        updatePendingRefWithUploadedStatus();
                        createPost();
                    }
                })
                .addOnFailureListener(e -> {
                    // A failure on any file stops the whole chain; this path writes status and
                    // message but not the URLs already collected.
                    updatePendingRefWithFailedSdkStatus(e.getLocalizedMessage());
                    sendErrorNotification();
                    stopSelf();
                });
    }

    /**
     * Dispatches on is_video. Both repository calls receive post_text, every collected URL, the
     * question key and the parent channel key.
     */
    private void createPost() {
        if (is_video) {
            createVideoPost();
        } else {
            createImagePost();
        }
    }


    /**
     * Creates the post on the IO scheduler. A response with success false counts as an API
     * failure, and stopSelf runs after every response and every error.
     */
    private void createImagePost() {
        compositeSubscription.add(postCreationRepository.createImagePost(post_text, download_urls,
                question_key, parent_channel_key)
                .subscribeOn(Schedulers.io())
                .subscribe(postResponse -> {
                    Timber.d("content posted successfully ");
                    if (postResponse.success) {
                        updatePendingRefWithPublishedStatus();
                        sendUploadFinishedNotification(postResponse.post.key, postResponse.post.share_url);
                        // The analytics event is emitted only for successful posts.
                        AnalyticsV2Api.emitPostCreatedEvent(postResponse);
                    } else {
                        // A server message, when present, goes both to the pending node and to the
                        // notification; otherwise the node gets "Unknown Error" and a generic
                        // error notification is shown.
                        if (postResponse.message != null) {
                            updatePendingRefWithFailedAPIStatus(postResponse.message);
                            sendApiErrorNotification(postResponse.message);
                        } else {
                            updatePendingRefWithFailedAPIStatus("Unknown Error");
                            sendErrorNotification();
                        }
                    }
                    stopSelf();
                }, throwable -> {
                    Timber.d("Error creating post " + throwable.getLocalizedMessage());
                    // Errors thrown by the request also count as API failures, and the throwable's
                    // message is stored.
                    updatePendingRefWithFailedAPIStatus(throwable.getLocalizedMessage());
                    sendErrorNotification();
                    stopSelf();
                }));
    }


    /**
     * Mirrors createImagePost but calls the repository's video post creation.
     */
    private void createVideoPost() {
        compositeSubscription.add(postCreationRepository.createVideoPost(post_text, download_urls,
                question_key, parent_channel_key)
                .subscribeOn(Schedulers.io())
                .subscribe(postResponse -> {
                    Timber.d("content posted successfully ");
                    if (postResponse.success) {
                        updatePendingRefWithPublishedStatus();
                        sendUploadFinishedNotification(postResponse.post.key, postResponse.post.share_url);
                        AnalyticsV2Api.emitPostCreatedEvent(postResponse);
                    } else {
                        if (postResponse.message != null) {
                            updatePendingRefWithFailedAPIStatus(postResponse.message);
                            sendApiErrorNotification(postResponse.message);
                        } else {
                            updatePendingRefWithFailedAPIStatus("Unknown Error");
                            sendErrorNotification();
                        }
                    }
                    stopSelf();
                }, throwable -> {
                    Timber.d("Error creating post " + throwable.getLocalizedMessage());
                    updatePendingRefWithFailedAPIStatus(throwable.getLocalizedMessage());
                    sendErrorNotification();
                    stopSelf();
                }));
    }


    /**
     * Initializes the notification with question_id and a title for video or image.
     */
    private void sendInitializeNotification() {
        if (is_video) {
            initializeNotification(getString(R.string.uploading_video), question_id);

        } else {
            initializeNotification(getString(R.string.uploading_image), question_id);

        }
    }

    private void sendErrorNotification() {
        if (is_video) {
            showErrorNotification(getString(R.string.error_uploading_video_text));
        } else {
            showErrorNotification(getString(R.string.error_uploading_image_text));
        }
    }

    private void sendApiErrorNotification(String message) {
        if (is_video) {
            showApiErrorNotification(getString(R.string.error_uploading_video_text), message);
        } else {
            showApiErrorNotification(getString(R.string.error_uploading_image_text), message);
        }
    }


    /**
     * Picks video or image texts, with reply wording when question_id is above zero; the post key,
     * share URL and channel visibility go to the notification.
     */
    private void sendUploadFinishedNotification(String key, String shareUrl) {
        if (is_video) {
            showVideoUploadFinishedNotification(getString(R.string.video_uploaded_title_txt),
                    getString(question_id > 0 ? R.string.video_post_reply_created_text : R.string.video_post_created_text),
                    key, shareUrl, isPublicChannel());
        } else {
            showImageUploadFinishedNotification(getString(R.string.image_uploaded_title_txt),
                    getString(question_id > 0 ? R.string.image_post_reply_created_text : R.string.image_post_created_text),
                    key, shareUrl, isPublicChannel());
        }
    }

    /**
     * Clearing unsubscribes any running query or post creation so their callbacks stop; the
     * Firebase upload tasks are not in this subscription set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    /**
     * updateChildren merges the map from Item.toPostMap into the node and leaves other children
     * alone; errors are only logged.
     */
    private void updatePendingRefWithUploadingStatus() {
        if (question_id > 0) {
            Map pendingRefMap = Item.toPostMap(question_id, parent_channel_key, is_video,
                    getString(R.string.fb_post_uploading));

            pendingAnswersRef.updateChildren(pendingRefMap, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Timber.d("Update Pending Ans Ref successfully");
                } else {
                    Timber.d("Error updating Pending Ans Ref");
                    Timber.d("DatabaseError message " + databaseError.getMessage());
                    Timber.d("DatabaseError details " + databaseError.getDetails());
                }
            });
        }
    }

    /**
     * Two separate setValue calls, the URLs first and then the uploaded status; errors from either
     * are not logged.
     */
    private void updatePendingRefWithUploadedStatus() {
        if (question_id > 0) {
            pendingAnswersRef.child("src_urls")
                    .setValue(download_urls, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Timber.d("video part urls updated ");
                        }
                    });
            pendingAnswersRef.child("status")
                    .setValue(getString(R.string.fb_post_uploaded), (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Timber.d("VIDEO_UPLOADED status updated");
                        }
                    });
        }
    }

    /**
     * An API failure comes after the uploads succeeded, so besides status and message it also
     * stores the URLs, keeping a record of the uploaded files.
     */
    private void updatePendingRefWithFailedAPIStatus(String message) {
        if (question_id > 0) {
            pendingAnswersRef.child("status")
                    .setValue(getString(R.string.fb_post_api_failed), (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Timber.d("VIDEO_API_FAILED status updated");
                        }
                    });
            pendingAnswersRef.child("message")
                    .setValue(message, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Timber.d("VIDEO_SDK_FAILED status updated");
                        }
                    });
            pendingAnswersRef.child("src_urls")
                    .setValue(download_urls, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Timber.d("video part urls updated ");
                        }
                    });
        }
    }

    /**
     * Used for storage-side failures; it writes only status and message.
     */
    private void updatePendingRefWithFailedSdkStatus(String message) {
        if (question_id > 0) {
            pendingAnswersRef.child("status")
                    .setValue(getString(R.string.fb_post_sdk_failed), (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Timber.d("VIDEO_SDK_FAILED status updated");
                        }
                    });
            pendingAnswersRef.child("message")
                    .setValue(message, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Timber.d("VIDEO_SDK_FAILED status updated");
                        }
                    });
        }
    }

    /**
     * Final status once the post exists; only the status child changes.
     */
    private void updatePendingRefWithPublishedStatus() {
        if (question_id > 0) {
            pendingAnswersRef.child("status")
                    .setValue(getString(R.string.fb_post_published), (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Timber.d("VIDEO_PROCESSING status updated");
                        }
                    });
        }
    }

    /**
     * True only for a value equal to "public" ignoring case, e.g. "PUBLIC"; null or empty gives
     * false.
     */
    private boolean isPublicChannel() {
        return channel_visibility != null
                && !channel_visibility.isEmpty()
                && channel_visibility.equalsIgnoreCase("public");
    }

}
