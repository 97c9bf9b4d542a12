/*
 * Runs a mock test made of sections whose questions are either essays or other question types.
 * onCreate binds views, reads the quiz id and title from the intent, builds both adapters,
 * subscribes to view-model streams and starts the download. The downloaded data fills parallel
 * question and user-card lists, the section spinner and the section start indexes. Navigation from
 * the spinner and the question-number adapter goes through setCurrentPosition, which shows either
 * one question or all essays and starts a section on first entry. Answers arrive through
 * updateAnswerText and are saved by onSubmit, and every request is held in one
 * CompositeSubscription that onDestroy clears.
 */
package com.cynevio.prepathon.domainV3.view.mock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.cynevio.prepathon.domainV3.groupie.adapter.MockEssayAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.NewMockQuestionNumberAdapter;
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
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.viewmodel.NewMockViewModel;
import com.cynevio.prepathon.domainV3.viewmodel.quiz.SubmitAnswerViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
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
 * Acts as its own callback for the question-number strip, the content adapter (submit, retake,
 * answer text) and the section spinner.
 */
public class NewMockEssayActivity extends BaseActivity
    implements NewMockQuestionNumberAdapter.ClickManager,
    SubmitAndRetakeQuizClickManager, AdapterView.OnItemSelectedListener, MockEssayAdapter.ClickManager {

  @Bind(R.id.toolbar)
  Toolbar toolbar;
  @Bind(R.id.title)
  TextView page_title;
  @Bind(R.id.instructions)
  WebView instructions;
  @Bind(R.id.spinner_nav)
  AppCompatSpinner spinner;
  @Bind(R.id.loading_msg)
  TextView loading_msg;
  @Bind(R.id.countDownTimer_img)
  ImageView countDownTimerImg;
  String quiz_title;
  int quiz_question_count;
  long quiz_id;
  @Nullable @Bind(R.id.cb)
  CheckBox agreement_check;
  @Nullable @Bind(R.id.start_mock)
  Button start_mock_btn;
  @Nullable @Bind(R.id.agreement_parent_container)
  ConstraintLayout agreement_container;
  @Bind(R.id.layout_start_quiz)
  FrameLayout start_quiz_layout;
  @Bind(R.id.parent_container)
  FrameLayout parent_container;
  @Bind(R.id.layout_quiz)
  ConstraintLayout quiz_layout;
  @Bind(R.id.question_number_rv)
  RecyclerView question_number_rv;
  @Bind(R.id.question_content_rv)
  RecyclerView question_content_rv;
  @Bind(R.id.submit_layout)
  View submit_layout;
  @Bind(R.id.skip)
  View skip;
  @Bind(R.id.progressBar)
  ProgressBar loader;
  @Bind(R.id.something_went_wrong_txt)
  TextView api_error_text;
  @Bind(R.id.retry_api_call)
  TextView retry_api_call;

  /**
   * Answer inputs handed to QuizSolutionCheckUtil.buildQuestionUserCards in onSubmit; within this
   * class only _text is assigned, in updateAnswerText.
   */
  int _num;
  String _text;
  int _numerator;
  int _denominator;
  float _range;
  RealmList<RightMatcherOptions> _ans_matcher_options;

  CompositeSubscription compositeSubscription;
  Bus bus;
  NewMockViewModel mockViewModel;

  QuizUserCard quizUserCard;
  NewMockQuestionNumberAdapter questionNumberAdapter;
  MockEssayAdapter quizQuestionContentAdapter;
  /**
   * Index into questions and user_questions of the question being answered; showQuestion and
   * updateAnswerText move it, and onSubmit saves the answer at this index.
   */
  int questionNumber = 0;
  long total_time;
  boolean isMockCompleted;

  List<RealmLong> option_ids_selected;

  long question_started_at_ms = 0;
  long question_ended_at_ms = 0;

  /**
   * Essay questions and their user cards at matching indexes, appended in handleDownloadedQuizData
   * and shown together by showEssay.
   */
  List<ChannelQuestion> essayQuestions = new ArrayList<>();
  List<QuizUserCard> essay_user_questions = new ArrayList<>();

  SubmitAnswerViewModel submitAnswerViewModel;

  /**
   * questions and user_questions are read as parallel lists, with index i of one belonging to
   * index i of the other.
   */
  List<ChannelQuestion> questions;
  List<QuizUserCard> user_questions;
  List<MockSectionUserCard> mockSectionUserCards;
  List<MockSection> mockSections;
  String instructionFromApi;


  /**
   * For each distinct parent key, in order of first appearance, the index in questions where that
   * section starts; the same index i is used for mockSectionUserCards and for spinner positions.
   */
  int [] mockSectionPositions;
  Map<String,Integer> mockSectionsMap;

  /**
   * Gate for onSubmit: set only by updateAnswerText with non-empty text, and cleared when moving
   * between two questions in setCurrentPosition.
   */
  boolean isAnswered;


  /**
   * Only quiz_id and quiz_title are put here, so onCreate reads quiz_question_count as 0 when
   * started through this method.
   */
  public static Intent getCallingIntent(long quiz_id, String quiz_title, Context context) {
    Intent i = new Intent(context, NewMockEssayActivity.class);
    i.putExtra("quiz_id", quiz_id);
    i.putExtra("quiz_title", quiz_title);
    return i;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_mock_essay);
    ButterKnife.bind(this);

    quiz_title = getIntent().getStringExtra("quiz_title");
    quiz_question_count = getIntent().getIntExtra("quiz_question_count", 0);
    quiz_id = getIntent().getLongExtra("quiz_id", 0);
    option_ids_selected = new ArrayList<>();
    _ans_matcher_options = new RealmList<>();
    mockSectionsMap= new HashMap<>();
    page_title.setText(quiz_title);
    skip.setVisibility(View.GONE);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    // The toolbar's up arrow simply finishes the activity instead of navigating to a parent.
    toolbar.setNavigationOnClickListener(v -> NewMockEssayActivity.this.finish());

    int total_questions = quiz_question_count;

    questions = new ArrayList<>();
    user_questions = new ArrayList<>();
    mockSectionUserCards = new ArrayList<>();
    mockSections = new ArrayList<>();
    // The adapters must exist before bindViewModel starts the download, because the download
    // callback writes into both of them.
    setUpRecyclerView();
    spinner.setOnItemSelectedListener(this);

    compositeSubscription = new CompositeSubscription();
    bus = BaseApplication.bus;
    mockViewModel = new NewMockViewModel();
    submitAnswerViewModel = new SubmitAnswerViewModel();
    bindViewModel();
  }

  /**
   * Spinner entries are the section titles in download order followed by "Instruction" and
   * "Submit", all matched case-insensitively by text. For a known section title the spinner
   * position is used as an index into mockSectionPositions, e.g. position 1 with positions [0,2,3]
   * calls setCurrentPosition(questionNumber, 2), and the length check skips titles beyond the
   * number of distinct sections.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    String selectedItem = parent.getItemAtPosition(position).toString();
    if(selectedItem.equalsIgnoreCase("Precis Writing") && position < mockSectionPositions.length)
    {
      setCurrentPosition(questionNumber, mockSectionPositions[position]);
    }
    if(selectedItem.equalsIgnoreCase("Reading Comprehension") && position < mockSectionPositions.length)
    {
      setCurrentPosition(questionNumber, mockSectionPositions[position]);
    }
    if(selectedItem.equalsIgnoreCase("Essay Writing"))
      showEssay();

    if(selectedItem.equalsIgnoreCase("submit"))
    {
      //set the submit to last
      question_number_rv.scrollToPosition(questions.size());
      showSubmitQuizPage();

    }
    else
    if(selectedItem.equalsIgnoreCase("instruction"))
    {
      startActivity(NewMockInstructionActivity.getCallingIntent(total_time, this));
    }


    // Showing selected object
    Toast.makeText(parent.getContext(), "Selected: " + selectedItem, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    // Do nothing, just another required interface callback
  }

  @Override protected void onPause() {
    super.onPause();
    // Fires on every pause, including when the instruction screen opened from the spinner covers
    // this one.
    bus.post(new QuizLeftEvent(quiz_id));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clearing unsubscribes every pending request so no callback touches views after the activity
    // is gone.
    unbindViewModel();
  }

  /**
   * The first three streams are long-lived UI state from the view models, delivered on the main
   * thread; an error only logs, and it ends that stream's updates.
   */
  private void bindViewModel() {

    compositeSubscription.add(
        mockViewModel.getStartQuizLayoutStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(state -> setStartQuizLayoutState(state),
                error -> Timber.d("Error listening to start quiz layout state observable " + error.getLocalizedMessage())));

    compositeSubscription.add(
        mockViewModel.getProgressIndicatorObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(state -> handleProgressIndicator(state),
                error -> Timber.d("Error listening to progress indicator " + error.getLocalizedMessage())));

    compositeSubscription.add(
        mockViewModel.getErrorTextObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(error -> handleErrorMessage(error),
                error -> Timber.d("Error listening to error observable " + error.getLocalizedMessage())));

    compositeSubscription.add(
        submitAnswerViewModel.getSubmitQuizErrorTextObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(error -> handleSubmitQuizError(error),
                error -> Timber.d("Error listening to submit quiz error observable " + error.getLocalizedMessage())));

    downloadQuiz();
  }

  /**
   * Runs on the io scheduler and delivers on the main thread; a failure is only logged here, and
   * handleErrorMessage is what shows the retry button.
   */
  private void downloadQuiz() {
    compositeSubscription.add(
        mockViewModel.downloadMocks(quiz_id, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handleDownloadedQuizData(response),
                error -> {
                  Timber.d("Error downloading quiz " + error.getLocalizedMessage());
                  error.printStackTrace();
                }));
  }

  /**
   * Sends one answered card together with the quiz-level card; errors are only logged.
   */
  private void submitSingleAnswer(QuizUserCard card) {
    compositeSubscription.add(
        submitAnswerViewModel.submitAnswer(card, quizUserCard)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handleUserCard(response),
                error -> {
                  Timber.d("Error submit single answer" + error.getLocalizedMessage());
                  error.printStackTrace();
                }));
  }

  private void handleUserCard(QuizSubmitSingleAnswerResponse response)
  {

  }


  /**
   * Replaces all question data from the response, builds the spinner, splits out the essays,
   * computes section start indexes, shows question 0 and then chooses between the start page and
   * the quiz.
   */
  private void handleDownloadedQuizData(MockDataResponse response) {
    Timber.d("Downloaded Quiz Response " + response);
    questions = response.questions;
    user_questions = response.user_questions;
    quizUserCard = response.user_quiz;
    mockSectionUserCards= response.mockSectionUserCards;
    mockSections= response.mock_test_sections;
    instructionFromApi = response.instructions;

    List<String> categories=new ArrayList<String>();
    for (int i=0;i<mockSections.size();i++) {
      categories.add(mockSections.get(i).title);
    }
    // These two fixed entries always follow the section titles and are recognised by their text in
    // onItemSelected.
    categories.add("Instruction");
    categories.add("Submit");
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, categories);

    // Drop down layout style - list view with radio button
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    // attaching data adapter to spinner
    spinner.setAdapter(dataAdapter);
    // Only ever set to true here; a completed mock stays completed for the life of the activity.
    if (quizUserCard.realmGet$completed()) {
      isMockCompleted = true;
    }
    questionNumberAdapter.setQuizCompletedFlag(isMockCompleted);
    questionNumberAdapter.addUserQuestions(user_questions);
    quizQuestionContentAdapter.setQuizCompletedFlag(isMockCompleted);
    // Relies on user_questions having an entry at every index used in questions.
    for(int i=0;i<questions.size();i++)
    {
      if(questions.get(i).realmGet$isEssayType()) {
        essayQuestions.add(questions.get(i));
        essay_user_questions.add(user_questions.get(i));
      }
    }
    // The first question of each parent key is where that section starts.
    List<ChannelQuestion> de_duplicate = new ArrayList<>();
    Set<String> keys = new HashSet<>();
    for (ChannelQuestion question : questions) {
      if (keys.add(question.realmGet$parent_key())) {
        de_duplicate.add(question);
      }
    }
    // Example: parent keys A, A, B, C, C give first questions at indexes 0, 2 and 3, so
    // mockSectionPositions is [0,2,3].
    mockSectionPositions = new int[de_duplicate.size()];
    for (int i = 0; i < de_duplicate.size(); i++) {
      mockSectionPositions[i] = questions.indexOf(de_duplicate.get(i));
    }
    // questionNumber is still 0 on the first load, so an empty question list fails here with an
    // index error.
    if (questions.get(questionNumber).realmGet$isEssayType()) {
      showEssay();
    } else
    showQuestion(questionNumber);

    // A started or completed mock skips the start page and goes straight to the quiz.
    if (quizUserCard.realmGet$completed() || quizUserCard.realmGet$started()) {
      setStartQuizLayoutState(false);
      toolbar.setVisibility(View.VISIBLE);
      quiz_layout.setVisibility(View.VISIBLE);
    } else {
      setStartQuizLayoutState(true);
    }
  }

  /**
   * Shows every essay at once rather than a single question, hiding the number strip and the save
   * bar, and starts every section whose first question is an essay and whose user card is not yet
   * started.
   */
  private void showEssay() {
    question_number_rv.setVisibility(View.GONE);
    submit_layout.setVisibility(View.GONE);
    quizQuestionContentAdapter.populateEssay(essayQuestions, essay_user_questions,isMockCompleted);
    question_content_rv.scrollToPosition(0);
    question_started_at_ms = System.currentTimeMillis();
    for (int i = 0; i < mockSectionPositions.length; i++) {
      // startMockSection sets started first, so repeated visits to the essays do not start the
      // same section again.
      if (questions.get(mockSectionPositions[i]).realmGet$isEssayType() && !mockSectionUserCards.get(i).started) {
        startMockSection(i);
      }
    }
  }

  private void setStartQuizLayoutState(boolean show) {
    if (show) {
      start_quiz_layout.setVisibility(View.VISIBLE);
      setInstructionLayout();
    } else {
      start_quiz_layout.setVisibility(View.GONE);
    }
  }

  private  void loadHtml() {
    instructions.loadUrl("file:///android_asset/defaultinstruction.html");
  }

  /**
   * The asset URL acts as the base, so relative references in the downloaded HTML resolve against
   * the app's assets.
   */
  private  void loadHtmlFromApi(){
    instructions.loadDataWithBaseURL("file:///android_asset/instructions.html",
        instructionFromApi, "text/html", "utf-8", null);
  }

  /**
   * Instructions from the API win whenever they are non-null and non-empty; otherwise the bundled
   * default page is shown.
   */
  private void setInstructionLayout() {
    if(instructionFromApi!=null && !instructionFromApi.isEmpty())
      loadHtmlFromApi();
    else loadHtml();
    showAgreementContainer();

    submit_layout.setVisibility(View.GONE);
  }

  private void showAgreementContainer() {
    agreement_container.setVisibility(View.VISIBLE);
  }

  /**
   * Paired with retry_api_call, which hides both views again and repeats the download.
   */
  private void handleErrorMessage(String message) {
    api_error_text.setVisibility(View.VISIBLE);
    retry_api_call.setVisibility(View.VISIBLE);
    api_error_text.setText(message);
  }

  private void handleProgressIndicator(boolean show) {
    if (show) {
      loader.setVisibility(View.VISIBLE);
    } else {
      loader.setVisibility(View.GONE);
    }
  }

  /**
   * The first returned card becomes the quiz card and the quiz opens; with a null or empty list
   * the button is re-enabled and the start page stays.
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
   * A BaseException shows its own message and any other error goes through DialogHelper, both in a
   * snackbar anchored on parent_container.
   */
  private void handleStartQuizError(Throwable error) {
    enableStartQuizButton();
    if (error instanceof BaseException) {
      TopSnackbarHelper.showErrorSnackbar(parent_container, ((BaseException) error).message);
    } else {
      TopSnackbarHelper.showErrorSnackbar(parent_container, DialogHelper.getErrorMessage(error));
    }
  }

  private void handleSubmitQuizError(String error) {
    quizQuestionContentAdapter.showSubmitQuizError(error);
  }

  /**
   * Dims and disables the start button while the start request runs; both outcomes of start_quiz
   * call enableStartQuizButton.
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

  private void setUpRecyclerView() {
    questionNumberAdapter = new NewMockQuestionNumberAdapter(this, this);
    // The activity is passed both as the context and as the click callback the adapter calls back
    // into.
    quizQuestionContentAdapter = new MockEssayAdapter( this, this, this);
    question_number_rv.setAdapter(questionNumberAdapter);
    question_content_rv.setAdapter(quizQuestionContentAdapter);
  }

  @OnClick(R.id.start_mock)
  public void start_quiz() {
    disableStartQuizButton();
    compositeSubscription.add(
        mockViewModel.startQuiz(quiz_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handleStartQuizResponse(response),
                error -> handleStartQuizError(error)));
  }

  @OnClick(R.id.retry_api_call)
  public void retry_api_call() {
    retry_api_call.setVisibility(View.GONE);
    api_error_text.setVisibility(View.GONE);
    downloadQuiz();
  }

  private void unbindViewModel() {
    if (compositeSubscription != null) {
      compositeSubscription.clear();
    }
  }

  /**
   * Positions index the question-number strip, where index user_questions.size() is the submit
   * tab. With 5 questions, (2,3) moves between questions, (4,5) opens the submit page, (5,1)
   * returns to a question, and a pair with both at 5 or beyond does nothing. Essay-type targets
   * open the essay list instead of a single question.
   */
  @Override
  public void setCurrentPosition(int fromPosition, int toPosition) {
    question_number_rv.setVisibility(View.VISIBLE);
    if (fromPosition < user_questions.size() && toPosition < user_questions.size()) {
      isAnswered = false;
      questionNumberAdapter.setQuestionState(
          fromPosition,
          toPosition,
          user_questions.get(fromPosition),
          user_questions.get(toPosition));
      if (toPosition < user_questions.size()) {
        if(questions.get(toPosition).realmGet$isEssayType() )
        {
          showEssay();
        }
        else
          showQuestion(toPosition);
        question_number_rv.scrollToPosition(toPosition);
      }
    } else if (fromPosition < user_questions.size() && toPosition >= user_questions.size()) {
      questionNumberAdapter.switchToSubmitTab(fromPosition, toPosition, user_questions.get(fromPosition));
      showSubmitQuizPage();
      question_number_rv.scrollToPosition(toPosition);
    } else if (fromPosition >= user_questions.size() && toPosition < user_questions.size()) {
      questionNumberAdapter.switchFromSubmitTab(fromPosition, toPosition, user_questions.get(toPosition));
      if (toPosition < user_questions.size()) {
        if(questions.get(toPosition).realmGet$isEssayType() )
        {
          showEssay();
        }
        else
          showQuestion(toPosition);

        question_number_rv.scrollToPosition(toPosition);
      }
    }
  }

  /**
   * Saves the current answer only when isAnswered is set: builds a user card from the answer
   * fields and timings, stores it at questionNumber, advances and sends the card. Example: with 5
   * questions, saving question 4 calls setCurrentPosition(4,5) and the submit page opens.
   */
  @OnClick(R.id.save_and_next)
  public void onSubmit() {
    question_number_rv.setVisibility(View.VISIBLE);
    if (isAnswered) {

      // Paired with question_started_at_ms, which showQuestion or showEssay set when the question
      // appeared.
      question_ended_at_ms = System.currentTimeMillis();
      QuizUserCard userCard = QuizSolutionCheckUtil.buildQuestionUserCards(
          questions.get(questionNumber),
          user_questions.get(questionNumber),
          option_ids_selected,
           _num,  _text,  _numerator,  _denominator,  _range,  _ans_matcher_options,
          question_ended_at_ms,
          question_started_at_ms,
          quizUserCard.realmGet$attempt_no());
      // The local list is updated before the request, so the strip shows the new state even if the
      // send fails.
      user_questions.set(questionNumber, userCard);
      if (questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ)
          || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ALL)
          || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MCQ_MULTI_ANY)) {
        for (int i = 0; i < questions.get(questionNumber).realmGet$options().size(); i++) {
        }
      } else if (questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_FRAC)
          || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_RANGE)
          || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_TEXT)
          || questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.INPUT_NUM)) {

      } else if (questions.get(questionNumber).realmGet$ques_type().equalsIgnoreCase(ChannelQuestion.MATCHER)) {

      }
      boolean answeredRight=userCard.realmGet$answer_status().equals("right");
      // Moving on also clears isAnswered, so the next question must be answered before it can be
      // saved.
      setCurrentPosition(questionNumber, questionNumber + 1);
      //show next page
      submitSingleAnswer(userCard);
      question_ended_at_ms = 0;

    } else {
      Toast.makeText(this, "Please answer this question", Toast.LENGTH_LONG).show();
    }
  }


  /**
   * Clears selected options from the previous question, records when this one was shown and starts
   * its section when this is the section's first question. A section is therefore started only by
   * landing on its first question or through showEssay.
   */
  private void showQuestion(int position) {
    option_ids_selected.clear();
    questionNumber = position;
    quizQuestionContentAdapter.populateQuestion(questions.get(questionNumber), user_questions.get(questionNumber), questionNumber,isMockCompleted);
    question_started_at_ms = System.currentTimeMillis();
    for (int i = 0; i < mockSectionPositions.length; i++) {
      if (mockSectionPositions[i] == questionNumber && !mockSectionUserCards.get(i).started) {
        startMockSection(i);
      }
    }
    // A completed mock is read-only, so its save bar stays hidden.
    if (!isMockCompleted) {
      submit_layout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Marks the section's user card started with the current time before the request goes out; the
   * response is not used and an error is only logged.
   */
  private void startMockSection(int position)
  {
        mockSectionUserCards.get(position).started=true;
        mockSectionUserCards.get(position).started_at=System.currentTimeMillis();
        compositeSubscription.add(
                mockViewModel.startMockSection(mockSectionUserCards.get(position).card_id, mockSectionUserCards.get(position).mock_test_key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {},
                                error -> Timber.d("Error starting mock section " + error.getLocalizedMessage())));
  }


  public void showSubmitQuizPage() {
    submit_layout.setVisibility(View.GONE);
    quizQuestionContentAdapter.showSubmitQuestionPage();
  }

  /**
   * Time taken is measured from last_opened_at to now and truncated to whole seconds, e.g. 125,500
   * ms gives 125. The results layout appears only when the response holds at least one user card;
   * otherwise nothing on screen changes.
   */
  @Override
  public void submitQuiz() {
    quizUserCard.realmSet$time_taken_secs(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - quizUserCard.realmGet$last_opened_at()));
    quizUserCard.realmSet$completed_at(System.currentTimeMillis());
    compositeSubscription.add(
        submitAnswerViewModel.completeMock(quizUserCard,mockSectionUserCards)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                  if (response != null && response.usercards != null && response.usercards.size() > 0) {
                    Timber.d("Quiz completed successfully ");
                    isMockCompleted = true;
                    questionNumberAdapter.setQuizCompletedFlag(isMockCompleted);
                    quizQuestionContentAdapter.setQuizCompletedFlag(isMockCompleted);
                    quizQuestionContentAdapter.switchToResultsLayout();
                  }
                },
                error -> Timber.d("Error completing quiz " + error.getLocalizedMessage())));
  }

  /**
   * On success the activity relaunches itself with the same id and title and finishes, so all
   * state is reloaded from a fresh download; a null card list or any error shows a reset message
   * in the adapter.
   */
  @Override
  public void retakeQuiz() {
    compositeSubscription.add(
        mockViewModel.resetMock(quiz_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                  if (response != null && response.usercards != null) {
                    Timber.d("Quiz resetted successfully ");
                    startActivity(NewMockEssayActivity.getCallingIntent(quiz_id,quiz_title,NewMockEssayActivity.this));
                    finish();
                  } else {
                    quizQuestionContentAdapter.showQuizResetError("Something went wrong");
                  }
                },
                error -> {
                  if (error instanceof BaseException) {
                    quizQuestionContentAdapter.showQuizResetError(((BaseException) error).message);
                  } else {
                    quizQuestionContentAdapter.showQuizResetError(DialogHelper.getErrorMessage(error));
                  }
                }));
  }

  /**
   * Any non-empty text marks the question answerable, and pos becomes questionNumber, which
   * onSubmit uses to index questions and user_questions.
   */
  @Override
  public void updateAnswerText(String text,int pos) {
    _text=text;
      if(_text==null || _text.isEmpty())
        isAnswered = false;
      else isAnswered = true;
    questionNumber=pos;
      // runOnUiThread makes the visibility change on the main thread even if this callback is
      // delivered from another thread.
      runOnUiThread(() -> {
        if (!isMockCompleted) {
          submit_layout.setVisibility(View.VISIBLE);
        }
      });
  }
}
