/*
 * Runs a revision quiz screen. It reads lesson and course identifiers from saved state, launch
 * extras or a deep-link query, then loads questions either from disk for a category or through
 * lessonsApi.getQuestions, and shows them one at a time through a QuestionAdapter. The adapter and
 * the QuestionsTabLayout call back into this activity for option selection, typed input, tab
 * count, titles, status and navigation. Submitting grades the answer locally, then loads the
 * stored UserQuestion, stamps it, and keeps it in userquestionMap and userQuestionList. Once every
 * question is answered the tabs gain a Result page; reaching it syncs pending answers, shows score
 * stats, and finishing returns RESULT_OK with isCompleted.
 */
package com.cynevio.prepathon.domainV2.revision;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.model.ResponseBulkSync;
import com.cynevio.prepathon.data.model.ResponseLessons;
import com.cynevio.prepathon.domainV1.question.QuestionAdapter;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.JavaHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.AnswerMatcher;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.slidingTab.QuestionsTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

public class RevisionActivity extends BaseActivity implements QuestionAdapter.ClickManager, QuestionsTabLayout.ISlidingTabInterface {
    private static final String TAG = "RevisionActivity";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.nextQuestion)
    TextView nextQuestionTv;
    @Bind(R.id.viewSolution)
    TextView viewSolutionTv;
    @Bind(R.id.ptsOnToolbar)
    TextView ptsOnToolbarTv;
    @Bind(R.id.finalPoints)
    TextView finalPointsTv;
    @Bind(R.id.pts)
    TextView pts;
    @Bind(R.id.questionList)
    RecyclerView questionsList;
    @Bind(R.id.sliding_tabs)
    QuestionsTabLayout questionsTabLayout;
    @Bind(R.id.sliding_tab_shadow)
    View slidingTabShadow;
    @Bind(R.id.submit_layout_revision)
    LinearLayout submitLinearLayout;
    @Bind(R.id.footer_shadow)
    View footerShadow;
    @Bind(R.id.footer)
    FrameLayout footerFL;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.next_solution_container)
    LinearLayout nextSolutionContainer;
    @Bind(R.id.result_container)
    LinearLayout resultContainer;
    @Bind(R.id.finish_lesson)
    RelativeLayout finishLessonRl;
    @Bind(R.id.viewSolutionContainer)
    LinearLayout viewSolutionContainer;

    /**
     * Footer modes passed to setFooterMode: nothing selected, an answer selected and ready to
     * submit, graded correct, and graded wrong.
     */
    final int UNSEL = 0;
    final int SELEC = 1;
    final int CORCT = 2;
    final int WRONG = 3;
    /**
     * Set to false after the first slide-up in SELEC mode, so later selections show the footer
     * without replaying the animation; nothing in this class sets it back to true.
     */
    boolean isAnim = true;

    QuestionAdapter questionAdapter;
    /**
     * Passed to the disk query as the maximum number of questions. It is read from the "limit"
     * extra or saved state, and stays 0 on the deep-link path.
     */
    int questionLimit;
    /**
     * Keyed by question_id and recreated empty whenever a question list loads, so it holds only
     * answers given in this session. It drives tab status, completion checks, footer mode and the
     * result summary.
     */
    LongSparseArray<UserQuestion> userquestionMap;

    List<Question> questions;
    /**
     * Each submission appends here, so a question answered twice appears twice, and the whole list
     * is handed to the sync call.
     */
    List<UserQuestion> userQuestionList = new ArrayList<>();
    Set<Long> questionIds = new HashSet<>();
    /**
     * Stays -1 until the first question is shown; afterwards it indexes into questions and tells
     * the tab callbacks which page is selected.
     */
    int currentQuestionIndex = -1;
    LinearLayoutManager layoutManager;
    CompositeSubscription compositeSubscription;
    LessonsApi lessonsApi;
    private EntityApi entityApi;
    private int answeredCount;
    /**
     * Index of the chosen option for single-choice questions. It is reset to -1 whenever the
     * question changes, and -1 also means nothing is selected.
     */
    int selectedOptionIndex = -1;

    long topicId;
    long lessonId;
    long courseId;
    /**
     * Chooses the loader in onCreate: 0 reads category questions from disk, a positive value is
     * passed to getQuestions, and a negative value loads nothing.
     */
    int random;
    String category;
    String lessonName;
    String courseName;
    /**
     * Screen that launched the revision. It is sent to analytics, and when it equals "Practice"
     * (ignoring case) finishing also reopens the home screen.
     */
    String fromScreen = null;

    /**
     * Latest text typed for string or range questions, set by onEnterClicked; it stays null until
     * the adapter reports input.
     */
    String userInput;
    /**
     * Match-columns container handed over by onMatchOptionSelected and passed back to the adapter
     * when grading.
     */
    LinearLayout parentContainer;

    /**
     * Builds the launch intent. The extra keys written here are the ones onCreate reads back and
     * onSaveInstanceState mirrors.
     */
    public static Intent getCallingIntent(Context context, long lessonId, String category, long courseId, long topicId, String lessonName, int limit, String fromScreen, String courseName, int random) {
        Intent intent = new Intent(context, RevisionActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("course_id", courseId);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("category", category);
        intent.putExtra("lessonName", lessonName);
        intent.putExtra("limit", limit);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("courseName", courseName);
        intent.putExtra("random", random);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ButterKnife.bind(this);
        ptsOnToolbarTv.setVisibility(View.GONE);
        pts.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Saved state is checked first, so a recreated activity reuses the values written by
        // onSaveInstanceState. A launch from getCallingIntent takes the extras branch, and an
        // intent with no extras but a data URI takes the link branch.
        if (savedInstanceState != null) {
            lessonId = savedInstanceState.getLong("lesson_id");
            courseId = savedInstanceState.getLong("course_id");
            topicId = savedInstanceState.getLong("topic_id");
            random = savedInstanceState.getInt("random");
            category = savedInstanceState.getString("category");
            lessonName = savedInstanceState.getString("lessonName");
            questionLimit = savedInstanceState.getInt("limit");
            fromScreen = savedInstanceState.getString("fromScreen");
            courseName = savedInstanceState.getString("courseName");
        } else if (getIntent().getExtras() != null) {
            lessonId = getIntent().getLongExtra("lesson_id", 0);
            courseId = getIntent().getLongExtra("course_id", 0);
            topicId = getIntent().getLongExtra("topic_id", 0);
            random = getIntent().getIntExtra("random", 0);
            courseName = getIntent().getStringExtra("courseName");
            fromScreen = getIntent().getStringExtra("fromScreen");
            questionLimit = getIntent().getIntExtra("limit", 0);
            lessonName = getIntent().getStringExtra("lessonName");
            category = getIntent().getStringExtra("category");
        } else if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            // The link is used only if it carries both lesson_id and course_id; otherwise every
            // field keeps its default, and random 0 sends the load to the disk query with a null
            // category and limit 0. Long.parseLong throws NumberFormatException on a non-numeric
            // value.
            if (uri.getQueryParameterNames().contains("lesson_id") &&
                    uri.getQueryParameterNames().contains("course_id")) {
                lessonId = Long.parseLong(uri.getQueryParameter("lesson_id"));
                courseId = Long.parseLong(uri.getQueryParameter("course_id"));
                // topic_id and random are optional in the link and stay 0 when absent, so a link
                // without random loads from disk.
                if (uri.getQueryParameter("topic_id") != null)
                    topicId = Long.parseLong(uri.getQueryParameter("topic_id"));
                if (uri.getQueryParameter("random") != null)
                    random = Integer.parseInt(uri.getQueryParameter("random"));
                lessonName = uri.getQueryParameter("lesson_name");
            }
        }
        Log.e("course_id", String.valueOf(random));
        title.setText(lessonName);
        layoutManager = new LinearLayoutManager(this);
        questionsList.setLayoutManager(layoutManager);
        // One CompositeSubscription collects every load, grading and sync subscription, so
        // onDestroy can cancel them all together.
        compositeSubscription = new CompositeSubscription();
        lessonsApi = new LessonsApi();
        entityApi = new EntityApi();
        questions = new ArrayList<>();
        userQuestionList = new ArrayList<>();
        AnalyticsApi.screenRevision(fromScreen, courseId, courseName, lessonName);
        if (random == 0) {
            getQuestionsDataForFeedbackBot();
        } else if (random > 0) {
            getQuestionsDataForRevisionBot();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The toolbar's up arrow behaves like the back button rather than navigating to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("course_id", courseId);
        outState.putLong("lesson_id", lessonId);
        outState.putLong("topic_id", topicId);
        outState.putString("category", category);
        outState.putString("lessonName", lessonName);
        outState.putInt("limit", questionLimit);
        outState.putString("fromScreen", fromScreen);
        outState.putString("courseName", courseName);
        outState.putInt("random", random);
    }

    /**
     * Loads up to questionLimit questions of the category from disk, then resets the session:
     * answeredCount goes to 0, the map is emptied, a fresh adapter is set, the tabs are refreshed
     * and the first question is shown. On error it hides the spinner and shows a snackbar whose
     * action retries this same method.
     */
    final void getQuestionsDataForFeedbackBot() {
        progressBar.setVisibility(View.VISIBLE);
        compositeSubscription.add(lessonsApi.getQuestionsFromDiskForCategory(lessonId, category, courseId, questionLimit)
                .compose(Transformers.applySchedulers())
                .subscribe(responseLessons -> {
                    // questions can become null here. The tabs then report zero items and no
                    // question is shown.
                    questions = responseLessons.questions;
                    if (questions != null) {
                        for (int i = 0; i < questions.size(); i++) {
                            questionIds.add(questions.get(i).question_id);
                        }
                    }
                    answeredCount = 0;
                    // Created before showQuestion, which reads it without a null check; any
                    // answers from an earlier load are dropped.
                    userquestionMap = new LongSparseArray<>();
                    questionsTabLayout.updateInterface(this);
                    setQuestionsVisibility(View.VISIBLE);
                    setQuestionsTabVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    setFinishLessonVisibility(View.GONE);
                    questionAdapter = new QuestionAdapter(RevisionActivity.this, RevisionActivity.this);
                    questionsList.setAdapter(questionAdapter);
                    if (questions != null && !questions.isEmpty()) {
                        // Also sets currentQuestionIndex to 0 and puts the footer in UNSEL mode,
                        // since the new map has no answers yet.
                        showQuestion(0);
                        for (int i = 0; i < questions.size(); i++) {
                            UserQuestion userQuestion = userquestionMap.get(questions.get(i).question_id);
                            if (userQuestion != null && userQuestion.answered && (userQuestion.answer_state == 1 || userQuestion.answer_state == 2)) {
                                questionsTabLayout.setStatus(i, ((userQuestion.answer_state == 1) ? 0 : 1));
                            }
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                }, e -> {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    DialogHelper.getErrorSnackbar(progressBar, e, () -> getQuestionsDataForFeedbackBot()).show();
                }));
    }

    /**
     * Follows the same flow as the disk loader but fetches by topicId, lessonId and random. It
     * also logs the entity name, so the response must carry an entity.
     */
    private void getQuestionsDataForRevisionBot() {

        progressBar.setVisibility(View.VISIBLE);
        compositeSubscription.add(lessonsApi.getQuestions(topicId, lessonId, random)
                .compose(Transformers.applySchedulers())
                .subscribe(responseLessons -> {
                    questions = responseLessons.questions;
                    Log.e("Lesson", responseLessons.entity.name);
                    if (questions != null) {
                        for (int i = 0; i < questions.size(); i++) {
                            questionIds.add(questions.get(i).question_id);
                        }
                    }
                    answeredCount = 0;
                    userquestionMap = new LongSparseArray<>();
                    questionsTabLayout.updateInterface(this);
                    setQuestionsVisibility(View.VISIBLE);
                    setQuestionsTabVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    setFinishLessonVisibility(View.GONE);
                    questionAdapter = new QuestionAdapter(RevisionActivity.this, RevisionActivity.this);
                    questionsList.setAdapter(questionAdapter);
                    if (questions != null && !questions.isEmpty()) {
                        showQuestion(0);
                        for (int i = 0; i < questions.size(); i++) {
                            UserQuestion userQuestion = userquestionMap.get(questions.get(i).question_id);
                            if (userQuestion != null && userQuestion.answered && (userQuestion.answer_state == 1 || userQuestion.answer_state == 2)) {
                                questionsTabLayout.setStatus(i, ((userQuestion.answer_state == 1) ? 0 : 1));
                            }
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                }, e -> {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    DialogHelper.getErrorSnackbar(progressBar, e, () -> getQuestionsDataForRevisionBot()).show();
                }));

    }

    /**
     * Hands the adapter the question and any saved answer, starts its reading time, and sets the
     * footer from a saved grade. An answered question opens in CORCT or WRONG mode and an
     * unanswered one in UNSEL, which hides the footer. Only after that is currentQuestionIndex
     * updated and the tab strip told the new page.
     */
    private void showQuestion(int questionIndex) {
        Question question = questions.get(questionIndex);
        UserQuestion userQuestion = userquestionMap.get(question.question_id);
        questionAdapter.setQuestion(question, userQuestion);
        questionAdapter.notifyDataSetChanged();
        questionsTabLayout.onPageSelected(currentQuestionIndex);
        lessonsApi.setQuestionReadStarted(question.question_id, System.currentTimeMillis());
        // indexOfKey returns a negative value for an absent key, so only questions answered in
        // this session take this branch. A stored state other than 1 or 2 leaves the footer
        // unchanged.
        if (userquestionMap.indexOfKey(question.question_id) > -1) {
            if (userquestionMap.get(question.question_id).answer_state == 1) {
                setFooterMode(CORCT);
            } else if (userquestionMap.get(question.question_id).answer_state == 2) {
                setFooterMode(WRONG);
            }
        } else setFooterMode(UNSEL);
        // A null or an empty solution both count as no solution, which hides the View Solution
        // toggle.
        boolean hasSolution = question.solution != null && !question.solution.isEmpty();
        questionAdapter.setShowSolution(hasSolution);
        viewSolutionContainer.setVisibility(hasSolution ? View.VISIBLE : View.GONE);
        currentQuestionIndex = questionIndex;
        questionsTabLayout.onPageSelected(currentQuestionIndex);
        // Resets the toggle to its first state; onViewSolutionClicked compares against this exact
        // text to decide which way to scroll.
        viewSolutionTv.setText("View Solution");
        viewSolutionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.i_chevron_down);
    }

    /**
     * The footer follows the same visibility, until setFooterMode in showQuestion chooses its
     * content.
     */
    private void setQuestionsVisibility(int visibility) {
        questionsTabLayout.setVisibility(visibility);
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
     * Switches the footer between its four states, and its background is red only in WRONG mode.
     * UNSEL disables and hides submit and slides the footer down. SELEC enables submit and slides
     * the footer up at most once per activity. CORCT and WRONG replace submit with the
     * next/solution row and show the verdict text.
     */
    private void setFooterMode(int mode) {
        setFooterColor(mode);
        if (mode == UNSEL) {
            submitLinearLayout.setEnabled(false);
            submitLinearLayout.setVisibility(View.GONE);
            nextSolutionContainer.setVisibility(View.GONE);
            Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down);
            footerFL.setVisibility(View.GONE);
            footerFL.startAnimation(slide_down);
        } else if (mode == SELEC) {
            submitLinearLayout.setEnabled(true);
            submitLinearLayout.setVisibility(View.VISIBLE);
            nextSolutionContainer.setVisibility(View.GONE);
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up);
            footerFL.setVisibility(View.VISIBLE);
            if (isAnim) {
                isAnim = false;
                footerFL.startAnimation(slideUpAnimation);
            }
        } else if (mode == CORCT) {
            submitLinearLayout.setVisibility(View.GONE);
            nextSolutionContainer.setVisibility(View.VISIBLE);
            finalPointsTv.setText("Correct!");
            nextQuestionTv.setText("Go to the next question");
            footerFL.setVisibility(View.VISIBLE);
        } else { // WRONG
            submitLinearLayout.setVisibility(View.GONE);
            nextSolutionContainer.setVisibility(View.VISIBLE);
            finalPointsTv.setText("Wrong!");
            nextQuestionTv.setText("Go to the next question");
            footerFL.setVisibility(View.VISIBLE);
        }
    }

    private void setFooterColor(int mode) {
        if (mode == WRONG)
            footerFL.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        else
            footerFL.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
    }

    /**
     * The adapter reports -1 when the selection is cleared, which hides the footer. Otherwise the
     * list scrolls so the chosen option stays in view, and submit appears.
     */
    @Override
    public void onOptionClicked(int optionIndex) {
        selectedOptionIndex = optionIndex;
        if (selectedOptionIndex == -1)
            setFooterMode(UNSEL);
        else {
            questionsList.scrollToPosition(questionAdapter.getPositionOfOption(optionIndex));
            setFooterMode(SELEC);
        }
    }

    @Override
    public void onMultiOptionClicked(List<Long> optionId) {
        if (optionId.size() == 0)
            setFooterMode(UNSEL);
        else
            setFooterMode(SELEC);
    }


    /**
     * Grades the current question by answering_type. A string answer must match the first option's
     * text with HTML stripped, ignoring case. A range answer must be numeric and fall inclusively
     * between the first option's range_from and range_to, so 2.5 to 3.0 accepts "3" and rejects
     * "3.01". Multiple choice needs the same ids as the options flagged is_answer. Any other type
     * checks the single selected option.
     */
    private boolean isAnswerCorrect(String userInput) {
        Question question = questions.get(currentQuestionIndex);
        boolean isCorrect;
        if (question.answering_type == question.ANSWERING_TYPE_STRING) {
            isCorrect = userInput.equalsIgnoreCase(TextHelper.removeHtml(question.options.get(0).content));
        } else if (question.answering_type == question.ANSWERING_TYPE_RANGE) {
            if (Strings.isNumeric(userInput)) {
                float userAnswer = Float.parseFloat(userInput);
                isCorrect = userAnswer >= Float.parseFloat(question.options.get(0).range_from) &&
                        userAnswer <= Float.parseFloat(question.options.get(0).range_to);
            } else {
                isCorrect = false;
            }
        } else if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE) {
            List<Long> corrctOptIdList = new ArrayList<>();
            for (int j = 0; j < question.options.size(); j++) {
                if (question.options.get(j).is_answer) {
                    corrctOptIdList.add(question.options.get(j).option_id);
                }
            }
            // Sorting both lists lets equals ignore click order: selected [7, 3] and correct [3,
            // 7] both become [3, 7]. This also reorders the adapter's own list in place.
            Collections.sort(questionAdapter.answers_selected);
            Collections.sort(corrctOptIdList);
            isCorrect = corrctOptIdList.equals(questionAdapter.answers_selected);
        } else
            isCorrect = question.options.get(selectedOptionIndex).is_answer;

        return isCorrect;
    }

    /**
     * Grades the current answer, records it and switches the footer to the verdict. Range input
     * that is present but not numeric only shows a toast and records nothing.
     */
    @OnClick(R.id.submit_layout_revision)
    public void onSubmit() {
        boolean isCorrect;
        Question question = questions.get(currentQuestionIndex);
        if (question.answering_type == question.ANSWERING_TYPE_RANGE && userInput != null && !Strings.isNumeric(userInput)) {
            Toast.makeText(getApplicationContext(), "Answer should be in Integer or decimal format", Toast.LENGTH_LONG).show();
        } else {
            if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS) {
                // Match-columns questions are graded by the adapter from the container it
                // rendered, not by isAnswerCorrect.
                isCorrect = questionAdapter.renderMatchColumnsAnswer(question, parentContainer);
            } else {
                isCorrect = isAnswerCorrect(userInput);
            }
            // Ends the reading time that showQuestion started, before the answer is stored.
            lessonsApi.setQuestionReadEnded(question.question_id, System.currentTimeMillis());
            AnalyticsApi.answeredQuestionRevision("REVISION", courseId, question.section_id, question.topic_id, lessonId, question.question_id, isCorrect, lessonName, courseName);
            // Loads the stored UserQuestion for this question and rewrites it. It is marked
            // answered, answer_state becomes 1 for correct or 2 for wrong, and synced_at becomes
            // -1 to mark it for the next sync. The attempt count goes up, and previous option ids
            // and matcher answers are cleared before the new ones are added.
            compositeSubscription.add(lessonsApi.getUserQuestionFromDiskForBot(question.question_id)
                    .compose(Transformers.applySchedulers())
                    .subscribe(userQuestion -> {
                        userQuestion.started_at = System.currentTimeMillis();
                        userQuestion.answered = true;
                        userQuestion.answer_state = isCorrect ? 1 : 2;
                        userQuestion.updated_at = System.currentTimeMillis();
                        userQuestion.synced_at = -1;
                        userQuestion.attempt_no += 1;
                        if (userQuestion.option_ids == null)
                            userQuestion.option_ids = new ArrayList<>();
                        else
                            userQuestion.option_ids.clear();
                        if (userQuestion.answer_matcher == null)
                            userQuestion.answer_matcher = new ArrayList<>();
                        else
                            userQuestion.answer_matcher.clear();

                        // Typed text is kept only for string and range questions and only when
                        // non-empty; other answers leave any earlier answer_text in place.
                        if (userInput != null && !userInput.isEmpty()
                                && (question.answering_type == question.ANSWERING_TYPE_STRING || question.answering_type == question.ANSWERING_TYPE_RANGE))
                            userQuestion.answer_text = userInput;
                        // Single choice stores the id at selectedOptionIndex, multiple choice
                        // copies the adapter's selected ids, and match columns stores each
                        // matcher's answers.
                        if (question.answering_type == question.ANSWERTING_TYPE_SINGLE_CHOICE)
                            userQuestion.option_ids.add(question.options.get(selectedOptionIndex).option_id);
                        else if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE) {
                            for (int i = 0; i < questionAdapter.answers_selected.size(); i++) {
                                userQuestion.option_ids.add(questionAdapter.answers_selected.get(i));
                            }
                        } else if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS) {
                            List<AnswerMatcher> answerMatcherObjList = questionAdapter.getAnswerMatcher();
                            if (answerMatcherObjList != null) {
                                for (int i = 0; i < answerMatcherObjList.size(); i++) {
                                    userQuestion.answer_matcher.add(answerMatcherObjList.get(i).answers);
                                }
                            }
                        }
                        userQuestion.answered_at = System.currentTimeMillis();
                        // The list feeds the sync call, while the map keeps only the latest answer
                        // per question for tab status and scoring.
                        userQuestionList.add(userQuestion);
                        userquestionMap.put(question.question_id, userQuestion);
                        questionAdapter.updateUserQuestion(userQuestion);
                        // The map changes only inside this callback, so completion is checked
                        // again here. When the callback runs after the check further down, this is
                        // where the tab strip first learns to add the Result page.
                        if (isExerciseComplete()) {
                            questionsTabLayout.updateInterface(this);
                        }
                    }, e -> e.printStackTrace()));

            // The footer, solution display and tab status come from the local grade and do not
            // wait for the stored record.
            setFooterMode(isCorrect ? CORCT : WRONG);
            boolean hasSolution = question.solution != null && !question.solution.isEmpty();

            // A wrong match-columns answer shows the correct pairing and the solution. A correct
            // one shows the solution flag only when a solution exists. Other types toggle the
            // solution by hasSolution.
            if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS && !isCorrect) {
                questionAdapter.setShowCorrectAnsForMatchColumn(true);
                questionAdapter.setShowSolutionForMatchColumn(true);
            } else if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS && hasSolution) {
                questionAdapter.setShowSolutionForMatchColumn(true);
            } else {
                questionAdapter.setShowSolution(hasSolution);
            }

            viewSolutionContainer.setVisibility(hasSolution ? View.VISIBLE : View.GONE);

            // Completion rebuilds the tabs so the Result page appears; otherwise only this tab is
            // marked, 0 for correct or 1 for wrong.
            if (isExerciseComplete()) {
                questionsTabLayout.updateInterface(this);
            } else {
                questionsTabLayout.setStatus(currentQuestionIndex, isCorrect ? 0 : 1);
            }

        }
    }

    /**
     * True only when the map holds an answered entry for every loaded question and has no extra
     * entries. A size mismatch returns false before the scan: 5 questions with 4 answers gives 4
     * != 5 and returns false.
     */
    private boolean isExerciseComplete() {
        if (questions != null && userquestionMap != null && questions.size() == userquestionMap.size()) {
            for (int i = 0; i < questions.size(); i++) {
                if (userquestionMap.indexOfKey(questions.get(i).question_id) < 0 || !userquestionMap.get(questions.get(i).question_id).answered) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Switches on the label text. From "View Solution" it jumps to the last adapter item and
     * relabels the toggle "Scroll to Top"; from any other text it returns to the top. stopScroll
     * first halts any fling so it does not override the jump.
     */
    @OnClick(R.id.viewSolutionContainer)
    public void onViewSolutionClicked() {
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

    @OnClick(R.id.nextQuestionContainer)
    public void onNextClicked() {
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
     * Hides the questions, selects tab index questions.size() (the Result page), and shows the
     * result at once if nothing is pending. Otherwise it syncs userQuestionList with a 10-second
     * timeout and shows the result whether the sync succeeds or fails, so a failed sync still
     * reaches the summary.
     */
    private void syncAndShowResult() {
        AnalyticsApi.completedExerciseRevision(courseId, lessonName, courseName);
        setQuestionsVisibility(View.GONE);
        setResultsVisibility(View.GONE);
        questionsTabLayout.onPageSelected(questions.size());
        if (!isThereAnyUnsyncedUserCards()) {
            showResult(JavaHelper.asList(userquestionMap));
        } else {
            setFinishLessonVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            compositeSubscription.add(entityApi.sync(userQuestionList, courseId)
                    .timeout(10, TimeUnit.SECONDS)
                    .compose(Transformers.applySchedulers())
                    .subscribe((ResponseBulkSync response) -> {
                        progressBar.setVisibility(View.GONE);
                        showResult(JavaHelper.asList(userquestionMap));
                    }, e -> {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        showResult(JavaHelper.asList(userquestionMap));
                    }));
        }
    }


    /**
     * onSubmit sets synced_at to -1 on each answer it stores, marking it as not yet sent.
     */
    private boolean isThereAnyUnsyncedUserCards() {
        if (userquestionMap != null) {
            for (int i = 0; i < userquestionMap.size(); i++) {
                if (userquestionMap.valueAt(i).synced_at == -1)
                    return true;
            }
        }
        return false;
    }

    /**
     * Shows one of two summaries in resultContainer, chosen by whether lessonName equals
     * "revision" ignoring case. The stats view is inflated once and reused from child 0 on later
     * visits. Accuracy is the truncated integer percent of answers with answer_state 1: 7 correct
     * of 9 gives 77.
     */
    private void showResult(List<UserQuestion> userQuestions) {

        resultContainer.setVisibility(View.VISIBLE);
        setFinishLessonVisibility(View.VISIBLE);

        // A null lessonName takes this branch, because the literal is the receiver of
        // equalsIgnoreCase.
        if (!"revision".equalsIgnoreCase(lessonName)) {
            View resultView = null;
            if (resultContainer.getChildCount() == 0) {
                resultView = getLayoutInflater().inflate(R.layout.item_exercise_stats, resultContainer, false);
                resultContainer.addView(resultView);
            } else {
                resultView = resultContainer.getChildAt(0);
            }
            ProgressBar resultProgressBar = (ProgressBar) resultView.findViewById(R.id.progress);
            TextView resultPercentage = (TextView) resultView.findViewById(R.id.percent);
            TextView resultCorrectTv = (TextView) resultView.findViewById(R.id.correct);
            TextView resultWrongTv = (TextView) resultView.findViewById(R.id.wrong);

            int totalQuestion = userQuestions.size();
            int correctQuestions = 0;
            for (int i = 0; i < userQuestions.size(); i++) {
                if (userQuestions.get(i).answer_state == 1) {
                    correctQuestions++;
                }
            }

            int accuracy = (int) (correctQuestions * 100.0f / totalQuestion);
            // Animates the progress bar and the percent label from 0 to the accuracy over 500 ms
            // after a 300 ms delay, so the figure counts up.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, accuracy);
            valueAnimator.setDuration(500);
            valueAnimator.setStartDelay(300);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                resultProgressBar.setProgress((Integer)animation.getAnimatedValue());
                resultPercentage.setText((Integer)animation.getAnimatedValue()+ "%");
            });
            valueAnimator.start();
            resultCorrectTv.setText(correctQuestions+ " correct");
            resultWrongTv.setText((totalQuestion - correctQuestions) + " wrong");

        }else if (lessonName.equalsIgnoreCase("revision")) {
            View resultView = null;
            if (resultContainer.getChildCount() == 0) {
                resultView = getLayoutInflater().inflate(R.layout.item_revision_stats, resultContainer, false);
                resultContainer.addView(resultView);
            } else {
                resultView = resultContainer.getChildAt(0);
            }
            ImageView smileyIv = (ImageView) resultView.findViewById(R.id.smiley);
            TextView jobTv = (TextView) resultView.findViewById(R.id.job);
            TextView jobDescTv = (TextView) resultView.findViewById(R.id.desc);

            int totalQuestion = userQuestions.size();
            int correctQuestions = 0;
            for (int i = 0; i < userQuestions.size(); i++) {
                if (userQuestions.get(i).answer_state == 1) {
                    correctQuestions++;
                }
            }
            int accuracy = (int) (correctQuestions * 100.0f / totalQuestion);
                // The threshold is inclusive: exactly 50 percent, such as 5 of 10, shows the
                // "Whoops!" face, and 51 or more shows "Good Job!".
                if (accuracy <= 50){
                    smileyIv.setImageResource(R.drawable.i_smiley_meh_lg);
                    jobTv.setTextColor(getResources().getColor(R.color.red));
                    jobTv.setText("Whoops!");
                    jobDescTv.setText("Don't worry, you'll get it right next time");
                }else if(accuracy > 50){
                    smileyIv.setImageResource(R.drawable.i_smiley_smile_lg);
                    jobTv.setTextColor(getResources().getColor(R.color.green));
                    jobTv.setText("Good Job!");
                    jobDescTv.setText("You\u2019ve strengthened your concepts in "+lessonName);
                }
        }
    }



    /**
     * Returns the index of the first question without an answered entry. It returns 0 when all are
     * answered or nothing is loaded, so callers land on the first question.
     */
    private int getFirstIncompleteQuestionIndex() {
        int questionIndex = 0;
        if (questions != null && userquestionMap != null) {
            for (int i = 0; i < questions.size(); i++) {
                if (userquestionMap.indexOfKey(questions.get(i).question_id) < 0 || !userquestionMap.get(questions.get(i).question_id).answered) {
                    questionIndex = i;
                    break;
                }
            }

        }
        return questionIndex;
    }

    @OnClick(R.id.finish_lesson)
    public void onFinishLessonClicked() {
        ptsOnToolbarTv.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("isCompleted", true);
        setResult(-1, intent);
        finish();

        if (fromScreen != null) {
            if (fromScreen.equalsIgnoreCase("Practice")) {
                startActivity(HomeActivity.getCallingIntent(RevisionActivity.this, "REVISION"));
            }
        }
    }

    @Override
    public void onImageClicked(String src) {
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so the
        // viewer starts from the main thread whichever thread calls this.
        runOnUiThread(() -> {
            startActivity(ImageDetailActivity.getCallingIntent(RevisionActivity.this, src, null, null, null, false));
        });
    }

    @Override
    public void onReportClicked() {
        // Reports the question currently displayed.
        long questionId = questions.get(currentQuestionIndex).question_id;
        DialogHelper.reportDialogOne(this, questionId);
    }

    @Override
    public void onEnterClicked(String _userInput) {
        userInput = _userInput;
        if (userInput != null && !userInput.isEmpty())
            setFooterMode(SELEC);
        else
            setFooterMode(UNSEL);
    }

    @Override
    public void onMatchOptionSelected(LinearLayout parentContainer) {
        this.parentContainer = parentContainer;
        submitLinearLayout.setEnabled(true);
        submitLinearLayout.setVisibility(View.VISIBLE);
        nextSolutionContainer.setVisibility(View.GONE);
        Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up);
        footerFL.setVisibility(View.VISIBLE);
        footerFL.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
        footerFL.startAnimation(slide_up);
    }

    @Override
    public void onMatchOptionsDeselected() {
        submitLinearLayout.setEnabled(false);
        submitLinearLayout.setVisibility(View.GONE);
        nextSolutionContainer.setVisibility(View.GONE);
        Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down);
        footerFL.setVisibility(View.GONE);
        footerFL.startAnimation(slide_down);
    }

    @Override
    public boolean isFooterVisible() {
        return footerFL.getVisibility() == View.VISIBLE;
    }


    @Override
    public int getItemCount() {
        return questions != null ? (isExerciseComplete() ? questions.size() + 1 : questions.size()) : 0;
    }

    @Override
    public String getPageTitle(int i) {
        return questions != null && i == questions.size() ? "Result" : "" + (i + 1);
    }

    @Override
    public int getCurrentItem() {
        return currentQuestionIndex < questions.size() ? currentQuestionIndex : currentQuestionIndex + 1;
    }

    @Override
    public void setCurrentItem(int item) {
        selectedOptionIndex = -1;
        if (item == questions.size()) {
            syncAndShowResult();
        } else {
            if (currentQuestionIndex != -1 && currentQuestionIndex < questions.size()) {
                long questionId = questions.get(currentQuestionIndex).question_id;
                if (userquestionMap.get(questionId) == null || !userquestionMap.get(questionId).answered) {
                    lessonsApi.setQuestionReadEnded(questionId, System.currentTimeMillis());
                }
            }
            currentQuestionIndex = item;
            setResultsVisibility(View.GONE);
            setFinishLessonVisibility(View.GONE);
            setQuestionsVisibility(View.VISIBLE);
            showQuestion(currentQuestionIndex);
            questionsList.scrollToPosition(0);
        }
    }

    @Override
    public int getStatus(int position) {
        int status;
        if (questions != null) {
            if (position < questions.size()) {
                Question question = questions.get(position);
                UserQuestion userQuestion = null;
                if (userquestionMap != null) {
                    userQuestion = userquestionMap.get(question.question_id);
                }
                // 0 = correct, 1 = wrong, 2 = not answered
                if (userQuestion != null && userQuestion.answered && (userQuestion.answer_state == 1 || userQuestion.answer_state == 2)) {
                    status = ((userQuestion.answer_state == 1) ? 0 : 1);
                } else {
                    status = 2;
                }
            } else {
                status = 2;
            }
        } else {
            status = 2;
        }
        return status;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeSubscription.unsubscribe();
    }

}
