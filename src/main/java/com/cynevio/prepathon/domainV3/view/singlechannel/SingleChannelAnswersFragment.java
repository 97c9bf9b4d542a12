/*
 * Shows one channel's answers as a paged list, chosen by the channel key and the paid, purchased
 * and joined flags passed through newInstance. Paid buyers and free channels get the answers or a
 * "no answers" text. Unpaid users of a paid channel get the answers followed by a locked item, or
 * a locked item alone. Every request goes through SingleChannelFeedViewModel on the io scheduler,
 * is observed on the main thread and is added to one CompositeSubscription that onDestroy clears.
 * Paging state (hasMore, isLoading, nextPageUrl) is shared between the populate methods and the
 * scroll listener. Like and save results revert the adapter on failure and can post an implicit
 * channel join on the app bus.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.epoxy.adapter.SingleChannelFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.SingleChannelFeedListModel;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ChannelLeftEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ExplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ImplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.viewmodel.SingleChannelFeedViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the adapter's click manager and as the pull-to-refresh listener, so both kinds of user
 * action land in this class.
 */
public class SingleChannelAnswersFragment extends Fragment implements
    HomeFeedAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener{

  /**
   * These view fields are null until ButterKnife.bind runs in onCreateView, and null again after
   * unbind.
   */
  @Bind(R.id.answers_rv) RecyclerView recyclerView;
  @Bind(R.id.api_error_txt) TextView api_error_txt;
  @Bind(R.id.swipe_to_refresh) SwipeRefreshLayout pullToRefresh;
  @Bind(R.id.retry_api_call) TextView retry_api_call;
  @Bind(R.id.pb_loader) ProgressBar loader;
  @Bind(R.id.no_answers_txt) TextView no_answers_txt;
  /**
   * Read once from the arguments in onCreate. isPaidChannel and hasUserPurchased pick the fetch
   * path, while hasJoinedChannel also changes later through likes, saves and bus events.
   */
  private boolean isPaidChannel;
  private boolean hasUserPurchased;
  private boolean hasJoinedChannel;

  private String channel_key;
  /**
   * hasMore comes from the last page's pagination and starts false. isLoading is true from the
   * start of a next-page request until it succeeds or fails.
   */
  private boolean hasMore;
  private boolean isLoading;
  /**
   * Guards bindViewModel so the fragment registers on the bus only once.
   */
  private boolean isBusRegistered;
  /**
   * Null until a first page with pagination arrives. Each later page replaces it with that page's
   * next_page_url.
   */
  private String nextPageUrl;

  LinearLayoutManager linearlayoutManager;
  PaginationScrollListener paginationScrollListener;

  SingleChannelFeedViewModel singleChannelFeedViewModel;
  CompositeSubscription compositeSubscription;

  Bus bus;

  public SingleChannelAnswersFragment() {

  }

  /**
   * The bundle keys here must match the ones read in onCreate. Passing values as arguments keeps
   * them when the system recreates the fragment.
   */
  public static SingleChannelAnswersFragment newInstance(String channelKey, boolean isPaid_channel, boolean hasUserPurchased, boolean hasJoinedChannel) {

    Bundle bundle = new Bundle();
    bundle.putString("channel_key", channelKey);
    bundle.putBoolean("is_paid_channel", isPaid_channel);
    bundle.putBoolean("has_user_paid", hasUserPurchased);
    bundle.putBoolean("has_joined_channel", hasJoinedChannel);

    SingleChannelAnswersFragment fragment = new SingleChannelAnswersFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * Created in setUpRecyclerView during onActivityCreated. The populate methods and the like and
   * save handlers call it, so it must exist before any response arrives.
   */
  SingleChannelFeedAdapter adapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // With no arguments, channel_key stays null and every flag stays false, which sends the first
    // load down the free-channel path.
    if (getArguments() != null){
      channel_key = getArguments().getString("channel_key");
      isPaidChannel = getArguments().getBoolean("is_paid_channel");
      hasUserPurchased = getArguments().getBoolean("has_user_paid");
      hasJoinedChannel = getArguments().getBoolean("has_joined_channel");
    }

    // Created once per fragment instance, so every subscription added by later callbacks is
    // cleared together in onDestroy.
    compositeSubscription = new CompositeSubscription();
    singleChannelFeedViewModel = new SingleChannelFeedViewModel();
    // The same bus object is used to post implicit joins and to receive join and leave events.
    bus = BaseApplication.bus;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_single_channel_answers, container, false);
    // From here on the @Bind fields point at views in this layout.
    ButterKnife.bind(this, view);
    return  view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // This must run before any fetch, because the populate callbacks call methods on the adapter
    // it creates.
    setUpRecyclerView();

    pullToRefresh.setOnRefreshListener(this);
    pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

    // Paid and purchased uses the paid path, paid and not purchased uses the unpaid path, and a
    // free channel always uses the free path. For example, isPaidChannel false with
    // hasUserPurchased true still fetches as a free channel.
    if (isPaidChannel){
      if (hasUserPurchased){
        //PAID CHANNEL PAID USER
        fetchFirstPageOfAnswersForPaidUser(false);
      }else{
        //PAID CHANNEL UNPAID USER
        fetchFirstPageOfAnswersForUnPaidUser(false);
      }
    }else {
      //FREE CHANNEL ALL USERS
      fetchFirstPageOfAnswersForFreeChannel(false);
    }

    // Subscribes to the view model's progress, error and refresh streams and registers on the bus.
    bindViewModel();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clears every subscription, detaches the scroll listener and unregisters from the bus.
    unbindViewModel();
  }

  /**
   * isSwipeRefresh is false on the first load and on retry, and true only from onRefresh. The
   * error handler here only logs and leaves the list unchanged.
   */
  private void fetchFirstPageOfAnswersForPaidUser(boolean isSwipeRefresh){
    compositeSubscription.add( singleChannelFeedViewModel.getChannelAnswers(channel_key, isSwipeRefresh)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(model -> populateFirstPageOfAnswersForPaidUser(model),
        e -> Timber.d("error fetching first page of answers for unpaid user : "+e.getLocalizedMessage()))
    );
  }

  private void fetchFirstPageOfAnswersForUnPaidUser(boolean isSwipeRefresh){
    compositeSubscription.add( singleChannelFeedViewModel.getChannelAnswers(channel_key, isSwipeRefresh)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(model -> populateFirstPageOfAnswersForUnPaidUser(model),
        e -> Timber.d("error fetching first page of answers for unpaid user : "+e.getLocalizedMessage()))
    );
  }

  private void fetchFirstPageOfAnswersForFreeChannel(boolean isSwipeRefresh){
    compositeSubscription.add( singleChannelFeedViewModel.getChannelAnswers(channel_key, isSwipeRefresh)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(model -> populateFirstPageOfAnswersForFreeChannel(model),
        e -> Timber.d("error fetching first page of answers for unpaid user : "+e.getLocalizedMessage()))
    );
  }

  /**
   * Requests the page at the stored nextPageUrl. On failure isLoading is reset so scrolling or
   * retryPaginationCall can try again, and the adapter shows its pagination error row.
   */
  private void fetchNextPageOfAnswerItems(){
    compositeSubscription.add ( singleChannelFeedViewModel.getMoreChannelItems(nextPageUrl)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe( model -> populateNextPageOfAnswers(model),
             e -> {
               isLoading = false;
               adapter.showPaginationError();
               Timber.d("error fetching next page of answers "+e.getLocalizedMessage());
              })
    );
  }

  private void populateFirstPageOfAnswersForUnPaidUser(SingleChannelFeedListModel model){
    // A null model and an empty items list are both treated as no answers.
    if (model != null && model.items.size() > 0){
      adapter.addFirstPageOfAnswers(model);
      // Without pagination, hasMore keeps its earlier value (false at first), so scrolling never
      // asks for a next page.
      if (model.pagination != null){
        hasMore = model.pagination.has_more;
        nextPageUrl = model.pagination.next_page_url;
      }
      // The locked item is appended after the free answers so it sits at the end of the list.
      adapter.addSingleLockedItemBelowFreeAnswers();
    }else{
      /*UNPAID USER - NO ANSWERS: show a single locked item*/
      adapter.showSingleLockedItem();
    }
  }

  private void populateFirstPageOfAnswersForFreeChannel(SingleChannelFeedListModel model){
    if (model != null && model.items.size() > 0){
      // Hides the text in case an earlier empty load showed it, for example a refresh that now
      // returns answers.
      no_answers_txt.setVisibility(View.GONE);
      adapter.addFirstPageOfAnswers(model);
      if (model.pagination != null){
        hasMore = model.pagination.has_more;
        nextPageUrl = model.pagination.next_page_url;
      }
    }else {
      /*ALL USERS - NO ANSWERS*/
      showNoAnswersText();
    }
  }

  /**
   * Works the same way as the free-channel handler: answers hide the empty text, and no answers
   * show it.
   */
  private void populateFirstPageOfAnswersForPaidUser(SingleChannelFeedListModel model){
    if (model != null && model.items.size() > 0){
      no_answers_txt.setVisibility(View.GONE);
      adapter.addFirstPageOfAnswers(model);
      if (model.pagination != null){
        hasMore = model.pagination.has_more;
        nextPageUrl = model.pagination.next_page_url;
      }
    }else{
      /*PAID USER - NO ANSWERS*/
      showNoAnswersText();
    }
  }

  /**
   * isLoading is cleared before the check, so an empty page still ends the loading state. Its
   * pagination still sets hasMore and nextPageUrl.
   */
  private void populateNextPageOfAnswers(SingleChannelFeedListModel model){
    isLoading = false;
    if (model != null && model.items.size() > 0){
      adapter.addNextPageOfAnswers(model);
    }
    if (model != null && model.pagination != null){
      hasMore = model.pagination.has_more;
      nextPageUrl = model.pagination.next_page_url;
    }
  }

  private void bindViewModel(){

    // Without this guard, a second call would register the same object on the bus again.
    if (!isBusRegistered) {
      bus.register(this);
      isBusRegistered = true;
    }

    // Each stream is observed on the main thread because its handler changes view visibility or
    // text.
    compositeSubscription.add( singleChannelFeedViewModel.getProgressIndicator()
    .subscribeOn(Schedulers.computation())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe( show -> setProgressIndicator(show) ));

    compositeSubscription.add( singleChannelFeedViewModel.getErrorMessage()
    .subscribeOn(Schedulers.computation())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe( message -> showErrorMessage(message) ));

    // This is the only stream in this method with an error handler. The other two have none.
    compositeSubscription.add( singleChannelFeedViewModel.getSwipeRefreshIndicator()
    .subscribeOn(Schedulers.computation())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe( refresh -> setSwipeRefreshIndicator(refresh),
          e -> Timber.d("swipe refresh issue : "+e.getLocalizedMessage()))
    );
  }

  private void unbindViewModel(){

    // clear unsubscribes everything but leaves the CompositeSubscription usable for later
    // additions.
    if (compositeSubscription != null){
      compositeSubscription.clear();
    }
    // The view or listener may never have been created, for example if the fragment is destroyed
    // before onActivityCreated.
    if (recyclerView != null && paginationScrollListener != null){
      recyclerView.removeOnScrollListener(paginationScrollListener);
    }
    if (bus != null){
      bus.unregister(this);
    }
  }

  private void setProgressIndicator(boolean show){
    Timber.d("setProgressIndicator : called "+show);
    // Showing the loader also hides any earlier error text. The retry control's visibility is left
    // as it is.
    if (show){
      loader.setVisibility(View.VISIBLE);
      api_error_txt.setVisibility(View.GONE);
    }else{
      loader.setVisibility(View.GONE);
    }
  }

  private void setSwipeRefreshIndicator(boolean refreshing) {
    if (refreshing){
      pullToRefresh.setRefreshing(true);
    }else {
      pullToRefresh.setRefreshing(false);
    }
  }

  /**
   * The error text and the retry control appear together. retryApiCall hides them both.
   */
  private void showErrorMessage(String message){
    api_error_txt.setVisibility(View.VISIBLE);
    api_error_txt.setText(message);
    retry_api_call.setVisibility(View.VISIBLE);
  }

  private void showNoAnswersText(){
    no_answers_txt.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTopicClick(Item item) {
    //NOT REQUIRED HERE
  }

  @Override
  public void onVideoClick(VideoAnswer answer, int position) {
    //NOT REQUIRED HERE
  }

  @Override
  public void onVideoLike(String answer_key, long itemId, boolean isLiked) {

    // isLiked is the requested new state: true sends a like and false sends a dislike. It is
    // passed on so a failure can restore !isLiked.
    if (isLiked){
      likeVideo(answer_key, itemId, isLiked);
    }else
      dislikeVideo(answer_key, itemId, isLiked);
  }

  @Override
  public void onVideoSave(String answer_key, long itemId, boolean isSaved) {

    // isSaved is the requested new state. It decides between save and unsave and is what a failure
    // reverts.
    if (isSaved){
      saveVideo(answer_key, itemId);
    }else{
      unsaveVideo(answer_key, itemId);
    }
  }

  @Override public void onVideoShare(String shareUrl, String authorName) {
    ShareUtil.shareItem(getContext(), shareUrl, authorName);
  }

  @Override public void onVideoComment(String answer_key, boolean showKeyboard) {
    // The answer key and keyboard choice are forwarded to the comment screen.
    startActivity(ItemCommentActivity.openCommentScreen(getContext(), answer_key, showKeyboard));
  }

  @Override
  public void retryPaginationCall() {
    // Marks loading before the request, as loadMoreItems does, so isLoading() reports true while
    // the retried request runs.
    isLoading = true;
    fetchNextPageOfAnswerItems();
  }

  private void setUpRecyclerView() {
    linearlayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(linearlayoutManager);
    // The fragment is passed as click manager, so the adapter's like, save, share, comment and
    // retry callbacks come back here.
    adapter = new SingleChannelFeedAdapter(getContext(), this);
    recyclerView.setAdapter(adapter);

    addScrollListener();
    // Extra bottom padding is added only for an unpaid user on a paid channel. setPadding takes
    // pixels, so 8 and 100 are not scaled by screen density.
    if (isPaidChannel && !hasUserPurchased){
      //PAID CHANNEL - UNPAID USER
      recyclerView.setPadding(0, 8, 0, 100);
    }
  }

  private void addScrollListener(){
    // The listener reads the fragment's own fields through the outer-instance reference.
    // loadMoreItems sets isLoading before fetching, so isLoading() reports true while that request
    // runs.
    paginationScrollListener = new PaginationScrollListener(linearlayoutManager) {
      @Override
      protected void loadMoreItems() {
        SingleChannelAnswersFragment.this.isLoading = true;
        fetchNextPageOfAnswerItems();
      }

      @Override
      public boolean isLoading() {
        return SingleChannelAnswersFragment.this.isLoading;
      }

      @Override
      public boolean hasMore() {
        return SingleChannelAnswersFragment.this.hasMore;
      }
    };
    recyclerView.addOnScrollListener(paginationScrollListener);
  }

  @OnClick(R.id.retry_api_call)
  public void retryApiCall(){

    // Hides the error views before repeating the first-page fetch that the flags chose in
    // onActivityCreated, this time with isSwipeRefresh false.
    retry_api_call.setVisibility(View.GONE);
    api_error_txt.setVisibility(View.GONE);

    if (isPaidChannel){
      if (hasUserPurchased){
        fetchFirstPageOfAnswersForPaidUser(false);
      }else{
        fetchFirstPageOfAnswersForUnPaidUser(false);
      }
    }else{
      fetchFirstPageOfAnswersForFreeChannel(false);
    }
  }

  private void likeVideo(String answer_key, long itemId, boolean isLiked) {
    compositeSubscription.add(
            singleChannelFeedViewModel.likeVideo(answer_key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleLikeDislikeResponse(response, itemId, isLiked),
                            e -> handleLikeDislikeError(e, itemId, isLiked))
    );
  }

  private void dislikeVideo(String answer_key, long itemId, boolean isLiked) {
    compositeSubscription.add(
            singleChannelFeedViewModel.dislikeVideo(answer_key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleLikeDislikeResponse(response, itemId, isLiked),
                            e -> handleLikeDislikeError(e, itemId, isLiked))
    );
  }

  private void handleLikeDislikeResponse(RatingResponse response, long itemId, boolean isLiked) {
    // When the response reports failure, the adapter item goes back to the state before the tap.
    // The API message is shown if present, otherwise a fixed fallback text.
    if (!response.success) {
      adapter.updateLikeCounts(itemId, !isLiked);
      if(response.message != null){
        showErrorSnackbarWithApiMessage(response.message);
      }else{
        showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
      }
    }else{
      /*--Send Implicit join channel-- */
      // a like on a free channel the user has not joined yet counts as an implicit join
      if (!isPaidChannel && !hasJoinedChannel && isLiked) {
        // The flag is set before posting, so only the first successful like on an unjoined free
        // channel posts the event. For example, liking twice posts one ImplicitChannelJoinedEvent.
        hasJoinedChannel = true;
        bus.post(new ImplicitChannelJoinedEvent(channel_key));
      }

      // Sends a separate analytics call for each direction: liked for a like, disliked for a
      // removal.
      if (isLiked){
        sendVotedEvent(response);
      }else {
        sendVoteRemovedEvent(response);
      }
    }
  }

  /**
   * A thrown error is handled like a failed response: the item is reverted, but the message comes
   * from the throwable through DialogHelper.
   */
  private void handleLikeDislikeError(Throwable e, long itemId, boolean isLiked) {
    Timber.d("error liking video : ");
    showErrorSnackbar(e);
    adapter.updateLikeCounts(itemId, !isLiked);
  }

  private void saveVideo(String answer_key, long itemId) {
    compositeSubscription.add(
            singleChannelFeedViewModel.saveVideo(answer_key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleSaveUnsaveResponse(response, itemId, true),
                            e -> handleSaveUnsaveError(e, itemId, true))
    );
  }

  private void unsaveVideo(String answer_key, long itemId) {
    compositeSubscription.add(
            singleChannelFeedViewModel.unsaveVideo(answer_key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleSaveUnsaveResponse(response, itemId, false),
                            e -> handleSaveUnsaveError(e, itemId, false))
    );
  }

  private void handleSaveUnsaveResponse(FeedRepository.Response response, long itemId, boolean isSaved) {
    // Same pattern as likes. A failure restores !isSaved in the adapter and shows the API or
    // fallback message.
    if (!response.success) {
      adapter.updateSaveState(itemId, !isSaved);
      if(response.message != null){
        showErrorSnackbarWithApiMessage(response.message);
      }else{
        showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
      }
    }else {
      /*--Send Implicit join channel-- */
      // a save on a free channel the user has not joined yet counts as an implicit join
      if (!isPaidChannel && !hasJoinedChannel && isSaved){
        // Only a save, never an unsave, counts as an implicit join, and only once while
        // hasJoinedChannel stays true.
        hasJoinedChannel = true;
        bus.post(new ImplicitChannelJoinedEvent(channel_key));
      }

      // The bookmark analytics call gets the direction, so saves and unsaves are both reported.
      sendBookmarkEvent(response, isSaved);
    }
  }

  private void handleSaveUnsaveError(Throwable e, long itemId, boolean isSaved) {
    Timber.d("error saving/unsaving video : ");
    showErrorSnackbar(e);
    adapter.updateSaveState(itemId, !isSaved);
  }

  private void showErrorSnackbar(Throwable e){
    // The snackbar is attached to the list view, so it can only be shown while the view is bound.
    TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(e));
  }

  private void showErrorSnackbarWithApiMessage(String message){
    TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
  }

  /**
   * Events for other channels are ignored. The fragment has no handler for the
   * ImplicitChannelJoinedEvent it posts itself, so its own posts do not reach it here.
   */
  @Subscribe public void onExplicitChannelJoinedEvent(ExplicitChannelJoinedEvent event) {
    if (event != null){
      if (event.getChannel_key().equals(channel_key)){
        hasJoinedChannel = true;
      }
    }
  }

  @Subscribe public void onChannelLeftEvent(ChannelLeftEvent event) {
    if (event != null){
      if (event.getChannel_key().equals(channel_key)){
        // Leaving clears the flag, so the next like or save on a free channel posts an implicit
        // join again.
        hasJoinedChannel = false;
      }
    }
  }

  /**
   * Uses the same paid, purchased and free choice as the first load, but passes isSwipeRefresh
   * true. hasMore and nextPageUrl change only if the new first page carries pagination.
   */
  @Override public void onRefresh() {
    if (isPaidChannel){
      if (hasUserPurchased){
        //PAID CHANNEL PAID USER
        fetchFirstPageOfAnswersForPaidUser(true);
      }else{
        //PAID CHANNEL UNPAID USER
        fetchFirstPageOfAnswersForUnPaidUser(true);
      }
    }else {
      //FREE CHANNEL ALL USERS
      fetchFirstPageOfAnswersForFreeChannel(true);
    }
  }

  /*---EVENTS---*/

  private void sendVotedEvent(RatingResponse response) {
    AnalyticsV2Api.emitLikedEvent(response);
  }

  private void sendVoteRemovedEvent(RatingResponse response) {
    AnalyticsV2Api.emitDislikedEvent(response);
  }

  private void sendBookmarkEvent(FeedRepository.Response response, boolean is_bookmarked) {
    AnalyticsV2Api.emitBookmarkEvents(response, is_bookmarked);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Timber.d("isVisibleToUser "+String.valueOf(isVisibleToUser));
    // This can be called before the view exists, hence the null checks. Detaching the adapter
    // while hidden and attaching it again when visible shows the same adapter and its items.
    if (!isVisibleToUser) {
      if (recyclerView != null && adapter != null){
        recyclerView.setAdapter(null);
      }
    }else{
      if (recyclerView != null && adapter != null){
        recyclerView.setAdapter(adapter);
      }
    }
  }
}
