/*
 * Screen that lists newly available courses above a list of exam streams, with pull-to-refresh and
 * sign-out. onCreate starts loadNewCourses, which fetches entities from the network and adds a
 * card to the container for each entity flagged new. It then chains into loadAllCourses, which
 * reads streams and their counts from disk and hands them to the adapter. The progress spinner
 * goes on at the start of this chain and goes off when the counts arrive or the network call
 * fails. Each load subscription is held in one CompositeSubscription that is cleared on destroy.
 * Failures show a snackbar whose action reruns the chain through onRefresh.
 */
package com.cynevio.prepathon.domainV2.examlisting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.domainV2.course.CourseOnBoardingActivity;
import com.cynevio.prepathon.domainV2.course.CoursesActivity;
import com.cynevio.prepathon.domainV2.utils.BlurTransformation;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Entity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ExamListingActivity extends BaseActivity implements ExamListingAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Clearing the task makes this activity the root of a fresh task, so pressing back from here
     * leaves the app instead of returning to earlier screens.
     */
    public static Intent getCallingIntent(Context ctx){
        Intent intent = new Intent(ctx, ExamListingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Holds the load subscriptions so onDestroy can drop them all at once; the nested disk
     * subscriptions are added here too.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Passed to CoursesActivity as the name of the screen that opened it.
     */
    private final String SCREEN = "ExamListing";
    /**
     * Kept so showError can tell whether an error snackbar is already on screen.
     */
    private Snackbar errorSnackbar;

    @Bind(R.id.examList)
    RecyclerView examList;
    ExamListingAdapter examListingAdapter;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.container1)
    LinearLayout container;

    @Bind(R.id.header)
    LinearLayout header;

    @Bind(R.id.footer)
    LinearLayout footer;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    EntityApi entityApi;
    UsersApi usersApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_listing);
        // Must run after setContentView and before any bound field is used; the bound ids have to
        // exist in this layout.
        ButterKnife.bind(this);
        compositeSubscription = new CompositeSubscription();
        this.entityApi = new EntityApi();
        this.usersApi = new UsersApi();

        setSupportActionBar(toolbar);
        // getSupportActionBar can be null, so the up arrow and the hidden title are only set when
        // a bar exists.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        loadNewCourses();

        AnalyticsApi.screenExams();

        this.examListingAdapter = new ExamListingAdapter(this, this);
        examListingAdapter.setHasStableIds(true);
        examList.setLayoutManager(new LinearLayoutManager(this));
        examList.setHasFixedSize(true);
        examList.setAdapter(examListingAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes every pending load, so no callback touches views after the
        // activity is gone.
        compositeSubscription.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadNewCourses(){
        showProgress(true);
        compositeSubscription.add(entityApi.getEntitiesFromNetwork()
                        .compose(Transformers.applySchedulers())
                        .map(responseEntity -> responseEntity)
                        .subscribe(responseEntity -> {
                            // Clears earlier cards so a refresh rebuilds the section instead of
                            // appending duplicates.
                            container.removeAllViews();
                            for(int i = 0; i < responseEntity.children.size(); i++){
                                final Entity e = responseEntity.children.get(i);
                                FrameLayout itemNewCourse = (FrameLayout) View.inflate(this, R.layout.item_new_course, null);
                                ImageView courseLogo = (ImageView) itemNewCourse.findViewById(R.id.course_logo);
                                TextView title = (TextView) itemNewCourse.findViewById(R.id.courseTitle);
                                TextView desc = (TextView) itemNewCourse.findViewById(R.id.courseDesc);
                                // Only entities flagged is_new get a card; if none are flagged,
                                // the container stays empty but the stream list still loads.
                                if(responseEntity.children.get(i).is_new){
                                    // The banner is blurred with radius 100, and the empty_course
                                    // drawable shows while loading and on failure.
                                    Glide.with(this)
                                            .load(TextHelper.formatUrl(responseEntity.children.get(i).banner_url))
                                            .bitmapTransform(new BlurTransformation(this, 100))
                                            .placeholder(R.drawable.empty_course)
                                            .error(R.drawable.empty_course)
                                            .into(courseLogo);
                                    String html = "<b>" + e.name + "</b>";
                                    title.setText(Html.fromHtml(html));

                                    desc.setText(e.action_desc);
                                    // Tapping a card opens onboarding for that entity, passing
                                    // "ExamListing" as the origin.
                                    itemNewCourse.findViewById(R.id.container2).setOnClickListener(view -> startActivity(CourseOnBoardingActivity.getCallingIntent(this,
                                            e.entity_id, "ExamListing")));
                                    container.addView(itemNewCourse);
                                }

                            }
                            // The stream list loads only after the network call succeeds, and the
                            // spinner stays on until its counts arrive.
                            loadAllCourses();
                        }, e -> {
                            e.printStackTrace();
                            showProgress(false);
                            showError(e);
                        }));

    }

    private void loadAllCourses(){
        compositeSubscription.add(entityApi.getStreamsFromDisk()
                .subscribe(streams -> {
                    // Counts depend on the streams just read, so this second disk call is nested
                    // inside the first.
                    compositeSubscription.add(entityApi.getStreamCountFromDisk(streams)
                            .compose(Transformers.applySchedulers())
                            .map(count -> count)
                            .subscribe(count -> {
                                showProgress(false);
                                header.setVisibility(View.VISIBLE);
                                footer.setVisibility(View.VISIBLE);
                                // The adapter receives the streams together with their counts in a
                                // single call.
                                examListingAdapter.setExamList(streams, count);
                            }, e -> {
                                e.printStackTrace();
                                showError(e);
                            }));
                }, e -> {
                    e.printStackTrace();
                    showError(e);
                }));
    }

    public void showError(Throwable e) {
        // A null error is ignored, and a second error while a snackbar is showing does not replace
        // it.
        if (e != null && (errorSnackbar == null || !errorSnackbar.isShown())) {
            // The snackbar action calls onRefresh, which restarts the whole chain starting with
            // loadNewCourses.
            errorSnackbar = DialogHelper.getErrorSnackbar(swipeRefreshLayout, e, () -> onRefresh());
            errorSnackbar.show();
        }
    }

    @Override
    public void onRefresh() {
        loadNewCourses();
    }

    public void showProgress(boolean show){
        // Posting defers the call to the view's message queue so it runs on the UI thread. This
        // lets onCreate and the Rx callbacks call showProgress freely.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(show));
    }

    @Override
    public void onExamClicked(String stream) {
        // Opens the course list for the tapped stream, tagged with this screen's name.
        startActivity(CoursesActivity.getCallingIntent(this, SCREEN, stream));
    }

    @OnClick(R.id.signout)
    public void signout(){
        // Logout work runs on the io scheduler and its result is delivered on the main thread,
        // where startActivity and finish are called.
        usersApi.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged, and the user stays on this screen.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Any emitted value, true or false, sends the user to the splash screen
                        // and closes this activity.
                        startActivity(SplashActivity.getCallingIntent(getApplicationContext()));
                        finish();
                    }
                });
    }
}
