/*
 * Lists the courses of one channel and routes a tapped course to home, onboarding or registration
 * depending on its day-pass data and login state. onCreate reads the source screen and channel
 * key, builds the list and calls loadCourses, whose subscription lives in compositeSubscription
 * until onDestroy. The sign-out link shows only for logged-in users; signing out restarts at the
 * splash screen.
 */
package com.cynevio.prepathon.domainV2.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV1.login.RegistrationDialog;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.domainV2.model.DayPassData;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelFeed;
import com.cynevio.prepathon.helper.CourseExpiryHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.Entity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CoursesActivity extends BaseActivity implements CoursesAdapter.ClickManager {

    private CoursesAdapter coursesAdapter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.loader)
    LinearLayout loader;
    @Bind(R.id.courseList)
    RecyclerView courseList;
    @Bind(R.id.courseRefresh)
    SwipeRefreshLayout courseRefresh;
    @Bind(R.id.signout)
    TextView signout;
    @Bind(R.id.title)
    TextView title;
    /**
     * Holds the feed subscription so onDestroy can drop it.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Kept so showError can tell whether an error bar is already on screen and avoid stacking a
     * second one.
     */
    private Snackbar errorSnackbar;

    private final String SCREEN = "Courses";
    private String fromScreen;
    private String channelKey;

    UsersApi usersApi;

    FeedRepository feedRepository;

    CourseExpiryHelper courseExpiryHelper;

    public CoursesActivity() {
    }

    /**
     * The two extras are read back in onCreate under the same keys.
     */
    public static Intent getCallingIntent(Context context, String fromScreen,String channelKey) {
        Intent intent = new Intent(context, CoursesActivity.class);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("channelKey",channelKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);
        ButterKnife.bind(this);

        // After a recreation both values come from the bundle written in onSaveInstanceState
        // instead of the intent.
        fromScreen = savedInstanceState == null ? getIntent().getStringExtra("fromScreen") :
                savedInstanceState.getString("fromScreen");

        channelKey = savedInstanceState == null ? getIntent().getStringExtra("channelKey") :
                savedInstanceState.getString("channelKey");

        AnalyticsApi.screenCourses(fromScreen,channelKey);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        usersApi = new UsersApi();
        feedRepository = new FeedRepository();
        courseExpiryHelper = new CourseExpiryHelper();
        coursesAdapter = new CoursesAdapter(this,this);
        coursesAdapter.setHasStableIds(true);
        courseList.setLayoutManager(new LinearLayoutManager(this));
        courseList.setHasFixedSize(true);
        courseList.setAdapter(coursesAdapter);
        courseRefresh.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimaryDark);

        compositeSubscription = new CompositeSubscription();

        // onResume repeats this check because login can change while another screen is in front.
        if(SharedPreferenceHelper.isLoggedIn()) {
            signout.setVisibility(View.VISIBLE);
        }
        else
            signout.setVisibility(View.GONE);

        // Called only after compositeSubscription exists, since loadCourses adds its subscription
        // to it.
        loadCourses();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromScreen",fromScreen);
        outState.putString("channelKey",channelKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes the pending feed request, so its callbacks cannot reach views of a
        // destroyed activity.
        compositeSubscription.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadCourses() {
        // On success the loader hides and the adapter receives the response; on failure the loader
        // also hides and showError displays the error.
        compositeSubscription.add(
                feedRepository.getSingleChannelItems(channelKey)
                        .compose(Transformers.applySchedulers())
                        .map(response -> response)
                        .subscribe(response -> {
                                    loader.setVisibility(View.GONE);
                                    coursesAdapter.setCourses(response);
                                },
                                e -> {
                                    e.printStackTrace();
                                    loader.setVisibility(View.GONE);
                                    showError(e);
                                }
                        )
        );
    }

    @Override
    public void onCourseClicked(Entity entity) {
        AnalyticsApi.courseClicked(entity.entity_id,entity.name,"Courses");
        // An available pass selects the course and opens home; otherwise a logged-in user goes to
        // onboarding and a guest to registration. A null result does nothing.
        courseExpiryHelper.getDayPassData(entity.entity_id)
                .subscribe(dayPassData -> {
                    if(dayPassData != null) {
                        if(dayPassData.isAvailable) {
                            SharedPreferenceHelper.setSelectedCourse(entity);
                            startActivity(HomeActivity.getCallingIntent(this,"Courses"));
                        }
                        else {
                            if(SharedPreferenceHelper.isLoggedIn()) {
                                startActivity(CourseOnBoardingActivity.getCallingIntent(this,entity.entity_id, "Courses"));
                            }
                            else {
                                startActivity(RegistrationDialog.getCallingIntent(this,"Course"));
                                // Only this guest path stores the course id.
                                SharedPreferenceHelper.setCourseId(entity.entity_id);
                            }
                        }
                    }
                });
    }

    public void showProgress(boolean result) {
        // Posted to the view's message queue so the change runs on the main thread after pending
        // layout work.
        courseRefresh.post(() -> courseRefresh.setRefreshing(result));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(SharedPreferenceHelper.isLoggedIn())
            signout.setVisibility(View.VISIBLE);
        else
            signout.setVisibility(View.GONE);
        // Clears any refresh spinner still showing when the user returns to this screen.
        showProgress(false);
    }

    public void showError(Throwable e) {
        // A null error is ignored, and no new bar is shown while one is still visible; a dismissed
        // bar gets replaced.
        if(e!=null && (errorSnackbar == null || !errorSnackbar.isShown())) {
            errorSnackbar = DialogHelper.getErrorSnackbar(courseRefresh,e,null);
            errorSnackbar.show();
        }
    }

    @OnClick(R.id.signout)
    public void signout() {
        // Logout runs on an io thread and delivers on the main thread, so starting the splash
        // screen and finish run on the UI thread. Errors are only printed, leaving the user here.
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
                // Any emitted value, true or false, leads to the splash screen and closes this
                // activity.
                startActivity(SplashActivity.getCallingIntent(getApplicationContext()));
                finish();
            }
        });
    }
}
