/*
 * Shows the results of one mock test. It reads a parent id and an origin screen from the launching
 * intent, then loads the mock result through MocksApi, from either the network call or the
 * database call depending on that origin. It sums the marks and answer counts into fields and
 * hands the totals to the adapter. Then it loads each section's questions and user answers from
 * the database and adds them to the adapter under section titles. Loading runs off the main thread
 * and view updates run on it. Every subscription goes into one CompositeSubscription that
 * onDestroy clears. A failure shows an error text with a retry button, and retry resets the totals
 * and the adapter before refetching.
 */
package com.cynevio.prepathon.mocks.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.mocks.adapter.MockStatsAdapter;
import com.cynevio.prepathon.mocks.api.MocksApi;
import com.cynevio.prepathon.mocks.api.ResponseMock;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MockStatsActivity extends AppCompatActivity {

    @Bind(R.id.stats_rv) RecyclerView stats_rv;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.show_solution) TextView show_solution;
    @Bind(R.id.page_title)
    TextView page_title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.something_went_wrong_txt) TextView api_error_txt;
    @Bind(R.id.retry_api_call) TextView retry_api_call;

    MockStatsAdapter mockStatsAdapter;

    CompositeSubscription compositeSubscription;
    MocksApi mocksApi;

    /**
     * Taken from the "parent_id" extra; it is 0 when the intent has none.
     */
    long parentId;
    String fromScreen;
    /**
     * Set for the submission origin and for a missing origin; when true, populateQuestions reveals
     * the show-solution link once the questions are in.
     */
    boolean show_solution_link;
    /**
     * calculateStats adds to these totals and never resets them, so they must be zeroed before any
     * second load, as retryApiCall does.
     */
    float total_score;
    int total_attempted;
    int answered_correct;

   /**
    * The extra keys written here must match the ones onCreate reads back.
    */
   public static Intent getCallingIntent(Context context, long parentId, String fromScreen){
        Intent intent = new Intent(context, MockStatsActivity.class);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("from_screen", fromScreen);
        return intent;
    };

    /**
     * Also an accumulator filled by calculateStats, reset with the other totals in retryApiCall.
     */
    int answered_wrong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_stats);
        // Must run before setSupportActionBar and every other use of the bound view fields, which
        // are null until then.
        ButterKnife.bind(MockStatsActivity.this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        page_title.setText("Test Results");
        parentId = getIntent().getLongExtra("parent_id",0);
        fromScreen = getIntent().getStringExtra("from_screen");
        compositeSubscription = new CompositeSubscription();
        mocksApi = new MocksApi();
        mockStatsAdapter = new MockStatsAdapter();
        stats_rv.setAdapter(mockStatsAdapter);

        // on submission page we have to show calculated stats + check for network
        if (fromScreen != null) {
            // "MockSubmission" and a null origin both load from the network and enable the
            // solution link; "MockSolution" reads from the database without the link; any other
            // non-null value starts no load.
            if (fromScreen.equals("MockSubmission")) {
                show_solution_link = true;
                fetchStatsFromNetwork();
            } else if (fromScreen.equals("MockSolution")) {
                fetchStatsFromDb();
            }
        }
        else {
            show_solution_link = true;
            fetchStatsFromNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing pending loads keeps their callbacks from touching views after the activity
        // is destroyed.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
        super.onDestroy();
    }

    private void fetchStatsFromNetwork() {
        // subscribeOn puts the request and calculateStats, which sits before observeOn, on an io
        // thread, so the total fields are written there and read on the main thread in subscribe;
        // a failure goes to doOnError for the error view, while the subscribe error callback only
        // logs.
        compositeSubscription.add(
                mocksApi.getMockResultsFromAPIAndSaveInDb(parentId)
                        .map((ResponseMock responseMock) -> calculateStats(responseMock))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> loader.setVisibility(View.VISIBLE))
                        .doOnError(error -> showUIInApiErrorState(DialogHelper.getErrorMessage(error)))
                        .subscribe(success -> {
                                    // success is false only when the response was null; then the
                                    // adapter gets nothing and no question load starts.
                                    if (success) {
                                        mockStatsAdapter.populateStats(total_score, total_attempted, answered_correct,answered_wrong);
                                        populateQuestions();
                                    }
                                },
                                throwable -> {
                                    Timber.d("error fetching stats from Network " + throwable.getLocalizedMessage());
                                })
        );

    }

    /**
     * Same pipeline as the network load, including the error view and the log text, but the mock
     * result comes from the database call.
     */
    private void fetchStatsFromDb() {
        compositeSubscription.add(
                mocksApi.getMockResultsFromDb(parentId)
                        .map((ResponseMock responseMock) -> calculateStats(responseMock))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> loader.setVisibility(View.VISIBLE))
                        .doOnError(error -> showUIInApiErrorState(DialogHelper.getErrorMessage(error)))
                        .subscribe(success -> {
                                    if (success) {
                                        mockStatsAdapter.populateStats(total_score, total_attempted, answered_correct,answered_wrong);
                                        populateQuestions();
                                    }
                                },
                                throwable -> {
                                    Timber.d("error fetching stats from Network " + throwable.getLocalizedMessage());
                                })
        );

    }

    /**
     * Section loading runs on the computation thread. concatMap queries each section's questions
     * and user answers synchronously, one section after another, and emits the whole map once all
     * are done.
     */
    private void populateQuestions(){
        compositeSubscription.add(
                mocksApi
                .getSectionsForMockFromDb(parentId)
                .subscribeOn(Schedulers.computation())
                .concatMap(new Func1<List<Entity>, Observable<TreeMap<Entity,Pair<List<Question>,List<UserQuestion>>>>>() {

                    @Override
                    public Observable<TreeMap<Entity,Pair<List<Question>,List<UserQuestion>>>> call(List<Entity> entityList) {
                        // A TreeMap without a comparator needs Entity to be Comparable; sections
                        // come out in that sort order rather than list order, and entities that
                        // compare equal collapse into one entry, with the last one kept.
                        TreeMap<Entity,Pair<List<Question>,List<UserQuestion>>> statsData = new TreeMap<>();
                        for(int i=0;i < entityList.size();i++){
                            statsData.put(entityList.get(i),
                                    mocksApi.getQuestionsAndUserQuestionsFromDbSync(entityList.get(i).
                                            entity_id));
                        }
                        return Observable.just(statsData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> showUIInApiErrorState(DialogHelper.getErrorMessage(error)))
                .subscribe(statsData -> {
                    // The index i is the section's position in the sorted key order, and the same
                    // index is passed to addSectionTitle.
                    List<Entity> sections = new ArrayList<>(statsData.keySet());
                    for(int i=0;i<sections.size();i++) {
                        mockStatsAdapter.addSectionTitle(i,sections.get(i).name);
                        Pair<List<Question>, List<UserQuestion>> pair = statsData
                                .get(sections.get(i));
                        mockStatsAdapter.addQuestions(pair.first, pair.second);
                    }
                    // This is the normal end of loading: the solution link is shown only after
                    // every section is added, and the loader is hidden only here or in the error
                    // state.
                    if(show_solution_link)
                        show_solution.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                },throwable -> {
                    Timber.d("error fetching stats from DB : " +
                            throwable.getLocalizedMessage());
                })
        );
    }

   /**
    * Returns false only for a null response. Otherwise it parses each section's marks string as a
    * float into total_score and adds ques_answered to total_attempted. For example, marks "12.5"
    * and "-1" with 10 and 4 answered give 11.5 and 14. A non-numeric marks string throws and
    * reaches the pipeline's error path.
    */
   boolean calculateStats(ResponseMock responseMock) {
        if (responseMock != null) {
            int sections_size = responseMock.learn_unit_usercards.size();
            int user_questions_size = responseMock.question_usercards.size();

            for(int i=0;i<sections_size;i++){
                total_score += Float.parseFloat(responseMock.
                        learn_unit_usercards.get(i).counts.marks);
                total_attempted += responseMock.learn_unit_usercards.get(i).
                        counts.ques_answered;
            }

            // answer_state: 1 = correct, 2 = wrong
            for(int i=0;i<user_questions_size;i++){
                // Unanswered questions and answer states other than 1 or 2 count toward neither
                // total.
                if(responseMock.question_usercards.get(i).answered){
                    if(responseMock.question_usercards.get(i).answer_state == 1)
                        answered_correct++;
                    else if(responseMock.question_usercards.get(i).answer_state == 2)
                        answered_wrong++;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Hides the loader, then shows the message and the retry button, which retryApiCall hides
     * again.
     */
    private void showUIInApiErrorState(String error_msg) {
        loader.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_txt.setText(error_msg);
    }

    /**
     * The totals are zeroed because calculateStats only adds to them, and a fresh adapter drops
     * rows from the failed attempt; the retry always goes to the network, even when the first load
     * read the database.
     */
    @OnClick(R.id.retry_api_call)
    public void retryApiCall() {
        api_error_txt.setVisibility(View.GONE);
        retry_api_call.setVisibility(View.GONE);
        total_score = 0;
        total_attempted = 0;
        answered_correct = 0;
        answered_wrong = 0;
        mockStatsAdapter = new MockStatsAdapter();
        stats_rv.setAdapter(mockStatsAdapter);
        fetchStatsFromNetwork();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the solution screen for the same parent id, passing "MockStats" as its origin.
     */
    @OnClick(R.id.show_solution)
    public void showSolution(){
        startActivity(MockSolutionActivity.getCallingIntent(this, parentId,
                "MockStats"));
    }
}
