/*
 * Runs a timed mock test screen. onCreate reads the quiz id and title, binds views, creates the
 * two list adapters and subscribes to view-model streams, then starts the download.
 * handleDownloadedQuizData fills the question and user-card lists, the section dropdown, the time
 * left and the section start indexes, then shows either the start screen or the quiz. Answer
 * callbacks from the content adapter fill pending fields and isAnswered; the save, review, skip
 * and reset buttons turn these into a new card in user_questions, move on through
 * setCurrentPosition and send a request. Requests run on the io scheduler and results are observed
 * on the main thread, and every subscription goes into compositeSubscription, which onDestroy
 * clears.
 */
package com.cynevio.prepathon.domainV3.view.mock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.QuizSolutionCheckUtil;
import com.cynevio.prepathon.domainV3.SubmitAndRetakeQuizClickManager;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;
import com.cynevio.prepathon.domainV3.groupie.adapter.NewMockQuestionNumberAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.QuizQuestionContentAdapter;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.MockSection;
import com.cynevio.prepathon.domainV3.model.MockSectionUserCard;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.QuizLeftEvent;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;
import com.cynevio.prepathon.domainV3.model.responsemodel.MockDataResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.QuizSubmitSingleAnswerResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.StartQuizResponse;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.viewmodel.NewMockViewModel;
import com.cynevio.prepathon.domainV3.viewmodel.quiz.SubmitAnswerViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.MocksDialogHelper;
import com.squareup.otto.Bus;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Serves as the click manager for both recycler adapters (they receive it in setUpRecyclerView),
 * for the submit and retake actions, and as the section spinner's listener, so all quiz input
 * arrives through methods of this class.
 */
public class NewMockActivity extends BaseActivity implements NewMockQuestionNumberAdapter.ClickManager,
        QuizQuestionContentAdapter.ClickManager,
        SubmitAndRetakeQuizClickManager,
        AdapterView.OnItemSelectedListener {
    //Extras
    long quiz_id;
    /**
     * Title from the launching intent. It is shown in the page title and reused by retakeQuiz to
     * relaunch the same mock.
     */
    String quiz_title;
    @Bind(R.id.parent_container)
    FrameLayout parent_container;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.instructions)
    WebView instructions;
    @Bind(R.id.spinner_nav)
    AppCompatSpinner spinner;
    @Bind(R.id.loading_msg)
    TextView loading_msg;
    @Bind(R.id.countDownTimerView)
    CountDownTimerView countDownTimerView;
    @Bind(R.id.countDownTimer_img)
    ImageView countDownTimerImg;

    /**
     * Bound with an optional lookup, so it is null when the layout has no cb view.
     */
    @Nullable
    @Bind(R.id.cb)
    CheckBox agreement_check;

    @Nullable
    @Bind(R.id.start_mock)
    Button start_mock_btn;

    @Bind(R.id.title)
    TextView page_title;
    @Nullable
    @Bind(R.id.agreement_parent_container)
    ConstraintLayout agreement_container;
    @Bind(R.id.layout_start_quiz)
    FrameLayout start_quiz_layout;
    @Bind(R.id.layout_quiz)
    ConstraintLayout quiz_layout;
    @Bind(R.id.question_number_rv)
    RecyclerView question_number_rv;
    @Bind(R.id.question_content_rv)
    RecyclerView question_content_rv;
    @Bind(R.id.submit_layout)
    View submit_layout;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_text;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;

    QuizQuestionContentAdapter quizQuestionContentAdapter;


    SubmitAnswerViewModel submitAnswerViewModel;

    NewMockViewModel mockViewModel;
    Bus bus;

    /**
     * Holds every Rx subscription made here, from the state streams to each answer request.
     * onDestroy clears it.
     */
    CompositeSubscription compositeSubscription;

    /**
     * The user's card for the whole quiz, carrying the start time, completion, attempt number and
     * last-opened time. It is replaced by the download and again by a successful start request.
     */
    QuizUserCard quizUserCard;

    int quiz_question_count = 0;
    /**
     * Questions in display order. The list is replaced by the download response and indexed in
     * step with user_questions, so both lists need the same length and order.
     */
    List<ChannelQuestion> questions;

    /**
     * One user card per question, at the same index. Save, review, skip and reset replace a slot
     * with a new card rather than editing it. A null slot counts as unanswered.
     */
    List<QuizUserCard> user_questions;

    NewMockQuestionNumberAdapter questionNumberAdapter;

    /**
     * Index of the shown question. Only showQuestion assigns it, and the answer actions read it
     * before moving on.
     */
    int questionNumber = 0;

    /**
     * Option ids picked for the shown question. showQuestion clears the list whenever it renders a
     * question.
     */
    List<RealmLong> option_ids_selected;
    /**
     * True when there is pending input or the shown card is already answered. onSubmit and
     * onReview use it to choose between saving and skipping.
     */
    boolean isAnswered;


    /**
     * Pending answers for input and matcher questions. The content adapter callbacks write them,
     * and only onSubmit reads them, when it builds a card.
     */
    int _num;
    String _text;
    int _numerator;
    int _denominator;
    float _range;
    RealmList<RightMatcherOptions> _ans_matcher_options;

    /**
     * Set from the downloaded card or by a successful submitQuiz. It puts both adapters in
     * solution mode, keeps the countdown from starting and leaves submit_layout hidden.
     */
    boolean isMockCompleted;


    List<MockSectionUserCard> mockSectionUserCards;
    List<MockSection> mockSections;

    /**
     * For each section, the index in questions where it begins. showQuestion compares against it
     * to start a section the first time that section's first question is shown.
     */
    int[] mockSectionPositions;


    String instructionFromApi;
    /**
     * Start and end times in milliseconds for the current question, passed to the card builder.
     * Each showQuestion resets the start time.
     */
    long question_started_at_ms = 0;
    long question_ended_at_ms = 0;

    /**
     * Maps a section title to its first question index, used when a section is picked in the
     * spinner.
     */
    Map<String, Integer> mockSectionsMap;
    /**
     * Milliseconds left on the countdown, also passed to the instruction screen.
     */
    long total_time;

    /**
     * Puts only quiz_id and quiz_title. onCreate reads quiz_id with a default of 0 and gets null
     * for a missing title.
     */
    public static Intent getCallingIntent(long quiz_id, String quiz_title, Context context) {
        Intent intent = new Intent(context, NewMockActivity.class);
        intent.putExtra("quiz_id", quiz_id);
        intent.putExtra("quiz_title", quiz_title);
        return intent;
    }

    /**
     * Order matters here. Views are bound before page_title and toolbar are used. The lists start
     * empty, so a callback that arrives before the download finds no null list. The adapters exist
     * before bindViewModel starts the download whose result fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mock);
        ButterKnife.bind(this);
        quiz_title = getIntent().getStringExtra("quiz_title");
        quiz_question_count = getIntent().getIntExtra("quiz_question_count", 0);
        quiz_id = getIntent().getLongExtra("quiz_id", 0);
        option_ids_selected = new ArrayList<>();
        _ans_matcher_options = new RealmList<>();
        mockSectionsMap = new HashMap<>();
        page_title.setText(quiz_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The up arrow finishes the activity without submitting.
        toolbar.setNavigationOnClickListener(view -> finish());

        int questionSize = quiz_question_count;
        questions = new ArrayList<>();
        user_questions = new ArrayList<>();
        mockSectionUserCards = new ArrayList<>();
        mockSections = new ArrayList<>();
        setUpRecyclerView();
        spinner.setOnItemSelectedListener(this);
        compositeSubscription = new CompositeSubscription();
        bus = BaseApplication.bus;
        mockViewModel = new NewMockViewModel();
        submitAnswerViewModel = new SubmitAnswerViewModel();
        bindViewModel();



    }

    /**
     * Dropdown items are the section titles in response order, followed by Instruction and Submit.
     * With three sections, positions 0 to 2 jump to a section, 3 opens the instructions and 4
     * opens the submit page. The two fixed entries are matched by text first.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        String selectedItem = adapterView.getItemAtPosition(position).toString();
        if (selectedItem.equalsIgnoreCase("submit")) {
            // Scrolls the number strip to one past the last question, the same index that
            // setCurrentPosition uses for the submit tab.
            question_number_rv.scrollToPosition(questions.size());
            showSubmitQuizPage();
            return;

        }
        if (selectedItem.equalsIgnoreCase("instruction")) {
            // Passes total_time, the remaining milliseconds, to the instruction screen.
            startActivity(NewMockInstructionActivity.getCallingIntent(total_time,this));
            return;

        }
        // For a section entry, the title check confirms the item is that section before jumping
        // from the current question to the section's first index.
        if (position <= mockSections.size()) {
            if (selectedItem.equalsIgnoreCase(mockSections.get(position).title)) {
                setCurrentPosition(questionNumber, mockSectionsMap.get(mockSections.get(position).title));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Posts a QuizLeftEvent with the quiz id on every pause, including when the instruction screen
     * opens over this one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        bus.post(new QuizLeftEvent(quiz_id));
    }

    /**
     * Clearing the subscriptions keeps late responses from reaching the views of a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindViewModel();
    }

    /**
     * Subscribes to the view models' state streams on the main thread before starting the
     * download, so any state the download emits already has listeners. An error ends the stream it
     * came from and is only logged.
     */
    private void bindViewModel() {
        compositeSubscription.add(mockViewModel
                .getStartQuizLayoutStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> setStartQuizLayoutState(state),
                        error -> Timber.d("Error listening to start quiz layout state observable " + error.getLocalizedMessage())));
        compositeSubscription.add(mockViewModel
                .getProgressIndicatorObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> handleProgressIndicator(state),
                        error -> Timber.d("Error listening to progress indicator " + error.getLocalizedMessage())));
        compositeSubscription.add(mockViewModel
                .getErrorTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> handleErrorMessage(message),
                        error -> Timber.d("Error listening to error observable " + error.getLocalizedMessage())));
        compositeSubscription.add(submitAnswerViewModel
                .getSubmitQuizErrorTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> handleSubmitQuizError(message),
                        error -> Timber.d("Error listening to submit quiz error observable " + error.getLocalizedMessage())));
        downloadQuiz();
    }

    /**
     * A failure here is only logged. What the user sees comes from the error-text stream, whose
     * handler also shows the retry control that calls this again.
     */
    private void downloadQuiz() {
        compositeSubscription.add(mockViewModel
                .downloadMocks(quiz_id, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDownloadedQuizData(response),
                        e -> {
                            Timber.d("Error downloading quiz " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }));
    }

    /**
     * Sends the card built by onSubmit together with the quiz card. user_questions already holds
     * this card before the call, and a failure only shows an error snackbar.
     */
    private void submitSingleAnswer(QuizUserCard question) {

        compositeSubscription.add(submitAnswerViewModel
                .submitAnswer(question, quizUserCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUserCard(response),
                        e -> {
                            Timber.d("Error submit single answer" + e.getLocalizedMessage());
                            e.printStackTrace();
                            TopSnackbarHelper.showErrorSnackbar(parent_container, DialogHelper.getErrorMessage(e));
                        }));
    }


    /**
     * Review and skip send the question itself. The callers build the local cards, and failures
     * are only logged.
     */
    private void markAsReview(ChannelQuestion question) {
        compositeSubscription.add(submitAnswerViewModel
                .markForReview(question)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUserCard(response),
                        e -> {
                            Timber.d("Error submit single answer" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }));
    }

    private void markAsSkipped(ChannelQuestion question) {
        compositeSubscription.add(submitAnswerViewModel
                .skipQuestion(question)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUserCard(response),
                        e -> {
                            Timber.d("Error submit single answer" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }));
    }


    /**
     * Sends the delete request with the empty card and the quiz card. A failure is only logged.
     */
    private void resetQuestion(QuizUserCard userCard) {
        compositeSubscription.add(submitAnswerViewModel.deleteAnswer(userCard,quizUserCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUserCard,
                        e -> {
                            Timber.d("Error submit single answer" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }));
    }

    private void handleUserCard(QuizSubmitSingleAnswerResponse quizSubmitSingleAnswerResponse) {

    }

    /**
     * Rebuilds all quiz state from the download: the lists, the spinner, the remaining time and
     * the section starts. It then renders the current question and picks the start layout or the
     * quiz layout.
     */
    private void handleDownloadedQuizData(MockDataResponse response) {
        Timber.d("Downloaded Quiz Response " + response);
        questions = response.questions;
        user_questions = response.user_questions;
        quizUserCard = response.user_quiz;
        mockSectionUserCards = response.mockSectionUserCards;
        mockSections = response.mock_test_sections;
        instructionFromApi = response.instructions;
        // onItemSelected relies on this order: sections by index, then the two fixed entries.
        List<String> dropdowns = new ArrayList<>();
        for (int i = 0; i < mockSections.size(); i++) {
            dropdowns.add(mockSections.get(i).title);
        }
        dropdowns.add("Instruction");
        dropdowns.add("Submit");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(NewMockActivity.this, R.layout.item_mock_section, dropdowns);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);


        boolean time_up = false;
        // For a started quiz, the time left is the full duration minus the time since started_at.
        // Example: max_time_secs 3600 and a start 10 minutes ago give 3,600,000 − 600,000 =
        // 3,000,000 ms.
        if (quizUserCard.realmGet$started_at() > 0) {
            long time_elapsed = System.currentTimeMillis() - quizUserCard.realmGet$started_at();
            long time_left = TimeUnit.SECONDS.toMillis(response.item.max_time_secs) - time_elapsed;
            Log.e("time_left", String.valueOf(time_left));
            if (time_left > 0) {
                total_time = time_left;
            } else {
                // With no time left, the countdown is not shown and total_time keeps its earlier
                // value. An unfinished quiz gets the dialog that asks the user to submit or leave.
                time_up = true;
                if (!quizUserCard.realmGet$completed())
                    showBlockingTestSubmitDialog();
            }

        } else {
            // Not started yet, so total_time is the full duration in milliseconds.
            total_time = TimeUnit.SECONDS.toMillis(response.item.max_time_secs);
        }
        // Sections are found as groups of parent_key: the first question of each distinct key is
        // kept, in order. Example: keys A, A, B, C, C keep the questions at 0, 2 and 3.
        List<ChannelQuestion> de_duplicate = new ArrayList<>();
        Set<String> keys = new HashSet<>();
        for (ChannelQuestion question : questions) {
            if (keys.add(question.realmGet$parent_key())) {
                de_duplicate.add(question);
            }
        }
        mockSectionPositions = new int[de_duplicate.size()];
        // indexOf finds each kept question's own index in questions, giving section starts {0, 2,
        // 3} in that example. The i-th start is paired with the i-th section title, so sections
        // must come in the same order as the key groups and be at least as many.
        for (int i = 0; i < de_duplicate.size(); i++) {
            mockSectionPositions[i] = questions.indexOf(de_duplicate.get(i));
            mockSectionsMap.put(mockSections.get(i).title, questions.indexOf(de_duplicate.get(i)));
        }

        if (quizUserCard.realmGet$completed()) {
            isMockCompleted = true;
        }
        // The countdown runs only for an unfinished mock with time left.
        if (!isMockCompleted && !time_up) {
            showCountDownTimer();
        }

        // The adapters get the completed flag and the cards before showQuestion, so the first
        // render is already in the right mode.
        questionNumberAdapter.setQuizCompletedFlag(isMockCompleted);
        questionNumberAdapter.addUserQuestions(user_questions);
        quizQuestionContentAdapter.setQuizId(quiz_id);
        quizQuestionContentAdapter.setQuizCompletedFlag(isMockCompleted);
        // questionNumber is 0 on the first download and the current question after a retry.
        showQuestion(questionNumber);

        if (!quizUserCard.realmGet$completed() && !quizUserCard.realmGet$started()) {
            //User hasn't started the quiz yet , so show the quiz downloaded layout
            // with start quiz button
            setStartQuizLayoutState(true);
        } else {
            // Started or completed: the start screen is skipped and the toolbar and quiz are shown
            // directly.
            setStartQuizLayoutState(false);
            toolbar.setVisibility(View.VISIBLE);
            quiz_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reached from both the download and the view model's layout-state stream. Showing the start
     * layout also loads the instructions.
     */
    private void setStartQuizLayoutState(boolean state) {
        if (state) {
            start_quiz_layout.setVisibility(View.VISIBLE);

            setInstructionLayout();
        } else {
            start_quiz_layout.setVisibility(View.GONE);
        }
    }

    private void loadHtml() {
        instructions.loadUrl("file:///android_asset/defaultinstruction.html");
    }

    /**
     * The asset base URL lets relative references in the API's HTML resolve against the app's
     * assets.
     */
    private void loadHtmlFromApi() {
        instructions.loadDataWithBaseURL("file:///android_asset/instructions.html", instructionFromApi, "text/html", "utf-8", null);
    }


    /**
     * Instructions from the API are used when non-empty; otherwise the bundled page loads.
     * submit_layout is hidden here because showQuestion has already made it visible while the
     * download was being handled.
     */
    private void setInstructionLayout() {
        if (instructionFromApi != null && !instructionFromApi.isEmpty()) {
            loadHtmlFromApi();
        } else {
            loadHtml();
        }
        showAgreementContainer();
        submit_layout.setVisibility(View.GONE);
    }

    /**
     * The time is set before the countdown starts. When the countdown ends, the dialog asks the
     * user to submit or leave.
     */
    private void showCountDownTimer() {
        countDownTimerImg.setVisibility(View.VISIBLE);
        countDownTimerView.setVisibility(View.VISIBLE);
        countDownTimerView.setTime(total_time);
        countDownTimerView.startCountDown();

        countDownTimerView.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onFinish() {
                showBlockingTestSubmitDialog();
            }

            @Override
            public void onTick(long millis) {

            }
        });
    }

    /**
     * Buttons of the latest time-up dialog, looked up again each time a dialog is shown.
     */
    private TextView cancel_blocking_dialog;
    private TextView submit_blocking_dialog;

    /**
     * Cancel leaves the screen without submitting. Submit opens the submit page rather than
     * completing the mock, so the final submit is still up to the user.
     */
    private void showBlockingTestSubmitDialog() {
        Dialog dialog = MocksDialogHelper.showBlockSubmitDialog(this);

        cancel_blocking_dialog = (TextView) dialog.findViewById(R.id.cancel_submit);
        submit_blocking_dialog = (TextView) dialog.findViewById(R.id.submit_test);
        dialog.show();
        cancel_blocking_dialog.setOnClickListener(view -> {
            dialog.dismiss();
            NewMockActivity.this.finish();
        });
        submit_blocking_dialog.setOnClickListener(view -> {
            showSubmitQuizPage();
            dialog.dismiss();
        });

    }

    private void showAgreementContainer() {
        agreement_container.setVisibility(View.VISIBLE);
    }


    /**
     * Dims and disables the start button and shows the loader while the start request runs.
     * enableStartQuizButton undoes all three on either outcome.
     */
    private void disableStartQuizButton() {
        start_mock_btn.setAlpha(0.4f);
        start_mock_btn.setEnabled(false);
        loader.setVisibility(View.VISIBLE);
    }

    private void enableStartQuizButton() {
        start_mock_btn.setAlpha(1f);
        start_mock_btn.setEnabled(true);
        loader.setVisibility(View.GONE);
    }

    /**
     * Shows the message together with the retry control. retry_api_call hides both before
     * downloading again.
     */
    private void handleErrorMessage(String message) {
        api_error_text.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_text.setText(message);
    }


    private void handleProgressIndicator(boolean state) {
        if (state) {
            loader.setVisibility(View.VISIBLE);
        } else loader.setVisibility(View.GONE);
    }


    /**
     * The first returned card becomes quizUserCard, so submitQuiz later uses the started card.
     * With no cards, the button comes back but the start screen stays up.
     */
    private void handleStartQuizResponse(StartQuizResponse response) {
        if (response.usercards != null && response.usercards.size() > 0) {
            quizUserCard = response.usercards.get(0);
            enableStartQuizButton();
            setStartQuizLayoutState(false);
            toolbar.setVisibility(View.VISIBLE);
            quiz_layout.setVisibility(View.VISIBLE);

        } else {
            enableStartQuizButton();
        }
    }

    /**
     * A BaseException carries its own message; other errors get their message through
     * DialogHelper.
     */
    private void handleStartQuizError(Throwable e) {
        enableStartQuizButton();
        if (e instanceof BaseException) {
            TopSnackbarHelper.showErrorSnackbar(parent_container, ((BaseException) e).message);
        } else {
            TopSnackbarHelper.showErrorSnackbar(parent_container, DialogHelper.getErrorMessage(e));
        }
    }


    private void handleSubmitQuizError(String message) {
        quizQuestionContentAdapter.showSubmitQuizError(message);
    }


    /**
     * The activity is the click manager for both adapters, which is how the answer and navigation
     * callbacks reach it.
     */
    private void setUpRecyclerView() {
        questionNumberAdapter = new NewMockQuestionNumberAdapter(this, this);
        quizQuestionContentAdapter = new QuizQuestionContentAdapter(this, true, this, this);

        question_number_rv.setAdapter(questionNumberAdapter);
        question_content_rv.setAdapter(quizQuestionContentAdapter);
    }

    /**
     * The button is disabled before the request, so repeated taps do nothing until the response or
     * the error re-enables it.
     */
    @OnClick(R.id.start_mock)
    public void start_quiz() {
        disableStartQuizButton();
        compositeSubscription.add(mockViewModel
                .startQuiz(quiz_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleStartQuizResponse(response),
                        e -> handleStartQuizError(e)));
    }

    @OnClick(R.id.retry_api_call)
    public void retry_api_call() {
        retry_api_call.setVisibility(View.GONE);
        api_error_text.setVisibility(View.GONE);
        downloadQuiz();
    }


    private void unbindViewModel() {
        if (compositeSubscription != null) compositeSubscription.clear();
    }

    /**
     * Moves between question slots and the submit tab, which sits at index user_questions.size().
     * Example with 20 questions: 4→5 shows question 5, 19→20 opens the submit tab, and 20→3 comes
     * back from it. A move with both ends at 20 or beyond does nothing. Equal indexes, as in
     * reset, re-render the same question.
     */
    @Override
    public void setCurrentPosition(int currentPosition, int nextPosition) {
        if (currentPosition < user_questions.size() && nextPosition < user_questions.size()) {
            questionNumberAdapter.setQuestionState(currentPosition, nextPosition, user_questions.get(currentPosition), user_questions.get(nextPosition));
            if (nextPosition < user_questions.size()) {
                showQuestion(nextPosition);
                question_number_rv.scrollToPosition(nextPosition);
            }

        } else if (currentPosition < user_questions.size() && nextPosition >= user_questions.size()) {
            questionNumberAdapter.switchToSubmitTab(currentPosition, nextPosition, user_questions.get(currentPosition));
            showSubmitQuizPage();
            question_number_rv.scrollToPosition(nextPosition);
        } else if (currentPosition >= user_questions.size() && nextPosition < user_questions.size()) {
            questionNumberAdapter.switchFromSubmitTab(currentPosition, nextPosition, user_questions.get(nextPosition));
            if (nextPosition < user_questions.size()) {
                showQuestion(nextPosition);
                question_number_rv.scrollToPosition(nextPosition);
            }

        }
    }


    @OnClick(R.id.save_and_next)
    public void onSubmit() {
        if (isAnswered) {
            // A saved answer shows locked, and the fields below hold nothing of it, so it is kept
            // as saved and the move on is all that happens.
            if (user_questions.get(questionNumber).realmGet$answered()) {
                setCurrentPosition(questionNumber, questionNumber + 1);
                return;
            }
            // The end time, the start time stamped by showQuestion and the attempt number go into
            // the card along with the pending answer fields.
            question_ended_at_ms = System.currentTimeMillis();
            QuizUserCard userCard = QuizSolutionCheckUtil.buildQuestionUserCards(questions.get(questionNumber),
                    user_questions.get(questionNumber),
                    option_ids_selected,
                    _num,
                    _text,
                    _numerator,
                    _denominator,
                    _range,
                    _ans_matcher_options,
                    question_ended_at_ms,
                    question_started_at_ms, quizUserCard.realmGet$attempt_no());
            // The slot is replaced before the request is sent, so the strip and a later revisit
            // see the answer at once.
            user_questions.set(questionNumber, userCard);
            if (questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ) ||
                    questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ALL) ||
                    questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ANY)) {
                for (int i = 0; i < questions.get(questionNumber).realmGet$options().size(); i++) {
                }

            } else if (questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_FRAC) ||
                    questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE) ||
                    questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT) ||
                    questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)) {

            } else if (questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MATCHER)) {

            }
            userCard.realmGet$answer_status().equals("right");
            // Moving first re-renders the next question and changes questionNumber, which is why
            // the card is held in a local for the request.
            setCurrentPosition(questionNumber, questionNumber + 1);

            submitSingleAnswer(userCard);

            // Cleared so that the next save stamps its own end time.
            question_ended_at_ms = 0;

        } else {
            // Nothing is pending, so save-and-next counts as a skip.
            onSkip();
        }
    }

    /**
     * With a pending answer, review later saves it exactly as save-and-next does. Otherwise it
     * sends the review mark, stores a review card in the slot and moves on.
     */
    @OnClick(R.id.review_later)
    public void onReview() {
        if (isAnswered) {
            onSubmit();

        } else {
            markAsReview(questions.get(questionNumber));

            QuizUserCard userCard = QuizSolutionCheckUtil.buildQuestionUserCardsForReview(questions.get(questionNumber),
                    user_questions.get(questionNumber));

            user_questions.set(questionNumber, userCard);
            setCurrentPosition(questionNumber, questionNumber + 1);

        }
    }

    @OnClick(R.id.reset)
    public void reset() {
        // The slot gets the empty card a never-answered question has. The delete request names the
        // question by its key, and the empty card takes the answer's place on the device.
        user_questions.set(questionNumber, QuizUtil.createEmptyUserQuestion(questions.get(questionNumber)));
        resetQuestion(user_questions.get(questionNumber));
        // Re-rendering with an unanswered card turns isAnswered off, and its strip cell shows it
        // unanswered.
        setCurrentPosition(questionNumber, questionNumber);

    }

    /**
     * Sends the skip mark, stores a skip card built from the current one and moves on. onSubmit
     * also ends up here when nothing is pending.
     */
    @OnClick(R.id.skip)
    public void onSkip() {

        markAsSkipped(questions.get(questionNumber));
        QuizUserCard userCard = QuizSolutionCheckUtil.buildQuestionUserCardsForSkip(questions.get(questionNumber),
                user_questions.get(questionNumber));

        user_questions.set(questionNumber, userCard);
        setCurrentPosition(questionNumber, questionNumber + 1);
    }

    /**
     * Renders a question and resets the per-question input state: the selected options are
     * cleared, isAnswered is taken from the stored card and the start time is stamped. A completed
     * mock also shows the solution and keeps submit_layout hidden.
     */
    private void showQuestion(int questionNumber) {
        option_ids_selected.clear();
        this.questionNumber = questionNumber;
        isAnswered = user_questions.get(this.questionNumber) != null && user_questions.get(this.questionNumber).realmGet$answered();
        quizQuestionContentAdapter.populateQuestion(questions.get(this.questionNumber),
                user_questions.get(this.questionNumber), isMockCompleted);
        question_started_at_ms = System.currentTimeMillis();

        if (isMockCompleted) {
            quizQuestionContentAdapter.populateSolution(questions.get(this.questionNumber));
        }
        // Starts a section when its first question is shown and its card is not started yet.
        // Example: with starts {0, 15, 30}, reaching question 15 starts section 1, and its started
        // flag stops a second request.
        for (int i = 0; i < mockSectionPositions.length; i++) {
            if (mockSectionPositions[i] == questionNumber && !mockSectionUserCards.get(i).started) {
                startMockSection(i);
            }
        }
        if (!isMockCompleted) {
            submit_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag and the start time are set locally before the request, so revisiting the section's
     * first question never sends the request again. The response is ignored.
     */
    private void startMockSection(int pos) {
        mockSectionUserCards.get(pos).started = true;
        mockSectionUserCards.get(pos).started_at = System.currentTimeMillis();
        compositeSubscription.add(mockViewModel.startMockSection(mockSectionUserCards.get(pos).card_id,
                mockSectionUserCards.get(pos).mock_test_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                        },
                        e -> Timber.d("Error starting mock section " + e.getLocalizedMessage())));
    }

    /*
    Call backs from question content adapter
     */
    @Override
    public void onMCQSelect(List<RealmLong> option_ids) {
        // Single choice: only the first id is kept, replacing any earlier pick. A null or empty
        // list clears the pick and marks nothing answered.
        option_ids_selected.clear();
        if (option_ids != null && option_ids.size() > 0) {
            option_ids_selected.add(option_ids.get(0));
            isAnswered = true;
        } else {
            isAnswered = false;
            option_ids_selected.clear();
        }
    }

    /**
     * Multi-select: each tapped option is added, and the question counts as answered.
     */
    @Override
    public void onMCQANYSelect(RealmLong option_id) {
        option_ids_selected.add(option_id);
        if (option_ids_selected.size() > 0)
            isAnswered = true;

    }

    /**
     * Removes the option. Once the last one is gone, isAnswered turns false, so save-and-next
     * would skip. Example: pick 7 and 9, drop 9 and it is still answered; drop 7 and it is not.
     */
    @Override
    public void onMCQANYDeselected(RealmLong option_id) {
        if (option_ids_selected.contains(option_id))
            option_ids_selected.remove(option_id);
        if (option_ids_selected.size() > 0)
            isAnswered = true;
        else isAnswered = false;
    }

    /**
     * Same as the any-type pair: an option is added on select, and the question stays answered
     * while any option remains.
     */
    @Override
    public void onMCQALLSelect(RealmLong option_id) {
        option_ids_selected.add(option_id);
        if (option_ids_selected.size() > 0)
            isAnswered = true;
    }

    @Override
    public void onMCQALLDeselected(RealmLong option_id) {
        if (option_ids_selected.contains(option_id))
            option_ids_selected.remove(option_id);

        if (option_ids_selected.size() > 0) {
            isAnswered = true;

        } else {

            isAnswered = false;
        }
    }

    /**
     * Pending text is taken only while the stored card is null or unanswered, so a locked answer
     * is not overwritten.
     */
    @Override
    public void onInputText(String text) {
        if (user_questions.get(questionNumber) == null || !user_questions.get(questionNumber).realmGet$answered()) {
            _text = text;
            isAnswered = true;
        }
    }

    /**
     * A non-empty error string is shown as a long toast and leaves the pending value and
     * isAnswered unchanged. Otherwise the same answered-card rule as for text input applies.
     */
    @Override
    public void onInputNumber(int num_ans, String error) {
        if (error != null && !error.isEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        } else {
            if (user_questions.get(questionNumber) == null || !user_questions.get(questionNumber).realmGet$answered()) {
                _num = num_ans;
                isAnswered = true;
            }
        }
    }

    @Override
    public void onInputRange(float range, String error) {
        if (error != null && !error.isEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        } else {
            if (user_questions.get(questionNumber) == null || !user_questions.get(questionNumber).realmGet$answered()) {
                _range = range;
                isAnswered = true;
            }
        }
    }

    /**
     * Numerator and denominator are stored together, and only after a valid input.
     */
    @Override
    public void onInputFraction(int numerator, int denominator, String error) {
        if (error != null && !error.isEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        } else {
            if (user_questions.get(questionNumber) == null || !user_questions.get(questionNumber).realmGet$answered()) {
                _numerator = numerator;
                _denominator = denominator;
                isAnswered = true;
            }
        }
    }

    @Override
    public void onMatchColumnOptionsSelected(RealmList<RightMatcherOptions> realmList) {
        // Each selection gets a list of its own, because an answered card keeps the list it was
        // built with.
        _ans_matcher_options = new RealmList<>();
        _ans_matcher_options.addAll(realmList);
        isAnswered = true;
    }

    /**
     * Only the flag is cleared. The old list is kept but not used while nothing is pending.
     */
    @Override
    public void onMatchColumnOptionsDeselected() {
        isAnswered = false;
    }


    /**
     * Hides the answer bar and switches the content list to the submit page. questionNumber stays
     * on the last question shown.
     */
    private void showSubmitQuizPage() {
        submit_layout.setVisibility(View.GONE);
        quizQuestionContentAdapter.showSubmitQuestionPage();
    }

    /**
     * Time taken is the seconds since last_opened_at; opened 45 minutes ago gives 2700.
     * completed_at is set to now, and both values go with the section cards in the complete
     * request. On success the countdown stops and both adapters switch to results. A failure is
     * only logged, and the countdown keeps running.
     */
    @Override
    public void submitQuiz() {
        quizUserCard.realmSet$time_taken_secs(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - quizUserCard.realmGet$last_opened_at()));
        quizUserCard.realmSet$completed_at(System.currentTimeMillis());
        compositeSubscription.add(submitAnswerViewModel.completeMock(quizUserCard, mockSectionUserCards)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.usercards != null && response.usercards.size() > 0) {
                        Timber.d("Quiz completed successfully ");
                        isMockCompleted = true;
                        // The time-up dialog must not come over the result.
                        countDownTimerView.stopCountDown();
                        countDownTimerView.removeTimerListener();
                        questionNumberAdapter.setQuizCompletedFlag(isMockCompleted);
                        quizQuestionContentAdapter.setQuizCompletedFlag(isMockCompleted);
                        quizQuestionContentAdapter.switchToResultsLayout();
                    }
                }, e -> Timber.d("Error completing quiz " + e.getLocalizedMessage())));
    }

    /**
     * A reset whose response carries usercards relaunches this screen with the same id and title
     * and finishes this one, so the new attempt starts from a fresh download. A null response or
     * card list, or any error, shows a message in the content list instead.
     */
    @Override
    public void retakeQuiz() {
        compositeSubscription.add(mockViewModel.resetMock(quiz_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.usercards != null) {
                        Timber.d("Quiz resetted successfully ");
                        startActivity(getCallingIntent(quiz_id, quiz_title, NewMockActivity.this));
                        finish();
                    } else {
                        quizQuestionContentAdapter.showQuizResetError("Something went wrong");
                    }
                }, e -> {
                    if (e instanceof BaseException) {
                        quizQuestionContentAdapter.showQuizResetError(((BaseException) e).message);
                    } else {
                        quizQuestionContentAdapter.showQuizResetError(DialogHelper.getErrorMessage(e));
                    }
                }));
    }


}
