/*
 * Shows one video answer, chosen by an answer key, as a single item in a list, and handles likes,
 * bookmarks, sharing and comments on it. onCreate reads the key from intent extras or a URI query,
 * then builds the toolbar, repository, view model and adapter. Every onResume subscribes to the
 * app-wide RxBus and fetches the answer again, and onPause clears all subscriptions held in
 * compositeSubscription. Like and bookmark requests run on the io scheduler and deliver on the
 * main thread. On failure they ask the adapter to revert the state the user changed.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseAnswer;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.viewmodel.HomeViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.rxbus.RxBus;
import com.cynevio.prepathon.rxbus.event.PlayerStateEvents;
import com.cynevio.prepathon.utils.UtilsKt;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Receives the adapter's item callbacks and the connection failures of the Google API client,
 * which is built only in deep-link mode.
 */
public class VideoAnswerActivity extends BaseActivity implements HomeFeedAdapter.ClickManager,
        GoogleApiClient.OnConnectionFailedListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Stays null when no branch in onCreate supplies a key. It is passed unchanged to
     * getVideoDetails and ItemCommentActivity.
     */
    String answerKey;
    /**
     * Boolean.valueOf turns a missing parameter, or any text other than "true" in any case, into
     * false.
     */
    boolean show_comments = false;
    @Bind(R.id.app_bar)
    AppBarLayout appbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.page_title)
    TextView page_title;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.api_error_txt)
    TextView api_error_txt;

    @Bind(R.id.parent_container)
    LinearLayout parent_container;

    LinearLayoutManager linearLayoutManager;

    HomeFeedAdapter adapter;
    HomeViewModel homeViewModel;

    /**
     * Holds the fetch, the bus subscription and every like or save request. onPause clears it
     * instead of unsubscribing it, so onResume can add new subscriptions to the same instance.
     */
    CompositeSubscription compositeSubscription;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Set only when the intent carries is_deeplink=true. It decides whether the Google API client
     * is created and later unregistered.
     */
    private boolean is_deeplink;
    RxBus rxBus;
    FeedRepository feedRepository;

    /**
     * The intent carries only answer_key, so onCreate takes its last branch and show_comments
     * stays false.
     */
    public static Intent getCallingIntent(Context context, String answerKey) {
        Intent intent = new Intent(context, VideoAnswerActivity.class);
        intent.putExtra("answer_key", answerKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_answer);
        ButterKnife.bind(VideoAnswerActivity.this);

        // The branches are checked in order: the is_deeplink extra wins over URI data, and URI
        // data wins over plain extras. Example: data whose query is
        // answer_key=abc&show_comments=true sets answerKey to "abc" and show_comments to true.
        if (getIntent().getBooleanExtra("is_deeplink", false)) {
            is_deeplink = true;
            answerKey = getIntent().getStringExtra("answer_key");
        } else if (getIntent().getData() != null) {
            //Deeplinking strategy
            Uri uri = getIntent().getData();
            // Any launch with URI data is reported as a push-notification open, even one without
            // an answer_key. push_title may be absent, and getStringExtra then returns null.
            AnalyticsV2Api.emitPushNotificationOpenedEvent(uri.toString(), getIntent().getStringExtra("push_title"));

            // When the URI has no answer_key parameter, answerKey stays null and show_comments
            // stays false.
            if (uri.getQueryParameterNames().contains("answer_key")) {
                answerKey = String.valueOf(uri.getQueryParameter("answer_key"));
                show_comments = Boolean.valueOf(uri.getQueryParameter("show_comments"));
            }

        } else if (getIntent().getExtras() != null) {
            //Normal Stratgy
            answerKey = getIntent().getStringExtra("answer_key");
        }

        // The toolbar field is filled by ButterKnife.bind above, so the bind call must come before
        // this.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        final VideoAnswerActivity activity = this;
        // The up arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(v -> activity.finish());

        // It is created here because bindViewModel, which runs from onResume after onCreate, adds
        // to it.
        compositeSubscription = new CompositeSubscription();
        rxBus = BaseApplication.rxBus;

        feedRepository = new FeedRepository();
        homeViewModel = new HomeViewModel();

        linearLayoutManager = new LinearLayoutManager(this);
        adapter = new HomeFeedAdapter(this, this, null);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        if (is_deeplink) {
            // enableAutoManage ties the client's connection to this activity's lifecycle and sends
            // connection failures to onConnectionFailed below.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(AppInvite.API)
                    .enableAutoManage(this, this)
                    .build();

            // Check if this app was launched from a deep link. Setting autoLaunchDeepLink to true
            // would automatically launch the deep link if one is found.
            boolean autoLaunchDeepLink = false;
            // With autoLaunchDeepLink false, the invitation is only looked up and nothing is
            // launched. The returned result is not read here.
            AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, autoLaunchDeepLink);
        }
    }

    /**
     * Shows the loader and hides the list while the request runs. Because onResume calls it, every
     * return to the screen repeats the request and calls addSingleVideoItemForDetailScreen again.
     */
    public void fetchVideoAnswer() {
        loader.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        final VideoAnswerActivity activity = this;
        compositeSubscription.add(
                feedRepository.getVideoDetails(answerKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                answer -> {
                                    activity.loader.setVisibility(View.GONE);
                                    activity.recyclerView.setVisibility(View.VISIBLE);
                                    activity.adapter.addSingleVideoItemForDetailScreen(answer);
                                    emitAnalyticsEvent(answer);
                                    // show_comments is reset before launching the comment screen,
                                    // so the fetch on the next resume does not open it a second
                                    // time.
                                    if(activity.show_comments) {
                                        // Open the comments only once, not on every resume
                                        activity.show_comments = false;
                                        activity.startActivity(ItemCommentActivity.getCallingIntent(activity, activity.answerKey));
                                    }
                                },
                                err -> {
                                    err.printStackTrace();
                                    activity.loader.setVisibility(View.GONE);
                                    DialogHelper
                                            .getErrorSnackbar(activity.parent_container, err, null)
                                            .show();
                                    // On any fetch error the snackbar is shown and the activity
                                    // closes 2000 ms later. The Handler takes the current looper,
                                    // which is the main thread here because of observeOn.
                                    new Handler().postDelayed(() -> activity.finish(), 2000);
                                }
                        )
        );
    }


    /**
     * Subscribes to the bus first and then starts the fetch. Both go into compositeSubscription,
     * so onPause stops them.
     */
    private void bindViewModel() {
        //Subscribe
        final VideoAnswerActivity activity = this;
        compositeSubscription.add(rxBus.toObservable()
                .subscribe(event -> activity.handleRxBusEvent(event),
                        error -> Timber.d("Error receiving rxBus event " + error.getLocalizedMessage())));

        fetchVideoAnswer();
    }

    /**
     * Clearing drops pending fetch, like and save results, so neither their handlers nor the undo
     * calls run after a pause.
     */
    private void unbindViewModel() {
        if (compositeSubscription != null)
            compositeSubscription.clear();

        // Only the failure listener is removed. The client itself stays under enableAutoManage.
        if (is_deeplink && mGoogleApiClient != null)
            mGoogleApiClient.unregisterConnectionFailedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindViewModel();
    }

    /**
     * Video clicks, topic clicks and the pagination retry below do nothing on this screen.
     */
    @Override
    public void onVideoClick(VideoAnswer answer, int pos) {
        //Do nothing
    }

    @Override
    public void onTopicClick(Item item) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.d("onConnectionFailed : " + connectionResult.getErrorMessage());
    }

    /**
     * voted is the state the user asked for: true adds a like and false removes it. If the request
     * fails, the handlers undo the change by applying !voted for itemId.
     */
    @Override
    public void onVideoLike(String answer_key, long itemId, boolean voted) {
        // Example: a tap that sets a like arrives with voted true and goes to likeVideo. A tap
        // that removes it arrives with voted false and goes to dislikeVideo. Both pass voted on
        // for the undo.
        if (voted)
            likeVideo(answer_key, itemId, voted);
        else
            dislikeVideo(answer_key, itemId, voted);
    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {
        ShareUtil.shareItem(this, shareUrl, authorName);
    }

    @Override
    public void onVideoSave(String answer_key, long itemId, boolean bookmarked) {
        // The requested state picks the call. saveVideo and unsaveVideo then hand the handlers a
        // fixed true or false.
        if (bookmarked)
            saveVideo(answer_key, itemId);
        else
            unsaveVideo(answer_key, itemId);
    }

    @Override
    public void onVideoComment(String answer_key, boolean showKeyboard) {
        // showKeyboard is passed through to the comment screen unchanged.
        startActivity(ItemCommentActivity.openCommentScreen(this, answer_key, showKeyboard));
    }

    @Override
    public void retryPaginationCall() {
    }

    /**
     * likeVideo and dislikeVideo share the same response and error handlers. Only the view model
     * call differs.
     */
    private void likeVideo(String answer_key, long itemId, boolean voted) {
        final VideoAnswerActivity activity = this;
        compositeSubscription.add(
                homeViewModel.likeVideo(answer_key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> activity.handleLikeDislikeResponse(response, itemId, voted),
                                e -> activity.handleLikeDislikeError(e, itemId, voted)
                        )
        );
    }


    private void dislikeVideo(String answer_key, long itemId, boolean voted) {
        final VideoAnswerActivity activity = this;
        compositeSubscription.add(
                homeViewModel.dislikeVideo(answer_key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                success -> activity.handleLikeDislikeResponse(success, itemId, voted),
                                e -> activity.handleLikeDislikeError(e, itemId, voted)
                        )
        );
    }


    /**
     * A response with success false is treated as a failure. The like state for itemId is reverted,
     * and the server's message is shown if there is one, otherwise a fixed text. Analytics events
     * fire only on success.
     */
    private void handleLikeDislikeResponse(RatingResponse response, long itemId, boolean voted) {
        if (!response.success) {
            //Undo
            adapter.updateLikeCounts(itemId, !voted);
            if (response.message != null) {
                showErrorSnackbarWithApiMessage(response.message);
            } else {
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }
        } else {
            // On success, voted picks the analytics event: true sends the liked event, and false
            // sends the disliked event for a removed vote.
            if (voted)
                //send voted events
                sendVotedEvent(response);
            else
                //send votes removed event
                sendVoteRemovedEvent(response);
        }
    }

    /**
     * Covers errors raised by the request itself, not success-false replies. It takes its message
     * from DialogHelper.getErrorMessage and applies the same undo as a failed response.
     */
    private void handleLikeDislikeError(Throwable e, long itemId, boolean voted) {
        Timber.d("error liking video : ");
        showErrorSnackbar(e);
        adapter.updateLikeCounts(itemId, !voted);
    }

    /**
     * The bookmark state handed to the handlers is fixed: true here and false in unsaveVideo. The
     * undo therefore restores the opposite of the call that was made.
     */
    private void saveVideo(String answerKey, long itemId) {
        final VideoAnswerActivity activity = this;
        compositeSubscription.add(
                homeViewModel.saveVideo(answerKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> activity.handleSaveUnsaveResponse(response, itemId, true),
                                e -> activity.handleSaveUnsaveError(e, itemId, true)
                        )
        );
    }

    private void unsaveVideo(String answerKey, long itemId) {
        final VideoAnswerActivity activity = this;
        compositeSubscription.add(
                homeViewModel.unsaveVideo(answerKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> activity.handleSaveUnsaveResponse(response, itemId, false),
                                e -> activity.handleSaveUnsaveError(e, itemId, false)
                        )
        );
    }

    /**
     * This follows the same rules as likes. bookMarked is the requested state, it is reverted for
     * itemId on failure, and the bookmark analytics event fires only on success.
     */
    private void handleSaveUnsaveResponse(FeedRepository.Response response, long itemId, boolean bookMarked) {
        if (!response.success) {
            //Undo
            adapter.updateSaveState(itemId, !bookMarked);
            if (response.message != null) {
                showErrorSnackbarWithApiMessage(response.message);
            } else {
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }
        } else {
            sendBookmarkEvent(response, bookMarked);
        }
    }

    /**
     * Mirrors handleLikeDislikeError: it shows the message for the error, then sets the save state
     * back to !bookMarked for itemId.
     */
    private void handleSaveUnsaveError(Throwable e, long itemId, boolean bookMarked) {
        Timber.d("error saving/unsaving video : ");
        showErrorSnackbar(e);
        adapter.updateSaveState(itemId, !bookMarked);
    }

    /**
     * Like and save errors anchor their snackbar on recyclerView. Fetch errors use
     * parent_container through DialogHelper instead.
     */
    private void showErrorSnackbar(Throwable error) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(error));
    }

    private void showErrorSnackbarWithApiMessage(String message) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
    }

    private void emitAnalyticsEvent(ResponseAnswer answer) {
        AnalyticsV2Api.emitSingleItemViewedEventForVideoAnswer(answer);
    }

    private void sendVotedEvent(RatingResponse response) {
        AnalyticsV2Api.emitLikedEvent(response);
    }

    private void sendVoteRemovedEvent(RatingResponse response) {
        AnalyticsV2Api.emitDislikedEvent(response);
    }

    private void sendBookmarkEvent(FeedRepository.Response response, boolean bookMarked) {
        AnalyticsV2Api.emitBookmarkEvents(response, bookMarked);
    }

    /**
     * A started event keeps the screen on, and a stopped or paused event turns that off. Any other
     * event is only logged. Bus events are not received while paused, because onPause clears the
     * subscription.
     */
    private void handleRxBusEvent(Object event) {
        Timber.d("handleRxBusEvent called ");
        if (event instanceof PlayerStateEvents.PlayerStartedEvent) {
            //Enable keep screen on flag
            UtilsKt.enableKeepScreenOn(this);
        } else if ((event instanceof PlayerStateEvents.PlayerStoppedEvent) || (event instanceof
                PlayerStateEvents.PlayerPausedEvent)) {
            //Disable keep screen on flag
            UtilsKt.disableKeepScreenOn(this);
        }
    }
}
