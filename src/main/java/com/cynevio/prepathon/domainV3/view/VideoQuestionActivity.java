/*
 * Shows one video question and its answers in a list, loading the question by key or by id from
 * the launching intent. onCreate reads the intent, sets up the toolbar, builds the view model and
 * registers on the shared event bus. It then creates the adapter and only after that subscribes,
 * because the load callbacks write into the adapter. Every Rx subscription goes into one
 * CompositeSubscription, which onDestroy unsubscribes along with the bus registration. Adapter
 * callbacks drive recording, like, save, share and comment actions, while bus events and the
 * pending-answers listener keep each question's upload state current in the list.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.epoxy.adapter.VideoQuestionAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseQuestion;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.viewmodel.VideoQuestionViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.camera1.model.CaptureConfiguration;
import com.cynevio.prepathon.recording.camera1.view.Camera1CaptureActivity;
import com.cynevio.prepathon.recording.camera2.service.PostUploadService;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.eventbusmodel.DraftStateChangeEvent;
import com.cynevio.prepathon.recording.eventbusmodel.UploadPercentageEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadCompleteEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadFailedEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadStartedEvent;
import com.cynevio.prepathon.recording.helper.ExpertsDialogHelper;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.utils.ServiceUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the click manager for both adapter interfaces, so the adapter's row actions all land in
 * this activity. Connection failures of the AppInvite client are only logged.
 */
public class VideoQuestionActivity extends AppCompatActivity implements VideoQuestionAdapter.ClickManager
    , HomeFeedAdapter.ClickManager, GoogleApiClient.OnConnectionFailedListener {
  /**
   * Builds the launch intent for the numeric id path. onCreate reads this extra only when neither
   * the deep-link flag nor a data URI is present, and an id of 0 starts no load.
   */
  public static Intent start(Context context, long question_id){
    Intent intent = new Intent(context,VideoQuestionActivity.class);
    intent.putExtra("Question_Id",question_id);
    return intent;
  }
  //deep linking
  private boolean is_deeplink;
  /**
   * Filled from the deep-link extra or the URI query. When it is non-empty it takes priority over
   * question_id in both bindViewModel and retryApiCall.
   */
  private String question_key;
  /**
   * Built only on the deep-link path and null otherwise.
   */
  private GoogleApiClient mGoogleApiClient;
  VideoQuestionViewModel videoQuestionViewModel;
  CompositeSubscription compositeSubscription;
  VideoQuestionAdapter adapter;
  /**
   * Stays 0 on the deep-link and URI paths, since only the last branch of onCreate reads the
   * extra.
   */
  private long question_id;
  @Bind(R.id.question_recycler_view) RecyclerView recyclerView;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.page_title) TextView page_title;
  @Bind(R.id.question_load_progress_bar) ProgressBar loader;
  @Bind(R.id.something_went_wrong_txt) TextView api_error_txt;
  @Bind(R.id.retry_api_call) TextView retry_api_call;

  /**
   * Order matters here. ButterKnife.bind needs the content view set first, and setUpRecyclerView
   * must run before bindViewModel because the load callbacks write into adapter.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_question);
    ButterKnife.bind(this);
    // Launch sources are checked in this order: an explicit deep-link flag with a question_key
    // extra, then a data URI from a push notification, then the numeric id extra.
    if(getIntent().getBooleanExtra("is_deeplink", false)) {
      is_deeplink = true;
      question_key = getIntent().getStringExtra("question_key");
    }else if (getIntent().getData()!= null){
      Uri data = getIntent().getData();
      // The push open is reported with the full URI and the push_title extra, whether or not the
      // URI carries a key.
      AnalyticsV2Api.emitPushNotificationOpenedEvent(data.toString(),getIntent().getStringExtra("push_title"));
      //check if question key is there
      if(data.getQueryParameterNames().contains("question_key")){
        // If the URI has no question_key, the key stays null and question_id stays 0, so
        // bindViewModel starts no load and the list stays empty.
        question_key = String.valueOf(data.getQueryParameter("question_key"));
      }
    }else {
      question_id = getIntent().getLongExtra("Question_Id",0);
    }

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    page_title.setText(getString(R.string.video_question_page_title));
    // Up navigation just finishes this activity.
    toolbar.setNavigationOnClickListener(view -> finish());
    compositeSubscription = new CompositeSubscription();
    // The view model gets question_id as it stands now, which is 0 on the two key paths.
    videoQuestionViewModel = new VideoQuestionViewModel(question_id);
    bus = BaseApplication.bus;
    // The activity is registered here and unregistered in onDestroy, so the @Subscribe handlers
    // receive events for the activity's whole lifetime, including while it is in the background.
    bus.register(this);
    //set recycler view
    setUpRecyclerView();

    bindViewModel();

    if(is_deeplink) {
      // enableAutoManage ties the client's connection to this activity's lifecycle and sends
      // unresolved connection failures to onConnectionFailed.
      mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(AppInvite.API).enableAutoManage(this, this).build();
      // The last argument is false, so the invitation's deep link is not launched automatically,
      // and the returned result is not read here.
      AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, false);
    }

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases all Rx subscriptions, the bus registration and the connection-failure listener
    // together.
    unbindViewModel();
  }


  /**
   * Starts the question load, then observes the view model's progress and error streams. Both
   * deliver on the main thread because their handlers change view visibility and text.
   */
  private void bindViewModel() {
    // The key wins over the id. With neither set, only the two streams are observed and the list
    // stays empty.
    if (question_key != null && !question_key.isEmpty()) {
      getDetailsOfSingleQuestionUsingKey();
    }else if (question_id != 0){
      getDetailsOfSingleQuestionUsingId();
    }
    compositeSubscription.add(videoQuestionViewModel.getProgressIndicator()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(show -> setProgressIndicator(show), e -> Timber.d(
            "progress indicator issue : " + e.getLocalizedMessage())));

    compositeSubscription.add(videoQuestionViewModel.getErrorMessage()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(message -> showErrorMessage(message),
            e -> Timber.d("error text issue : " + e.getLocalizedMessage())));
  }

  /**
   * Each step checks for null, so the teardown still runs if onCreate stopped before these objects
   * were created.
   */
  private void unbindViewModel(){
    if (compositeSubscription != null) compositeSubscription.unsubscribe();
    if(bus != null)bus.unregister(this);
    if(is_deeplink){
      if(mGoogleApiClient != null) mGoogleApiClient.unregisterConnectionFailedListener(this);
    }
  }

  /**
   * Fetches on the io scheduler and fills the list on the main thread. Errors here are only logged
   * and do not show the error text or the retry button.
   */
  private void getDetailsOfSingleQuestionUsingId(){
    compositeSubscription.add(
        videoQuestionViewModel
            .getDetailsOfSingleQuestion(question_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(question -> populateData(question),
                e -> Timber.d("error fetching details of single question in video question screen  : " + e.getLocalizedMessage())));
  }

  private void getDetailsOfSingleQuestionUsingKey(){
    compositeSubscription.add(
        videoQuestionViewModel
            .getDetailsOfSingleQuestionUsingKey(question_key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(question -> populateData(question),
                e -> Timber.d("error fetching details of single question in video question screen  : " + e.getLocalizedMessage())));
  }

  /**
   * A null response is ignored. Users are added before the question, the question always goes
   * through the ACL-checked add, and answers follow only when their list is non-empty. A response
   * without video_question shows the error text and retry button instead.
   */
  private void populateData(ResponseQuestion question) {
    if (question != null) {
      if (question.users != null && question.users.size() > 0) {
        adapter.addAllUsersRelatedToThisQuestion(question.users);
      }
      if (question.video_question != null) {
        if (question.video_answers != null && question.video_answers.size() > 0) {
          adapter.addQuestionWithAclCheck(question);
          adapter.addAnswers(question);
        } else {
          adapter.addQuestionWithAclCheck(question);
        }
      } else {
        showErrorMessage("Couldn't find the question you are looking for :( ");
      }
    }
  }

  /**
   * Showing the loader hides any earlier error text, but hiding the loader leaves the error text
   * as it is. The retry button is untouched in both cases.
   */
  private void setProgressIndicator(boolean show) {
    if (show) {
      loader.setVisibility(View.VISIBLE);
      api_error_txt.setVisibility(View.GONE);
    } else {
      loader.setVisibility(View.GONE);
    }
  }

  /**
   * Shows both the message and the retry button; retryApiCall hides both again before it reloads.
   */
  private void showErrorMessage(String message) {
    api_error_txt.setVisibility(View.VISIBLE);
    api_error_txt.setText(message);
    retry_api_call.setVisibility(View.VISIBLE);
  }

  private void setUpRecyclerView() {
    adapter = new VideoQuestionAdapter(this,this,this);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Subscribed only when the adapter calls startListeningToPendingAnsRef. Each snapshot is read as
   * an Item and handled only when it has a status and a positive id; any status not listed below
   * is ignored.
   */
  private void startListeningToPendingAnswersRef() {
    compositeSubscription.add(
        videoQuestionViewModel
            .startListeningToPendingAnswersRef()
            .subscribe(dataSnapshot -> {
              Timber.d("Listening to Firebase ref");
              Item question = dataSnapshot.getValue(Item.class);
              if (question != null && question.status != null && question.id > 0) {
                // Uploading states update the row and check the upload service. Processing and
                // failed states only update the row. UNPUBLISHED and PUBLISHED clear the
                // reference, the local folder and the timer prefs. Draft states update the draft
                // row. POST_PUBLISHED only clears the reference.
                switch (question.status) {
                  case "VIDEO_UPLOADING":
                  case "POST_UPLOADING":
                    // The row is updated before the service check, so it shows the uploading state
                    // even if the reference is then marked failed.
                    changeQuestionState(question);
                    changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(question);
                    break;
                  case "VIDEO_PROCESSING":
                  case "VIDEO_UPLOAD_FAILED":
                  case "VIDEO_API_FAILED":
                  case "POST_PROCESSING":
                  case "POST_UPLOAD_FAILED":
                  case "POST_API_FAILED":
                    changeQuestionState(question);
                    break;
                  case "UNPUBLISHED": //question completed uploading
                  case "PUBLISHED":
                    clearFirebaseRefForQuestion(question);
                    // Folder deletion needs storage permission, so it can be skipped while the
                    // reference and prefs are still cleared.
                    deleteLocalVideoFolderForQuestion(question);
                    clearTimerPrefsForQuestion(question.id);
                    break;
                  case "VIDEO_DRAFT":
                  case "VIDEO_DRAFT_API_FAILED":
                    changeQuestionStateOfDraftVideo(question);
                    break;
                  case "POST_PUBLISHED":
                    clearFirebaseRefForQuestion(question);
                    break;
                }
              }
            }, e -> Timber.d("error related to firebase pending answers ref in Video Question screen : " + e.getLocalizedMessage())));
  }

  /**
   * Marks the item in the firebase ref as failed when the upload service is no longer running,
   * so the question isn't left in an uploading state.
   *
   * @param question Item
   */
  private void changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(Item question) {
    if (!ServiceUtil.isServiceRunning(this, PostUploadService.class)) {
      updateFirebaseRefWithFailedState(question);
    }
  }

  private void changeQuestionState(Item question) {
    adapter.changeQuestionState(question);
  }

  private void changeQuestionStateOfDraftVideo(Item question) {
    adapter.changeQuestionStateOfDraftVideo(question);
  }

  private void clearFirebaseRefForQuestion(Item question) {
    // The result arrives on the main thread and is only logged; the row is not changed here.
    compositeSubscription.add(
        videoQuestionViewModel.clearFirebaseRefForQuestion(question)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aVoid -> Timber.d("clearFirebaseRefForQuestion : SUCCESS!!"),
                throwable -> Timber.d("clearFirebaseRefForQuestion : ERROR " + throwable.getLocalizedMessage())));
  }

  private void updateFirebaseRefWithFailedState(Item question) {
    compositeSubscription.add(
        videoQuestionViewModel.updateFirebaseRefWithFailedState(question)
            .subscribe(
                aVoid -> Timber.d("Updated firebase ref with failed status manually"),
                e -> Timber.d("Error updating firebase ref with failed status " + e.getLocalizedMessage())));
  }

  private void deleteLocalVideoFolderForQuestion(Item question) {
    // Without external storage permission nothing is deleted and the folder stays on disk.
    if (PermissionHelper.checkIfExtStoragePermissionIsGranted(this)) {
      //the recording folder is named after the question id, "_" and the user id
      File Oreflect_file_path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
      // The folder name is the question id, "_", then the user id.
      // Question 42 and user 7 give "42_7" under the public Movies directory.
      deleteRecursive(new File(Oreflect_file_path1, String.valueOf(question.id) + "_" + String.valueOf(SharedPreferenceHelper.getUserId())));
    }
  }

  /**
   * Works depth-first: children are removed before their directory, because a directory must be
   * empty to be deleted. For a plain file only that file is removed. The boolean returned by
   * delete is ignored.
   */
  private void deleteRecursive(File fileOrDirectory) {
    if (fileOrDirectory.isDirectory()) for (File child : fileOrDirectory.listFiles()) deleteRecursive(child);
    fileOrDirectory.delete();
  }

  /**
   * Removes the start time, the stored millis and the draft status kept under this question id.
   */
  private void clearTimerPrefsForQuestion(long id) {
    SharedPreferenceHelper.removeStartTime(id);
    SharedPreferenceHelper.removeTimeInMillis(id);
    SharedPreferenceHelper.removeDraftStatus(id);
  }

  /**
   * Upload started and failed events carry the item, and its status drives the same row update
   * that the pending-answers listener uses.
   */
  @Subscribe
  public void uploadStartedEvent(UploadStartedEvent uploadStartedEvent) {
    changeQuestionState(uploadStartedEvent.question);
  }

  @Subscribe
  public void uploadFailedEvent(UploadFailedEvent uploadFailedEvent) {
    changeQuestionState(uploadFailedEvent.question);
  }

  @Subscribe
  public void uploadCompleteEvent(UploadCompleteEvent uploadCompleteEvent) {
    // The event's item is changed in place to VIDEO_PROCESSING before the row update, so a
    // finished upload moves the row straight to the processing state.
    Item question = uploadCompleteEvent.question;
    question.status = "VIDEO_PROCESSING";
    changeQuestionState(question);
  }

  @Subscribe
  public void uploadPercentageEvent(UploadPercentageEvent uploadPercentageEvent) {
    // Progress goes straight to the adapter, matched by question id.
    adapter.updatePercentage(uploadPercentageEvent.questionId, uploadPercentageEvent.uploadPercentage);
  }

  @Subscribe public void onDraftStateChange(DraftStateChangeEvent event) {
    // Ignored until the adapter has called startListeningToPendingAnsRef, which sets
    // enableRecording.
    if(enableRecording) {
      adapter.changeDraftStatusOfQuestion(event.questionId);
    }
  }

  @OnClick(R.id.retry_api_call)
  public void retryApiCall() {
    api_error_txt.setVisibility(View.GONE);
    retry_api_call.setVisibility(View.GONE);
    if (question_key != null && !question_key.isEmpty()) {
      getDetailsOfSingleQuestionUsingKey();
    }else if (question_id != 0){
      getDetailsOfSingleQuestionUsingId();
    }
  }

  @Override public void onTopicClick(Item item) {
    //do nothing here in this screen because we are already here :P
  }

  @Override public void onVideoClick(VideoAnswer answer, int position) {
    //that's exactly what is happening here in this screen :P Nothing to do here
  }

  //1. user clicks on record a answer button
  @Override public void openRecordScreen(Item question, Channel channel) {
    // Devices at Lollipop or newer open the Camera2 screen with the question's id, key, text and
    // parent channel key plus the channel's visibility. Older devices open the Camera1 screen with
    // the self id, the whole question and a capture config.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      startActivity(
          Camera2Activity.start(this, question.id, question.key, question.text,
              question.parent_channel_key, channel.visibility));
    } else {
      CaptureConfiguration config = createCaptureConfig();
      Intent intent = Camera1CaptureActivity.getCallingIntent(this,
          SharedPreferenceHelper.getSelfId(BaseApplication.context), question, config, true);
      startActivity(intent);
    }
  }

  @Override public void retryPaginationCall() {
    //nothing to do here
  }

  private CaptureConfiguration createCaptureConfig() {
    CaptureConfiguration config = new CaptureConfiguration();
    config.setAllowFrontFacingCamera();
    return config;
  }

  /**
   * Kept across the permission request so onRequestPermissionsResult can open the recorder for the
   * question that asked. While it is null, a grant only shows a toast.
   */
  private Item question;
  private Channel channel;

  @Override public void requestPermissions(Item question, Channel channel) {
    this.question = question;
    this.channel = channel;
    PermissionHelper.requestAllPermissions(this);
  }

  /**
   * Set once the pending-answers listener starts and never reset; it gates onDraftStateChange.
   */
  private boolean enableRecording;

  @Override public void startListeningToPendingAnsRef() {
    startListeningToPendingAnswersRef();
    enableRecording = true;
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case PermissionHelper.ALL_PERMISSION: // request code used when asking for all recording permissions
        // An empty grantResults array leads to no recorder, no toast and no dialog.
        if (grantResults.length > 0) {
          boolean allPermissionsGranted = true;
          // A single denial is enough: results [GRANTED, DENIED] stop at index 1 and show the
          // explanation dialog instead of recording.
          for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
              allPermissionsGranted = false;
              break;
            }
          }
          if (allPermissionsGranted) {
            if (question != null) {
              openRecordScreen(question, channel);
            } else {
              Toast.makeText(this, "You can start recording answer now", Toast.LENGTH_LONG).show();
            }
          } else {
            ExpertsDialogHelper.explainPermissionDialog(this, getString(R.string.permission_expl_title),
                    getString(R.string.permission_expl_content));
          }
        }
        break;
    }
  }

  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    Timber.d("onConnectionFailed : " + connectionResult.getErrorMessage());
  }

  /**
   * isLiked is the new state the user chose: true sends a like and false a dislike. The flag is
   * passed on so the handlers can undo it.
   */
  @Override public void onVideoLike(String videoKey, long itemId, boolean isLiked) {
    if (isLiked) likeVideo(videoKey, itemId, isLiked);
    else dislikeVideo(videoKey, itemId, isLiked);
  }

  @Override public void onVideoSave(String videoKey, long itemId, boolean isSaved) {
    if (isSaved) saveVideo(videoKey, itemId);
    else unsaveVideo(videoKey, itemId);
  }

  @Override public void onVideoShare(String shareUrl, String authorName) {
    ShareUtil.shareItem(this, shareUrl, authorName);
  }

  @Override public void onVideoComment(String key, boolean showKeyboard) {
    startActivity(ItemCommentActivity.openCommentScreen(this, key, showKeyboard));
  }

  /**
   * Calls on the io scheduler and handles the result on the main thread, since both handlers touch
   * the adapter and the snackbar.
   */
  private void likeVideo(String videoKey, long itemId, boolean isLiked) {
    compositeSubscription.add(
        videoQuestionViewModel.likeVideo(videoKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handleLikeDislikeResponse(response, itemId, isLiked),
                throwable -> {
                  handleLikeDislikeError(throwable, itemId, isLiked);
                }));
  }

  private void dislikeVideo(String videoKey, long itemId, boolean isLiked) {
    compositeSubscription.add(
        videoQuestionViewModel.dislikeVideo(videoKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handleLikeDislikeResponse(response, itemId, isLiked),
                throwable -> {
                  handleLikeDislikeError(throwable, itemId, isLiked);
                }));
  }

  /**
   * An unsuccessful response reverts the row with !isLiked; for example, a failed like (isLiked
   * true) calls updateLikeCounts(itemId, false). The API message is shown when present, otherwise
   * a fixed fallback. Analytics fire only on success.
   */
  private void handleLikeDislikeResponse(RatingResponse ratingResponse, long itemId,
      boolean isLiked) {
    if (!ratingResponse.success) {
      adapter.updateLikeCounts(itemId, !isLiked);
      if (ratingResponse.message != null) {
        showErrorSnackbarWithApiMessage(ratingResponse.message);
      } else {
        showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
      }
    } else {
      if (isLiked) sendVotedEvent(ratingResponse);
      else sendVoteRemovedEvent(ratingResponse);
    }
  }

  /**
   * A thrown error reverts the row the same way, after a snackbar whose text comes from
   * DialogHelper.
   */
  private void handleLikeDislikeError(Throwable throwable, long itemId, boolean isLiked) {
    Timber.d("error liking video : ");
    showErrorSnackbar(throwable);
    adapter.updateLikeCounts(itemId, !isLiked);
  }

  private void saveVideo(String videoKey, long itemId) {
    compositeSubscription.add(
        videoQuestionViewModel.saveVideo(videoKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handleSaveUnsaveResponse(response, itemId, true),
                throwable -> {
                  handleSaveUnsaveError(throwable, itemId, true);
                }));
  }

  private void unsaveVideo(String videoKey, long itemId) {
    compositeSubscription.add(
        videoQuestionViewModel.unsaveVideo(videoKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handleSaveUnsaveResponse(response, itemId, false),
                throwable -> {
                  handleSaveUnsaveError(throwable, itemId, false);
                }));
  }

  /**
   * Mirrors the like handler. Failure restores the previous save state with !isSaved and shows the
   * API message or the fallback; success sends the bookmark event with the new state.
   */
  private void handleSaveUnsaveResponse(FeedRepository.Response response, long itemId,
      boolean isSaved) {
    if (!response.success) {
      adapter.updateSaveState(itemId, !isSaved);
      if (response.message != null) {
        showErrorSnackbarWithApiMessage(response.message);
      } else {
        showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
      }
    } else {
      sendBookmarkEvent(response, isSaved);
    }
  }

  /**
   * A thrown error shows a snackbar and restores the previous save state; for example, isSaved
   * true becomes updateSaveState(itemId, false).
   */
  private void handleSaveUnsaveError(Throwable throwable, long itemId, boolean isSaved) {
    Timber.d("error saving/unsaving video : ");
    showErrorSnackbar(throwable);
    adapter.updateSaveState(itemId, !isSaved);
  }

  /**
   * Both snackbar helpers anchor to the recycler view.
   */
  private void showErrorSnackbar(Throwable throwable) {
    TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(throwable));
  }

  private void showErrorSnackbarWithApiMessage(String errorMessage) {
    TopSnackbarHelper.showErrorSnackbar(recyclerView, errorMessage);
  }

  private void sendVotedEvent(RatingResponse ratingResponse) {
    AnalyticsV2Api.emitLikedEvent(ratingResponse);
  }

  private void sendVoteRemovedEvent(RatingResponse ratingResponse) {
    AnalyticsV2Api.emitDislikedEvent(ratingResponse);
  }

  private void sendBookmarkEvent(FeedRepository.Response response, boolean isSaved) {
    AnalyticsV2Api.emitBookmarkEvents(response, isSaved);
  }

  /**
   * The application-wide bus, set in onCreate and unregistered in onDestroy.
   */
  Bus bus;
}
