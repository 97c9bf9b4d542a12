/*
 * Shows the current user's asked questions in a swipe-to-refresh list and keeps each row in step
 * with upload, draft and publish state. onCreate builds the view model, repository and
 * subscription container and registers on the event bus. onActivityCreated wires the adapter and
 * calls bindViewModel, which loads the first page and subscribes to the loading, error and refresh
 * streams. Once a non-empty page arrives, a Firebase child listener is started once, and it routes
 * each question's status either to a row update or to cleanup. Bus events and the adapter's
 * callbacks for voting, ignoring, recording and paging act on the same adapter, and every
 * subscription goes into one CompositeSubscription that onDestroy unsubscribes.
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
import com.cynevio.prepathon.domainV3.data.VqaApi;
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
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ByMeQuestionFragment extends Fragment implements ExpertQuestionItemAdapter.ClickManager,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * Filled by ButterKnife.bind in onCreateView through the generated binder, so these view
     * fields are null until the view exists.
     */
    @Bind(R.id.question_list)
    RecyclerView questions_rv;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout pullToRefresh;

    @Bind(R.id.progress_loader)
    ProgressBar loader;

    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_txt;

    @Bind(R.id.retry_api_call)
    TextView retry_api_call;

    @Bind(R.id.no_unanswered_txt)
    TextView no_questions_left_txt;

    LinearLayoutManager linearLayoutManager;

    ExpertQuestionItemAdapter expertQuestionItemAdapter;

    /**
     * Owns every Rx subscription the fragment starts. Once it has been unsubscribed, a
     * CompositeSubscription also unsubscribes anything added to it afterwards straight away.
     */
    CompositeSubscription compositeSubscription;

    FeedRepository feedRepository;

    QuestionViewModel questionViewModel;

    Bus bus;

    VqaApi vqaApi;

    boolean hasMore;
    boolean showAskQuestionCard;
    /**
     * Holds the adapter's answer from the latest row state change, or, after a removal, whether
     * PostUploadService is running. While it is true, onRefresh refuses to reload the list.
     */
    boolean video_uploading;
    /**
     * Starts at 1, is reset to 1 on refresh and on a spinner switch, and goes up by one after each
     * appended page. The analytics event gets the value after the increment, so the first
     * load-more reports page 2.
     */
    private int page_no = 1;
    /**
     * question and channel are stored by requestPermissions so that startVideoCaptureActivity can
     * open the camera for that question later. They are null until then.
     */
    private Item question;
    private Channel channel;
    /**
     * Makes sure the Firebase listener is attached only once per fragment. It doesn't matter
     * whether the first non-empty list came from the initial load or from a spinner switch.
     */
    private boolean isListeningToPendingAnswersRef;
    /**
     * Taken from the latest page's pagination block; it is the URL that the next loadMoreItems
     * request fetches.
     */
    private String nextPageUrl;
    /**
     * Holds the spinner choice (position 1 sets it true). It is passed to every first-page query
     * and compared in onSpinnerSelected, so picking the current position again does nothing.
     */
    boolean isRecent = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here pairs with the unregister in unbindViewModel, which onDestroy calls.
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
        feedRepository = new FeedRepository();
        questionViewModel = new QuestionViewModel();
        bus = BaseApplication.bus;
        vqaApi = new VqaApi();
        bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. ButterKnife.bind then fills the @Bind fields.
        View v = inflater.inflate(R.layout.frag_for_me_expert_question,container,false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The views are bound by this point, so the list, adapter and refresh listener are set up
        // before bindViewModel starts the first load. The adapter gets this fragment as its
        // ClickManager, which routes row actions back to the overridden callbacks below.
        super.onActivityCreated(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        questions_rv.setLayoutManager(linearLayoutManager);
        expertQuestionItemAdapter = new ExpertQuestionItemAdapter(this, getContext());
        questions_rv.setAdapter(expertQuestionItemAdapter);
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        showAskQuestionCard = true;
        bindViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Teardown is in onDestroy rather than onDestroyView, so the subscriptions and the bus
        // registration last for the fragment's whole life.
        super.onDestroy();
        unbindViewModel();
    }

    /**
     * Starts the first-page load, then subscribes to the view model's three UI streams. Each
     * stream is observed on the main thread because its handler touches views. Each one is its own
     * subscription whose error handler only logs, so a failing stream leaves the others running.
     */
    private void bindViewModel(){
        getListOfQuestions(false);
            compositeSubscription.add(questionViewModel
                    .getProgressIndicator()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::setProgressIndicator,
                            throwable -> Timber.d("progress indicator issue : "+throwable
                                    .getLocalizedMessage())));

            compositeSubscription.add(questionViewModel
                    .getErrorMessage()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showErrorMessage,
                            throwable -> Timber.d("error text issue : "+throwable
                                    .getLocalizedMessage())));

            compositeSubscription.add(questionViewModel
                    .getSwipeRefreshIndicator()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::setSwipeRefreshIndicator,
                            throwable -> Timber.d("swipe refresh issue : "+throwable
                                    .getLocalizedMessage())));

    }

    /**
     * Stops every request and listener the fragment started and leaves the bus, so no Rx or bus
     * callback reaches the fragment after it is destroyed.
     */
    private void unbindViewModel(){
        if(compositeSubscription!=null)
            compositeSubscription.unsubscribe();
        if(bus!=null)
            bus.unregister(this);
    }

    private void getListOfQuestions(boolean is_refresh){
        // getItemsModel is asked for the first page twice, once with the second flag true and once
        // false. concatEager subscribes to both sources together but emits all of the first
        // source's results before the second's, so populateQuestionsList can run more than once,
        // always in that order. An error is only logged, and the list stays as it was.
        compositeSubscription.add(Observable.concatEager(
                questionViewModel.getItemsModel(true, true, isRecent),
                questionViewModel.getItemsModel(true, false, isRecent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        feedListModel -> {
                            populateQuestionsList(feedListModel);
                        },
                        throwable -> {
                            Timber.d("error fetching questions for expert api call  : "+throwable
                                    .getLocalizedMessage());
                        }));
    }

    private void getNextPageOfQuestionsForExpert(){
        // Fetches the page at nextPageUrl. On failure it shows a toast with the mapped error text
        // and calls updateLoadMoreItem so the adapter can update its load-more row.
        compositeSubscription.add(questionViewModel.getMoreItemsModel(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        feedListModel -> {
                            populateNextPageOfQuestionsList(feedListModel);
                        },
                        throwable -> {
                            Timber.d("error fetching next page of questions for expert api call  : "+throwable
                                    .getLocalizedMessage());
                            Toast.makeText(getContext(), DialogHelper.getErrorMessage(throwable), Toast.LENGTH_LONG).show();
                            expertQuestionItemAdapter.updateLoadMoreItem();
                        }));
    }

    private void startListeningToPendingAnswersRef(){
        // Only ADDED and CHANGED child events are handled. REMOVED and MOVED fall through both
        // checks and are ignored. Each snapshot is parsed into an Item and skipped unless it has a
        // status and a positive id. It is then recorded in the adapter's map before its status
        // picks the row update.
        compositeSubscription.add(questionViewModel
                .startListeningToPendingAnswersRef()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        pendingQuestionAnswers -> {
                            if(pendingQuestionAnswers.getEventType().equals(RxFirebaseChildEvent.EventType.ADDED)){
                                Timber.d("startListeningToPendingAnswersRef : CHILD ADDED called ");
                                Item item = pendingQuestionAnswers.getValue().getValue(Item.class);
                                if(item!=null&&item.status!=null&&item.id>0) {
                                    expertQuestionItemAdapter.addToFirebaseQuestionsMap(item);
                                    // Uploading statuses update the row and, if PostUploadService
                                    // isn't running, write a failed state back. Draft statuses use
                                    // the draft-specific update, and the processing and failed
                                    // statuses only update the row. PUBLISHED and UNPUBLISHED
                                    // remove the row and clear the reference, the local video
                                    // folder and the timer prefs, while POST_PUBLISHED removes the
                                    // row and clears the reference only. Any other status gets
                                    // just the map update. For example, VIDEO_UPLOADING with no
                                    // service running updates the row and then marks the question
                                    // failed.
                                    switch (item.status) {
                                        case "VIDEO_UPLOADING":
                                        case "POST_UPLOADING":
                                            changeQuestionState(item);
                                            changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(item);
                                            break;
                                        case "VIDEO_DRAFT":
                                        case "VIDEO_DRAFT_API_FAILED":
                                            changeQuestionStateOfDraftVideo(item);
                                            break;
                                        case "VIDEO_PROCESSING":
                                        case "VIDEO_UPLOAD_FAILED":
                                        case "VIDEO_API_FAILED":
                                        case "POST_PROCESSING":
                                        case "POST_UPLOAD_FAILED":
                                        case "POST_API_FAILED":
                                            changeQuestionState(item);
                                            break;
                                        case "UNPUBLISHED":
                                        case "PUBLISHED":
                                            removeQuestionFromList(item);
                                            clearFirebaseRefForQuestion(item);
                                            deleteLocalVideoFolderForQuestion(item);
                                            clearTimerPrefsForQuestion(item.id);
                                            break;
                                        case "POST_PUBLISHED":
                                            removeQuestionFromList(item);
                                            clearFirebaseRefForQuestion(item);
                                            break;
                                    }
                                }

                            } else if(pendingQuestionAnswers.getEventType().equals(RxFirebaseChildEvent.EventType.CHANGED)){
                                Timber.d("startListeningToPendingAnswersRef : CHILD CHANGED called ");
                                Item item = pendingQuestionAnswers.getValue().getValue(Item.class);
                                if(item!=null&&item.status!=null&&item.id>0) {
                                    expertQuestionItemAdapter.addToFirebaseQuestionsMap(item);
                                    // Same cases as the ADDED branch; only the draft cases also
                                    // log the status.
                                    switch (item.status) {
                                        case "VIDEO_UPLOADING":
                                        case "POST_UPLOADING":
                                            changeQuestionState(item);
                                            changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(item);
                                            break;
                                        case "VIDEO_DRAFT":
                                        case "VIDEO_DRAFT_API_FAILED":
                                            Timber.d("startListeningToPendingAnswersRef : CHILD changed "+item.status);
                                            changeQuestionStateOfDraftVideo(item);
                                            break;
                                        case "VIDEO_PROCESSING":
                                        case "VIDEO_UPLOAD_FAILED":
                                        case "VIDEO_API_FAILED":
                                        case "POST_PROCESSING":
                                        case "POST_UPLOAD_FAILED":
                                        case "POST_API_FAILED":
                                            changeQuestionState(item);
                                            break;
                                        case "UNPUBLISHED":
                                        case "PUBLISHED":
                                            removeQuestionFromList(item);
                                            clearFirebaseRefForQuestion(item);
                                            deleteLocalVideoFolderForQuestion(item);
                                            clearTimerPrefsForQuestion(item.id);
                                            break;
                                        case "POST_PUBLISHED":
                                            removeQuestionFromList(item);
                                            clearFirebaseRefForQuestion(item);
                                            break;
                                    }
                                }
                            }
                        },
                        throwable -> Timber.d("Error fetching firebase events "+throwable
                                .getLocalizedMessage())));
    }

    /**
     * An uploading status while PostUploadService isn't running has no upload behind it in this
     * process, so the stored state is switched to failed.
     */
    private void changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(Item question){
        if(!ServiceUtil.isServiceRunning(getContext(), PostUploadService.class))
            updateFirebaseRefWithFailedState(question);
    }

    /**
     * A null model or an empty item list switches to the empty state, which also clears the
     * adapter. A non-empty list is added together with its channels, and the pagination state is
     * copied when present. The Firebase listener starts the first time any questions appear, so
     * after an empty first load it waits until a later load returns items.
     */
    private void populateQuestionsList(FeedListModel feedListModel){
        if(feedListModel!=null) {
            no_questions_left_txt.setVisibility(View.GONE);
            if(feedListModel.getItemsList()!=null&&feedListModel.getItemsList().size()>0){

                expertQuestionItemAdapter.addQuestions(feedListModel, true, feedListModel.getChannels());
                if(feedListModel.getPagination()!=null) {
                    this.hasMore = feedListModel.getPagination().has_more;
                    this.nextPageUrl = feedListModel.getPagination().next_page_url;
                }
                if(!isListeningToPendingAnswersRef) {
                    isListeningToPendingAnswersRef = true;
                    startListeningToPendingAnswersRef();
                }
                no_questions_left_txt.setVisibility(View.GONE);
            } else {
               showNoQuestionsState();
            }
        } else {
            showNoQuestionsState();
        }
    }

    /**
     * A non-empty page is appended, page_no is raised and reported to analytics, and nextPageUrl
     * moves forward. A null or empty page changes nothing, including page_no. For example, page_no
     * 1 becomes 2 after the first successful load-more, and the event reports 2.
     */
    private void populateNextPageOfQuestionsList(FeedListModel feedListModel){
        if(feedListModel!=null&&feedListModel.getItemsList()!=null&&feedListModel.getItemsList().size()>0){
            expertQuestionItemAdapter.addNextPageOfQuestions(feedListModel, true);
            page_no++;
            AnalyticsV2Api.emitFeedViewedEvent("AskedQuestionsFeedViewed", page_no);
            if(feedListModel.getPagination()!=null) {
                this.hasMore = feedListModel.getPagination().has_more;
                this.nextPageUrl = feedListModel.getPagination().next_page_url;
                Timber.d("populateNextPageOfQuestionsList : nextPageUrl "+nextPageUrl);
            }
        }
    }

    private void setProgressIndicator(boolean active){
        // Showing the loader also hides the error text, so the two are never visible together.
        // Hiding the loader leaves the error text as it is.
        if(active){
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else
            loader.setVisibility(View.GONE);
    }

    private void setSwipeRefreshIndicator(boolean active){
        if(active) {
            pullToRefresh.setRefreshing(true);
        } else
            pullToRefresh.setRefreshing(false);
    }

    private void showErrorMessage(String errorMessage){
        // View model error messages appear as a snackbar anchored to the list.
        DialogHelper.getErrorSnackbar(questions_rv, errorMessage).show();
    }

    private void showNoQuestionsState(){
        // The rows are cleared before the message appears, so old questions don't stay visible
        // under the empty-state text.
        expertQuestionItemAdapter.clear();
        no_questions_left_txt.setText("You have not asked any questions, Ask a new question");
        no_questions_left_txt.setVisibility(View.VISIBLE);
    }

    private void clearFirebaseRefForQuestion(Item question){
        // The result is only logged. Every caller has already removed the row before this request
        // is made.
        compositeSubscription.add(questionViewModel
                .clearFirebaseRefForQuestion(question)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    Timber.d("clearFirebaseRefForQuestion : SUCCESS!!");
                }, error -> {
                    Timber.d("clearFirebaseRefForQuestion : ERROR "+error.getLocalizedMessage());
                }));
    }

    private void updateFirebaseRefWithFailedState(Item question){
        // There is no observeOn here because both handlers only log and touch no views.
        compositeSubscription.add(questionViewModel
                .updateFirebaseRefWithFailedState(question)
                .subscribe(success -> Timber.d("Updated firebase ref with failed status manually"),
                        error -> Timber.d("Error updating firebase ref with failed status "+
                                error.getLocalizedMessage())));
    }

    // Recordings for a question are kept in Movies/<questionId>_<userId>
    private void deleteLocalVideoFolderForQuestion(Item question){
        // Deletion happens only while the fragment is visible and storage permission is granted;
        // otherwise the folder stays. Example: question id 42 and user id 7 give the folder
        // Movies/42_7.
        if(isVisible()){
            if(PermissionHelper.checkIfExtStoragePermissionIsGranted(getContext())) {
                File mediaStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);

                File directory = new File(mediaStorage,
                        String.valueOf(question.id) + "_" + String.valueOf(SharedPreferenceHelper.getUserId()));

                deleteRecursive(directory);
            }
        }
    }

    /**
     * Depth-first: children are deleted before their directory because File.delete removes only
     * empty directories. listFiles returns null when the directory can't be read; in that case the
     * delete of the directory itself is still attempted.
     */
    private void deleteRecursive(File dir){
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null)
                for (File child : children)
                    deleteRecursive(child);
        }
        dir.delete();
    }

    /**
     * Removes the start time, time-in-millis and draft status entries stored under the question
     * id.
     */
    private void clearTimerPrefsForQuestion(long question_id){
        SharedPreferenceHelper.removeStartTime(question_id);
        SharedPreferenceHelper.removeTimeInMillis(question_id);
        SharedPreferenceHelper.removeDraftStatus(question_id);
    }

    @Subscribe
    public void uploadStartedEvent(UploadStartedEvent uploadStartedEvent){
        // Upload start and upload failure both go through the same row update, which also
        // refreshes video_uploading.
        changeQuestionState(uploadStartedEvent.question);
    }

    @Subscribe
    public void uploadFailedEvent(UploadFailedEvent uploadFailedEvent){
        changeQuestionState(uploadFailedEvent.question);
    }

    @Subscribe
    public void uploadCompleteEvent(UploadCompleteEvent uploadCompleteEvent){
        // The event's Item is set to VIDEO_PROCESSING in place before the row update, so the row
        // shows processing as soon as the upload completes.
        uploadCompleteEvent.question.status = "VIDEO_PROCESSING";
        changeQuestionState(uploadCompleteEvent.question);
    }

    @Subscribe
    public void onDraftStateChangeEvent(DraftStateChangeEvent event){
        expertQuestionItemAdapter.changeDraftStateForQuestion(event.questionId);
    }

    @Subscribe
    public void uploadPercentageEvent(UploadPercentageEvent uploadPercentageEvent){
        // Progress goes straight to the row matched by question id, and no fragment state changes.
        expertQuestionItemAdapter.updatePercentage(uploadPercentageEvent
                .questionId, uploadPercentageEvent.uploadPercentage);
    }

    @Subscribe
    public void onTextPostCreatedEvent(TextPostCreatedEvent event){
        // When a text answer is created, the matching row is removed by id. A null event is
        // skipped.
        if(event!=null){
            expertQuestionItemAdapter.removeQuestionFromListUsingId(event.question_id);
        }
    }

    private void changeQuestionState(Item question){
        // The adapter's boolean result becomes video_uploading, which controls whether onRefresh
        // may reload.
        video_uploading = expertQuestionItemAdapter.changeQuestionState(question);
    }

    private void changeQuestionStateOfDraftVideo(Item question){
        video_uploading = expertQuestionItemAdapter.changeQuestionStateOfDraftVideo(question);
    }

    private void removeQuestionFromList(Item question){
        // The flag stays set only while PostUploadService is still running, because another
        // question may still be uploading.
        video_uploading = ServiceUtil.isServiceRunning(getContext(), PostUploadService.class);
        expertQuestionItemAdapter.removeQuestionFromList(question);
    }

    @Override
    public void showNoQuestionsText() {
        // Called by the adapter; it uses the same empty-state view as an empty load.
        showNoQuestionsState();
    }

    @Override
    public void viewAndPublish(Item question, Channel channel) {
        // Lollipop and later open the Camera2 screen with the question's fields and the channel's
        // visibility. Older versions open the Camera1 capture screen with the user's id, the whole
        // Item and a config that allows the front camera.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            startActivity(Camera2Activity
                    .start(getContext(), question.id, question.key, question.text,
                            question.parent_channel_key, channel.visibility));
        } else {
            CaptureConfiguration captureConfiguration = createCaptureConfig();
            startActivity(Camera1CaptureActivity.getCallingIntent(getContext(),
                    SharedPreferenceHelper.getSelfId(BaseApplication.context),
                    question, captureConfiguration, true));
        }
    }

    @Override
    public void requestPermissions(Item question, Channel channel) {
        // The question and channel are saved before the permission request, so
        // startVideoCaptureActivity can continue with them when StartCaptureEvent arrives.
        this.question = question;
        this.channel = channel;
        PermissionHelper.requestAllPermissions(getContext());
    }

    @Override
    public void openVideoQuestionScreen(long question_id) {
        startActivity(VideoQuestionActivity.start(getContext(), question_id));
    }

    @Override
    public void vote(Item item, boolean up_vote, boolean delete_vote) {
        // A create action carries +1 for an up vote and -1 otherwise. A network error shows a
        // toast, a response with success false shows its message, and success emits an analytics
        // vote event.
        int value = up_vote? 1: -1;
        compositeSubscription.add(feedRepository.action(item.key, "create", value)
                .compose(Transformers.applySchedulers())
                .subscribe(response -> handleVoteResponse(response, up_vote), e -> {
                    e.printStackTrace();
                    Toast.makeText(getContext(), DialogHelper.getErrorMessage(e), Toast.LENGTH_LONG).show();
                }));
    }

    @Override
    public void deleteVote(Item item, boolean up_vote) {
        // Removal uses the delete action with value 0; up_vote only flows through to the analytics
        // event.
        compositeSubscription.add(feedRepository.action(item.key, "delete", 0)
                .compose(Transformers.applySchedulers())
                .subscribe(response -> handleVoteRemovedResponse(response, up_vote), e -> {
                    e.printStackTrace();
                    Toast.makeText(getContext(), DialogHelper.getErrorMessage(e), Toast.LENGTH_LONG).show();
                }));
    }

    private void handleVoteResponse(FeedRepository.Response response, boolean isUpVote) {
        if (response.success) {
            sendVoteEvent(response, isUpVote);
        } else {
            Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
        }
    }

    private void handleVoteRemovedResponse(FeedRepository.Response response, boolean isUpVote) {
        if (response.success) {
            sendDeleteVoteEvennt(response, isUpVote);
        } else {
            Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void ignoreQuestion(Item item, String key) {
        // The row is removed before the request is sent, so the list updates at once. An
        // unsuccessful response only shows a toast.
        removeQuestionFromList(item);
        compositeSubscription.add(feedRepository.ignoreQuestion(item, key)
                .compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    if (!response.success) {
                        Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
                    }
                }, Throwable::printStackTrace));
    }

    @Subscribe
    public void showPermissionExplanation(ShowPermissionExplEvent showPermissionExplEvent){
        // Answers ShowPermissionExplEvent with a dialog built from the permission explanation
        // strings.
        ExpertsDialogHelper.explainPermissionDialog(getContext(),
                getString(R.string.permission_expl_title),
                getString(R.string.permission_expl_content));
    }

    @Subscribe
    public void startVideoCaptureActivity(StartCaptureEvent startCaptureEvent){
        // Makes the same camera choice as viewAndPublish, using the question and channel saved by
        // requestPermissions. If nothing was saved, a toast says recording can start now.
        if(question!=null){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                startActivity(Camera2Activity
                        .start(getContext(), question.id, question.key, question.text,
                                question.parent_channel_key, channel.visibility));
            } else {
                CaptureConfiguration captureConfiguration = createCaptureConfig();
                startActivity(Camera1CaptureActivity.getCallingIntent(getContext(),
                        SharedPreferenceHelper.getSelfId(BaseApplication.context),
                        question, captureConfiguration, true));
            }
        } else
            Toast.makeText(getContext(), "You can now start recording answer", Toast.LENGTH_SHORT).show();
    }

    private CaptureConfiguration createCaptureConfig() {
        // Used only on the Camera1 path: a default configuration with the front camera allowed.
        CaptureConfiguration captureConfiguration = new CaptureConfiguration();
        captureConfiguration.setAllowFrontFacingCamera();
        return captureConfiguration;
    }

    @OnClick(R.id.retry_api_call)
    public void retryApiCall(){
        // Does nothing unless the fragment is visible. It hides the retry control and the error
        // text before reloading the first page.
        if(this.isVisible()) {
            retry_api_call.setVisibility(View.GONE);
            api_error_txt.setVisibility(View.GONE);
            getListOfQuestions(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh is refused while video_uploading is true, and the spinner is stopped at once.
        // Otherwise page_no goes back to 1 and the first page is loaded again.
        if(!video_uploading) {
            no_questions_left_txt.setVisibility(View.GONE);
            page_no = 1;
            getListOfQuestions(true);
        } else
            pullToRefresh.setRefreshing(false);
    }

    @Override
    public void loadMoreItems() {
        // Adapter paging callback; it requests the nextPageUrl saved from the latest page.
        getNextPageOfQuestionsForExpert();
    }

    private void sendVoteEvent(FeedRepository.Response response, boolean isUpVote) {
        AnalyticsV2Api.emitVoteEvent(response, isUpVote);
    }

    private void sendDeleteVoteEvennt(FeedRepository.Response response, boolean isUpVote) {
        AnalyticsV2Api.emitDeleteVoteEvent(response, isUpVote);
    }

    @Override
    public void onSpinnerSelected(int position) {
        // Position 0 selects the default order and position 1 the recent order, and choosing the
        // order already selected is ignored. A switch resets page_no, clears the adapter's
        // questions and loads the first page for the new order. For example, with isRecent false,
        // position 1 sets it true and reloads, and picking position 1 again does nothing.
        if(position==0&&isRecent){
            isRecent = false;
            page_no = 1;
            expertQuestionItemAdapter.clearQuestions();
            getListOfQuestionsForSpinner();
        } else if(position==1&&!isRecent) {
            isRecent = true;
            page_no = 1;
            expertQuestionItemAdapter.clearQuestions();
            getListOfQuestionsForSpinner();
        }
    }

    private void getListOfQuestionsForSpinner(){
        // Same two-source concatEager load as getListOfQuestions, but the results go to
        // populateQuestionsListForSpinner.
        compositeSubscription.add(Observable.concatEager(
                questionViewModel.getItemsModel(true, true, isRecent),
                questionViewModel.getItemsModel(true, false, isRecent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        feedListModel -> {
                            populateQuestionsListForSpinner(feedListModel);
                        },
                        throwable -> {
                            Timber.d("error fetching questions for expert api call  : "+throwable
                                    .getLocalizedMessage());
                        }));
    }

    /**
     * Works like populateQuestionsList but adds rows through addQuestionsFromSpinner without the
     * channel list. Null or empty results still clear the list to the empty state, and the
     * Firebase listener starts here if no earlier load had questions.
     */
    private void populateQuestionsListForSpinner(FeedListModel feedListModel){
        if(feedListModel!=null) {
            no_questions_left_txt.setVisibility(View.GONE);
            if(feedListModel.getItemsList()!=null&&feedListModel.getItemsList().size()>0){
                no_questions_left_txt.setVisibility(View.GONE);
                expertQuestionItemAdapter.addQuestionsFromSpinner(feedListModel, true);
                if(feedListModel.getPagination()!=null) {
                    this.hasMore = feedListModel.getPagination().has_more;
                    this.nextPageUrl = feedListModel.getPagination().next_page_url;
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
