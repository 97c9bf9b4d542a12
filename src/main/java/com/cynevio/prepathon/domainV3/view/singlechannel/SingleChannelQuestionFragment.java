/*
 * Shows one channel's questions, or its drafts, in a RecyclerView fed by QuestionViewModel, and
 * keeps the items current as uploads move through their states. The lifecycle sets the order:
 * onCreate reads the arguments and creates the subscription container, bus and view model;
 * onCreateView binds the views; onActivityCreated builds the adapter, picks the first fetch from
 * isDraft, isPaidChannel and hasPurchasedCourse, then subscribes to the view model's progress,
 * error, retry and swipe-refresh streams. The first non-empty page starts a realtime listener
 * whose ADDED and CHANGED events update or remove items by their status. Each Rx subscription goes
 * into compositeSubscription, which onDestroy clears while also unregistering from the Otto bus.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kelvinapps.rxfirebase.RxFirebaseChildEvent;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.ExpertQuestionItemAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.FeedListModel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ChannelLeftEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ExplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ImplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.TextPostCreatedEvent;
import com.cynevio.prepathon.domainV3.view.VideoQuestionActivity;
import com.cynevio.prepathon.domainV3.viewmodel.QuestionViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.camera1.model.CaptureConfiguration;
import com.cynevio.prepathon.recording.camera1.view.Camera1CaptureActivity;
import com.cynevio.prepathon.recording.camera2.service.PostUploadService;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.eventbusmodel.DraftStateChangeEvent;
import com.cynevio.prepathon.recording.eventbusmodel.UploadPercentageEvent;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.ShowPermissionExplEvent;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.StartCaptureEvent;
import com.cynevio.prepathon.recording.helper.ExpertsDialogHelper;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.utils.ServiceUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the adapter's ClickManager, so votes, recording, ignoring, paging and the spinner all
 * call back into this fragment, and as the pull-to-refresh listener.
 */
public class SingleChannelQuestionFragment extends Fragment implements ExpertQuestionItemAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so nothing may touch them
     * before that call.
     */
    @Bind(R.id.questions_rv) RecyclerView recyclerView;
    @Bind(R.id.api_error_txt_id) TextView api_error_txt;
    @Bind(R.id.retry_api_call_id) TextView retry_api_call;
    @Bind(R.id.pullToRefresh) SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.no_questions_text) TextView no_questions_left_txt;
    @Bind(R.id.loader) ProgressBar loader;

    /**
     * channel_key and the flags are copied from the arguments in onCreate; hasJoinedChannel
     * changes later through votes and the join and leave bus events.
     */
    private String channel_key;
    private boolean isPaidChannel, hasPurchasedCourse, hasJoinedChannel, isListeningToPendingAnswersRef, isDraft;
    /**
     * Set once by bindViewModel, so a repeated call does not register the fragment on the bus a
     * second time.
     */
    private boolean isBusRegistered;
    /**
     * Taken from the latest page's pagination and read by fetchNextPageOfQuestionsForChannel; it
     * stays null until a page with pagination arrives.
     */
    private String nextPageUrl;
    /**
     * requestPermissions stores question and channel together so that startVideoCaptureActivity
     * can open the camera for them after the permission flow.
     */
    private Item question;
    private Channel channel;
    Bus bus;
    QuestionViewModel questionViewModel;
    CompositeSubscription compositeSubscription;
    ExpertQuestionItemAdapter adapter;


    /**
     * The keys written here must match the ones onCreate reads back; hasPurchasedCourse is stored
     * under "has_user_paid".
     */
    public static SingleChannelQuestionFragment newInstance(String channel_key, boolean isPaidChannel, boolean hasPurchasedCourse,
                                                            boolean hasJoinedChannel, boolean isDraft) {
        Bundle args = new Bundle();
        args.putString("channel_key", channel_key);
        args.putBoolean("is_paid_channel", isPaidChannel);
        args.putBoolean("has_user_paid", hasPurchasedCourse);
        args.putBoolean("has_joined_channel", hasJoinedChannel);
        args.putBoolean("isDraft", isDraft);
        SingleChannelQuestionFragment fragment = new SingleChannelQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every flag stays false and channel_key stays null, which
        // onActivityCreated treats as a free, non-draft channel.
        if (getArguments() != null) {
            channel_key = getArguments().getString("channel_key");
            isPaidChannel = getArguments().getBoolean("is_paid_channel");
            hasPurchasedCourse = getArguments().getBoolean("has_user_paid");
            hasJoinedChannel = getArguments().getBoolean("has_joined_channel");
            isDraft = getArguments().getBoolean("isDraft");
        }
        // These must exist before onActivityCreated, which starts fetches and adds subscriptions
        // to compositeSubscription.
        compositeSubscription = new CompositeSubscription();
        bus = BaseApplication.bus;
        questionViewModel = new QuestionViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_channel_questions, container, false);
        // Fills the @Bind fields from the inflated view; onActivityCreated uses them right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before any fetch, because the unpaid branch and every populate method call the
        // adapter directly.
        setUpRecyclerView();
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        // Draft mode loads drafts; a paid channel loads questions only if the course was bought,
        // otherwise it shows the locked item with no network call; a free channel always loads
        // questions. retryApiCall and onRefresh repeat this same choice.
        if (isDraft){
            fetchDafts(false);
        }
        else {
            if (isPaidChannel) {
                if (hasPurchasedCourse)
                    fetchFirstPageOfQuestionForPaidUser(false);
                else
                    fetchFirstPageOfQuestionsForUnpaidUser();
            } else {
                fetchFirstPageOfQuestionsForFreeChannel(false);
            }
        }
        bindViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing here, in onDestroy rather than when the view is destroyed, keeps subscriptions
        // and bus delivery alive until the fragment itself goes.
        unbindViewModel();

    }

    /**
     * Drafts go through the same populate method as questions, so an empty result shows "No
     * Drafts" through showNoQuestionsState. Errors are only logged here; any on-screen error
     * depends on the view model's error stream.
     */
    private void fetchDafts(boolean isSwipeRefresh) {
        compositeSubscription.add(questionViewModel.getDrafts(channel_key,isSwipeRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedListModel -> populateFirstPageOfQuestionsForFreeChannel(feedListModel), error -> {
                    Timber.d("error fetching drafts  api call  : "+error.getLocalizedMessage());
                }));
    }

    /**
     * Makes the same view model call as the free-channel fetch; only the caller's branch decides
     * which one runs.
     */
    private void fetchFirstPageOfQuestionForPaidUser(boolean isSwipeRefresh) {
        compositeSubscription.add(questionViewModel.getSingleChannelItemsModel(channel_key, isSwipeRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedListModel -> populateFirstPageOfQuestionsForFreeChannel(feedListModel), error -> {
                    Timber.d("error fetching questions for expert api call  : "+error.getLocalizedMessage());
                }));
    }

    /**
     * No request is made, so the list holds only the locked item and the bottom padding set in
     * setUpRecyclerView.
     */
    private void fetchFirstPageOfQuestionsForUnpaidUser() {
        adapter.showLockedItem(); //if user has not bought course, then there are no questions to be shown, so just show locked item
    }

    private void fetchFirstPageOfQuestionsForFreeChannel(boolean isSwipeRefresh) {
        compositeSubscription.add(questionViewModel.getSingleChannelItemsModel(channel_key, isSwipeRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedListModel -> populateFirstPageOfQuestionsForFreeChannel(feedListModel), error -> {
                    Timber.d("error fetching questions for expert api call  : "+error.getLocalizedMessage());
                }));
    }

    /**
     * Requests the page at nextPageUrl. On failure it shows the error as a toast and calls
     * adapter.updateLoadMoreItem, so the load-more item is not left in its loading state.
     */
    private void fetchNextPageOfQuestionsForChannel() {
        compositeSubscription.add(questionViewModel.getMoreItemsModel(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedListModel -> populateNextPageOfQuestionsForChannel(feedListModel), error -> {
                    Timber.d("error fetching next page of questions for expert api call  : "+error.getLocalizedMessage());
                    Toast.makeText(getContext(), DialogHelper.getErrorMessage(error), Toast.LENGTH_LONG).show();
                    adapter.updateLoadMoreItem();
                }));
    }

    /**
     * All four streams are observed on the main thread because each callback changes view
     * visibility or refresh state.
     */
    private void bindViewModel() {
        if (!isBusRegistered) {
            bus.register(this);
            isBusRegistered = true;
        }
        compositeSubscription.add(questionViewModel.getProgressIndicator()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(indicator -> setProgressIndicator(indicator),
                        error -> {
                            Timber.d("progress indicator issue : "+error.getLocalizedMessage());
                        }));

        compositeSubscription.add(questionViewModel.getErrorMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorText ->  showErrorMessage(errorText),
                        error -> {
                            Timber.d("error text issue : "+error.getLocalizedMessage());
                        }));

        compositeSubscription.add(questionViewModel.getHideRetryButtonObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hideRetryButton ->
                {
                    // Only true hides the button; false leaves it as it is, and showErrorMessage
                    // makes it visible again.
                    if (hideRetryButton) {
                        retry_api_call.setVisibility(View.GONE);
                    }
                }, error -> {
                    Timber.d("error listening to hide retry button logic"+error.getLocalizedMessage());
                }));

        compositeSubscription.add(questionViewModel.getSwipeRefreshIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(indicator -> setSwipeRefreshIndicator(indicator),
                        error -> {
                            Timber.d("swipe refresh issue : "+error.getLocalizedMessage());
                        }));
    }

    private void unbindViewModel() {
        // Both checks only matter if onCreate did not complete. clear() unsubscribes every member
        // but leaves the container usable.
        if (compositeSubscription != null) compositeSubscription.clear();
        if (bus != null) bus.unregister(this);
    }

    /**
     * Despite its name, this handles drafts and paid-user pages too. Example: a first page of 10
     * items with pagination puts 10 items in the adapter, stores the next-page URL and starts the
     * realtime listener; a null model or an empty list shows the no-questions text instead.
     */
    private void populateFirstPageOfQuestionsForFreeChannel(FeedListModel allQuestionsModel) {
        if (allQuestionsModel != null) {
            if (allQuestionsModel.getItemsList() != null && allQuestionsModel.getItemsList().size()>0) {
                adapter.addQuestions(allQuestionsModel, true, null);
                // When pagination is absent, nextPageUrl keeps its previous value.
                if (allQuestionsModel.getPagination()!=null)
                    nextPageUrl = allQuestionsModel.getPagination().next_page_url;

                // A later refresh that reaches this point again does not add a second realtime
                // listener.
                if (!isListeningToPendingAnswersRef) {
                    isListeningToPendingAnswersRef = true;
                    startListeningToPendingAnswersRef();
                }
            } else {
                showNoQuestionsState();
            }
        } else {
            showNoQuestionsState();
        }
    }

    /**
     * A null model or an empty list changes nothing, and nextPageUrl keeps its old value.
     */
    private void populateNextPageOfQuestionsForChannel(FeedListModel allQuestionsModel) {
        if (allQuestionsModel != null) {
            if (allQuestionsModel.getItemsList() != null && allQuestionsModel.getItemsList().size()>0) {
                adapter.addNextPageOfQuestions(allQuestionsModel, true);
                if (allQuestionsModel.getPagination()!=null) {
                    nextPageUrl = allQuestionsModel.getPagination().next_page_url;
                    Timber.d("populateNextPageOfQuestionsList : nextPageUrl "+nextPageUrl);
                }
            }
        }
    }

    /**
     * Showing the loader hides the error text; hiding it leaves the error text as it was.
     */
    private void setProgressIndicator(boolean active) {
        if (active) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean active) {
        if (active) {
            pullToRefresh.setRefreshing(true);
        } else {
            pullToRefresh.setRefreshing(false);
        }
    }

    /**
     * The error text and the retry button appear together; retryApiCall hides both before fetching
     * again.
     */
    private void showErrorMessage(String error) {
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(error);
        retry_api_call.setVisibility(View.VISIBLE);
    }

    /**
     * Outside draft mode the text comes from the layout.
     */
    private void showNoQuestionsState() {
        no_questions_left_txt.setVisibility(View.VISIBLE);
        if (isDraft)
            no_questions_left_txt.setText("No Drafts");
    }

    /**
     * The adapter receives this fragment as its click manager. setPadding takes raw pixels, so the
     * 80 is not scaled by screen density.
     */
    private void setUpRecyclerView() {
        adapter = new ExpertQuestionItemAdapter(this, getContext());
        recyclerView.setAdapter(adapter);

        if (isPaidChannel && !hasPurchasedCourse)
            recyclerView.setPadding(0, 0, 0, 80); //80 px because of locked item at bottom of layout
    }

    @Override
    public void requestPermissions(Item item, Channel channel) {
        this.question = item;
        this.channel = channel;
        PermissionHelper.requestAllPermissions(getContext());
    }

    @Override
    public void showNoQuestionsText() {
        showNoQuestionsState();
    }

    @Override
    public void viewAndPublish(Item item, Channel channel) {
        // On API 21 and above Camera2Activity gets the question's id, key, text, parent channel
        // key and the channel's visibility; older versions use Camera1CaptureActivity with the
        // user's own id and a config that allows the front camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(Camera2Activity.start(getContext(), item.id, item.key, item.text, item.parent_channel_key, channel.visibility));
        } else {
            CaptureConfiguration captureConfiguration = createCaptureConfig();
            startActivity(Camera1CaptureActivity.getCallingIntent(getContext(), SharedPreferenceHelper.getSelfId(BaseApplication.context), item, captureConfiguration, true));
        }
    }

    @Override
    public void loadMoreItems() {
        fetchNextPageOfQuestionsForChannel();
    }

    @Override
    public void openVideoQuestionScreen(long question_id) {
        startActivity(VideoQuestionActivity.start(getContext(), question_id));
    }

    @Override
    public void vote(Item item, boolean isUpVote, boolean isForUpVoteButton) {
        int voteValue = isUpVote ? 1 : -1;
        compositeSubscription.add(questionViewModel.vote(item.key, "create", voteValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleVoteResponse(response, isUpVote);
                }, error -> {
                    Timber.d("Upvote action failure  : "+ error.getLocalizedMessage());
                    Toast.makeText(getContext(), DialogHelper.getErrorMessage(error), Toast.LENGTH_LONG).show();
                }));
    }

    @Override
    public void deleteVote(Item item, boolean isUpVote) {
        compositeSubscription.add(questionViewModel.vote(item.key, "delete", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleVoteRemovedResponse(response, isUpVote);
                }, error -> {
                    Timber.d("Down vote action failure  : "+ error.getLocalizedMessage());
                    Toast.makeText(getContext(), DialogHelper.getErrorMessage(error), Toast.LENGTH_LONG).show();
                }));
    }

    /**
     * On success in a free channel the user has not joined, this marks the channel joined and
     * posts ImplicitChannelJoinedEvent; because the flag is then true, later votes skip the post.
     * Paid channels never post it. A failure shows the server's message.
     */
    private void handleVoteResponse(FeedRepository.Response response, boolean isUpVote) {
        if (response.success) {
            if (!isPaidChannel && !hasJoinedChannel) {
                //user has implicitly joined the channel
                hasJoinedChannel = true;
                bus.post(new ImplicitChannelJoinedEvent(channel_key));
            }
            sendVoteEvent(response,isUpVote);
        }
        else
            Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
    }

    private void handleVoteRemovedResponse(FeedRepository.Response response, boolean isUpVote) {
        if (response.success) {
            Timber.d("Vote deleted successfully");
            sendDeleteVoteEvennt(response,isUpVote);
        }
        else
            Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void ignoreQuestion(Item item, String reason) {
        removeQuestionFromList(item);

        compositeSubscription.add(questionViewModel.ignoreQuestion(item, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        Timber.d("Question ignored successfully");
                    }
                }, error -> {
                    Timber.d("error in ignore question call : "+ error.getLocalizedMessage());
                }));
    }

    private void removeQuestionFromList(Item item) {
        adapter.removeQuestionFromList(item);
    }

    @OnClick(R.id.retry_api_call_id)
    public void retryApiCall() {
        // Taps that arrive while the fragment is not visible do nothing.
        if (!isVisible()) return;
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        if (isDraft)
            fetchDafts(false);
        else {
            if (isPaidChannel) {
                if (hasPurchasedCourse)
                    fetchFirstPageOfQuestionForPaidUser(false);
                else
                    fetchFirstPageOfQuestionsForUnpaidUser();
            } else {
                fetchFirstPageOfQuestionsForFreeChannel(false);
            }
        }
    }

    /**
     * Each event's value is read as an Item; events with a null item, no status or an id of 0 or
     * less are skipped, and statuses not listed in the switch are ignored.
     */
    private void startListeningToPendingAnswersRef() {
        compositeSubscription.add(questionViewModel.startListeningToPendingAnswersRef()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(childEvent -> {
                    if (childEvent.getEventType().equals(RxFirebaseChildEvent.EventType.ADDED)) {
                        Timber.d("startListeningToPendingAnswersRef : CHILD ADDED called ");
                        Item question = childEvent.getValue().getValue(Item.class);
                        if (question != null && question.status != null && question.id>0) {
                            // Only ADDED events record the question in the adapter's map; CHANGED
                            // events skip this step.
                            adapter.addToFirebaseQuestionsMap(question);
                            switch (question.status) {
                                // An uploading status updates the item, and if PostUploadService
                                // is not running the Firebase entry is marked as failed.
                                case "VIDEO_UPLOADING":
                                case "POST_UPLOADING":
                                    changeQuestionState(question);
                                    changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(question);
                                    break;
                                case "VIDEO_PROCESSING":
                                case "VIDEO_UPLOAD_FAILED":
                                case "VIDEO_API_FAILED":
                                case "POST_PROCESSING":
                                case "POST_UPLOAD_FAILED":
                                case "POST_API_FAILED":
                                    changeQuestionState(question);
                                    break;
                                // A published or unpublished video answer is removed from the
                                // list, and its Firebase entry, local video folder and timer
                                // preferences are all cleared.
                                case "PUBLISHED":
                                case "UNPUBLISHED":
                                    removeQuestionFromList(question);
                                    clearFirebaseRefForQuestion(question);
                                    deleteLocalVideoFolderForQuestion(question);
                                    clearTimerPrefsForQuestion(question.id);
                                    break;
                                // A published text post needs no local video cleanup, so only the
                                // list entry and the Firebase entry are cleared.
                                case "POST_PUBLISHED":
                                    removeQuestionFromList(question);
                                    clearFirebaseRefForQuestion(question);
                                    break;
                                case "VIDEO_DRAFT_API_FAILED":
                                case "VIDEO_DRAFT":
                                    changeQuestionStateOfDraftVideo(question);
                                    break;
                        }
                    }
                } else if (childEvent.getEventType().equals(RxFirebaseChildEvent.EventType.CHANGED)) {
                        // CHANGED events follow the same status table as ADDED, except that a
                        // draft status is also logged.
                        Timber.d("startListeningToPendingAnswersRef : CHILD CHANGED called ");
                        Item question = childEvent.getValue().getValue(Item.class);
                        if (question != null && question.status != null && question.id>0) {
                            switch (question.status) {
                                case "VIDEO_UPLOADING":
                                case "POST_UPLOADING":
                                    changeQuestionState(question);
                                    changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(question);
                                    break;
                                case "VIDEO_PROCESSING":
                                case "VIDEO_UPLOAD_FAILED":
                                case "VIDEO_API_FAILED":
                                case "POST_PROCESSING":
                                case "POST_UPLOAD_FAILED":
                                case "POST_API_FAILED":
                                    changeQuestionState(question);
                                    break;
                                case "PUBLISHED":
                                case "UNPUBLISHED":
                                    removeQuestionFromList(question);
                                    clearFirebaseRefForQuestion(question);
                                    deleteLocalVideoFolderForQuestion(question);
                                    clearTimerPrefsForQuestion(question.id);
                                    break;
                                case "POST_PUBLISHED":
                                    removeQuestionFromList(question);
                                    clearFirebaseRefForQuestion(question);
                                    break;
                                case "VIDEO_DRAFT_API_FAILED":
                                case "VIDEO_DRAFT":
                                    Timber.d("startListeningToPendingAnswersRef : CHILD changed "+question.status);
                                    changeQuestionStateOfDraftVideo(question);
                                    break;
                            }
                        }
                    }
                }, error -> {
                    Timber.d("Error fetching firebase events "+error.getLocalizedMessage());
                }));
    }

    private void changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(Item question) {
        // Checked each time an uploading status arrives.
        if(!ServiceUtil.isServiceRunning(getContext(), PostUploadService.class))
            updateFirebaseRefWithFailedState(question);
    }

    /**
     * Bus handlers run only while the fragment is registered, from bindViewModel until onDestroy.
     */
    @Subscribe
    public void onDraftStateChangeEvent(DraftStateChangeEvent event) {
        adapter.changeDraftStateForQuestion(event.questionId);
    }

    @Subscribe
    public void uploadPercentageEvent(UploadPercentageEvent event) {
        adapter.updatePercentage(event.questionId, event.uploadPercentage);
    }

    @Subscribe
    public void onTextPostCreatedEvent(TextPostCreatedEvent event) {
        // A null event is ignored; otherwise the question with the event's id is removed from the
        // list.
        if (event != null) {
            adapter.removeQuestionFromListUsingId(event.question_id);
        }
    }

    private void changeQuestionState(Item question) {
        adapter.changeQuestionState(question);
    }

    private void changeQuestionStateOfDraftVideo(Item question) {
        adapter.changeQuestionStateOfDraftVideo(question);
    }

    @Subscribe
    public void showPermissionExplanation(ShowPermissionExplEvent showPermissionExplEvent) {
        ExpertsDialogHelper.explainPermissionDialog(getContext(), getString(R.string.permission_expl_title), getString(R.string.permission_expl_content));
    }

    @Subscribe
    public void startVideoCaptureActivity(StartCaptureEvent event) {
        // question is null unless requestPermissions ran first; then there is nothing to record,
        // so only a toast appears. channel is set in the same call, so it is present whenever
        // question is.
        if (question != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(Camera2Activity.start(getContext(), question.id, question.key, question.text, question.parent_channel_key, channel.visibility));
            } else {
                CaptureConfiguration captureConfiguration = createCaptureConfig();
                startActivity(Camera1CaptureActivity.getCallingIntent(getContext(), SharedPreferenceHelper.getSelfId(BaseApplication.context), question, captureConfiguration, true));
            }
        } else {
            Toast.makeText(getContext(), "You can now start recording answer", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The only option set is permission to use the front camera.
     */
    private CaptureConfiguration createCaptureConfig() {
        CaptureConfiguration captureConfiguration = new CaptureConfiguration();
        captureConfiguration.setAllowFrontFacingCamera();
        return captureConfiguration;
    }

    private void clearFirebaseRefForQuestion(Item question) {
        // The result is only logged; a failure leaves the list unchanged.
        compositeSubscription.add(questionViewModel.clearFirebaseRefForQuestion(question)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(succes -> {
                    Timber.d("clearFirebaseRefForQuestion : SUCCESS!!");
                }, error -> {
                    Timber.d("clearFirebaseRefForQuestion : ERROR "+ error.getLocalizedMessage());
                }));
    }

    private void updateFirebaseRefWithFailedState(Item question) {
        // Without observeOn the callbacks run on whatever thread the view model emits on; they
        // only log.
        compositeSubscription.add(questionViewModel.updateFirebaseRefWithFailedState(question)
                .subscribe(success -> {
                    Timber.d("Updated firebase ref with failed status manually");
                }, error -> {
                    Timber.d("Error updating firebase ref with failed status "+ error.getLocalizedMessage());
                }));
    }

    private void deleteLocalVideoFolderForQuestion(Item question) {
        // When the fragment is not visible, the local folder is left on disk.
        if(!isVisible())
            return;
        // Nothing is deleted without external storage permission.
        if (PermissionHelper.checkIfExtStoragePermissionIsGranted(getContext())) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // The folder name is the question id, "_", then the user id. For example, question 42
            // and user 7 give "Movies/42_7".
            File applicantTempDirectory = new File(dir, String.valueOf(question.id) + "_" + String.valueOf(SharedPreferenceHelper.getUserId()));
            deleteRecursive(applicantTempDirectory);
        }

    }
    /**
     * Children are deleted before their directory because File.delete only removes an empty
     * directory. The result of delete is not checked.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Removes the three preference entries kept for the question's id.
     */
    private void clearTimerPrefsForQuestion(long qid) {
        SharedPreferenceHelper.removeStartTime(qid);
        SharedPreferenceHelper.removeTimeInMillis(qid);
        SharedPreferenceHelper.removeDraftStatus(qid);
    }

    /**
     * Only events for this channel change the flag, which keeps handleVoteResponse from posting an
     * implicit join after an explicit one.
     */
    @Subscribe
    public void onExplicitChannelJoinedEvent(ExplicitChannelJoinedEvent event) {
        if (event != null && event.getChannel_key().equals(channel_key)) {
            hasJoinedChannel = true;
        }
    }

    @Subscribe
    public void onChannelLeftEvent(ChannelLeftEvent event) {
        // Leaving resets the flag, so the next successful vote in a free channel posts an implicit
        // join again.
        if (event != null && event.getChannel_key().equals(channel_key)) {
            hasJoinedChannel = false;
        }
    }

    @Override
    public void onRefresh() {
        if (isDraft)
            fetchDafts(true);
        else {
            if (isPaidChannel) {
                if (hasPurchasedCourse)
                    fetchFirstPageOfQuestionForPaidUser(true);
                else fetchFirstPageOfQuestionsForUnpaidUser();
            } else {
                fetchFirstPageOfQuestionsForFreeChannel(true);
            }
        }
    }

    /**
     * The boolean tells the analytics call whether the up-vote button was used.
     */
    private void sendVoteEvent(FeedRepository.Response response,boolean voteForUpVoteButton) {
        AnalyticsV2Api.emitVoteEvent(response,voteForUpVoteButton);
    }

    private void sendDeleteVoteEvennt(FeedRepository.Response response,boolean voteForUpVoteButton) {
        AnalyticsV2Api.emitDeleteVoteEvent(response,voteForUpVoteButton);
    }

    @Override
    public void onSpinnerSelected(int position) {
        switch (position) {
            case 0:
                if (isPaidChannel) {
                    if (hasPurchasedCourse)
                        fetchFirstPageOfQuestionForPaidUser(false);
                    else fetchFirstPageOfQuestionsForUnpaidUser();
                } else {
                    fetchFirstPageOfQuestionsForFreeChannel(false);
                }
                break;
        }
    }
}
