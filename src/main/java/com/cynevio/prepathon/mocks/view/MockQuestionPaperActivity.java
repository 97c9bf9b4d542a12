/*
 * Shows a mock test's question paper: a section spinner in the toolbar, a scrolling list of the
 * chosen section's questions, and a countdown of the remaining time. onCreate reads the parent id
 * and time from the intent built by getCallingIntent, binds views and starts an asynchronous
 * section load. When sections arrive, the spinner is filled and the first section's questions
 * load; later spinner choices reload questions for the picked section. Every Rx subscription lives
 * in one CompositeSubscription, which onDestroy clears while also stopping the timer.
 */
package com.cynevio.prepathon.mocks.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.mocks.adapter.MockQuestionPaperAdapter;
import com.cynevio.prepathon.mocks.adapter.MockSectionSpinnerAdapter;
import com.cynevio.prepathon.mocks.api.MocksApi;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.Question;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MockQuestionPaperActivity extends AppCompatActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.title) TextView page_title;
    @Bind(R.id.question_content_rv) RecyclerView question_rv;
    @Bind(R.id.spinner_nav) AppCompatSpinner spinner;
    @Bind(R.id.loader) ProgressBar loader;

    @Bind(R.id.countDownTimerView) CountDownTimerView countDownTimerView;
    @Bind(R.id.countDownTimer_img) ImageView countDownTimerImg;

    long parentId ;
    long time_left ;

    CompositeSubscription compositeSubscription;
    MocksApi mocksApi;
    MockSectionSpinnerAdapter spinnerAdapter;
    MockQuestionPaperAdapter mockQuestionPaperAdapter;
    private List<Entity> sections;
    private List<Question> questions;
    private int current_selected_section;
    private Subscription questionsSubscription;

    /**
     * The extra keys here must match the ones read in onCreate; a missing extra reads back as 0
     * there.
     */
    public static Intent getCallingIntent(Context context, long parentId, long time_left) {
        Intent intent = new Intent(context, MockQuestionPaperActivity.class);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("time_left", time_left);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_question_paper);
        // Must run before any annotated field is touched, since those fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);

        parentId = getIntent().getLongExtra("parent_id", 0);
        time_left = getIntent().getLongExtra("time_left", 0);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        page_title.setText("Question Paper");
        mocksApi =  new MocksApi();
        compositeSubscription = new CompositeSubscription();
        sections = new ArrayList<>();
        questions = new ArrayList<>();
        mockQuestionPaperAdapter = new MockQuestionPaperAdapter(this);
        question_rv.setAdapter(mockQuestionPaperAdapter);

        // The load is asynchronous, so populateSectionSpinner on the next line still sees the
        // empty list and does nothing; the spinner is really filled from the subscriber once
        // sections arrive.
        getSectionsFromDb();
        populateSectionSpinner();

        // countdown timer settings
        countDownTimerImg.setVisibility(View.VISIBLE);
        countDownTimerView.setVisibility(View.VISIBLE);
        // The timer starts straight from the intent value, whether or not the sections load
        // succeeds.
        countDownTimerView.setTime(time_left);
        countDownTimerView.startCountDown();
    }

    @Override
    protected void onDestroy() {
        // Clearing unsubscribes every pending request, so results arriving after destruction never
        // touch the released views.
        if(compositeSubscription != null)
            compositeSubscription.clear();
        if(countDownTimerView != null)
            countDownTimerView.stopCountDown();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this screen, yet the call still falls through to super for the
        // returned value.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getSectionsFromDb(){
        // Work runs on a computation thread while every callback runs on the main thread, which
        // lets the loader, toast and spinner be touched directly; doOnSubscribe runs on the
        // subscribing thread, here the main thread from onCreate.
        compositeSubscription.add(mocksApi.getSectionsForMockFromDb(parentId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    loader.setVisibility(View.VISIBLE);
                })
                .doOnError(error -> {
                    loader.setVisibility(View.GONE);
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                    Timber.d("error fetching sections  : "+ error.getLocalizedMessage());

                })
                .doOnCompleted(() -> {
                    loader.setVisibility(View.GONE);
                })
                .subscribe(entities -> {
                    // A null or empty result keeps the previous list, so sections never becomes
                    // null; with no sections nothing is fetched and the spinner stays without an
                    // adapter.
                    if(entities != null && entities.size() > 0){
                        sections = entities;
                    }

                    populateSectionSpinner();
                    // Loading index 0 here matches current_selected_section being reset to 0 in
                    // populateSectionSpinner.
                    if(sections.size() > 0)
                        fetchQuestionForSection(sections.get(0).entity_id);
                }, throwable -> {
                   Timber.d("getSectionsFromDb : " + throwable.getLocalizedMessage());
                }));
    }

    private void fetchQuestionForSection(long entityId) {
        // Removing from a CompositeSubscription also unsubscribes it, so a slower request for an
        // earlier section cannot overwrite the list after the user switches.
        if(questionsSubscription != null)
            compositeSubscription.remove(questionsSubscription);
        // This request never shows the loader itself; it only hides it on completion.
        questionsSubscription = mocksApi.getOnlyQuestionsForSection(entityId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(() -> loader.setVisibility(View.GONE))
                        .doOnError(error -> Timber.d("doOnError fetchQuestionForSection :"))
                        .subscribe(_questions -> {
                            // The same list object is cleared and refilled rather than replaced,
                            // so the adapter is always handed one list instance.
                            questions.clear();
                            questions.addAll(_questions);
                            mockQuestionPaperAdapter.populateQuestions(questions);
                            Timber.d("fetchQuestionForSection : " + questions.size());
                        }, error ->{
                        Timber.d("error fetching questions for section  : "+ error.getLocalizedMessage());
                });
        compositeSubscription.add(questionsSubscription);
    }

    private void populateSectionSpinner(){
        if(sections != null && sections.size() > 0){
            // The spinner reports its first position 0 once the adapter is set, and resetting to 0
            // makes that callback a no-op instead of refetching the section already loaded.
            current_selected_section = 0;
            spinnerAdapter = new MockSectionSpinnerAdapter(this, sections, true , false);
            Timber.d("populateSectionSpinner : " + "sections ");
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only a real change fetches: picking index 2 while 0 is current sets current
                    // to 2 and loads sections.get(2).entity_id.
                    if(position != current_selected_section){
                        Timber.d("onItemSelected : " + position + "");
                        current_selected_section = position;
                        fetchQuestionForSection(sections.get(current_selected_section).entity_id);
                        // Scrolling happens at once, while the new questions arrive later from the
                        // asynchronous fetch.
                        question_rv.scrollToPosition(0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }
}
