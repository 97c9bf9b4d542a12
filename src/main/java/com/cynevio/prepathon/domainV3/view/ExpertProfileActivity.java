/*
 * Shows an expert's profile as a paged list. The first request fills a header and the first page
 * of answers, and later pages are fetched as the list scrolls, using the next-page URL and
 * has-more flag kept from the latest response. Likes, dislikes, saves and unsaves that the adapter
 * reports through the click interface go to the view model, and a failed request rolls the
 * adapter's row back and shows a top snackbar. Progress and error streams from the view model
 * drive the loader, the error text and the retry button. All subscriptions share one composite,
 * which is unsubscribed when the activity is destroyed.
 */
package com.cynevio.prepathon.domainV3.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.ExpertProfileAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseHome;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.viewmodel.ProfileViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ExpertProfileActivity extends AppCompatActivity implements HomeFeedAdapter.ClickManager {

    @Bind(R.id.profile_rv)
    RecyclerView recyclerView;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_txt;
    @Bind(R.id.progress_bar)
    ProgressBar loader;
    @Bind(R.id.something_went_wrong_retry)
    TextView retry_api_call;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.page_title)
    TextView page_title;
    @Bind(R.id.no_answers_txt)
    TextView no_answer_txt;

    /**
     * Created in setUpRecyclerView before any request starts, because every response handler
     * writes into it.
     */
    ExpertProfileAdapter adapter;

    /**
     * Holds every request and stream subscription of this screen. It is created in onCreate before
     * bindViewModel adds to it, and it is unsubscribed in onDestroy.
     */
    CompositeSubscription compositeSubscription;

    ProfileViewModel profileViewModel;


    PaginationScrollListener paginationScrollListener;
    LinearLayoutManager linearLayoutManager;

    /**
     * Set from each response's pagination block. It stays null until the first page arrives, and
     * the scroll listener cannot ask for it earlier because hasMore starts false.
     */
    String nextPageUrl;
    boolean hasMore;
    /**
     * True while a next-page request is in flight, so the scroll listener does not start a second
     * one. It is set before the request and cleared when a non-null page or an error arrives.
     */
    boolean isLoading;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_profile);
        // Binding must come before the toolbar and title are used, because those fields are null
        // until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(view -> finish());

        page_title.setText(getString(R.string.expert_profile_page_title));


        // The composite and view model are created, and the adapter is set up, before
        // bindViewModel runs, since the first-page request it starts needs all three.
        compositeSubscription = new CompositeSubscription();
        profileViewModel = new ProfileViewModel();
        setUpRecyclerView();
        bindViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every pending request so that no callback touches the views after the activity is
        // gone.
        unbindViewModel();
    }

    private void bindViewModel() {
        //fetch data
        getFirstPageOfItems();

        // Progress and error states come from the view model as separate streams, not from the
        // page request itself. Failures in these streams are only logged.
        compositeSubscription.add(profileViewModel.getProgressIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setProgressIndicator,
                        e -> Timber.d("progress indicator issue : " + e.getLocalizedMessage())));

        compositeSubscription.add(profileViewModel.getErrorMessage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showErrorMessage,
                        e -> Timber.d("error text issue : " + e.getLocalizedMessage())));

    }

    private void unbindViewModel() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    private void getFirstPageOfItems() {

        // A null response is ignored and a failed request is only logged, so the page stays as it
        // was.
        compositeSubscription.add(profileViewModel.getFirstPageOfFeedForExpertPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(home -> {
                    if (home != null) {
                        if (home.user_profile != null)
                            populateUserProfileHeader(home.user_profile);

                        // Pagination is stored before items are added, so a scroll set off by the
                        // new rows sees the current has-more flag and URL.
                        if (home.pagination != null) {
                            this.hasMore = home.pagination.has_more;
                            this.nextPageUrl = home.pagination.next_page_url;
                        }

                        //if there are no items in the api answer, show the no answers posted screen
                        if (home.items != null && home.items.size() > 0) {
                            populateFirstPageOfItems(home);
                        } else showNoAnswersPostedState();
                    }

                }, e -> Timber.d("error getting list of items for profile page for experts  : " + e.getLocalizedMessage()))
        );
    }


    /**
     * Fetches the page at nextPageUrl and appends it. For example, a response with three items and
     * has_more false appends three rows and stops further loading, because hasMore() then returns
     * false.
     */
    private void getNextPageOfItems() {
        compositeSubscription.add(
                profileViewModel.getNextPageOfQuestionForExpertPage(nextPageUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(home -> {
                            if (home != null) {
                                // Cleared as soon as a page arrives, even one with no items, so
                                // scrolling can request again.
                                isLoading = false;
                                if (home.items != null && home.items.size() > 0) {
                                    populateNextPageOfItems(home);
                                }

                                if (home.pagination != null) {
                                    this.hasMore = home.pagination.has_more;
                                    this.nextPageUrl = home.pagination.next_page_url;
                                }
                            }
                        }, e -> {
                            // On failure the flag is reset and the adapter is told to update its
                            // loader row. nextPageUrl is left unchanged, so a retry asks for the
                            // same page.
                            isLoading = false;
                            adapter.updateLoader();
                        }));
    }

    private void populateUserProfileHeader(User user) {
        adapter.addProfileHeader(user);
    }

    private void populateFirstPageOfItems(ResponseHome home) {
        adapter.addFirstPageOfAnswers(home);
    }

    private void populateNextPageOfItems(ResponseHome home) {
        adapter.addNextPageOfAnswers(home);
    }

    /**
     * Showing the loader also hides any earlier error text. Hiding the loader leaves the error
     * state as it is.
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
     * The retry button is shown together with the message so the user can repeat the first-page
     * request.
     */
    private void showErrorMessage(String message) {
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(message);
        retry_api_call.setVisibility(View.VISIBLE);
    }

    private void showNoAnswersPostedState() {
        no_answer_txt.setVisibility(View.VISIBLE);
    }


    private void setUpRecyclerView() {

        // The same layout manager is passed to the pagination listener, which reads positions from
        // it.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The activity is passed as both context and click manager, so adapter rows report likes,
        // saves, shares, comments and pagination retries back here.
        adapter = new ExpertProfileAdapter(this, this);
        recyclerView.setAdapter(adapter);
        addRecyclerViewScrollListener();

    }

    private void addRecyclerViewScrollListener() {
        // The listener checks isLoading() and hasMore() before it calls loadMoreItems. Those read
        // this activity's fields, so the page handlers decide when more is loaded.
        paginationScrollListener = new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request starts so the listener does not fire again while the
                // request runs.
                isLoading = true;
                //get next page of items
                getNextPageOfItems();
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }
        };

        recyclerView.addOnScrollListener(paginationScrollListener);
    }


    //managing clicks
    @Override
    public void onTopicClick(Item item) {

    }

    @Override
    public void onVideoLike(String itemKey, long itemId, boolean liked) {
        // The adapter reports the state the user wants: true sends a like and false removes it.
        // The flag is carried through so that a failure can restore the opposite state.
        if (liked) {
            likeVideo(itemKey, itemId, liked);
        } else {
            dislikeVideo(itemKey, itemId, liked);
        }
    }

    @Override
    public void onVideoSave(String itemKey, long itemId, boolean saved) {
        // Same pattern for bookmarks: true saves and false unsaves, and the flag is kept for
        // rollback.
        if (saved) {
            saveVideo(itemKey, itemId);
        } else {
            unsaveVideo(itemKey, itemId);
        }
    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {
        ShareUtil.shareItem(this, shareUrl, authorName);
    }

    @Override
    public void onVideoComment(String itemKey, boolean focusComment) {
        startActivity(ItemCommentActivity.openCommentScreen(this, itemKey, focusComment));
    }

    @Override
    public void onVideoClick(VideoAnswer answer, int position) {
    }



    //pagination retry option
    @Override
    public void retryPaginationCall() {
        // Called from the adapter's pagination retry. It marks a load as in flight and asks again
        // for nextPageUrl.
        isLoading = true;
        getNextPageOfItems();
    }

    @OnClick(R.id.something_went_wrong_retry)
    public void retryApiCall() {
        // Both error views are hidden before the request, and they reappear only if the error
        // stream emits again.
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        getFirstPageOfItems();
    }

    //likes and dislikes
    private void likeVideo(String itemKey, long itemId, boolean liked) {
        compositeSubscription.add(profileViewModel.likeVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLikeDislikeResponse(response, itemId, liked),
                        e -> handleLikeDislikeError(e, itemId, liked)));
    }

    private void dislikeVideo(String itemKey, long itemId, boolean liked) {
        compositeSubscription.add(profileViewModel.dislikeVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLikeDislikeResponse(response, itemId, liked),
                        e -> handleLikeDislikeError(e, itemId, liked)));
    }

    /**
     * A response that arrives but reports failure is handled like a thrown error: the row goes
     * back to its previous state. For example, a like on item 42 (liked true) that fails calls
     * updateLikeCounts(42, false). The snackbar uses the server message when one is present, and a
     * fixed text otherwise.
     */
    private void handleLikeDislikeResponse(RatingResponse response, long itemId, boolean liked) {

        if (!response.success) {
            adapter.updateLikeCounts(itemId, !liked);
            if (response.message != null)
                showErrorSnackbarWithApiMessage(response.message);
            else
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
        } else {
            // Only a successful vote emits an analytics event: a like event when liked is true,
            // and a removal event otherwise.
            if (liked)
                sendVotedEvent(response);
            else
                sendVoteRemovedEvent(response);
        }
    }

    /**
     * Thrown failures end here. The message comes from DialogHelper, and the row is rolled back
     * with the inverse flag.
     */
    private void handleLikeDislikeError(Throwable e, long itemId, boolean liked) {
        Timber.d("error liking video : ");
        showErrorSnackbar(e);
        adapter.updateLikeCounts(itemId, !liked);
    }

    //save
    private void saveVideo(String itemKey, long itemId) {
        compositeSubscription.add(profileViewModel.saveVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSaveUnsaveResponse(response, itemId, true),
                        e -> handleSaveUnsaveError(e, itemId, true)));
    }

    private void unsaveVideo(String itemKey, long itemId) {
        compositeSubscription.add(profileViewModel.unsaveVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSaveUnsaveResponse(response, itemId, false),
                        e -> handleSaveUnsaveError(e, itemId, false)));
    }

    /**
     * Mirrors the like handler for bookmarks. A failure restores the save state with !saved and
     * shows the server message or the fixed one, and a success emits the bookmark event with the
     * requested state.
     */
    private void handleSaveUnsaveResponse(FeedRepository.Response response, long itemId, boolean saved) {
        if (!response.success) {
            adapter.updateSaveState(itemId, !saved);
            if (response.message != null)
                showErrorSnackbarWithApiMessage(response.message);
            else
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
        } else {
            //send bookmark analytics event
            sendBookmarkEvent(response, saved);
        }
    }

    private void handleSaveUnsaveError(Throwable e, long itemId, boolean saved) {
        Timber.d("error saving/unsaving video : ");
        showErrorSnackbar(e);
        adapter.updateSaveState(itemId, !saved);
    }

    //errors
    private void showErrorSnackbar(Throwable e) {
        String errorMessage = DialogHelper.getErrorMessage(e);
        TopSnackbarHelper.showErrorSnackbar(recyclerView, errorMessage);
    }

    private void showErrorSnackbarWithApiMessage(String message) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
    }

    //analytics
    private void sendVotedEvent(RatingResponse response) {
        AnalyticsV2Api.emitLikedEvent(response);
    }

    private void sendVoteRemovedEvent(RatingResponse response) {
        AnalyticsV2Api.emitDislikedEvent(response);
    }

    private void sendBookmarkEvent(FeedRepository.Response response, boolean saved) {
        AnalyticsV2Api.emitBookmarkEvents(response, saved);
    }


}
