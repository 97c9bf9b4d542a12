/*
 * Runs the onboarding step where the user picks exam categories, or skips it. onCreate reads
 * launch extras and invitation flags from SharedPreferenceHelper and takes one of three paths:
 * join invited channels and open a channel or the main screen, check the user's channel cards and
 * route existing members onward, or load categories into a two-column grid. The keys list is
 * passed to ExploreAdapter with the categories and read on the next tap, where categoriesMap turns
 * each key into an id and a name. Every network subscription goes into compositeSubscription,
 * which onDestroy clears, and failed calls show an error text whose retry reruns the same call.
 */
package com.cynevio.prepathon.domainV3.view.useronboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.data.ChannelFeedApi;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.epoxy.adapter.ExploreAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.PrefillFields;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.JoinLeaveChannelResponse;
import com.cynevio.prepathon.domainV3.view.PostItemActivity;
import com.cynevio.prepathon.domainV3.view.VideoAnswerActivity;
import com.cynevio.prepathon.domainV3.view.VideoQuestionActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.domainV2.utils.Transformers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * This is the activity where the user selects his exam topics.
 */
public class TopicSelectionActivity extends BaseActivity implements ExploreAdapter.ClickManager {

    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind in onCreate, which writes these
     * fields directly, so they must stay non-private.
     */
    @Bind(R.id.examList)
    RecyclerView examList;
    @Bind(R.id.progress)
    ProgressBar loader;
    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.api_error_txt)
    TextView api_error_txt;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;
    @Bind(R.id.app_bar)
    AppBarLayout appBarLayout;

    /**
     * Handed to the adapter together with the categories and read in nextScreen; it must stay an
     * ArrayList because nextScreen casts it to one.
     */
    List<String> keys;
    /**
     * Keyed by Channel.key and filled only after categories load; nextScreen expects every entry
     * of keys to be present here.
     */
    ArrayMap<String, Channel> categoriesMap;
    List<String> channelKeys;
    /**
     * Rebuilt on each next tap, index-aligned with keys and category_names.
     */
    ArrayList<String> category_ids;
    ArrayList<String> category_names;
    boolean isLogin = false;
    /**
     * Collects the cards seen before the first joined one while fetchAllUserCards scans the
     * listing.
     */
    List<UserChannel> userCards;

    ExploreAdapter exploreAdapter;
    CompositeSubscription compositeSubscription;
    FeedRepository feedRepository;
    ChannelFeedApi channelFeedApi;
    private PrefillFields prefillFields;
    private User invited_by_user;

    /**
     * NEW_TASK together with CLEAR_TASK makes this activity the root of a fresh task, so back does
     * not return to the screen that launched it.
     */
    public static Intent getCallingIntent(Context context, boolean isLogin) {
        Intent intent = new Intent(context, TopicSelectionActivity.class);
        intent.putExtra("isLogin", isLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Carries no isLogin extra, so an activity started this way reads isLogin as false and skips
     * the membership check.
     */
    public static Intent getCallingIntent(Context context, PrefillFields prefillFields, User invitingUser) {
        Intent intent = new Intent(context, TopicSelectionActivity.class);
        intent.putExtra("prefill_fields", prefillFields);
        intent.putExtra("invite_by_user", invitingUser);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examselection);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        isLogin = getIntent().getBooleanExtra("isLogin", isLogin);
        prefillFields = getIntent().getParcelableExtra("prefill_fields");
        invited_by_user = getIntent().getParcelableExtra("invited_by_user");
        keys = new ArrayList<>();
        userCards = new ArrayList<>();
        compositeSubscription = new CompositeSubscription();
        exploreAdapter = new ExploreAdapter(this, this);
        feedRepository = new FeedRepository();
        channelFeedApi = new ChannelFeedApi();
        // Categories are shown two per row.
        examList.setLayoutManager(new GridLayoutManager(this, 2));
        examList.setAdapter(exploreAdapter);

        channelKeys = new ArrayList<>();
        categoriesMap = new ArrayMap<>();
        category_ids = new ArrayList<>();
        category_names = new ArrayList<>();

        // The app bar becomes INVISIBLE, keeping its layout space, and the list GONE until
        // categories arrive; loader visibility is left as the layout sets it.
        hideViews();

        // if he comes for invitation, lets not show categories, directly join that channel and take him there.
        if (SharedPreferenceHelper.getSingleChannelInvitation()) {
            // A single-channel invitation joins exactly the one stored key, and joinChannel(true)
            // later opens that channel directly.
            channelKeys.add(SharedPreferenceHelper.getChannelKey());
            joinChannel(true);
        } else if (SharedPreferenceHelper.getMultiChannelInvitation()) {
            // A multi-channel invitation joins every stored key at once and lands on the main
            // screen afterwards.
            channelKeys.addAll(Arrays.asList(SharedPreferenceHelper.getChannelKeys()));
            joinChannel(false);
        } else {
            // Without an invitation, a logged-in user is first checked for existing memberships;
            // others go straight to the category list.
            if (isLogin) fetchAllUserCards();
            else fetchAllCategories();
        }
    }

    /**
     * Sends channelKeys with the stored invite key. A successful response emits analytics, opens
     * either the first returned channel or the main screen at index 0, and finishes so this screen
     * is not left in the stack. An unsuccessful response shows the list and its message; a network
     * error offers a retry with the same flag.
     */
    private void joinChannel(boolean isInvitationOf1) {
        compositeSubscription.add(feedRepository.joinChannelAfterInvitation(channelKeys, SharedPreferenceHelper.getInviteKey())
                .compose(Transformers.applySchedulers())
                .subscribe(response -> {
                    loader.setVisibility(View.GONE);
                    if (response.success) {
                        sendAnalyticsEvent(response);
                        if (isInvitationOf1) {
                            // Takes the key from the first returned channel, so a successful
                            // single invitation must return at least one channel.
                            startActivity(SingleChannelActivity.getCallingIntent(this, response.channels.get(0).key, "InviteAccepted"));
                        } else {
                            startActivity(MainActivity.getCallingIntent(this, 0));
                        }
                        finish();
                    } else {
                        // Only the list is made visible; the app bar stays invisible and on this
                        // path no categories have been loaded into the adapter.
                        examList.setVisibility(View.VISIBLE);
                        Toast.makeText(this, response.message, Toast.LENGTH_LONG).show();
                    }
                }, e -> {
                    e.printStackTrace();
                    showApiError(e, () -> joinChannel(isInvitationOf1));
                }));
    }

    /**
     * Decides from the user's channel cards whether onboarding is needed: the first card marked
     * joined ends the scan and routes the user onward, and otherwise categories are loaded. A
     * failed request also routes onward instead of showing categories.
     */
    private void fetchAllUserCards() {
        compositeSubscription.add(channelFeedApi.getListOfChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listing -> {
                    // A null or empty card list counts as no memberships.
                    if (listing.usercards != null && listing.usercards.size() > 0) {
                        for (int i = 0; i < listing.usercards.size(); ++i) {
                            if (listing.usercards.get(i).member_status.equalsIgnoreCase("joined")) {
                                // With no stored target activity the user goes to the main screen;
                                // otherwise navigateToActivity opens the pending target.
                                if (SharedPreferenceHelper.getActivityName(this) == null) {
                                    startActivity(MainActivity.getCallingIntent(this, 0));
                                    finish();
                                } else {
                                    navigateToActivity();
                                }
                                // Leaves the subscriber lambda, so categories are not fetched once
                                // a joined card is found.
                                return;
                            }
                            // For statuses ["invited", "joined"] the first card is added and the
                            // second triggers navigation; for ["invited", "left"] both are added
                            // and categories load.
                            userCards.add(listing.usercards.get(i));
                        }
                        // A non-empty list with no joined card always leaves userCards non-empty
                        // here, so this branch loads categories.
                        if (userCards.size() > 0) fetchAllCategories(); /*if the user has not joined any channel then show ExamSelection Activity*/
                    } else {
                        fetchAllCategories();
                    }
                }, e -> {
                    if (SharedPreferenceHelper.getActivityName(this) == null) {
                        startActivity(MainActivity.getCallingIntent(this, 0));
                        finish();
                    } else {
                        navigateToActivity();
                    }
                    e.printStackTrace();
                }));
    }

    /**
     * Rebuilds a back stack of MainActivity followed by the stored target, so back from the target
     * returns to the main screen. Callers check that a stored name exists before calling. Each of
     * the four handled names puts is_deeplink and the stored key under its own extra name; for any
     * other name no activity is started here.
     */
    private void navigateToActivity() {
        Intent intent = new Intent(TopicSelectionActivity.this, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        if (SharedPreferenceHelper.getActivityName(this).equalsIgnoreCase("VideoQuestionActivity")) {
            intent = new Intent(TopicSelectionActivity.this, VideoQuestionActivity.class);
            intent.putExtra("is_deeplink", true);
            intent.putExtra("question_key", SharedPreferenceHelper.getKey(this));
            stackBuilder.addNextIntent(intent);
            // startActivities launches the whole stack in one call, with the target on top.
            this.startActivities(stackBuilder.getIntents());
            finish();
        } else if (SharedPreferenceHelper.getActivityName(this).equalsIgnoreCase("SingleChannelActivity")) {
            intent = new Intent(TopicSelectionActivity.this, SingleChannelActivity.class);
            intent.putExtra("is_deeplink", true);
            intent.putExtra("channel_key", SharedPreferenceHelper.getKey(this));
            stackBuilder.addNextIntent(intent);
            this.startActivities(stackBuilder.getIntents());
            finish();
        } else if (SharedPreferenceHelper.getActivityName(this).equalsIgnoreCase("VideoAnswerActivity")) {
            intent = new Intent(TopicSelectionActivity.this, VideoAnswerActivity.class);
            intent.putExtra("is_deeplink", true);
            intent.putExtra("answer_key", SharedPreferenceHelper.getKey(this));
            stackBuilder.addNextIntent(intent);
            this.startActivities(stackBuilder.getIntents());
            finish();
        } else if (SharedPreferenceHelper.getActivityName(this).equalsIgnoreCase("PostItemActivity")) {
            intent = new Intent(TopicSelectionActivity.this, PostItemActivity.class);
            intent.putExtra("is_deeplink", true);
            intent.putExtra("post_key", SharedPreferenceHelper.getKey(this));
            stackBuilder.addNextIntent(intent);
            this.startActivities(stackBuilder.getIntents());
            finish();
        }

        // Clearing the stored name and key after routing means the pending target is used only
        // once.
        SharedPreferenceHelper.setActivityName(null);
        SharedPreferenceHelper.setKey(null);
    }

    private void fetchAllCategories() {
        compositeSubscription.add(feedRepository.getAllCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(explore -> {
                    loader.setVisibility(View.GONE);
                    showViews();
                    // The adapter receives the shared keys list along with the categories.
                    exploreAdapter.addTopics(explore.categories, keys);
                    addItemsToCategoryMap(explore.categories);
                }, e -> {
                    e.printStackTrace();
                    showApiError(e, this::fetchAllCategories);
                }));
    }

    /**
     * Each call replaces the retry listener, so only the latest failed call is rerun. A tap hides
     * the error views and shows the loader before running the retry.
     */
    private void showApiError(Throwable e, Runnable retry) {
        loader.setVisibility(View.GONE);
        api_error_txt.setText(DialogHelper.getErrorMessage(e));
        api_error_txt.setVisibility(View.VISIBLE);
        retry_api_call.setVisibility(View.VISIBLE);
        retry_api_call.setOnClickListener(v -> {
            api_error_txt.setVisibility(View.GONE);
            retry_api_call.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            retry.run();
        });
    }

    private void hideViews() {
        appBarLayout.setVisibility(View.INVISIBLE);
        examList.setVisibility(View.GONE);
    }

    private void showViews() {
        appBarLayout.setVisibility(View.VISIBLE);
        examList.setVisibility(View.VISIBLE);
    }

    /**
     * Clears both lists first so repeated taps do not append duplicates. For keys ["k1", "k2"],
     * category_ids becomes the ids of k1 and k2 and category_names their names, in that order.
     */
    @OnClick(R.id.next)
    public void nextScreen() {
        category_ids.clear();
        category_names.clear();
        for (int i = 0; i < keys.size(); i++) {
            category_ids.add(String.valueOf(categoriesMap.get(keys.get(i)).id));
            category_names.add(categoriesMap.get(keys.get(i)).name);
            // The sizes are concatenated without a separator, so 2 and 2 log as "22".
            Timber.d("Category ids and Category names " + category_ids.size() + category_names.size());
        }
        startActivity(SelectChannelActivity.getCallingIntent(TopicSelectionActivity.this, (ArrayList<String>) keys, category_ids, category_names));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes pending requests so their callbacks do not touch views after
        // destroy; the null check covers a destroy that happens before onCreate assigned the
        // field.
        if (compositeSubscription != null) compositeSubscription.clear();
    }

    /**
     * Called by the adapter with the current selection; the parent container is visible only while
     * at least one key is selected.
     */
    @Override
    public void showButton(List<String> keys) {
        if (keys.size() > 0) parent.setVisibility(View.VISIBLE);
        else parent.setVisibility(View.GONE);
    }

    /**
     * A repeated key overwrites the earlier category.
     */
    private void addItemsToCategoryMap(List<Channel> categoriesList) {
        for (Channel category : categoriesList) {
            categoriesMap.put(category.key, category);
        }
    }

    /**
     * Under a single invitation only the first returned channel counts as accepted, and under a
     * multi invitation every returned channel does. Then every returned channel also gets a
     * followed event, so three channels from a multi invitation emit six events.
     */
    private void sendAnalyticsEvent(JoinLeaveChannelResponse response) {
        // invitation accepted
        if (SharedPreferenceHelper.getSingleChannelInvitation()) {
            AnalyticsV2Api.emitInvitationAccepted(response.channels.get(0));
        } else if (SharedPreferenceHelper.getMultiChannelInvitation()) {
            for (Channel channel : response.channels)
                AnalyticsV2Api.emitInvitationAccepted(channel);
        }
        // when a channel is followed
        if (response.channels != null && response.channels.size() > 0)
            for (Channel channel : response.channels)
                AnalyticsV2Api.emitFollowedEvent(channel);
    }
}
