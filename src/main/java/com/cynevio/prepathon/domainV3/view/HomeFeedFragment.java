/*
 * Shows the home feed in a RecyclerView and handles the actions its items report. On activity
 * creation, retry or pull to refresh, allowUserToPostToAChannel picks an expert path or a plain
 * path. Each path merges two HomeViewModel sources with concatEager, then loads recco channels and
 * passes both results to HomeFeedAdapter. Each response updates hasMore, nextPageUrl and
 * isLoading, and a scroll listener reads them to request later pages. onResume attaches the view
 * model indicator streams, the Otto bus registration and the scroll listener, and onPause detaches
 * them and clears the CompositeSubscription. Like and save requests roll back the adapter state
 * when they fail. Permission requests remember the target channel so that video capture can start
 * later.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.model.HomeListModel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinedChannelExpertListResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExploreV2;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.domainV3.view.search.SearchActivity;
import com.cynevio.prepathon.domainV3.viewmodel.HomeViewModel;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.camera2.PostToAChannelClickManager;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.ShowPermissionExplEvent;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.StartCaptureEvent;
import com.cynevio.prepathon.recording.helper.ExpertsDialogHelper;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class HomeFeedFragment extends Fragment implements HomeFeedAdapter.ClickManager, PostToAChannelClickManager,
    SwipeRefreshLayout.OnRefreshListener
{

   @Bind(R.id.parent_container) ConstraintLayout parent_container;
   @Bind(R.id.page_title)      TextView      page_title;
   @Bind(R.id.pullToRefresh)   SwipeRefreshLayout pullToRefresh;
   @Bind(R.id.recyclerView)    RecyclerView  recyclerView;
   @Bind(R.id.loader)          ProgressBar   loader;
   @Bind(R.id.api_error_txt)   TextView      api_error_txt;
   @Bind(R.id.api_error_group) Group         api_error_group;

   Bus                        bus;
   HomeViewModel              homeViewModel;
   /**
    * Holds the fragment's request and indicator subscriptions; onPause clears it, which cancels
    * requests still in flight.
    */
   CompositeSubscription      compositeSubscription;
   HomeFeedAdapter            adapter;
   LinearLayoutManager        linearLayoutManager;
   PaginationScrollListener   paginationScrollListener;
   /**
    * True while a next-page request is running; loadMoreItems and retryPaginationCall set it, and
    * the request's result or error or onPause resets it.
    */
   boolean                    isLoading;
   /**
    * The has_more flag from the most recent page that carried pagination; the scroll listener
    * reads it through hasMore().
    */
   boolean                    hasMore;
   /**
    * next_page_url from the most recent page with pagination. A failed page request leaves it
    * unchanged, so a retry asks for the same page again.
    */
   private String nextPageUrl;

   private User currentUser;
   private String parent_channel_key;
   private String channel_visibility;

   /**
    * Page number of the feed, reported with the feed viewed analytics events.
    */
   private int page_no;

   /**
    * Passes an empty argument bundle; the fragment reads nothing from its arguments.
    */
   public static HomeFeedFragment newInstance() {
      Bundle args = new Bundle();

      HomeFeedFragment fragment = new HomeFeedFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      compositeSubscription = new CompositeSubscription();
      homeViewModel = new HomeViewModel();
      bus = BaseApplication.bus;

      // The stored profile JSON is parsed once here. allowUserToPostToAChannel checks for a null
      // user and username before any path reads currentUser.username.
      currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);

      // Counts feed pages viewed; it resets to 1 on refresh and rises only when a non-empty next
      // page is added.
      page_no = 1;
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_home_feed, container, false);
      // Assigns the @Bind fields, which onViewCreated and onActivityCreated use straight away.
      ButterKnife.bind(this, view);
      return view;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      page_title.setText(getString(R.string.home_feed_screen_title));
      linearLayoutManager = new LinearLayoutManager(getActivity());
      recyclerView.setLayoutManager(linearLayoutManager);
      // The fragment passes itself twice, as the adapter's ClickManager and as its
      // PostToAChannelClickManager.
      adapter = new HomeFeedAdapter(getActivity(), this, this);
      recyclerView.setAdapter(adapter);
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      pullToRefresh.setOnRefreshListener(this);
      pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

      // Picks the same branch as retryApiCall and onRefresh: experts who can post get the joined
      // channel feed, everyone else gets the plain feed.
      if(allowUserToPostToAChannel()) {
         fetchJoinedChannelUserIsExpertInAndFeedData(false, currentUser.username);
      } else {
         fetchVideoAnswers(false);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // This runs on every resume, so returning to the screen after two next pages have loaded
      // reports page 3 again.
      AnalyticsV2Api.emitFeedViewedEvent("HomeFeedViewed", page_no);
      bindViewModel();
   }

   @Override
   public void onPause() {
      super.onPause();
      unbindViewModel();
   }

   private void bindViewModel() {
      bus.register(this);
      // The listener is removed in onPause, so each resume adds a fresh one and only one is
      // attached at a time.
      addRecyclerViewScrollListener();

      // Showing the loader also hides the error text (see setProgressIndicator); this and the
      // stream subscriptions below switch to the main thread before touching views.
      compositeSubscription.add(homeViewModel.getProgressIndicator()
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(visible -> setProgressIndicator(visible), e -> Timber.d(
                                                 "error handling progress bar event: " + e.getLocalizedMessage())));
      compositeSubscription.add(homeViewModel.getErrorMessage()
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(message -> showErrorMessage(message), e -> Timber.d(
                                                 "error handling error message event  : " + e.getLocalizedMessage())));
      // The view model's swipe refresh stream drives the spinner for both the initial load and
      // pull to refresh, since onRefresh never sets it directly.
      compositeSubscription.add(homeViewModel.getSwipeRefreshIndicator()
                                             .subscribeOn(Schedulers.computation())
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(refreshing -> setSwipeRefreshIndicator(refreshing),
                                                 e -> Timber.d(
                                                     "swipe refresh issue : " + e.getLocalizedMessage())));
   }

   private void unbindViewModel() {
      Timber.d("unbindViewModel() of HomeFeedFragment() called ");

      if (compositeSubscription != null) compositeSubscription.clear();
      // Clearing the composite cancels any page request in flight before its callbacks can reset
      // the flag, so it is reset here; otherwise the scroll listener would see a load still
      // running after resume.
      isLoading = false;
      if (bus != null) bus.unregister(this);
      removeRecyclerViewScrollListener();
   }

   private void fetchVideoAnswers(boolean is_restart) {

      Observable<HomeListModel> o1  = homeViewModel.getHomeModel(true);
      Observable<HomeListModel> o2  = homeViewModel.getHomeModel(false);

      // concatEager subscribes to both sources at once but emits all of o1's items before o2's.
      // fetchRecco therefore runs once for each model emitted, in that order.
      final Observable<HomeListModel> fetchHomeModel = Observable.concatEager(o1, o2);

      Subscription fetchAndAddAnswers = fetchHomeModel.subscribeOn(Schedulers.io())
                                                      .observeOn(AndroidSchedulers.mainThread())
                                                      .subscribe((model) -> {
                                                         // Each model starts its own recco fetch. If both
                                                         // feed sources and both recco sources emit once
                                                         // each, populateFirstPageOfAnswers runs four times.
                                                         fetchRecco(model);

                                                      }, e -> {
                                                         Timber.d("error fetching answers in home feed screen  : " + e.getLocalizedMessage());
                                                         showErrorMessage(DialogHelper.getErrorMessage(e));
                                                      });
      compositeSubscription.add(fetchAndAddAnswers);
   }

   private void fetchRecco(HomeListModel homeListModel) {
      Observable o1 = homeViewModel.getReccoChannels(true);
      Observable o2 = homeViewModel.getReccoChannels(false);

      // The raw Observable type is cast implicitly to ResponseExploreV2 in the Action1 below; a
      // different item type would fail at that call.
      final Observable concatEager = Observable.concatEager(o1, o2);

      compositeSubscription.add(concatEager.subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new Action1<ResponseExploreV2>() {
                                              @Override
                                              public void call(ResponseExploreV2 exploreResponse) {
                                                 // homeListModel is captured from the enclosing call,
                                                 // so every recco emission is paired with the feed
                                                 // model that started this fetch.
                                                 populateFirstPageOfAnswers(homeListModel, exploreResponse);
                                              }
                                           }, new Action1<Throwable>() {
                                              @Override
                                              public void call(Throwable e) {
                                                 Timber.d("error fetching reco channels   : " + e.getLocalizedMessage());
                                                 showErrorMessage(DialogHelper.getErrorMessage(e));
                                              }
                                           }));

   }




   /**
    * Fetches the joined channels where the user is an expert together with the first page of the home feed,
    * then fetches the recco channels.
    */
   private void fetchJoinedChannelUserIsExpertInAndFeedData(boolean is_restart, String username) {

      // Joined Channel API.
      Observable<Pair<JoinedChannelExpertListResponse, HomeListModel>> o1 = homeViewModel.getHomeModelForExpert(true, username);
      Observable<Pair<JoinedChannelExpertListResponse, HomeListModel>> o2 = homeViewModel.getHomeModelForExpert(false, username);
      // Each emission pairs the joined channel list with the first feed page; o1's pairs are
      // emitted before o2's, as in fetchVideoAnswers.
      final Observable<Pair<JoinedChannelExpertListResponse, HomeListModel>> joinedChannelsAndFeedObservable = Observable.concatEager(o1, o2);

      compositeSubscription.add(joinedChannelsAndFeedObservable.subscribeOn(Schedulers.io())
                                                               .observeOn(AndroidSchedulers.mainThread())
                                                               .subscribe(pair -> {
         // Then, fetch recco channels.

         Observable<ResponseExploreV2> ro1 = homeViewModel.getReccoChannels(true);
         Observable<ResponseExploreV2> ro2 = homeViewModel.getReccoChannels(false);

         final Observable<ResponseExploreV2> fetchReccoChannelsConcatEager = Observable.concatEager(ro1, ro2);

         // This inner recco fetch is started for each pair and is not added to
         // compositeSubscription, so clearing it in onPause does not cancel it.
         fetchReccoChannelsConcatEager.subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe((exploreResponse) -> {

                                         // Each recco response is combined with the joined
                                         // channels and feed page from the pair that started this
                                         // fetch.
                                         populateFirstPageOfFeedForExpert(pair.first,
                                             pair.second, exploreResponse);

                                      }, e -> {
                                         Timber.d("error fetching reco channels   : " + e.getLocalizedMessage());
                                         showErrorMessage(DialogHelper.getErrorMessage(e));
                                      });

      }, e -> {
         Timber.d("Error fetching first page of home feed for expert user " + e.getLocalizedMessage());
         showErrorMessage(DialogHelper.getErrorMessage(e));
      }));

   }

   private void fetchNextPageOfVideoAnswers() {

      // nextPageUrl is read when the request is built, so the URL is the one stored by the last
      // successful page.
      Subscription subscription = homeViewModel.getMoreItemsModel(nextPageUrl).subscribeOn(Schedulers.io()).observeOn(
          AndroidSchedulers.mainThread()).subscribe(homeListModel -> {
         isLoading = false;
         populateNextPageOfAnswers(homeListModel);
      },throwable -> {
         isLoading = false;
         // On failure isLoading is cleared so the listener can retry, and the adapter's load-more
         // item is updated; retryPaginationCall repeats the request.
         adapter.updateLoadMoreItem();
      });
      compositeSubscription.add(subscription);
   }

   private void populateFirstPageOfFeedForExpert(JoinedChannelExpertListResponse response, HomeListModel homeListModel, ResponseExploreV2 reccoChannels) {

      // The pagination state is read even when the page has no items, but the adapter gets the
      // expert page only when items are present. Unlike the plain path, recco channels alone do
      // not reach the adapter.
      if(homeListModel != null) {

         if (homeListModel.items.size() > 0) {
            adapter.addFirstPageOfFeedForExpert(response, homeListModel, reccoChannels);
         }


         if (homeListModel.getPagination() != null) {
            hasMore = homeListModel.pagination.has_more;
            nextPageUrl = homeListModel.pagination.next_page_url;
         }
      }
   }


   private void populateFirstPageOfAnswers(HomeListModel homeListModel, ResponseExploreV2 reccoChannels) {

      if(homeListModel != null) {

         if (homeListModel.getPagination() != null) {
            hasMore = homeListModel.pagination.has_more;
            nextPageUrl = homeListModel.pagination.next_page_url;
         }

         // The adapter is called even for an empty feed page when recco channels arrived. For
         // example, zero items with a non-null recco response still fills the adapter.
         if (homeListModel.items.size() > 0 || reccoChannels != null) {
            adapter.addFirstPageOfAnswers(homeListModel, reccoChannels);
         }
      }
   }


   private void populateNextPageOfAnswers(HomeListModel homeListModel) {

      if (homeListModel != null) {


         // Pagination is read before the items check, so an empty last page with has_more false
         // still stops further loading.
         if (homeListModel.getPagination() != null) {
            hasMore = homeListModel.pagination.has_more;
            nextPageUrl = homeListModel.pagination.next_page_url;
         }

         if (homeListModel.items.size() > 0) {

            adapter.addNextPageOfAnswers(homeListModel);

            // page_no advances only after a non-empty page is added. Starting from 1, the first
            // such next page reports 2 to both analytics services.
            page_no += 1;

            // Logging feed page view event to analytics and firebase analytics.
            AnalyticsV2Api.emitFeedViewedEvent("HomeFeedViewed", page_no);
            FireBaseAnalyticsV2Api.emitFeedViewedEvent("HomeFeedViewed", page_no);
         }
      }
   }


   private void setProgressIndicator(boolean visible) {
      if (visible) {
         // While the loader shows, the error text is hidden so the two never appear together.
         loader.setVisibility(View.VISIBLE);
         api_error_txt.setVisibility(View.GONE);
      } else {
         loader.setVisibility(View.GONE);
      }
   }

   private void setSwipeRefreshIndicator(boolean refreshing) {
      if(refreshing) {
         pullToRefresh.setRefreshing(true);
      }else{
         pullToRefresh.setRefreshing(false);
      }
   }


   private void showErrorMessage(String message) {
      DialogHelper.getErrorSnackbar(parent_container, message).show();
   }

   @OnClick(R.id.api_error_btn)
   public void retryApiCall(){
      // The error group is hidden before reloading; the same branch as onActivityCreated then
      // refetches the first page.
      api_error_group.setVisibility(View.GONE);

      if(allowUserToPostToAChannel()) {
         fetchJoinedChannelUserIsExpertInAndFeedData(false, currentUser.username);
      } else {
         fetchVideoAnswers(false);
      }
   }

   private void addRecyclerViewScrollListener() {
      // The anonymous listener reads the fragment's fields on each call, so it always sees the
      // current isLoading and hasMore.
      paginationScrollListener = new PaginationScrollListener(linearLayoutManager) {
         @Override
         protected void loadMoreItems() {
            // The flag is set before the request starts, so the listener sees a load in progress
            // for the whole request.
            HomeFeedFragment.this.isLoading = true;
            fetchNextPageOfVideoAnswers();
         }

         @Override
         public boolean isLoading() {
            return HomeFeedFragment.this.isLoading;
         }

         @Override
         public boolean hasMore() {
            return HomeFeedFragment.this.hasMore;
         }
      };
      recyclerView.addOnScrollListener(paginationScrollListener);
   }

   private void removeRecyclerViewScrollListener() {
      // Both nulls are checked because onPause may run before a listener was ever created or after
      // the view fields were cleared.
      if (recyclerView != null && paginationScrollListener != null) recyclerView.removeOnScrollListener(
          paginationScrollListener);
   }

   private void likeVideo(String videoAnswerKey, long videoAnswerId, boolean isVideoLiked) {
      compositeSubscription.add(homeViewModel.likeVideo(videoAnswerKey).subscribeOn(Schedulers.io()).observeOn(
          AndroidSchedulers.mainThread()).subscribe(response -> {
         handleLikeDislikeResponse(response, videoAnswerId, isVideoLiked);
      }, e -> {
         handleLikeDislikeError(e, videoAnswerId, isVideoLiked);
      }));
   }

   private void dislikeVideo(String videoAnswerKey, long videoAnswerId, boolean isVideoLiked) {
      compositeSubscription.add(homeViewModel.dislikeVideo(videoAnswerKey).subscribeOn(Schedulers.io()).observeOn(
          AndroidSchedulers.mainThread()).subscribe(response -> {
         handleLikeDislikeResponse(response, videoAnswerId, isVideoLiked);
      }, e -> {
         handleLikeDislikeError(e, videoAnswerId, isVideoLiked);
      }));
   }

   /**
    * The adapter's like state is assumed to already show the user's choice. On failure it is set
    * to the opposite, so a failed like (isVideoLiked true) calls updateLikeCounts(id, false). On
    * success the requested state picks the voted or vote-removed analytics event.
    */
   private void handleLikeDislikeResponse(RatingResponse response, long videoAnswerId, boolean isVideoLiked) {

      if (!response.success) {
         adapter.updateLikeCounts(videoAnswerId, !isVideoLiked);
         // A server message is shown when present, otherwise a fixed fallback text.
         if (response.message != null) showErrorSnackbarWithApiMessage(response.message);
         else showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");

      } else {

         if(isVideoLiked) {
            sendVotedEvent(response);
         } else {
            sendVoteRemovedEvent(response);
         }
      }
   }

   /**
    * A transport error gets the same rollback as a failed response, with the error's message shown
    * in the top snackbar.
    */
   private void handleLikeDislikeError(Throwable e, long videoAnswerId, boolean isVideoLiked) {
      Timber.d("error liking video : ");
      showErrorSnackbar(e);
      adapter.updateLikeCounts(videoAnswerId, !isVideoLiked);
   }

   private void saveVideo(String videoAnswerKey, long videoAnswerId) {
      compositeSubscription.add(homeViewModel.saveVideo(videoAnswerKey).subscribeOn(Schedulers.io()).observeOn(
          AndroidSchedulers.mainThread()).subscribe(response -> {
         handleSaveUnsaveResponse(response, videoAnswerId, true);
      }, e -> {
         handleSaveUnsaveError(e, videoAnswerId, true);
      }));
   }

   private void unsaveVideo(String videoAnswerKey, long videoAnswerId) {
      compositeSubscription.add(homeViewModel.unsaveVideo(videoAnswerKey).subscribeOn(Schedulers.io()).observeOn(
          AndroidSchedulers.mainThread()).subscribe(response -> {
         handleSaveUnsaveResponse(response, videoAnswerId, false);
      }, e -> {
         handleSaveUnsaveError(e, videoAnswerId, false);
      }));
   }

   /**
    * isSave follows the same rollback rule as likes: a failed save (true) calls
    * updateSaveState(id, false), and success sends the bookmark event with the requested state.
    */
   private void handleSaveUnsaveResponse(FeedRepository.Response response, long videoAnswerId, boolean isSave) {
      if (!response.success) {
         adapter.updateSaveState(videoAnswerId, !isSave);
         if (response.message != null) showErrorSnackbarWithApiMessage(response.message);
         else showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");

      } else sendBookmarkEvent(response, isSave);
   }

   private void handleSaveUnsaveError(Throwable e, long videoAnswerId, boolean isSave) {
      Timber.d("error saving/unsaving video : ");
      showErrorSnackbar(e);
      adapter.updateSaveState(videoAnswerId, !isSave);
   }


   /**
    * Errors from like and save actions appear in a top snackbar anchored on the RecyclerView,
    * while feed load errors use showErrorMessage on the parent container.
    */
   private void showErrorSnackbar(Throwable e) {
      TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(e));
   }

   private void showErrorSnackbarWithApiMessage(String message) {
      TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
   }

   /**
    * Handles clicks.
    */

   @Override public void onTopicClick(Item item) {
      // A topic without counts opens the quiz with 0 as the question count.
      if (item.counts != null) {

         startActivity(QuizActivity.getCallingIntent(item.title, item.counts.questions, item.id, getContext()));

      } else {

         startActivity(QuizActivity.getCallingIntent(item.title,0, item.id, getContext()));
      }
   }

   @Override public void onVideoLike(String videoAnswerKey, long videoAnswerId, boolean like) {
      // The analytics event is tracked before the request, so it is recorded even if the request
      // fails; a JSONException only skips tracking, and the request still runs.
      if (like) {
         try {
            FireBaseAnalyticsApi.trackScreen("like video", new JSONObject().put("item_id", videoAnswerId)
                                                                           .put("item_key", videoAnswerKey));
         } catch (JSONException exp) {
            exp.printStackTrace();
         }
         likeVideo(videoAnswerKey, videoAnswerId, like);
      } else {
         try {
            FireBaseAnalyticsApi.trackScreen("dis like video", new JSONObject().put("item_id", videoAnswerId)
                                                                               .put("item_key", videoAnswerKey));
         } catch (JSONException exp) {
            exp.printStackTrace();
         }
         // The like flag is passed on as false, so a failure restores the liked state in the
         // adapter.
         dislikeVideo(videoAnswerKey, videoAnswerId, like);
      }
   }

   @Override public void onVideoShare(String shareUrl, String authorName) {
      try {
         FireBaseAnalyticsApi.trackScreen("share video", new JSONObject().put("url", shareUrl));
      } catch (JSONException exp) {
         exp.printStackTrace();
      }
      ShareUtil.shareItem(getActivity(), shareUrl, authorName);
   }

   @Override public void onVideoSave(String videoAnswerKey, long videoAnswerId, boolean save) {
      // Here the request is sent before tracking; as with likes, a JSON failure does not stop the
      // request.
      if (save) {
         saveVideo(videoAnswerKey, videoAnswerId);
         try {
            FireBaseAnalyticsApi.trackScreen("save video", new JSONObject().put("item_key", videoAnswerKey));
         } catch (JSONException exp) {
            exp.printStackTrace();
         }
      } else {
         unsaveVideo(videoAnswerKey, videoAnswerId);
         try {
            FireBaseAnalyticsApi.trackScreen("unsave video", new JSONObject().put("item_key", videoAnswerKey));
         } catch (JSONException exp) {
            exp.printStackTrace();
         }
      }
   }

   @Override public void onVideoComment(String videoAnswerKey, boolean showKeyboard) {
      startActivity(ItemCommentActivity.openCommentScreen(getActivity(), videoAnswerKey, showKeyboard));
   }

   @Override public void onVideoClick(VideoAnswer video_answer, int pos) {
      // A null video is ignored; no other handling follows.
      if (video_answer == null) return;

   }

   @Override
   public void retryPaginationCall() {
      // Sets the loading flag the same way loadMoreItems does, then repeats the request with the
      // unchanged nextPageUrl.
      isLoading = true;
      fetchNextPageOfVideoAnswers();
   }

   @OnClick(R.id.search_icon)  public void openSearch() {
      startActivity(SearchActivity.Companion.getCallingIntent(getContext()));
   }

   @OnClick(R.id.notifications_icon)  public void openNotifications(){
      startActivity(new Intent(getActivity(), NotificationsActivity.class));
   }

   @Override
   public void onRefresh() {
      // Resetting page_no restarts the page numbering. The spinner is then stopped by the view
      // model's swipe refresh stream, not by this method.
      page_no  = 1;
      if(allowUserToPostToAChannel()){
         fetchJoinedChannelUserIsExpertInAndFeedData(true, currentUser.username);
      }else{
         fetchVideoAnswers(true);
      }
   }

   private void sendVotedEvent(RatingResponse response) {
      AnalyticsV2Api.emitLikedEvent(response);
      FireBaseAnalyticsV2Api.emitLikedEvent(response);
   }

   private void sendVoteRemovedEvent(RatingResponse response) {
      AnalyticsV2Api.emitDislikedEvent(response);
      FireBaseAnalyticsV2Api.emitDislikedEvent(response);
   }

   private void sendBookmarkEvent(FeedRepository.Response response, boolean bookmarked) {
      AnalyticsV2Api.emitBookmarkEvents(response, bookmarked);
      FireBaseAnalyticsV2Api.emitBookmarkEvents(response, bookmarked);
   }

   private boolean allowUserToPostToAChannel() {
      // All four conditions must hold. For example, an expert on a device below Lollipop gets the
      // plain feed, which matches the Lollipop check before Camera2Activity is opened.
      return (SharedPreferenceHelper.isUserAnExpert(getContext()) && currentUser != null && currentUser.username != null
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
   }

   @Override
   public void requestPermissions(String parent_channel_key, String channel_visibility) {

      // Read by startVideoCaptureActivity: at once when every permission is granted, else when a
      // StartCaptureEvent arrives on the bus.
      this.parent_channel_key = parent_channel_key;
      this.channel_visibility = channel_visibility;

      // With every permission already granted, capture starts at once with a null event; otherwise
      // the capture waits for a StartCaptureEvent on the bus.
      if (PermissionHelper.checkIfAllPermissionsAreGranted(getContext())) startVideoCaptureActivity(null);
      else PermissionHelper.requestAllPermissions(getActivity());
   }

   @Subscribe
   public void startVideoCaptureActivity(StartCaptureEvent startCaptureEvent) {
      // Without a stored channel key, a permission grant only shows a toast. With a key on a
      // device below Lollipop, nothing happens.
      if(parent_channel_key != null){
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(Camera2Activity.open(getContext(),parent_channel_key, channel_visibility));
         }
      } else {
         Toast.makeText(getContext(), "You can now create post", Toast.LENGTH_SHORT).show();
      }
   }

   @Subscribe
   public void showPermissionExplanation(ShowPermissionExplEvent showPermissionExplEvent){
      // Runs when the bus posts ShowPermissionExplEvent, which only reaches this fragment while it
      // is resumed and registered.
      ExpertsDialogHelper.explainPermissionDialog(getContext(), getString(R.string.permission_expl_title), getString(R.string.permission_expl_content));
   }
}
