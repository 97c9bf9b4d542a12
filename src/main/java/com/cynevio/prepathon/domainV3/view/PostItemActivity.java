/*
 * Shows a single post, quiz or mock test in a list, chosen by a key from an explicit deep-link
 * extra, from query parameters on the intent's URI, or from a plain extra. onCreate reads the key,
 * sets up the adapter, then bindViewModel subscribes to the view model's progress and error
 * streams and to the event bus before starting one fetch. Results come back on the main thread to
 * fill the adapter. Like and save taps become server calls whose failures revert the adapter's
 * state, and one CompositeSubscription holding all of it is cleared on destroy.
 */
package com.cynevio.prepathon.domainV3.view;

import android.net.Uri;
import android.os.Bundle;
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
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.PostItemAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.domainV3.model.responsemodel.SinglePostResponse;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.domainV3.viewmodel.HomeViewModel;
import com.cynevio.prepathon.domainV3.viewmodel.PostItemViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.rxbus.RxBus;
import com.cynevio.prepathon.rxbus.event.PlayerStateEvents;
import com.cynevio.prepathon.utils.UtilsKt;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static android.widget.Toast.LENGTH_LONG;
import static timber.log.Timber.d;

public class PostItemActivity extends AppCompatActivity implements HomeFeedAdapter.ClickManager,
    GoogleApiClient.OnConnectionFailedListener {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.page_title) TextView page_title;
  @Bind(R.id.recycler_view) RecyclerView recyclerView;
  @Bind(R.id.loader_indicator) ProgressBar loader;
  @Bind(R.id.something_went_wrong_txt) TextView api_error_text;
  @Bind(R.id.retry_api_call) TextView retry_api_call;

  /**
   * show_comments is set only in the URI branch of onCreate, so intents that use extras never open
   * the comments screen automatically.
   */
  private boolean is_deeplink, show_comments;

  /**
   * bindViewModel and retryApiCall check post, then quiz, then mock, so the first non-empty key
   * wins and the others are ignored.
   */
  private String post_key, quiz_key, mock_test_key;
  private RxBus rxBus;
  private PostItemViewModel postItemViewModel;
  private HomeViewModel homeViewModel;
  private PostItemAdapter adapter;
  private GoogleApiClient mGoogleApiClient;

  /**
   * Holds every fetch and action subscription so they can be cancelled together; it is created in
   * onCreate before bindViewModel adds to it.
   */
  private CompositeSubscription compositeSubscription;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_post);
    ButterKnife.bind(this);

    // Branch order sets precedence: an is_deeplink extra wins even if the intent also carries a
    // URI, and plain extras are read only when neither applies.
    if (getIntent().getBooleanExtra("is_deeplink", false)) {
      is_deeplink = true;
      post_key = getIntent().getStringExtra("post_key");
      quiz_key = getIntent().getStringExtra("quiz_key");
      mock_test_key = getIntent().getStringExtra("mock_test_key");
    } else if (getIntent().getData() != null) {
      final Uri data = getIntent().getData();

      AnalyticsV2Api.emitPushNotificationOpenedEvent(data.toString(),
          getIntent().getStringExtra("push_title"));

      // Keys are copied only when at least one of the three names is present; a URI with none
      // leaves every key null, which makes bindViewModel show a toast and finish.
      if (data.getQueryParameterNames().contains("post_key") || data.getQueryParameterNames()
          .contains("quiz_key") || data.getQueryParameterNames().contains("mock_test_key")) {
        post_key = data.getQueryParameter("post_key");
        quiz_key = data.getQueryParameter("quiz_key");
        mock_test_key = data.getQueryParameter("mock_test_key");
        // Boolean.valueOf gives true only for the text "true" in any case, so a missing parameter
        // or a value like "1" gives false; for example ?post_key=a&show_comments=TRUE opens
        // comments after loading.
        show_comments = Boolean.valueOf(data.getQueryParameter("show_comments"));
      }
    } else if (getIntent().getExtras() != null) {
      post_key = getIntent().getStringExtra("post_key");
    }

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    toolbar.setNavigationOnClickListener(v -> finish());
    page_title.setText(getString(R.string.post_item_screen_title));

    // bindViewModel reads all four of these, so they must be assigned before it runs.
    compositeSubscription = new CompositeSubscription();
    rxBus = BaseApplication.rxBus;
    postItemViewModel = new PostItemViewModel();
    homeViewModel = new HomeViewModel();

    // The adapter has to exist before bindViewModel starts a fetch, because populatePostUI and
    // populateQuizUI write into it.
    setUpRecyclerView();
    bindViewModel();

    if (is_deeplink) {
      // enableAutoManage ties the client's connection to this activity's lifecycle and routes
      // failures to onConnectionFailed; the false argument tells getInvitation not to launch the
      // invitation's deep link itself.
      mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(AppInvite.API)
          .enableAutoManage(this, this)
          .build();
      AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, false);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clearing the subscriptions here stops pending fetch and action callbacks from touching views
    // after the activity is destroyed.
    unbindViewModel();
  }

  /**
   * The view-model streams and the bus are subscribed before the fetch starts, so progress and
   * error values sent during that fetch already have listeners.
   */
  private void bindViewModel() {
    compositeSubscription.add(postItemViewModel.getProgressIndicatorObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::setProgressIndicatorState,
            e -> d("Error listening to progress indicator observable " + e.getLocalizedMessage())));

    compositeSubscription.add(postItemViewModel.getErrorTextObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showErrorMessage,
            e -> d("Error listening to error text observable " + e.getLocalizedMessage())));

    // No observeOn is applied here, so handleRxBusEvent runs on whichever thread posted the event.
    compositeSubscription.add(rxBus.toObservable().subscribe(this::handleRxBusEvent,
        e -> d("Error receiving RxBus event " + e.getLocalizedMessage())));

    if (post_key != null && !post_key.isEmpty()) {
      fetchSinglePost(post_key);
    } else if (quiz_key != null && !quiz_key.isEmpty()) {
      fetchSingleQuiz(quiz_key);
    } else if (mock_test_key != null && !mock_test_key.isEmpty()) {
      fetchSingleMock(mock_test_key);
    } else {
      // Reached when no usable key arrived: the user gets a generic message and the screen closes
      // without fetching.
      Toast.makeText(this, getString(R.string.something_went_wrong_text), LENGTH_LONG).show();
      finish();
    }
  }

  private void unbindViewModel() {
    if (compositeSubscription != null) {
      compositeSubscription.clear();
    }

    // Only the deep-link path builds the client, so the listener is removed only in that case.
    if (is_deeplink && mGoogleApiClient != null) {
      mGoogleApiClient.unregisterConnectionFailedListener(this);
    }
  }

  /**
   * The request runs on the io scheduler and its result is delivered on the main thread because
   * populatePostUI changes views; this error handler only logs, so any on-screen error text comes
   * from the view model's error stream.
   */
  private void fetchSinglePost(String post_key) {
    compositeSubscription.add(postItemViewModel.fetchSinglePostItem(post_key)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::populatePostUI, e -> {
          d("Error fetching single post data " + e.getLocalizedMessage());
          e.printStackTrace();
        }));
  }

  private void fetchSingleQuiz(String quiz_key) {
    compositeSubscription.add(postItemViewModel.fetchSingleQuizItem(quiz_key)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::populateQuizUI, e -> {
          d("Error fetching single post data " + e.getLocalizedMessage());
          e.printStackTrace();
        }));
  }

  private void fetchSingleMock(String quiz_key) {
    // Mock tests reuse populateQuizUI because their result also arrives as a ResponseItem.
    compositeSubscription.add(postItemViewModel.fetchSingleMockItem(quiz_key)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::populateQuizUI, e -> {
          d("Error fetching single post data " + e.getLocalizedMessage());
          e.printStackTrace();
        }));
  }

  private void populateQuizUI(ResponseItem data) {
    // A null response, or one without an item, counts as a failure and shows the error text with
    // the retry button instead of filling the list.
    if (data != null && data.item != null) {
      api_error_text.setVisibility(View.GONE);
      retry_api_call.setVisibility(View.GONE);
      adapter.populateQuiz(data);
      emitAnalyticsEventForQuizAndMock(data);

      // The comments screen opens on top of this one, keyed by the quiz's or mock's own key.
      if (show_comments) {
        startActivity(ItemCommentActivity.getCallingIntent(this, data.item.key));
      }
    } else {
      showErrorMessage("Error fetching post.Please try again");
    }
  }

  private void populatePostUI(SinglePostResponse response) {
    if (response != null && response.item != null) {
      api_error_text.setVisibility(View.GONE);
      retry_api_call.setVisibility(View.GONE);
      adapter.populatePost(response);
      emitAnalyticsEventForPost(response);

      if (show_comments) {
        // Unlike the quiz path, posts open comments with the key read from the intent rather than
        // one taken from the response.
        startActivity(ItemCommentActivity.getCallingIntent(this, this.post_key));
      }
    } else {
      showErrorMessage("Error fetching post.Please try again");
    }
  }

  private void setProgressIndicatorState(boolean progress_state) {
    // Driven by the view model's progress stream; false uses GONE, so the loader takes no space in
    // the layout while hidden.
    if (progress_state) {
      loader.setVisibility(View.VISIBLE);
    } else {
      loader.setVisibility(View.GONE);
    }
  }

  /**
   * The error text and retry button are made visible here; a successful fetch hides them again.
   */
  private void showErrorMessage(String message) {
    api_error_text.setVisibility(View.VISIBLE);
    retry_api_call.setVisibility(View.VISIBLE);
    api_error_text.setText(message);
  }

  private void setUpRecyclerView() {
    adapter = new PostItemAdapter(this, this);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Uses the same key order as bindViewModel, but when no key is set it does nothing instead of
   * finishing.
   */
  @OnClick(R.id.retry_api_call) public void retryApiCall() {
    if (post_key != null && !post_key.isEmpty()) {
      fetchSinglePost(post_key);
    } else if (quiz_key != null && !quiz_key.isEmpty()) {
      fetchSingleQuiz(quiz_key);
    } else if (mock_test_key != null && !mock_test_key.isEmpty()) {
      fetchSingleMock(mock_test_key);
    }
  }

  @Override public void onVideoClick(VideoAnswer video, int position) {

  }

  @Override public void onTopicClick(Item item) {
    // An item without counts opens the quiz screen with a question count of 0.
    if (item.counts != null) {
      startActivity(
          QuizActivity.getCallingIntent(item.title, item.counts.questions, item.id, this));
    } else {
      startActivity(QuizActivity.getCallingIntent(item.title, 0, item.id, this));
    }
  }

  @Override public void onVideoShare(String shareUrl, String authorName) {
    ShareUtil.shareItem(this, shareUrl, authorName);
  }

  @Override public void onVideoSave(String itemKey, long itemId, boolean is_saved) {
    // is_saved is the state the user asked for; it is passed to the handlers unchanged so a
    // failure can restore the opposite state.
    if (is_saved) {
      saveVideo(itemKey, itemId);
    } else {
      unsaveVideo(itemKey, itemId);
    }
  }

  @Override public void onVideoLike(String itemKey, long itemId, boolean is_liked) {
    // For example a tap on like sends is_liked true to likeVideo; if that call fails, the handlers
    // set the item back to not liked.
    if (is_liked) {
      likeVideo(itemKey, itemId, is_liked);
    } else {
      dislikeVideo(itemKey, itemId, is_liked);
    }
  }

  @Override public void onVideoComment(String itemKey, boolean show_keyboard) {
    startActivity(ItemCommentActivity.openCommentScreen(this, itemKey, show_keyboard));
  }

  private void likeVideo(String video_key, long itemId, boolean is_liked) {
    compositeSubscription.add(homeViewModel.likeVideo(video_key)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> handleLikeDislikeResponse(response, itemId, is_liked),
            e -> handleLikeDislikeError(e, itemId, is_liked)));
  }

  private void dislikeVideo(String video_key, long itemId, boolean is_liked) {
    compositeSubscription.add(homeViewModel.dislikeVideo(video_key)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> handleLikeDislikeResponse(response, itemId, is_liked),
            e -> handleLikeDislikeError(e, itemId, is_liked)));
  }

  /**
   * On failure, the adapter's like state for this item is set to the opposite of the requested one.
   * The server message is preferred over the fallback text.
   */
  private void handleLikeDislikeResponse(RatingResponse response, long itemId, boolean is_liked) {
    // Worked case: a like with is_liked true that returns success false calls
    // updateLikeCounts(itemId, false) and shows a snackbar; with success true only the liked
    // analytics event is sent.
    if (!response.success) {
      adapter.updateLikeCounts(itemId, !is_liked);
      if (response.message != null) {
        showErrorSnackbarWithApiMessage(response.message);
      } else {
        showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
      }
    } else {
      if (is_liked) {
        sendVotedEvent(response);
      } else {
        sendVoteRemovedEvent(response);
      }
    }
  }

  /**
   * Exceptions from the call take the same revert path as a refused request, with the message
   * derived from the throwable.
   */
  private void handleLikeDislikeError(Throwable e, long itemId, boolean is_liked) {
    d("error liking video : ");
    showErrorSnackbar(e);
    adapter.updateLikeCounts(itemId, !is_liked);
  }

  private void saveVideo(String itemKey, long itemId) {
    compositeSubscription.add(homeViewModel.saveVideo(itemKey)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> handleSaveUnsaveResponse(response, itemId, true),
            e -> handleSaveUnsaveError(e, itemId, true)));
  }

  private void unsaveVideo(String itemKey, long itemId) {
    compositeSubscription.add(homeViewModel.unsaveVideo(itemKey)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> handleSaveUnsaveResponse(response, itemId, false),
            e -> handleSaveUnsaveError(e, itemId, false)));
  }

  /**
   * Mirrors the like handling: a refused save with is_saved true sets the item back to unsaved,
   * while a success emits the bookmark event with the requested state.
   */
  private void handleSaveUnsaveResponse(FeedRepository.Response response, long itemId, boolean is_saved) {
    if (!response.success) {
      adapter.updateSaveState(itemId, !is_saved);
      if (response.message != null) {
        showErrorSnackbarWithApiMessage(response.message);
      } else {
        showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
      }
    } else {
      sendBookmarkEvent(response, is_saved);
    }
  }

  private void handleSaveUnsaveError(Throwable e, long itemId, boolean is_saved) {
    d("error saving/unsaving video : ");
    showErrorSnackbar(e);
    adapter.updateSaveState(itemId, !is_saved);
  }

  private void showErrorSnackbar(Throwable e) {
    // DialogHelper turns the throwable into display text, and the snackbar is anchored on the
    // recycler view.
    TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(e));
  }

  private void showErrorSnackbarWithApiMessage(String message) {
    TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
  }

  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    // Failures of the invitation client are only logged; the screen still loads from the key read
    // in onCreate.
    d("onConnectionFailed : " + connectionResult.getErrorMessage());
  }

  @Override public void retryPaginationCall() {

  }

  private void emitAnalyticsEventForPost(SinglePostResponse response) {
    AnalyticsV2Api.emitSingleItemViewedEvent(response);
  }

  private void emitAnalyticsEventForQuizAndMock(ResponseItem response) {
    AnalyticsV2Api.emitSingleItemViewedEventForQuizAndMock(response);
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
   * Keeps the screen awake while a player runs: a start event turns keep-screen-on on, a stop or
   * pause event turns it off, and other event types are ignored.
   */
  private void handleRxBusEvent(Object o) {
    d("handleRxBusEvent called ");
    if (o instanceof PlayerStateEvents.PlayerStartedEvent) {
      UtilsKt.enableKeepScreenOn(PostItemActivity.this);
    } else if (o instanceof PlayerStateEvents.PlayerStoppedEvent) {
      UtilsKt.disableKeepScreenOn(PostItemActivity.this);
    } else if (o instanceof PlayerStateEvents.PlayerPausedEvent) {
      UtilsKt.disableKeepScreenOn(PostItemActivity.this);
    }
  }
}
