/*
 * Shows a per-stream feed of course cards and answered questions, with a stream picker in the
 * toolbar and an account drawer on the right. onCreate resolves the stream from the intent or
 * preferences, builds the stream list and spinner, and sets up nested Groupie sections. It then
 * sends one zipped request for courses and the first page of answers; later pages load as the list
 * nears its end, guarded by isLoading and hasMore. Switching streams restarts the activity instead
 * of reloading in place. The drawer handles avatar upload, notification muting, feedback, sharing
 * and logout, and the requests kept in compositeSubscription are cleared in onDestroy.
 */
package com.cynevio.prepathon.domainV2.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.genius.groupie.GroupAdapter;
import com.genius.groupie.Item;
import com.genius.groupie.Section;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.FeedbackApi;
import com.cynevio.prepathon.data.LmsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.domainV1.login.RegistrationDialog;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.domainV2.course.CourseOnBoardingActivity;
import com.cynevio.prepathon.domainV2.course.CoursesActivity;
import com.cynevio.prepathon.domainV2.examselection.groupieitem.ExamCarouselItem;
import com.cynevio.prepathon.domainV2.feed.adapters.AnswersAdapter;
import com.cynevio.prepathon.domainV2.feed.adapters.SpinnerAdapter;
import com.cynevio.prepathon.domainV2.feed.groupieitems.CourseBannerItem;
import com.cynevio.prepathon.domainV2.feed.groupieitems.UserActionItem;
import com.cynevio.prepathon.domainV2.feed.groupieitems.UserCourseBannerItem;
import com.cynevio.prepathon.domainV2.feed.groupieitems.ViewAllCoursesItem;
import com.cynevio.prepathon.domainV2.feed.newgroupieitems.CourseHeaderItem;
import com.cynevio.prepathon.domainV2.feed.newgroupieitems.VqaHeaderItem;
import com.cynevio.prepathon.domainV2.feed.newgroupieitems.VqaNoAnswersItem;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.domainV2.items.CarouselItem;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DeviceHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.vqa.AskQuestionActivity;
import com.cynevio.prepathon.vqa.ChannelFeedApi;
import com.cynevio.prepathon.vqa.VqaApi;
import com.cynevio.prepathon.vqa.model.Stream;
import com.cynevio.prepathon.vqa.responsemodel.ResponseAnswersList;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Each listed ClickManager is implemented here, and the feed's items and the answers adapter
 * receive this activity as their callback target.
 */
public class FeedActivity extends AppCompatActivity implements ViewAllCoursesItem.ClickManager
        , UserActionItem.ClickManager, CourseBannerItem.ClickManager, UserCourseBannerItem.ClickManager ,
        AnswersAdapter.ClickManager , VqaHeaderItem.ClickManager , CourseHeaderItem.ClickManager{

    /**
     * These fields are null until ButterKnife.bind in onCreate fills them, and they must stay
     * non-private so the binder can assign them.
     */
    @Bind(R.id.parent_container)
    CoordinatorLayout parent;
    @Bind(R.id.core_rv)
    RecyclerView core_rv;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.api_error_txt)
    TextView api_error_txt;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.spinner_nav)
    Spinner spinner_nav;
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Checked means notifications are not muted; onCheckedChanged keeps the stored mute state in
     * step with it.
     */
    @Bind(R.id.notificationToggle)
    Switch notificaton;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.settings)
    ImageView setting;
    @Bind(R.id.right_side)
    View rightDrawer;

    /*Groupie adapters*/
    private GroupAdapter groupAdapter;
    /**
     * Inner adapter shown inside courseCarouselItem; populateCourses adds the course sections
     * here, not to groupAdapter.
     */
    private GroupAdapter coursesAdapter;

    /**
     * Backs the answers carousel item in vqaSection and receives later pages and the loading row.
     */
    private  AnswersAdapter answersAdapter;

    /**
     * The header, courses-carousel and answers-carousel sections sit in groupAdapter, while
     * userCourseSection, userActionSection and otherCoursesSection go into coursesAdapter.
     */
    private Section courseHeaderSection;
    private Section coursesSection;
    private Section userActionSection;
    private Section userCourseSection;
    private Section otherCoursesSection;
    private Section vqaHeaderSection;
    private Section vqaSection;
    private Section vqaNoAnswersSection;

    private LinearLayoutManager layoutManager;

    /**
     * Single instances, so they can be removed from their sections by identity after an empty or
     * failed response.
     */
    private Item vqaHeaderItem;
    private Item vqaNoAnswerItem;
    private Item courseHeaderItem;

    CarouselItem courseCarouselItem;

    Bus bus;
    CompositeSubscription compositeSubscription;
    EntityApi entityApi;
    /**
     * alertDialog holds the logout confirmation and later the waiting dialog; the other three hold
     * the mute, feedback and avatar picker dialogs.
     */
    private AlertDialog alertDialog;
    private AlertDialog muteDialog;
    private AlertDialog feedbackDialog;
    private AlertDialog pickerDialog;
    private Snackbar snackbar;
    VqaApi vqaApi;
    ChannelFeedApi channelFeedApi;
    FeedbackApi feedbackApi;
    private UsersApi usersApi;
    /**
     * Logged-in user drawn in the drawer header. It is replaced by the server's copy after a
     * successful avatar upload.
     */
    private User self;

    /*Spinner variables*/
    Stream selectedStream;
    /**
     * Name of the stream whose feed is shown; every course, answer and paging request here is
     * scoped to it.
     */
    String stream;
    private SpinnerAdapter spinnerAdapter;

    /*Image upload related*/
    private final int GALLERY = 0, CAMERA = 1;
    /**
     * File the camera writes to, or the picked gallery image. It is kept in the saved state so a
     * camera result still finds its file after the activity is recreated.
     */
    private Uri uploadImageUri;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;

    private LmsApi lmsApi;

    /**
     * streamList feeds the spinner and is rebuilt from the channel listing. coursesMap maps a
     * course entity_id to its course, so purchased cards can be matched by card_key.
     * selected_position is the spinner index of the current stream.
     */
    ArrayList<Stream> streamList;
    LongSparseArray<Entity> coursesMap;
    ArrayList<String> streams;
    int selected_position;
    private boolean internal_exception; //True if handling the feed response threw an exception

    public FeedActivity() {
        super();
    }

    /**
     * Puts the stream name under the extra "stream"; onCreate reports a stream received this way
     * to the server.
     */
    public static Intent getCallingIntent(Context context , String stream){
        Intent intent = new Intent(context , FeedActivity.class);
        intent.putExtra("stream" , stream);
        return intent;
    }

    /**
     * With no extras, onCreate falls back to a deep link's stream query parameter or the last
     * selected stream in preferences.
     */
    public static Intent getCallingIntent(Context context){
        Intent intent = new Intent(context , FeedActivity.class);
        return intent;
    }

    /**
     * Passes the whole Stream under "StreamObj". onCreate checks this before any other source and
     * seeds the spinner with it when no cached stream list exists.
     */
    public static Intent getCallingIntent(Context context , Stream stream){
        Intent intent = new Intent(context , FeedActivity.class);
        intent.putExtra("StreamObj" , stream);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        // Binding must follow setContentView, because the finder searches this activity's views.
        ButterKnife.bind(this);
        // After bind, as in SettingsActivity: starting unmuted fires the listener with a harmless
        // muteNotification(0); starting muted leaves the switch off and fires nothing.
        notificaton.setChecked(!SharedPreferenceHelper.isNotificationMuted());

        // The API clients and compositeSubscription are created before anything below subscribes,
        // because reportUserSelectedStreamToServer and setUpSpinner both use them.
        bus = BaseApplication.bus;
        compositeSubscription = new CompositeSubscription();
        entityApi = new EntityApi();
        vqaApi = new VqaApi();
        channelFeedApi = new ChannelFeedApi();
        feedbackApi = new FeedbackApi();
        usersApi = new UsersApi();
        lmsApi = new LmsApi();
        self = UsersApi.self();

        coursesMap = new LongSparseArray<>();
        streamList = new ArrayList<>();

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey("uploadImageUri")) {
                this.uploadImageUri = savedInstanceState.getParcelable("uploadImageUri");
            }
        }

        /*Check if vqa intro is shown*/
        if(! SharedPreferenceHelper.isVqaIntroShown(this)) {
            DialogHelper.vqaIntroOne(this);
        }

        /*Find the stream selected and fetch related data*/
        if (getIntent().getParcelableExtra("StreamObj") != null) {
            selectedStream = (Stream) getIntent().getParcelableExtra("StreamObj");
            if(selectedStream != null && selectedStream.name != null) {
                reportUserSelectedStreamToServer(selectedStream.name);
                this.stream = selectedStream.name;
            }
        } else if(getIntent().getStringExtra("stream") != null) {
            this.stream = getIntent().getStringExtra("stream");
            if(this.stream != null) {
                reportUserSelectedStreamToServer(this.stream);
            }
        } else if(getIntent().getData() != null) { //Deep link
            Uri uri = getIntent().getData();
            if(uri.getQueryParameterNames().contains("stream")) {
                this.stream = uri.getQueryParameter("stream");
            }
        } else {
            this.stream = SharedPreferenceHelper.getSelectedStream(this);
            Timber.d("onCreate : stream shared prefs main hai");
        }

        // The spinner list comes from the JSON cached by fetchChannelsFromAPI, else from the
        // passed Stream alone, else from one public Stream built from the name. In the last two
        // cases the spinner holds only the current stream until the channel listing arrives.
        if(SharedPreferenceHelper.getNewStreams(this)!=null){
            streamList = BaseApplication.gson.fromJson(SharedPreferenceHelper.getNewStreams(this),new TypeToken<ArrayList<Stream>>() {}.getType());
            Timber.d("onCreate : new streams are there how !!");
        } else if(selectedStream != null){
            streamList.add(selectedStream);
            Timber.d("onCreate : stream is not null ");
        }
        else{
            Stream newStream = new Stream();
            newStream.name = this.stream;
            newStream.visibility = "public";
            Timber.d("onCreate : "+newStream.name);
            streamList.add(newStream);
        }

        // Logged-out users get no settings button and a drawer locked shut.
        if(SharedPreferenceHelper.isLoggedIn()) {
            setting.setVisibility(View.VISIBLE);
            updateSelf();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // The order of the next calls matters: the spinner reads streamList, and the sections and
        // adapters must exist before fetchCoursesAndAnswers fills them.
        enterAnimation(); //For transition

        /*Spinner with all the streams for the user*/
        setUpSpinner();

        initializeRvSectionsAndAdapters();
        fetchCoursesAndAnswers(false);

    }

    /**
     * Repeats the login-dependent drawer setup from onCreate on each return. A user who logged in
     * meanwhile is read and drawn then; a known self is left as drawn, so an avatar preview stays.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(SharedPreferenceHelper.isLoggedIn()) {
            setting.setVisibility(View.VISIBLE);
            if(self == null) {
                self = UsersApi.self();
                updateSelf();
            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes the requests added to it, so they no longer call back into this
        // activity.
        if(compositeSubscription != null) compositeSubscription.clear();

    }

    /**
     * Shows streamList in the toolbar spinner at the current stream's position, saves that stream
     * as the selected one, then starts the channel listing refresh. For example, with streams A,
     * B, C and stream B, selected_position becomes 1.
     */
    private void setUpSpinner(){
        Timber.d("setUpSpinner : called");
        //Find the selected position
        for(int i=0; i<streamList.size(); i++) {
            // If no entry matches, selected_position stays 0 and the first stream is shown.
            if (android.text.TextUtils.equals(streamList.get(i).name, this.stream)) {
                selected_position = i;
                Timber.d("setUpSpinner : selected position "+selected_position);
                break;
            }
        }
        Timber.d("setUpSpinner : selected position "+selected_position);
        /*Spinner setup begin*/
        spinnerAdapter = new SpinnerAdapter(this,streamList);
        spinner_nav.setAdapter(spinnerAdapter);

        /*Fetching list of channels from the API and caching it locally*/

        SharedPreferenceHelper.setSelectedStream(this.stream);
        // The listener below ignores any callback for selected_position, so a callback for this
        // initial selection does nothing.
        spinner_nav.setSelection(selected_position);
        fetchChannelsFromAPI();

        spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                Timber.d("Position getting selected in spinner "+position);

                // A different stream is saved, and this activity is replaced by a fresh one for
                // it. Both transitions are disabled, so the swap shows no animation.
                if(position != selected_position){

                    Timber.d("Inside position condition ");
                    String stream = streamList.get(position).name;
                    SharedPreferenceHelper.setSelectedStream(stream);

                    finish();
                    overridePendingTransition(0,0);
                    startActivity(FeedActivity.getCallingIntent(FeedActivity.this,stream));
                    overridePendingTransition(0,0);

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /*Initialization of groupie adapters and sections */
    private void initializeRvSectionsAndAdapters(){
        /*Initializing the sections*/
        courseHeaderSection = new Section();
        coursesSection = new Section();

        userActionSection = new Section();
        otherCoursesSection = new Section();
        userCourseSection = new Section();
        vqaHeaderSection = new Section();
        vqaSection = new Section();
        vqaNoAnswersSection = new Section();
        vqaNoAnswerItem = new VqaNoAnswersItem();
        courseHeaderItem = new CourseHeaderItem(this);
        vqaHeaderItem = new VqaHeaderItem(this);

        /*RecyclerView Setup*/
        layoutManager = new LinearLayoutManager(this);
        core_rv.setLayoutManager(layoutManager);

        /*Set up of adapters*/
        groupAdapter = new GroupAdapter();
        core_rv.setAdapter(groupAdapter);

        /*Add sections items here as per the requirement */

        /*Add Course Header Section*/
        groupAdapter.add(courseHeaderSection);

        /*Courses Carousel part*/
        courseCarouselItem = new CarouselItem();
        coursesAdapter = new GroupAdapter();
        courseCarouselItem.setAdapter(coursesAdapter);
        coursesSection = new Section();
        coursesSection.add(courseCarouselItem);

        /*Add Courses Section*/
        groupAdapter.add(coursesSection);

        /*Add VQA Header Section*/
        groupAdapter.add(vqaHeaderSection);

        /*VQA Part*/
        answersAdapter = new AnswersAdapter(this,this);
        ExamCarouselItem answersItem = new ExamCarouselItem();
        answersItem.setAdapter(answersAdapter);
        vqaSection.add(answersItem);
        groupAdapter.add(vqaSection);

        // The scroll listener reads layoutManager and answersAdapter, which are both set above.
        core_rv.addOnScrollListener(recyclerViewScrollListener);

    }

    /**
     * Method to fetch courses and answers for the VQA section of app.
     * @param isRetry true if this is in-response to a retry api call
     */
    private void fetchCoursesAndAnswers(boolean isRetry){

        // A retry hides the error views. After an exception while drawing, the two content
        // sections that the catch block removed are appended to groupAdapter again.
        if(isRetry) {
            api_error_txt.setVisibility(View.GONE);
            retry_api_call.setVisibility(View.GONE);

            if(internal_exception) {
                groupAdapter.add(coursesSection);
                groupAdapter.add(vqaSection);
                internal_exception = false;
            }
        }

        loader.setVisibility(View.VISIBLE);

        // zip waits for both the courses and the first answers page and emits them as one Pair, so
        // the feed is drawn only when both succeed. An error from either one goes to the error
        // handler.
        compositeSubscription.add(Observable.zip(entityApi.getCoursesFromStream(stream), vqaApi.getAnswersInStream(stream), Pair::create)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coursesAndAnswers -> {
                    if(coursesAndAnswers != null) {
                        try {
                            loader.setVisibility(View.GONE);
                            // Headers are added here and not at setup, so they appear only once
                            // data has arrived.
                            addHeadersSections();
                            populateCourses(coursesAndAnswers.first);
                            populateAnswers(coursesAndAnswers.second);
                            // The paging cursor comes from this first page. Without pagination,
                            // hasMore keeps its value, which is false on a first load, so
                            // scrolling fetches nothing more.
                            if(coursesAndAnswers.second.pagination != null) {
                                lastScore = coursesAndAnswers.second.pagination.last_score;
                                hasMore = coursesAndAnswers.second.pagination.has_more;
                            }
                            core_rv.scrollToPosition(0);
                        } catch(Exception e) {
                            // Any exception while drawing removes the content sections and the
                            // header items, so a half-built feed is not shown. internal_exception
                            // tells the retry path to add the sections back.
                            groupAdapter.remove(coursesSection);
                            groupAdapter.remove(vqaSection);

                            if(vqaNoAnswersSection != null && vqaNoAnswersSection.getItemCount()>0) {
                                vqaNoAnswersSection.remove(vqaNoAnswerItem);
                                groupAdapter.remove(vqaNoAnswersSection);
                            }

                            if(courseHeaderSection != null && courseHeaderSection.getItemCount()>0)
                                courseHeaderSection.remove(courseHeaderItem);

                            if(vqaHeaderSection != null && vqaHeaderSection.getItemCount() >0)
                                vqaHeaderSection.remove(vqaHeaderItem);

                            internal_exception = true;

                            loader.setVisibility(View.GONE);
                            api_error_txt.setText("Something went wrong.Please try again.");
                            api_error_txt.setVisibility(View.VISIBLE);
                            retry_api_call.setVisibility(View.VISIBLE);
                        }
                    }
                }, e -> {
                    // Network or API errors leave the sections in place; only the message and the
                    // retry button are shown.
                    e.printStackTrace();
                    loader.setVisibility(View.GONE);
                    api_error_txt.setText(DialogHelper.getErrorMessage(e));
                    api_error_txt.setVisibility(View.VISIBLE);
                    retry_api_call.setVisibility(View.VISIBLE);
                    Timber.d("error occurred while fetching new feed api "+e.getLocalizedMessage());
                }));

    }

    private void addHeadersSections(){

        // The header items are single instances, so populateCourses and the catch block can remove
        // them again by identity.
        courseHeaderSection.add(courseHeaderItem);
        vqaHeaderSection.add(vqaHeaderItem);
    }

    /*Populating all the courses section based on that API has returned*/
    private void populateCourses(ResponseEntity responseEntity){
        /*If users is not logged in and there are children that this api call has returned*/
        if(!SharedPreferenceHelper.isLoggedIn()) {
            if(responseEntity.children != null && responseEntity.children.size() > 0) {

                for(int i=0; i<responseEntity.children.size(); i++) {
                    // A logged-out user sees at most two course banners. For example, five
                    // children give banners for indexes 0 and 1 plus a view-all item counting 5,
                    // while two children give two banners and no view-all item.
                    if(i == 2) break;

                    else {
                        otherCoursesSection.add(new CourseBannerItem(responseEntity.children.get(i), this));
                    }
                }

                if(responseEntity.children != null && responseEntity.children.size() > 2)
                    otherCoursesSection.add(new ViewAllCoursesItem(getString(R.string.user_action_view_all_courses) , responseEntity.children.size(), this));
                else {
                    // Position 0 of groupAdapter is the course header item, since
                    // courseHeaderSection is the first section and holds only that item after
                    // addHeadersSections. Its view-all link is hidden when every course is already
                    // shown.
                    CourseHeaderItem item = (CourseHeaderItem) groupAdapter.getItem(0);
                    item.setShowViewAll(false);
                    item.notifyChanged();
                }
                // coursesAdapter is displayed inside the courses carousel, so the banners appear
                // there.
                coursesAdapter.add(otherCoursesSection);

            } else {
                //No courses, remove the course header
                courseHeaderSection.remove(courseHeaderItem);
                groupAdapter.remove(courseHeaderSection);
            }

        }
        /*If user is logged in*/

        else {
            /*User is logged in and there are courses present for the selected course*/
            if (responseEntity.children != null && responseEntity.children.size() > 0) {

                /*Populating the coursesMap of course id to course, looked up by card_key*/

                for(int  i =0 ; i < responseEntity.children.size(); i++){
                    // Keyed by entity_id, so each user card's card_key can find its course below.
                    // A repeated id keeps the last child.
                    this.coursesMap.put(responseEntity.children.get(i).entity_id,responseEntity.children.get(i));
                }

                /*Printing size of the courses map here*/
                Timber.d("CoursesMap size "+coursesMap.size());

                /*Deciding : user has purchased or not ,based on entity_usercards length*/

                if(responseEntity.entity_usercards != null && responseEntity.entity_usercards.size() > 0){

                    Timber.d("User has purchased some courses in this stream "+responseEntity.entity_usercards.size());

                    // For example, children with ids 10 and 20 and user cards keyed 20 and 30 give
                    // one purchased-course banner, for course 20.
                    for( int i = 0 ; i < responseEntity.entity_usercards.size() ; i++){
                        if(coursesMap != null && (coursesMap.indexOfKey(responseEntity.entity_usercards.get(i).card_key) > -1)) { //skip cards whose course is not in the map
                            userCourseSection.add(new UserCourseBannerItem(coursesMap.get(responseEntity.entity_usercards.get(i).card_key), this));

                        }
                    }

                    coursesAdapter.add(userCourseSection);

                    /*Add a call to action item here called userActionItem*/
                    userActionSection.add(new UserActionItem(getString(R.string.user_action_join_new_course), this));
                    coursesAdapter.add(userActionSection);

                    if(responseEntity.children != null && responseEntity.children.size() > 0){
                        otherCoursesSection.add(new ViewAllCoursesItem(getString(R.string.user_action_view_all_courses) , responseEntity.children.size(),this));
                        coursesAdapter.add(otherCoursesSection);
                    }

                    Timber.d("Group Adapter Item count "+groupAdapter.getItemCount());

                } else {
                    Timber.d("User has not purchased any courses in this stream yet");
                    // Without purchases, only the action item with the no-courses text and the
                    // view-all item are shown.
                    userActionSection.add(new UserActionItem(getString(R.string.user_action_no_courses_joined_txt), this));
                    coursesAdapter.add(userActionSection);

                    if(responseEntity.children != null && responseEntity.children.size() > 0) {
                        otherCoursesSection.add(new ViewAllCoursesItem(getString(R.string.user_action_view_all_courses), responseEntity.children.size(), this));
                        coursesAdapter.add(otherCoursesSection);
                    }
                }

    }
            /*User is logged in but there are no children present in the API call , just remove the card altogether*/
            else{
                courseHeaderSection.remove(courseHeaderItem);
                groupAdapter.remove(courseHeaderSection);
            }
        }
    }

    /**
     * Method to populate answers retrieved from response object from Api
     * @param responseAnswersList response object
     */
    private void populateAnswers(ResponseAnswersList responseAnswersList){
        // true is passed for this first page, while fetchMoreAnswers passes false for later pages.
        answersAdapter.addAnswers(responseAnswersList, true);
    }

    /**
     * Paging state. lastScore is the cursor sent for the next page, isLoading blocks overlapping
     * requests, and hasMore stops paging once the server reports the end. The first page's
     * pagination sets them, and each later page's updates them.
     */
    long lastScore;
    boolean isLoading;
    boolean hasMore;
    /**
     * Fetches more answers based on last score and sets corresponding flags.
     * */
    private void fetchMoreAnswers(long last_score) {
        // Each page uses the cursor from the previous response. The loading row and isLoading are
        // reset in both outcomes so the scroll listener can ask again. On error the cursor stays
        // unchanged, so the next scroll requests the same page.
        compositeSubscription.add(vqaApi.getNextPageOfAnswersInStream(stream, last_score)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseAnswersList -> {
                    answersAdapter.removeLoading();
                    isLoading = false;
                    answersAdapter.addAnswers(responseAnswersList, false);
                    if(responseAnswersList.pagination != null) {
                        lastScore = responseAnswersList.pagination.last_score;
                        hasMore = responseAnswersList.pagination.has_more;
                    }
                }, e -> {
                    answersAdapter.removeLoading();
                    isLoading = false;
                    Timber.d("Error fetching next page "+e.getLocalizedMessage());
                    Toast.makeText(this, "Error fetching answers", Toast.LENGTH_LONG).show();
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu item falls through to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    @Nullable
    @OnClick(R.id.settings)
    public void openDrawer() {
        // Opens the drawer at the right edge; the settings button that calls this is visible only
        // to logged-in users.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }


    @Nullable
    @OnClick(R.id.ask_a_doubt)
    public void askADoubt() {
        // @Nullable makes the ask_a_doubt binding optional, so this runs only when the layout has
        // that view.
        if (SharedPreferenceHelper.isLoggedIn())
            startActivity(AskQuestionActivity.getCallingIntent(getApplicationContext(), null, false));
        else {
            startActivity(RegistrationDialog.getCallingIntent(this, "Ask a Doubt"));
            // reseting default values of vqa
            SharedPreferenceHelper.setCourseId(0);
            SharedPreferenceHelper.setAnswerId(0);
        }
        Timber.d("Asking doubt ");
    }

    /*On Click Retry API call*/
    @OnClick(R.id.retry_api_call)
    public void retryApiCall(){
        // Reloads both courses and answers, not only the part that failed.
        fetchCoursesAndAnswers(true);
    }

    private void fadeContentIntoView() {

        Timber.d("fadeContentIntoView : called ");
        // Fades core_rv from fully transparent to opaque over 300 ms. The view is made visible
        // first, since the animation alone does not change its visibility.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        core_rv.setVisibility(View.VISIBLE);
        core_rv.startAnimation(fadeIn);
    }

    private void enterAnimation() {

        // On Lollipop and later, the fade waits for the window's enter transition to end. With no
        // transition, or before Lollipop, it starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition enterTransition = getWindow().getEnterTransition();

            if (enterTransition == null) {
                fadeContentIntoView();
                return;
            }

            enterTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    fadeContentIntoView();
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        } else {
            fadeContentIntoView();
        }
    }


    /*On Click on Avatar*/
    @OnClick(R.id.edit_avatar)
    public void onEditAvatar() {
        // The picker dialog is built once and reused, and each choice dismisses it before acting.
        if (pickerDialog == null)
            pickerDialog = DialogHelper.getAttachDialog(this,
                    v -> {
                        pickerDialog.dismiss();
                        onGallerySelected();
                    },
                    v -> {
                        pickerDialog.dismiss();
                        onCameraSelected();
                    });

        pickerDialog.show();
    }

    private void onCameraSelected() {
        // The file URI is created first and kept in uploadImageUri, because the camera writes
        // there and onActivityResult reads it back.
        uploadImageUri = ImageHelper.createCameraFileUri(this);
        startActivityForResult(ImageHelper.getCameraIntent(uploadImageUri), CAMERA);
    }

    private void onGallerySelected() {
        // Without storage permission a request is made instead, and onRequestPermissionsResult
        // opens the gallery if it is granted.
        if (PermissionHelper.checkIfStoragePermissionIsGranted(this)) {
            startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
        } else {
            PermissionHelper.requestStoragePermission(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values go into the bundle. onCreate restores uploadImageUri from it, while stream
        // is resolved again from the intent.
        outState.putString("stream",stream);

        if(uploadImageUri != null) {
            outState.putParcelable("uploadImageUri", uploadImageUri);
        }
    }

    /**
     * Shows the new image in the drawer avatar at once, before the upload finishes. Glide loads
     * the field uploadImageUri, which both callers pass as uri, and notifyChange tells observers
     * of that URI that its content changed. Load errors fall back to the default user icon.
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

    @OnClick(R.id.feedback)
    public void onFeedback() {
        drawerLayout.closeDrawer(Gravity.RIGHT);

        // A new dialog is built on each call. The transparent window background lets the inflated
        // layout draw its own background over a 0.2 dim.
        feedbackDialog = new AlertDialog.Builder(this).create();
        feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        feedbackDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_feedback, null);
        WindowManager.LayoutParams layoutParams = feedbackDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.2f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        feedbackDialog.getWindow().setAttributes(layoutParams);

        EditText phone = (EditText) dialogView.findViewById(R.id.phone);
        EditText email = (EditText) dialogView.findViewById(R.id.email);
        EditText feedback = (EditText) dialogView.findViewById(R.id.feedback);
        // The contact fields are prefilled from the device and can be edited before sending.
        email.setText(DeviceHelper.getEmail());
        phone.setText(DeviceHelper.getPhoneNumber());

        // add listeners
        dialogView.findViewById(R.id.later).setOnClickListener(v -> {
            feedbackDialog.dismiss();
        });
        dialogView.findViewById(R.id.send).setOnClickListener(v -> {
            // Blank feedback is ignored and the dialog stays open. Otherwise the dialog closes
            // right away and the result arrives later as a toast, where a false success counts as
            // failure.
            if (!feedback.getText().toString().trim().isEmpty()) {
                if (feedbackApi == null) feedbackApi = new FeedbackApi();
                feedbackApi.createAppFeedback(phone.getText().toString().trim(), email.getText().toString().trim(),
                        feedback.getText().toString().trim())
                        .compose(Transformers.applySchedulers())
                        .subscribe(success -> {
                            if(success) Toast.makeText(FeedActivity.this, "Thank you for your Feedback", Toast.LENGTH_SHORT).show();
                            else Toast.makeText(FeedActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                        }, e -> Toast.makeText(FeedActivity.this, "Please try again later", Toast.LENGTH_SHORT).show());
                feedbackDialog.dismiss();
            }
        });

        feedbackDialog.setView(dialogView);
        feedbackDialog.show();
    }

    @OnClick(R.id.notification)
    public void onNotification() {
        // Flipping the switch fires its change listener, so the drawer row and the switch both go
        // through onCheckedChanged.
        notificaton.setChecked(!notificaton.isChecked());
    }

    @OnCheckedChanged(R.id.notificationToggle)
    void onCheckedChanged(boolean isChecked) {
        if(isChecked) {
            SharedPreferenceHelper.muteNotification(0); // Reset mute
        } else {
            // Unchecking asks how long to mute, and a mute is stored only when an option is
            // picked.
            drawerLayout.closeDrawer(Gravity.RIGHT);
            muteDialog = new AlertDialog.Builder(this).create();
            muteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_mute, null);
            WindowManager.LayoutParams layoutParams = muteDialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.2f;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            muteDialog.getWindow().setAttributes(layoutParams);

            TextView muteHour = (TextView) dialogView.findViewById(R.id.muteHour);
            TextView muteDay = (TextView) dialogView.findViewById(R.id.muteDay);
            TextView muteWeek = (TextView) dialogView.findViewById(R.id.muteWeek);

            // add listeners
            muteHour.setOnClickListener(v -> {
                // After a 500 ms delay, the duration is stored in milliseconds and the dialog
                // dismissed: an hour is 3,600,000, a day 86,400,000 and a week 604,800,000. All
                // three are computed in int and stay below its maximum of 2,147,483,647.
                Observable.just(1).delay(500 , TimeUnit.MILLISECONDS).subscribe(integer -> {
                    SharedPreferenceHelper.muteNotification(60 * 60 * 1000);
                    muteDialog.dismiss();
                });
            });

            muteDay.setOnClickListener(v -> {
                Observable.just(1).delay(500 , TimeUnit.MILLISECONDS).subscribe(integer -> {
                    SharedPreferenceHelper.muteNotification(24 * 60 * 60 * 1000);
                    muteDialog.dismiss();
                });
            });

            muteWeek.setOnClickListener(v -> {
                Observable.just(1).delay(500 , TimeUnit.MILLISECONDS).subscribe(integer -> {
                    SharedPreferenceHelper.muteNotification(7 * 24 * 60 * 60 * 1000);
                    muteDialog.dismiss();
                });
            });

            // On any dismissal the switch is reset from the stored mute state. It goes back on
            // when nothing is muted, which calls onCheckedChanged(true).
            muteDialog.setOnDismissListener(di -> {
                notificaton.setChecked(!SharedPreferenceHelper.isNotificationMuted());
                muteDialog.dismiss();
            });

            muteDialog.setView(dialogView);
            muteDialog.show();
        }
    }

    @OnClick(R.id.share)
    public void onShare() {
        drawerLayout.closeDrawer(Gravity.RIGHT);

        // The click is reported to analytics with the user's id before the share chooser opens.
        AnalyticsApi.clickedShareApp(UsersApi.selfId());
        String branchLink = "Download Prepathon for Android here: " +
                "https://app-link.example/mobile";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Prepathon - Your personal learning coach");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, branchLink);
        startActivity(Intent.createChooser(sharingIntent, "Share Prepathon for Android"));
    }

    @OnClick(R.id.logout)
    public void onLogout() {
        drawerLayout.closeDrawer(Gravity.RIGHT);

        // The confirmation is kept in alertDialog, which onLogoutConfirm then reuses for its
        // waiting dialog.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_confirm, null);
        ((TextView) dialogView.findViewById(R.id.title)).setText("Are you sure you want to logout?");
        ((TextView) dialogView.findViewById(R.id.content)).setText("");
        ((Button) dialogView.findViewById(R.id.leave)).setText("LOGOUT");

        // add listeners
        dialogView.findViewById(R.id.cancel)
                .setOnClickListener(v -> alertDialog.dismiss());
        dialogView.findViewById(R.id.leave).setOnClickListener(v -> {
            alertDialog.dismiss();
            onLogoutConfirm();
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    void onLogoutConfirm() {
        // The waiting dialog replaces the confirmation in alertDialog, so both callbacks below
        // dismiss the one currently shown.
        alertDialog = DialogHelper.getWaitingDialog(this, "Logging out", "Hold on for a few seconds");
        alertDialog.show();

        usersApi.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the user stays here and sees an error snackbar on the
                        // coordinator layout.
                        e.printStackTrace();
                        alertDialog.dismiss();
                        snackbar = DialogHelper.getErrorSnackbar(parent, e, null);
                        snackbar.show();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Any emitted value, true or false, counts as done. The splash screen
                        // starts with CLEAR_TASK, which clears this task, this activity included.
                        alertDialog.dismiss();

                        Intent intent = SplashActivity.getCallingIntent(FeedActivity.this);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Request code EXT_STORAGE_PERMISSION is the only one handled here; a grant opens the
     * gallery, and a denial shows a snackbar pointing to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionHelper.EXT_STORAGE_PERMISSION:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
                } else
                    DialogHelper.showPermissionSnackbar(drawerLayout, getString(R.string.storage_permission_denied), getString(R.string.action_settings));
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is ignored here after the superclass has seen it.
        switch (requestCode) {
            case GALLERY:
                if(resultCode == Activity.RESULT_OK) {
                    // The gallery returns the picked image's URI in data, and a cancelled pick
                    // clears uploadImageUri.
                    uploadImageUri = Uri.parse(data.getDataString());
                    updateSelfImage(uploadImageUri);
                    uploadAvatar();
                } else {
                    uploadImageUri = null;
                }
                break;

            case CAMERA:
                if(resultCode == Activity.RESULT_OK) {
                    // The camera returns no URI here. The image is at the uploadImageUri chosen in
                    // onCameraSelected, possibly restored from the saved state.
                    updateSelfImage(uploadImageUri);
                    uploadAvatar();
                } else {
                    uploadImageUri = null;
                }
                break;
        }
    }

    /**
     * Uploads the image, then sets the returned image id as the avatar. Success stores the updated
     * user in self. Failure replaces any current snackbar with an error and redraws the avatar
     * from self, which undoes the local preview.
     */
    private void uploadAvatar() {
        ImageHelper.uploadImage(uploadImageUri, getContentResolver())
                .flatMap(imageId -> usersApi.updateAvatar(imageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseUserUpdate -> {
                    self = responseUserUpdate.user;
                }, throwable -> {
                    if (snackbar != null) snackbar.dismiss();
                    snackbar = DialogHelper.getErrorSnackbar(parent, throwable, null);
                    snackbar.show();
                    updateSelf();
                });
    }

    private void updateSelf() {
        // The drawer header is filled only when self and its username are known. The avatar URL
        // passes through TextHelper.formatUrl, and any load error shows the default icon.
        if (self != null && self.username != null) {
            username.setText("@".concat(self.username));
            Transformation<Bitmap> circleTransform = new ImageHelper.CircleTransform(this);
            Glide.with(this)
                    .load(TextHelper.formatUrl(self.avatar_url))
                    .bitmapTransform(circleTransform)
                    .placeholder(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default)
                    .into(avatar);
        }
    }

    private void fetchChannelsFromAPI(){

        // Refreshes the spinner's streams from the channel listing and caches them for the next
        // onCreate.
        compositeSubscription.add(channelFeedApi.getListOfChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseChannelListing -> {
                    if(responseChannelListing!=null && responseChannelListing.success){

                        Timber.d("fetchChannelsFromAPI : fetched ");
                        // The list is cleared only when the listing has channels, so a failed or
                        // empty listing keeps the current streams.
                        if(responseChannelListing.channels!=null && responseChannelListing.channels.size()>0){
                            streamList.clear();

                            boolean isSelectedStreamInChannel = false;
                            Stream selected_stream = null;

                            for(int i=0 ;i<responseChannelListing.channels.size();i++){
                                Stream channelStream = new Stream();
                                channelStream.name = responseChannelListing.channels.get(i).name;
                                channelStream.visibility = responseChannelListing.channels.get(i).visibility;
                                if(android.text.TextUtils.equals(channelStream.name, this.stream)) {
                                    isSelectedStreamInChannel = true;
                                    selected_stream = channelStream;
                                } else {
                                    streamList.add(channelStream);
                                }
                            }

                            // The current stream is held back while the others are added in
                            // listing order, then inserted at selected_position, capped at the
                            // list size. For example, a stream at index 3 and a listing of B, C
                            // and that stream give B, C, then min(3, 2) = 2, so it goes last.
                            if(isSelectedStreamInChannel) {
                                selected_position = Math.min(selected_position, streamList.size());
                                streamList.add(selected_position,selected_stream);
                            }

                            // Saved as JSON with the same TypeToken that onCreate uses to read it
                            // back.
                            SharedPreferenceHelper.setNewStreams(BaseApplication.gson.toJson(streamList
                                    ,new TypeToken<ArrayList<Stream>>() {}.getType()));

                            spinnerAdapter.addStreams(streamList);

                        }

                    }
                },throwable -> {
                    throwable.printStackTrace();
                    Timber.d("fetchChannelsFromAPI : failed in feed screen "+throwable.getLocalizedMessage());
                }));

    }


    //RecyclerView OnScrollListener listener
    private RecyclerView.OnScrollListener recyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Pages when the last outer row is on screen. Outer rows are headers and carousels, so
            // with 4 rows and 2 visible from position 2, 2 + 2 >= 4 and a fetch starts. isLoading
            // blocks a repeat while the request runs, and hasMore stops paging after the last
            // page.
            int visibleCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if(hasMore && !isLoading && ((visibleCount+firstVisibleItemPosition) >= totalItemCount)) {
                Timber.d("onScrolled : fetching next set of Answers ");
                answersAdapter.addLoading();
                isLoading = true;
                fetchMoreAnswers(lastScore);
            }
        }
    };

    @Override
    public void viewAllCourses() {
        // Opens the full course list for the current stream, passing "Feed" along.
        startActivity(CoursesActivity.getCallingIntent(this, "Feed", stream));
    }

    /*Go to enroll with Card Id embedded in the Intent*/
    @Override
    public void takeUserToCourseOnBoardingActivity(long courseId) {
        // Logged-out users go to registration instead, and the course id is stored in preferences.
        if(SharedPreferenceHelper.isLoggedIn())
            startActivity(CourseOnBoardingActivity.getCallingIntent(this , courseId, "Feed"));
        else {
            startActivity(RegistrationDialog.getCallingIntent(this, "Course"));
            SharedPreferenceHelper.setCourseId(courseId);
        }
    }

    /*Go to inside the course*/
    @Override
    public void takeUserInsideCourse(Entity course) {
        // The course is stored in preferences before HomeActivity starts.
        SharedPreferenceHelper.setSelectedCourse(course);
        startActivity(HomeActivity.getCallingIntent(this,"Feed"));
    }

    @Override
    public void retryAnswersApiCall() {
        // Intentionally empty
    }

    @Override
    public void askAQuestion() {
        // Follows the same flow as askADoubt, but is reached through the item click interfaces.
        if (SharedPreferenceHelper.isLoggedIn())
            startActivity(AskQuestionActivity.getCallingIntent(getApplicationContext(), null, false));
        else {
            startActivity(RegistrationDialog.getCallingIntent(this, "Ask a Doubt"));
            // reseting default values of vqa
            SharedPreferenceHelper.setCourseId(0);
            SharedPreferenceHelper.setAnswerId(0);
        }
        Timber.d("Asking doubt ");
    }

    @Override
    public void viewQuestions() {
        // The questions list receives the current stream under "stream".
        Intent intent = new Intent(this,ViewAllQuestionsActivity.class);
        intent.putExtra("stream",this.stream);
        startActivity(intent);
    }

    /**
     * Sends the chosen stream in the background. The outcome is only logged, so a failure does not
     * affect the feed.
     */
    private void reportUserSelectedStreamToServer(String stream){
        compositeSubscription.add(lmsApi.setUserSelectedStream(stream)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamSelectedResponse -> {
                    if(streamSelectedResponse.success){
                        Timber.d("onCreate : stream selected server side ");
                    }
                },throwable -> {
                    Timber.d("onCreate : error selecting stream server side");
                }));

    }


}
