/*
 * Shows the topics of one course section as a list, and routes taps to lessons, mock tests, essay
 * tests or a purchase prompt. onCreate reads the section and course ids from the saved state or
 * the launch intent, then fetches the course and the section together; the section's content type
 * picks either the network-only topic loader or the getEntitiesOfParent loader. The activity joins
 * the shared event bus only after a first topic load succeeds, so usercard and mock-completion
 * events can then patch rows in the adapter. Every Rx request goes into one CompositeSubscription,
 * which onDestroy cancels while also leaving the bus.
 */
package com.cynevio.prepathon.domainV1.topics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.CoursesApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.SectionsApi;
import com.cynevio.prepathon.data.TopicsApi;
import com.cynevio.prepathon.data.model.ResponseCourses;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseSections;
import com.cynevio.prepathon.domainV1.events.UsercardUpdatedEvent;
import com.cynevio.prepathon.domainV1.lessons.LessonsActivity;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.domainV2.utils.Appirater;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.mocks.api.MocksApi;
import com.cynevio.prepathon.mocks.api.ResponseMockReset;
import com.cynevio.prepathon.mocks.event_bus.MockCompletedEvent;
import com.cynevio.prepathon.mocks.view.MockActivity;
import com.cynevio.prepathon.mocks.view.MockEssayActivity;
import com.cynevio.prepathon.mocks.view.MockInstructionsActivity;
import com.cynevio.prepathon.mocks.view.MockSolutionActivity;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.MockLog;
import com.cynevio.prepathon.models.ValidateEntities;
import com.squareup.otto.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Implements the adapter's click callbacks and the swipe-to-refresh listener, so list taps and
 * pulls call straight back into this activity.
 */
public class TopicsActivity extends BaseActivity implements TopicsAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and must not be used before
     * that call.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.topicList)
    RecyclerView topicList;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Section identity is read once in onCreate and written back in onSaveInstanceState, so a
     * recreated activity reloads the same section.
     */
    String sectionName;
    String sectionType;
    long  sectionId;
    long courseId;

    TopicsAdapter topicsAdapter;

    /**
     * Built on the first showDownloadingDialog call and reused for every later show or dismiss.
     */
    AlertDialog alertDialog;
    TopicsApi topicsApi;
    EntityApi entityApi;
    MocksApi mocksApi;
    private Snackbar snackbar;
    /**
     * Tracks the single load-more request in flight, so onLoadMore ignores further calls until
     * that request ends.
     */
    Subscription loadMoreSubscription;
    /**
     * Set once this activity is on the shared bus. It stops repeated loads from registering twice,
     * and it stops onDestroy from unregistering when the activity never joined.
     */
    private boolean isBusRegistered;
    /**
     * Holds every request started here, so onDestroy can cancel them all with one call.
     */
    CompositeSubscription compositeSubscription;
    private SectionsApi sectionsApi;
    private CoursesApi coursesApi;
    /**
     * Set only when getCourseAndSectionData gets both entities; the lesson access check and the
     * lessons intent in onTopicClicked read these two fields.
     */
    private Entity currentCourse;
    private Entity currentSection;
    /**
     * Lets onResume tell the first resume after onCreate apart from later returns to this screen.
     */
    private boolean isResumed = false;
    private final String SCREEN = "Topics";
    ValidateEntities validateEntities;
    String fromScreen;
    /**
     * Built on the first locked tap and shown again on later ones.
     */
    AlertDialog lockedDialog;

    /**
     * The extra keys written here are the same keys onCreate reads back, so the two places must
     * change together.
     */
    public static Intent getCallingIntent(Context context, String fromScreen, long courseId, long sectionId, String sectionName, String sectionType){
        Intent callingIntent = new Intent(context, TopicsActivity.class);
        callingIntent.putExtra("courseId", courseId);
        callingIntent.putExtra("sectionId", sectionId);
        callingIntent.putExtra("sectionName", sectionName);
        callingIntent.putExtra("sectionType", sectionType);
        callingIntent.putExtra("fromScreen", fromScreen);
        return callingIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // A restored state wins over the intent. An id missing from either source falls back to 0.
        if (savedInstanceState != null){
            sectionName = savedInstanceState.getString("sectionName");
            sectionType = savedInstanceState.getString("sectionType");
            sectionId = savedInstanceState.getLong("sectionId",0);
            courseId = savedInstanceState.getLong("courseId",0);
            fromScreen = savedInstanceState.getString("fromScreen");
        }else{
            fromScreen = getIntent().getStringExtra("fromScreen");
            sectionType = getIntent().getStringExtra("sectionType");
            sectionName = getIntent().getStringExtra("sectionName");
            sectionId = getIntent().getLongExtra("sectionId",0);
            courseId = getIntent().getLongExtra("courseId",0);
        }

        title.setText(sectionName);

        topicsAdapter = new TopicsAdapter(this,this);
        topicList.setLayoutManager(new LinearLayoutManager(this));
        topicList.setHasFixedSize(true);
        topicList.setAdapter(topicsAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(this);

        topicsApi = new TopicsApi();
        entityApi = new EntityApi();
        mocksApi = new MocksApi();
        sectionsApi = new SectionsApi();
        coursesApi = new CoursesApi();
        validateEntities = new ValidateEntities();

        // Must exist before getCourseAndSectionData, which adds its request to it at once.
        compositeSubscription = new CompositeSubscription();

        getCourseAndSectionData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rating prompt is only considered on resumes after the first one
        if (!isResumed){
            isResumed = true;
        }else {
            // Each resume after the first reports both a launch and a significant event to
            // Appirater.
            Appirater appirater = new Appirater();
            appirater.appLaunched(this);
            appirater.significantEvent(this);
        }
    }

    /**
     * Fetches the course and the section in parallel and uses zip to wait for both. The combiner
     * packs the two entities into an array, with the course at index 0 and the section at index 1,
     * and the subscriber unpacks them by position.
     */
    void getCourseAndSectionData(){
        // With sectionName "Algebra" the title reads "Loading Algebra...", but
        // showDownloadingDialog uses the title only when it first builds the dialog.
        showDownloadingDialog(true,"Loading "+sectionName+"...");
        compositeSubscription.add(
                Observable.zip(coursesApi.getCourse(courseId), sectionsApi.getSection(sectionId), (ResponseCourses courseEntity, ResponseSections sectionEntity) ->{
                    Object[] entities = {courseEntity.entity,sectionEntity.entity};
                    return entities;
                } )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(entities -> {
                            // Both entities must be present. A missing course or section gets the
                            // same handling as a failed request: the dialog closes, any earlier
                            // snackbar is dismissed so only one shows, and the new snackbar's
                            // retry runs this method again.
                            if (entities[0] != null && entities[1] != null){
                                currentCourse = (Entity) entities[0];
                                currentSection = (Entity) entities[1];
                                AnalyticsApi.screenTopics(fromScreen, currentCourse.course_id,currentCourse.name,currentSection.entity_id, currentSection.name,currentSection.content_type);
                                topicsAdapter.setCourse(currentCourse);
                                // Mock, essay and precis sections always load from the network.
                                // Any other type, including a null one, goes through
                                // getTopicsFromDbAndNetworkTakeFirst. The loading dialog stays
                                // open on this path, and the chosen loader closes it.
                                if (currentSection.content_type != null && (currentSection.content_type.equals("MOCK_TESTS") || currentSection.content_type.equals("ESSAY_WRITING") || currentSection.content_type.equals("PRECIS_WRITING")))
                                    getTopicsFromNetwork();
                                else
                                    getTopicsFromDbAndNetworkTakeFirst();
                            } else {
                                showDownloadingDialog(false,null);
                                if (snackbar != null)
                                    snackbar.dismiss();
                                snackbar = DialogHelper.getErrorSnackbar(toolbar, null, () -> getCourseAndSectionData());
                                snackbar.show();
                            }
                        }, error -> {
                            error.printStackTrace();
                            showDownloadingDialog(false,null);
                            if (snackbar != null)
                                snackbar.dismiss();
                            snackbar = DialogHelper.getErrorSnackbar(toolbar,error, () -> getCourseAndSectionData());
                            snackbar.show();
                        })
        );
    }

    /**
     * Loads the first page of topics under sectionId from the network and replaces the adapter's
     * contents. On success the activity joins the bus, at most once. On failure a snackbar offers
     * to run this same method again.
     */
    void getTopicsFromNetwork(){
        Timber.d("getTopicsFromNetwork : called ");
        compositeSubscription.add(
                entityApi
                .getEntitiesOfParentFromNetwork(sectionId,2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showDownloadingDialog(true,"Loading "+sectionName+"..."))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseTopics -> {
                    showDownloadingDialog(false,null);
                    topicsAdapter.setTopicsAndLessons(responseTopics);
                    // Joining the bus only after topics are in the adapter means update events
                    // never arrive while the list is still empty.
                    if (!isBusRegistered) {
                        BaseApplication.bus.register(this);
                        isBusRegistered = true;
                    }
                }, error -> {
                    error.printStackTrace();
                    showDownloadingDialog(false,null);
                    DialogHelper.getErrorSnackbar(topicList, error, () -> getTopicsFromNetwork()).show();
                })
        );
    }

    /**
     * Follows the same flow as getTopicsFromNetwork but reads through getEntitiesOfParent. It
     * serves every section type other than mock, essay and precis, and its snackbar retry calls
     * this method again.
     */
    void getTopicsFromDbAndNetworkTakeFirst(){
        Timber.d("getTopicsFromDbAndNetworkTakeFirst : called ");
        compositeSubscription.add(
                entityApi
                        .getEntitiesOfParent(sectionId,2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> showDownloadingDialog(true,"Loading "+sectionName+"..."))
                        .subscribe(responseTopics -> {
                            showDownloadingDialog(false,null);
                            topicsAdapter.setTopicsAndLessons(responseTopics);
                            if (!isBusRegistered) {
                                BaseApplication.bus.register(this);
                                isBusRegistered = true;
                            }

                        },error -> {
                            error.printStackTrace();
                            showDownloadingDialog(false,null);
                            DialogHelper.getErrorSnackbar(topicList, error, () -> getTopicsFromDbAndNetworkTakeFirst()).show();
                        })
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the superclass still receives the item afterwards.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the composite stops pending callbacks from touching views of a destroyed
        // activity. Any subscription added to it after this point is cancelled at once.
        compositeSubscription.unsubscribe();
        if (isBusRegistered)
            BaseApplication.bus.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("courseId",courseId);
        outState.putLong("sectionId",sectionId);
        outState.putString("sectionName",sectionName);
        outState.putString("sectionType",sectionType);
        outState.putString("fromScreen",fromScreen);
    }

    @Override
    public void onLessonClicked(Entity topic,Entity lesson, EntityUsercard userTopic) {
        AnalyticsApi.clickedLesson("Topics", courseId, sectionId,topic.topic_id, lesson.lesson_id, lesson.name,lesson.content_type);

        if (lesson.isPlaceHolder()) {
            DialogHelper.getPlaceHolderDialog(this,lesson.name,lesson.description).show();
        }else if (lesson.content_type.equals("EXERCISE")){
            if (LessonsApi.hasAccess(currentCourse)) {
                LessonsApi.startLesson(this,lesson,"Topics");
            } else {
                showLockedDialog();
            }
        }else{
            LessonsApi.startLesson(this,lesson,"Topics");
        }

    }

    /**
     * Logs the locked screen on every call but builds the dialog only once. Both buttons dismiss
     * it; the action button first opens the products screen for this course.
     */
    private void showLockedDialog() {
        AnalyticsApi.screenLocked("Topics",courseId);
        if (lockedDialog == null) {
            lockedDialog = DialogHelper.getLockedDialog(this, new DialogHelper.DialogCallbacks() {
                @Override
                public void onActionClick() {
                    startActivity(ProductsActivity.getCallingIntent(TopicsActivity.this, courseId,"TopicsActivity"));
                    lockedDialog.dismiss();
                }

                @Override
                public void onDismissClick() {
                    lockedDialog.dismiss();
                }
            }, null);
        }
        lockedDialog.show();
    }

    @Override
    public void onTopicClicked(Entity topic,EntityUsercard userTopic) {
        AnalyticsApi.clickedTopic("Topics", courseId, sectionId, topic.topic_id, topic.name, topic.content_type);

        if (topic.isPlaceHolder()) {
            DialogHelper.getPlaceHolderDialog(this,topic.name,topic.description).show();
        }else if (topic.content_type.equals("MOCK_TEST")) {
            if (topic.start_at > System.currentTimeMillis()) {
                DialogHelper.getPlaceHolderDialog(this, "Not available", "This test will be available after " + DateHelper.getFutureDateForMock(topic.start_at)).show();
            } else if ( userTopic != null && userTopic.completed){
                startActivity(MockSolutionActivity.getCallingIntent(this, topic.entity_id,"TopicsList"));
            } else if (hasMockAlreadyStarted(topic.entity_id)){
                startActivity(MockActivity.getCallingIntent(this,topic.entity_id,topic.total_time));
            } else{
                startActivity(MockInstructionsActivity.getCallingIntent(this, topic.entity_id, topic.content_type,topic.total_time,"TopicsList"));
            }
        }else if (topic.content_type.equals("ESSAY_TEST")){
            if (topic.start_at > System.currentTimeMillis()) {
                DialogHelper.getPlaceHolderDialog(this, "Not available", "This test will be available after " + DateHelper.getFutureDateForMock(topic.start_at)).show();
            } else if ( userTopic != null && userTopic.completed){
                startActivity(MockEssayActivity.getCallingIntent(this, topic.entity_id, topic.total_time,true));
            } else if (hasMockAlreadyStarted(topic.entity_id)){
                startActivity(MockEssayActivity.getCallingIntent(this,topic.entity_id,topic.total_time,false));
            } else{
                startActivity(MockInstructionsActivity.getCallingIntent(this, topic.entity_id, topic.content_type,topic.total_time,"TopicsList"));
            }
        } else {
            // Any other topic opens its lessons list. This reads currentCourse and currentSection,
            // so it relies on the initial course and section fetch having succeeded.
            Intent lessonsIntent = LessonsActivity.getCallingIntent(this, "Topics", currentCourse.entity_id, currentSection.entity_id, topic.entity_id,
                    topic.name, topic.content_type,false);
            this.startActivity(lessonsIntent);
        }
    }

    @Override
    public void onResetMockTest(Entity topic) {
        compositeSubscription.add(
                mocksApi
                        .resetMockTest(topic.entity_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response != null && response.success){
                                DialogHelper.getMockResetSnackbar(topicList,"Mock reset successful.Taking you to Mock screen",true).show();
                                // Marks the topic row as reset right away, passing true where a
                                // completion event passes false.
                                topicsAdapter.updateTopic(topic.entity_id, true);
                                // The Handler is created on the main thread here, so the
                                // instructions screen opens on that thread 2000 ms later. It opens
                                // only for mock or essay tests.
                                new Handler().postDelayed(()-> {
                                    if (topic.content_type.equals("MOCK_TEST") || topic.content_type.equals("ESSAY_TEST"))
                                            startActivity(MockInstructionsActivity.getCallingIntent(this, topic.entity_id, topic.content_type, topic.total_time, "TopicsList"));
                                }, 2000);
                            } else {
                                DialogHelper.getMockResetSnackbar(topicList,"Error resetting mock.Try again",false).show();
                            }
                        }, error-> {
                            Timber.d("Error resetting mock : "+error.getLocalizedMessage());
                            DialogHelper.getMockResetSnackbar(topicList,"Error resetting mock.Try again",false).show();
                        })
        );
    }

    @Override
    public void onLoadMore(long lastScore) {
        AnalyticsApi.clickedLoadMoreTopics("Topics", courseId, sectionId);
        // While a request is live, its subscription is still subscribed, so repeated calls do
        // nothing. RxJava unsubscribes it on completion or error, and the next call then goes
        // through.
        if (loadMoreSubscription == null || loadMoreSubscription.isUnsubscribed()){
            // The adapter's loading row stays visible until either callback below clears it.
            topicsAdapter.setLoading(true);
            compositeSubscription.add(loadMoreSubscription =
                    entityApi.getEntitiesOfParentFromNetwork(sectionId, 2,lastScore)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(responseTopics -> {
                        topicsAdapter.setLoading(false);
                        topicsAdapter.addTopicsAndLessons(responseTopics);
                    }, error -> {
                        error.printStackTrace();
                        topicsAdapter.setLoading(false);
                        // The retry here runs onRefresh, so it reloads the first page instead of
                        // repeating the page request.
                        DialogHelper.getErrorSnackbar(topicList, error, () -> onRefresh()).show();
                    })
            );
        }
    }

    /**
     * Builds the dialog on first use with the given title; later calls only show or dismiss it. A
     * dismiss that comes before any show builds the dialog with a null title just to dismiss it.
     */
    void showDownloadingDialog(boolean show,String dialogTitle){
        Timber.d("showDownloadingDialog : called ");
        if (alertDialog == null)
            alertDialog = DialogHelper.getDownloadingDialog(this,dialogTitle);
        if (show)
            alertDialog.show();
        else
            alertDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Setting the spinner explicitly matters when this runs from a snackbar retry rather than
        // from a swipe.
        swipeRefreshLayout.setRefreshing(true);
        compositeSubscription.add(
                entityApi.getEntitiesOfParentFromNetwork(sectionId, 2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(responseTopics -> {
                            swipeRefreshLayout.setRefreshing(false);
                            topicsAdapter.setTopicsAndLessons(responseTopics);
                        }, error -> {
                            error.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                            DialogHelper.getErrorSnackbar(topicList, error, () -> onRefresh()).show();
                        })
        );
    }

    @Subscribe
    public void onUsercardsUpdated(UsercardUpdatedEvent event){
        topicsAdapter.updateUserLessonsOfTopics(event.usercards);
    }


    @Subscribe
    public void mockCompletedEvent(MockCompletedEvent mockCompletedEvent){
        topicsAdapter.updateTopic(mockCompletedEvent.mockId, false);
    }


    /**
     * Any stored MockLog row for this id counts as started. The query runs on the calling thread,
     * which is the main thread when onTopicClicked calls it.
     */
    private boolean hasMockAlreadyStarted(long mockId){
        MockLog mockLog = new Select()
                .from(MockLog.class)
                .where("Mock_id = ?",mockId)
                .executeSingle();
        return mockLog != null;

    }
}
