/*
 * Runs one timed mock test made of essay and précis sections. onCreate reads the mock id, duration
 * and completed flag from the intent. A completed mock is loaded through mocksApi.getMockData and
 * shown read-only. A live mock loads its sections from the local database, resumes or records a
 * MockLog row holding its deadline, and starts a countdown. Each section's questions and answer
 * cards go into the shared questions and userQuestions lists and are shown either as one essay
 * page or question by question. Save, skip and taps on the number strip persist UserQuestion state
 * and per-question QuestionTimeTuple timings, and a MockCompletedEvent on the bus closes the
 * screen.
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
import android.widget.FrameLayout;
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
import com.cynevio.prepathon.mocks.adapter.MockEssayAdapter;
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

/**
 * Serves as the ClickManager for the question-number strip, so taps on a number arrive in
 * setCurrentPosition with the old and the new index.
 */
public class MockEssayActivity extends AppCompatActivity implements MockQuestionsStateAdapter.ClickManager {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before it runs.
     */
    @Bind(R.id.question_number_rv) RecyclerView question_number_rv;
    @Bind(R.id.question_content_rv) RecyclerView question_content_rv;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.spinner_nav) AppCompatSpinner spinner;
    @Bind(R.id.countDownTimerView) CountDownTimerView countDownTimerView;
    @Bind(R.id.countDownTimer_img) ImageView countDownTimerViewImg;
    @Bind(R.id.view2) View divider;
    @Bind(R.id.skip) FrameLayout skipQuestion;
    @Bind(R.id.bottom_bar) LinearLayout bottom_bar;

    MocksApi mocksApi;
    CompositeSubscription compositeSubscription;
    Bus bus;
    /**
     * parentId is the mock's entity id and is used in every database query and activity launch.
     * totalDuration is in milliseconds, and it is overwritten with the time left when a running
     * mock is resumed.
     */
    long parentId, totalDuration;
    /**
     * timerShown and mockUserCardSaved make the first section load start the timer and create the
     * user card exactly once. mockAlreadyStarted prevents a second MockLog row, and is_completed
     * switches the whole screen to read-only.
     */
    boolean timerShown, mockAlreadyStarted, mockUserCardSaved, is_completed;
    MockLog mockLog;
    MockQuestionsStateAdapter mockQuestionsStateAdapter;
    MockEssayAdapter mockEssayAdapter;
    MockSectionSpinnerAdapter spinnerAdapter;
    /**
     * Both lists are replaced on each section load, and their indices line up:
     * userQuestions.get(i) holds the answer state for questions.get(i).
     */
    List<UserQuestion> userQuestions;
    List<Question> questions;
    List<Entity> sections;
    /**
     * current_position indexes the shown question within the section. current_selected_section
     * indexes sections and is kept equal to the spinner's selection.
     */
    int current_position, current_selected_section;
    /**
     * These are reassigned each time a dialog is shown, so they only hold the views of the latest
     * dialog of each kind.
     */
    private TextView cancel_switch_to_next, switch_to_next, cancel_submit_test, submit_test, leave_test, stay_in_test,
            cancel_blocking_dialog, submit_blocking_dialog;

    /**
     * The three extra keys must match the ones read in onCreate. If an extra is missing, onCreate
     * falls back to 0, 0 and false.
     */
    public static Intent getCallingIntent(Context context, long entity_id, long total_duration, boolean is_completed){
        Intent intent = new Intent(context, MockEssayActivity.class);
        intent.putExtra("entity_id", entity_id);
        intent.putExtra("total_duration", total_duration);
        intent.putExtra("is_completed", is_completed);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here: views are bound before the adapters are attached, and the lists,
        // api and subscription container exist before any load starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_essay);
        ButterKnife.bind(this);

        userQuestions = new ArrayList<>();
        questions = new ArrayList<>();
        sections = new ArrayList<>();

        // Without an entity_id extra, parentId is 0 and every query below looks up mock id 0.
        parentId = getIntent().getLongExtra("entity_id",0);
        totalDuration = getIntent().getLongExtra("total_duration", 0);
        is_completed = getIntent().getBooleanExtra("is_completed", false);

        mockQuestionsStateAdapter = new MockQuestionsStateAdapter(this, this);
        question_number_rv.setAdapter(mockQuestionsStateAdapter);

        mockEssayAdapter = new MockEssayAdapter(this);
        question_content_rv.setAdapter(mockEssayAdapter);

        current_position = 0;
        mocksApi = new MocksApi();
        compositeSubscription = new CompositeSubscription();

        bus = BaseApplication.bus;
        // The activity is registered on the bus before any load, so a MockCompletedEvent can close
        // it at any point until onDestroy unregisters it.
        bus.register(this);

        // For a completed mock the save/skip bar stays hidden, and no MockLog, timer, user card or
        // timing rows are created.
        if(is_completed){

            bottom_bar.setVisibility(View.GONE);
            //hit the API and show the data.
            getMockDataFromAPI(parentId);

        }else {

            // hasMockStartedAlready also stores the found row in mockLog, and the checks below
            // read that field.
            if (hasMockStartedAlready()) {

                mockAlreadyStarted = true;

                if (mockLog != null) {

                    // If the stored deadline has passed, nothing is loaded and the user can only
                    // submit or leave. Otherwise the timer restarts with the time left: with
                    // end_at ten minutes from now, totalDuration becomes 600000 ms.
                    if (mockLog.end_at < System.currentTimeMillis()) {
                        //show blocking dialog.
                        showBlockingTestSubmitDialog();

                    } else {

                        //aaproximate totalDuration as mockLog.end_at - currentTime.
                        totalDuration = mockLog.end_at - System.currentTimeMillis();
                        //get the section and the questions from DB
                        getMockData(parentId);

                    }
                } else {
                    //get the section and the questions from DB
                    getMockData(parentId);

                }
            } else {
                //get the section and the questions from DB
                getMockData(parentId);

            }
        }

    }



    @Override
    protected void onDestroy() {

        // Clearing the subscriptions stops pending loads from calling back into views after
        // destruction.
        if(compositeSubscription != null){
            compositeSubscription.clear();
        }

        if(bus != null){
            bus.unregister(this);
        }

        if(countDownTimerView != null){
            // The listener is removed as well, so onFinish cannot open the blocking dialog on a
            // destroyed activity.
            countDownTimerView.stopCountDown();
            countDownTimerView.removeTimerListener();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the countdown still has time left, back asks for confirmation instead of leaving.
        if(countDownTimerView.getTimeLeft() > 0){

            showLeaveConfirmationDialog();

        }else{
            super.onBackPressed();
        }
    }

    /**
     * Read-only path. It loads the sections, builds the completed-style spinner and opens the
     * first section. The loader shown on subscribe is hidden here only on error; on success,
     * fetchQuestionForSectionForCompletedTest hides it when its own load completes.
     */
    private void getMockDataFromAPI(long parentId){
        compositeSubscription.add(mocksApi.getMockData(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    loader.setVisibility(View.VISIBLE);
                })
                .doOnError(error -> {
                    loader.setVisibility(View.GONE);
                })
                .subscribe(responseMock -> {
                            if(responseMock != null){

                                // Index 0 is read right after this, so learn_units is expected to
                                // hold at least one section.
                                sections = responseMock.learn_units;

                                populateSpinnerForCompletedTest();

                                //and fetch questions for index 0
                                fetchQuestionForSectionForCompletedTest(sections.get(0).entity_id);

                            }
                        },
                        throwable -> {
                            Timber.d("getMockData : something went wrong "+throwable.getLocalizedMessage());
                            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                ));


    }

    /**
     * Live path. It reads the mock's sections from the database on the io scheduler, then on the
     * main thread builds the spinner, opens section 0 and, on a fresh start, records the MockLog.
     * A null or empty list loads nothing.
     */
    private void getMockData(long parentId){
        compositeSubscription.add(mocksApi.getSectionsForMockFromDb(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    loader.setVisibility(View.VISIBLE);
                })
                .doOnError(throwable -> {
                    loader.setVisibility(View.GONE);
                })
                .subscribe(sectionsList -> {
                            if(sectionsList != null && sectionsList.size() > 0){
                                sections = sectionsList;

                                populateSectionSpinner();

                                //and fetch questions for index 0
                                fetchQuestionForSection(sections.get(0).entity_id);

                                // Only a first start writes the log. A resumed mock keeps its
                                // existing end_at, so reopening the screen does not extend the
                                // deadline.
                                if(!mockAlreadyStarted){

                                    saveInMockLog();
                                }
                            }
                        },
                        error -> {
                            Timber.d("getMockData : something went wrong "+error.getLocalizedMessage());
                            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                ));
    }

    /**
     * Records when the mock started and when it must end. hasMockStartedAlready and onCreate later
     * read this row to resume the mock or block it.
     */
    private void saveInMockLog() {

        MockLog mockLog = new MockLog();
        mockLog.started_at = System.currentTimeMillis();
        mockLog.total_duration = this.totalDuration;
        // end_at is an absolute time. A mock started at T with a total of 3600000 ms ends at T +
        // 3600000.
        mockLog.end_at = mockLog.total_duration + mockLog.started_at;
        mockLog.status = "Ongoing";
        mockLog.mock_id = this.parentId;

        mockLog.save();
    }

    /**
     * Rows 0 to sections.size()-1 are sections, and choosing one loads its questions. Positions
     * past the last section act as commands and snap the spinner back to the current section.
     */
    private void populateSectionSpinner(){

        if(sections != null && sections.size() > 0){

            //reset the current selected section
            current_selected_section = 0;

            spinnerAdapter = new MockSectionSpinnerAdapter(this, sections, false, true);
            spinner.setAdapter(spinnerAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The position < sections.size() check keeps the command rows from being used
                    // as section indices. Picking the current row again does nothing new.
                    if (position != current_selected_section && position < sections.size()) {

                        current_selected_section = position;
                        fetchQuestionForSection(sections.get(position).entity_id);


                    } else if(position != current_selected_section && position >= sections.size()){

                        // The selection is restored before launching, so the spinner still shows
                        // the section the user is in.
                        spinner.setSelection(current_selected_section);

                        // With 3 sections, position 3 opens the instructions and position 4 the
                        // submission screen. Both launches pass the countdown's remaining time.
                        if((position - sections.size()) == 0){
                            //redirect to instruction page.
                            startActivity(MockInstructionsActivity.
                                    getCallingIntent(MockEssayActivity.this,
                                            parentId,
                                            "ESSAY_TEST",
                                            countDownTimerView.getTimeLeft(),
                                            "MockScreen"));

                        }else if((position - sections.size()) == 1){

                            //send the user to test submission page.
                            startActivity(MockSubmissionActivity.getCallingIntent(MockEssayActivity.this,
                                    parentId,
                                    countDownTimerView.getTimeLeft(),
                                    "MockEssay"));
                        }

                    }else {
                        // This branch is reached when the current row is picked again, and it only
                        // reasserts the same selection.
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
     * Read-only spinner. Only section rows switch the content; any other position is ignored, and
     * the selection is not reset.
     */
    private void populateSpinnerForCompletedTest(){

        if(sections != null && sections.size() > 0){

            //reset the current selected section
            current_selected_section = 0;

            spinnerAdapter = new MockSectionSpinnerAdapter(this, sections, true, true);
            spinner.setAdapter(spinnerAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if(position != current_selected_section && position < sections.size()){

                        current_selected_section = position;
                        fetchQuestionForSectionForCompletedTest(sections.get(position).entity_id);

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    /**
     * Loads one section's questions and answer cards, then picks the layout from that section's
     * content_type. The first successful load also starts the countdown and creates the mock's
     * user card. The loader hides and the bottom bar appears whether the load completes or fails.
     */
    private void fetchQuestionForSection(long entityId){

        compositeSubscription.add(mocksApi.getMockDataForSection(entityId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    loader.setVisibility(View.VISIBLE);
                })
                .doOnCompleted(() -> {
                    loader.setVisibility(View.GONE);
                    // The bottom bar appears once a section load completes or fails.
                    bottom_bar.setVisibility(View.VISIBLE);
                })
                .doOnError(error -> {
                    Timber.d("doOnError fetchQuestionForSection :");
                    loader.setVisibility(View.GONE);
                    bottom_bar.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                })
                .subscribe(responseMock -> {
                           // Each list is replaced only when the response carries a non-empty one;
                           // otherwise the previous values are kept.
                           if(responseMock != null && responseMock.questions != null && responseMock.questions.size() > 0){
                               questions.clear();
                               questions = responseMock.questions;
                           }
                            // The layout choice below reads
                            // sections.get(current_selected_section), so current_selected_section
                            // must already point at the fetched section. The spinner listener and
                            // the next-section dialog both set it before calling this method.
                            if(responseMock != null && responseMock.question_usercards != null && responseMock.question_usercards.size() > 0){
                                userQuestions.clear();
                                userQuestions = responseMock.question_usercards;
                            }

                            //show either question or essay as per the type of input.
                            if(isAnEssay(sections.get(current_selected_section))){
                                //show only essay.
                                showEssay();

                            }else if(isAPrecis(sections.get(current_selected_section))){

                                //show question
                                question_number_rv.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                                skipQuestion.setVisibility(View.VISIBLE);

                                // The strip is refilled before showQuestion(0), so the strip and
                                // the content start on the same question.
                                populateQuestionStatesRv();
                                showQuestion(0);
                            }


                            // The countdown uses totalDuration, which is either the full duration
                            // or, on resume, the time left as computed in onCreate.
                            if(!timerShown){

                                startCountDownTimer();
                            }

                            // This runs once per screen instance, on whichever section loads
                            // first.
                            if(!mockUserCardSaved){

                                saveMockUserCard();
                            }

                        },
                        error -> {
                            Timber.d("fetchQuestionForSection "+error.getLocalizedMessage());
                        }
                ));
    }

    /**
     * Read-only variant with the same loading and layout choice. It builds the strip in completed
     * mode and creates no timer, user card or timing rows. It shows no loader itself; it hides the
     * loader that getMockDataFromAPI showed.
     */
    private void fetchQuestionForSectionForCompletedTest(long entityId){

        compositeSubscription.add(mocksApi.getMockDataForSection(entityId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    loader.setVisibility(View.GONE);
                })
                .doOnError(error -> {
                    Timber.d("doOnError fetchQuestionForSection :");
                    loader.setVisibility(View.GONE);
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                })
                .subscribe(responseMock -> {

                            if(responseMock != null && responseMock.questions != null && responseMock.questions.size() > 0){
                                questions.clear();
                                questions = responseMock.questions;
                            }
                            if(responseMock != null && responseMock.question_usercards != null && responseMock.question_usercards.size() > 0){
                                userQuestions.clear();
                                userQuestions = responseMock.question_usercards;
                            }

                            //show either question or essay as per the type of input.
                            if(isAnEssay(sections.get(current_selected_section))){
                                //show only essay.
                                showEssay();

                            }else if(isAPrecis(sections.get(current_selected_section))){

                                //show question
                                question_number_rv.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                                skipQuestion.setVisibility(View.VISIBLE);

                                populateQuestionStatesRvForCompletedTest();
                                showQuestion(0);
                            }

                        },
                        error -> {
                            Timber.d("fetchQuestionForSection "+error.getLocalizedMessage());
                        }
                ));
    }

    /**
     * Moves the strip's highlight back to question 0 on each section load. The completed variant
     * differs only by passing true to addUserQuestions.
     */
    private void populateQuestionStatesRv(){
        mockQuestionsStateAdapter.addUserQuestions(userQuestions, false);
        //as soon as we get the questions set the current position to 0
        mockQuestionsStateAdapter.setCurrentPosition(0);
    }

    private void populateQuestionStatesRvForCompletedTest(){
        mockQuestionsStateAdapter.addUserQuestions(userQuestions, true);
        //as soon as we get the questions set the current position to 0
        mockQuestionsStateAdapter.setCurrentPosition(0);
    }

    /**
     * timerShown is set first, so a later section load cannot start a second countdown. When the
     * countdown finishes, the same blocking submit dialog appears as when an expired mock is
     * reopened.
     */
    private void startCountDownTimer(){

        timerShown = true;
        countDownTimerViewImg.setVisibility(View.VISIBLE);
        countDownTimerView.setVisibility(View.VISIBLE);
        //show timer.
        countDownTimerView.setTime(totalDuration);
        countDownTimerView.startCountDown();

        countDownTimerView.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showBlockingTestSubmitDialog();
            }
        });
    }

    private void saveMockUserCard(){

        // The entity and its related data are loaded from the database and passed to
        // UserCardHelper, which builds the empty card that saveAll stores.
        Entity entity = new Select().from(Entity.class).where("Entity_id = ?", parentId).executeSingle();
        entity.populateAll();

        // The flag is set before the card is built and saved, so a failure here is not retried on
        // later sections.
        mockUserCardSaved = true;

        EntityUsercard entityUsercard = UserCardHelper.createEmptyUserCardForMock(entity);
        entityUsercard.saveAll();
    }

    /**
     * current_position is updated even when the index is out of range; in that case nothing is
     * shown or recorded. Each time a live question is shown, a new QuestionTimeTuple is inserted
     * with only a start time, and saveQuestionTimeTupleEndTime closes it later.
     */
    private void showQuestion(int position){

        current_position = position;
        if (position >= questions.size() || position >= userQuestions.size()) return;

        mockEssayAdapter.populateQuestion(questions.get(position), userQuestions.get(position));
        question_number_rv.scrollToPosition(position);
        question_content_rv.scrollToPosition(0);

        if(!is_completed) {
            saveQuestionTimeTupleStartTime(questions.get(position).question_id);
        }
    }

    /**
     * An essay section shows all topics at once, so the number strip, divider and skip button are
     * hidden. saveAndNext then works with the topic the adapter reports as selected.
     */
    private void showEssay(){
        question_number_rv.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        skipQuestion.setVisibility(View.GONE);
        mockEssayAdapter.populateEssay(questions, userQuestions);
        question_content_rv.scrollToPosition(0);
    }

    /**
     * Called by the number strip when the user taps another question. It marks the question being
     * left as visited (live mode only), updates both strip cells and closes that question's timing
     * row, then shows the tapped question and moves the highlight.
     */
    @Override
    public void setCurrentPosition(int current_position, int new_position) {

        if(current_position < questions.size()) {

            if(!is_completed) {
                userQuestions.get(current_position).visited = true;
                userQuestions.get(current_position).saveAll();
            }

            mockQuestionsStateAdapter.setQuestionState(current_position,
                    new_position,
                    userQuestions.get(current_position),
                    userQuestions.get(new_position));

            if(!is_completed) {
                saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);
            }

            // Showing and highlighting happen only for an index inside the current section's
            // questions.
            if (new_position < questions.size()) {

                showQuestion(new_position);
                mockQuestionsStateAdapter.setCurrentPosition(new_position);
            }
        }
    }

    /**
     * content_type is compared exactly. A section matching neither value falls through both
     * branches in the fetch methods and leaves the content as it was.
     */
    private boolean isAnEssay(Entity e){
        return e.content_type.equals("ESSAY_WRITING");
    }

    private boolean isAPrecis(Entity e){
        return e.content_type.equals("PRECIS_WRITING");
    }

    /**
     * Opens a timing row for one display of a question. Showing the same question again adds
     * another row rather than reusing the old one.
     */
    private void saveQuestionTimeTupleStartTime(long qId){

        QuestionTimeTuple questionTimeTuple = new QuestionTimeTuple();
        questionTimeTuple.start_time = System.currentTimeMillis();
        questionTimeTuple.question_id = qId;
        questionTimeTuple.parent_id = this.parentId;
        questionTimeTuple.saveAll();
    }

    /**
     * Picks the QuestionTimeTuple with the latest start_time for this question id and stamps its
     * end time. The query does not filter by parentId, and if no row matches, nothing is written.
     */
    private void saveQuestionTimeTupleEndTime(long qId){

        QuestionTimeTuple questionTimeTuple = new Select().from(QuestionTimeTuple.class).
                where("Question_id = ?", qId).
                orderBy("Start_time DESC").
                executeSingle();
        if(questionTimeTuple != null) {
            questionTimeTuple.end_time = System.currentTimeMillis();
            questionTimeTuple.saveAll();
        }
    }

    /**
     * For an essay, it stores the text against the selected topic and then offers the next section
     * or submission. For questions, it saves the current answer and advances; after the last
     * question it offers the next section, or submission in the last section.
     */
    @OnClick(R.id.save_and_next)
    public void saveAndNext(){

        //in case of an essay, we need to save it in userQuestion object against the selected topic,
        // and then proceed to the next section.
        if(isAnEssay(sections.get(current_selected_section))){

            //save only if the user has selected any of the topic.
            if(mockEssayAdapter.getSelectedTopicPosition() != -1 && mockEssayAdapter.hasStartedWriting()){

                // The topic position from the adapter is used directly as an index into both
                // userQuestions and questions.
                int selected_topic_position = mockEssayAdapter.getSelectedTopicPosition();
                userQuestions.get(selected_topic_position).answered = true;
                userQuestions.get(selected_topic_position).visited = true;
                userQuestions.get(selected_topic_position).answer_text = mockEssayAdapter.getUserInputText();
                userQuestions.get(selected_topic_position).saveAll();
                Timber.d("saveAndNext : "+String.valueOf(userQuestions.get(selected_topic_position)));

                saveQuestionTimeTupleEndTime(questions.get(selected_topic_position).question_id);

                //move to next section, or submit if this is the last one
                if(current_selected_section < (sections.size() - 1)){

                    showNextSectionDialog();

                }else {
                    showSubmitTestDialog();
                }

            }else {
                Toast.makeText(this, "Please select topic before saving", Toast.LENGTH_LONG).show();
            }

        }else {
            // current_position can already equal questions.size() after the last question has been
            // saved, so a further press goes straight to the section-end dialog.
            if (current_position < questions.size()) {
                userQuestions.get(current_position).answered = true;
                userQuestions.get(current_position).visited = true;
                userQuestions.get(current_position).answer_text = mockEssayAdapter.getUserInputText();
                userQuestions.get(current_position).saveAll();

                // The two-argument setQuestionState is used when there is no next cell. For
                // example, with 5 questions and current_position 4, that form updates the last
                // cell, current_position becomes 5, and the section-end dialog follows.
                if ((current_position + 1) < questions.size()) {
                    mockQuestionsStateAdapter.setQuestionState(current_position,
                            current_position + 1,
                            userQuestions.get(current_position),
                            userQuestions.get(current_position + 1));
                } else {
                    mockQuestionsStateAdapter.setQuestionState(current_position,
                            userQuestions.get(current_position));
                }

                // The timing row is closed after the answer is saved and before the next question
                // opens a new one.
                saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);

                current_position = current_position + 1;
                if (current_position < questions.size()) {

                    showQuestion(current_position);
                    mockQuestionsStateAdapter.setCurrentPosition(current_position);
                    Timber.d("saveAndNext : called ");

                } else {

                    //show next section dialog here.
                    if(current_selected_section < (sections.size() - 1)){

                        showNextSectionDialog();

                    }else {
                        showSubmitTestDialog();
                    }
                }
            } else {
                //show next section dialog here.
                if(current_selected_section < (sections.size() - 1)){

                    showNextSectionDialog();

                }else {
                    showSubmitTestDialog();
                }
            }
        }
    }

    @Nullable
    @OnClick(R.id.skip)
    public void skipQuestion(){

        // Skip marks the question visited but unanswered and clears any review mark. It then
        // advances exactly as saveAndNext does, without storing any text.
        if (current_position < questions.size()) {
            userQuestions.get(current_position).answered = false;
            userQuestions.get(current_position).visited = true;
            userQuestions.get(current_position).marked_review = false;
            userQuestions.get(current_position).saveAll();

            if ((current_position + 1) < questions.size()) {
                mockQuestionsStateAdapter.setQuestionState(current_position,
                        current_position + 1,
                        userQuestions.get(current_position),
                        userQuestions.get(current_position + 1));
            } else {
                mockQuestionsStateAdapter.setQuestionState(current_position,
                        userQuestions.get(current_position));
            }

            saveQuestionTimeTupleEndTime(questions.get(current_position).question_id);

            current_position = current_position + 1;
            if (current_position < questions.size()) {

                showQuestion(current_position);
                mockQuestionsStateAdapter.setCurrentPosition(current_position);
                Timber.d("skipQuestion : called ");

            } else {

                //show next section dialog here.
                if(current_selected_section < (sections.size() - 1)){

                    showNextSectionDialog();

                }else {

                    showSubmitTestDialog();
                }
            }
        } else {
            //show next section dialog here.
            if(current_selected_section < (sections.size() - 1)){

                showNextSectionDialog();

            }else {

                showSubmitTestDialog();
            }
        }
    }

    /**
     * Closes this screen when a MockCompletedEvent arrives on the bus it registered with in
     * onCreate.
     */
    @Subscribe
    public void mockCompletedEvent(MockCompletedEvent mockCompletedEvent){
        finish();
    }

    /**
     * Stores the found row in the mockLog field as well as reporting whether it exists.
     * executeSingle reads only one log row for this mock id.
     */
    private boolean hasMockStartedAlready(){

        mockLog = new Select().from(MockLog.class).where("Mock_id = ?", parentId).executeSingle();

        return mockLog != null;
    }

    /**
     * Offered only when current_selected_section < sections.size()-1, so the increment in the
     * confirm handler stays within sections.
     */
    private void showNextSectionDialog(){
        Dialog dialog = MocksDialogHelper.showSwitchToNextSectionDialog(this);
        cancel_switch_to_next = (TextView) dialog.findViewById(R.id.cancel);
        switch_to_next = (TextView) dialog.findViewById(R.id.switch_to_next);

        dialog.show();

        cancel_switch_to_next.setOnClickListener(v -> {
            dialog.dismiss();
        });

        switch_to_next.setOnClickListener(v -> {

            dialog.dismiss();

            // The index is incremented before fetching because fetchQuestionForSection reads it to
            // choose the layout. The spinner is then moved to match; its listener sees the same
            // index and only reasserts that selection.
            current_selected_section++;
            fetchQuestionForSection(sections.get(current_selected_section).entity_id);

            spinner.setSelection(current_selected_section);
        });
    }

    /**
     * Confirming opens the submission screen with the countdown's remaining time. This activity is
     * not finished here.
     */
    private void showSubmitTestDialog(){
        Dialog dialog = MocksDialogHelper.showSubmitTestDialog(this);

        cancel_submit_test = (TextView) dialog.findViewById(R.id.cancel);
        submit_test = (TextView) dialog.findViewById(R.id.submit_test);

        dialog.show();

        cancel_submit_test.setOnClickListener(v -> {
            dialog.dismiss();
        });

        submit_test.setOnClickListener(v -> {
            dialog.dismiss();

            //send the user to test submission page.
            startActivity(MockSubmissionActivity.getCallingIntent(this,
                    parentId,
                    countDownTimerView.getTimeLeft(),
                    "MockEssay"));
        });
    }

    private void showLeaveConfirmationDialog(){
        Dialog dialog = MocksDialogHelper.showMockLeavingConfirmationDialog(this);

        leave_test = (TextView) dialog.findViewById(R.id.leave_test);
        stay_in_test =(TextView) dialog.findViewById(R.id.stay_in_test);

        dialog.show();

        // Leaving only finishes this screen. The MockLog row and its end_at stay in place, so
        // reopening the mock resumes against the same deadline.
        leave_test.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        stay_in_test.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Shown when the time has run out. Both choices close this screen: cancel simply leaves, and
     * submit first opens the submission screen with the timer's remaining time.
     */
    private void showBlockingTestSubmitDialog(){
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
            startActivity(MockSubmissionActivity.getCallingIntent(this,
                    parentId,
                    countDownTimerView.getTimeLeft(),
                    "MockEssay"));
            finish();
        });
    }
}
