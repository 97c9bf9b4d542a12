/*
 * Runs one quiz screen: it reads the quiz title, question count and id from the launch intent,
 * downloads the quiz through QuizViewModel and then shows either a start page or the question
 * pages, depending on the quiz card's started and completed flags. The adapters report answer
 * input back through the click-manager callbacks, which fill the pending-answer fields and show
 * the submit bar. onSubmit grades the current question locally with QuizSolutionCheckUtil, writes
 * the result into user_questions, shows the right or wrong bar and sends the card to the server.
 * Moving past the last question opens the submit-quiz page, from which submitQuiz completes the
 * quiz and retakeQuiz resets it and relaunches the screen. Every request subscription goes into
 * one CompositeSubscription that onDestroy clears.
 */
package com.cynevio.prepathon.domainV3.view.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.cynevio.prepathon.domainV3.groupie.adapter.QuizQuestionContentAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.QuizQuestionNumberAdapter;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.QuizLeftEvent;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.DownloadQuizResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.QuizSubmitSingleAnswerResponse;
import com.cynevio.prepathon.domainV3.model.responsequizmodel.StartQuizResponse;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.viewmodel.QuizViewModel;
import com.cynevio.prepathon.domainV3.viewmodel.quiz.SubmitAnswerViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.squareup.otto.Bus;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The activity passes itself to both adapters as their click manager, so question-number taps,
 * answer input and the submit and retake buttons all come back here as callbacks.
 */
public class QuizActivity extends BaseActivity implements QuizQuestionNumberAdapter.ClickManager, QuizQuestionContentAdapter.ClickManager, SubmitAndRetakeQuizClickManager {

    @Bind(R.id.parent_container)
    FrameLayout parent_container;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.page_title)
    TextView page_title;

    @Bind(R.id.quiz_title)
    TextView quiz_title_tv;

    @Bind(R.id.quiz_desc)
    TextView quiz_desc_tv;

    @Bind(R.id.start_quiz)
    Button start_quiz;

    @Bind(R.id.start_quiz_loader)
    ProgressBar start_quiz_loader;

    @Bind(R.id.layout_start_quiz)
    ConstraintLayout start_quiz_layout;

    @Bind(R.id.layout_quiz)
    ConstraintLayout quiz_layout;

    @Bind(R.id.question_number_rv)
    RecyclerView question_number_rv;

    @Bind(R.id.question_content_rv)
    RecyclerView question_content_rv;

    @Bind(R.id.submit_layout)
    View submit_layout;

    @Bind(R.id.correct_answer_layout)
    View correct_answer_layout;

    @Bind(R.id.wrong_answer_layout)
    View wrong_answer_layout;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_text;

    @Bind(R.id.retry_api_call)
    TextView retry_api_call;

    /**
     * Read once from the launch intent in onCreate; retakeQuiz passes the same three values to
     * relaunch the screen.
     */
    String quiz_title;
    int quiz_question_count;
    long quiz_id;

    /**
     * Index of the question on screen, used for both questions and user_questions; only
     * showQuestion changes it.
     */
    int questionNumber = 0;
    /**
     * Set to true when the downloaded card is completed or when submitQuiz succeeds, and never set
     * back to false here; a retake starts a new activity instead.
     */
    boolean isQuizCompleted;

    /**
     * Passed to buildQuestionUserCards as the time spent on a question; showQuestion sets the
     * start, onSubmit sets the end, and both go back to 0 after each submit.
     */
    long question_started_at_ms = 0;
    long question_ended_at_ms = 0;

    /**
     * Parallel lists in which index i of questions matches index i of user_questions; they stay
     * empty until the download response replaces them.
     */
    List<ChannelQuestion> questions;
    List<QuizUserCard> user_questions;
    /**
     * The chosen option ids for the MCQ question types; showQuestion clears the list on each
     * question change.
     */
    List<RealmLong> option_ids_selected;

    /**
     * The latest input for the text, number, range, fraction and matcher questions; showQuestion
     * does not clear them, so each keeps the value from the most recent callback of its kind.
     */
    int _num;
    String _text;
    int _numerator;
    int _denominator;
    float _range;
    RealmList<RightMatcherOptions> _ans_matcher_options;

    QuizQuestionNumberAdapter questionNumberAdapter;
    QuizQuestionContentAdapter quizQuestionContentAdapter;

    QuizViewModel quizViewModel;
    SubmitAnswerViewModel submitAnswerViewModel;
    CompositeSubscription compositeSubscription;
    /**
     * The user's card for the whole quiz, taken from the download's user_quiz and replaced by the
     * first start response card; it supplies attempt_no and the times set in submitQuiz.
     */
    QuizUserCard quizUserCard;
    /**
     * Taken from BaseApplication and used only to post QuizLeftEvent in onPause.
     */
    Bus bus;

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static Intent getCallingIntent(String input_quiz_title, int input_quiz_question_count, long input_quiz_id, Context context) {
        Intent intent = new Intent(context, QuizActivity.class);
        intent.putExtra("quiz_title", input_quiz_title);
        intent.putExtra("quiz_question_count", input_quiz_question_count);
        intent.putExtra("quiz_id", input_quiz_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        quiz_title = getIntent().getStringExtra("quiz_title");
        // A missing count defaults to 0, which leaves the description unset below, and a missing
        // id defaults to 0L.
        quiz_question_count = getIntent().getIntExtra("quiz_question_count", 0);
        quiz_id = getIntent().getLongExtra("quiz_id", 0L);
        // Created here because showQuestion and the answer callbacks add to and clear these before
        // any answer exists.
        option_ids_selected = new ArrayList<RealmLong>();
        _ans_matcher_options = new RealmList<>();


        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        page_title.setText(quiz_title);


        // The toolbar's up arrow simply finishes the activity.
        toolbar.setNavigationOnClickListener(view -> finish());

        quiz_title_tv.setText(quiz_title);
        // Only a positive count fills the description; for example 10 is formatted into
        // quiz_question_counts as "10".
        if(quiz_question_count > 0)
            quiz_desc_tv.setText(getString(R.string.quiz_question_counts, String.valueOf(quiz_question_count)));

        questions = new ArrayList<>();
        user_questions = new ArrayList<>();

        // The adapters must exist before the download response arrives, because
        // handleDownloadedQuizData calls them.
        setUpRecyclerView();

        // The subscription holder and both view models must exist before bindViewModel, which
        // subscribes to them and starts the download.
        compositeSubscription = new CompositeSubscription();
        bus = BaseApplication.bus;
        quizViewModel = new QuizViewModel();
        submitAnswerViewModel = new SubmitAnswerViewModel();

        bindViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posted on every pause, not only when the screen finishes, for example when another
        // screen covers it.
        bus.post(new QuizLeftEvent(quiz_id));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing the pending requests keeps their callbacks from reaching this destroyed
        // activity's views.
        unbindViewModel();
    }

    private void bindViewModel(){
        // The four state streams change views, so they are observed on the main thread; an error
        // only logs, and under RxJava that stream then ends.
        compositeSubscription.add(quizViewModel.getStartQuizLayoutStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visible -> setStartQuizLayoutState(visible),
                        e -> Timber.d("Error listening to start quiz layout state observable "+e.getLocalizedMessage())
                )
        );

        compositeSubscription.add(quizViewModel.getProgressIndicatorObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visible -> handleProgressIndicator(visible),
                        e -> Timber.d("Error listening to progress indicator "+e.getLocalizedMessage())
                )
        );

        compositeSubscription.add(quizViewModel.getErrorTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> handleErrorMessage(s),
                        e -> Timber.d("Error listening to error observable "+e.getLocalizedMessage())
                )
        );

        compositeSubscription.add(submitAnswerViewModel.getSubmitQuizErrorTextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> handleSubmitQuizError(s),
                        e -> Timber.d("Error listening to submit quiz error observable "+e.getLocalizedMessage())
                )
        );

        // The download starts only after the four streams are subscribed, so layout, progress and
        // error updates are already observed while it runs.
        downloadQuiz();
    }

    private void downloadQuiz(){
        // The network call runs on the io scheduler with results on the main thread; a failure is
        // only logged here, and the retry button appears only through the error-text stream.
        compositeSubscription.add(quizViewModel.downloadQuiz(quiz_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDownloadedQuizData(response),
                            e -> {
                                Timber.d("Error downloading quiz "+e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        ));
    }

    private void submitSingleAnswer(QuizUserCard userCard){
        // Sends both the graded question card and the quiz card; the screen already shows the
        // local grading from onSubmit before the response arrives.
        compositeSubscription.add(submitAnswerViewModel.submitAnswer(userCard, quizUserCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUserCard(response),
                            e -> {
                                Timber.d("Error submit single answer"+e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        ));
    }

    /**
     * after all question has been loaded this will populate the first question in adapter
     */
    private void handleDownloadedQuizData(DownloadQuizResponse response){
        // Both lists are replaced whole, while questionNumber keeps its value, 0 on first load or
        // the current index after a retry; showQuestion then needs a question at that index.
        Timber.d("Downloaded Quiz Response "+response);
        this.questions = response.questions;
        this.user_questions = response.user_questions;
        this.quizUserCard = response.user_quiz;

        // The completed flag must reach both adapters before showQuestion populates the first
        // question, so the adapters render it in completed mode.
        if(quizUserCard.realmGet$completed()){
            isQuizCompleted = true;
        }
        questionNumberAdapter.setQuizCompletedFlag(isQuizCompleted);
        questionNumberAdapter.addUserQuestions(user_questions);
        quizQuestionContentAdapter.setQuizId(quiz_id);
        quizQuestionContentAdapter.setQuizCompletedFlag(isQuizCompleted);

        showQuestion(questionNumber);

        //If quiz is not completed and started then only show start quiz page otherwise directly show questions page
        if(!quizUserCard.realmGet$completed() && !quizUserCard.realmGet$started())
            setStartQuizLayoutState(true);
        else{
            setStartQuizLayoutState(false);
            toolbar.setVisibility(View.VISIBLE);
            quiz_layout.setVisibility(View.VISIBLE);
        }

    }

    private void setStartQuizLayoutState(boolean visible){
        if(visible)
            start_quiz_layout.setVisibility(View.VISIBLE);
        else
            start_quiz_layout.setVisibility(View.GONE);
    }

    /**
     * Shows the error message along with the retry option
     */
    private void handleErrorMessage(String error_message){
        // The error text and retry button appear together, and retry_api_call hides both again.
        api_error_text.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);

        api_error_text.setText(error_message);
    }

    private void handleProgressIndicator(boolean show_progress_indicator){
        if(show_progress_indicator)
            loader.setVisibility(View.VISIBLE);
        else
            loader.setVisibility(View.GONE);
    }

    /**
     * Only the first returned card is used; if usercards is null or empty, nothing here runs, so
     * the button stays disabled with its loader showing.
     */
    private void handleStartQuizResponse(StartQuizResponse response){
        if(response.usercards != null && response.usercards.size() > 0){
            quizUserCard = response.usercards.get(0);
            enableStartQuizButton();

            setStartQuizLayoutState(false);
            toolbar.setVisibility(View.VISIBLE);
            quiz_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A BaseException carries its own message, and any other error is turned into text by
     * DialogHelper.
     */
    private void handleStartQuizError(Throwable error){
        enableStartQuizButton();
        if(error instanceof BaseException)
            TopSnackbarHelper.showErrorSnackbar(parent_container, ((BaseException)error).message);
        else
            TopSnackbarHelper.showErrorSnackbar(parent_container, DialogHelper.getErrorMessage(error));
    }

    private void handleSubmitQuizError(String errorMessage){
        quizQuestionContentAdapter.showSubmitQuizError(errorMessage);
    }

    private void enableStartQuizButton(){
        // enableStartQuizButton and disableStartQuizButton undo each other: the alpha switches
        // between full and 0.4, and the loader is shown only while the button is disabled.
        start_quiz.setAlpha(1f);
        start_quiz.setEnabled(true);
        start_quiz_loader.setVisibility(View.GONE);
    }

    private void disableStartQuizButton(){
        start_quiz.setAlpha(0.4f);
        start_quiz.setEnabled(false);
        start_quiz_loader.setVisibility(View.VISIBLE);
    }

    private void setUpRecyclerView(){
        questionNumberAdapter = new QuizQuestionNumberAdapter(this, this);
        quizQuestionContentAdapter = new QuizQuestionContentAdapter(this, false, this, this);

        question_number_rv.setAdapter(questionNumberAdapter);
        question_content_rv.setAdapter(quizQuestionContentAdapter);
    }

    /**
     * The button is disabled first so that repeat taps cannot start a second request while the
     * first one runs.
     */
    @OnClick(R.id.start_quiz)
    public void start_quiz(){
        disableStartQuizButton();
        compositeSubscription.add(quizViewModel.startQuiz(quiz_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleStartQuizResponse(response), e -> handleStartQuizError(e))
        );
    }

    @OnClick(R.id.retry_api_call)
    public void retry_api_call(){
        // Hides the error and retry views, then runs the same download again with the current
        // quiz_id.
        retry_api_call.setVisibility(View.GONE);
        api_error_text.setVisibility(View.GONE);
        downloadQuiz();
    }


    private void unbindViewModel(){
        // clear unsubscribes everything but leaves the composite usable, unlike unsubscribe.
        if(compositeSubscription != null)
            compositeSubscription.clear();
    }

    /**
     * Three cases, with n the size of user_questions. For n = 5, moving from 2 to 3 updates the
     * tab states and shows question 3. Moving from 4 to 5 goes past the last question and opens
     * the submit tab. Moving from 5 to 1 leaves the submit tab and shows question 1. If both
     * positions are at least n, nothing happens.
     */
    @Override
    public void setCurrentPosition(int old_position, int new_position) {
        //This condition checks that old position and new position both should be between the array of total questions
        if(old_position < user_questions.size() && new_position < user_questions.size()){
            questionNumberAdapter.setQuestionState(old_position, new_position, user_questions.get(old_position), user_questions.get(new_position));
            if(new_position < user_questions.size()){
                showQuestion(new_position);
                question_number_rv.scrollToPosition(new_position);
            }
        }else if(old_position < user_questions.size() && new_position >= user_questions.size()){
            // The answer bars are hidden because the submit-quiz page has no question to answer.
            questionNumberAdapter.switchToSubmitTab(old_position, new_position, user_questions.get(old_position));
            hideSubmitLayout();
            showSubmitQuizPage();
            question_number_rv.scrollToPosition(new_position);
        }else if(old_position >= user_questions.size() && new_position < user_questions.size()){
            questionNumberAdapter.switchFromSubmitTab(old_position, new_position, user_questions.get(new_position));
            if(new_position < user_questions.size()){
                showQuestion(new_position);
                question_number_rv.scrollToPosition(new_position);
            }
        }
    }

    /**
     * Grades the current question from the stored card and every pending-answer field, and
     * replaces that card in user_questions. Then it redraws the answer rows with the new card as
     * payload: one row per option from position 1 for MCQ types (4 options refresh rows 1 to 4),
     * row 1 for input types and row 2 for the matcher.
     */
    @OnClick(R.id.submit)
    public void onSubmit(){
        question_ended_at_ms = System.currentTimeMillis();
        QuizUserCard user_question_card_after_attempt = QuizSolutionCheckUtil.buildQuestionUserCards(questions.get(questionNumber), user_questions.get(questionNumber),option_ids_selected,
                                                                _num, _text, _numerator, _denominator, _range, _ans_matcher_options,
                                                                question_ended_at_ms, question_started_at_ms, quizUserCard.realmGet$attempt_no());

        user_questions.set(questionNumber, user_question_card_after_attempt);

        //Refresh the answer items so they show the result of the attempt
        if(questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ) || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ALL) || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ANY)){
            for (int i = 0; i < questions.get(questionNumber).realmGet$options().size(); i++) {
                quizQuestionContentAdapter.notifyItemChanged(i+1, user_questions.get(questionNumber));
            }
        }else if(questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_FRAC) || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE) ||
                questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT) || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)){
            quizQuestionContentAdapter.notifyItemChanged(1, user_questions.get(questionNumber));
        }else if(questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MATCHER)){
            quizQuestionContentAdapter.notifyItemChanged(2, user_questions.get(questionNumber));
        }

        // The status check here is case-sensitive, unlike the one in showQuestion, so any status
        // other than exactly "right" shows the wrong bar.
        if(user_question_card_after_attempt.realmGet$answer_status().equals("right"))
            showCorrectAnswerLayout();
        else
            showWrongAnswerLayout();

        quizQuestionContentAdapter.populateSolution(questions.get(questionNumber));
        submitSingleAnswer(user_question_card_after_attempt);
        // The timestamps are reset after the card is built, so the next showQuestion records a
        // fresh start time.
        question_started_at_ms = 0;
        question_ended_at_ms = 0;
    }

    /**
     * Both next buttons advance by one; from the last question, index n - 1, the move to n opens
     * the submit tab through setCurrentPosition.
     */
    @OnClick(R.id.next_question_correct)
    public void onNextCorrectQuestion(){
        setCurrentPosition(questionNumber, questionNumber+1);
    }

    @OnClick(R.id.next_question_wrong)
    public void onNextWrongQuestion(){
        setCurrentPosition(questionNumber, questionNumber+1);
    }

    /**
     * Scrolls the content list toward its end; the item count comes from the adapter after
     * populateSolution has run.
     */
    @OnClick(R.id.viewSolutionContainer_correct)
    public void viewSolutionCorrect(){
        question_content_rv.smoothScrollToPosition(quizQuestionContentAdapter.getItemCount());
    }

    @OnClick(R.id.viewSolutionContainer_wrong)
    public void viewSolutionWrong(){
        question_content_rv.smoothScrollToPosition(quizQuestionContentAdapter.getItemCount());
    }

    /**
     * Clears the MCQ selection, populates the adapter and starts the timer. An answered card shows
     * the right or wrong bar, matched case-insensitively, and a status that is neither leaves the
     * bars as they were. An unanswered card hides all bars until an input callback shows the
     * submit bar.
     */
    private void showQuestion(int position){
        option_ids_selected.clear();
        questionNumber = position;
        quizQuestionContentAdapter.populateQuestion(questions.get(questionNumber), user_questions.get(questionNumber), isQuizCompleted);
        question_started_at_ms = System.currentTimeMillis();

        if(user_questions.get(position).realmGet$answered()) {
            if(user_questions.get(position).realmGet$answer_status().equalsIgnoreCase("right"))
                showCorrectAnswerLayout();
            else if(user_questions.get(position).realmGet$answer_status().equalsIgnoreCase("wrong"))
                showWrongAnswerLayout();
        }else{
            hideSubmitLayout();
        }

        // The solution is shown for every question once the quiz is completed, and otherwise only
        // for answered questions.
        if(isQuizCompleted || user_questions.get(position).realmGet$answered()) {
            quizQuestionContentAdapter.populateSolution(questions.get(questionNumber));
        }
    }

    /**
     * Each of the four helpers below sets all three bars, so at most one bar is visible at a time.
     */
    private void showSubmitLayout(){
        correct_answer_layout.setVisibility(View.GONE);
        wrong_answer_layout.setVisibility(View.GONE);
        submit_layout.setVisibility(View.VISIBLE);
    }

    private void showCorrectAnswerLayout(){
        correct_answer_layout.setVisibility(View.VISIBLE);
        wrong_answer_layout.setVisibility(View.GONE);
        submit_layout.setVisibility(View.GONE);
    }

    private void showWrongAnswerLayout(){
        correct_answer_layout.setVisibility(View.GONE);
        wrong_answer_layout.setVisibility(View.VISIBLE);
        submit_layout.setVisibility(View.GONE);
    }

    private void hideSubmitLayout(){
        correct_answer_layout.setVisibility(View.GONE);
        wrong_answer_layout.setVisibility(View.GONE);
        submit_layout.setVisibility(View.GONE);
    }

    /**
     * A single-choice question keeps only the first id of the list it is given; a null or empty
     * list hides the submit bar.
     */
    @Override
    public void onMCQSelect(List<RealmLong> selectedOptionId) {
        option_ids_selected.clear();
        if(selectedOptionId != null && selectedOptionId.size() > 0) {
            option_ids_selected.add(selectedOptionId.get(0));
            showSubmitLayout();
        }else{
            option_ids_selected.clear();
            hideSubmitLayout();
        }
    }

    /**
     * After the add the list always has at least one entry, so the submit bar is always shown; the
     * add makes no duplicate check.
     */
    @Override
    public void onMCQANYSelect(RealmLong optionId) {
        option_ids_selected.add(optionId);
        if(option_ids_selected.size() > 0){
            showSubmitLayout();
        }
    }

    /**
     * remove takes out only the first entry equal to the id; the submit bar stays while any
     * selection remains.
     */
    @Override
    public void onMCQANYDeselected(RealmLong optionId) {
        if(option_ids_selected.contains(optionId)) {
            option_ids_selected.remove(optionId);
        }

        if(option_ids_selected.size() > 0){
            showSubmitLayout();
        }else{
            hideSubmitLayout();
        }
    }

    /**
     * Same bookkeeping as the MCQ_MULTI_ANY callbacks; the two kinds of question differ only in
     * how QuizSolutionCheckUtil grades the list.
     */
    @Override
    public void onMCQALLSelect(RealmLong optionId) {
        option_ids_selected.add(optionId);
        if(option_ids_selected.size() > 0){
            showSubmitLayout();
        }
    }

    @Override
    public void onMCQALLDeselected(RealmLong optionId) {
        if(option_ids_selected.contains(optionId)) {
            option_ids_selected.remove(optionId);
        }

        if(option_ids_selected.size() > 0){
            showSubmitLayout();
        }else{
            hideSubmitLayout();
        }
    }

    @Override
    public void onInputText(String input_text) {
        // Any text, including an empty string, shows the submit bar, unless the question is
        // already answered.
        if (!user_questions.get(questionNumber).realmGet$answered()) {
            _text = input_text;
            showSubmitLayout();
        }
    }

    /**
     * A non-empty error only shows a toast and leaves _num and the bar unchanged; input for an
     * already answered question is ignored.
     */
    @Override
    public void onInputNumber(int input_number, String error) {
        if(error != null && !error.isEmpty())
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        else {
            if (!user_questions.get(questionNumber).realmGet$answered()) {
                _num = input_number;
                showSubmitLayout();
            }
        }
    }

    /**
     * Only the minimum value passed in is stored in _range.
     */
    @Override
    public void onInputRange(float min_value, String error) {
        if(error != null && !error.isEmpty())
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        else {
            if (!user_questions.get(questionNumber).realmGet$answered()) {
                _range = min_value;
                showSubmitLayout();
            }
        }
    }

    /**
     * The numerator and denominator are stored together, and only when there is no error and the
     * question is not yet answered.
     */
    @Override
    public void onInputFraction(int input_numerator, int input_denominator, String error) {
        if(error != null && !error.isEmpty())
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        else{
            if (!user_questions.get(questionNumber).realmGet$answered()) {
                _numerator = input_numerator;
                _denominator = input_denominator;
                showSubmitLayout();
            }
        }
    }

    @Override
    public void onMatchColumnOptionsSelected(RealmList<RightMatcherOptions> ans_matcher_options) {
        // The ids are copied into a new list of this activity's, so later changes to the caller's
        // list do not affect the answer, and an answered card keeps the list it was built with.
        _ans_matcher_options = new RealmList<>();
        _ans_matcher_options.addAll(ans_matcher_options);
        showSubmitLayout();
    }

    /**
     * Only the bar is hidden; _ans_matcher_options keeps the last selected list.
     */
    @Override
    public void onMatchColumnOptionsDeselected() {
        hideSubmitLayout();
    }

    private void showSubmitQuizPage(){
        quizQuestionContentAdapter.showSubmitQuestionPage();
    }

    /**
     * The time taken is the milliseconds since last_opened_at, truncated to seconds; for example
     * 125,900 ms gives 125. Both fields are set on the card before the request. The completed
     * state changes only on a non-empty response, and an empty response or an error is only
     * logged.
     */
    @Override
    public void submitQuiz() {
        quizUserCard.realmSet$time_taken_secs(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - quizUserCard.realmGet$last_opened_at()));
        quizUserCard.realmSet$completed_at(System.currentTimeMillis());
        compositeSubscription.add(submitAnswerViewModel.completeQuiz(quizUserCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response != null && response.usercards != null && response.usercards.size() > 0){
                        Timber.d("Quiz completed successfully ");

                        isQuizCompleted = true;
                        questionNumberAdapter.setQuizCompletedFlag(isQuizCompleted);
                        quizQuestionContentAdapter.setQuizCompletedFlag(isQuizCompleted);
                        quizQuestionContentAdapter.switchToResultsLayout();
                    }
                }, e -> Timber.d("Error completing quiz "+e.getLocalizedMessage()))

        );
    }



    /**
     * Any non-null usercards response, even an empty one, relaunches the screen with the same
     * extras and finishes this instance, so all state is rebuilt by a fresh download. A null
     * response shows a fixed message, and an error shows its BaseException or DialogHelper
     * message.
     */
    @Override
    public void retakeQuiz() {
        compositeSubscription.add(quizViewModel.resetQuiz(quizUserCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response != null && response.usercards != null){
                        Timber.d("Quiz resetted successfully ");

                        startActivity(getCallingIntent(quiz_title, quiz_question_count, quiz_id, this));
                        finish();
                    }else{
                        quizQuestionContentAdapter.showQuizResetError("Something went wrong");
                    }
                }, e -> {
                    if(e instanceof BaseException)
                        quizQuestionContentAdapter.showQuizResetError(((BaseException)e).message);
                    else
                        quizQuestionContentAdapter.showQuizResetError(DialogHelper.getErrorMessage(e));
                })

        );
    }

    private void handleUserCard(QuizSubmitSingleAnswerResponse response){
    }
}
