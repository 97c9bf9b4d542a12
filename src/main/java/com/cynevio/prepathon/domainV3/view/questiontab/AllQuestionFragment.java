/*
 * Shows a paged list of questions for an expert to answer and tracks each answer's upload through
 * a live pending-answers listener and the app-wide event bus. `onCreate` builds the repository,
 * view model and subscription container and registers on the bus. `onActivityCreated` then sets up
 * the list and calls `bindViewModel`, which loads the first pages and observes the progress, error
 * and refresh streams. Once a non-empty list arrives, child events from the pending-answers
 * reference move each question between draft, uploading, failed, processing and published states
 * in the adapter. Adapter callbacks start recording, voting, ignoring and paging, and all
 * subscriptions live in one `CompositeSubscription` that `onDestroy` unsubscribes.
 */
package com.cynevio.prepathon.domainV3.view.questiontab;

import android.content.Intent;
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

public class AllQuestionFragment extends Fragment implements
        ExpertQuestionItemAdapter.ClickManager,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Collects every Rx subscription the fragment starts, so one unsubscribe in `onDestroy` ends
     * them all. It is created in `onCreate`, before any method that adds to it can run.
     */
    CompositeSubscription compositeSubscription;
    FeedRepository feedRepository;
    QuestionViewModel questionViewModel;
    VqaApi vqaApi;
    Bus bus;
    @Bind(R.id.swipe_refresh)SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.question_list) RecyclerView questions_rv;
    @Bind(R.id.loading_bar) ProgressBar loader;
    @Bind(R.id.no_unanswered_txt) TextView no_questions_left_txt;
    @Bind(R.id.something_went_wrong_txt) TextView api_error_txt;
    @Bind(R.id.retry_api_call) TextView retry_api_call;
    ExpertQuestionItemAdapter expertQuestionItemAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Number of pages shown, starting at 1 for the first load. It is reset to 1 on pull-to-refresh
     * and raised and reported to analytics after each further page.
     */
    private int page_no = 1;
    /**
     * Ensures the pending-answers listener is started at most once, after the first non-empty list
     * arrives.
     */
    private boolean isListeningToPendingAnswersRef;
    /**
     * `question` and `channel` are kept from `requestPermissions` so that
     * `startVideoCaptureActivity` can open the camera when a `StartCaptureEvent` arrives.
     */
    private Item question;
    private Channel channel;
    /**
     * Next-page URL taken from the last response's pagination and read by
     * `getNextPageOfQuestionsForExpert`.
     */
    private String nextPageUrl;
    /**
     * `video_uploading` holds the adapter's answer to the last state change, and while it is true
     * pull-to-refresh is refused.
     */
    boolean hasMore, showAskQuestionCard, video_uploading;
    /**
     * List mode passed to every `getItemsModel` call. `onSpinnerSelected` sets it to false for
     * position 0 and true for position 1.
     */
    boolean isRecent = false ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
        feedRepository = new FeedRepository();
        questionViewModel = new QuestionViewModel();
        vqaApi = new VqaApi();
        bus = BaseApplication.bus;
        // Pairs with `bus.unregister` in `onDestroy`. Between the two, the `Subscribe` methods
        // below receive upload, draft, permission and text-post events.
        bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_for_me_expert_question, container, false);
        // Fills the bound view fields, which `onActivityCreated` and every view update below rely
        // on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        questions_rv.setLayoutManager(linearLayoutManager);
        expertQuestionItemAdapter = new ExpertQuestionItemAdapter(this, getContext());
        questions_rv.setAdapter(expertQuestionItemAdapter);
        showAskQuestionCard = true;

        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        // The layout manager and adapter must exist before this call, since the load it starts
        // delivers results straight into `expertQuestionItemAdapter`.
        bindViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the container is unsubscribed, RxJava unsubscribes any later add at once, so late
        // callbacks cannot start new work.
        unbindViewModel();
    }

    private void bindViewModel() {
        getListOfQuestions(false);

        // Each view-model stream is observed on the main thread because its handler changes views.
        // An error is only logged, and it ends that stream.
        compositeSubscription.add(questionViewModel.getProgressIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> setProgressIndicator(progress),
                        e -> Timber.d("progress indicator issue : " + e.getLocalizedMessage())));

        compositeSubscription.add(questionViewModel.getErrorMessage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> showErrorMessage(s),
                        e -> Timber.d("error text issue : " + e.getLocalizedMessage())));

        compositeSubscription.add(questionViewModel.getSwipeRefreshIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshing -> setSwipeRefreshIndicator(refreshing),
                        e -> Timber.d("swipe refresh issue : " + e.getLocalizedMessage())));
    }

    private void unbindViewModel() {
        if (compositeSubscription != null) compositeSubscription.unsubscribe();

        if (bus != null) bus.unregister(this);
    }

    /**
     * `concatEager` subscribes to both `getItemsModel` calls at once but emits all of the first
     * one's results before the second's. `populateQuestionsList` therefore runs once per emitted
     * model in that order, and failures are only logged.
     */
    private void getListOfQuestions(final boolean refreshFlag) {

        compositeSubscription.add(    Observable.concatEager
                (
        questionViewModel.getItemsModel(
                false, true,isRecent),
        questionViewModel.getItemsModel(
                false,false,isRecent))
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        model -> populateQuestionsList(model),
                        e -> Timber.d("error fetching questions for expert api call  : "
                                + e.getLocalizedMessage())));
    }

    /**
     * Same two-request load as `getListOfQuestions`, but results go to
     * `populateQuestionsListForSpinner`, which runs after the adapter has been cleared.
     */
    private void getListOfQuestionsForSpinner (){
        compositeSubscription.add(    Observable.concatEager
                (
                        questionViewModel.getItemsModel(
                                false, true,isRecent),
                        questionViewModel.getItemsModel(
                                false,false,isRecent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        model -> populateQuestionsListForSpinner(model),
                        e -> Timber.d("error fetching questions for expert api call  : "
                                + e.getLocalizedMessage())));
    }

    /**
     * A failed page shows a toast and calls `updateLoadMoreItem` on the adapter. `nextPageUrl`
     * stays unchanged, so the next `loadMoreItems` asks for the same page again.
     */
    private void getNextPageOfQuestionsForExpert() {
        compositeSubscription.add(questionViewModel.getMoreItemsModel(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> populateNextPageOfQuestionsList(model),
                        e -> {
                            Timber.d("error fetching next page of questions for expert api call  : "
                                    + e.getLocalizedMessage());
                            Toast.makeText(getContext(), DialogHelper.getErrorMessage(e), Toast.LENGTH_LONG).show();
                            expertQuestionItemAdapter.updateLoadMoreItem();
        }));
    }

    /**
     * Each child event carries a question snapshot; entries that do not convert, lack a status or
     * have an id of 0 or below are skipped. ADDED and CHANGED share the same status handling,
     * except that ADDED first records the question in the adapter's Firebase question map. Other
     * event types are ignored.
     */
    private void startListeningToPendingAnswersRef() {
        compositeSubscription.add(questionViewModel.startListeningToPendingAnswersRef()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getEventType().equals(RxFirebaseChildEvent.EventType.ADDED)) {
                        Timber.d("startListeningToPendingAnswersRef : CHILD ADDED called ");
                        Item question = event.getValue().getValue(Item.class);
                        if(question!= null && question.status != null && question.id > 0) {
                            expertQuestionItemAdapter.addToFirebaseQuestionsMap(question);
                            // Drafts go to the draft handler. Uploading states update the row and
                            // are marked failed if the upload service is not running, while failed
                            // and processing states only update the row. Published and unpublished
                            // remove the row, clear its reference, delete local video files and
                            // timer preferences; POST_PUBLISHED skips those last two steps.
                            // Unknown statuses do nothing.
                            switch (question.status) {
                                case "VIDEO_DRAFT":
                                case "VIDEO_DRAFT_API_FAILED":
                                    Timber.d("startListeningToPendingAnswersRef : Child added " + question.status);
                                    changeQuestionStateOfDraftVideo(question);
                                    break;
                                case "VIDEO_UPLOADING":
                                case "POST_UPLOADING":
                                    changeQuestionState(question);
                                    changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(question);
                                    break;
                                case "POST_UPLOAD_FAILED":
                                case "VIDEO_UPLOAD_FAILED":
                                case "VIDEO_PROCESSING":
                                case "POST_PROCESSING":
                                case "VIDEO_API_FAILED":
                                case "POST_API_FAILED":
                                    changeQuestionState(question);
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
                    } else if (event.getEventType().equals(RxFirebaseChildEvent.EventType.CHANGED)) {
                        Timber.d("startListeningToPendingAnswersRef : CHILD CHANGED called ");
                        Item question = event.getValue().getValue(Item.class);
                        if(question!= null && question.status != null && question.id > 0) {
                            switch (question.status) {
                                case "VIDEO_UPLOADING":
                                case "POST_UPLOADING":
                                    changeQuestionState(question);
                                    changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(question);
                                    break;
                                case "POST_UPLOAD_FAILED":
                                case "VIDEO_UPLOAD_FAILED":
                                case "VIDEO_PROCESSING":
                                case "POST_PROCESSING":
                                case "VIDEO_API_FAILED":
                                case "POST_API_FAILED":
                                    changeQuestionState(question);
                                    break;
                                case "VIDEO_DRAFT":
                                case "VIDEO_DRAFT_API_FAILED":
                                    Timber.d("startListeningToPendingAnswersRef : Child added " + question.status);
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
                e -> Timber.d("Error fetching firebase events " + e.getLocalizedMessage())));
    }

    /**
     * An uploading status with no `PostUploadService` running means no upload is actually in
     * progress, so the stored state is marked failed.
     */
    private void changeFirebaseRefToFailedStateIfUploadServiceIsNotRunning(Item question) {
        if(!ServiceUtil.isServiceRunning(getContext(), PostUploadService.class)) {
            updateFirebaseRefWithFailedState(question);
        }
    }

    /**
     * A null or empty model shows the no-questions text. A non-empty one is added with its
     * channels, updates the pagination fields and starts the pending-answers listener if needed.
     * With the two models from `concatEager`, the later one decides the text's final visibility.
     */
    private void populateQuestionsList(FeedListModel resultModel) {
        if(resultModel != null) {
            no_questions_left_txt.setVisibility(View.GONE);
            if (resultModel.getItemsList() != null && resultModel.getItemsList().size() > 0) {
                expertQuestionItemAdapter.addQuestions(resultModel, true, resultModel.getChannels());
                if(resultModel.getPagination() != null) {
                    hasMore = resultModel.getPagination().has_more;
                    nextPageUrl = resultModel.getPagination().next_page_url;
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
     * Same checks as `populateQuestionsList`, but items are added through
     * `addQuestionsFromSpinner` and no channel list is passed.
     */
    private void populateQuestionsListForSpinner(FeedListModel resultModel) {
        if(resultModel != null) {
            no_questions_left_txt.setVisibility(View.GONE);
            if (resultModel.getItemsList() != null && resultModel.getItemsList().size() > 0) {
                no_questions_left_txt.setVisibility(View.GONE);
                expertQuestionItemAdapter.addQuestionsFromSpinner(resultModel, true);
                if(resultModel.getPagination() != null) {
                    hasMore = resultModel.getPagination().has_more;
                    nextPageUrl = resultModel.getPagination().next_page_url;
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

    /**
     * A null or empty page changes nothing. `page_no` is raised before the analytics event, so the
     * first extra page is reported as page 2.
     */
    private void populateNextPageOfQuestionsList(FeedListModel resultModel) {
        if(resultModel!= null && resultModel.getItemsList()!= null && resultModel.getItemsList().size()>0) {
            expertQuestionItemAdapter.addNextPageOfQuestions(resultModel, true);
            ++page_no;
            AnalyticsV2Api.emitFeedViewedEvent("QuestionsFeedViewed", page_no);
            if(resultModel.getPagination() != null) {
                hasMore = resultModel.getPagination().has_more;
                nextPageUrl = resultModel.getPagination().next_page_url;
                Timber.d("populateNextPageOfQuestionsList : nextPageUrl "+nextPageUrl);
            }
        }
    }

    /**
     * Showing the loader also hides the error text, while hiding the loader leaves the error text
     * as it is.
     */
    private void setProgressIndicator(boolean active) {
        if (active) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean refreshing) {
        if(refreshing) pullToRefresh.setRefreshing(true);
        else pullToRefresh.setRefreshing(false);
    }

    private void showErrorMessage(String message) {
        DialogHelper.getErrorSnackbar(questions_rv, message).show();
    }

    /**
     * Only makes the text visible; callers hide it again before adding items or refreshing.
     */
    private void showNoQuestionsState() {
        no_questions_left_txt.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the stored pending-answer entry once the question is published or unpublished; the
     * outcome is only logged.
     */
    private void clearFirebaseRefForQuestion(Item question) {
        compositeSubscription.add(questionViewModel.clearFirebaseRefForQuestion(question)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(v -> Timber.d("clearFirebaseRefForQuestion : SUCCESS!!"),
                e -> Timber.d("clearFirebaseRefForQuestion : ERROR "+e.getLocalizedMessage())));
    }

    /**
     * Not moved to the main thread, since both handlers only log.
     */
    private void updateFirebaseRefWithFailedState(Item question) {
        compositeSubscription.add(questionViewModel.updateFirebaseRefWithFailedState(question)
        .subscribe(v -> Timber.d("Updated firebase ref with failed status manually"),
                e -> Timber.d("Error updating firebase ref with failed status "+ e.getLocalizedMessage())));
    }

    /**
     * Runs only while the fragment is visible and external storage permission is granted;
     * otherwise the folder stays on disk.
     */
    private void deleteLocalVideoFolderForQuestion(Item question) {
        if(isVisible() && PermissionHelper.checkIfExtStoragePermissionIsGranted(getContext())) {
            File movies = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES);
            // The folder name is the question id, "_", then the user id, e.g. id 42 and user id
            // "7" give Movies/42_7.
            File localVideosDirectory = new File(movies, question.id+"_"+ SharedPreferenceHelper.getUserId());
            deleteRecursive(localVideosDirectory);
        }
    }

    /**
     * Children are deleted first because `File.delete` fails on a non-empty directory. A failed
     * delete returns false and is not reported.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Removes the three per-question preferences for start time, elapsed time and draft status,
     * all keyed by question id.
     */
    private void clearTimerPrefsForQuestion(long id) {
        SharedPreferenceHelper.removeStartTime(id);
        SharedPreferenceHelper.removeTimeInMillis(id);
        SharedPreferenceHelper.removeDraftStatus(id);
    }

    /**
     * Upload start and failure both pass the event's question unchanged to `changeQuestionState`.
     */
    @Subscribe public void uploadStartedEvent(UploadStartedEvent event) {
        changeQuestionState(event.question);
    }

    @Subscribe public void uploadFailedEvent(UploadFailedEvent event) {
        changeQuestionState(event.question);
    }

    /**
     * The status is overwritten on the event's own question object, so anything else holding that
     * object also sees VIDEO_PROCESSING.
     */
    @Subscribe public void uploadCompleteEvent(UploadCompleteEvent event) {
        Item question = event.question;
        question.status = "VIDEO_PROCESSING";
        changeQuestionState(question);
    }

    @Subscribe public void onDraftStateChangeEvent(DraftStateChangeEvent event) {
        expertQuestionItemAdapter.changeDraftStateForQuestion(event.questionId);
    }

    @Subscribe public void uploadPercentageEvent(UploadPercentageEvent event) {
        expertQuestionItemAdapter.updatePercentage(event.questionId, event.uploadPercentage);
    }

    /**
     * Removes the row whose id matches the created text post; a null event is ignored.
     */
    @Subscribe public void onTextPostCreatedEvent(TextPostCreatedEvent event) {
        if(event != null) expertQuestionItemAdapter.removeQuestionFromListUsingId(event.question_id);
    }

    /**
     * The adapter's return value becomes `video_uploading`, which `onRefresh` checks.
     */
    private void changeQuestionState(Item question) {
        video_uploading = expertQuestionItemAdapter.changeQuestionState(question);
    }

    private void changeQuestionStateOfDraftVideo(Item question) {
        video_uploading = expertQuestionItemAdapter.changeQuestionStateOfDraftVideo(question);
    }

    /**
     * Removing a row always clears `video_uploading`, so refresh is allowed again.
     */
    private void removeQuestionFromList(Item question) {
        video_uploading = false;
        expertQuestionItemAdapter.removeQuestionFromList(question);
    }

    @Override public void showNoQuestionsText() {
        showNoQuestionsState();
    }

    /**
     * On API 21 and above the Camera2 screen gets the question's fields and the channel's
     * visibility, so `channel` must be non-null there. Below 21 the Camera1 screen gets the whole
     * question and a config allowing the front camera.
     */
    @Override public void viewAndPublish(Item question, Channel channel) {
        Intent startIntent;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            startIntent = Camera2Activity.start(getContext(), question.id, question.key, question.text, question.parent_channel_key, channel.visibility);
        } else {
            CaptureConfiguration captureConfiguration = createCaptureConfig();
            startIntent = Camera1CaptureActivity.getCallingIntent(getContext(), SharedPreferenceHelper.getSelfId(BaseApplication.context), question, captureConfiguration, true);
        }
        startActivity(startIntent);
    }

    /**
     * Stores the pair for `startVideoCaptureActivity`; capture itself starts later, when a
     * `StartCaptureEvent` arrives on the bus.
     */
    @Override public void requestPermissions(Item question, Channel channel) {
        this.question = question;
        this.channel = channel;
        PermissionHelper.requestAllPermissions(getContext());
    }

    @Override
    public void openVideoQuestionScreen(long questionId) {
        startActivity(VideoQuestionActivity.start(getContext(), questionId));
    }

    /**
     * The action value is 1 for an up-vote and -1 for a down-vote, while `deleteVote` sends
     * "delete" with 0. Both use `applySchedulers`, and a request error shows a toast.
     */
    @Override
    public void vote(Item content, boolean isUpVote, boolean isFeed) {
        int value = isUpVote ? 1 : -1;
        compositeSubscription.add(feedRepository.action(content.key, "create", value)
                .compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    handleVoteResponse(response, isUpVote);
                }, e -> {
                    e.printStackTrace();
                    Toast.makeText(getContext(), DialogHelper.getErrorMessage(e), Toast.LENGTH_LONG).show();
                }));
    }

    @Override
    public void deleteVote(Item content, boolean isFeed) {
        compositeSubscription.add(feedRepository.action(content.key, "delete", 0)
                .compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    handleVoteRemovedResponse(response, isFeed);
                }, e -> {
                    e.printStackTrace();
                    Toast.makeText(getContext(), DialogHelper.getErrorMessage(e), Toast.LENGTH_LONG).show();
                }));
    }

    /**
     * A successful response emits an analytics event, and an unsuccessful one shows the server's
     * message.
     */
    private void handleVoteResponse(FeedRepository.Response response, boolean isFeed) {
        if(response.success) {
            sendVoteEvent(response, isFeed);
        } else {
            Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
        }
    }

    private void handleVoteRemovedResponse(FeedRepository.Response response, boolean isFeed) {
        if(response.success) {
            sendDeleteVoteEvennt(response, isFeed);
        } else {
            Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The row is removed before the request is sent and is not restored if the server rejects it;
     * only a toast is shown.
     */
    @Override
    public void ignoreQuestion(Item question, String reason) {
        removeQuestionFromList(question);
        compositeSubscription.add(
                feedRepository.ignoreQuestion(question, reason)
                        .compose(Transformers.applySchedulers())
                        .subscribe(response -> {
                            if(!response.success) {
                                Toast.makeText(getContext(), response.message, Toast.LENGTH_LONG).show();
                            }
                        }, Throwable::printStackTrace)
        );
    }
    @Override
    public void onSpinnerSelected(int position){
        if(position == 0 && isRecent == true){
            isRecent = false;
            expertQuestionItemAdapter.clearQuestions();
            getListOfQuestionsForSpinner();
        }else if (position == 1 && isRecent ==false){
            isRecent = true;
            expertQuestionItemAdapter.clearQuestions();
            getListOfQuestionsForSpinner();
        }
    }
    private void sendVoteEvent(FeedRepository.Response response, boolean isFeed) {
        AnalyticsV2Api.emitVoteEvent(response, isFeed);
    }
    private void sendDeleteVoteEvennt(FeedRepository.Response response, boolean isFeed) {
        AnalyticsV2Api.emitDeleteVoteEvent(response, isFeed);
    }

    @Subscribe public void showPermissionExplanation(ShowPermissionExplEvent event) {
        ExpertsDialogHelper.explainPermissionDialog(getContext(), getString(R.string.permission_expl_title), getString(R.string.permission_expl_content));
    }

    /**
     * With a stored question, this opens the same capture screen as `viewAndPublish`. Without one,
     * a toast tells the user that recording can now start.
     */
    @Subscribe public void startVideoCaptureActivity(StartCaptureEvent event) {
        if(question != null) {
            Intent startIntent;
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                startIntent = Camera2Activity.start(getContext(), question.id, question.key, question.text, question.parent_channel_key, channel.visibility);
            } else {
                CaptureConfiguration captureConfiguration = createCaptureConfig();
                startIntent = Camera1CaptureActivity.getCallingIntent(getContext(), SharedPreferenceHelper.getSelfId(BaseApplication.context), question, captureConfiguration, true);
            }
            startActivity(startIntent);
        } else {
            Toast.makeText(getContext(), "You can now start recording answer", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only front-camera use is set; every other field keeps `CaptureConfiguration`'s defaults.
     */
    private CaptureConfiguration createCaptureConfig() {
        CaptureConfiguration captureConfiguration = new CaptureConfiguration();
        captureConfiguration.setAllowFrontFacingCamera();

        return captureConfiguration;
    }

    /**
     * Acts only while the fragment is visible: it hides the retry and error views and repeats the
     * initial two-page load.
     */
    @OnClick(R.id.retry_api_call) public void retryApiCall () {
        if(isVisible()) {
            retry_api_call.setVisibility(View.GONE);
            api_error_txt.setVisibility(View.GONE);
            getListOfQuestions(false);
        }
    }

    /**
     * While an answer is uploading, refresh is refused and the spinner is stopped at once.
     * Otherwise the no-questions text is hidden, `page_no` returns to 1 and both pages load again.
     */
    @Override public void onRefresh() {
        if(!video_uploading) {
            no_questions_left_txt.setVisibility(View.GONE);
            page_no = 1;
            getListOfQuestions(true);
        } else {
            pullToRefresh.setRefreshing(false);
        }
    }

    /**
     * Called by the adapter to fetch the page at `nextPageUrl`.
     */
    @Override public void loadMoreItems() {
        getNextPageOfQuestionsForExpert();
    }
}
