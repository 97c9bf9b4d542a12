/*
 * Shows a scrolling list of questions for an expert to answer, and keeps each card's answer state
 * in step with recording and upload progress. Once the activity is created, it wires the adapter
 * and pull-to-refresh, then loads the list as two eagerly concatenated view-model streams. The
 * first model that has items also starts a realtime Firebase child listener, whose status values
 * update, move or remove cards. Upload, draft and text-post events from the Otto bus drive the
 * same adapter calls. The bus is registered in onCreate and unregistered in onDestroy. Data and
 * listener work is kept in compositeSubscription until onDestroy, while the view indicator streams
 * live in viewSubscriptions until onDestroyView.
 */
package com.cynevio.prepathon.domainV3.view.questiontab;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadCompleteEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadFailedEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadStartedEvent;
import com.cynevio.prepathon.recording.helper.ExpertsDialogHelper;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.utils.ServiceUtil;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The adapter calls back into this fragment through ClickManager for paging, recording, ignoring,
 * the empty state and spinner changes.
 */
public class ForMeExpertQuestionFragment extends Fragment implements ExpertQuestionItemAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.pullToRefreshLayout)
    SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.question_list)
    RecyclerView questions_rv;
    @Bind(R.id.loading)
    ProgressBar loader;
    @Bind(R.id.no_unanswered_txt)
    TextView no_questions_left_txt;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_txt;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;

    LinearLayoutManager linearLayoutManager;
    ExpertQuestionItemAdapter expertQuestionItemAdapter;
    CompositeSubscription compositeSubscription;
    CompositeSubscription viewSubscriptions;
    private Subscription listLoadSubscription;
    /**
     * Becomes true once any model of the current load has items, and is reset at the start of
     * getListOfQuestionsForExpert, so an empty model arriving later in the same load does not show
     * the empty text over a filled list.
     */
    private boolean firstPageHasQuestions;
    QuestionViewModel questionViewModel;
    FeedRepository feedRepository;
    boolean hasMore;
    Bus bus;
    /**
     * Holds whatever the adapter returned from its latest state change, and is set to false on
     * every removal; while it is true, pull-to-refresh is refused.
     */
    boolean video_uploading;
    /**
     * Passed to the adapter with the first page; onActivityCreated sets it to false.
     */
    boolean showAskQuestionCard;
    /**
     * channel and question are saved by requestPermissions so that a later StartCaptureEvent can
     * open the recorder for that same question.
     */
    private Channel channel;
    private Item question;

    /**
     * Ensures the Firebase listener is subscribed at most once per fragment instance, even across
     * refreshes, retries and spinner changes.
     */
    private boolean isListeningToPendingAnswersRef;
    
    /**
     * Taken from the latest pagination block and passed unchanged to getMoreItemsModel when the
     * adapter asks for more.
     */
    private String nextPageUrl;
    
    /**
     * Page count for analytics: a refresh resets it to 1, and each non-empty next page adds one,
     * so the first extra page is reported as 2.
     */
    private int page_no= 1;
    /**
     * The ordering chosen in the spinner (true for position 1); both list loads pass it to the
     * view model.
     */
    boolean isRecent = false;

    public ForMeExpertQuestionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than with the view, so list loads, Firebase listening and bus-driven
        // work survive view recreation and end only in onDestroy.
        compositeSubscription = new CompositeSubscription();
        questionViewModel = new QuestionViewModel();
        feedRepository = new FeedRepository();
        bus = BaseApplication.bus;
        // Paired with the unregister in unbindViewModel; from here on, the @Subscribe methods
        // below can be called.
        bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_for_me_expert_question, container, false);
        // Fills the @Bind fields through the generated binder; the fields must be bound before
        // onActivityCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        linearLayoutManager = new LinearLayoutManager(getContext());
        questions_rv.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment as its ClickManager, which is how paging, recording and
        // ignore actions come back here.
        expertQuestionItemAdapter = new ExpertQuestionItemAdapter(this, getContext());
        questions_rv.setAdapter(expertQuestionItemAdapter);
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        showAskQuestionCard = false;

        // Runs last so that the adapter and layout manager exist before any model reaches
        // populateQuestionsList.
        bindViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the indicator streams stop with the view, since they touch views; the list and
        // Firebase subscriptions keep running.
        if(viewSubscriptions != null)
            viewSubscriptions.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends every data subscription and detaches from the bus.
        unbindViewModel();
    }

    private void bindViewModel(){
        // The list load goes into compositeSubscription, ended in onDestroy; the indicator streams
        // below go into viewSubscriptions, ended with the view in onDestroyView.
        getListOfQuestionsForExpert(false);

        // A new composite is made each time, because the one ended in onDestroyView cannot accept
        // new subscriptions.
        viewSubscriptions = new CompositeSubscription();
        // Work is subscribed on a computation thread but observed on the main thread, because each
        // handler changes views.
        viewSubscriptions.add(
                questionViewModel.getProgressIndicator()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(show -> setProgressIndicator(show),
                            e -> Timber.d("progress indicator issue : " + e.getLocalizedMessage())));
        viewSubscriptions.add(
                questionViewModel.getErrorMessage()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> showErrorMessage(s),
                            e -> Timber.d("error text issue : " + e.getLocalizedMessage())));
        viewSubscriptions.add(
                questionViewModel.getSwipeRefreshIndicator()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(refreshing -> setSwipeRefreshIndicator(refreshing),
                            e -> Timber.d("swipe refresh issue : " + e.getLocalizedMessage())));
    }
    
    private void unbindViewModel(){
        if(compositeSubscription != null)
            compositeSubscription.unsubscribe();
        if(bus != null){
            bus.unregister(this);
        }
    }

    private void getListOfQuestionsForExpert(boolean hard_load){
        // Drops any earlier list load first, so its models cannot be added after this load's
        // models.
        cancelListLoad();
        firstPageHasQuestions = false;
        // The two calls differ only in their last flag. concatEager subscribes to both at once but
        // delivers all of the first stream's models before any of the second's, so
        // populateQuestionsList sees them in that order. hard_load is true only when it comes from
        // pull-to-refresh.
        listLoadSubscription =
                Observable.concatEager(questionViewModel.getItemModelsForExpert(hard_load, isRecent, true), questionViewModel.getItemModelsForExpert(hard_load, isRecent, false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> populateQuestionsList(model),
                                e -> Timber.d("error fetching questions for expert api call  : " + e.getLocalizedMessage()));
        // Also kept as listLoadSubscription so that the next load or a spinner change can cancel
        // it.
        compositeSubscription.add(listLoadSubscription);
    }

    private void getNextPageOfQuestionsForExpert(){
        // Not cancelled by cancelListLoad, so a page that is in flight during a refresh still
        // lands in the adapter.
        compositeSubscription.add(
                questionViewModel.getMoreItemsModel(nextPageUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> populateNextPageOfQuestionsList(model),
                                e -> {
                                    Timber.d("error fetching next page of questions for expert api call  : " + e.getLocalizedMessage());
                                    Toast.makeText(getContext(), DialogHelper.getErrorMessage(e), Toast.LENGTH_LONG).show();
                                    // On failure the user sees a toast, and the adapter is told to
                                    // update its load-more item.
                                    expertQuestionItemAdapter.updateLoadMoreItem();
                                }));
    }


    /**
     * ADDED and CHANGED events run the same status switch; only ADDED also records the question in
     * the adapter's Firebase map. Other event types are ignored.
     */
    private void startListeningToPendingAnswersRef(){
        compositeSubscription.add(
                questionViewModel.startListeningToPendingAnswersRef()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        if(event.getEventType().equals(RxFirebaseChildEvent.EventType.ADDED)){
                            Timber.d("startListeningToPendingAnswersRef : CHILD ADDED called ");
                            Item question = event.getValue().getValue(Item.class);
                            // Skips snapshots that cannot be read as an Item, that have no status,
                            // or whose id is 0 or negative.
                            if(question != null && question.status != null && question.id > 0){
                                expertQuestionItemAdapter.addToFirebaseQuestionsMap(question);
                                switch (question.status){
                                    // Uploading states update the card and, if PostUploadService
                                    // is not running, also write a failed state to Firebase.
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
                                    // Draft states go through the adapter's separate draft path.
                                    case "VIDEO_DRAFT":
                                    case "VIDEO_DRAFT_API_FAILED":
                                        changeQuestionStateOfDraftVideo(question);
                                        break;
                                    // Video answers that are done drop the card, clear the
                                    // Firebase ref, delete the local recording folder and clear
                                    // the three timer prefs for that id.
                                    case "UNPUBLISHED":
                                    case "PUBLISHED":
                                        removeQuestionFromList(question);
                                        clearFirebaseRefForQuestion(question);
                                        deleteLocalVideoFolderForQuestion(question);
                                        clearTimerPrefsForQuestion(question.id);
                                        break;
                                    // Text posts that are done only drop the card and clear the
                                    // ref; no local video or timer cleanup runs.
                                    case "POST_PUBLISHED":
                                        removeQuestionFromList(question);
                                        clearFirebaseRefForQuestion(question);
                                        break;
                                    // Unknown statuses leave the list as it is.
                                    default:
                                        break;
                                }
                            }

                        } else if(event.getEventType().equals(RxFirebaseChildEvent.EventType.CHANGED)){
                            Timber.d("startListeningToPendingAnswersRef : CHILD CHANGED called ");
                            Item question = event.getValue().getValue(Item.class);
                            // Same validity check as for ADDED; a changed question is not added to
                            // the adapter's Firebase map.
                            if(question != null && question.status != null && question.id > 0){
                                switch (question.status){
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
                                    case "VIDEO_DRAFT":
                                    case "VIDEO_DRAFT_API_FAILED":
                                        changeQuestionStateOfDraftVideo(question);
                                        break;
                                    case "UNPUBLISHED":
                                    case "PUBLISHED":
                                        removeQuestionFromList(question);
                                        clearFirebaseRefForQuestion(question);
                                        deleteLocalVideoFolderForQuestion(question);
                                        clearTimerPrefsForQuestion(question.id);
                                        break;
                                    case "POST_PUBLISHED":
                                        removeQuestionFromList(question);
                                        clearFirebaseRefForQuestion(question);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    },
                        (e) -> Timber.d("Error fetching firebase events " + e.getLocalizedMessage())));
    }

    private void changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(Item question) {
        // An upload marked as running without a live upload service is marked as failed
        if(!ServiceUtil.isServiceRunning(getContext(), PostUploadService.class)){
            updateFirebaseRefWithFailedState(question);
        }
    }

    private void populateQuestionsList(FeedListModel model){
        if(model != null){
            // Any model hides the empty text again; a null model or one with no items shows it only
            // when no earlier model of the same load had items.
            no_questions_left_txt.setVisibility(View.GONE);

            // With the two streams of one load, a first model with items and an empty second one
            // leave the text hidden, because firstPageHasQuestions is already true. An empty first
            // model followed by one with items shows the text, then hides it again.
            if(model.getItemsList() != null && model.getItemsList().size() > 0){
                expertQuestionItemAdapter.addFirstPageOfQuestionsInForMeTab(model, showAskQuestionCard);
                firstPageHasQuestions = true;
                if(model.getPagination() != null){
                    hasMore = model.getPagination().has_more;
                    nextPageUrl = model.getPagination().next_page_url;
                }
                // The Firebase listener starts only after the first model with items, so cards
                // exist for its status updates.
                if(!isListeningToPendingAnswersRef) {
                    isListeningToPendingAnswersRef = true;
                    startListeningToPendingAnswersRef();
                }
                no_questions_left_txt.setVisibility(View.GONE);
            } else if(!firstPageHasQuestions) {
                showNoQuestionsState();
            }
        } else if(!firstPageHasQuestions) {
            showNoQuestionsState();
        }
    }

    private void populateNextPageOfQuestionsList(FeedListModel model) {
        // A null or empty page changes nothing: no adapter call, no page count and no new
        // pagination.
        if (model != null && model.getItemsList() != null && model.getItemsList().size() > 0) {
            expertQuestionItemAdapter.addNextPageOfQuestionInForMeTab(model);
            page_no = page_no+1;
            // Reports the page number after the increment, so the first extra page emits 2.
            AnalyticsV2Api.emitFeedViewedEvent("ExpertQuestionsFeedViewed", page_no);
            if (model.getPagination() != null) {
                hasMore = model.getPagination().has_more;
                nextPageUrl = model.getPagination().next_page_url;
                Timber.d("populateNextPageOfQuestionsList : nextPageUrl " + nextPageUrl);
            }
        }
    }

    private void setProgressIndicator(boolean show){
        // Showing the loader also hides the API error text; hiding the loader leaves that text as
        // it is.
        if(show){
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean refreshing){
        if(refreshing){
            pullToRefresh.setRefreshing(true);
        } else {
            pullToRefresh.setRefreshing(false);
        }
    }

    private void showErrorMessage(String message){
        // The snackbar is anchored to the list view.
        DialogHelper.getErrorSnackbar(questions_rv, message).show();
    }


    private void showNoQuestionsState() {
        no_questions_left_txt.setVisibility(View.VISIBLE);
    }

    private void clearFirebaseRefForQuestion(Item question){
        // Results are observed on the main thread, but success and failure are only logged.
        compositeSubscription.add(
                questionViewModel.clearFirebaseRefForQuestion(question)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> {
                                    Timber.d("clearFirebaseRefForQuestion : SUCCESS!!");
                                },
                        e -> Timber.d("clearFirebaseRefForQuestion : ERROR " + e.getLocalizedMessage())));
    }

    private void updateFirebaseRefWithFailedState(Item question) {
        // There is no observeOn here; both outcomes are only logged, so the thread does not
        // matter.
        compositeSubscription.add(
                questionViewModel.updateFirebaseRefWithFailedState(question)
                        .subscribe(v -> {
                                    Timber.d("Updated firebase ref with failed status manually");
                                },
                        e -> Timber.d("Error updating firebase ref with failed status " + e.getLocalizedMessage())));
    }

    private void deleteLocalVideoFolderForQuestion(Item question) {
        // The folder is deleted only when the fragment is visible and external storage permission
        // is granted; otherwise it stays on disk.
        if(isVisible() && PermissionHelper.checkIfExtStoragePermissionIsGranted(getContext())){
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // The folder name is the question id, "_", then the user id, e.g. question 42 and
            // user 7 give "42_7" under the public Movies directory.
            file = new File(file, String.valueOf(question.id) + "_" + String.valueOf(SharedPreferenceHelper.getUserId()));

            deleteRecursive(file);
        }
    }
    /**
     * Depth-first: children are deleted before their directory, because File.delete does not
     * remove a directory that is not empty.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }
        fileOrDirectory.delete();
    }

    /**
     * All three prefs are keyed by the question id, matching the ones cleared for published
     * questions.
     */
    private void clearTimerPrefsForQuestion(long id) {
        SharedPreferenceHelper.removeStartTime(id);
        SharedPreferenceHelper.removeTimeInMillis(id);
        SharedPreferenceHelper.removeDraftStatus(id);
    }

    @Subscribe
    public void uploadStartedEvent(UploadStartedEvent uploadStartedEvent){
        changeQuestionState(uploadStartedEvent.question);
    }

    @Subscribe
    public void uploadFailedEvent(UploadFailedEvent uploadFailedEvent){
        changeQuestionState(uploadFailedEvent.question);
    }

    /**
     * Before the card update, the event's own item is set to VIDEO_PROCESSING, so the card shows
     * processing rather than the status the event arrived with.
     */
    @Subscribe
    public void uploadCompleteEvent(UploadCompleteEvent uploadCompleteEvent){
        uploadCompleteEvent.question.status = "VIDEO_PROCESSING";
        changeQuestionState(uploadCompleteEvent.question);
    }

    @Subscribe
    public void onDraftStateChangeEvent(DraftStateChangeEvent draftStateChangeEvent) {
        // Only the question id is passed; the adapter finds the card itself.
        expertQuestionItemAdapter.changeDraftStateForQuestion(draftStateChangeEvent.questionId);
    }

    @Subscribe
    public void uploadPercentageEvent(UploadPercentageEvent uploadPercentageEvent){
        // Forwards the percentage for one question id to the adapter's card.
        expertQuestionItemAdapter.updatePercentage(uploadPercentageEvent.questionId, uploadPercentageEvent.uploadPercentage);
    }

    @Subscribe
    public void onTextPostCreatedEvent (TextPostCreatedEvent textPostCreatedEvent) {
        // A null event is ignored; otherwise the card whose id matches is removed.
        if (textPostCreatedEvent != null)
            expertQuestionItemAdapter.removeQuestionFromListUsingId(textPostCreatedEvent.question_id);
    }

    private void changeQuestionState(Item question){
        // Each state change replaces the flag with the adapter's answer, which can turn refresh on
        // or off.
        video_uploading = expertQuestionItemAdapter.changeQuestionState(question);
    }

    private void changeQuestionStateOfDraftVideo(Item question){
        video_uploading = expertQuestionItemAdapter.changeQuestionStateOfDraftVideo(question);
    }

    private void removeQuestionFromList(Item question){
        // Any removal turns refresh back on, whatever state the other cards are in.
        video_uploading = false;
        expertQuestionItemAdapter.removeQuestionFromList(question);
    }

    @Override
    public void showNoQuestionsText() {
        showNoQuestionsState();
    }

    @Override
    public void viewAndPublish(Item question, Channel channel) {
        // API 21 and above record with Camera2, passing question fields and the channel's
        // visibility; older devices use Camera1 with the self id and a front-camera capture
        // config.
        if(Build.VERSION.SDK_INT >= 21){
            startActivity(Camera2Activity.start(getContext(), question.id, question.key, question.text, question.parent_channel_key, channel.visibility));
        } else {
            CaptureConfiguration captureConfiguration = createCaptureConfig();
            startActivity(Camera1CaptureActivity.getCallingIntent(getContext(), SharedPreferenceHelper.getSelfId(BaseApplication.context), question, captureConfiguration, true));
        }
    }

    @Override
    public void vote(Item question, boolean vote, boolean checkAsk) {

    }

    @Override
    public void deleteVote(Item question, boolean isUpvote) {

    }

    @Override
    public void requestPermissions(Item question, Channel channel) {
        // Saves the pending question and channel before asking for permissions, for
        // startVideoCaptureActivity to use later.
        this.question = question;
        this.channel = channel;
        PermissionHelper.requestAllPermissions(getContext());
    }

    @Override
    public void openVideoQuestionScreen(long item_id ) {
        startActivity(VideoQuestionActivity.start(getContext(),item_id));
    }

    @Override
    public void ignoreQuestion(Item question, String reason) {
        // The question leaves the list once the server accepts the request; otherwise it stays and
        // a toast is shown.
        compositeSubscription.add(
                feedRepository.ignoreQuestion(question, reason)
                        .compose(Transformers.applySchedulers())
                        .subscribe(response -> {
                            // An answer that is not successful shows the server's message, and the
                            // card stays in the list.
                            if (!response.success)
                                Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
                            else
                                removeQuestionFromList(question);
                        }, e -> {
                            // On a request error the card also stays, and a readable error message
                            // is shown.
                            e.printStackTrace();
                            Toast.makeText(getContext(), DialogHelper.getErrorMessage(e), Toast.LENGTH_LONG).show();
                        }));
    }

    @Subscribe
    public void showPermissionExplanation(ShowPermissionExplEvent showPermissionExplEvent){
        // Shows an explanation dialog when the permission flow asks for it.
        ExpertsDialogHelper.explainPermissionDialog(getContext(), getString(R.string.permission_expl_title), getString(R.string.permission_expl_content));
    }

    @Subscribe
    public void startVideoCaptureActivity(StartCaptureEvent startCaptureEvent){
        // With no pending question saved by requestPermissions, the event only shows a toast and
        // no recorder opens.
        if(question != null){
            if(Build.VERSION.SDK_INT >= 21){
                startActivity(Camera2Activity.start(getContext(), question.id, question.key, question.text, question.parent_channel_key, channel.visibility));
            } else {
                CaptureConfiguration captureConfiguration = createCaptureConfig();
                startActivity(Camera1CaptureActivity.getCallingIntent(getContext(), SharedPreferenceHelper.getSelfId(BaseApplication.context), question, captureConfiguration, true));
            }
        } else {
            Toast.makeText(getContext(), "You can now start recording answer", Toast.LENGTH_SHORT).show();
        }
    }

    private CaptureConfiguration createCaptureConfig(){
        // The only option set is allowing the front-facing camera.
        CaptureConfiguration captureConfiguration = new CaptureConfiguration();
        captureConfiguration.setAllowFrontFacingCamera();
        return captureConfiguration;
    }

    @OnClick(R.id.retry_api_call)
    public void retryApiCall(){
        // Ignored when the fragment is not visible; otherwise it hides the retry and error views
        // and reloads without a hard load.
        if(isVisible()) {
            retry_api_call.setVisibility(View.GONE);
            api_error_txt.setVisibility(View.GONE);
            getListOfQuestionsForExpert(false);
        }
    }


    @Override
    public void onRefresh() {
        // While an upload is in progress, the spinner is stopped at once and nothing reloads.
        // Otherwise the page count goes back to 1 and the list reloads with hard_load true.
        if(!video_uploading) {
            no_questions_left_txt.setVisibility(View.GONE);

            page_no = 1;
            getListOfQuestionsForExpert(true);
        } else {
            pullToRefresh.setRefreshing(false);
        }
    }

    @Override
    public void loadMoreItems() {
        getNextPageOfQuestionsForExpert();
    }

    @Override
    public void onSpinnerSelected(int position) {
        // Position 0 selects the default ordering and 1 selects recent. Choosing the ordering that
        // is already active does nothing, so the list is not cleared twice.
        if(position == 0 && isRecent){
            isRecent = false;
            // The adapter is cleared before the new load, so models from the two orderings never
            // mix.
            expertQuestionItemAdapter.clearQuestionsForExpert();
            getListOfQuestionsForSpinner();
        } else if(position == 1 && !isRecent){
            isRecent = true;
            expertQuestionItemAdapter.clearQuestionsForExpert();
            getListOfQuestionsForSpinner();
        }
    }

    /**
     * Works like getListOfQuestionsForExpert, but always without a hard load, without resetting
     * firstPageHasQuestions, and with a different handler.
     */
    private void getListOfQuestionsForSpinner(){
        cancelListLoad();
        listLoadSubscription =
                Observable.concatEager(questionViewModel.getItemModelsForExpert(false, isRecent, true), questionViewModel.getItemModelsForExpert(false, isRecent, false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> populateQuestionsListForSpinner(model),
                                e -> Timber.d("error fetching questions for expert api call  : " + e.getLocalizedMessage()));
        compositeSubscription.add(listLoadSubscription);
    }

    private void cancelListLoad(){
        if(listLoadSubscription != null)
            compositeSubscription.remove(listLoadSubscription);
    }

    /**
     * Unlike populateQuestionsList, each null or empty model shows the empty text no matter what
     * earlier models held, and a model with items does not hide it.
     */
    private void populateQuestionsListForSpinner(FeedListModel model){
        if(model != null){
            if(model.getItemsList() != null && model.getItemsList().size() > 0){
                // Passing true always asks the adapter to show the ask-question card here, unlike
                // the first-page path, which uses showAskQuestionCard.
                expertQuestionItemAdapter.addQuestionsFromSpinner(model, true);
                if(model.getPagination() != null){
                    hasMore = model.getPagination().has_more;
                    nextPageUrl = model.getPagination().next_page_url;
                }
                if(!isListeningToPendingAnswersRef) {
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
}
