/*
 * Shows the onboarding screen for one course. onCreate loads the course info for an id over the
 * network, then fills a title, blurred and plain banners and a tab pager. From the course's paid,
 * pre-payment and day-pass settings, the user's first usercard and stored preferences, it chooses
 * which footer buttons show and what tryfree says. tryFreePlan routes each click by that label:
 * "TRIAL" opens an inline day-pass form, "CALL" requests a callback, and any other label joins the
 * course. The form's email and name fields feed a combined Rx stream that enables the confirm
 * button, whose request records the day pass and opens a confirmation screen. Network
 * subscriptions share one CompositeSubscription that onDestroy clears.
 */
package com.cynevio.prepathon.domainV2.course;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.InstallationApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.domainV2.utils.BlurTransformation;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.text.DecimalFormat;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CourseOnBoardingActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @Bind(R.id.tabLayout) TabLayout tabLayout;
    @Bind(R.id.pager) ViewPager viewPager;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.tryfree) Button tryfree;
    @Bind(R.id.getpro) Button getpro;
    @Bind(R.id.call_received) Button callReceived;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.logo) ImageView logo;
    @Bind(R.id.footer) View footer;
    @Bind(R.id.progress) ProgressBar progress;
    @Bind(R.id.brand) ImageView brand;
    @Bind(R.id.day_pass_form) LinearLayout dayPassForm;
    @Bind(R.id.request_confirm) Button _btnValidIndicator;
    @Bind(R.id.email) EditText _email;
    @Bind(R.id.name) EditText _name;
    @Bind(R.id.phone) EditText _phone;

    /**
     * Stays 0 when neither saved state, extras nor a link supplies an id, and that 0 is still sent
     * to the course-info request.
     */
    private long courseId;
    /**
     * Set only by a successful course-info response whose entity is non-null.
     */
    private Entity course;
    /**
     * The first entry of the response's entity_usercards, or null when that list is empty or no
     * response has arrived.
     */
    private EntityUsercard usercard;
    /**
     * Passed as the screen name to analytics calls and to the activities this one starts.
     */
    private final String SCREEN = "Course Onboarding";
    private boolean goHome;
    private EntityApi entityApi;
    private CourseOnBoardingAdapter courseOnBoardingAdapter;
    /**
     * Collects the network subscriptions so that onDestroy can cancel them all at once.
     */
    private CompositeSubscription compositeSubscription;
    private String fromScreen;
    private InstallationApi installationApi;

    /**
     * The extras are read back in onCreate under the same two keys.
     */
    public static Intent getCallingIntent(Context context, long courseId, String fromScreen) {
        Intent intent = new Intent(context, CourseOnBoardingActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("fromScreen", fromScreen);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseonboarding);
        ButterKnife.bind(this);
        entityApi = new EntityApi();
        compositeSubscription = new CompositeSubscription();
        installationApi = new InstallationApi();

        // The course id comes from saved state first, then intent extras, then a "course_id" query
        // parameter on a link. If an intent has a "courseId" extra, its data URI is ignored. With
        // no source the id stays 0.
        if (savedInstanceState != null) {
            courseId = savedInstanceState.getLong("courseId");
        } else {
            if (getIntent().hasExtra("courseId")) {
                courseId = getIntent().getLongExtra("courseId", 0);
            } else if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                // The query value must parse as a decimal long, because Long.parseLong throws
                // otherwise; for example "course_id=42" gives 42.
                if (uri.getQueryParameterNames().contains("course_id")) courseId = Long.parseLong(uri.getQueryParameter("course_id"));
            }
        }

        // On recreation, the caller's screen name comes from saved state, so analytics keeps
        // reporting the original source.
        fromScreen                       = savedInstanceState == null ? getIntent().getStringExtra("fromScreen") : savedInstanceState.getString("fromScreen");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        _emailChangeObservable = RxTextView.textChanges(_email);
        // textChanges emits the current text as soon as it is subscribed; skipping the first name
        // emission means combineLatest stays silent until the user edits the name, so no errors
        // appear when the form first opens.
        _nameChangeObservable = RxTextView.textChanges(_name).skip(1);

        // This call must follow the two assignments above, because it combines those two fields.
        _combineLatestEvents();

        // The spinner stays visible until the response or error callback hides it.
        progress.setVisibility(View.VISIBLE);
        compositeSubscription.add(entityApi.getCourseInfoFromNetwork(courseId)
                .compose(Transformers.applySchedulers())
                .subscribe(responseEntity -> {
                            progress.setVisibility(View.GONE);
                            // With a null entity the spinner is hidden, but the footer and pager
                            // are left untouched.
                            if(responseEntity.entity != null) {
                                course = responseEntity.entity;
                                if(!Lists.isEmpty(responseEntity.entity_usercards)) usercard = responseEntity.entity_usercards.get(0);

                                AnalyticsApi.screenCourseOnboarding(fromScreen, course.entity_id, course.name);
                                String titleText = course.name == null ? "" : course.name;
                                // DecimalFormat groups by the last separator's interval, which is
                                // three digits here; for example 12345 users gives "12,345"
                                // followed by TextHelper.plural's text on a second line.
                                if(course.counts != null && course.counts.users > 0)
                                    titleText += "\n" + new DecimalFormat("##,##,##,##,###").format(course.counts.users) + TextHelper.plural(" User", course.counts.users);
                                title.setText(titleText);

                                // The same banner is loaded twice: center-cropped and blurred into
                                // logo, and unchanged into brand.
                                Glide.with(this)
                                        .load(TextHelper.formatUrl(course.banner_url))
                                        .bitmapTransform(new CenterCrop(this), new BlurTransformation(this))
                                        .into(logo);
                                Glide.with(this)
                                        .load(TextHelper.formatUrl(course.banner_url))
                                        .into(brand);

                                courseOnBoardingAdapter = new CourseOnBoardingAdapter(getSupportFragmentManager(), course);
                                viewPager.setAdapter(courseOnBoardingAdapter);
                                courseOnBoardingAdapter.notifyDataSetChanged();
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                // setupWithViewPager builds the tabs from the adapter's pages, and
                                // the selection listener is added only afterwards.
                                tabLayout.setupWithViewPager(viewPager);
                                tabLayout.addOnTabSelectedListener(this);
                                footer.setVisibility(View.VISIBLE);

                                // display stuff based on configuration
                                if(!course.isPaidCourse()) {
                                    getpro.setVisibility(View.GONE);
                                    // For a free course, getpro is hidden and tryfree takes the
                                    // full width.
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tryfree.getLayoutParams();
                                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                } else if(course.pre_payment_required) {
                                    // if paid user whose access has not expired
                                    if(usercard != null && usercard.isPaidUser() && usercard.expires_at > System.currentTimeMillis()) {
                                        tryfree.setVisibility(View.GONE);
                                        getpro.setText("Join Course \u26A1");
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)getpro.getLayoutParams();
                                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    } else if(course.day_pass_enabled){
                                        // The stored call request is checked first, so a course
                                        // with both requests shows the disabled "CALL REQUEST
                                        // SENT" state.
                                        if(SharedPreferenceHelper.isCallRequested(this,courseId))changeStateOfButton();
                                        else if(SharedPreferenceHelper.isDayPassRequested(this, courseId))
                                            tryfree.setText("REQUEST A CALL");
                                        else
                                            tryfree.setText("REQUEST " + course.day_pass_days + "-DAY TRIAL");
                                    } else {
                                        // Pre-payment with no day pass leaves getpro as the only
                                        // full-width button.
                                        tryfree.setVisibility(View.GONE);
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)getpro.getLayoutParams();
                                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    }
                                }
                            }
                        },
                        e -> {
                            // On failure the screen keeps only its layout defaults and a toast
                            // shows the error message.
                            e.printStackTrace();
                            progress.setVisibility(View.GONE);
                            Toast.makeText(this, DialogHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                        }));
    }

    /**
     * Clearing the subscriptions stops pending network callbacks before unbind sets the view
     * fields to null; the form-validation stream is stopped separately.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
        ButterKnife.unbind(this);
        _subscription.unsubscribe();
    }

    /**
     * The branch is chosen from the button's current text as set in onCreate or
     * changeStateOfButton. "CALL REQUEST SENT" would match "CALL", but changeStateOfButton
     * disables the button, so no click arrives in that state.
     */
    @OnClick(R.id.tryfree) public void tryFreePlan() {
        //if trying freetrial
        if(tryfree.getText().toString().contains("TRIAL")) {
            AnalyticsApi.requestedDayPassClick(courseId,course.name, course.day_pass_days);
            showRegistrationForm();
        }
        //if request call button is there
        else if(tryfree.getText().toString().contains("CALL")) {
            // The button switches to its sent state before the callback request goes out.
            changeStateOfButton();
            requestCallBack();
        }
        //otherwise the user is trying to join the course directly
        else {
            AnalyticsApi.clickedTryFree(SCREEN, course.entity_id, course.name);
            goHome = true;
            if(SharedPreferenceHelper.isLoggedIn()) {
                joinCourse(course);
            } else {
                showLogin();
            }
        }
    }

    /**
     * Swaps the pager, tabs and footer for the day-pass form; nothing in this class switches them
     * back.
     */
    public void showRegistrationForm() {
        footer.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        dayPassForm.setVisibility(View.VISIBLE);
        _btnValidIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * A logged-in user with a paid usercard goes home, another logged-in user goes to payment, and
     * anyone else is sent to showLogin. Unlike onCreate, this check ignores expires_at.
     */
    @OnClick(R.id.getpro) public void getProPlan() {
        AnalyticsApi.clickedGetPro(SCREEN, course.entity_id, course.name);
        goHome = false;
        if (SharedPreferenceHelper.isLoggedIn()) {
            if(usercard != null && usercard.isPaidUser())  {
                goHome = true;
                showHome();
            } else {
                showPayment();
            }
        } else {
            showLogin();
        }
    }

    /**
     * Only the id and the source screen are saved, so a recreated activity fetches the course
     * again.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("courseId", courseId);
        outState.putString("fromScreen", fromScreen);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLogin() {

    }

    /**
     * The payment screen receives "CourseActivity" as its source, not SCREEN.
     */
    public void showPayment() {
        startActivity(ProductsActivity.getCallingIntent(this, courseId, "CourseActivity"));
    }

    /**
     * The course is stored as the selected course in preferences before HomeActivity starts.
     */
    public void showHome() {
        SharedPreferenceHelper.setSelectedCourse(course);
        startActivity(HomeActivity.getCallingIntent(this, SCREEN));
    }

    /**
     * On success the user goes home; on error a toast appears and this screen stays open.
     */
    public void joinCourse(Entity course) {
        compositeSubscription.add(
                entityApi.joinEntity(course.entity_id)
                        .compose(Transformers.applySchedulers())
                        .subscribe(responseCourses -> {
                            showHome();
                        }, e -> {
                            e.printStackTrace();
                            Toast.makeText(this, DialogHelper.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                        })
        );
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without text is not logged.
        if(tab.getText() != null)
            AnalyticsApi.clickedTab(SCREEN, course.entity_id, tab.getText().toString(), course.name);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /*
        Request Day Pass things goes here
     */
    private Observable<CharSequence> _emailChangeObservable;
    private Observable<CharSequence> _nameChangeObservable;
    /**
     * Null until _combineLatestEvents runs in onCreate; onDestroy unsubscribes it.
     */
    private Subscription _subscription = null;
    private void _combineLatestEvents() {
        _subscription = Observable.combineLatest(_emailChangeObservable, _nameChangeObservable, (newEmail, newName) -> {
            boolean emailValid = !TextUtils.isEmpty(newEmail) && Patterns.EMAIL_ADDRESS.matcher(newEmail).matches();
            boolean passName = !TextUtils.isEmpty(newName);
            if (!emailValid) _email.setError("Invalid Email!");
            if (!passName) _name.setError("Name is required");
            return emailValid && passName;
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean formValid) {
                // A valid form turns the confirm button on and green, and an invalid one turns it
                // off and gray.
                if (formValid) {
                    _btnValidIndicator.setEnabled(true);
                    _btnValidIndicator.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    _btnValidIndicator.setEnabled(false);
                    _btnValidIndicator.setBackgroundColor(getResources().getColor(R.color.gray));
                }
            }
        });
    }

    @OnClick(R.id.request_confirm) public void requestDayPass() {
        AnalyticsApi.dayPassFormFilled(courseId,course.name, course.day_pass_days,_name.getText().toString(),_phone.getText().toString(),_email.getText().toString());
        progress.setVisibility(View.VISIBLE);
        // The phone is passed through Strings.cleanPhoneNo, while name and email are sent as
        // typed.
        compositeSubscription.add(entityApi.getDayPass(course.entity_id,_name.getText().toString(),
                Strings.cleanPhoneNo(_phone.getText().toString()),_email.getText().toString())
                .compose(Transformers.applySchedulers())
                .subscribe(responseCourses -> {
                    // Success here requires the first usercard to carry a day_pass.
                    if(responseCourses.entity_usercards!=null &&responseCourses.entity_usercards.get(0).day_pass!=null) {
                        progress.setVisibility(View.GONE);
                        // Storing the request makes the next load of this course label tryfree
                        // "REQUEST A CALL".
                        SharedPreferenceHelper.setRequestDayPass(this, courseId);
                        SharedPreferenceHelper.setSelectedTrialCourse(course);
                        startActivity(TrialRequestSent.getCallingIntent(this,SCREEN, course.day_pass_days));
                        finish();

                    }
                }, e -> {
                    progress.setVisibility(View.GONE);
                    String msg = DialogHelper.getErrorMessage(e);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }));
    }

    /**
     * Used both when a stored call request is found on load and right after a call-request click;
     * the disabled button blocks further callback requests from this screen.
     */
    public void changeStateOfButton(){
        tryfree.setEnabled(false);
        callReceived.setVisibility(View.VISIBLE);
        tryfree.setText("CALL REQUEST SENT");
        tryfree.setBackgroundColor(getResources().getColor(R.color.grey1));
        tryfree.setEnabled(false);
    }

    public void requestCallBack(){
        // publish().connect() starts the request on the io scheduler with no subscriber, so
        // nothing here sees its result. Its subscription is not in compositeSubscription either,
        // so onDestroy does not cancel it.
        entityApi.requestCallBack(courseId)
                .subscribeOn(Schedulers.io())
                .publish()
                .connect();
        // The request is recorded right away, without waiting for the server's answer.
        SharedPreferenceHelper.setRequestCall(this,courseId);
    }
}
