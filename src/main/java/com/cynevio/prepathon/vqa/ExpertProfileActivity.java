/*
 * Shows one expert's profile followed by a paged list of that expert's answers. onCreate reads the
 * expert's id and profile from saved state or from the launching intent, sets up the list and its
 * adapter, and requests the first page. Later pages are requested from the scroll listener, using
 * the lastScore cursor and the hasMore flag that successful responses update. Requests run on the
 * IO scheduler and report on the main thread, and all of them are held in one
 * CompositeSubscription that is cleared when the activity is destroyed.
 */
package com.cynevio.prepathon.vqa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.vqa.model.Answer;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ExpertProfileActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, DialogHelper.SnackbarCallbacks {
    long expertUserId;
    User expertProfile;
    VqaApi vqaApi;
    @Bind(R.id.answered_rv) RecyclerView answered_rv;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.no_answers_txt) TextView no_answers_txt;
    @Bind(R.id.pullToRefresh) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.answers_parent_container) FrameLayout parent_container;
    ArrayList<Answer> answers;
    ExpertProfileAdapter adapter;
    CompositeSubscription compositeSubscription;
    LinearLayoutManager linearLayoutManager;
    /**
     * hasMore comes from the latest pagination and gates page loads; isLoading stays true while a
     * next-page request is in flight, so scrolling cannot start a second one.
     */
    boolean hasMore, isLoading;
    /**
     * Cursor for the next-page request, taken from pagination.last_score of the latest response
     * that carried pagination.
     */
    long lastScore;

    /**
     * The extra keys "userId" and "expertProfile" must match the keys read in onCreate, which
     * reads the profile back with getParcelable.
     */
    public static Intent getCallingIntent(Context context, long expertUserId, User expertProfile) {
        Intent intent = new Intent(context, ExpertProfileActivity.class);
        intent.putExtra("userId", expertUserId);
        intent.putExtra("expertProfile", expertProfile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_expert_profile);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // After recreation the id and profile come from the bundle written in onSaveInstanceState;
        // on first launch they come from the intent, with the id defaulting to 0 when absent.
        if (savedInstanceState != null) {
            expertUserId = savedInstanceState.getLong("userId");
            expertProfile = savedInstanceState.getParcelable("expertProfile");
        } else {
            expertUserId = getIntent().getLongExtra("userId", 0);
            expertProfile = getIntent().getExtras().getParcelable("expertProfile");
        }
        compositeSubscription = new CompositeSubscription();
        vqaApi = new VqaApi();
        answers = new ArrayList<Answer>();
        title.setText(expertProfile.username);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        adapter = new ExpertProfileAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        answered_rv.setLayoutManager(linearLayoutManager);
        answered_rv.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        answered_rv.setAdapter(adapter);
        answered_rv.addOnScrollListener(recyclerViewScrollListener);
        adapter.addExpertProfile(expertProfile);
        // The first load uses the full-screen loader rather than the swipe spinner.
        fetchListOfAnswers(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("userId", expertUserId);
        outState.putParcelable("expertProfile", expertProfile);
    }

    /**
     * Loads the first page of answers. With isRefresh false the centre loader is shown; with true
     * the swipe spinner, already running from the gesture, is stopped when the request ends. The
     * empty-state text is hidden first and shown again only when a response arrives with no
     * answers.
     */
    private void fetchListOfAnswers(boolean isRefresh) {
        Timber.d("Fetch list of Answers called " + isRefresh);
        if (!isRefresh) {
            loader.setVisibility(View.VISIBLE);
        }
        no_answers_txt.setVisibility(View.GONE);
        compositeSubscription.add(vqaApi.getAnswersByExpert(expertUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseAnswersList -> {
                    if (responseAnswersList != null ) {
                        Timber.d("Fetched Answers list successfully");
                        if (responseAnswersList.answers != null && responseAnswersList.answers.size() > 0) {
                            // First-page answers go to the adapter with the flag true, while next
                            // pages pass false. A response without pagination leaves lastScore and
                            // hasMore at their earlier values.
                            adapter.addAnswers(responseAnswersList, true);
                            if (responseAnswersList.pagination != null) {
                                lastScore = responseAnswersList.pagination.last_score;
                                hasMore = responseAnswersList.pagination.has_more;
                            }
                        } else {
                            no_answers_txt.setVisibility(View.VISIBLE);
                        }
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        loader.setVisibility(View.GONE);
                    }
                }, e -> {
                    // The snackbar gets this activity as its callback, so its action reaches
                    // onActionClick and retries the first page.
                    DialogHelper.getErrorSnackbar(parent_container, e, this).show();
                    e.printStackTrace();
                    Timber.d("Error fetching list of answers " + e.getLocalizedMessage());
                    if (isRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loader.setVisibility(View.GONE);
                }));
    }

    @Override
    public void onRefresh() {
        fetchListOfAnswers(true);
    }

    @Override
    public void onActionClick() {
        fetchListOfAnswers(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy on AnsweredFragment");
        // Clearing unsubscribes pending requests, so their callbacks no longer update views after
        // the activity is gone.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    // Loads the next page once the list has been scrolled to its end
    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener () {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleCount   = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Fires once the last item is on screen: with 5 visible rows starting at position 15
            // out of 20, 5 + 15 = 20 >= 20. isLoading is set before the request, so later scroll
            // events skip this until the response or error resets it.
            if (hasMore && !isLoading && (visibleCount + firstVisibleItemPosition) >= totalItemCount) {
                adapter.addLoading();
                isLoading = true;
                fetchMoreAnswers(lastScore);
            }
        }
    };

    /**
     * On success or error the loading row is removed and isLoading is reset, letting the scroll
     * listener request again. A failure shows a toast and leaves hasMore and lastScore unchanged,
     * so the next scroll to the end retries the same cursor.
     */
    private void fetchMoreAnswers(long lastscore) {
        compositeSubscription.add(
                vqaApi.getNextPageOfAnswersByExpert(expertUserId, lastscore)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseAnswersList -> {
                            adapter.removeLoading();
                            isLoading = false;
                            adapter.addAnswers(responseAnswersList, false);
                            if (responseAnswersList.pagination != null) {
                                lastScore = responseAnswersList.pagination.last_score;
                                hasMore = responseAnswersList.pagination.has_more;
                            }
                        }, e -> {
                            adapter.removeLoading();
                            isLoading = false;
                            Timber.d("Error fetching next page " + e.getLocalizedMessage());
                            Toast.makeText(this, "Error fetching answers", Toast.LENGTH_LONG).show();
                        }));
    }
}
