/*
 * Shows the questions of one stream, taken from the launching intent, in a RecyclerView with
 * pull-to-refresh and infinite scrolling. onCreate binds the views and wires the adapter and
 * scroll listener, then loads the first page. Each request runs on the io scheduler, delivers on
 * the main thread, and is collected in one CompositeSubscription that is cleared in onDestroy. The
 * first page and each later page record a pagination cursor (lastScore) and a hasMore flag. The
 * scroll listener reads both to decide when to request the next page, using isLoading to allow
 * only one paging request at a time.
 */
package com.cynevio.prepathon.domainV2.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV2.feed.adapters.QuestionsAdapter;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.vqa.VqaApi;
import com.cynevio.prepathon.vqa.model.Question;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ViewAllQuestionsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        QuestionsAdapter.ClickManager,
        DialogHelper.SnackbarCallbacks {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.questions_parent_container)
    FrameLayout parent_container;

    @Bind(R.id.questions_rv)
    RecyclerView questions_rv;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.no_questions_txt)
    TextView no_questions_txt;

    @Bind(R.id.pullToRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    ArrayList<Question> questions;

    QuestionsAdapter adapter;

    LinearLayoutManager linearLayoutManager;

    VqaApi vqaApi;

    CompositeSubscription compositeSubscription;

    /**
     * Read once in onCreate from the "stream" intent extra and sent with every request; if the
     * extra is absent it stays null.
     */
    String stream;

    /**
     * Cursor copied from the latest response's pagination.last_score and passed as-is to the
     * next-page request.
     */
    long lastScore;

    /**
     * hasMore starts false, so no paging happens until a page reports has_more; isLoading is set
     * when a next-page request starts and cleared when it answers or fails.
     */
    boolean hasMore, isLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_questions);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        compositeSubscription = new CompositeSubscription();
        vqaApi = new VqaApi();
        questions = new ArrayList<>();
        stream = getIntent().getStringExtra("stream");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar_title.setText("Questions");

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        adapter = new QuestionsAdapter(this, this);
        linearLayoutManager = new LinearLayoutManager(this);


        questions_rv.setLayoutManager(linearLayoutManager);
        questions_rv.setAdapter(adapter);
        // The listener reads linearLayoutManager, so the layout manager has to be set before
        // scrolling can start.
        questions_rv.addOnScrollListener(recyclerViewScrollListener);


        fetchListOfQuestions(false);
    }

    /**
     * Loads the first page: isRefresh false shows the centre loader (initial load), true relies on
     * the swipe indicator and stops it when the response or error arrives.
     */
    private void fetchListOfQuestions(boolean isRefresh) {
        if (!isRefresh) {
            loader.setVisibility(View.VISIBLE);
        }
        no_questions_txt.setVisibility(View.GONE);
        compositeSubscription.add(vqaApi.getQuestionsInStream(stream)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseQuestionsList -> {
                            if (responseQuestionsList != null) {
                                Timber.d("Fetched Questions list successfully");
                                if (responseQuestionsList.questions != null && responseQuestionsList.questions.size() > 0) {
                                    // Passes true here and false when appending in
                                    // fetchMoreQuestions, marking this as a first-page result.
                                    adapter.addQuestions(responseQuestionsList, true);
                                    if (responseQuestionsList.pagination != null) {
                                        lastScore = responseQuestionsList.pagination.last_score;
                                        hasMore = responseQuestionsList.pagination.has_more;
                                    }
                                } else {
                                    // An empty or null question list only shows the empty-state
                                    // text; lastScore and hasMore keep their previous values.
                                    no_questions_txt.setVisibility(View.VISIBLE);
                                }
                                if (isRefresh) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }

                                loader.setVisibility(View.GONE);
                            }
                        },
                        e -> {
                            // This activity is passed as the snackbar's callbacks, so the snackbar
                            // action leads to onActionClick and a refresh-style reload.
                            DialogHelper.getErrorSnackbar(parent_container,
                                    e, this).show();
                            e.printStackTrace();
                            Timber.d("Error fetching list of answers " + e.getLocalizedMessage());
                            if (isRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            loader.setVisibility(View.GONE);
                        }));
    }

    /**
     * Appends the page after last_score. The loading row added by the scroll listener is removed
     * here, and isLoading is cleared on every response and on failure.
     */
    private void fetchMoreQuestions(long last_score) {

        compositeSubscription.add(vqaApi.getNextPageOfQuestionsInStream(stream, last_score)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseQuestionsList -> {

                            // Removing the loading row before adding results keeps it from ending
                            // up among the questions.
                            adapter.removeLoading();
                            isLoading = false;
                            if (responseQuestionsList.questions != null && responseQuestionsList.questions.size() > 0) {
                                adapter.addQuestions(responseQuestionsList, false);
                                if (responseQuestionsList.pagination != null) {
                                    lastScore = responseQuestionsList.pagination.last_score;
                                    hasMore = responseQuestionsList.pagination.has_more;
                                }
                            } else {
                                // An empty page ends paging, so further scrolling sends no more
                                // requests.
                                hasMore = false;
                            }

                        },

                        e -> {
                            adapter.removeLoading();
                            isLoading = false;
                            Timber.d("Error fetching next page " + e.getLocalizedMessage());
                            Toast.makeText(this, "Error fetching questions", Toast.LENGTH_LONG).show();
                        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            // Unsubscribing pending requests stops their callbacks from touching views after the
            // activity is destroyed.
            compositeSubscription.clear();
        }
    }

    @Override
    public void onRefresh() {
        fetchListOfQuestions(true);
    }

    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Triggers when the last item is on screen: with 20 items, first visible position 15
            // and 5 visible children, 5 + 15 >= 20 requests the next page.
            int visibleCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (hasMore && !isLoading) {
                if (visibleCount + firstVisibleItemPosition >= totalItemCount) {
                    // The loading row and isLoading are set before the request, so further scroll
                    // events during the fetch do not start a second one.
                    adapter.addLoading();
                    isLoading = true;
                    fetchMoreQuestions(lastScore);
                }
            }
        }
    };

    @Override
    public void showNoQuestionsText() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Toolbar up arrow closes the screen; the event still goes on to the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActionClick() {
        // Retry from the error snackbar reloads the first page in refresh mode, without the centre
        // loader.
        fetchListOfQuestions(true);
    }
}
