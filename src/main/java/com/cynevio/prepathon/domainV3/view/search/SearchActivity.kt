/*
 * Searches channels, answers and users through one Algolia multi-index request and shows the
 * results in a single RecyclerView split into sections, with four tabs that jump between them. A
 * request starts either one second after typing stops or when the keyboard's search action is
 * pressed. search() parses each index's hits into responseSearch, then rebuilds the filtered
 * channels, items, expertUsers and users lists. The sizes of those filtered lists drive both the
 * tab-to-position scrolling and the scroll listener that moves the tab indicator. The text-change
 * subscription is released in onDestroy.
 */
package com.cynevio.prepathon.domainV3.view.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.IndexQuery
import com.algolia.search.saas.Query
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding.widget.RxTextView
import com.cynevio.prepathon.BaseActivity
import com.cynevio.prepathon.BaseApplication
import com.cynevio.prepathon.R
import com.cynevio.prepathon.analytics.AnalyticsV2Api
import com.cynevio.prepathon.domainV3.epoxy.adapter.SearchAdapter
import com.cynevio.prepathon.domainV3.model.Channel
import com.cynevio.prepathon.domainV3.model.Item
import com.cynevio.prepathon.domainV3.model.User
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseSearch
import kotlinx.android.synthetic.main.activity_search.*
import org.json.JSONException
import org.json.JSONObject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SearchActivity : BaseActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Set after the first completed request so the four tabs are added only once, however many
     * searches follow.
     */
    private var isTabadded = false
    private var searchAdapter = SearchAdapter(this)
    var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)

    /**
     * Holds the unfiltered hits of the latest response; the four lists below hold the filtered
     * subsets whose sizes give the section offsets.
     */
    var responseSearch = ResponseSearch()
    var expertUsers: MutableList<User> = mutableListOf()
    var users: MutableList<User> = mutableListOf()
    var channels: MutableList<Channel> = mutableListOf()
    var items: MutableList<Item> = mutableListOf()
    /**
     * Kept so onDestroy can stop the debounced stream.
     */
    private var textChangeSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.light_grey)
        }
        search.layoutManager = linearLayoutManager
        search.adapter = searchAdapter
        search.addOnScrollListener(recyclerViewScrollListener)
        search.setHasFixedSize(true)
        tabLayout.setOnTabSelectedListener(this)

        // debounce fires one second after the last text change; observeOn moves the emission to
        // the main thread because search() touches views. The current text is read at emission
        // time and is not trimmed, unlike onSearchClick, so a query of only spaces still searches
        // here.
        textChangeSubscription = RxTextView.textChangeEvents(input)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (input.text.toString().isNotEmpty())
                        search(input.text.toString())
                })
        // Returning true for IME_ACTION_SEARCH consumes the action; any other action falls through
        // to default handling.
        input.setOnEditorActionListener({ _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClick()
                handled = true
            }
            handled
        })
    }

    override fun onDestroy() {
        // Unsubscribing first stops a pending debounce from calling search() after the activity is
        // torn down.
        textChangeSubscription?.unsubscribe()
        super.onDestroy()
    }

    private fun onSearchClick() {
        // Trimming means a query made only of whitespace starts no request.
        val query = input.text.toString().trim()

        if (query.isNotEmpty())
            search(query)
    }

    /**
     * The three IndexQuery entries must stay in this order: the response's results array is read
     * by index, with 0 as channels, 1 as answers and 2 as users.
     */
    fun search(query: String) {
        loader.visibility = View.VISIBLE
        var queries = ArrayList<IndexQuery>()
        queries.add(IndexQuery("prepathon2:lms:channels", Query(query)))
        queries.add(IndexQuery("prepathon2:lms:items:answers", Query(query)))
        queries.add(IndexQuery("prepathon2:users", Query(query)))
        // Strategy NONE asks for all three queries to run, not to stop after the first one with
        // hits.
        BaseApplication.client.multipleQueriesAsync(queries, Client.MultipleQueriesStrategy.NONE, object : CompletionHandler {
            override fun requestCompleted(jsonObject: JSONObject?, e: AlgoliaException?) {
                // Fresh lists on every response, so hits from an earlier query never pile up;
                // questionItems is reset here but not filled.
                responseSearch.channels = ArrayList<Channel>()
                responseSearch.answerItems = ArrayList<Item>()
                responseSearch.users = ArrayList<User>()
                responseSearch.questionItems = ArrayList<Item>()

                // The loader is hidden even when the request failed and jsonObject is null.
                loader.visibility = View.GONE
                if (!isTabadded) {
                    tabLayout.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    tabLayout.addTab(tabLayout.newTab().setText("Channels"))
                    tabLayout.addTab(tabLayout.newTab().setText("Answers"))
                    tabLayout.addTab(tabLayout.newTab().setText("Experts"))
                    tabLayout.addTab(tabLayout.newTab().setText("Users"))
                    tabLayout.tabGravity = TabLayout.GRAVITY_FILL
                    isTabadded = true
                }
                // With no JSON body, the filtered lists and the adapter keep their previous
                // contents and no analytics event is sent.
                if (jsonObject != null) {
                    // Each section is parsed in its own try, so a malformed section leaves the
                    // others intact; hits added before a JSONException stay in the list.
                    try {
                        val length = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("hits").length()
                        for (i in 0 until length) {
                            responseSearch.channels.add(BaseApplication.gson.fromJson<Channel>(
                                    jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("hits").getJSONObject(i).toString(), object : TypeToken<Channel>() {}.type))
                        }
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }

                    try {
                        val length = jsonObject.getJSONArray("results").getJSONObject(1).getJSONArray("hits").length()
                        for (i in 0 until length) {
                            responseSearch.answerItems.add(BaseApplication.gson.fromJson<Item>(
                                    jsonObject.getJSONArray("results").getJSONObject(1).getJSONArray("hits").getJSONObject(i).toString(), object : TypeToken<Item>() {}.type))
                        }
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                    try {
                        val length = jsonObject.getJSONArray("results").getJSONObject(2).getJSONArray("hits").length()
                        for (i in 0 until length) {
                            responseSearch.users.add(BaseApplication.gson.fromJson<User>(
                                    jsonObject.getJSONArray("results").getJSONObject(2).getJSONArray("hits").getJSONObject(i).toString(), object : TypeToken<User>() {}.type))
                        }
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                    // Users whose roles contain "EXPERT" go to expertUsers, all others to users;
                    // both lists are cleared first so their sizes match this response.
                    users.clear()
                    expertUsers.clear()
                    for (i in responseSearch.users.indices) {
                        if (responseSearch.users[i].roles.contains("EXPERT"))
                            expertUsers.add(responseSearch.users[i])
                        else
                            users.add(responseSearch.users[i])
                    }
                    channels.clear()
                    for (i in responseSearch.channels.indices) {
                        // Only channels whose status is "published", ignoring case, count toward
                        // the Answers offset.
                        if (responseSearch.channels[i].status.equals("published", true))
                            channels.add(responseSearch.channels[i])
                    }
                    items.clear()
                    for (i in responseSearch.answerItems.indices) {
                        // An answer is kept only if it is both public and published, ignoring
                        // case.
                        if (responseSearch.answerItems[i].visibility.equals("public", true) && responseSearch.answerItems[i].status.equals("published", true))
                            items.add(responseSearch.answerItems[i])
                    }
                    // The adapter receives the whole responseSearch plus the query, while the tab
                    // offsets use the filtered lists above.
                    searchAdapter.addResults(responseSearch, query)
                    sendSearchViewedEvent(responseSearch, query)
                }
            }
        })
    }

    /**
     * Each section offset adds one extra position per preceding section. With 3 channels, 2 items
     * and 4 experts: Answers scrolls to 4, Experts to 4 + 2 + 1 = 7, Users to 7 + 4 + 1 = 12.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == 0) {
            search.smoothScrollToPosition(0)
        } else if (tab.position == 1) {
            linearLayoutManager.scrollToPositionWithOffset(channels.size + 1, 0)
            Log.e("answers", (channels.size + 1).toString())
        } else if (tab.position == 2) {
            linearLayoutManager.scrollToPositionWithOffset(channels.size + 1 + items.size + 1, 0)
        } else if (tab.position == 3) {
            linearLayoutManager.scrollToPositionWithOffset(channels.size + 1 + items.size + 1 + expertUsers.size + 1, 0)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Repeats the onTabSelected offsets so tapping the active tab scrolls back to its section
     * start.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        if (tab.position == 0) {
            search.smoothScrollToPosition(0)
        } else if (tab.position == 1) {
            linearLayoutManager.scrollToPositionWithOffset(channels.size + 1, 0)
            Log.e("answers", (channels.size + 1).toString())
        } else if (tab.position == 2) {
            linearLayoutManager.scrollToPositionWithOffset(channels.size + 1 + items.size + 1, 0)
        } else if (tab.position == 3) {
            linearLayoutManager.scrollToPositionWithOffset(channels.size + 1 + items.size + 1 + expertUsers.size + 1, 0)
        }
    }

    /**
     * Moves the tab indicator only when the first visible position equals an exact section offset;
     * positions inside a section leave the selected tab unchanged. Position 0, or a position equal
     * to channels.size, selects the Channels tab.
     */
    private val recyclerViewScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
            if (firstVisiblePosition == 0 || channels.size == firstVisiblePosition) {
                tabLayout.setScrollPosition(0, 0f, true)
            }
            if (channels.size + 1 == firstVisiblePosition) {
                tabLayout.setScrollPosition(1, 0f, true)
            } else if (channels.size + 1 + items.size + 1 == firstVisiblePosition) {
                tabLayout.setScrollPosition(2, 0f, true)
            } else if (channels.size + 1 + items.size + 1 + expertUsers.size + 1 == firstVisiblePosition) {
                tabLayout.setScrollPosition(3, 0f, true)
            }
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * Reports the unfiltered response together with the query.
     */
    private fun sendSearchViewedEvent(responseSearch: ResponseSearch, query: String) {
        AnalyticsV2Api.emitSearchViewedEvent(responseSearch, query)
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }
}
