/*
 * Shows one course leaderboard for one period in a pull-to-refresh list. The tab index and course
 * id come from the creation arguments or from saved state, and onCreate turns the tab into the
 * period filter. onCreateView binds the views. The initial load, a swipe refresh and a row's
 * load-more request each turn on the spinner and subscribe through one shared
 * CompositeSubscription. Success hands the response to the adapter, and failure shows an error
 * snackbar.
 */
package com.cynevio.prepathon.domainV2.leaderboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.LeaderboardApi;
import com.cynevio.prepathon.data.model.ResponseLeaderboard;
import com.cynevio.prepathon.domainV2.model.LeaderboardUser;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the swipe listener through onRefresh, and is passed to the adapter as its
 * ClickManager, whose callback is onLoadMore.
 */
public class LeaderboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LeaderboardAdapter.ClickManager{

    @Bind(R.id.leaderboard)
    RecyclerView leaderboard;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private LeaderboardApi leaderboardApi;

    private LeaderboardAdapter leaderboardAdapter;
    /**
     * Holds every request subscription so that onDestroy can cancel them together.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Keeps the last snackbar built, so that a failure while it is still visible reuses it instead
     * of building another.
     */
    private Snackbar errorSnackbar;
    private int tab;
    private long courseId;
    /**
     * Holds "today", "this_week" or "all-time", and is sent with every leaderboard request.
     */
    private String filter;

    /**
     * The bundle keys here match the ones read in onCreate, and the arguments are kept when the
     * fragment is recreated.
     */
    public static LeaderboardFragment newInstance(int tab, long courseId) {
        LeaderboardFragment fragment = new LeaderboardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        bundle.putLong("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state, this relies on arguments set by newInstance; getArguments() would
        // be null for a fragment built any other way.
        tab = savedInstanceState == null ? getArguments().getInt("tab") : savedInstanceState.getInt("tab");
        courseId = savedInstanceState == null ? getArguments().getLong("courseId") : savedInstanceState.getLong("courseId");
        leaderboardApi = new LeaderboardApi();
        leaderboardAdapter = new LeaderboardAdapter(getContext(), this);
        compositeSubscription = new CompositeSubscription();
        filter = "today";
        // Tab 1 gives "this_week" and tab 2 gives "all-time"; tab 0, or any other value, keeps
        // "today". The filter is not saved and is rebuilt from the restored tab.
        if (tab == 1) filter = "this_week"; else if (tab == 2) filter = "all-time";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", tab);
        outState.putLong("courseId", courseId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container with attachToRoot false gives correct layout params and leaves
        // attaching to the fragment manager.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_leaderboard, container, false);
        // Both bound fields are null until this runs, so every view call below must come after it.
        ButterKnife.bind(this, view);

        leaderboard.setLayoutManager(new LinearLayoutManager(getContext()));
        leaderboard.setHasFixedSize(true);
        leaderboard.setAdapter(leaderboardAdapter);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes pending requests so their callbacks do not run after destruction,
        // and the container stays usable.
        compositeSubscription.clear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here, after onCreateView, because it needs swipeRefreshLayout to
        // be bound.
        loadLeaderboard();
    }

    final void loadLeaderboard() {
        // The spinner goes on before the request is made, and both the success and error callbacks
        // turn it off.
        swipeRefreshLayout.setRefreshing(true);
        compositeSubscription.add(leaderboardApi.getLeaderboard(courseId, filter)
            .compose(Transformers.applySchedulers())
            .subscribe(responseLeaderboard -> {
                swipeRefreshLayout.setRefreshing(false);
                // The whole response is passed to the adapter, which renders it.
                leaderboardAdapter.setLeaderboard(responseLeaderboard);
            }, e -> {
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                // A snackbar is built only when none is showing or queued, so a failure does not
                // stack a second one; it is then shown, and its retry action runs the initial load
                // again.
                if (errorSnackbar == null || !errorSnackbar.isShownOrQueued())
                    errorSnackbar = DialogHelper.getErrorSnackbar(leaderboard, e, () -> {
                        loadLeaderboard();
                    });
                // When the earlier snackbar is still shown or queued, show() is called on that
                // same instance.
                errorSnackbar.show();
            }));
    }

    @Override
    public void onRefresh() {
        // This sends the same request with the same filter as loadLeaderboard.
        swipeRefreshLayout.setRefreshing(true);
        compositeSubscription.add(leaderboardApi.getLeaderboard(courseId, filter)
            .compose(Transformers.applySchedulers())
            .subscribe(responseLeaderboard -> {
                swipeRefreshLayout.setRefreshing(false);
                leaderboardAdapter.setLeaderboard(responseLeaderboard);
            }, e -> {
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                if (errorSnackbar == null || !errorSnackbar.isShownOrQueued())
                    errorSnackbar = DialogHelper.getErrorSnackbar(leaderboard, e, () -> {
                        loadLeaderboard();
                    });
                errorSnackbar.show();
            }));
    }

    @Override
    public void onLoadMore(LeaderboardUser user) {
        swipeRefreshLayout.setRefreshing(true);
        // The request also carries the clicked user's points and direction. On failure, the retry
        // runs a plain loadLeaderboard without those values.
        compositeSubscription.add(leaderboardApi.getLeaderboard(courseId, filter, user.points, user.direction)
                .compose(Transformers.applySchedulers())
                .subscribe(responseLeaderboard -> {
                    swipeRefreshLayout.setRefreshing(false);
                    leaderboardAdapter.setLeaderboard(responseLeaderboard);
                }, e -> {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    if (errorSnackbar == null || !errorSnackbar.isShownOrQueued())
                        errorSnackbar = DialogHelper.getErrorSnackbar(leaderboard, e, () -> {
                            loadLeaderboard();
                        });
                    errorSnackbar.show();
                }));
    }
}
