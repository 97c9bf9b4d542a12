/*
 * Shows the explore list. Each time the fragment resumes, it loads the user's following list and
 * then the explore models, and hands both to an adapter that is kept for the fragment's whole
 * life. Progress and error streams from the explore view model drive a loader and an error text.
 * All subscriptions go into one composite that is filled on resume and cleared on pause, so none
 * of them stays subscribed while the fragment is paused.
 */
package com.cynevio.prepathon.domainV3.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.epoxy.adapter.ExploreAdapter;
import com.cynevio.prepathon.domainV3.view.search.SearchActivity;
import com.cynevio.prepathon.domainV3.viewmodel.ChannelViewModel;
import com.cynevio.prepathon.domainV3.viewmodel.ExploreViewModel;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ExploreFragment extends Fragment {

  @Bind(R.id.recycler_view_explore)
  RecyclerView recyclerView;

  @Bind(R.id.progress_bar)
  ProgressBar loader;

  @Bind(R.id.api_error_txt)
  TextView api_error_txt;

  @Bind(R.id.page_title)
  TextView page_title;

  CompositeSubscription compositeSubscription;

  LinearLayoutManager linearLayoutManager;
  ExploreAdapter exploreAdapter;
  ExploreViewModel exploreViewModel;
  ChannelViewModel channelViewModel;

  public ExploreFragment() {
  }

  public static ExploreFragment newInstance() {
    return new ExploreFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once per fragment rather than once per view, so the same adapter is attached again
    // when the view is recreated.
    exploreAdapter = new ExploreAdapter(getContext(), null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_explore, container, false);
    ButterKnife.bind(this, view);
    // The composite and both view models are made anew each time the view is created, and
    // bindViewModel in onResume relies on them existing.
    compositeSubscription = new CompositeSubscription();
    exploreViewModel = new ExploreViewModel();
    channelViewModel = new ChannelViewModel();
    page_title.setText("Explore");
    linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    // Fixed size tells the list that its own bounds do not change with the adapter's contents.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(exploreAdapter);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requests run again on every resume, so coming back to this screen reloads the data.
    bindViewModel();
    AnalyticsV2Api.emitExploreFeedViewedEvent("ExploreViewed");
  }

  @Override
  public void onPause() {
    super.onPause();
    unbindViewModel();
  }

  private void bindViewModel() {
    // The explore request starts only after the following list emits, and it goes into the same
    // composite so that a pause cancels it too. If the following list fails, a fixed error text is
    // shown instead.
    compositeSubscription.add(
        channelViewModel.fetchFollowingList(String.valueOf(SharedPreferenceHelper.getUserId()), false)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(category -> {
          // Each emission of the following list starts one explore request, and its models are
          // added to the adapter together with that category.
          compositeSubscription.add(exploreViewModel.getExploreModel()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(models -> {
                exploreAdapter.addExploreModels(models, category);
              }, e -> {

              }));
        }, e -> {
          Timber.d("error fetching first page of channnels : " + e.getLocalizedMessage());
          showErrorMessage("Could not load channels");
        }));

    compositeSubscription.add(exploreViewModel.getProgressIndicator()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::setProgressIndicator));

    compositeSubscription.add(exploreViewModel.getErrorMessage()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showErrorMessage));

  }

  private void unbindViewModel() {
    if (compositeSubscription != null) {
      // clear keeps the container usable for the next onResume
      compositeSubscription.clear();
    }
  }

  /**
   * Showing the loader hides the error text. Hiding the loader leaves the error text as it is.
   */
  private void setProgressIndicator(boolean show) {

    Timber.d("setProgressIndicator : called " + show);
    if (show) {
      loader.setVisibility(View.VISIBLE);
      api_error_txt.setVisibility(View.GONE);
    } else {
      loader.setVisibility(View.GONE);
    }
  }

  private void showErrorMessage(String message) {
    api_error_txt.setVisibility(View.VISIBLE);
    api_error_txt.setText(message);
  }

  /**
   * Opens search with the intent built by SearchActivity's companion, using this fragment's
   * context.
   */
  @OnClick(R.id.search_overlay)
  public void openSearch() {
    startActivity(SearchActivity.Companion.getCallingIntent(getContext()));
  }
}
