/*
 * Runs a timed mock test from locally stored data. On start it reads the MockLog for the mock: if
 * the stored end time has passed, it shows only a blocking submit dialog; otherwise it loads the
 * sections, fills the section spinner, loads the first section's questions and starts the
 * countdown with the full or remaining time. The answer buttons and the question-number list
 * update the current UserQuestion, the state adapter and the per-question time rows, then move to
 * the next question. At the end of a section the user is offered the next section or, after the
 * last one, submission. Every step shares current_position, current_selected_section and the
 * parallel questions and userQuestions lists.
 */
package com.cynevio.prepathon.mocks.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.mocks.adapter.MockQuestionAdapter;
import com.cynevio.prepathon.mocks.adapter.MockQuestionsStateAdapter;
import com.cynevio.prepathon.mocks.adapter.MockSectionSpinnerAdapter;
import com.cynevio.prepathon.mocks.api.MocksApi;
import com.cynevio.prepathon.mocks.api.ResponseMock;
import com.cynevio.prepathon.mocks.event_bus.MockCompletedEvent;
import com.cynevio.prepathon.mocks.helper.MocksDialogHelper;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.MockLog;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.QuestionTimeTuple;
import com.cynevio.prepathon.models.UserQuestion;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MockActivity extends AppCompatActivity implements MockQuestionsStateAdapter.ClickManager {

    /**
     * Intent extra keys written by getCallingIntent and read in onCreate; if either extra is
     * missing, onCreate falls back to 0.
     */
    private static final String KEY_ENTITY_ID = "entity_id";
    private static final String KEY_TIME = "total_time";

    @Bind(R.id.question_number_rv) RecyclerView question_number_rv;
    @Bind(R.id.question_content_rv) RecyclerView question_content_rv;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.spinner_nav) AppCompatSpinner spinner;
    @Bind(R.id.countDownTimerView) CountDownTimerView countDownTimerView;
    @Bind(R.id.countDownTimer_img) ImageView countDownTimerViewImg;
    @Bind(R.id.bottom_bar) LinearLayout bottom_bar;

    /**
     * Index of the shown question within the current section's questions and userQuestions lists.
     * The button handlers may push it one past the end, which is how they detect the end of a
     * section.
     */
    int current_position;
    /**
     * Index into sections of the section whose questions are loaded; spinner entries at or beyond
     * sections.size() are treated as menu actions rather than sections.
     */
    int current_selected_section;
    long parentId;
    /**
     * Time budget in milliseconds. It starts as the intent value and is replaced by the time
     * remaining until MockLog.end_at when a started mock is resumed.
     */
    long totalDuration;

    List<Question> questions;
    List<UserQuestion> userQuestions;
    List<Entity> sections;

    MocksApi mocksApi;

    MockQuestionAdapter mockQuestionAdapter;
    MockQuestionsStateAdapter questionsStateAdapter;
    MockSectionSpinnerAdapter spinnerAdapter;
    
    CompositeSubscription compositeSubscription;

    Bus bus;

    /**
     * Set once the countdown has started, so loading a later section does not restart the timer.
     */
    boolean timerShown;
    /**
     * Set once the mock's empty user card has been saved, so later section loads do not save
     * another one.
     */
    boolean mockUserCardSaved;
    /**
     * True when a MockLog row already existed for this mock, which stops getMockData from writing
     * a second log row.
     */
    boolean mockAlreadyStarted;

    /**
     * Filled as a side effect of hasMockStartedAlready; saveInMockLog writes to its own local
     * variable, not to this field.
     */
    MockLog mockLog;

    public static Intent getCallingIntent(Context context, long entity_id, long total_time) {
        Intent intent = new Intent(context, MockActivity.class);
        intent.putExtra(KEY_ENTITY_ID, entity_id);
        intent.putExtra(KEY_TIME, total_time);
        return intent;
    }

    /**
     * Buttons of whichever dialog was opened last; each show…Dialog method reassigns its pair.
     */
    private TextView cancel_switch_to_next;
    private TextView switch_to_next;
    private TextView cancel_submit_test;
    private TextView submit_test;
    private TextView leave_test;
    private TextView stay_in_test;
    private TextView cancel_blocking_dialog;
    private TextView submit_blocking_dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock);
        ButterKnife.bind(this);

        // Both extras are read before hasMockStartedAlready, which needs parentId for its query.
        parentId = getIntent().getLongExtra(KEY_ENTITY_ID, 0l);
        totalDuration = getIntent().getLongExtra(KEY_TIME, 0l);

        userQuestions = new ArrayList<>();
        questions = new ArrayList<>();
        sections = new ArrayList<>();

        // The activity itself is passed as the ClickManager, so taps on a question number come
        // back through setCurrentPosition.
        questionsStateAdapter = new MockQuestionsStateAdapter(this, this);
        question_number_rv.setAdapter(questionsStateAdapter);

        mockQuestionAdapter = new MockQuestionAdapter(this);
        question_content_rv.setAdapter(mockQuestionAdapter);

        current_position = 0;

        mocksApi = new MocksApi();

        compositeSubscription = new CompositeSubscription();

        // Registering with the shared Otto bus lets mockCompletedEvent close this screen;
        // onDestroy unregisters it.
        bus = BaseApplication.bus;
        bus.register(this);

        // Example: a log with end_at at 10:30 opened at 10:10 resumes with totalDuration set to 20
        // minutes in milliseconds, while a log whose end_at is already past skips loading entirely
        // and goes straight to the blocking submit dialog.
        if(hasMockStartedAlready()) {
            mockAlreadyStarted = true;
            if(mockLog != null) {
                if(mockLog.end_at < System.currentTimeMillis()) {
                    showBlockingTestSubmitDialog();
                } else {
                    totalDuration = mockLog.end_at - System.currentTimeMillis();
                    getMockData(parentId);
                }
            } else {
                getMockData(parentId);
            }
        } else {
            getMockData(parentId);
        }

     }

    /**
     * Clearing the subscriptions keeps pending database results from reaching views after
     * destruction, and stopping the timer keeps onFinish from opening a dialog on a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
        if (bus != null) {
            bus.unregister(this);
        }
        if(countDownTimerView != null) {
            countDownTimerView.stopCountDown();
            countDownTimerView.removeTimerListener();
        }
        super.onDestroy();
    }

    /**
     * While time remains the user must confirm leaving; once the timer reaches 0, back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if(countDownTimerView.getTimeLeft() > 0) {
            showLeaveConfirmationDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the mock's sections on the io scheduler and handles them on the main thread. A
     * non-empty list starts the chain: spinner, then first section questions, then the MockLog row
     * on a first start. An empty or null list does nothing, and because only doOnError hides the
     * loader, it stays visible in that case.
     */
    private void getMockData(long parentId) {
        compositeSubscription.add(mocksApi.getSectionsForMockFromDb(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> loader.setVisibility(View.VISIBLE))
                .doOnError(throwable -> loader.setVisibility(View.GONE))
                .subscribe(sectionsList -> {
                    if (sectionsList != null && sectionsList.size() > 0) {
                        sections = sectionsList;
                        populateSectionSpinner();
                        fetchQuestionForSection(sections.get(0).entity_id);
                        // The log is written only after sections load, so a mock whose data fails
                        // to load leaves no MockLog and is treated as not started next time.
                        if(!mockAlreadyStarted) {
                            saveInMockLog();
                        }
                    }
                }, throwable -> {
                    Timber.d("getMockData : something went wrong " + throwable.getLocalizedMessage());
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                })
        );
    }

    /**
     * Records the start of a fresh attempt. Example: started at T with a totalDuration of
     * 3,600,000 ms gives end_at = T + 3,600,000, which a later onCreate compares against the clock
     * to resume or block.
     */
    private void saveInMockLog() {
        MockLog mockLog = new MockLog();
        mockLog.started_at = System.currentTimeMillis();
        mockLog.total_duration = totalDuration;
        mockLog.end_at = mockLog.total_duration + mockLog.started_at;
        mockLog.status = "Ongoing";
        mockLog.mock_id = parentId;

        mockLog.save();
    }

    /**
     * Each call stores a new start-time row for the shown question, so revisiting a question adds
     * another row rather than reusing the old one.
     */
    private void showQuestion(int position) {
        current_position = position;
        // questions and userQuestions are parallel lists; a position outside either shows nothing.
        if (position >= questions.size() || position >= userQuestions.size()) return;
        mockQuestionAdapter.populateQuestion(questions.get(position), userQuestions.get(position));
        question_number_rv.scrollToPosition(position);
        question_content_rv.scrollToPosition(0);
        saveQuestionTimeTupleStartTime(questions.get(position).question_id);
    }

    /**
     * Selecting a different section loads its questions; selecting the current one again only
     * reapplies the selection.
     */
    private void populateSectionSpinner() {
        if (sections != null && sections.size() > 0) {
            current_selected_section = 0;
            spinnerAdapter = new MockSectionSpinnerAdapter(this, sections, false,false);
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Example with three sections: positions 0 to 2 load a section, 3 opens the
                    // question paper, 4 the instructions and 5 the submission screen, each given
                    // the timer's remaining time.
                    if(position != current_selected_section) {
                        if(position < sections.size()) {
                            current_selected_section = position;
                            fetchQuestionForSection(sections.get(position).entity_id);
                        } else {
                            // Entries after the sections open the question paper, instructions and submission screens
                            spinner.setSelection(current_selected_section);
                            if((position - sections.size()) == 0) {
                                startActivity(MockQuestionPaperActivity.getCallingIntent(MockActivity.this, parentId, countDownTimerView.getTimeLeft()));
                            } else if((position - sections.size()) == 1) {
                                startActivity(MockInstructionsActivity.getCallingIntent(MockActivity.this, parentId, "MOCK_TEST", countDownTimerView.getTimeLeft(), "MockScreen"));
                            } else if((position - sections.size()) == 2) {
                                startActivity(MockSubmissionActivity.getCallingIntent(MockActivity.this, parentId, countDownTimerView.getTimeLeft(), "MockActivity"));
                            }
                        }
                    } else {
                        // Reapplying the same index keeps the spinner showing the active section
                        // after a reselect.
                        spinner.setSelection(current_selected_section);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Loads one section on the computation scheduler. The loader is hidden and the bottom bar
     * shown only on completion. If the response has no questions or no user cards, the previous
     * section's list is kept for that half.
     */
    private void fetchQuestionForSection(long entityId) {
        compositeSubscription.add(
                mocksApi.getMockDataForSection(entityId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> loader.setVisibility(View.VISIBLE))
                .doOnCompleted(() -> {
                    loader.setVisibility(View.GONE);
                    bottom_bar.setVisibility(View.VISIBLE);
                })
                .doOnError(throwable -> loader.setVisibility(View.GONE))
                .subscribe(responseMock -> {
                    if (responseMock != null && responseMock.questions != null && responseMock.questions.size() > 0) {
                        questions.clear();
                        questions = responseMock.questions;
                    }

                    if (responseMock != null && responseMock.question_usercards != null && responseMock.question_usercards.size() > 0) {
                        userQuestions.clear();
                        userQuestions = responseMock.question_usercards;
                    }

                    // The state list is rebuilt and the first question shown for every loaded
                    // section, so switching sections always starts at question 0.
                    populateQuestionStatesRv();
                    showQuestion(0);

                    // The first successful section load starts the timer; later loads leave it
                    // running.
                    if (!timerShown) startCountDownTimer();

                    if (!mockUserCardSaved) {
                        saveMockUserCard();
                    }
                }, throwable -> Timber.d("fetchQuestionForSection " + throwable.getLocalizedMessage())
                ));
    }

    /**
     * The highlight is reset to 0 to match showQuestion(0) in fetchQuestionForSection.
     */
    private void populateQuestionStatesRv() {
        questionsStateAdapter.addUserQuestions(userQuestions, false);
        questionsStateAdapter.setCurrentPosition(0);
    }

    /**
     * onFinish opens the blocking submit dialog, which ends the test either way.
     */
    private void startCountDownTimer() {
        timerShown = true;
        countDownTimerViewImg.setVisibility(View.VISIBLE);
        countDownTimerView.setVisibility(View.VISIBLE);
        countDownTimerView.setTime(totalDuration);
        countDownTimerView.startCountDown();
        countDownTimerView.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onTick(long timeLeft) {

            }

            @Override
            public void onFinish() {
                showBlockingTestSubmitDialog();
            }
        });
    }

    /**
     * Runs on the main thread inside the section callback. The flag is set before the card is
     * built, so this runs at most once per activity even if building fails.
     */
    private void saveMockUserCard() {
        Entity entity = new Select().from(Entity.class).where("Entity_id = ?", parentId).executeSingle();
        entity.populateAll();
        mockUserCardSaved = true;
        EntityUsercard entityUsercard = UserCardHelper.createEmptyUserCardForMock(entity);
        entityUsercard.saveAll();
    }

    /**
     * Called from the question-number list. The question being left is marked visited and saved,
     * its time row is closed and its state redrawn; only then, if new_position is within the
     * section, that question is shown and highlighted.
     */
    @Override
    public void setCurrentPosition(int current_position, int new_position) {
        if (current_position < questions.size()) {
            userQuestions.get(current_position).visited = true;
            userQuestions.get(current_position).saveAll();
            questionsStateAdapter.setQuestionState(current_position, new_position, userQuestions.get(current_position), userQuestions.get(new_position));
            saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);
            if(new_position < questions.size()) {
                showQuestion(new_position);
                questionsStateAdapter.setCurrentPosition(new_position);
            }
        }
    }

    /**
     * Saves the selected options as the answer and clears the review mark, or, with nothing
     * selected, records the question as visited but unanswered. Then it closes the question's time
     * row and advances.
     */
    @OnClick(R.id.save_and_next)
    public void saveAndNext() {
        if (current_position < questions.size()) {
            if (mockQuestionAdapter.getOptionsSelected() != null && mockQuestionAdapter.getOptionsSelected().size() > 0) {
                List<Long> optionIds = new ArrayList<>();
                for (int i = 0; i < mockQuestionAdapter.getOptionsSelected().size(); i++) {
                    optionIds.add(mockQuestionAdapter.getOptionsSelected().get(i));
                }
                // Stored options are deleted before the new id list is assigned, so the saved
                // answer is exactly the current selection.
                userQuestions.get(current_position).deleteQuestionOption();
                userQuestions.get(current_position).option_ids = optionIds;
                userQuestions.get(current_position).answered = true;
                userQuestions.get(current_position).visited = true;
                userQuestions.get(current_position).marked_review = false;
                userQuestions.get(current_position).saveAll();
                // The two-question overload is used when a next question exists; on the last
                // question only the current state is redrawn.
                if(current_position + 1 < questions.size()) {
                    questionsStateAdapter.setQuestionState(current_position, (current_position + 1), userQuestions.get(current_position), userQuestions.get(current_position + 1));
                } else {
                    questionsStateAdapter.setQuestionState(current_position, userQuestions.get(current_position));
                }
                saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);
            } else {
                userQuestions.get(current_position).visited = true;
                userQuestions.get(current_position).answered = false;
                userQuestions.get(current_position).saveAll();
                if(current_position + 1 < questions.size()) {
                    questionsStateAdapter.setQuestionState(current_position, (current_position + 1), userQuestions.get(current_position), userQuestions.get(current_position + 1));
                } else {
                    questionsStateAdapter.setQuestionState(current_position, userQuestions.get(current_position));
                }
                saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);
            }

            // Example with 10 questions: leaving index 9 makes current_position 10, so no question
            // is shown and a dialog is offered instead.
            current_position++;
            if(current_position < questions.size()) {
                showQuestion(current_position);
                questionsStateAdapter.setCurrentPosition(current_position);
                Timber.d("saveAndNext : called ");
            } else {
                // With three sections, indexes 0 and 1 offer the next section and index 2 offers
                // submission.
                if (current_selected_section < sections.size() - 1) {
                    showNextSectionDialog();
                } else {
                    showSubmitTestDialog();
                }
            }
        } else {
            // Reached when a button is pressed again after the section's last question was already
            // passed.
            if (current_selected_section < sections.size() - 1) {
                showNextSectionDialog();
            } else {
                showSubmitTestDialog();
            }
        }
    }

    /**
     * Same flow as saveAndNext but sets marked_review. A question with options selected is saved
     * as answered and marked for review.
     */
    @OnClick(R.id.review_later)
    public void markForReview() {
        if (current_position < questions.size()) {
            if (mockQuestionAdapter.getOptionsSelected() != null && mockQuestionAdapter.getOptionsSelected().size() > 0) {
                List<Long> optionIds = new ArrayList<>();
                for (int i = 0; i < mockQuestionAdapter.getOptionsSelected().size(); i++) {
                    optionIds.add(mockQuestionAdapter.getOptionsSelected().get(i));
                }
                userQuestions.get(current_position).deleteQuestionOption();
                userQuestions.get(current_position).option_ids = optionIds;
                userQuestions.get(current_position).answered = true;
                userQuestions.get(current_position).visited = true;
                userQuestions.get(current_position).marked_review = true;
                userQuestions.get(current_position).saveAll();
                if(current_position + 1 < questions.size()) {
                    questionsStateAdapter.setQuestionState(current_position, (current_position + 1), userQuestions.get(current_position), userQuestions.get(current_position + 1));
                } else {
                    questionsStateAdapter.setQuestionState(current_position, userQuestions.get(current_position));
                }
                saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);
            } else {
                userQuestions.get(current_position).answered = false;
                userQuestions.get(current_position).visited = true;
                userQuestions.get(current_position).marked_review = true;
                userQuestions.get(current_position).saveAll();
                if(current_position + 1 < questions.size()) {
                    questionsStateAdapter.setQuestionState(current_position, (current_position + 1), userQuestions.get(current_position), userQuestions.get(current_position + 1));
                } else {
                    questionsStateAdapter.setQuestionState(current_position, userQuestions.get(current_position));
                }
                saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);
            }

            current_position++;
            if(current_position < questions.size()) {
                showQuestion(current_position);
                questionsStateAdapter.setCurrentPosition(current_position);
                Timber.d("markForReview : called ");
            } else {
                if (current_selected_section < sections.size() - 1) {
                    showNextSectionDialog();
                } else {
                    showSubmitTestDialog();
                }
            }
        } else {
            if (current_selected_section < sections.size() - 1) {
                showNextSectionDialog();
            } else {
                showSubmitTestDialog();
            }
        }
    }

    /**
     * Clears the answered and review flags and advances, following the same end-of-section rule as
     * saveAndNext.
     */
    @OnClick(R.id.skip)
    public void skipQuestion() {
        // Skipping records the end time and leaves option_ids untouched.
        if (current_position < questions.size()) {
            userQuestions.get(current_position).answered = false;
            userQuestions.get(current_position).visited = true;
            userQuestions.get(current_position).marked_review = false;
            userQuestions.get(current_position).saveAll();
            if(current_position + 1 < questions.size()) {
                questionsStateAdapter.setQuestionState(current_position, (current_position + 1), userQuestions.get(current_position), userQuestions.get(current_position + 1));
            } else {
                questionsStateAdapter.setQuestionState(current_position, userQuestions.get(current_position));
            }
            saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);
            current_position++;
            if(current_position < questions.size()) {
                showQuestion(current_position);
                questionsStateAdapter.setCurrentPosition(current_position);
                Timber.d("skipQuestion : called ");
            } else {
                if (current_selected_section < sections.size() - 1) {
                    showNextSectionDialog();
                } else {
                    showSubmitTestDialog();
                }
            }
        } else {
            if (current_selected_section < sections.size() - 1) {
                showNextSectionDialog();
            } else {
                showSubmitTestDialog();
            }
        }
    }

    /**
     * Clears the stored answer and review mark and resets the option view, staying on the same
     * question; it neither advances nor touches the time rows. Pressing it past the last question
     * does nothing.
     */
    @OnClick(R.id.reset)
    public void resetQuestion() {
        if (current_position < questions.size()) {
            userQuestions.get(current_position).answered = false;
            userQuestions.get(current_position).visited = true;
            userQuestions.get(current_position).option_ids = new ArrayList<>();
            userQuestions.get(current_position).marked_review = false;
            userQuestions.get(current_position).saveAll();
            mockQuestionAdapter.resetQuestion();
        }
    }


    /**
     * Opens a timing row for a question; saveQuestionTimeTupleEndTime closes it when the user
     * moves on.
     */
    private void saveQuestionTimeTupleStartTime(long qId) {
        QuestionTimeTuple questionTimeTuple = new QuestionTimeTuple();
        questionTimeTuple.start_time = System.currentTimeMillis();
        questionTimeTuple.question_id = qId;
        questionTimeTuple.parent_id = parentId;
        questionTimeTuple.saveAll();
    }

    private void saveQuestionTimeTupleEndTime(long qId) {
        // Rows are matched on question id only, and the newest start time wins, so the end time
        // goes to the row opened by the latest showQuestion. If no row exists, nothing is written.
        QuestionTimeTuple questionTimeTuple = new Select().from(QuestionTimeTuple.class).where("Question_id = ?", qId).orderBy("Start_time DESC").executeSingle();
        if(questionTimeTuple != null) {
            questionTimeTuple.end_time = System.currentTimeMillis();
            questionTimeTuple.saveAll();
        }
    }

    /**
     * Otto calls this for a MockCompletedEvent posted on the shared bus, closing the test screen.
     */
    @Subscribe
    public void mockCompletedEvent(MockCompletedEvent mockCompletedEvent) {
        finish();
    }

    /**
     * The query result is kept in the mockLog field that onCreate then reads for end_at.
     */
    private boolean hasMockStartedAlready() {
        mockLog = new Select().from(MockLog.class).where("Mock_id = ?", parentId).executeSingle();
        if(mockLog != null) {
            return true;
        }
        return false;
    }

    /**
     * current_selected_section is incremented before setSelection, so the listener sees the new
     * index as already current and does not load the section a second time.
     */
    private void showNextSectionDialog() {
        Dialog dialog = MocksDialogHelper.showSwitchToNextSectionDialog(this);
        cancel_switch_to_next = (TextView) dialog.findViewById(R.id.cancel);
        switch_to_next = (TextView) dialog.findViewById(R.id.switch_to_next);
        dialog.show();
        cancel_switch_to_next.setOnClickListener(v -> {
            dialog.dismiss();
        });
        switch_to_next.setOnClickListener(v -> {
            dialog.dismiss();
            current_selected_section++;
            fetchQuestionForSection(sections.get(current_selected_section).entity_id);
            spinner.setSelection(current_selected_section);
        });
    }

    /**
     * Submission opens on top of this screen without finishing it, passing the remaining time.
     */
    private void showSubmitTestDialog() {
        Dialog dialog = MocksDialogHelper.showSubmitTestDialog(this);
        cancel_submit_test = (TextView) dialog.findViewById(R.id.cancel);
        submit_test = (TextView) dialog.findViewById(R.id.submit_test);
        dialog.show();
        cancel_submit_test.setOnClickListener(v -> {
            dialog.dismiss();
        });
        submit_test.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(MockSubmissionActivity.getCallingIntent(this, parentId, countDownTimerView.getTimeLeft(), "MockActivity"));
        });
    }

    /**
     * Leaving only finishes the activity; the MockLog row is kept, so reopening resumes the same
     * timed attempt.
     */
    private void showLeaveConfirmationDialog() {
        Dialog dialog = MocksDialogHelper.showMockLeavingConfirmationDialog(this);
        leave_test = (TextView) dialog.findViewById(R.id.leave_test);
        stay_in_test = (TextView) dialog.findViewById(R.id.stay_in_test);
        dialog.show();
        leave_test.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        stay_in_test.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Used when time has run out. Both buttons finish the activity, and submit first opens the
     * submission screen with the timer's remaining time.
     */
    private void showBlockingTestSubmitDialog() {
        Dialog dialog = MocksDialogHelper.showBlockSubmitDialog(this);
        cancel_blocking_dialog = (TextView) dialog.findViewById(R.id.cancel_submit);
        submit_blocking_dialog = (TextView) dialog.findViewById(R.id.submit_test);
        dialog.show();
        cancel_blocking_dialog.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        submit_blocking_dialog.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(MockSubmissionActivity.getCallingIntent(this, parentId, countDownTimerView.getTimeLeft(), "MockActivity"));
            finish();
        });
    }
}
