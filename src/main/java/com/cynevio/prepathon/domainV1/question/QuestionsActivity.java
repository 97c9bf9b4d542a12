/*
 * Runs one exercise lesson as a sequence of questions, shown one at a time with a tab strip, a
 * coloured answer footer and a final result screen. getQuestionsData loads the lesson, its
 * questions and the user's earlier answer cards, then fills userquestionMap and opens the first
 * question. The adapter's selection callbacks switch the footer between unselected and selected
 * modes. onSubmit grades the answer, saves the answer card and the lesson card, adds points and
 * switches the footer to correct or wrong mode. After the last question is answered,
 * syncAndShowResult syncs any unsynced cards and showResult draws the accuracy, points and level
 * panels. questions, userquestionMap and currentQuestionIndex are the shared state that the tab
 * interface methods read.
 */
package com.cynevio.prepathon.domainV1.question;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV1.lessons.BaseLessonActivity;
import com.cynevio.prepathon.domainV1.levelfinder.LevelFinder;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.AnimationHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.JavaHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.AnswerMatcher;
import com.cynevio.prepathon.models.Counts;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.models.UserQuestion;
import com.cynevio.prepathon.models.ValidateEntities;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.slidingTab.QuestionsTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts both as the question adapter's ClickManager, which receives option, input and image events,
 * and as the data source for the tab strip through ISlidingTabInterface. In that role it reports
 * item count, titles, status and selection.
 */
public class QuestionsActivity extends BaseLessonActivity implements QuestionAdapter.ClickManager, QuestionsTabLayout.ISlidingTabInterface {
    private static final String TAG = "QuestionsActivity";
    private final String SCREEN = "Exercise";
    /**
     * Set to true in onStart and false in onStop. It is one of the conditions showResult checks
     * before loading the avatar.
     */
    static boolean active = false;

    /**
     * Builds the launch intent with the shared lesson extras plus the name of the calling screen,
     * which is later passed to analytics.
     */
    public static Intent getCallingIntent(Context context, String fromScreen, long courseId, long topicId, long lessonId, String lessonName, String lessonType, long sectionId) {
        Intent caller = new Intent(context, QuestionsActivity.class);
        addExtras(caller, courseId, topicId, lessonId, lessonName, lessonType, sectionId);
        caller.putExtra("fromScreen", fromScreen);
        return caller;
    }

    @Bind(R.id.title) TextView title;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.sliding_tabs) QuestionsTabLayout questionsTabLayout;
    @Bind(R.id.sliding_tab_shadow) View slidingTabShadow;
    @Bind(R.id.progress_bar) ProgressBar progressBar;
    @Bind(R.id.submit_layout) LinearLayout submitLinearLayout;
    @Bind(R.id.footer_shadow) View footerShadow;
    @Bind(R.id.footer) FrameLayout footerFL;
    @Bind(R.id.finish_lesson) RelativeLayout finishLessonRl;
    @Bind(R.id.finalPoints) TextView finalPointsTv;
    @Bind(R.id.nextQuestion) TextView nextQuestionTv;
    @Bind(R.id.questionList) RecyclerView questionsList;
    @Bind(R.id.next_solution_container) LinearLayout nextSolutionContainerLl;
    @Bind(R.id.viewSolution) TextView viewSolutionTv;
    @Bind(R.id.ptsOnToolbar) TextView ptsOnToolbarTv;
    @Bind(R.id.result_container) LinearLayout resultContainer;
    @Bind(R.id.viewSolutionContainer) LinearLayout viewSolutionContainer;

    /**
     * point holds the toolbar total after a correct answer, parsed back from the toolbar text.
     * sessionPoints counts only the points earned in this activity instance, 3 per correct submit.
     */
    int point = 0;
    int sessionPoints = 0;
    String userInput;
    /**
     * Footer modes for setFooterMode: unselected, selected, correct and wrong.
     */
    final int UNSEL = 0;
    final int SELEC = 1;
    final int CORCT = 2;
    final int WRONG = 3;
    /**
     * Lets the slide-up animation in SELEC mode play only the first time. Nothing in this class
     * sets it back to true.
     */
    boolean isAnim = true;

    /**
     * Stays -1 until a question has been shown. selectedOptionIndex also uses -1 to mean no
     * single-choice option is picked.
     */
    int currentQuestionIndex = -1;
    int selectedOptionIndex = -1;
    Entity lesson;
    List<Question> questions;
    EntityUsercard userLesson;
    /**
     * Answer cards keyed by question_id. At load it holds only cards whose key matches a question
     * of this lesson, and onSubmit adds to it. Completion, status and result counts all come from
     * this map.
     */
    LongSparseArray<UserQuestion> userquestionMap;
    private EntityApi entityApi;
    CompositeSubscription compositeSubscription;

    private int answeredCount;
    QuestionAdapter questionAdapter;
    LinearLayoutManager layoutManager;
    String fromScreen;
    /**
     * Set by onMatchOptionSelected and handed to the adapter when a match-columns answer is
     * graded.
     */
    LinearLayout parentContainer;

    /**
     * ButterKnife.bind must run before the toolbar and list are used. compositeSubscription must
     * exist before getQuestionsData, which adds its load subscription to it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // On a fresh start fromScreen comes from the intent extra. After recreation it comes from
        // the state saved in onSaveInstanceState.
        if (savedInstanceState == null) fromScreen = getIntent().getStringExtra("fromScreen");
        else fromScreen = savedInstanceState.getString("fromScreen");

        title.setText(lessonName);

        layoutManager = new LinearLayoutManager(this);
        questionsList.setLayoutManager(layoutManager);

        compositeSubscription = new CompositeSubscription();
        entityApi = new EntityApi();
        getQuestionsData();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromScreen", fromScreen);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean v;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            v = true;
        } else v = super.onOptionsItemSelected(item);
        return v;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished question load or sync so its callbacks do not touch views after
        // the activity is destroyed.
        compositeSubscription.unsubscribe();
    }

    /**
     * Shows the spinner and loads the lesson's questions on a background scheduler. The success
     * lambda rebuilds every piece of per-lesson state and then shows the first question. On
     * failure the error snackbar offers a retry that calls this method again.
     */
    final void getQuestionsData() {
        progressBar.setVisibility(View.VISIBLE);
        compositeSubscription.add(lessonsApi.getQuestions(topicId, lessonId, 0).compose(Transformers.applySchedulers()).subscribe(responseLessons -> {
            lesson = responseLessons.entity;

            AnalyticsApi.screenExercise(fromScreen, courseId, sectionId, topicId, lesson.entity_id, lesson.name, lesson.content_type);

            // Takes the first lesson card if the response has any, otherwise null. A null card is
            // created further down once questions exist.
            userLesson = ((responseLessons.learn_unit_usercards != null) && (responseLessons.learn_unit_usercards.size() > 0)) ? responseLessons.learn_unit_usercards.get(0) : null;
            questions = responseLessons.questions;
            Set<Long> questionIds = new HashSet<>();

            if (questions != null) {
                // Sorts with Question's own ordering. The sorted position becomes the tab index
                // for each question.
                Collections.sort(questions);
                for (int i = 0; i < questions.size(); i++) {
                    questionIds.add(questions.get(i).question_id);
                }
            }

            answeredCount = 0;
            userquestionMap = new LongSparseArray<>();

            if (responseLessons.question_usercards != null) {
                for (int i = 0; i < responseLessons.question_usercards.size(); i++) {
                    UserQuestion userQuestion = responseLessons.question_usercards.get(i);
                    // Ignores cards for questions outside this lesson, so they are neither counted
                    // nor stored. For example, with questions 10, 11 and 12, a card keyed 13 is
                    // skipped.
                    if (questionIds.contains(userQuestion.card_key)) {
                        if (userQuestion.answered) answeredCount++;
                        userquestionMap.put(userQuestion.card_key, userQuestion);
                    }
                }
            }
            // Rebuilt after userquestionMap is filled, because getItemCount and getStatus read the
            // map.
            questionsTabLayout.updateInterface(this);

            setQuestionsVisibility(View.VISIBLE);
            setQuestionsTabVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            setFinishLessonVisibility(View.GONE);

            questionAdapter = new QuestionAdapter(this, this);
            questionsList.setAdapter(questionAdapter);

            int points = 0;
            if (questions != null && !questions.isEmpty()) {
                // Marks the lesson started when there is no card yet or its started_at is 0,
                // creating an empty card first if none came back.
                if (userLesson == null || userLesson.started_at == 0) {
                    if (userLesson == null)
                        userLesson = UserCardHelper.createEmptyUserEntity(lesson, courseId, sectionId, topicId, lessonId);
                    userLesson = lessonsApi.markLessonStarted(userLesson);
                }
                if (userLesson.counts == null) userLesson.counts = new Counts();
                userLesson.counts.ques_answered = answeredCount;

                if (!Lists.isEmpty(questions)) {
                    // Integer division rounds down. For example, 3 answered of 8 questions gives
                    // 300 / 8 = 37.
                    userLesson.percent_completed = (answeredCount * 100) / questions.size();
                }
                userLesson.percent_completed = Math.min(100, userLesson.percent_completed);
                userLesson.saveAll();
                // Always opens the first question, whatever the saved progress.
                showQuestion(0);
                for (int i = 0; i < questions.size(); i++) {
                    UserQuestion userQuestion = userquestionMap.get(questions.get(i).question_id);
                    // Restores tab colours from saved cards: answer_state 1 (correct) maps to
                    // status 0 and state 2 (wrong) maps to status 1. Each correct card adds 3
                    // points, so 2 correct cards put "6" on the toolbar. With no correct cards the
                    // toolbar text is left as the layout set it.
                    if ((userQuestion != null) && userQuestion.answered && (userQuestion.answer_state == 1 || userQuestion.answer_state == 2)) {
                        questionsTabLayout.setStatus(i, (userQuestion.answer_state == 1) ? 0 : 1);
                        if (userQuestion.answer_state == 1) {
                            points = points + 3;
                            ptsOnToolbarTv.setText(String.valueOf(points));
                        }
                    }
                }
            }
            else {
                // With no questions, only the spinner is hidden. The question list and tabs stay
                // as set above.
                progressBar.setVisibility(View.GONE);
            }
        }, e -> {
            e.printStackTrace();
            Log.d(TAG, "getQuestionsData: " + e.getLocalizedMessage());
            progressBar.setVisibility(View.GONE);
            DialogHelper.getErrorSnackbar(progressBar, e, this::getQuestionsData).show();
        }));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        active = true;
    }
    @Override
    public void onStop()
    {
        super.onStop();
        active = false;
    }

    /**
     * Loads the question and its card into the adapter, then sets the footer and solution
     * controls. An answered card shows its correct or wrong footer again. An unanswered one starts
     * read timing and hides the footer.
     */
    private void showQuestion(int questionIndex) {
        Question question = questions.get(questionIndex);
        UserQuestion userQuestion = userquestionMap.get(question.question_id);

        questionAdapter.setQuestion(question, userQuestion);
        questionAdapter.notifyDataSetChanged();

        if ((userQuestion != null) && userQuestion.answered) {
            setFooterMode(userQuestion.answer_state == 1 ? CORCT : WRONG);
            boolean hasSolution = ((question.solution != null) && !question.solution.isEmpty()) ? true : false;

            // For match-columns questions answered wrongly, the correct pairing is revealed, plus
            // the solution when there is one. Other answered questions show the solution only if
            // it is non-empty.
            if (userQuestion.answer_state == 2 && question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS)
            {
                questionAdapter.setShowCorrectAnsForMatchColumn(true);
                questionAdapter.setShowSolutionForMatchColumn(hasSolution);
            }
            else if (userQuestion.answer_state == 1 && question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS && hasSolution)
            {
                questionAdapter.setShowSolutionForMatchColumn(true);
            }
            else
                questionAdapter.setShowSolution(hasSolution);

            viewSolutionContainer.setVisibility(hasSolution ? View.VISIBLE : View.GONE);
        } else {
            // Records when reading began; onSubmit or setCurrentItem later records when it ended.
            lessonsApi.setQuestionReadStarted(question.question_id, System.currentTimeMillis());
            setFooterMode(UNSEL);
            viewSolutionContainer.setVisibility(View.VISIBLE);
        }

        // The index is updated only after the adapter holds the new question, and the tab strip
        // then highlights it.
        currentQuestionIndex = questionIndex;
        questionsTabLayout.onPageSelected(currentQuestionIndex);
        // Resets the toggle label, because onViewSolutionClicked decides its direction from this
        // exact text.
        viewSolutionTv.setText("View Solution");
        viewSolutionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.i_chevron_down);
    }

    private void setQuestionsVisibility(int visibility) {
        questionsList.setVisibility(visibility);
        setFooterVisibility(visibility);
    }

    public void setResultsVisibility(int visibility) {
        resultContainer.setVisibility(visibility);
    }

    private void setQuestionsTabVisibility(int visibility) {
        questionsTabLayout.setVisibility(visibility);
        slidingTabShadow.setVisibility(visibility);
    }

    private void setFooterVisibility(int visibility) {
        footerFL.setVisibility(visibility);
        footerShadow.setVisibility(visibility);
    }

    private void setFinishLessonVisibility(int visibility) {
        finishLessonRl.setVisibility(visibility);
    }

    /**
     * UNSEL hides and disables submit and slides the footer down. SELEC shows submit. CORCT and
     * WRONG hide submit and show the result text with the next-question prompt. Colour is applied
     * first through setFooterColor.
     */
    private void setFooterMode(int value) {
        setFooterColor(value);
        if (value == UNSEL) {
            submitLinearLayout.setEnabled(false);
            submitLinearLayout.setVisibility(View.GONE);
            nextSolutionContainerLl.setVisibility(View.GONE);
            final Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down);
            footerFL.setVisibility(View.GONE);
            footerFL.startAnimation(slide_down);

        } else if (value == SELEC) {
            submitLinearLayout.setEnabled(true);
            submitLinearLayout.setVisibility(View.VISIBLE);
            nextSolutionContainerLl.setVisibility(View.GONE);
            final Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up);
            footerFL.setVisibility(View.VISIBLE);
            // The first SELEC call animates the footer in. Later calls only make it visible,
            // without animation.
            if (isAnim) {
                isAnim = false;
                footerFL.startAnimation(slide_up);
            }
        } else if (value == CORCT) {
            submitLinearLayout.setVisibility(View.GONE);
            nextSolutionContainerLl.setVisibility(View.VISIBLE);
            finalPointsTv.setText("Correct!");
            nextQuestionTv.setText("Go to the next question");
            footerFL.setVisibility(View.VISIBLE);
        } else {
            submitLinearLayout.setVisibility(View.GONE);
            nextSolutionContainerLl.setVisibility(View.VISIBLE);
            finalPointsTv.setText("Wrong!");
            nextQuestionTv.setText("Go to the next question");
            footerFL.setVisibility(View.VISIBLE);
        }
    }

    private void setFooterColor(int value) {
        // UNSEL leaves the background unchanged because the footer is hidden in that mode.
        if (value != UNSEL) {
            if (value == WRONG) {
                // for Wrong footer
                footerFL.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
            } else {
                // for selected and correct footer
                footerFL.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
            }
        }
    }

    /**
     * An index of -1 means the user cleared the selection, which puts the footer back in UNSEL
     * mode.
     */
    @Override public void onOptionClicked(int optionIndex) {
        selectedOptionIndex = optionIndex;
        if (selectedOptionIndex == -1) {
            setFooterMode(UNSEL);
        } else {
            // Scrolls the list to the adapter position of the chosen option before showing the
            // submit footer.
            questionsList.scrollToPosition(questionAdapter.getPositionOfOption(optionIndex));
            setFooterMode(SELEC);
        }
    }

    /**
     * Unlike SELEC mode, this always plays the slide-up animation and sets the colour directly.
     * The container is kept for grading in onSubmit.
     */
    @Override public void onMatchOptionSelected(LinearLayout parentContainer) {
        this.parentContainer = parentContainer;
        submitLinearLayout.setEnabled(true);
        submitLinearLayout.setVisibility(View.VISIBLE);
        nextSolutionContainerLl.setVisibility(View.GONE);
        final Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up);
        footerFL.setVisibility(View.VISIBLE);
        footerFL.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
        footerFL.startAnimation(slide_up);
    }

    @Override public void onMatchOptionsDeselected() {
        submitLinearLayout.setEnabled(false);
        submitLinearLayout.setVisibility(View.GONE);
        nextSolutionContainerLl.setVisibility(View.GONE);
        final Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down);
        footerFL.setVisibility(View.GONE);
        footerFL.startAnimation(slide_down);
    }

    @Override public boolean isFooterVisible() {
        return (footerFL.getVisibility() == View.VISIBLE);
    }

    /**
     * An empty selected-id list hides the footer. Any other size enables submit.
     */
    @Override public void onMultiOptionClicked(List<Long> optionId) {
        if (optionId.size() == 0) {
            setFooterMode(UNSEL);
        } else {
            setFooterMode(SELEC);
        }
    }

    @Override public void onImageClicked(String src) {
        runOnUiThread(() -> startActivity(ImageDetailActivity.getCallingIntent(this, src, null, null, null, false)));
    }

    @Override public void onReportClicked() {
        long questionId = questions.get(currentQuestionIndex).question_id;
        DialogHelper.reportDialogOne(this, questionId);
    }

    /**
     * Only a non-null, non-empty text enables submit. The text is kept in userInput for grading
     * and saving.
     */
    @Override public void onEnterClicked(String _userInput) {
        userInput = _userInput;
        if (userInput != null && !userInput.isEmpty()) {
            setFooterMode(SELEC);
        } else {
            setFooterMode(UNSEL);
        }
    }

    /**
     * Grades by answering type. A string answer is compared case-insensitively with the first
     * option's content after HTML is stripped. A range answer must be numeric and lie within the
     * first option's bounds, including both ends: with 2.5 to 3.5, "3" passes. Multiple choice
     * needs the selected ids to equal the correct ids. Any other type uses the is_answer flag of
     * selectedOptionIndex.
     */
    private boolean isAnswerCorrect(String userInput) {
        boolean X = false;
        Question question = questions.get(currentQuestionIndex);
        if (question.answering_type == question.ANSWERING_TYPE_STRING) {
            X = userInput.equalsIgnoreCase(TextHelper.removeHtml(question.options.get(0).content));
        } else if (question.answering_type == question.ANSWERING_TYPE_RANGE) {
            if (Strings.isNumeric(userInput)) {
                float answer = Float.parseFloat(userInput);
                X = answer >= Float.parseFloat(question.options.get(0).range_from) && answer <= Float.parseFloat(question.options.get(0).range_to);
            } else X = false;
        } else if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE) {
            List<Long> correctOptions = new ArrayList<>();
            for (int j = 0; j < question.options.size(); j++) {
                if (question.options.get(j).is_answer)
                    correctOptions.add(question.options.get(j).option_id);
            }
            // Sorting both lists makes the comparison ignore selection order, so picks {7, 4}
            // match correct {4, 7}. This sorts the adapter's own list in place.
            Collections.sort(questionAdapter.answers_selected);
            Collections.sort(correctOptions);
            X = correctOptions.equals(questionAdapter.answers_selected);
        } else {
            X = question.options.get(selectedOptionIndex).is_answer;
        }
        return X;
    }

    @OnClick(R.id.submit_layout) public void onSubmit() {
        boolean isCorrect;
        Question question = questions.get(currentQuestionIndex);

        // A non-numeric range answer only shows a toast. Nothing is graded or saved, and the
        // footer stays as it is.
        if (question.answering_type == question.ANSWERING_TYPE_RANGE && userInput != null && !Strings.isNumeric(userInput)) {
            Toast.makeText(getApplicationContext(), "Answer should be in Integer or decimal format", Toast.LENGTH_LONG).show();
        } else {
            List<Long> answer = new ArrayList<>();
            List<List<String>> answer_matcher = new ArrayList<>();

            if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS){
                isCorrect = questionAdapter.renderMatchColumnsAnswer(question, parentContainer);
            } else {
                isCorrect = isAnswerCorrect(userInput);
            }

            // Closes read timing, bumps the dated counter for the course and logs the result
            // before the card is changed.
            lessonsApi.setQuestionReadEnded(question.question_id, System.currentTimeMillis());
            ValidateEntities.incrementCount(System.currentTimeMillis(), courseId);
            AnalyticsApi.answeredQuestion(SCREEN, course.name, courseId, sectionId, topicId, lessonId, question.question_id, isCorrect);

            UserQuestion userQuestion = userquestionMap.get(question.question_id);
            // A first answer gets a new card whose start time is set at submit, since no earlier
            // card recorded one.
            if (userQuestion == null) {
                userQuestion = UserCardHelper.createEmptyUserQuestion(question);
                userQuestion.started_at = System.currentTimeMillis();
            }
            userQuestion.course_id = courseId;
            // Free-text answers are stored only for string and range questions, and only when
            // non-empty.
            if ((question.answering_type == question.ANSWERING_TYPE_STRING || question.answering_type == question.ANSWERING_TYPE_RANGE) && userInput != null && !userInput.isEmpty()) userQuestion.answer_text = userInput;
            userQuestion.answered = true;
            userQuestion.answer_state = isCorrect ? 1 : 2;
            userQuestion.updated_at = System.currentTimeMillis();
            // synced_at = -1 marks the card unsynced, which isThereAnyUnsyncedUserCards later
            // detects.
            userQuestion.synced_at = -1;
            userQuestion.attempt_no = userQuestion.attempt_no + 1;
            // The option list is rebuilt on every submit, so a re-answer replaces the earlier
            // choice instead of appending to it.
            userQuestion.option_ids = new ArrayList<>();
            if (question.answering_type == question.ANSWERTING_TYPE_SINGLE_CHOICE) {
                userQuestion.option_ids.add(question.options.get(selectedOptionIndex).option_id);
            } else if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE) {
                for (int i = 0; i < questionAdapter.answers_selected.size(); i++) {
                    userQuestion.option_ids.add(questionAdapter.answers_selected.get(i));
                }
            } else if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS) {
                List<AnswerMatcher> answerMatcher = questionAdapter.getAnswerMatcher();
                if (answerMatcher != null)
                {
                    for (int i = 0; i < answerMatcher.size(); i++)
                    {
                        answer_matcher.add(answerMatcher.get(i).answers);
                    }
                    userQuestion.answer_matcher = answer_matcher;
                }
            }
            userQuestion.answered_at = System.currentTimeMillis();
            userQuestion.saveAll();
            // The card goes into the map before the recount below, so the current answer is
            // included.
            userquestionMap.put(question.question_id, userQuestion);

            if (userLesson != null) {
                if (userLesson.counts == null) userLesson.counts = new Counts();
                // Recounts answered cards from the map. For example, 5 answered of 5 gives 100
                // percent and marks the lesson completed and unsynced.
                int anweredCount = 0;
                for (int i = 0; i < userquestionMap.size(); i++)
                    if (userquestionMap.valueAt(i).answered) anweredCount++;
                userLesson.counts.ques_answered = anweredCount;
                if (questions != null && !questions.isEmpty()) {
                    userLesson.percent_completed = (anweredCount * 100) / questions.size();
                }
                if (anweredCount == questions.size()) {
                    userLesson.completed = true;
                    userLesson.completed_at = System.currentTimeMillis();
                    userLesson.synced_at = -1;
                }
                userLesson.saveAll();
                // Points are saved only for a correct answer. This runs fire-and-forget on the io
                // scheduler, and errors are only logged.
                if (isCorrect) lessonsApi.saveUserPoints(userLesson.counts).subscribeOn(Schedulers.io()).subscribe(() -> {}, e -> e.printStackTrace());
            }

            if (isCorrect) {
                // The new total is read back from the toolbar text and raised by 3, so 6 becomes
                // 9. sessionPoints rises by the same 3.
                point = Integer.parseInt(ptsOnToolbarTv.getText().toString());
                point = point + 3;
                sessionPoints = sessionPoints + 3;
                ptsOnToolbarTv.setText(String.valueOf(point));
            }

            questionAdapter.updateUserQuestion(userQuestion);
            // The answered-mark call takes a different argument per type: the matched pairs, the
            // selected id list, the single selected option id, or the typed text for string and
            // range questions.
            if (question.answering_type != question.ANSWERING_TYPE_STRING && question.answering_type != question.ANSWERING_TYPE_RANGE) {
                if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS)
                    lessonsApi.markMatchColumnQuestionAnswered(question, userQuestion.answer_state, answer_matcher);
                else if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE)
                    lessonsApi.markQuestionAnswered(question, userQuestion.answer_state, questionAdapter.answers_selected);
                else
                    lessonsApi.markQuestionAnswered(question, userQuestion.answer_state, question.options.get(selectedOptionIndex).option_id);
            } else {
                lessonsApi.markQuestionAnswered(question, userQuestion.answer_state, userInput);
            }
            setFooterMode(isCorrect ? CORCT : WRONG);

            boolean hasSolution = ((question.solution != null) && !question.solution.isEmpty()) ? true : false;

            // A wrong match-columns answer shows the correct pairing and sets the match-column
            // solution flag even when hasSolution is false. The visibility of the solution button
            // still follows hasSolution.
            if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS && !isCorrect)
            {
                questionAdapter.setShowCorrectAnsForMatchColumn(true);
                questionAdapter.setShowSolutionForMatchColumn(true);
            }
            else if(question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS && hasSolution)
                questionAdapter.setShowSolutionForMatchColumn(true);
            else
                questionAdapter.setShowSolution(hasSolution);

            viewSolutionContainer.setVisibility(hasSolution ? View.VISIBLE : View.GONE);

            // Once every question is answered, the tab strip is rebuilt so getItemCount adds the
            // Result tab. Otherwise only the current tab's colour changes.
            if (isExerciseComplete()) {
                questionsTabLayout.updateInterface(this);
            } else {
                questionsTabLayout.setStatus(currentQuestionIndex, isCorrect ? 0 : 1);
            }
        }
    }

    /**
     * On the last question with everything answered, this moves to the results. Otherwise it goes
     * to the next question, or from the last question back to the first unanswered one. For
     * example, with 4 questions, on index 3 with index 1 unanswered, it shows question 1.
     */
    @OnClick(R.id.nextQuestionContainer) public void onNextClicked() {
        selectedOptionIndex = -1;
        if (currentQuestionIndex == questions.size() - 1 && isExerciseComplete()) {
            syncAndShowResult();
        } else {
            if (currentQuestionIndex < questions.size() - 1) {
                showQuestion(currentQuestionIndex + 1);
            } else {
                showQuestion(getFirstIncompleteQuestionIndex());
            }
            questionsList.scrollToPosition(0);
        }
    }

    /**
     * Hides the question list and footer, moves the tab highlight to the Result position, then
     * shows results at once if nothing is unsynced. Otherwise it syncs first with a 10-second
     * timeout. Success and failure both draw the result from local cards, so a failed sync never
     * blocks the summary.
     */
    private void syncAndShowResult() {
        AnalyticsApi.completedExercise(courseId, course.name, sectionId, topicId, lessonId, lessonName, lessonType);
        setQuestionsVisibility(View.GONE);
        setResultsVisibility(View.GONE);
        questionsTabLayout.onPageSelected(questions.size());
        if (!isThereAnyUnsyncedUserCards()) {
            showResult(JavaHelper.asList(userquestionMap));
        } else {
            setFinishLessonVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            compositeSubscription.add(entityApi.sync(courseId)
                    .timeout(10, TimeUnit.SECONDS)
                    .compose(Transformers.applySchedulers())
                    .subscribe(userQuestions -> {
                                progressBar.setVisibility(View.GONE);
                                showResult(JavaHelper.asList(userquestionMap));
                            },
                            e -> {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                                showResult(JavaHelper.asList(userquestionMap));
                            }));
        }
    }

    /**
     * Inflates the stats and scorecard panels on the first call only. Later calls reuse children 0
     * and 1, so returning to the Result tab does not stack duplicate panels.
     */
    private void showResult(List<UserQuestion> userQuestions) {
        resultContainer.setVisibility(View.VISIBLE);
        setFinishLessonVisibility(View.VISIBLE);

        View resultView;
        View showFinalPointsView;
        if (resultContainer.getChildCount() == 0) {
            resultView = getLayoutInflater().inflate(R.layout.item_exercise_stats, resultContainer, false);
            showFinalPointsView = getLayoutInflater().inflate(R.layout.item_scorecard, resultContainer, false);
            resultContainer.addView(resultView);
            resultContainer.addView(showFinalPointsView);
        } else {
            resultView = resultContainer.getChildAt(0);
            showFinalPointsView = resultContainer.getChildAt(1);
        }

        final LevelFinder levelFinder = new LevelFinder();
        User self = UsersApi.self();


        ProgressBar resultProgressBar = (ProgressBar) resultView.findViewById(R.id.progress);
        TextView resultPercentage = (TextView) resultView.findViewById(R.id.percent);
        TextView resultCorrectTv = (TextView) resultView.findViewById(R.id.correct);
        TextView resultWrongTv = (TextView) resultView.findViewById(R.id.wrong);

        TextView pointsUntilNextLevelTv = (TextView) showFinalPointsView.findViewById(R.id.pointsUntilNextLevel);
        TextView youScoredTv = (TextView) showFinalPointsView.findViewById(R.id.you_scored);
        TextView levelApproachingTv = (TextView) showFinalPointsView.findViewById(R.id.level_approaching);
        TextView currentLevelTv = (TextView) showFinalPointsView.findViewById(R.id.current_level_of_user);
        ImageView userAvatarIv = (ImageView) showFinalPointsView.findViewById(R.id.ic_user_avatar);
        ProgressBar pointsProgressBar = (ProgressBar) showFinalPointsView.findViewById(R.id.pointsProgressBar);
        TextView totalPointsTv = (TextView) showFinalPointsView.findViewById(R.id.totalPoints);

        Transformation<Bitmap> circleTransform = new ImageHelper.CircleTransform(this);

        if (getApplicationContext() != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed() || !active) {
            Glide.with(getApplicationContext())
                    .load(TextHelper.formatUrl(self.avatar_url))
                    .bitmapTransform(circleTransform)
                    .placeholder(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default)
                    .into(userAvatarIv);

        }

        //Progress
        int totalQuestion = userQuestions.size();
        int correctQuestions = 0;
        for (int i = 0; i < userQuestions.size(); i++) {
            if (userQuestions.get(i).answer_state == 1) correctQuestions++;
        }

        // Accuracy is the share of cards with answer_state 1. For example, 7 of 10 gives 70. For
        // an empty list, 0 / 0f is NaN and the int cast yields 0.
        int accuracy = (int) ((correctQuestions * 100) / (float)totalQuestion);
        // Counts the bar and label up from 0 to the accuracy over 500 ms, after a 300 ms delay.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, accuracy);
        valueAnimator.setDuration(500);
        valueAnimator.setStartDelay(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            resultProgressBar.setProgress((Integer) animation.getAnimatedValue());
            resultPercentage.setText(animation.getAnimatedValue() + "%");
        });
        valueAnimator.start();

        resultCorrectTv.setText(correctQuestions + " correct");
        // Any card whose state is not 1 counts as wrong.
        resultWrongTv.setText(totalQuestion - correctQuestions + " wrong");

        //Points
        youScoredTv.setText("You scored " + correctQuestions*3 + " points!");
        int points = Counts.getPoints();
        // Level before this exercise is estimated by taking the points earned in this session
        // back off the current total.
        int levelBeforeAddingPoints = levelFinder.getUserLevel(points - sessionPoints);
        // The next level is always current + 1, and its threshold is looked up in
        // pointsRequiredArray.
        int currentLevel = levelFinder.getUserLevel(points);
        int levelUserIsApproaching = currentLevel + 1;
        int pointsRequiredForNextLevel = levelFinder.pointsRequiredArray[levelUserIsApproaching];

        currentLevelTv.setText("LEVEL " + currentLevel);
        levelApproachingTv.setText("until Level " + levelUserIsApproaching);
        totalPointsTv.setText(points + TextHelper.plural(" POINT", points).toUpperCase());

        AnimationHelper.progressBarAnimation(pointsProgressBar, points, pointsRequiredForNextLevel);
        // Animates the gap to the next level's threshold. Math.abs keeps the shown number
        // non-negative.
        AnimationHelper.startCountAnimation(pointsUntilNextLevelTv, pointsRequiredForNextLevel, Math.abs(pointsRequiredForNextLevel - points));

        // The level-up dialog appears only when this session's points crossed a threshold. For
        // example, level 2 before and level 3 now.
        if (currentLevel > levelBeforeAddingPoints) {
            String description = "Nice job! You need " + Math.abs(pointsRequiredForNextLevel - points) + TextHelper.plural(" point", Math.abs(pointsRequiredForNextLevel - points)) + " more to reach Level " + levelUserIsApproaching;
            DialogHelper.getLevelUpDialog(QuestionsActivity.this, currentLevel, description);
        }
    }

    /**
     * Returns RESULT_OK with isCompleted = true to the caller and closes.
     */
    @OnClick(R.id.finish_lesson) public void onFinishLessonClicked() {
        ptsOnToolbarTv.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("isCompleted", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The direction is chosen by the current label: "View Solution" jumps to the adapter's last
     * item, and any other label returns to the top. The label and chevron are then swapped.
     */
    @OnClick(R.id.viewSolutionContainer) public void onViewSolutionClicked() {
        if (viewSolutionTv.getText().equals("View Solution")) {
            questionsList.stopScroll();
            layoutManager.scrollToPositionWithOffset(questionAdapter.getItemCount() - 1, 0);
            viewSolutionTv.setText("Scroll to Top");
            viewSolutionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.i_chevron_up);
        } else {
            questionsList.stopScroll();
            layoutManager.scrollToPositionWithOffset(0, 0);
            viewSolutionTv.setText("View Solution");
            viewSolutionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.i_chevron_down);
        }
    }

    /**
     * Returns the first question with no card or an unanswered card. It returns 0 when all are
     * answered or data is not loaded.
     */
    private int getFirstIncompleteQuestionIndex() {
        int questionIndex = 0;
        if (questions != null && userquestionMap != null) {
            for (int i = 0; i < questions.size(); i++) {
                if(userquestionMap.indexOfKey(questions.get(i).question_id) < 0 || !userquestionMap.get(questions.get(i).question_id).answered) {
                    questionIndex = i;
                    break;
                }
            }
        }
        return questionIndex;
    }

    /**
     * True only when the map holds exactly one card per question and each question's card is
     * answered. An empty question list also passes, since 0 equals 0 and the loop has nothing to
     * check.
     */
    private boolean isExerciseComplete() {
        if (questions != null && userquestionMap != null && questions.size() == userquestionMap.size()) {
            for (int i = 0; i < questions.size(); i++) {
                if(userquestionMap.indexOfKey(questions.get(i).question_id) < 0 || !userquestionMap.get(questions.get(i).question_id).answered) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True when the lesson card or any answer card still has synced_at = -1.
     */
    private boolean isThereAnyUnsyncedUserCards() {
        if (userLesson != null && userLesson.synced_at == -1) {
            return true;
        }
        if (userquestionMap != null) {
            for (int i = 0; i < userquestionMap.size(); i++) {
                if (userquestionMap.valueAt(i).synced_at == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override public int getItemCount() {
        // One extra tab, the Result tab, is added once the exercise is complete. For example, 5
        // questions give 6 tabs.
        return (questions != null) ? (isExerciseComplete() ? questions.size() + 1 : questions.size()) : 0;
    }

    @Override public String getPageTitle(int i) {
        // The tab at index questions.size() is titled Result. The others are numbered from 1, so
        // index 0 shows "1".
        return (((questions != null) && i == questions.size()) ?
                "Result" : "" + (i + 1));
    }

    @Override public int getCurrentItem() {
        return (currentQuestionIndex < questions.size()) ?
                currentQuestionIndex : currentQuestionIndex + 1;
    }

    /**
     * Handles a tab tap. The Result index leads to the results screen. Any other index first
     * closes read timing for an unanswered current question, then hides results and shows the
     * chosen question from the top.
     */
    @Override public void setCurrentItem(int item) {
        selectedOptionIndex = -1;
        if (item == questions.size()) {
            syncAndShowResult();
        } else {
            if (currentQuestionIndex != -1 && currentQuestionIndex < questions.size()) {
                long questionId = questions.get(currentQuestionIndex).question_id;
                if (userquestionMap.get(questionId) == null || !userquestionMap.get(questionId).answered)
                    lessonsApi.setQuestionReadEnded(questionId, System.currentTimeMillis());
            }
            currentQuestionIndex = item;
            setResultsVisibility(View.GONE);

            setFinishLessonVisibility(View.GONE);
            setQuestionsVisibility(View.VISIBLE);

            showQuestion(currentQuestionIndex);
            questionsList.scrollToPosition(0);
        }
    }

    @Override public int getStatus(int position) {
        // 0 = correct, 1 = wrong, 2 = not answered
        int i = 2;
        // Positions past the last question, such as the Result tab, report 2.
        if (questions != null && position < questions.size()) {
            Question question = questions.get(position);
            UserQuestion userQuestion = (userquestionMap != null) ? userquestionMap.get(question.question_id) : null;
            i = ((userQuestion != null) && userQuestion.answered && (userQuestion.answer_state == 1 || userQuestion.answer_state == 2)) ?
                    ((userQuestion.answer_state == 1) ? 0 : 1) :
                    2;
        }
        return i;
    }
}
