/*
 * Displays the bots of one course in a pull-to-refresh list, loading them from the bots API with
 * the course id taken from the fragment arguments. A load can start when the view is built, on a
 * pull or from a snackbar retry. Each load turns the spinner on, and both outcomes turn it off.
 * Success hands the response to the adapter, and failure shows a retry snackbar. Pending requests
 * live in one subscription group that is cleared when the view or the fragment is destroyed.
 */
package com.cynevio.prepathon.domainV2.bots.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.BotsApi;
import com.cynevio.prepathon.data.model.ResponseBot;
import com.cynevio.prepathon.domainV2.model.Bot;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class BotStoreDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.bots)
    RecyclerView bots;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    BotsApi botsApi;
    BotStoreAdapter botStoreAdapter;
    /**
     * Holds every in-flight load, so that clearing it unsubscribes them before their callbacks
     * reach views that are no longer bound.
     */
    CompositeSubscription compositeSubscription;

    List<Bot> botList;
    long courseId;
    Snackbar errorSnackbar;



    public static BotStoreDetailFragment newInstance(long courseId) {
        BotStoreDetailFragment fragment = new BotStoreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        botsApi = new BotsApi();
        botList = new ArrayList<>();
        // Arguments must be set, as newInstance does; if the key is missing, the course id falls
        // back to 0.
        courseId = getArguments().getLong("courseId", 0);
        botStoreAdapter = new BotStoreAdapter(getContext(), courseId);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("courseId", courseId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is cleared here as well as in onDestroy, because a result arriving after unbind
        // would call setRefreshing on a null view field.
        compositeSubscription.clear();
        // Dropping the snackbar means the next view builds a new one, anchored to its own refresh
        // layout.
        errorSnackbar = null;
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bot_store_detail, container, false);
        ButterKnife.bind(this, view);
        swipeRefresh.setOnRefreshListener(this);
        bots.setLayoutManager(new LinearLayoutManager(getContext()));
        bots.setAdapter(botStoreAdapter);
        // This runs after the adapter is attached, so each view creation, including a rebuild
        // after the back stack, starts a fresh load.
        getAllBots();
        return view;
    }

    public void getAllBots() {
        swipeRefresh.setRefreshing(true);
        compositeSubscription.add(botsApi.getBots(courseId)
                .compose(Transformers.applySchedulers())
                .subscribe((ResponseBot responseBot) -> {
                    // The spinner is turned off in both callbacks, so a finished request never
                    // leaves it spinning.
                    swipeRefresh.setRefreshing(false);
                    botStoreAdapter.updateBots(responseBot);
                }, e -> {
                    swipeRefresh.setRefreshing(false);
                    // The snackbar is built once per view and reused; its retry action calls getAllBots
                    // again.
                    if (errorSnackbar == null) {
                        errorSnackbar = DialogHelper.getErrorSnackbar(swipeRefresh, e, () -> getAllBots());
                    }
                    errorSnackbar.show();
                }));
    }

    @Override
    public void onRefresh() {
        getAllBots();
    }
}
