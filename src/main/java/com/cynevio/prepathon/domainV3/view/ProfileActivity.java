/*
 * Shows one user's feed. onCreate works out the username, then loads the first page on an io
 * thread and delivers it on the main thread. While the server reports more pages, scrolling near
 * the end loads each next page from nextPageUrl. Like and save taps from the adapter call the
 * server. A rejected or failed call sets the adapter's state back and shows a snackbar, and a
 * success sends an analytics event. Every request is added to compositeSubscription, which onPause
 * unsubscribes and replaces.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.domainV3.viewmodel.HomeViewModel;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the adapter's ClickManager, so adapter rows report video, topic and retry taps back to
 * the methods below.
 */
@Deprecated
public class ProfileActivity extends BaseActivity implements HomeFeedAdapter.ClickManager{

    @Bind(R.id.recycler_view_explore) RecyclerView recyclerView;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.api_error_txt) TextView api_error_txt;
    @Bind(R.id.app_bar) AppBarLayout appbar;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.page_title) TextView page_title;

    HomeFeedAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    CompositeSubscription compositeSubscription;
    HomeViewModel homeViewModel;
    FeedRepository feedRepository;
    User user;
    /**
     * hasMore and nextPageUrl come from the latest pagination block. isLoading keeps the scroll
     * listener from starting a second page request while one is pending.
     */
    private boolean hasMore;
    private boolean isLoading;
    private String nextPageUrl;

    private String username;

    /**
     * The "username" extra key here is the one onCreate reads in its last branch.
     */
    public static Intent getCallingIntent(Context context, String username) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("username", username);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, because bind needs the views to exist to find
        // them by id.
        setContentView(R.layout.activity_profile);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The sources are checked in order: saved state, then the intent's data URI, then the
        // extras. If a URI is present but has no username parameter, the extras are not read and
        // username stays null.
        if (savedInstanceState != null) {
            username = savedInstanceState.getString("username");
        } else if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            // The push-opened event fires only on the URI branch, so it is not sent again when the
            // activity is recreated from saved state.
            AnalyticsV2Api.emitPushNotificationOpenedEvent(uri.toString(), getIntent().getStringExtra("push_title"));
            if (uri.getQueryParameterNames().contains("username")){
                username = String.valueOf(uri.getQueryParameter("username"));
            }
        } else if (getIntent().getExtras() != null) {
            username = getIntent().getExtras().getString("username");
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The toolbar's up arrow just closes this screen.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        user = new User();

        adapter = new HomeFeedAdapter(this, this, null);
        compositeSubscription = new CompositeSubscription();
        linearLayoutManager = new LinearLayoutManager(this);
        homeViewModel = new HomeViewModel();
        feedRepository = new FeedRepository();

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The listener is a field initialised with the instance, so it is already set when it is
        // attached here.
        recyclerView.addOnScrollListener(recyclerViewScrollListener);

        loader.setVisibility(View.VISIBLE);

        // Loads the first page. getProfileItems runs on an io thread, and the callbacks touch the
        // views on the main thread.
        compositeSubscription.add(feedRepository.getProfileItems(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(home -> {
                    // Only a non-null result hides the loader.
                    if (home != null) {
                        Timber.d("Fetched Answers list successfully");
                        adapter.addFirstPageOfProfileScreen(home);
                        // The title and paging state are set only when pagination is present.
                        // Without it, hasMore stays false and scrolling never asks for another
                        // page.
                        if (home.pagination != null) {
                            hasMore = home.pagination.has_more;
                            page_title.setText(home.user_profile.username);
                            nextPageUrl = home.pagination.next_page_url;
                        }
                        loader.setVisibility(View.GONE);
                    }
                }, error -> {
                    // A failed first load hides the loader and shows the error text. No paging
                    // state is set.
                    loader.setVisibility(View.GONE);
                    showErrorMessage(DialogHelper.getErrorMessage(error));

                }));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a recreated activity takes the first branch in onCreate and loads the same
        // profile.
        outState.putString("username", username);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every pending request, so no callback touches the views while the screen is
        // paused.
        unbindViewModel();
    }

    private void unbindViewModel() {

        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            // A new container is needed because, in RxJava 1, anything added to an unsubscribed
            // CompositeSubscription is unsubscribed at once.
            compositeSubscription = new CompositeSubscription();
        }
        // A cancelled page request never reaches its callbacks, so the flag is cleared here.
        // Otherwise later scrolling could never load a page.
        isLoading = false;
    }

    /**
     * Fetches the page at nextPageUrl. The scroll listener sets isLoading before calling this;
     * retryPaginationCall calls it without doing so.
     */
    private void getMoreProfileItems() {
        compositeSubscription.add(homeViewModel.getMoreItemsModel(nextPageUrl)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The flag is cleared on both success and error, so the next scroll to the
                    // bottom can start a request.
                    isLoading = false;
                    Timber.d("ITEMS FETCHED BITCHES!! " + model.getItemsList().size());
                    // The paging state moves on before the items are added. Without a pagination
                    // block, the old nextPageUrl and hasMore are kept.
                    if (model.getPagination() != null) {
                        hasMore = model.getPagination().has_more;
                        nextPageUrl = model.getPagination().next_page_url;
                    }
                    adapter.addNextPageOfAnswers(model);
                }, error -> {
                    isLoading = false;
                    // After a failed page, the adapter's load-more row is updated; a retry from
                    // that row comes back through retryPaginationCall.
                    adapter.updateLoadMoreItem();
                }));
    }

    private void setProgressIndicator(boolean active) {
        Timber.d("setProgressIndicator : called " + active);
        if (active) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void showErrorMessage(String errorMessage) {
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(errorMessage);
    }

    @Override
    public void onVideoClick(VideoAnswer videoAnswer, int position) {

    }

    /**
     * isLiked is the new state the user asked for: true sends a like and false removes it.
     */
    @Override
    public void onVideoLike(String itemKey, long id, boolean isLiked) {
        if (isLiked) {
            likeVideo(itemKey, id, isLiked);
        } else {
            dislikeVideo(itemKey, id, isLiked);
        }
    }

    @Override
    public void onVideoSave(String itemKey, long id, boolean isBookMarked) {
        if (isBookMarked) {
            saveVideo(itemKey, id);
        } else {
            unsaveVideo(itemKey, id);
        }
    }


    @Override
    public void onVideoComment(String itemKey, boolean showKeyboard) {
        startActivity(ItemCommentActivity.openCommentScreen(this, itemKey, showKeyboard));
    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {
        ShareUtil.shareItem(this, shareUrl, authorName);
    }

    @Override
    public void retryPaginationCall() {
        getMoreProfileItems();
    }

    /**
     * id and isLiked are passed through to both handlers, so a failure can undo this item's change
     * in the adapter.
     */
    private void likeVideo(String itemKey, long id, boolean isLiked) {
        compositeSubscription.add(homeViewModel.likeVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLikeDislikeResponse(response, id, isLiked), error -> handleLikeDislikeError(error, id, isLiked)));
    }

    private void dislikeVideo(String itemKey, long id, boolean isLiked) {
        compositeSubscription.add(homeViewModel.dislikeVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLikeDislikeResponse(response, id, isLiked), error -> handleLikeDislikeError(error, id, isLiked)));
    }

    /**
     * A reply the server marks unsuccessful sets the count back. For example, a like with isLiked
     * true calls updateLikeCounts(id, false) and shows the server's message, or the fixed text
     * when there is none.
     */
    private void handleLikeDislikeResponse(RatingResponse response, long id, boolean isLiked) {
        if (!response.success) {
            adapter.updateLikeCounts(id, !isLiked);
            if (response.message != null) {
                showErrorSnackbarWithApiMessage(response.message);
            } else {
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }
        } else {
            // Analytics events are sent only after the server confirms the change.
            if (isLiked) {
                sendVotedEvent(response);
            } else {
                sendVoteRemovedEvent(response);
            }
        }
    }

    /**
     * A failure at the transport level also sets the adapter back, using the same !isLiked
     * inversion, but the text comes from DialogHelper.
     */
    private void handleLikeDislikeError(Throwable e, long id, boolean isLiked) {
        Timber.d("error liking video : ");
        showErrorSnackbar(e);
        adapter.updateLikeCounts(id, !isLiked);
    }


    /**
     * Saving passes isSaved true and unsaving passes false, so the shared handlers know which
     * state to undo.
     */
    private void saveVideo(String itemKey, long id) {
        compositeSubscription.add(homeViewModel.saveVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSaveUnsaveResponse(response, id, true), error -> handleSaveUnsaveError(error, id, true)));
    }

    private void unsaveVideo(String itemKey, long id) {
        compositeSubscription.add(homeViewModel.unsaveVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSaveUnsaveResponse(response, id, false), error -> handleSaveUnsaveError(error, id, false)));
    }

    /**
     * An unsuccessful reply sets the bookmark back with updateSaveState(id, !isSaved). A success
     * sends the bookmark event with the state that was requested.
     */
    private void handleSaveUnsaveResponse(FeedRepository.Response response, long id, boolean isSaved) {
        if (!response.success) {
            adapter.updateSaveState(id, !isSaved);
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
     * When the item has no counts block, the quiz is opened with a question count of 0.
     */
    @Override
    public void onTopicClick(Item item) {
        if (item.counts != null) {
            startActivity(QuizActivity.getCallingIntent(item.title, item.counts.questions, item.id, this));
        } else {
            startActivity(QuizActivity.getCallingIntent(item.title, 0, item.id, this));
        }
    }

    /**
     * A transport error on save or unsave shows a snackbar and then sets the bookmark back to its
     * earlier state.
     */
    private void handleSaveUnsaveError(Throwable e, long id, boolean isSaved) {
        Timber.d("error saving/unsaving video : ");
        showErrorSnackbar(e);
        adapter.updateSaveState(id, !isSaved);
    }

    /**
     * Asks for the next page when the last loaded row comes into view.
     */
    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

            // Scrolled to the bottom: load the next page.
            if (hasMore && !isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                // The flag is set before the call, so scroll events that follow do not start a
                // duplicate request.
                isLoading = true;
                getMoreProfileItems();
            }
        }
    };

    private void showErrorSnackbar(Throwable e) {
        // Error snackbars are attached to the list view. Here the text comes from the throwable,
        // while the next method shows the text it is given.
        TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(e));
    }

    private void showErrorSnackbarWithApiMessage(String message) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
    }

    private void sendVotedEvent(RatingResponse response) {
        // A confirmed like or like removal is reported to analytics with the server's response.
        AnalyticsV2Api.emitLikedEvent(response);
    }

    private void sendVoteRemovedEvent(RatingResponse response) {
        AnalyticsV2Api.emitDislikedEvent(response);
    }

    private void sendBookmarkEvent(FeedRepository.Response response, boolean isSaved) {
        AnalyticsV2Api.emitBookmarkEvents(response, isSaved);
    }



}
