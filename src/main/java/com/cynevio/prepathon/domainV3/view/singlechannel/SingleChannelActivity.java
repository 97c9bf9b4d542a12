/*
 * Shows one channel: it resolves a channel key from a deep-link extra, a data URI or a plain
 * extra, asks SingleChannelViewModel for the channel's first page, and from the response fills the
 * banner, tabs, payment card and the follow or ask-question buttons. Access flags from the
 * response (paid, purchased, joined, owner or expert, private) are kept in fields and drive both
 * the views and the options menu, which is rebuilt through invalidateOptionsMenu whenever they
 * change. Every Rx subscription goes into one CompositeSubscription, and the Otto registration
 * made in onCreate is undone with it in onDestroy. Join and leave results update the same flags,
 * and a successful payment restarts the screen so all data is reloaded.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.ChannelPlan;
import com.cynevio.prepathon.domainV3.model.ChannelSetting;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ChannelLeftEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ExplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ImplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.PageChangeEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.SingleChannelResponse;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.AskQuestionActivity;
import com.cynevio.prepathon.domainV3.view.BottomInviteDialogFragment;
import com.cynevio.prepathon.domainV3.view.InviteMemberActivity;
import com.cynevio.prepathon.domainV3.view.search.ChannelSearchActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.view.ChannelPlanSelectionActivity;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.view.PlanPurchaseActivity;
import com.cynevio.prepathon.domainV3.viewmodel.SingleChannelViewModel;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.ShowPermissionExplEvent;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.StartCaptureEvent;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.rxbus.RxBus;
import com.cynevio.prepathon.rxbus.event.PlayerStateEvents;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.cynevio.prepathon.utils.UtilsKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Implements OnConnectionFailedListener because the deep-link GoogleApiClient is built with
 * enableAutoManage(this, this), which needs a listener for connection failures.
 */
public class SingleChannelActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
  /**
   * Fields marked with Bind are filled by ButterKnife.bind in onCreate and cleared by the binder's
   * unbind; they are null before binding and must not be private.
   */
  @Bind(R.id.parent_layout) CoordinatorLayout parent_layout;
  @Bind(R.id.app_bar) AppBarLayout app_bar;
  @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsing_toolbar;
  @Bind(R.id.toolbar_divider) View toolbar_divider;
  @Bind(R.id.tab_layout) TabLayout tabLayout;
  @Bind(R.id.view_pager) ViewPager viewPager;
  @Bind(R.id.loader) MKLoader loader;
  @Bind(R.id.api_error_text) TextView api_error_text;
  @Bind(R.id.retry_api_call) TextView retry_api_call;

  /** Channel Banner **/
  @Bind(R.id.channel_name) TextView channel_name;
  @Bind(R.id.channel_desc) TextView channel_desc;
  @Bind(R.id.followers_Counts) TextView follower_counts;
  @Bind(R.id.following_counts) TextView following_counts;
  @Bind(R.id.post_counts) TextView post_counts;
  @Bind(R.id.channel_logo_img) ImageView channel_logo_img;
  @Bind(R.id.image_container) FrameLayout image_container;
  @Bind(R.id.join_channel_btn) TextView join_channel_button;
  @Bind(R.id.join_channel_loader) ProgressBar join_channel_loader;

  @Bind(R.id.single_channel_payment_card) CardView payment_card;
  @Bind(R.id.plan_name) TextView plan_name;
  @Bind(R.id.plan_price) TextView plan_price;
  @Bind(R.id.start_at_date) TextView plan_start_at_date;

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.page_title) TextView page_title;
  /** End Channel Banner **/

  @Bind(R.id.ask_question) TextView ask_question;
  @Bind(R.id.search) ImageView search;

  /**
   * Set only when the response carries FAQ, testimonial or schedule info, and passed to the pager
   * adapter so it can include the About tab.
   */
  private boolean showAboutTab = false;
  /**
   * Set in populateTabs when the response lists at least one topic.
   */
  private boolean showTopicsTab = false;

  private CompositeSubscription compositeSubscription;
  private RxBus rxBus;
  private Bus bus;

  private User currentUser;
  /**
   * Copied from the response only for paid channels, so for a free channel it keeps its previous
   * value, which is false on the first load.
   */
  private boolean hasUserPurchased;
  private boolean hasJoinedChannel;
  private boolean isPaidChannel;
  private boolean isOwnerOrExpert;
  private boolean isPrivateChannel;

  /**
   * Request code used by both launches in initiatePayment and matched in onActivityResult.
   */
  public static final int PAYMENT_REQUEST = 7;

  private Channel channel;

  private SingleChannelViewModel singleChannelViewModel;
  private SingleChannelPagerAdapter pagerAdapter;

  private String screen;
  private String channelKey;
  /**
   * Built up in populateTabs by adding to its current value: one for topics, one for About, plus
   * three base tabs. The total picks the tab mode and the adapter's item count.
   */
  private int tab_count;
  private RoundedCornersTransformation roundedCornersTransformation;
  private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
  /**
   * Set from the channel counts only when they are positive.
   */
  int totalFollowers;
  int totalFollowing;
  private boolean is_deeplink;

  /**
   * Stored by populateTabs; initiatePayment, both invite actions and page-change analytics read
   * it, so they need a loaded response.
   */
  private SingleChannelResponse singleChannelResponse;
  private GoogleApiClient mGoogleApiClient;

  /**
   * Bundle properties
   **/
  private static final String SCREEN = "screen";
  /**
   * Both keys are written by getCallingIntent; onCreate reads CHANNEL_KEY only in its last branch,
   * as deep links use the "channel_key" extra instead.
   */
  private static final String CHANNEL_KEY = "channelKey";


  /**
   * Builds the intent other screens use to open a channel. onCreate reads the key back from it
   * only when the intent is neither flagged as a deep link nor carries a data URI, since those two
   * branches are checked first.
   */
  public static Intent getCallingIntent(Context context, String channelKey, String screen) {
    Intent intent = new Intent(context, SingleChannelActivity.class);
    intent.putExtra(CHANNEL_KEY, channelKey);
    intent.putExtra(SCREEN, screen);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_channel);
    // Views must be bound before setSupportActionBar and the listener setup below, since both use
    // toolbar and app_bar.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The up arrow simply closes this screen rather than navigating to a parent activity.
    toolbar.setNavigationOnClickListener(view -> finish());

    // Registered before any data arrives; unbindViewModel removes it again.
    addAppBarOffsetChangedListener();

    screen = getIntent().getStringExtra(SCREEN);
    // The key is taken from the first source that applies: the deep-link flag with its
    // "channel_key" extra, then a data URI, then the plain extras. Example: an intent with
    // is_deeplink true and a data URI uses the extra and ignores the URI. If no branch finds a
    // key, channelKey stays null and is still passed to the fetch.
    if (getIntent().getBooleanExtra("is_deeplink", false)) {
      is_deeplink = true;
      channelKey = getIntent().getStringExtra("channel_key");
    } else if (getIntent().getData() != null) {
      Uri data = getIntent().getData();
      // A URI launch counts as an opened push notification, so the event is sent with the URI and
      // the optional push title before the key is read.
      AnalyticsV2Api.emitPushNotificationOpenedEvent(data.toString(), getIntent().getStringExtra("push_title"));
      // Without a channel_key query parameter the key stays null; the contains check means
      // String.valueOf only ever receives a present parameter.
      if (data.getQueryParameterNames().contains("channel_key")) {
        channelKey = String.valueOf(data.getQueryParameter("channel_key"));
      }
    } else if (getIntent().getExtras() != null) {
      channelKey = getIntent().getExtras()
                              .getString(CHANNEL_KEY);
    }

    /** Setup initial things**/
    compositeSubscription = new CompositeSubscription();
    // Both buses are static instances on BaseApplication, shared across screens.
    rxBus = BaseApplication.rxBus;
    bus = BaseApplication.bus;
    // The stored user profile JSON is parsed into a User and handed to the view model.
    currentUser = BaseApplication.gson
                                 .fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
    singleChannelViewModel = new SingleChannelViewModel(currentUser);
    // Corner radius comes from the rounded_corners_size dimension with a margin of 0;
    // populateChannelBanner applies it to the logo.
    roundedCornersTransformation =
      new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen
        .rounded_corners_size), 0);
    // The loading and error observers are attached before the fetch starts, so they are in place
    // while it runs.
    bindViewModel();
    fetchSingleChannelData(channelKey);

    // Only deep-link launches build the AppInvite client; enableAutoManage ties its connection to
    // this activity's lifecycle and routes failures to onConnectionFailed.
    if (is_deeplink) {
      mGoogleApiClient = new GoogleApiClient.Builder(this)
                                 .addApi(AppInvite.API)
                                 .enableAutoManage(this, this)
                                 .build();
      // Check if this app was launched from a deep link. Setting autoLaunchDeepLink to true
      // would automatically launch the deep link if one is found.
      boolean autoLaunchDeepLink = false;
      AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, autoLaunchDeepLink);
    }
  }

  /**
   * Releases the subscriptions, the bus registration and the listeners set up in onCreate.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    unbindViewModel();
  }

  private void bindViewModel() {
    // Registration makes the Subscribe methods below receive Otto posts; unbindViewModel
    // unregisters.
    bus.register(this);

    // Both streams update views, so they are observed on the main thread; failures of the streams
    // themselves are only logged.
    compositeSubscription.add(singleChannelViewModel.getProgressIndicator()
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(isLoading -> {
                                                                 setLoadingState(isLoading);
                                                               }, e -> Timber.d("progress " +
                                                                 "indicator error : " + e
                                                                 .getLocalizedMessage())));
    compositeSubscription.add(singleChannelViewModel.getErrorTextObservable()
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(errorMessage -> {
                                                      showErrorMessage(errorMessage);
                                                    }, e -> Timber.d("Error message issue : " + e
                                                      .getLocalizedMessage())));
    // No scheduler is applied, so handleRxBusEvent runs on the thread that posted the event; it
    // only toggles keep-screen-on for player events.
    compositeSubscription.add(rxBus.toObservable()
                                   .subscribe(object -> {
                                     handleRxBusEvent(object);
                                   }, error -> {
                                     Timber.d("Error receiving rxBus event " + error.getLocalizedMessage());
                                   }));

  }

  private void unbindViewModel() {
    // Each null check lets this run even if onCreate stopped before the object was set.
    if (compositeSubscription != null) {
      // clear unsubscribes every pending request, so late responses do not touch views of a
      // destroyed activity.
      compositeSubscription.clear();
    }
    if (bus != null) {
      bus.unregister(this);
    }
    if (app_bar != null && offsetChangedListener != null) {
      app_bar.removeOnOffsetChangedListener(offsetChangedListener);
    }
    // The connection-failed listener exists only for deep-link launches, so it is unregistered
    // only then.
    if (is_deeplink && mGoogleApiClient != null) {
      mGoogleApiClient.unregisterConnectionFailedListener(this);
    }
  }

  /**
   * Runs the request on the io scheduler and handles the response on the main thread. Errors are
   * only logged here; the error text and retry button appear only through the error stream
   * subscribed in bindViewModel.
   */
  private void fetchSingleChannelData(String channelKey) {
    compositeSubscription.add(singleChannelViewModel.fetchFirstPageOfSingleChannelData(channelKey)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(singleChannelResponse -> {
                                                         populateData(singleChannelResponse);
                                                       },
                                                       e -> Timber.d("error fetching first page" +
                                                         " of single channel : " + e.getLocalizedMessage())));
  }

  /**
   * A null response is ignored. Flags are copied first because the banner, tabs and buttons read
   * them; the button block runs last, so its visibility choices override those made in
   * populateChannelBanner.
   */
  private void populateData(SingleChannelResponse singleChannelResponse) {
    if(singleChannelResponse != null){
      // The channel field changes only when the response channel has a name; later actions read
      // channel.visibility from this field.
      if(singleChannelResponse.channel != null && singleChannelResponse.channel.name != null) {
        channel = singleChannelResponse.channel;
        page_title.setText(singleChannelResponse.channel.name);
      }

      isPaidChannel = singleChannelResponse.isPaidChannel;
      hasJoinedChannel = singleChannelResponse.hasJoinedChannel;
      isOwnerOrExpert = singleChannelResponse.isOwnerOrExpert;
      isPrivateChannel = singleChannelResponse.isPrivateChannel;
      if (isPaidChannel) {
        hasUserPurchased = singleChannelResponse.hasUserPurchased;
      }

      // Net effect of the three checks: search is hidden only for a paid, unpurchased channel when
      // the user is not owner or expert. Example: paid, not purchased, owner true gives GONE and
      // then VISIBLE.
      if (isPaidChannel && hasUserPurchased) {
        search.setVisibility(View.VISIBLE);
      } else {
        search.setVisibility(View.GONE);
      }

      if(isOwnerOrExpert){
        search.setVisibility(View.VISIBLE);
      }
      if(!isPaidChannel){
        search.setVisibility(View.VISIBLE);
      }

      if(singleChannelResponse.channel_info != null) {
        if(singleChannelResponse.channel_info.faq != null
                 || singleChannelResponse.channel_info.testimonial != null
                 || singleChannelResponse.channel_info.schedule != null){
          showAboutTab = true;
        }
      }
      // Passes the response's channel straight through, so a response reaching here needs a
      // non-null channel with a visibility.
      populateChannelBanner(singleChannelResponse.channel, singleChannelResponse.channel_settings);
      populateTabs(singleChannelResponse);

      // Only paid, unpurchased channels get the card. One plan shows its own name; with several,
      // the cheapest is shown labelled "Starts from". Example: plans of 99900, 49900 and 149900
      // paise show the 49900 one.
      if (isPaidChannel && !hasUserPurchased) {
        if (singleChannelResponse.plans.size() == 1) {
          showPaymentCard(singleChannelResponse.plans.get(0), false);
        } else {
          showPaymentCard(getLeastPricedPlan(singleChannelResponse.plans), true);
        }
      }

      // Final button state: paid and purchased, or free and joined, shows ask question; paid and
      // unpurchased hides follow; free and unjoined shows follow.
      if (isPaidChannel) {
        if (hasUserPurchased) {
          showAskQuestionButton();
        } else {
          hideJoinButton();
        }
      } else {
        if (hasJoinedChannel) {
          showAskQuestionButton();
        } else {
          showJoinChannelButton();
        }
      }
      // Rebuilds the menu through onPrepareOptionsMenu now that the flags are known.
      invalidateOptionsMenu();
    }
  }

  /**
   * Linear scan on price_paise only, so discounts play no part in the choice. The strict less-than
   * keeps the first of equal prices: [49900, 29900, 29900] returns index 1. Needs at least one
   * plan, since the list is read at leastIndex.
   */
  private ChannelPlan getLeastPricedPlan(List<ChannelPlan> plans) {
    int leastPrice = 0;
    int leastIndex = 0;
    for (int i = 0; i < plans.size(); i++) {
      if (i == 0) {
        leastPrice = plans.get(i).price_paise;
      }
      if (plans.get(i).price_paise < leastPrice) {
        leastPrice = plans.get(i).price_paise;
        leastIndex = i;
      }
    }
    return plans.get(leastIndex);
  }

  /**
   * Stores the response for the click handlers and sends the viewed event for page 1 before
   * building the pager.
   */
  private void populateTabs(SingleChannelResponse singleChannelResponse) {
    this.singleChannelResponse = singleChannelResponse;
    if(this.singleChannelResponse.channel != null) {
      AnalyticsV2Api.emitChannelViewedEvent(this.singleChannelResponse, 1);
    }
    tabLayout.setupWithViewPager(viewPager);
    // topics_in_channel and its topic list must be non-null here.
    if (singleChannelResponse.topics_in_channel.topics.size() > 0) {
      tab_count++;
      showTopicsTab = true;
    }
    if (showAboutTab) {
      tab_count++;
    }
    // Either branch adds three base tabs, so a first load gives 3 to 5. Example: topics and About
    // both present gives 5, above 4, so tabs scroll; topics alone gives 4 and tabs stay fixed.
    if(isPrivateChannel) {
      tab_count = tab_count + 3;
    } else {
      tab_count = tab_count + 3;
    }
    if (tab_count > 4) {
      tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    } else {
      tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
    pagerAdapter =
      new SingleChannelPagerAdapter(getSupportFragmentManager(), channelKey, this.singleChannelResponse);
    // Flags and count are set before setAdapter, so the adapter knows which tabs to build when the
    // pager first asks for pages.
    pagerAdapter.setTabFlags(isPrivateChannel, isPaidChannel, hasUserPurchased, hasJoinedChannel, showAboutTab, showTopicsTab);
    pagerAdapter.setItemCount(tab_count);
    viewPager.setAdapter(pagerAdapter);
  }

  /**
   * Needs a non-null channel with a visibility; private channels hide the follow button and,
   * unless overridden later, the ask button.
   */
  private void populateChannelBanner(Channel channel, ChannelSetting channelSetting) {
    image_container.setVisibility(View.VISIBLE);
    if(channel.visibility.equalsIgnoreCase("private")){
      join_channel_button.setVisibility(View.INVISIBLE);
    } else {
      join_channel_button.setVisibility(View.VISIBLE);
    }
    // Ask is shown when settings allow questions on a non-private channel and the user is on a
    // free channel or has purchased; for a paid, unpurchased channel the button is left as it was.
    // Missing settings or disabled questions hide it.
    if (channelSetting != null) {
      if (channelSetting.questions_enabled && !channel.visibility.equalsIgnoreCase("private")) {
        if (isPaidChannel && hasUserPurchased) {
          ask_question.setVisibility(View.VISIBLE);
        } else if (!isPaidChannel) {
          ask_question.setVisibility(View.VISIBLE);
        }
      } else {
        ask_question.setVisibility(View.INVISIBLE);
      }
    } else {
      ask_question.setVisibility(View.INVISIBLE);
    }

    // Once joined or purchased the follow button is hidden; otherwise only its label is set,
    // keeping the visibility chosen by the private check above.
    if (!hasJoinedChannel && !hasUserPurchased) {
      join_channel_button.setText("FOLLOW");
    } else {
      join_channel_button.setVisibility(View.INVISIBLE);
    }

    // Glide loads the logo asynchronously, showing the placeholder until then and applying the
    // rounded-corner transform.
    Glide.with(this)
         .load(channel.logo_url)
         .placeholder(R.drawable.course_logo_rect_placeholder)
         .bitmapTransform(roundedCornersTransformation)
         .into(channel_logo_img);
    channel_name.setText(channel.name);
    channel_desc.setText(channel.desc);

    // With no counts object the three count views keep their layout state.
    if (channel.counts != null) {
      // Example: 3 video answers, 10 posts, 2 quizzes and 1 mock test give 16, shown as 16 plus
      // the word from TextHelper.plural, with "16" in bold.
      int totalPosts = channel.counts.video_answers + channel.counts.posts + channel.counts.quizzes +
                         channel.counts.mock_tests;
      if (totalPosts > 0) {
        post_counts.setVisibility(View.VISIBLE);
        String postsString = TextHelper.plural("Post", totalPosts);
        post_counts.setText(TextHelper.makeSectionOfTextBold(totalPosts + " " + postsString, String.valueOf(totalPosts)));
      } else {
        post_counts.setVisibility(View.GONE);
      }

      if (channel.counts.users > 0) {
        totalFollowers = channel.counts.users;
        follower_counts.setVisibility(View.VISIBLE);
        String followers = TextHelper.plural("Follower", channel.counts.users);
        follower_counts.setText(TextHelper.makeSectionOfTextBold(channel.counts.users + " " + followers,
          String.valueOf(channel.counts.users)));
      } else {
        follower_counts.setVisibility(View.GONE);
      }
      if (channel.counts.following > 0) {
        following_counts.setVisibility(View.VISIBLE);
        totalFollowing = channel.counts.following;
        following_counts.setText(TextHelper.makeSectionOfTextBold(totalFollowing + " Following",
          String.valueOf(totalFollowing)));
      } else {
        following_counts.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The card is shown even for a null plan, in which case its texts are left unset.
   */
  private void showPaymentCard(ChannelPlan plan, boolean isStartingFrom) {
    payment_card.setVisibility(View.VISIBLE);

    if (plan != null) {
      if (isStartingFrom) {
        plan_name.setText("Starts from");
      } else {
        plan_name.setText(plan.name);
      }
      // The discounted price wins when present; integer division drops the paise, so 49950 is
      // shown as 499.
      if (plan.disc_price_paise != null) {
        plan_price.setText(getString(R.string.channel_plan_price, String.valueOf(plan.disc_price_paise / 100)));
      } else {
        plan_price.setText(getString(R.string.channel_plan_price, String.valueOf(plan.price_paise / 100)));
      }
      plan_start_at_date.setText(DateHelper.getStartingMonthOfPlan(plan.starts_at));
    }
  }

  /**
   * Swaps follow for ask question; also the last step of the join animation.
   */
  final void showAskQuestionButton() {
    join_channel_button.setVisibility(View.INVISIBLE);
    ask_question.setVisibility(View.VISIBLE);
  }

  /**
   * Used for free, unjoined channels and after leaving; private channels keep the button invisible
   * but its label is still reset to FOLLOW.
   */
  private void showJoinChannelButton() {
    if(channel.visibility.equalsIgnoreCase("private")){
      join_channel_button.setVisibility(View.INVISIBLE);
    } else {
      join_channel_button.setVisibility(View.VISIBLE);
    }
    join_channel_button.setText("FOLLOW");
  }

  private void hideJoinButton() {
    join_channel_button.setVisibility(View.INVISIBLE);
  }

  /**
   * The brief FOLLOWING state shown before the join animation fades the button out.
   */
  private void showJoinedStatus() {
    join_channel_button.setVisibility(View.VISIBLE);
    join_channel_button.setText("FOLLOWING");
  }

  /**
   * Failures of the deep-link client are only logged; the user sees nothing.
   */
  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    Timber.d("onConnectionFailed : " + connectionResult.getErrorMessage());
  }

  /**
   * Runs after each invalidateOptionsMenu. clear stops items piling up; a free, joined channel
   * gets the standard menu, a paid, purchased channel for an owner or expert gets the private one,
   * any other user gets none.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    Timber.d("onPrepareOptionsMenu : called");
    menu.clear();
    if(!isPaidChannel && hasJoinedChannel){
      getMenuInflater().inflate(R.menu.menu_single_channel_screen, menu);
    } else if(isPaidChannel && hasUserPurchased && isOwnerOrExpert){
      getMenuInflater().inflate(R.menu.menu_single_private_channel, menu);
    }
    return true;
  }

  @OnClick(R.id.ask_question)
  public void actionButtonClicked() {
    openAskQuestionActivity();
  }

  @OnClick(R.id.join_channel_btn)
  public void joinChannel() {
    makeJoinChannelApiCall();
  }

  /**
   * Tells the question screen whether the channel is private, read from the loaded channel field.
   */
  private void openAskQuestionActivity() {
    if(channel.visibility.equalsIgnoreCase("private")) {
      startActivity(AskQuestionActivity.openAskQuestionActivity(this, channelKey, true));
    } else {
      startActivity(AskQuestionActivity.openAskQuestionActivity(this, channelKey, false));
    }
  }

  /**
   * Dims the button and shows the small loader during the request; both the success and error
   * paths restore them.
   */
  private void makeJoinChannelApiCall() {
    join_channel_button.setAlpha(0.6f);
    join_channel_loader.setVisibility(View.VISIBLE);
    compositeSubscription.add(
      singleChannelViewModel.joinChannel(channelKey)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(joinLeaveChannelResponse -> {
                                         join_channel_loader.setVisibility(View.GONE);
                                         join_channel_button.setAlpha(1f);
                                         // On success the animation flips the joined flag, and
                                         // ExplicitChannelJoinedEvent informs other subscribers;
                                         // this activity itself listens only for
                                         // ImplicitChannelJoinedEvent.
                                         if (joinLeaveChannelResponse.success) {
                                           showJoinChannelSuccessAnimation();
                                           bus.post(new ExplicitChannelJoinedEvent(channelKey));
                                           AnalyticsV2Api.emitFollowedEvent(joinLeaveChannelResponse);
                                         } else if (joinLeaveChannelResponse.message != null) {
                                           TopSnackbarHelper.showErrorSnackbar(parent_layout,
                                             joinLeaveChannelResponse.message);
                                         } else {
                                           TopSnackbarHelper.showErrorSnackbar(parent_layout, "Something went wrong.Please " +
                                             "try again.");
                                         }
                                       },
                                       e -> {
                                         TopSnackbarHelper.showErrorSnackbar(parent_layout,
                                           DialogHelper.getErrorMessage(e));
                                         join_channel_loader.setVisibility(View.GONE);
                                         join_channel_button.setAlpha(1f);
                                       }));
  }

  /**
   * Timeline: FOLLOWING, snackbar, flag and menu update happen at once; after 500 ms the button
   * fades out over 1000 ms, and when the fade ends the ask-question button replaces it.
   */
  private void showJoinChannelSuccessAnimation() {
    showJoinedStatus();
    TopSnackbarHelper.showSuccessSnackbarWithIcon(parent_layout,
      "Congratulations!! You have now joined the channel");
    hasJoinedChannel = true;
    invalidateOptionsMenu();
    new Handler().postDelayed(() -> {
      Animation fadeIn = new AlphaAnimation(0, 1);
      fadeIn.setInterpolator(new AccelerateInterpolator());
      fadeIn.setDuration(1000);

      final Animation fadeOut = new AlphaAnimation(1, 0);
      fadeOut.setInterpolator(new DecelerateInterpolator());
      fadeOut.setDuration(1000);

      join_channel_button.startAnimation(fadeOut);
      fadeOut.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {
        }

        @Override public void onAnimationEnd(Animation animation) {
          showAskQuestionButton();
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
      });
    }, 500);
  }

  /**
   * Reacts only to joins of this screen's channel; an event with a null key is ignored. It runs
   * the same animation as an explicit join.
   */
  @Subscribe
  public void onImplicitChannelJoinEvent(ImplicitChannelJoinedEvent event) {
    if (event.getChannel_key() != null && event.getChannel_key()
                                               .equals(channelKey)) {
      showJoinChannelSuccessAnimation();
    }
  }

  /**
   * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. The
   * divider fades out once the visible height drops below twice the minimum: height 600, minimum
   * 112 and offset -400 give 200, under 224, so it fades out.
   */
  private void addAppBarOffsetChangedListener() {
    offsetChangedListener = (appBarLayout, verticalOffset) -> {
      if (collapsing_toolbar.getHeight() + verticalOffset < 2 * ViewCompat
                                                                  .getMinimumHeight(
                                                                    collapsing_toolbar)) {
        toolbar_divider.animate()
                       .alpha(0f)
                       .setDuration(300);
      } else {
        toolbar_divider.animate()
                       .alpha(1f)
                       .setDuration(300);
      }
    };

    app_bar.addOnOffsetChangedListener(offsetChangedListener);
  }

  /**
   * Owners and experts get the bottom invite dialog, others the invite screen; super is still
   * called for every item.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.invite_member_or_expert:
        if(isOwnerOrExpert){
          showBottomInviteDialogFragment();
        } else {
          openInviteMemberScreen();
        }
        break;
      case R.id.leave_channel:
        leaveChannel();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * On success the flag is cleared, the menu rebuilt, the follow button shown and ChannelLeftEvent
   * posted; failures show a snackbar.
   */
  private void leaveChannel() {
    compositeSubscription.add(singleChannelViewModel.leaveChannel(channelKey)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(joinLeaveChannelResponse -> {
                                                      if (joinLeaveChannelResponse.success) {
                                                        hasJoinedChannel = false;
                                                        invalidateOptionsMenu();
                                                        showJoinChannelButton();
                                                        Toast.makeText(this,
                                                          "You have now left this channel",
                                                          Toast.LENGTH_LONG)
                                                             .show();
                                                        bus.post(new ChannelLeftEvent(channelKey));
                                                        AnalyticsV2Api.emitUnfollowedEvent(joinLeaveChannelResponse);
                                                      } else if (joinLeaveChannelResponse.message
                                                        != null) {
                                                        TopSnackbarHelper.showErrorSnackbar(
                                                          parent_layout,
                                                          joinLeaveChannelResponse.message);
                                                      } else {
                                                        TopSnackbarHelper.showErrorSnackbar(
                                                          parent_layout,
                                                          "Something went wrong. Please try again");
                                                      }
                                                    }, e -> {
                                                      TopSnackbarHelper.showErrorSnackbar(
                                                        parent_layout,
                                                        DialogHelper.getErrorMessage(e));
                                                      Timber.d(
                                                        "error leaving channel : " + e
                                                          .getLocalizedMessage());
                                                    }));
  }

  private void setLoadingState(boolean isLoading) {
    if (isLoading) {
      loader.setVisibility(View.VISIBLE);
    } else {
      loader.setVisibility(View.GONE);
    }
  }

  /**
   * The text and retry button stay until retryApiCall hides them.
   */
  private void showErrorMessage(String errorMessage) {
    api_error_text.setVisibility(View.VISIBLE);
    retry_api_call.setVisibility(View.VISIBLE);
    api_error_text.setText(errorMessage);
  }

  @OnClick(R.id.retry_api_call)
  public void retryApiCall() {
    // Hides the error views before refetching, so a fresh failure shows them again.
    api_error_text.setVisibility(View.GONE);
    retry_api_call.setVisibility(View.GONE);
    fetchSingleChannelData(channelKey);
  }

  /**
   * Needs a loaded response with at least one plan. Several plans open the selection screen;
   * otherwise the first plan goes straight to purchase.
   */
  @OnClick(R.id.start_payment_process)
  public void initiatePayment() {
    AnalyticsApi.emitSingleChannelEvent("Clicked Get Access", singleChannelResponse.channel.id, singleChannelResponse.channel.key);
    FireBaseAnalyticsApi.emitSingleChannelEvent("Clicked Get Access", singleChannelResponse.channel.id, singleChannelResponse.channel.key);
    if (singleChannelResponse.plans.size() > 1) {
      startActivityForResult(ChannelPlanSelectionActivity.start(this, singleChannelResponse.channel, singleChannelResponse.plans),
        PAYMENT_REQUEST);
    } else {
      startActivityForResult(PlanPurchaseActivity.start(this, singleChannelResponse.channel, singleChannelResponse.plans.get(0)),
        PAYMENT_REQUEST);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful payment matters: the screen relaunches itself and finishes, so the new
    // instance fetches the purchased state. Other result codes change nothing.
    if (requestCode == PAYMENT_REQUEST) {
      if (resultCode == RESULT_OK) {
        startActivity(getCallingIntent(this, channelKey, "SingleChannelScreen"));
        finish();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      // audio recording permission request
      case PermissionHelper.ALL_PERMISSION: {
        // An empty result, as when the request is interrupted, posts nothing.
        if (grantResults.length > 0) {
          boolean permissionGranted = true;
          // Any single denial counts as a denial, so capture starts only when every permission was
          // granted.
          for (int p : grantResults) {
            if (p != PackageManager.PERMISSION_GRANTED) {
              permissionGranted = false;
              break;
            }
          }
          if (permissionGranted) {
            // permission granted
            bus.post(new StartCaptureEvent());
          } else {
            // permission denied
            bus.post(new ShowPermissionExplEvent());
          }
          return;
        }
        break;
      }
    }
  }

  /**
   * Needs a loaded response, as it passes the response's channel.
   */
  private void showBottomInviteDialogFragment() {
    BottomInviteDialogFragment invite_dialog_frag =
      BottomInviteDialogFragment.newInstance(channelKey, singleChannelResponse.channel);
    invite_dialog_frag.show(getSupportFragmentManager(), "Invite Dialog Frag");
  }

  private void openInviteMemberScreen() {
    startActivity(InviteMemberActivity.start(this, channelKey, singleChannelResponse.channel, false));
  }

  @OnClick(R.id.search)
  public void openSearch() {
    startActivity(ChannelSearchActivity.getCallingIntent(this, channelKey));
  }

  /**
   * Sends the viewed event for each page change; populateTabs already sent page 1.
   */
  @Subscribe
  public void onPageChangeEvent(PageChangeEvent pageChangeEvent) {
    if(pageChangeEvent != null) {
      AnalyticsV2Api.emitChannelViewedEvent(singleChannelResponse, pageChangeEvent.page_no);
    }
  }

  /**
   * Keeps the screen on while a player is running and releases it when playback stops or pauses;
   * other events are ignored.
   */
  private void handleRxBusEvent(Object object) {
    Timber.d("handleRxBusEvent called ");
    if(object instanceof PlayerStateEvents.PlayerStartedEvent) {
      UtilsKt.enableKeepScreenOn(this);
    } else if(object instanceof PlayerStateEvents.PlayerStoppedEvent || object instanceof PlayerStateEvents.PlayerPausedEvent){
      UtilsKt.disableKeepScreenOn(this);
    }
  }
}
