/*
 * Shows a mock test's solutions one section at a time. onCreate uses the "from_screen" extra to
 * pick a source: the network, which also saves the data, or the local database. The loaded
 * sections fill a spinner, and each chosen section's questions and the user's answers are loaded
 * into two index-aligned lists. The state row and the content list then show one question at a
 * time. current_position and current_selected_section are shared by the spinner listener, the
 * state-adapter callback and the next button, which steps through the questions and then on into
 * the following section. Every Rx load goes into one CompositeSubscription, which is ended in
 * onDestroy.
 */
package com.cynevio.prepathon.mocks.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.mocks.adapter.MockQuestionsStateAdapter;
import com.cynevio.prepathon.mocks.adapter.MockSectionSpinnerAdapter;
import com.cynevio.prepathon.mocks.adapter.MockSolutionAdapter;
import com.cynevio.prepathon.mocks.api.MocksApi;
import com.cynevio.prepathon.mocks.api.ResponseMock;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MockSolutionActivity extends AppCompatActivity implements MockQuestionsStateAdapter.ClickManager
{
    /**
     * entity_id is read back as parentId, and fromScreen decides in onCreate where the data is
     * loaded from.
     */
    public static Intent getCallingIntent(Context context, long entity_id, String fromScreen)
    {
        Intent intent = new Intent(context, MockSolutionActivity.class);
        intent.putExtra("entity_id", entity_id);
        intent.putExtra("from_screen", fromScreen);
        return intent;
    }

    @Bind(R.id.question_number_rv)
    RecyclerView question_number_rv;

    @Bind(R.id.question_content_rv)
    RecyclerView question_content_rv;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.spinner_nav)
    AppCompatSpinner spinner;

    @Bind(R.id.next_question)
    Button next_question;

    @Bind(R.id.show_stats)
    TextView show_stats;

    MockSectionSpinnerAdapter spinnerAdapter;
    List<Entity> sections;
    MockQuestionsStateAdapter questionsStateAdapter;
    MockSolutionAdapter mockSolutionAdapter;
    /**
     * Index i in questions and index i in userQuestions refer to the same question. Both lists are
     * cleared and refilled in place rather than reassigned.
     */
    List<UserQuestion> userQuestions;
    List<Question> questions;
    /**
     * current_selected_section indexes sections, and current_position indexes the two question
     * lists. Both start at 0.
     */
    int current_selected_section, current_position;
    MocksApi mocksApi;
    CompositeSubscription compositeSubscription;
    long parentId;
    String fromScreen;
    /**
     * Set only when the screen is opened from "TopicsList". It makes show_stats visible once the
     * network load completes.
     */
    boolean show_stats_link;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_solution);
        // Must run before the adapters are attached below, because the bound view fields are null
        // until then.
        ButterKnife.bind(this);

        // Falls back to 0 when the extra is absent.
        parentId = getIntent().getLongExtra("entity_id", 0);
        fromScreen = getIntent().getStringExtra("from_screen");

        Timber.d("onCreate : parentId " + parentId);

        userQuestions = new ArrayList<>();
        questions = new ArrayList<>();
        sections = new ArrayList<>();
        mocksApi = new MocksApi();
        compositeSubscription = new CompositeSubscription();

        questionsStateAdapter = new MockQuestionsStateAdapter(this, this);
        question_number_rv.setAdapter(questionsStateAdapter);

        mockSolutionAdapter = new MockSolutionAdapter(this);
        question_content_rv.setAdapter(mockSolutionAdapter);

        // "TopicsList" loads from the network and shows the stats link, "MockStats" loads from the
        // database, and a null value loads from the network. Any other non-null value loads
        // nothing.
        if (fromScreen != null)
        {
            if (fromScreen.equals("TopicsList"))
            {
                show_stats_link = true;
                fetchSolutionFromNetwork();
            }

            else if (fromScreen.equals("MockStats"))
            {
                fetchSolutionFromDb();
            }
        }

        else
        {
            fetchSolutionFromNetwork();
        }
    }

    private void fetchSolutionFromNetwork()
    {
        // The work runs on the io scheduler and results are handled on the main thread. The loader
        // appears on subscribe and is hidden here only on error; on success it is hidden when the
        // first section's questions finish loading.
        compositeSubscription.add
                (
                        mocksApi.getMockDataFromAPIAndSaveInDb(parentId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(() -> loader.setVisibility(View.VISIBLE))
                                .doOnError(throwable -> loader.setVisibility(View.GONE))
                                .doOnCompleted(() ->
                                {
                                    // Runs on completion only, so a failed load never shows the
                                    // stats link.
                                    if (show_stats_link) show_stats.setVisibility(View.VISIBLE);
                                })
                                .subscribe
                                        (
                                                responseMock ->
                                                {
                                                    if (responseMock != null)
                                                    {
                                                        // The sections from the response feed the spinner,
                                                        // and the first section's questions are loaded
                                                        // straight away.
                                                        sections = responseMock.learn_units;
                                                        populateSectionSpinner();
                                                        fetchQuestionForSection(sections.get(0).entity_id);
                                                    }

                                                },

                                                error ->
                                                {
                                                    Timber.d("fetchSolutionFromNetwork : something went wrong " + error.getLocalizedMessage());
                                                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                                                }
                                        )
                );
    }

    private void fetchSolutionFromDb()
    {
        // Reads the data already stored for parentId instead of fetching it, and never shows the
        // stats link.
        compositeSubscription.add
                (
                        mocksApi.getMockDataFromDb(parentId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(() -> loader.setVisibility(View.VISIBLE))
                                .doOnError(throwable -> loader.setVisibility(View.GONE))
                                .subscribe
                                        (
                                                responseMock ->
                                                {
                                                    if (responseMock != null)
                                                    {
                                                        sections = responseMock.learn_units;
                                                        populateSectionSpinner();
                                                        fetchQuestionForSection(sections.get(0).entity_id);
                                                    }

                                                },

                                                error ->
                                                {
                                                    Timber.d("fetchSolutionFromDb : something went wrong " + error.getLocalizedMessage());
                                                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                                                }
                                        )
                );
    }

    private void populateSectionSpinner()
    {
        if (sections != null && sections.size() > 0)
        {
            // Reset to match the spinner, which starts on item 0.
            current_selected_section = 0;
            spinnerAdapter = new MockSectionSpinnerAdapter(this, sections, true, false);
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Skips selection events for the section already shown. For example,
                    // nextQuestion sets current_selected_section to 1 and then calls
                    // setSelection(1); the callback then sees position 1 equal to the current
                    // section and does not fetch it a second time.
                    if (position != current_selected_section && position < sections.size())
                    {
                        current_selected_section = position;
                        fetchQuestionForSection(sections.get(position).entity_id);
                    }
                }

                @Override public void onNothingSelected(AdapterView<?> parent) { }
            });
        }
    }

    private void fetchQuestionForSection(long entityId)
    {
        // Runs on the computation scheduler. On subscribe it shows the loader and disables the
        // next button so no one can advance mid-load; on completion it hides the loader and
        // enables the button again.
        compositeSubscription.add
                (
                        mocksApi.getQuestionsAndUserQuestionsFromDbAsync(entityId)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnCompleted(() ->
                                {
                                    loader.setVisibility(View.GONE);
                                    enableNextQuestionBtn();
                                })
                                .doOnError(error -> loader.setVisibility(View.GONE))
                                .doOnSubscribe(() ->
                                {
                                    loader.setVisibility(View.VISIBLE);
                                    disableNextQuestionBtn();
                                })
                                .subscribe
                                        (
                                                result ->
                                                {
                                                    // first holds the questions and second the matching
                                                    // user answers. A null result leaves the old lists
                                                    // as they were, but the state row is still reset and
                                                    // question 0 is shown.
                                                    if (result != null)
                                                    {
                                                        questions.clear();
                                                        questions.addAll(result.first);

                                                        userQuestions.clear();
                                                        userQuestions.addAll(result.second);
                                                    }
                                                    populateQuestionStatesRv();
                                                    showQuestion(0);
                                                },

                                                error ->
                                                {
                                                    Timber.d("fetchQuestionForSection " + error.getLocalizedMessage());
                                                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                                                    // doOnCompleted does not run after an error, so the
                                                    // button is enabled again here to keep it from
                                                    // staying disabled.
                                                    enableNextQuestionBtn();
                                                }
                                        )
                );
    }

    private void populateQuestionStatesRv()
    {
        // Hands the refilled userQuestions to the state row and marks item 0 as current.
        questionsStateAdapter.addUserQuestions(userQuestions, true);
        questionsStateAdapter.setCurrentPosition(0);
    }

    private void showQuestion(int position)
    {
        // current_position is updated even when the position is out of range for either list. In
        // that case the method returns without drawing anything.
        current_position = position;
        if (position >= questions.size() || position >= userQuestions.size()) return;
        mockSolutionAdapter.populateQuestion(questions.get(position), userQuestions.get(position));
        // The number row scrolls to keep the current item in view, and the content list goes back
        // to the top for the new question.
        question_number_rv.scrollToPosition(position);
        question_content_rv.scrollToPosition(0);
    }

    /**
     * Called by the state adapter when an item in the row is tapped. Positions past the end of
     * questions are ignored. The old and new user answers are both passed so the adapter can
     * redraw both items.
     */
    @Override public void setCurrentPosition(int current_position, int new_position)
    {
        if (new_position < questions.size())
        {
            showQuestion(new_position);
            questionsStateAdapter.setCurrentPosition(new_position);
            questionsStateAdapter.setQuestionState(current_position, new_position, userQuestions.get(current_position), userQuestions.get(new_position));
        }
    }

    @OnClick(R.id.next_question)
    public void nextQuestion()
    {
        // Example: in a 10-question section at position 9, the increment gives 10, which fails the
        // check below, so the code moves on to the next section.
        current_position++;

        if (current_position < questions.size())
        {
            showQuestion(current_position);
            questionsStateAdapter.setCurrentPosition(current_position);
            questionsStateAdapter.setQuestionState(current_position - 1, current_position, userQuestions.get(current_position - 1), userQuestions.get(current_position));
        }

        else
        {
            // With 3 sections, the code can advance only from sections 0 and 1. From section 2 it
            // shows the end-of-test toast instead.
            if (current_selected_section < sections.size() - 1)
            {
                current_selected_section++;
                fetchQuestionForSection(sections.get(current_selected_section).entity_id);
                // The field is incremented before setSelection, so the spinner listener treats
                // this section as already current and does not fetch it again.
                spinner.setSelection(current_selected_section);
            }

            else
            {
                Toast.makeText(this, "You have reached end of Test", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void enableNextQuestionBtn()
    {
        // Also makes the button visible, in case it was hidden.
        next_question.setVisibility(View.VISIBLE);
        next_question.setEnabled(true);
        next_question.setAlpha(1);

    }

    private void disableNextQuestionBtn()
    {
        // Leaves the button visible but dimmed to 40% opacity.
        next_question.setEnabled(false);
        next_question.setAlpha(0.4f);
    }

    @OnClick(R.id.show_stats)
    public void showStats()
    {
        // Opens the stats screen for the same parent, with "MockSolution" as the origin.
        startActivity(MockStatsActivity.getCallingIntent(this, parentId, "MockSolution"));
    }

    @Override protected void onDestroy()
    {
        // Ending every pending load before super stops their callbacks from touching views after
        // the activity is destroyed.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
