/*
 * Shows the stored user's saved video answers in a paged, pull-to-refresh list and handles like,
 * unlike, unsave, comment, share and topic taps on its rows. Each page request concatenates two
 * view model calls, flagged true then false, and passes every emitted list to the adapter. State
 * streams from SavedAnswersViewModel are subscribed in onResume and cleared in onPause. They set
 * hasMore and nextPageUrl, which the scroll listener reads to decide when to load the next page.
 * Clearing in onPause also cancels running requests, so a first-page load cut off by a pause is
 * restarted on the next resume.
 */
package com.cynevio.prepathon.domainV3.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.SavedAnswersAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.domainV3.viewmodel.SavedAnswersViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Serves as the click manager for both adapter interfaces and as the refresh listener, so
 * SavedAnswersAdapter receives this fragment twice in its constructor.
 */
public class SavedFragment extends Fragment  implements HomeFeedAdapter.ClickManager,SavedAnswersAdapter.ClickManager,SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.swipe_to_refresh)
    SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.page_title)
    TextView page_title;

    @Bind(R.id.page_loader_app)
    ProgressBar loader;

    @Bind(R.id.retry_api_call)
    TextView retry_api_call;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_txt;


    @Bind(R.id.no_saved_answer_lyt)
    LinearLayout no_saved_answer_lyt;

    @Bind(R.id.saved_answers_rv)
    RecyclerView recyclerView;


    /**
     * Holds the view model state subscriptions and every request subscription together, so the
     * single clear() in onPause ends all of them.
     */
    CompositeSubscription compositeSubscription;

    LinearLayoutManager linearLayoutManager;
    SavedAnswersViewModel savedAnswersViewModel;

    SavedAnswersAdapter adapter;


    public static SavedFragment newInstance() {
        return new SavedFragment();
    }

    /**
     * Count of pages shown, starting at 1. It is reported with each SavedFeedViewed event and
     * reset to 1 on pull-to-refresh.
     */
    private int page_no = 1;
    PaginationScrollListener paginationScrollListener;
    /**
     * hasMore and nextPageUrl hold the last values pushed by the view model; the scroll listener
     * reads hasMore and isLoading.
     */
    private boolean hasMore;
    private boolean isLoading;
    private String nextPageUrl;
    /**
     * True from the start of a first-page request until it errors or completes. onPause copies it
     * into resumeFirstPage so that onResume reloads a cancelled first page.
     */
    private boolean firstPagePending;
    private boolean resumeFirstPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance. clear() later empties it but leaves it able to take
        // new subscriptions.
        compositeSubscription = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_saved_answers, container, false);
        // Fills the @Bind fields through the generated binder. Every bound id must exist in
        // fragment_saved_answers, or binding throws.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page_title.setText(getString(R.string.saved_tab_page_title));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The stored profile JSON is parsed into a User with Gson, and the view model is built
        // from that user.
        User user = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(),new TypeToken<User>() {
        }.getType());

        savedAnswersViewModel = new SavedAnswersViewModel(user);


        // The adapter must exist before the first fetch below, because results go straight to it.
        setUpRecyclerView();

        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        fetchFirstPageOfSavedAnswers(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        bindViewModel();
        // Restarts a first-page load that onPause cancelled. The flag is cleared first, so each
        // pause leads to at most one reload.
        if (resumeFirstPage) {
            resumeFirstPage = false;
            fetchFirstPageOfSavedAnswers(false);
        }
        // Sent on every resume with the current page count; for example, it is 3 after two extra
        // pages have loaded.
        AnalyticsV2Api.emitFeedViewedEvent("SavedFeedViewed",page_no);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured before unbinding because clear() cancels the first-page request, whose
        // completion would otherwise have reset firstPagePending.
        resumeFirstPage = firstPagePending;
        unbindViewModel();
        // A next-page request cancelled by clear() never completes, so isLoading is reset here or
        // the scroll listener would stay blocked.
        isLoading = false;
    }

    private void setUpRecyclerView() {

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SavedAnswersAdapter(getContext(),this,this);
        recyclerView.setAdapter(adapter);
        addRecyclerViewScrollListener();

    }

    /**
     * Every stream is observed on the main thread because each handler touches views or the
     * adapter.
     */
    private void bindViewModel() {

        compositeSubscription.add(savedAnswersViewModel.getProgressIndicator()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> setProgressIndicator(loading),
                        e->Timber.d("progress bar listener error : "+e.getLocalizedMessage())));

        compositeSubscription.add(savedAnswersViewModel.getErrorMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> showErrorMessage(message),
                        e -> Timber.d("error message listener error  : "+e.getLocalizedMessage())));

        compositeSubscription.add(savedAnswersViewModel.getHasMore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(more -> updateHasMoreState(more),
                        e -> Timber.d("has more listener error  : "+e.getLocalizedMessage())));

        compositeSubscription.add(savedAnswersViewModel.getNextPageUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> updateNextPageUrl(url),
                        e -> Timber.d("next page url listener error  : "+e.getLocalizedMessage())));

        compositeSubscription.add(savedAnswersViewModel.getPaginationErrorIndicator()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show ->  showPaginationErrorState(show),
                        e -> Timber.d("pagination error listener : "+e.getLocalizedMessage())));

        // Only this stream also sets subscribeOn, which moves its subscription work to the
        // computation scheduler.
        compositeSubscription.add(savedAnswersViewModel.getSwipeRefreshIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshing -> setSwipeRefreshIndicator(refreshing),
                        e -> Timber.d("swipe refresh issue : "+e.getLocalizedMessage()))
        );


    }

    /**
     * clear() rather than unsubscribe() keeps the composite usable, so onResume can bind again and
     * later requests can still be added.
     */
    private void unbindViewModel() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    /**
     * concatEager subscribes to both calls at once but emits all of the true call's lists before
     * the false call's. populateFirstPageOfSavedAnswers can therefore run once for each call, in
     * that order.
     */
    private void fetchFirstPageOfSavedAnswers(boolean refresh) {

        firstPagePending = true;
        compositeSubscription.add(Observable.concatEager(savedAnswersViewModel.getFirstPageOfSavedAnswers(true),
                savedAnswersViewModel.getFirstPageOfSavedAnswers(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> populateFirstPageOfSavedAnswers(list),
                        e -> {
                            // Both error and completion clear the pending flag, so a finished or
                            // failed load is not restarted on resume.
                            firstPagePending = false;
                            Timber.d("error fetching first page of saved answers  : "+e.getLocalizedMessage());
                        },
                        () -> firstPagePending = false));

    }


    /**
     * Both calls use nextPageUrl as it stands when this runs. Clearing isLoading on error or
     * completion lets the scroll listener trigger again.
     */
    private void fetchNextPageOfSavedAnswers() {

        compositeSubscription.add(Observable.concatEager(savedAnswersViewModel.getNextPageOfVideoAnswers(nextPageUrl,true),
                savedAnswersViewModel.getNextPageOfVideoAnswers(nextPageUrl,false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> populateNextPageOfSavedAnswers(list),
                        e -> {
                            isLoading = false;
                            Timber.d("error fetching next page of saved answers  : "+e.getLocalizedMessage());
                        },
                        () -> isLoading = false));

    }

    private void populateFirstPageOfSavedAnswers(List<VideoAnswer> list) {

        // Uses hasMore as last received from the view model at the moment this list arrives.
        if(list!=null && list.size()>0){
            hideNoSavedMessageText();
           adapter.addFirstPageOfAnswers(list,hasMore);

        }
        else{

            // A null or empty list shows the empty-saved layout and clears any earlier rows.
            adapter.clear();
            showNoSavedMessageText();
        }
    }

    private void populateNextPageOfSavedAnswers(List<VideoAnswer>list){

        // A null or empty page changes nothing. page_no advances only on a non-empty page (for
        // example from 1 to 2 on the first extra page), and the analytics event follows.
        if(list!=null && list.size()>0){
            adapter.addNextPageOfAnswers(list,hasMore);
            page_no=page_no+1;
            AnalyticsV2Api.emitFeedViewedEvent("SavedFeedViewed",page_no);

        }
    }

    /**
     * Showing the loader also hides the error text; hiding the loader leaves the error text as it
     * is.
     */
    private void setProgressIndicator(boolean loading) {
        if(loading){
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        }
        else{
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean refreshing) {
        if(refreshing){
            pullToRefresh.setRefreshing(true);
        }
        else{
            pullToRefresh.setRefreshing(false);
        }
    }

    /**
     * Messages from the view model's error stream go through DialogHelper's snackbar anchored on
     * the list, while request failures use TopSnackbarHelper.
     */
    private void showErrorMessage(String message) {

        DialogHelper.getErrorSnackbar(recyclerView,message).show();
    }

    private void hideErrorMessage(){
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
    }

    private void updateHasMoreState(boolean has_more) {
        hasMore = has_more;

    }

    private void updateNextPageUrl(String next_page_url) {
        nextPageUrl = next_page_url;
    }

    /**
     * Only true has an effect; false leaves an already shown pagination error in place.
     */
    private void showPaginationErrorState(boolean show) {

        if(show)
        adapter.showPaginationError();
    }

    /**
     * The empty layout also hides the retry and error views so they are not shown together.
     */
    private void showNoSavedMessageText() {

        no_saved_answer_lyt.setVisibility(View.VISIBLE);
        hideErrorMessage();
    }

    private void hideNoSavedMessageText(){

        no_saved_answer_lyt.setVisibility(View.GONE);

    }

    private void addRecyclerViewScrollListener() {
        // isLoading is set before fetching so that the listener's isLoading() blocks further
        // triggers while the page request runs.
        paginationScrollListener = new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading=true;
                fetchNextPageOfSavedAnswers();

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

    @OnClick({R.id.retry_api_call})
    public void retryApiCall(){
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        fetchFirstPageOfSavedAnswers(false);

    }

    @Override
    public void onVideoClick(VideoAnswer answer, int position) {

    }

    @Override
    public void onVideoLike(String itemKey,long itemId,boolean like) {

        // The flag picks the request: true calls likeVideo and false calls dislikeVideo. The same
        // flag is passed on for reverting the row and for analytics.
        if (like){
            likeVideo(itemKey,itemId,like);
        }
        else{
            dislikeVideo(itemKey,itemId,like);
        }
    }

    @Override
    public void onVideoSave(String itemKey,long itemId,boolean save) {

        unSaveVideo(itemKey,itemId);
    }

    @Override
    public void onVideoComment(String itemKey,boolean openKeyboard) {
        startActivity(ItemCommentActivity.openCommentScreen(getActivity(), itemKey, openKeyboard));

    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {

        ShareUtil.shareItem(getContext(),shareUrl, authorName);

    }

    @Override
    public void retryPaginationCall() {
        isLoading=true;
        fetchNextPageOfSavedAnswers();
    }

    private void likeVideo(String itemKey,long itemId, boolean upVote) {

        compositeSubscription.add(savedAnswersViewModel.likeVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLikeDislikeResponse(response,itemId, upVote),
                e->handleLikeDislikeError(e,itemId, upVote)));

    }

    private void dislikeVideo(String itemKey,long itemId, boolean like){

        compositeSubscription.add(savedAnswersViewModel.dislikeVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLikeDislikeResponse(response,itemId, like),
                e->handleLikeDislikeError(e,itemId, like)));



    }

    /**
     * bookmark is passed as false. A failure then calls updateSaveState(itemId, true) to mark the
     * row saved again, and a success reports a bookmark event with saved false.
     */
    private void unSaveVideo(String itemKey,long itemId){

        compositeSubscription.add(savedAnswersViewModel.unsaveVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUnSaveResponse(response,itemId, false),
                        e->handleUnSaveError(e,itemId, false)));

    }

    /**
     * On a failed response the like state is set to the opposite of the request; for example, a
     * failed like (true) calls updateLikeCounts(itemId, false). The API message is shown if
     * present, otherwise fixed text. On success it only sends the liked or disliked analytics
     * event.
     */
    private void handleLikeDislikeResponse(RatingResponse response,long itemId,boolean like){

        if(!response.success){
            adapter.updateLikeCounts(itemId,!like);

            if(response.message!=null) {
                showErrorSnackbarWithApiMessage(response.message);
            }
            else{
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }
        }
        else {
            if (like) {
                sendVotedEvent(response);
            } else {
                sendVoteRemovedEvent(response);
            }
        }

    }

    private void handleUnSaveResponse(FeedRepository.Response response,long itemId,boolean bookmark){

        // The row for itemId is removed only after the server confirms success.
        if(response.success){
            adapter.removeItemOnUnSave(itemId);
            sendBookmarkEvent(response,bookmark);

        }else {
            adapter.updateSaveState(itemId,!bookmark);

            if (response.message != null) {
                showErrorSnackbarWithApiMessage(response.message);
            } else {
                showErrorSnackbarWithApiMessage("Something went wrong");
            }
        }

    }

    /**
     * A thrown error is handled like a failed response: the snackbar shows a message built from
     * the throwable, and the like state is set back with !like.
     */
    private void handleLikeDislikeError(Throwable e,long itemId,boolean like){
        Timber.d("error liking video : ");
        showErrorSnackbar(e);
        adapter.updateLikeCounts(itemId,!like);

    }

    private void handleUnSaveError(Throwable e,long itemId,boolean save){
        showErrorSnackbar(e);
        adapter.updateSaveState(itemId,!save);

    }

    private void showErrorSnackbar(Throwable e) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(e));
    }

    private void showErrorSnackbarWithApiMessage(String message) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView,message);
    }
    @Override
    public void showNoSavedAnswersText() {

        showNoSavedMessageText();
    }

    @Override
    public void onTopicClick(Item item) {
        // A topic without counts opens the quiz with 0 questions.
        if(item.counts!=null) {
            startActivity(QuizActivity.getCallingIntent(item.title, item.counts.questions, item.id, getContext()));
        }else{
            startActivity(QuizActivity.getCallingIntent(item.title, 0, item.id, getContext()));

        }

    }

    @Override
    public void onRefresh() {
        // page_no returns to 1 because the list is reloaded from its first page.
        page_no=1;
        fetchFirstPageOfSavedAnswers(true);
    }

    private void sendVotedEvent(RatingResponse response) {
        AnalyticsV2Api.emitLikedEvent(response);
    }

    private void sendVoteRemovedEvent(RatingResponse response) {
        AnalyticsV2Api.emitDislikedEvent(response);
    }


    private void sendBookmarkEvent(FeedRepository.Response response,boolean saved) {
        AnalyticsV2Api.emitBookmarkEvents(response,saved);
    }
}
