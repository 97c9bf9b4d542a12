/*
 * Shows a bottom-anchored summary of a mock test before submission. It loads the mock's sections,
 * then the user's questions for those sections, and counts the questions into four status buckets
 * for the adapter. The two loads are chained because the question query needs the sections first,
 * and the submit button is enabled once counting ends. Submitting sends the questions and sections
 * in one bulk sync, posts a completion event on the shared bus and closes the screen, optionally
 * opening the stats screen. All Rx work is tracked in one CompositeSubscription, which onDestroy
 * clears.
 */
package com.cynevio.prepathon.mocks.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.mocks.adapter.MockSubmissionAdapter;
import com.cynevio.prepathon.mocks.api.MockBulkSyncApi;
import com.cynevio.prepathon.mocks.api.ResponseMockResult;
import com.cynevio.prepathon.mocks.event_bus.MockCompletedEvent;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.UserQuestion;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MockSubmissionActivity extends AppCompatActivity {

    @Bind(R.id.submit_test_btn) Button submit_test;
    @Bind(R.id.stats_rv) RecyclerView stats_rv;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.stats_loader) ProgressBar stats_loader;

    /**
     * Filled by the first load and passed both to the question query and to the bulk sync; it
     * stays null if that load fails.
     */
    List<Entity> sections;
    /**
     * Starts as an empty list and is replaced wholesale by the loaded questions.
     */
    List<UserQuestion> userQuestions;
    long parentId, time_left;
    MockBulkSyncApi mockBulkSyncApi;
    CompositeSubscription compositeSubscription;

    MockSubmissionAdapter mockSubmissionAdapter;
    DividerItemDecoration dividerItemDecoration;
    Bus bus;
    String from_screen;

    /**
     * Counters for the four question states; they are only ever incremented, and each question
     * adds to exactly one of them.
     */
    int answered_counts, not_answered_counts, marked_for_review_counts, not_visited_counts;

    /**
     * The extra keys here must match the ones read in onCreate; from_screen decides whether the
     * stats screen opens after a successful submit.
     */
    public static Intent getCallingIntent(Context ctx, long parentId, long time_left, String from_screen) {
        Intent intent = new Intent(ctx, MockSubmissionActivity.class);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("time_left", time_left);
        intent.putExtra("from_screen", from_screen);
        return intent;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_submission);
        ButterKnife.bind(this);
        // Anchors the window to the bottom edge at full width, with a height that fits its
        // content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Missing extras fall back to 0 for the id and time, and to null for from_screen.
        parentId = getIntent().getLongExtra("parent_id", 0);
        time_left = getIntent().getLongExtra("time_left", 0);
        from_screen = getIntent().getStringExtra("from_screen");
        userQuestions = new ArrayList<>();
        mockBulkSyncApi = new MockBulkSyncApi();
        compositeSubscription = new CompositeSubscription();
        bus = BaseApplication.bus;
        // The adapter receives the remaining time and runs the countdown, which submitting stops
        // and a submit error restarts.
        mockSubmissionAdapter = new MockSubmissionAdapter(time_left);
        stats_rv.setAdapter(mockSubmissionAdapter);
        dividerItemDecoration = new DividerItemDecoration(MockSubmissionActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(MockSubmissionActivity.this, R.drawable.divider_item));
        stats_rv.addItemDecoration(dividerItemDecoration);
        calculateStats();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes pending loads and syncs so their callbacks do not touch the views of a
        // destroyed activity.
        if (compositeSubscription != null) compositeSubscription.clear();
        super.onDestroy();
    }

    /**
     * Fetches the mock's sections off the main thread and stores them on the main thread.
     * doOnCompleted then starts the question load, so that load runs only after sections were
     * emitted and never after an error, which shows a toast instead.
     */
    private void calculateStats() {
        compositeSubscription.add(
                mockBulkSyncApi.getSectionsForMock(parentId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(() -> calculateAndPopulateStats())
                        .subscribe(entities -> sections = entities,
                                error -> {
                                    Timber.d("error fetching sections for mock : " + error.getLocalizedMessage());
                                    Toast.makeText(this, "Error loading mock summary", Toast.LENGTH_LONG).show();
                                }));
    }

    /**
     * Reads the sections set by calculateStats, so it must run after that load completes;
     * stats_loader is shown on subscribe and hidden on either completion or error.
     */
    void calculateAndPopulateStats() {
        compositeSubscription.add(
                mockBulkSyncApi.getUserQuestions(sections)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> stats_loader.setVisibility(View.VISIBLE))
                        .doOnError(throwable -> stats_loader.setVisibility(View.GONE))
                        .doOnCompleted(() -> stats_loader.setVisibility(View.GONE))
                        .subscribe(questions -> {
                            userQuestions = questions;
                            // Each question lands in one bucket, checked in priority order:
                            // unvisited first, then marked for review, then answered, else not
                            // answered. For example, a visited question that is both marked and
                            // answered counts only as marked for review.
                            for (int i = 0; i < questions.size(); i++) {
                                if (!questions.get(i).visited) {
                                    not_visited_counts++;
                                } else if (questions.get(i).marked_review) marked_for_review_counts++;
                                else if (questions.get(i).answered) answered_counts++;
                                else if (!questions.get(i).answered) not_answered_counts++;
                            }
                            mockSubmissionAdapter.populateStats(answered_counts, not_answered_counts, marked_for_review_counts, not_visited_counts);
                            enableSubmitButton();

                        }, error -> {
                            Timber.d("calculateAndPopulateStats : error " + error.getLocalizedMessage());
                            Toast.makeText(this, "Error loading mock summary", Toast.LENGTH_LONG).show();
                        }));
    }

    @OnClick(R.id.submit_test_btn)
    public void submitTest() {
        showInSubmittingState();
        compositeSubscription.add(
                mockBulkSyncApi.
                        bulkSync(userQuestions, sections, parentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> changeSubmitButtonToOriginalState())
                        .subscribe(responseMockResult -> {
                            if (responseMockResult != null) {
                                Toast.makeText(this, "Mock Submitted", Toast.LENGTH_LONG).show();
                                // Tells bus subscribers that this mock, identified by parentId, is
                                // complete.
                                bus.post(new MockCompletedEvent(parentId));
                                finish();

                                // A successful submit opens the stats screen, tagged as coming
                                // from MockSubmission, only when the screen was launched from
                                // MockActivity.
                                if (from_screen != null && from_screen.equals("MockActivity"))
                                    startActivity(MockStatsActivity.getCallingIntent(this, parentId, "MockSubmission"));

                            }
                        }, throwable -> {
                            Toast.makeText(this, "Error submitting mock", Toast.LENGTH_LONG).show();
                            Timber.d("submitTest : error submitting mock" + throwable.getLocalizedMessage());
                        }));
    }

    /**
     * Dims the button to 0.4 alpha and disables it so it cannot be tapped again while the sync
     * runs.
     */
    private void showInSubmittingState() {
        loader.setVisibility(View.VISIBLE);
        submit_test.setEnabled(false);
        submit_test.setAlpha(0.4f);
        submit_test.setText("Submitting Test...");
        mockSubmissionAdapter.stopCountDownTimer();
    }

    /**
     * Undoes showInSubmittingState step for step, including restarting the adapter's countdown.
     */
    private void changeSubmitButtonToOriginalState() {
        loader.setVisibility(View.GONE);
        submit_test.setText("Submit Test");
        submit_test.setEnabled(true);
        submit_test.setAlpha(1f);
        mockSubmissionAdapter.startCountDownTimer();
    }

    private void enableSubmitButton() {
        submit_test.setAlpha(1f);
        submit_test.setEnabled(true);
    }
}
