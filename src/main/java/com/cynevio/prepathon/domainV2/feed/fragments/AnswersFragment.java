/*
 * Shows the answers of one stream as a paged list. The first page loads once the activity is
 * ready, and further pages are fetched as the user scrolls near the end. Requests run on an IO
 * thread, and their results are applied on the main thread only while the fragment is visible. The
 * scroll listener, the fetch methods and their callbacks share isLoading, hasMore and lastScore,
 * which gate and drive paging. A full reload comes from pull-to-refresh or from a
 * RefreshFeedFragments event posted on the application bus, which the fragment joins in onCreate
 * and leaves in onDestroy.
 */
package com.cynevio.prepathon.domainV2.feed.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV2.feed.adapters.AnswersAdapter;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.vqa.VqaApi;
import com.cynevio.prepathon.vqa.busmodel.RefreshFeedFragments;
import com.cynevio.prepathon.vqa.model.Answer;
import com.cynevio.prepathon.vqa.responsemodel.ResponseAnswersList;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AnswersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AnswersAdapter.ClickManager{

    CompositeSubscription compositeSubscription;
    VqaApi vqaApi;
    ArrayList<Answer> answers;
    AnswersAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.no_answers_txt) TextView no_answers_txt;
    @Bind(R.id.answers_parent_container) FrameLayout parent_container;
    @Bind(R.id.answered_rv) RecyclerView answered_rv;
    @Bind(R.id.pullToRefresh) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * isLoading stops the scroll listener from starting a second page request while one is
     * running. hasMore starts false, so no page is requested until a first response reports
     * pagination.
     */
    boolean isLoading;
    boolean hasMore;
    String stream;
    /**
     * Score cursor taken from the last response's pagination and sent to fetch the page after it.
     */
    long lastScore;
    Bus bus;

    /**
     * The stream id travels in the arguments bundle under the key "stream", which onCreate reads
     * back.
     */
    public static AnswersFragment newInstance(String streamId) {
        Bundle args = new Bundle();
        args.putString("stream", streamId);

        AnswersFragment fragment = new AnswersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        compositeSubscription = new CompositeSubscription();
        vqaApi = new VqaApi();
        answers = new ArrayList<>();
        stream = getArguments().getString("stream");
        bus = BaseApplication.bus;
        bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_answers, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new AnswersAdapter(getActivity(), this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        answered_rv.setLayoutManager(linearLayoutManager);
        answered_rv.addItemDecoration(new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation()));
        answered_rv.setAdapter(adapter);
        answered_rv.addOnScrollListener(recyclerViewScrollListener);
        // Runs after the views are bound and the adapter is attached, because fetchListOfAnswers
        // touches loader and no_answers_txt and fills the adapter.
        fetchListOfAnswers(false);
    }

    /**
     * With isRefesh true, the swipe spinner already shows progress, so the centered loader stays
     * hidden and the spinner is stopped when the request ends. Otherwise the loader is shown and
     * hidden again when the request ends.
     */
    private void fetchListOfAnswers(boolean isRefesh) {

        Timber.d("Fetch list of Answers called " + isRefesh);

        if(!isRefesh)
            loader.setVisibility(View.VISIBLE);

        no_answers_txt.setVisibility(View.GONE);

        compositeSubscription.add(vqaApi.getAnswersInStream(stream)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseAnswersList -> {

                    // Results that arrive while the fragment is not visible are dropped without
                    // touching the views.
                    if(isVisible() && responseAnswersList != null) {

                        Timber.d("Fetched Answers list successfully");

                        // An empty or missing answers list shows the empty-state text instead, and
                        // pagination keeps its previous values.
                        if(responseAnswersList.answers != null && responseAnswersList.answers.size() > 0){

                            adapter.addAnswers(responseAnswersList, true);
                            if(responseAnswersList.pagination != null) {
                                lastScore = responseAnswersList.pagination.last_score;
                                hasMore = responseAnswersList.pagination.has_more;
                            }

                        } else {
                            no_answers_txt.setVisibility(View.VISIBLE);
                        }

                        if(isRefesh)
                            swipeRefreshLayout.setRefreshing(false);

                        loader.setVisibility(View.GONE);
                    }

                }, e -> {

                    // The activity is cast to DialogHelper.SnackbarCallbacks for the error
                    // snackbar, so it must implement that type.
                    if(isVisible()) {

                        DialogHelper.getErrorSnackbar(parent_container, e, (DialogHelper.SnackbarCallbacks) getActivity()).show();

                        e.printStackTrace();

                        Timber.d("Error fetching list of answers " + e.getLocalizedMessage());

                        if(isRefesh)
                            swipeRefreshLayout.setRefreshing(false);
                        loader.setVisibility(View.GONE);
                    }

                }));
    }

    /**
     * Called only from the scroll listener, which has already appended a loading row and set
     * isLoading. While the fragment is visible, either callback removes that row and resets
     * isLoading.
     */
    private void fetchMoreAnswers(long lastscore) {

        compositeSubscription.add(vqaApi.getNextPageOfAnswersInStream(stream, lastscore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseAnswersList -> {

                    if(isVisible()) {

                        adapter.removeLoading();
                        isLoading = false;
                        // Pages are passed with false, where the first load passes true. The
                        // cursor and hasMore then advance from the new pagination.
                        adapter.addAnswers(responseAnswersList, false);
                        if(responseAnswersList.pagination != null) {
                            lastScore = responseAnswersList.pagination.last_score;
                            hasMore = responseAnswersList.pagination.has_more;
                        }
                    }

                }, e -> {

                    if(isVisible()) {
                        adapter.removeLoading();
                        isLoading = false;
                        Timber.d("Error fetching next page " + e.getLocalizedMessage());
                        Toast.makeText(getContext(),"Error fetching answers",Toast.LENGTH_LONG).show();
                    }

                }));
    }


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

            // Triggers when the last item is on screen. For example, with 5 visible children
            // starting at position 15 out of 20 items, 5 + 15 = 20 >= 20, so a loading row is
            // added and the page after lastScore is requested.
            if (hasMore && !isLoading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                adapter.addLoading();
                isLoading = true;
                fetchMoreAnswers(lastScore);
            }

        }
    };

    @Override
    public void retryAnswersApiCall() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy on AnsweredFragment");

        // Clearing unsubscribes any pending requests, so their callbacks no longer run.
        if(compositeSubscription != null)
            compositeSubscription.clear();
        // Pairs with the register call in onCreate, so the bus stops delivering refresh events to
        // this fragment.
        bus.unregister(this);
    }

    @Override
    public void onRefresh() {
        // Reloads the first page in refresh mode, leaving the swipe spinner as the only progress
        // indicator.
        fetchListOfAnswers(true);
    }

    @Subscribe
    public void refetch(RefreshFeedFragments refreshFeedFragments){
        fetchListOfAnswers(false);
    }
}
