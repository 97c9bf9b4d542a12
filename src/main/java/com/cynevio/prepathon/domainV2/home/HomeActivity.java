/*
 * Runs the home screen for the selected course: a ViewPager of course tabs, a right-hand drawer
 * with profile, plan, notification and account actions, and a separate panel for an accepted
 * trial. onCreate binds the views, creates the API clients and then picks a start path: a stored
 * trial course, a courseId extra that may replace the stored course, or the stored course itself.
 * Loading goes from getCurrentCourseFromSharedPreference to updateCurrentCourse, which fills
 * currentCourse and currentUsercourse, builds the adapter once and refreshes the badge and plan
 * panel. Many network results are collected in compositeSubscription, and the activity is
 * registered on the application bus between onStart and onStop.
 */
package com.cynevio.prepathon.domainV2.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.CoursesApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.FeedbackApi;
import com.cynevio.prepathon.data.MessagesApi;
import com.cynevio.prepathon.data.PaymentsApi;
import com.cynevio.prepathon.data.RelationsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseCourses;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabCreateActivity;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.CourseExpiryHelper;
import com.cynevio.prepathon.helper.DeviceHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.helper.TimeHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.models.ValidateEntities;
import com.cynevio.prepathon.uicomponents.slidingTab.SlidingTabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Carries no tab extra, so onCreate falls back to tab 0.
     */
    public static Intent getCallingIntent(Context context, String fromScreen) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("fromScreen", fromScreen);
        return intent;
    }

    /**
     * Opens on the given tab index. NEW_TASK together with CLEAR_TASK clears the existing task
     * first, which makes this activity the root of a fresh task instead of stacking it on top of
     * the caller.
     */
    public static Intent getCallingIntent(Context context, int tab, String fromScreen) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("fromScreen", fromScreen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Adds a courseId extra. onCreate compares it with the stored course id and, when they differ,
     * fetches that course and stores it as the selection before the home content loads.
     */
    public static Intent getNotificationIntent(Context context, int tab, long courseId, String fromScreen) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("courseId", courseId);
        intent.putExtra("tab", tab);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Filled by ButterKnife.bind in onCreate. These fields are null before that call and again
     * after unbind.
     */
    @Bind(R.id.title) TextView title;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.tabLayout) SlidingTabLayout tabLayout;
    @Bind(R.id.drawerLayout) DrawerLayout drawerLayout;
    @Bind(R.id.create) FloatingActionButton createPostButton;
    @Bind(R.id.questions_count) TextView questionsCountTv;
    @Bind(R.id.avatar) ImageView avatar;
    @Bind(R.id.username) TextView username;
    @Bind(R.id.progress) ProgressBar progress;
    @Bind(R.id.notificationToggle) Switch notificaton;
    @Bind(R.id.error) ImageView error;
    @Bind(R.id.productName) TextView productName;
    @Bind(R.id.productIcon) ImageView productIcon;
    @Bind(R.id.planContainer) FrameLayout planContainer;
    @Bind(R.id.productValidity) TextView productValidity;
    @Bind(R.id.trialRequestAccepted) View trialRequest;
    @Bind(R.id.desc) TextView desc;
    @Bind(R.id.time) TextView time;
    @Bind(R.id.pointsContainer) LinearLayout container;
    @Bind(R.id.progress_trial_accepted) ProgressBar progressBar;
    private UsersApi usersApi;
    private CoursesApi coursesApi;
    private PaymentsApi paymentsApi;
    private MessagesApi messagesApi;
    private EntityApi entityApi;
    private CourseExpiryHelper courseExpiryHelper;
    private HomeAdapter homeAdapter;
    private CompositeSubscription compositeSubscription;
    /**
     * Read from UsersApi.self() at creation; replaced by the user the server returns after a
     * successful avatar upload.
     */
    private User self;
    /**
     * Starting tab index from the intent; updateCurrentCourse selects it again on every course
     * load.
     */
    private int tab;
    /**
     * Target of the gallery or camera pick. It is saved in onSaveInstanceState, so the camera
     * result can still be found if the activity is recreated while the camera app is open.
     */
    private Uri uploadImageUri;
    private AlertDialog pickerDialog;
    AlertDialog lockedDialog;
    private AlertDialog muteDialog;
    private AlertDialog alertDialog;
    private AlertDialog feedbackDialog;
    private Snackbar snackbar;
    private FeedbackApi feedbackApi;
    private ForegroundColorSpan foregroundColorSpan;
    /**
     * currentCourse and currentUsercourse stay null until the first successful course load, and
     * updateCurrentCourse always sets them together.
     */
    private Entity currentCourse;
    private long currentCourseId;
    private EntityUsercard currentUsercourse;
    private long lastBackPressTimeStamp;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell a
     * gallery result from a camera result.
     */
    private final int GALLERY = 0;
    private final int CAMERA = 1;

    /**
     * Last selected tab, kept by onPageChangeListener so that leaving tab 2 is noticed as well as
     * entering it.
     */
    int currentTab = 0;
    private long currentConversationId;
    private String currentCourseName;

    private String fromScreen;

    /**
     * Screen label sent with the feedback and logout analytics events.
     */
    private String SCREEN = "Home";

    /**
     * Refreshes the plan panel before the drawer opens, so the panel shows the latest usercard and
     * products.
     */
    @OnClick(R.id.settings)
    public void onSettings() {
        updateCurrentPlan();
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * Order matters: the views must be bound before any field is used, and the API clients and
     * compositeSubscription must exist before any load below adds to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        self = UsersApi.self();
        usersApi = new UsersApi();
        entityApi = new EntityApi();
        coursesApi = new CoursesApi();
        paymentsApi = new PaymentsApi();
        messagesApi = new MessagesApi();
        courseExpiryHelper = new CourseExpiryHelper();
        compositeSubscription = new CompositeSubscription();
        foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textDark));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        updateSelf();
        updateLayout();
        tab = getIntent().getIntExtra("tab", 0);
        currentTab = tab;
        // After a recreation the saved value wins over the intent's, so the reported origin stays
        // the same across configuration changes.
        fromScreen = savedInstanceState!=null ? savedInstanceState.getString("fromScreen"): getIntent().getStringExtra("fromScreen");

        // The button starts hidden; onPageSelected shows it only on tab 1, and only when the
        // course allows it.
        createPostButton.hide();
        drawerLayout.setDrawerListener(mDrawerListener);
        // Checked means notifications are not muted, so the switch shows the inverse of the stored
        // muted flag.
        notificaton.setChecked(!SharedPreferenceHelper.isNotificationMuted());
        if (savedInstanceState != null && savedInstanceState.containsKey("uploadImageUri")) {
            uploadImageUri = savedInstanceState.getParcelable("uploadImageUri");
        }

        // A non-zero trial course id takes priority over the courseId extra and the stored course;
        // in that case none of the other load paths runs.
        if (SharedPreferenceHelper.getCurrentTrialCourseId() != 0) {
            entityApi.getEntity(SharedPreferenceHelper.getCurrentTrialCourseId())
                    .subscribe(responseEntity -> {
                        // Acts only when the first usercard has a day pass. If its end_time is
                        // 10:00 and the time is now 10:05, the trial has ended: the trial
                        // selection is cleared and the app restarts through the splash screen. If
                        // the time is now 09:00, expiresIn is 3,600,000 ms and the trial panel is
                        // shown.
                        if(responseEntity.entity_usercards!=null && responseEntity.entity_usercards.get(0).day_pass!=null) {
                            Date date = new Date(responseEntity.entity_usercards.get(0).day_pass.end_time);
                            long now = System.currentTimeMillis();
                            if (now >= date.getTime()) {
                                SharedPreferenceHelper.setSelectedTrialCourse(null);
                                startActivity(SplashActivity.getCallingIntent(this));
                                finish();
                            } else {
                                long expiresIn = date.getTime() - System.currentTimeMillis();
                                buildTrialAcceptedLayout(expiresIn);
                            }
                        }
                    }, throwable -> throwable.printStackTrace());
        }

        else if (getIntent().hasExtra("courseId")) {
            // Defaults to 0 when the extra is missing.
            long courseId = getIntent().getLongExtra("courseId", 0);
            // Fetches the course only when it differs from the stored one. Both outcomes of a
            // successful fetch end in getCurrentCourseFromSharedPreference; the stored course is
            // replaced first only when the response carries an entity. The error handler only
            // prints the trace.
            if (SharedPreferenceHelper.getCurrentCourseId() != courseId) {
                entityApi.getEntity(courseId)
                        .subscribe(responseEntity -> {
                            if (responseEntity != null && responseEntity.entity != null) {
                                SharedPreferenceHelper.setSelectedCourse(responseEntity.entity);
                                getCurrentCourseFromSharedPreference();
                            } else {
                                getCurrentCourseFromSharedPreference();
                            }
                        }, throwable -> throwable.printStackTrace());
            } else {
                getCurrentCourseFromSharedPreference();
            }
        } else {
            getCurrentCourseFromSharedPreference();
        }
    }
    /**
     * Hides the whole drawer layout, which holds the pager and the drawer, and shows the trial
     * panel in its place. expires is the remaining time in milliseconds, which TimeHelper turns
     * into display text.
     */
    private void buildTrialAcceptedLayout(long expires) {
        AnalyticsApi.screenTrialRequestAccepted(SharedPreferenceHelper.getCurrentTrialCourseId(), SharedPreferenceHelper.getSelectedTrialCourseName(this));
        drawerLayout.setVisibility(View.GONE);
        trialRequest.setVisibility(View.VISIBLE);
        desc.setText("Your request for trial for the course '" + SharedPreferenceHelper.getSelectedTrialCourseName(this) + "' has been accepted");
        time.setText(TimeHelper.getDurationBreakdown(expires));
    }

    /**
     * Hides the points container once day-pass data exists for the stored course; a null result
     * leaves the container as it is. The subscription has no error handler.
     */
    private void updateLayout() {
        courseExpiryHelper.getDayPassData(SharedPreferenceHelper.getCurrentCourseId()).subscribe(dayPassData -> {
            if (dayPassData != null) {
                container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Makes the accepted trial course the selected course, clears the trial selection and restarts
     * through the splash screen. If the response has no entity, the progress bar is hidden and the
     * screen stays as it is.
     */
    @OnClick(R.id.btnContinue)
    public void onContinueClick() {
        AnalyticsApi.acceptedDayPassClick(SharedPreferenceHelper.getCurrentTrialCourseId(), SharedPreferenceHelper.getSelectedTrialCourseName(this));
        progressBar.setVisibility(View.VISIBLE);
        compositeSubscription.add(entityApi.getEntity(SharedPreferenceHelper.getCurrentTrialCourseId())
                .compose(Transformers.applySchedulers())
                .subscribe(responseEntity -> {
                    progressBar.setVisibility(View.GONE);
                    if(responseEntity.entity!=null) {
                        SharedPreferenceHelper.setSelectedCourse(responseEntity.entity);
                        SharedPreferenceHelper.setSelectedTrialCourse(null);
                        startActivity(SplashActivity.getCallingIntent(this));
                        finish();
                    }
                }, throwable -> throwable.printStackTrace()));
    }
    /**
     * Uses currentCourse's entity id, so the course must already be loaded; the button is only
     * ever shown through showCreatePostActionButton, which needs a loaded course.
     */
    @OnClick(R.id.create)
    public void onCreatePost() {
        startActivity(DiscussTabCreateActivity.getCallingIntent(this, currentCourse.entity_id));
    }

    private void updateSelf() {
        if (self != null && self.username != null) {
            this.username.setText("@".concat(self.username));
            Transformation<Bitmap> circleTransform = new ImageHelper.CircleTransform(this);
            Glide.with(this)
                    .load(TextHelper.formatUrl(self.avatar_url))
                    .bitmapTransform(circleTransform)
                    .placeholder(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default)
                    .into(avatar);
        }
    }

    /**
     * Registration here is paired with unregistration in onStop, so bus events reach the activity
     * only while it is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BaseApplication.bus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaseApplication.bus.unregister(this);
    }


    /**
     * If the activity is destroyed while tab 2 is showing, the coach read time is recorded, just
     * as leaving that tab does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager.getCurrentItem() == 2) {
            RelationsApi.setLastCoachReadTime(currentCourse.entity_id, currentConversationId, System.currentTimeMillis());
        }
    }

    /**
     * Reads the stored course id and name, logs the home screen view, sets the title and then
     * fetches the course. A name of 24 or more characters goes through Strings.ellip with a limit
     * of 23; a 23-character name is shown as it is.
     */
    final void getCurrentCourseFromSharedPreference() {
        currentCourseId = SharedPreferenceHelper.getCurrentCourseId();
        currentCourseName = SharedPreferenceHelper.getSelectedCourseName(this);
        AnalyticsApi.screenHome(fromScreen, currentCourseId, currentCourseName);

        if (currentCourseName.length() >= 24) {
            title.setText(Strings.ellip(currentCourseName, 23, foregroundColorSpan));
        } else {
            title.setText(currentCourseName);
        }

        compositeSubscription.add(coursesApi.getCourse(currentCourseId).subscribe(responseCourses -> {
            updateCurrentCourse(responseCourses);
        }, throwable -> {
            throwable.printStackTrace();
            // An error whose message contains "entity" logs the user out and returns to the splash
            // screen. Any other error shows a snackbar whose action runs this method again as a
            // retry.
            if (DialogHelper.getErrorMessage(throwable).contains("entity")) {
                usersApi.logout().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        startActivity(SplashActivity.getCallingIntent(HomeActivity.this));
                        finish();
                    }
                });
            } else {
                DialogHelper.getErrorSnackbar(title, throwable, () -> {
                    getCurrentCourseFromSharedPreference();
                }).show();
            }
        }));
    }

    /**
     * Refreshes the free-question badge on every return to the screen once a course has loaded, so
     * questions attempted in between are counted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentCourse != null && currentUsercourse != null) {
            updateFreeQuestionCount();
        }
    }

    /**
     * A paid usercard opens the drawer straight away. Otherwise remaining is max(0, 10 −
     * attempted): with 4 attempted it is 6, and the plan panel is refreshed before the drawer
     * opens; with 10 or more attempted it is 0, and the locked dialog is shown instead.
     */
    @OnClick(R.id.questions_count)
    public void onClickQuestionCount() {
        this.updateFreeQuestionCount();
        if (this.currentUsercourse != null && this.currentUsercourse.isPaidUser()) {
            this.drawerLayout.openDrawer(Gravity.RIGHT);
            return;
        }

        int remainingQuestions = Math.max(0, 10 - ValidateEntities.getQuestionsAttempted(System.currentTimeMillis(), currentCourseId));
        if (remainingQuestions == 0) {
            showLockedDialog();
            return;
        }

        updateCurrentPlan();
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * The dialog is built once and reused. Its action opens the products screen for the current
     * course id; both buttons dismiss the dialog.
     */
    private void showLockedDialog() {
        if (lockedDialog == null) {
            lockedDialog = DialogHelper.getLockedDialog(this, new DialogHelper.DialogCallbacks() {
                @Override
                public void onActionClick() {
                    HomeActivity.this.startActivity(ProductsActivity.getCallingIntent(HomeActivity.this, HomeActivity.this.currentCourseId, "HomeActivity"));
                    HomeActivity.this.lockedDialog.dismiss();
                }

                @Override
                public void onDismissClick() {
                    HomeActivity.this.lockedDialog.dismiss();
                }
            }, null);
        }

        lockedDialog.show();
    }

    /**
     * The badge shows only for paid courses. A paid usercard that has not expired shows the
     * lightning mark and hides the error icon. Otherwise the badge shows "Free: N"; with 3
     * attempted that is "Free: 7", and the error icon appears only when N reaches 0. For a free
     * course, both the badge and the error icon are hidden.
     */
    private void updateFreeQuestionCount() {
        if (this.currentCourse != null && this.currentCourse.isPaidCourse()) {
            this.questionsCountTv.setVisibility(View.VISIBLE);
            if (this.currentUsercourse != null && this.currentUsercourse.expires_at > System.currentTimeMillis() && this.currentUsercourse.isPaidUser()) {
                this.questionsCountTv.setText("⚡");
                this.error.setVisibility(View.GONE);
                return;
            }

            int remainingQuestions = Math.max(0, 10 - ValidateEntities.getQuestionsAttempted(System.currentTimeMillis(), this.currentCourseId));
            this.error.setVisibility(remainingQuestions > 0 ? View.GONE : View.VISIBLE);
            this.questionsCountTv.setText(String.format(Locale.ENGLISH, "Free: %s", remainingQuestions));
            return;
        }

        this.error.setVisibility(View.GONE);
        this.questionsCountTv.setVisibility(View.GONE);
    }

    /**
     * A null response or a response without an entity is ignored. A response with no usercard
     * finishes the activity.
     */
    final void updateCurrentCourse(ResponseCourses responseCourses) {
        if (responseCourses == null || responseCourses.entity == null)
            return;

        currentCourse = responseCourses.entity;
        currentUsercourse = (responseCourses.entity_usercards == null || responseCourses.entity_usercards.isEmpty())?null:responseCourses.entity_usercards.get(0);

        if (currentUsercourse == null) {
            finish();
            return;
        }

        // The adapter and the tab strip are set up only on the first load; later loads keep them
        // and only refresh the state below. The offscreen limit keeps up to three pages on each
        // side of the current one alive. The activity itself handles the button and analytics,
        // while onPageChangeListener handles tab 2's badge and read time.
        if (homeAdapter == null) {
            homeAdapter = new HomeAdapter(getSupportFragmentManager(), currentCourse, currentUsercourse);
            viewPager.setAdapter(homeAdapter);
            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(tab);
            tabLayout.setDistributeEvenly(true);
            tabLayout.setCustomTabView(com.cynevio.prepathon.R.layout.home_activity_tab_title_text, com.cynevio.prepathon.R.id.tv_course_tab_title, com.cynevio.prepathon.R.id.tv_course_tab_badge_title);
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangeListener(onPageChangeListener);
        }

        // Called directly so the button and analytics match the starting tab on every load,
        // whether or not the pager reports a page change.
        onPageSelected(tab);
        updateFreeQuestionCount();
        updateCurrentPlan();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Tabs 0, 1 and 2 are logged through screenLearn, screenDiscuss and screenBots; nothing is
     * logged before a course has loaded.
     */
    @Override
    public void onPageSelected(int position) {
        //  Show Create Post action button if Discuss tab is visible else hides the action button
        showCreatePostActionButton(position == 1);

        // Analytics for the selected tab
        if(position==0) {
            if(currentCourse!=null)
                AnalyticsApi.screenLearn(currentCourse.entity_id, currentCourse.name);
        } else if(position == 1) {
            if(currentCourse!=null)
                AnalyticsApi.screenDiscuss(currentCourse.entity_id, currentCourse.name);

        } else if(position == 2) {
            if(currentCourse!=null)
                AnalyticsApi.screenBots(currentCourse.entity_id, currentCourse.name);
        }
    }

    /**
     * Shows the button only when the course allows discussion and either there is no usercard, the
     * usercard has not expired, or the user is not a paid user. A paid user whose access has
     * expired therefore does not see it. Needs currentCourse to be set whenever show is true.
     */
    private void showCreatePostActionButton(boolean show) {
        if(!show) {
            createPostButton.hide();
        } else {
            if(currentCourse.discuss_enabled && (currentUsercourse == null || (currentUsercourse.expires_at > System.currentTimeMillis() || !currentUsercourse.isPaidUser()))) {
                createPostButton.show();
            }
            else {
                createPostButton.hide();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The panel is hidden first so stale content never stays on screen. The first local product
     * with user_paid set fills the panel, and its validity reads "Valid till" plus the expiry
     * date, or is made invisible once expired. With no paid product and a user who is not paid, a
     * day pass keeps the panel hidden; otherwise it shows "Free Plan" with the remaining count,
     * for example 1 after 9 attempts.
     */
    private void updateCurrentPlan() {
        planContainer.setVisibility(View.GONE);
        if (currentUsercourse != null && currentCourse.isPaidCourse()) {
            compositeSubscription.add(paymentsApi.getProductsFromLocal(currentCourse.entity_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseProducts -> {
                        Product product = null;
                        for (int i = 0; i < responseProducts.products.size(); i++) {
                            if (responseProducts.products.get(i).user_paid) {
                                product = responseProducts.products.get(i);
                                break;
                            }
                        }
                        if (product != null) {
                            planContainer.setVisibility(View.VISIBLE);
                            Glide.with(this).load(product.bg_icon_url).placeholder(R.drawable.payment).into(productIcon);
                            productName.setText(product.name);
                            if ((currentUsercourse.expires_at - System.currentTimeMillis()) > 0) {
                                productValidity.setVisibility(View.VISIBLE);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                                String expiryDateString = simpleDateFormat.format(new Date(currentUsercourse.expires_at));
                                productValidity.setText(String.format("Valid till %s", expiryDateString));
                            } else {
                                productValidity.setVisibility(View.INVISIBLE);
                            }
                        } else if (!currentUsercourse.isPaidUser()) {
                            if(currentUsercourse.day_pass != null) {
                                planContainer.setVisibility(View.GONE);
                            } else {
                                updateFreeQuestionCount();
                                int remainingQuestions = Math.max(0, 10 - ValidateEntities.getQuestionsAttempted(System.currentTimeMillis(), currentCourseId));
                                planContainer.setVisibility(View.VISIBLE);
                                productValidity.setVisibility(View.VISIBLE);
                                productName.setText("Free Plan");
                                productValidity.setText(remainingQuestions + TextHelper.plural(" Question", remainingQuestions) + " Left");
                            }
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                    }));
        }
    }

    /**
     * The picker is built once and reused; each choice dismisses it before acting.
     */
    @OnClick(R.id.edit_avatar)
    public void onEditAvatar() {
        if (pickerDialog == null) {
            pickerDialog = DialogHelper.getAttachDialog(this, v -> {
                pickerDialog.dismiss();
                onGallerySelected();
            }, v -> {
                pickerDialog.dismiss();
                onCameraSelected();
            });
        }
        pickerDialog.show();
    }

    /**
     * The file uri is created before launch and kept in uploadImageUri, because onActivityResult
     * reads the camera photo from that field rather than from the result data.
     */
    private void onCameraSelected() {
        uploadImageUri = ImageHelper.createCameraFileUri(HomeActivity.this);
        Intent cameraIntent = ImageHelper.getCameraIntent(uploadImageUri);
        startActivityForResult(cameraIntent, CAMERA);
    }

    /**
     * When storage permission is missing, onRequestPermissionsResult launches the picker once the
     * permission is granted.
     */
    private void onGallerySelected() {
        if (PermissionHelper.checkIfStoragePermissionIsGranted(HomeActivity.this)) {
            startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
        } else {
            PermissionHelper.requestStoragePermission(HomeActivity.this);
        }
    }

    /**
     * Any request code other than EXT_STORAGE_PERMISSION is passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The picker is launched only if the first result is a grant; a denial or an empty result
        // shows a snackbar with a settings action.
        switch (requestCode) {
            // storage permission request
            case PermissionHelper.EXT_STORAGE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
                } else {
                    String message = getString(R.string.storage_permission_denied);
                    DialogHelper.showPermissionSnackbar(drawerLayout, message, getString(R.string.action_settings));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A gallery result takes its uri from the returned data, while a camera result uses the uri
     * set before launch. A cancelled pick clears uploadImageUri, so onSaveInstanceState does not
     * keep a stale uri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GALLERY:
                if (resultCode == RESULT_OK) {
                    uploadImageUri = Uri.parse(data.getDataString());
                    updateSelfImage(uploadImageUri);
                    uploadAvatar();
                } else {
                    uploadImageUri = null;
                }
                break;
            case CAMERA:
                if (resultCode == RESULT_OK) {
                    updateSelfImage(uploadImageUri);
                    uploadAvatar();
                } else {
                    uploadImageUri = null;
                }
                break;
        }
    }

    /**
     * fromScreen is always saved; uploadImageUri is saved only when set, which matches the
     * containsKey check in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromScreen",fromScreen);
        if (uploadImageUri != null) {
            outState.putParcelable("uploadImageUri", uploadImageUri);
        }
    }

    /**
     * Notifies observers of the uri, then loads uploadImageUri, which every caller also passes as
     * uri, into the avatar with a circle crop. Any exception is only printed.
     */
    private void updateSelfImage(Uri uri) {
        try {
            getContentResolver().notifyChange(uri, null);
            Glide.with(this).load(uploadImageUri)
                    .bitmapTransform(new ImageHelper.CircleTransform(this))
                    .placeholder(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default)
                    .into(avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the image, then sets the avatar using the returned image id. On success, self is
     * replaced. On failure, any earlier snackbar is dismissed, an error is shown and updateSelf
     * reloads the avatar from the unchanged self.
     */
    private void uploadAvatar() {
        ImageHelper.uploadImage(uploadImageUri, getContentResolver())
                .flatMap(imageId -> usersApi.updateAvatar(imageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseUserUpdate -> {
                    self = responseUserUpdate.user;
                }, throwable -> {
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    snackbar = DialogHelper.getErrorSnackbar(toolbar, throwable, null);
                    snackbar.show();
                    updateSelf();
                });
    }

    /**
     * When checked, 0 is passed to muteNotification. When unchecked, the drawer closes and a
     * dialog offers three choices; each one waits 500 ms and then mutes for 3,600,000 ms (one
     * hour), 86,400,000 ms (one day) or 604,800,000 ms (seven days). On dismiss the switch is set
     * back from the stored flag, so closing the dialog without a choice leaves the switch matching
     * the real mute state.
     */
    @OnCheckedChanged(R.id.notificationToggle)
    void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            SharedPreferenceHelper.muteNotification(0);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            muteDialog = new AlertDialog.Builder(this).create();
            muteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_mute, null);
            android.view.WindowManager.LayoutParams wmlp = muteDialog.getWindow().getAttributes();
            wmlp.dimAmount = 0.2f;
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            muteDialog.getWindow().setAttributes(wmlp);
            TextView muteHour = (TextView) dialogView.findViewById(R.id.muteHour);
            TextView muteDay = (TextView) dialogView.findViewById(R.id.muteDay);
            TextView muteWeek = (TextView) dialogView.findViewById(R.id.muteWeek);
            muteHour.setOnClickListener(v -> {
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(integer -> {
                    SharedPreferenceHelper.muteNotification(3600000L);
                    muteDialog.dismiss();
                });
            });
            muteDay.setOnClickListener(v -> {
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(integer -> {
                    SharedPreferenceHelper.muteNotification(86400000L);
                    muteDialog.dismiss();
                });
            });
            muteWeek.setOnClickListener(v -> {
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(integer -> {
                    SharedPreferenceHelper.muteNotification(604800000L);
                    muteDialog.dismiss();
                });
            });
            muteDialog.setOnDismissListener(dialog -> {
                notificaton.setChecked(!SharedPreferenceHelper.isNotificationMuted());
                muteDialog.dismiss();
            });
            muteDialog.setView(dialogView);
            muteDialog.show();
        }
    }

    /**
     * Closes the drawer, logs the share and opens a chooser with a fixed subject and text.
     */
    @OnClick(R.id.share)
    public void onShare() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        AnalyticsApi.clickedShareApp(UsersApi.selfId());
        String branchLink = "Download Prepathon for Android here: https://download.example/app-mob";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Prepathon - Your personal learning coach");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, branchLink);
        startActivity(Intent.createChooser(sharingIntent, "Share Prepathon for Android"));
    }


    /**
     * Flipping the switch fires its checked-change listener, so this goes through onCheckedChanged
     * as a tap on the switch would.
     */
    @OnClick(R.id.notification)
    public void onNotification() {
        notificaton.setChecked(!notificaton.isChecked());
    }

    /**
     * A new dialog is built on each call, with email and phone filled in from DeviceHelper. Send
     * is ignored while the trimmed feedback text is empty, and the dialog stays open. Otherwise
     * the dialog closes at once and a toast reports the result later. feedbackApi is created on
     * first use.
     */
    @OnClick(R.id.feedback)
    public void onFeedback() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        feedbackDialog = new AlertDialog.Builder(this).create();
        feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        feedbackDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View dialogView = LayoutInflater.from(this).inflate(com.cynevio.prepathon.R.layout.item_dialog_feedback, null);
        android.view.WindowManager.LayoutParams wmlp = feedbackDialog.getWindow().getAttributes();
        wmlp.dimAmount = 0.2f;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        feedbackDialog.getWindow().setAttributes(wmlp);
        EditText phone = (EditText) dialogView.findViewById(com.cynevio.prepathon.R.id.phone);
        EditText email = (EditText) dialogView.findViewById(com.cynevio.prepathon.R.id.email);
        EditText feedback = (EditText) dialogView.findViewById(com.cynevio.prepathon.R.id.feedback);
        email.setText(DeviceHelper.getEmail());
        phone.setText(DeviceHelper.getPhoneNumber());
        dialogView.findViewById(com.cynevio.prepathon.R.id.later).setOnClickListener(v -> feedbackDialog.dismiss());
        dialogView.findViewById(com.cynevio.prepathon.R.id.send).setOnClickListener(v -> {
            if (feedback.getText().toString().trim().isEmpty()) {
                return;
            }
            AnalyticsApi.clickedFeedback(SCREEN, currentCourseId,currentCourseName);
            if (feedbackApi == null)
                feedbackApi = new FeedbackApi();
            feedbackApi.createAppFeedback(phone.getText().toString().trim(), email.getText().toString().trim(), feedback.getText().toString().trim())
                    .compose(Transformers.applySchedulers())
                    .subscribe(success -> {
                        if (success) {
                            Toast.makeText(this, "Thank you for your Feedback", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
                    });
            feedbackDialog.dismiss();
        });
        feedbackDialog.setView(dialogView);
        feedbackDialog.show();
    }

    /**
     * A new confirmation dialog is built on each call; LOGOUT dismisses it and goes on to
     * onLogoutConfirm.
     */
    @OnClick(R.id.logout)
    public void onLogout() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(this).inflate(com.cynevio.prepathon.R.layout.item_dialog_confirm, null);
        ((TextView) dialogView.findViewById(com.cynevio.prepathon.R.id.title)).setText("Are you sure you want to logout?");
        ((TextView) dialogView.findViewById(com.cynevio.prepathon.R.id.content)).setText("");
        ((Button) dialogView.findViewById(com.cynevio.prepathon.R.id.leave)).setText("LOGOUT");
        dialogView.findViewById(com.cynevio.prepathon.R.id.cancel).setOnClickListener(v -> alertDialog.dismiss());
        dialogView.findViewById(com.cynevio.prepathon.R.id.leave).setOnClickListener(v -> {
            alertDialog.dismiss();
            onLogoutConfirm();
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * alertDialog is reassigned to the waiting dialog, so the dismiss calls in onError and onNext
     * close that dialog. On success the splash screen opens with clear-top and clear-task flags;
     * on failure an error snackbar appears on the pager.
     */
    void onLogoutConfirm() {
        AnalyticsApi.clickedLogout(SCREEN,currentCourseId,currentCourseName);
        showProgress(true);
        alertDialog = DialogHelper.getWaitingDialog(HomeActivity.this, "Logging out", "Hold on for a few seconds");
        alertDialog.show();
        usersApi.logout().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        alertDialog.dismiss();
                        snackbar = DialogHelper.getErrorSnackbar(viewPager, e, null);
                        snackbar.show();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        alertDialog.dismiss();
                        Intent newIntent = SplashActivity.getCallingIntent(HomeActivity.this);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(newIntent);
                    }
                });
    }

    void showProgress(boolean show) {
        if (show) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar's home button behaves like Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registered in onCreate; every callback is empty.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerClosed(View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs when entering tab 2 or when leaving it, since currentTab still holds the
            // previous tab here; for example, a move from 2 to 0 records the read time and clears
            // the badge. currentTab is updated only after this check, and that order is what makes
            // leaving the tab count.
            if (position == 2 || currentTab == 2) {
                RelationsApi.setLastCoachReadTime(currentCourseId, currentConversationId, System.currentTimeMillis());
                tabLayout.setBadgeText(2, "");
                tabLayout.hideBadgeView(2);
            }
            currentTab = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
