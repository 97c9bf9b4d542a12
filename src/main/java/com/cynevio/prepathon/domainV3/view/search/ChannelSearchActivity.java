/*
 * Searches two remote indexes for text the user types and lists the hits that belong to one
 * channel. Typing feeds a one-second debounced stream, and the search button or the keyboard's
 * search action calls onSearchClick; both paths reach search. search queries answers and questions
 * together, keeps hits whose first breadcrumb key matches channelKey, and hands both lists to the
 * adapter. Two tabs, added after the first response, jump the list to the answers or questions
 * part, while the scroll listener moves the tab indicator to match the visible position.
 */
package com.cynevio.prepathon.domainV3.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.IndexQuery;
import com.algolia.search.saas.Query;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.epoxy.adapter.SearchAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChannelSearchActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.divider)
    View divider;
    SearchAdapter searchAdapter;
    ResponseSearch responseSearch;
    /**
     * These lists hold only the matching hits and are cleared and refilled on each response.
     * search, the scroll listener and the tab callbacks all take answerItems.size() + 1 as the
     * list position where questions begin.
     */
    List<Item> answerItems;
    List<Item> questionItems;
    private String channelKey;
    /**
     * Guards the tab setup in search so the two tabs are added once, on the first response, not on
     * every search.
     */
    boolean isTabadded = false;
    LinearLayoutManager linearLayoutManager;
    private Subscription textChangeSubscription;

    public static Intent getCallingIntent(Context context, String channelKey) {
        Intent intent = new Intent(context, ChannelSearchActivity.class);
        intent.putExtra("channelKey", channelKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.light_grey));
        }
        searchAdapter = new SearchAdapter(this);
        responseSearch = new ResponseSearch();
        answerItems = new ArrayList<>();
        questionItems = new ArrayList<>();
        // Expects the extras bundle to carry "channelKey", as getCallingIntent provides.
        channelKey = getIntent().getExtras().getString("channelKey");
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.addOnScrollListener(this.recyclerViewScrollListener);
        tabLayout.setOnTabSelectedListener(this);
        // A search fires only after one second passes with no further text change. Results are
        // handled on the main thread, where views can be touched. Unlike onSearchClick, this path
        // passes the untrimmed text.
        textChangeSubscription = RxTextView.textChangeEvents(input)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                if (!input.getText().toString().isEmpty())
                    search(input.getText().toString());

            }
        });

        input.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Treats the keyboard's search key like the search button; returning false for other
            // actions leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClick();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        // Ending the subscription stops pending debounced events from calling search after the
        // views are gone.
        if (textChangeSubscription != null)
            textChangeSubscription.unsubscribe();
        super.onDestroy();
    }

    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
            // Example with 3 answers: the Answers indicator is set when the first visible row is 0
            // or 3, and the Questions indicator when it is 4. Any other position leaves the
            // indicator where it was.
            if (pastVisiblesItems == 0 || answerItems.size() == pastVisiblesItems)
                tabLayout.setScrollPosition(0, 0, true);
            if (answerItems.size() + 1 == pastVisiblesItems)
                tabLayout.setScrollPosition(1, 0, true);

        }
    };

    @OnClick(R.id.actionPrimary)
    public void onSearchClick() {
        // Trimming means whitespace-only input sends no query.
        String query = input.getText().toString().trim();
        if (!query.isEmpty())
            search(query);
    }

    public void search(final String query) {
        loader.setVisibility(View.VISIBLE);
        List<IndexQuery> queries = new ArrayList<>();
        // With strategy NONE both queries always run, and the results array keeps this order. So
        // results index 0 is read as answers and index 1 as questions.
        queries.add(new IndexQuery("prepathon2:lms:items:answers", new Query(query)));
        queries.add(new IndexQuery("prepathon2:lms:items:questions", new Query(query)));
        BaseApplication.client.multipleQueriesAsync(queries, Client.MultipleQueriesStrategy.NONE, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject jsonObject, AlgoliaException e) {
                // Fresh lists for each response keep hits from an earlier search from mixing with
                // this one.
                responseSearch.answerItems = new ArrayList<>();
                responseSearch.questionItems = new ArrayList<>();
                loader.setVisibility(View.GONE);
                if (!isTabadded) {
                    tabLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    tabLayout.addTab(tabLayout.newTab().setText("Answers"));
                    tabLayout.addTab(tabLayout.newTab().setText("Questions"));
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    isTabadded = true;
                }
                // A null object, as on a failed request, still hides the loader and shows the tabs
                // but leaves the adapter's contents unchanged.
                if (jsonObject != null) {
                    // Each section is parsed in its own try, so a malformed answers section does
                    // not stop the questions from loading.
                    try {
                        for (int i = 0; i < jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("hits").length(); i++) {
                            responseSearch.answerItems.add(BaseApplication.gson.fromJson(jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("hits").getJSONObject(i).toString(), new TypeToken<Item>() {
                            }.getType()));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        for (int i = 0; i < jsonObject.getJSONArray("results").getJSONObject(1).getJSONArray("hits").length(); i++) {
                            responseSearch.questionItems.add(BaseApplication.gson.fromJson(jsonObject.getJSONArray("results").getJSONObject(1).getJSONArray("hits").getJSONObject(i).toString(), new TypeToken<Item>() {
                            }.getType()));
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    questionItems.clear();
                    for (int k = 0; k < responseSearch.questionItems.size(); k++) {
                        // The match ignores case, so a hit whose first breadcrumb key is "Maths"
                        // is kept for channelKey "maths".
                        if (responseSearch.questionItems.get(k).breadcrumbs.get(0).key.equalsIgnoreCase(channelKey))
                            questionItems.add(responseSearch.questionItems.get(k));
                    }
                    answerItems.clear();
                    for (int k = 0; k < responseSearch.answerItems.size(); k++) {
                        if (responseSearch.answerItems.get(k).breadcrumbs.get(0).key.equalsIgnoreCase(channelKey))
                            answerItems.add(responseSearch.answerItems.get(k));
                    }
                    searchAdapter.addResultsForChannel(questionItems, answerItems, query);
                }
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0)
            recyclerView.smoothScrollToPosition(0);
        else if (tab.getPosition() == 1) {
            // Offset 0 puts the first question row at the top. With 5 answers that is position 6,
            // the same position the scroll listener checks.
            linearLayoutManager.scrollToPositionWithOffset(answerItems.size() + 1, 0);
            Log.e("answers", String.valueOf(answerItems.size() + 1));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting repeats the jump, so tapping the active tab returns to the start of its
        // section.
        if (tab.getPosition() == 0)
            recyclerView.smoothScrollToPosition(0);
        else if (tab.getPosition() == 1) {
            linearLayoutManager.scrollToPositionWithOffset(answerItems.size() + 1, 0);
            Log.e("answers", String.valueOf(answerItems.size() + 1));
        }
    }
}
