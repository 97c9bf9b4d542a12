/*
 * Onboarding screen that lists channels from the categories passed in its intent, lets the user
 * join them, then routes onward. The first page comes from fetchAllChannels, and further pages
 * come from the scroll listener through fetchNextPageOfChannels. Both add every non-private
 * channel key to channel_keys, the list later sent to joinChannel. hasMore, isLoading and
 * nextPageUrl are shared between the network callbacks and the scroll listener to gate paging. The
 * join path and the skip path end in the same routing: the main screen when no pending deep-link
 * target is stored, otherwise navigateToActivity.
 */
package com.cynevio.prepathon.domainV3.view.useronboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.epoxy.adapter.ExploreAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinLeaveChannelResponse;
import com.cynevio.prepathon.domainV3.view.PostItemActivity;
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity;
import com.cynevio.prepathon.domainV3.view.VideoQuestionActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;
import com.cynevio.prepathon.domainV2.utils.Transformers;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectChannelActivity extends BaseActivity implements ExploreAdapter.ClickManager {

    @Bind(R.id.examList) RecyclerView examList;
    @Bind(R.id.progress) ProgressBar loader;
    @Bind(R.id.api_error_txt) TextView api_error_txt;
    @Bind(R.id.next_screen) Button next_screen;
    @Bind(R.id.parent) LinearLayout parent;
    @Bind(R.id.setting_up) TextView setting_up;
    @Bind(R.id.app_bar) AppBarLayout appBarLayout;

    /**
     * Holds every request started here so that onDestroy can drop them all at once.
     */
    CompositeSubscription compositeSubscription;
    ExploreAdapter exploreAdapter;
    FeedRepository feedRepository;

    /**
     * channel_keys is the list of channels to join. _keys, category_ids and category_names come
     * from the intent.
     */
    List<String> _keys, category_ids, category_names , channel_keys;
    /**
     * Both start false, so the scroll listener requests nothing until the first page sets hasMore.
     */
    boolean hasMore, isLoading;
    private String nextPageUrl;
    PaginationScrollListener paginationScrollListener;

    /**
     * Stores the lists under the same keys onCreate reads back. Category ids and names are used
     * only for the onboarding analytics event.
     */
    public static Intent getCallingIntent(Context context, ArrayList<String> _keys,ArrayList<String> category_ids, ArrayList<String> category_names){
        Intent callingIntent = new Intent(context, SelectChannelActivity.class);
        callingIntent.putStringArrayListExtra("keys", _keys);
        callingIntent.putStringArrayListExtra("category_ids", category_ids);
        callingIntent.putStringArrayListExtra("category_names", category_names);
        return callingIntent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_channel);
        // Must follow setContentView so that the @Bind views exist in the layout.
        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        _keys = new ArrayList<>();
        channel_keys = new ArrayList<>();
        compositeSubscription = new CompositeSubscription();
        exploreAdapter = new ExploreAdapter(this, this);
        feedRepository = new FeedRepository();
        examList.setLayoutManager(new LinearLayoutManager(this));
        examList.setAdapter(exploreAdapter);
        // Replaces the empty list created above with the intent's list. fetchAllChannels runs
        // after this, so its request uses these keys.
        _keys = getIntent().getStringArrayListExtra("keys");
        category_ids = getIntent().getStringArrayListExtra("category_ids");
        category_names = getIntent().getStringArrayListExtra("category_names");
        fetchAllChannels();
        // Attached after the first fetch starts. With hasMore still false, it triggers nothing
        // until that fetch answers.
        addRecyclerViewScrollListener();
    }

    private void addRecyclerViewScrollListener() {
        paginationScrollListener = new PaginationScrollListener((LinearLayoutManager) examList.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so later scroll events see a load in progress and do not
                // start a duplicate page.
                isLoading = true;
                fetchNextPageOfChannels();
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }
        };
        examList.addOnScrollListener(paginationScrollListener);
    }

    private void fetchNextPageOfChannels() {
        // Requests the page at the URL saved from the previous response. The request runs on the
        // IO scheduler, and callbacks run on the main thread because they touch the adapter.
        compositeSubscription.add(
                feedRepository.getMoreMultipleCategoryData(nextPageUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(category -> {
                            isLoading = false;
                            hasMore = category.pagination.has_more;
                            nextPageUrl = category.pagination.next_page_url;

                            // Only channels whose visibility is not "private" in any letter case
                            // are added. For example, a page with A public, B Private and C public
                            // adds A and C.
                            for (int i = 0; i < category.channels.size(); i++) {
                                if (!category.channels.get(i).visibility.equalsIgnoreCase("private")) {
                                    channel_keys.add(category.channels.get(i).key);
                                }
                            }

                            exploreAdapter.addMoreChannels(category, channel_keys);
                        }, error -> {
                            // Clearing isLoading lets a later scroll retry. hasMore and
                            // nextPageUrl keep their old values, so the retry asks for the same
                            // page.
                            isLoading = false;
                            error.printStackTrace();
                        }));
    }

    private void fetchAllChannels() {
        compositeSubscription.add(feedRepository.getMultipleCategoryData(_keys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(category -> {
                    hasMore = category.pagination.has_more;
                    nextPageUrl = category.pagination.next_page_url;

                    for (int i = 0; i < category.channels.size(); i++) {
                        if (!category.channels.get(i).visibility.equalsIgnoreCase("private")) {
                            channel_keys.add(category.channels.get(i).key);
                        }
                    }
                    loader.setVisibility(View.GONE);
                    exploreAdapter.addChannels(category, channel_keys);
                }, error -> {
                    // A failed first page hides the list and shows the error text instead. No
                    // paging can follow, because hasMore is still false.
                    loader.setVisibility(View.GONE);
                    examList.setVisibility(View.GONE);
                    api_error_txt.setText(DialogHelper.getErrorMessage(error));
                    error.printStackTrace();
                }));
    }

    @OnClick(R.id.next_screen)
    public void nextScreen() {
        // Hides the list and bottom bar and shows the loader with the setting-up text while every
        // key in channel_keys is joined in one request.
        hideViews();
        loader.setVisibility(View.VISIBLE);
        setting_up.setVisibility(View.VISIBLE);
        compositeSubscription.add(feedRepository.joinChannel(channel_keys)
                .compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    loader.setVisibility(View.GONE);
                    // success is a flag in the response body, so a completed request can still be
                    // a refusal. In that case the server's message is shown.
                    if (response.success) {
                        sendAnalyticsEvent(response);
                        // A null stored activity name means there is no pending deep-link target,
                        // so the user goes to the main screen and this screen finishes.
                        if (SharedPreferenceHelper.getActivityName(SelectChannelActivity.this) == null) {
                            startActivity(MainActivity.getCallingIntent(SelectChannelActivity.this, 0));
                            finish();
                        } else {
                            navigateToActivity();
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        showViews();
                        Toast.makeText(SelectChannelActivity.this, response.message, Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                    // Restores the full screen so the user can try again.
                    loader.setVisibility(View.GONE);
                    setting_up.setVisibility(View.GONE);
                    showViews();
                    Toast.makeText(SelectChannelActivity.this, DialogHelper.getErrorMessage(throwable), Toast.LENGTH_LONG).show();
                    throwable.printStackTrace();
                }));
    }

    @OnClick(R.id.skip)
    public void skip() {
        // Logs the skip, then routes exactly as after a successful join, without joining anything.
        AnalyticsApi.skip();
        if (SharedPreferenceHelper.getActivityName(SelectChannelActivity.this) == null) {
            startActivity(MainActivity.getCallingIntent(SelectChannelActivity.this, 0));
            finish();
        } else {
            navigateToActivity();
        }
    }

    private void navigateToActivity() {
        // Callers reach here only when the stored name is non-null. The name is matched
        // case-insensitively against four screen names. Each target receives is_deeplink and the
        // stored key under its own extra name, and then this screen finishes.
        if (SharedPreferenceHelper.getActivityName(SelectChannelActivity.this).equalsIgnoreCase("VideoQuestionActivity")) {
            Intent intent = new Intent(SelectChannelActivity.this, VideoQuestionActivity.class);
            intent.putExtra("is_deeplink", true);
            intent.putExtra("question_key", SharedPreferenceHelper.getKey(SelectChannelActivity.this));
            startActivity(intent);
            finish();
        } else if (SharedPreferenceHelper.getActivityName(SelectChannelActivity.this).equalsIgnoreCase("SingleChannelActivity")) {
            Intent intent = new Intent(SelectChannelActivity.this, SingleChannelActivity.class);
            intent.putExtra("is_deeplink", true);
            intent.putExtra("channel_key", SharedPreferenceHelper.getKey(SelectChannelActivity.this));
            startActivity(intent);
            finish();
        } else if (SharedPreferenceHelper.getActivityName(SelectChannelActivity.this).equalsIgnoreCase("VideoAnswerActivity")) {
            Intent intent = new Intent(SelectChannelActivity.this, VideoAnswerActivity.class);
            intent.putExtra("is_deeplink", true);
            intent.putExtra("answer_key", SharedPreferenceHelper.getKey(SelectChannelActivity.this));
            startActivity(intent);
            finish();
        }else if (SharedPreferenceHelper.getActivityName(SelectChannelActivity.this).equalsIgnoreCase("PostItemActivity")) {
            Intent intent = new Intent(SelectChannelActivity.this, PostItemActivity.class);
            intent.putExtra("is_deeplink", true);
            intent.putExtra("post_key", SharedPreferenceHelper.getKey(SelectChannelActivity.this));
            startActivity(intent);
            finish();
        }
        // Cleared after every branch, including when no name matched. In that case nothing is
        // started and this screen stays open.
        SharedPreferenceHelper.setActivityName(null);
        SharedPreferenceHelper.setKey(null);

    }

    private void hideViews() {
        // INVISIBLE keeps the app bar's space in the layout, while GONE collapses the list and the
        // bottom bar.
        appBarLayout.setVisibility(View.INVISIBLE);
        examList.setVisibility(View.GONE);
        parent.setVisibility(View.GONE);
    }

    private void showViews() {
        appBarLayout.setVisibility(View.VISIBLE);
        examList.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes pending requests so their callbacks do not touch views of a destroyed
        // screen.
        if (compositeSubscription != null) compositeSubscription.clear();
    }


    /**
     * ClickManager callback given the adapter's list. It copies into that argument every key from
     * this screen's own list that the argument lacks. For example, own [a,b] and argument [b,c]
     * leaves the argument as [b,c,a]. The bar holding the next button is shown only when this
     * screen's own list is non-empty; the argument's size does not matter.
     */
    @Override
    public void showButton(List<String> channel_keys) {
        if (this.channel_keys.size() > 0) {
            for (int i = 0; i < this.channel_keys.size(); i++) {
                if (!channel_keys.contains(this.channel_keys.get(i))) {
                    channel_keys.add(this.channel_keys.get(i));
                }
            }
            parent.setVisibility(View.VISIBLE);
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    private void sendAnalyticsEvent(JoinLeaveChannelResponse joinLeaveChannelResponse) {
        // Emits one followed event per channel the response returns, skipping a null or empty
        // list. It then emits one onboarding-completed event with the intent's category ids and
        // names.
        if (joinLeaveChannelResponse.channels != null && joinLeaveChannelResponse.channels.size() > 0){
            for(Channel channel : joinLeaveChannelResponse.channels){
                AnalyticsV2Api.emitFollowedEvent(channel);
            }
        }
        AnalyticsV2Api.emitOnBoardingCompleted(category_ids,category_names);
    }
}
