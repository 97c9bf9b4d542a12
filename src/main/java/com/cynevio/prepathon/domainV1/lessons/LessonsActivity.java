/*
 * Shows the lessons of one topic of a course in a list, loading the course first and then the
 * topic's lessons, and lets the user open, unlock or page through them. The topic comes from saved
 * state, then intent extras, then deep-link query parameters, and the same keys are written back
 * on save. getCourse chains into getLessonsOfTopic; both share one loading dialog, one error
 * snackbar and one CompositeSubscription that onDestroy unsubscribes. LessonsAdapter calls back
 * through ClickManager, and usercard updates posted on the bus are buffered until the next
 * onResume.
 */
package com.cynevio.prepathon.domainV1.lessons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.TopicsApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseLessons;
import com.cynevio.prepathon.domainV1.events.UsercardUpdatedEvent;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.domainV2.utils.Appirater;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.ValidateEntities;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LessonsActivity extends BaseActivity implements LessonsAdapter.ClickManager {

    private final String SCREEN = "Lessons";
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.lessonList)
    RecyclerView lessonList;

    LessonsAdapter lessonsAdapter;
    CompositeSubscription compositeSubscription;
    AlertDialog alertDialog, lockedDialog;
    EntityApi entityApi;
    LessonsApi lessonsApi;
    TopicsApi topicsApi;
    long courseId, sectionId, topicId;
    String topicName, topicType;
    /**
     * When true, this is the completed-lessons view: the title is fixed, the toolbar is green, and
     * the flag is passed to the adapter with the lessons.
     */
    boolean showCompleted;
    ValidateEntities validateEntities;
    private Snackbar snackbar;
    Entity currentCourse;
    String fromScreen;
    /**
     * False until the first onResume, so Appirater is only called on the second and later resumes.
     */
    private boolean isResumed = false;

    /**
     * onCreate reads these extras only when a topicId extra exists, which this intent always sets.
     */
    public static Intent getCallingIntent(Context c, String fromScreen, long courseId, long sectionId,
            long topicId, String topicName, String topicType, boolean showCompleted) {
        Intent intent = new Intent(c, LessonsActivity.class);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("courseId", courseId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicName", topicName);
        intent.putExtra("topicType", topicType);
        intent.putExtra("showCompleted", showCompleted);
        return intent;
    }

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);
        ButterKnife.bind(this);
        BaseApplication.bus.register(this);
        // Only the first non-null source is consulted: saved state, then extras, then the
        // deep-link URI. Within it nothing is read unless a topicId key exists, which leaves the
        // ids at 0 and the strings null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("topicId")) {
                this.courseId = savedInstanceState.getLong("courseId");
                this.sectionId = savedInstanceState.getLong("sectionId");
                this.topicId = savedInstanceState.getLong("topicId");
                this.topicName = savedInstanceState.getString("topicName");
                this.topicType = savedInstanceState.getString("topicType");
                this.showCompleted = savedInstanceState.getBoolean("showCompleted");
                this.fromScreen = savedInstanceState.getString("fromScreen");
            }
        } else if(this.getIntent().getExtras() != null){
            if (this.getIntent().hasExtra("topicId")) {
                this.courseId = this.getIntent().getLongExtra("courseId", 0);
                this.sectionId = this.getIntent().getLongExtra("sectionId", 0);
                this.topicId = this.getIntent().getLongExtra("topicId", 0);
                this.topicName= this.getIntent().getStringExtra("topicName");
                this.topicType = this.getIntent().getStringExtra("topicType");
                this.showCompleted = this.getIntent().getBooleanExtra("showCompleted", false);
                this.fromScreen = this.getIntent().getStringExtra("fromScreen");
            }
        }else if(this.getIntent().getData() != null){
            // Opened through a deep link
            Uri uri = this.getIntent().getData();
            // A missing or non-numeric course_id or topic_id leaves both ids at 0. sectionId stays
            // 0 for deep links.
            if(uri.getQueryParameterNames().contains("topic_id")){
                try {
                    courseId = Long.parseLong(uri.getQueryParameter("course_id"));
                    topicId = Long.parseLong(uri.getQueryParameter("topic_id"));
                } catch (NumberFormatException e) {
                    courseId = 0;
                    topicId = 0;
                }
                topicName = uri.getQueryParameter("topic_name");
                topicType = uri.getQueryParameter("topic_type");
                // Per Uri, "false" or "0" (case-insensitive) gives false, any other value gives
                // true, and a missing parameter gives false.
                showCompleted = uri.getBooleanQueryParameter("show_completed", false);
                fromScreen = "Deep Link";
            }
        }
        setSupportActionBar(this.toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Sets the title now and runs again once lessons arrive. It must follow ButterKnife.bind,
        // which fills title and toolbar.
        setupToolBar();
        // The adapter gets the topic id up front; the two load steps hand it the course and the
        // lessons later.
        this.lessonsAdapter = new LessonsAdapter(this, this.topicId);
        this.compositeSubscription = new CompositeSubscription();
        this.lessonList.setLayoutManager(new LinearLayoutManager(this));
        this.lessonList.setHasFixedSize(true);
        this.lessonList.setAdapter(this.lessonsAdapter);
        this.entityApi = new EntityApi();
        this.lessonsApi = new LessonsApi();
        this.validateEntities = new ValidateEntities();
        this.topicsApi = new TopicsApi();
        getCourse();
    }

    /**
     * Fetches the course on an io thread, records the screen view on the main thread, then starts
     * the lessons load. The loading dialog stays open across both steps; only getLessonsOfTopic or
     * an error closes it. On failure, a retry snackbar reruns this whole method and replaces any
     * snackbar already shown.
     */
    final void getCourse() {
        showDownloadingDialog(true, "Loading " + this.topicName + "...");
        this.compositeSubscription.add(this.entityApi.getEntity(this.courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseCourses -> {
                    currentCourse = responseCourses.entity;
                    AnalyticsApi.screenLessons(fromScreen, currentCourse.entity_id, currentCourse.name, sectionId, topicId, topicName, topicType);
                    this.lessonsAdapter.setCourse(responseCourses.entity);
                    getLessonsOfTopic();
                }, e -> {
                    showDownloadingDialog(false, null);
                    if (this.snackbar != null) this.snackbar.dismiss();
                    this.snackbar = DialogHelper.getErrorSnackbar(toolbar, e, () -> getCourse());
                    this.snackbar.show();
                }));
    }

    /**
     * Hands the lessons to the adapter together with showCompleted, reruns setupToolBar and closes
     * the dialog. Its retry snackbar repeats only this step, since the course is already loaded.
     */
    private void getLessonsOfTopic() {
        showDownloadingDialog(true, "Loading " + this.topicName + "...");
        this.compositeSubscription.add(this.lessonsApi.getLessonsOfTopic(this.topicId)
                .compose(Transformers.applySchedulers())
                .subscribe(responseLessons ->{
                    this.lessonsAdapter.setLessons(responseLessons, showCompleted);
                    setupToolBar();
                    showDownloadingDialog(false, null);
                }, e -> {
                    e.printStackTrace();
                    showDownloadingDialog(false, null);
                    if (this.snackbar != null) this.snackbar.dismiss();
                    this.snackbar = DialogHelper.getErrorSnackbar(toolbar, e, () -> getLessonsOfTopic());
                    this.snackbar.show();
                }));
    }
    /**
     * Usercards received from the bus, held until the next onResume pushes them to the adapter;
     * null until the first non-empty event.
     */
    private List<EntityUsercard> updatedUserLessons;
    @Override
    protected void onResume() {
        super.onResume();        Appirater appirater;
        // The first resume, which follows onCreate, only sets the flag; each later resume reports
        // a launch and a significant event to Appirater.
        if (!isResumed){
            isResumed = true;
        }else {
            appirater = new Appirater();
            appirater.appLaunched(this);
            appirater.significantEvent(this);
        }
        // Applies the buffered updates, then clears the list but keeps it, so each batch reaches
        // the adapter once.
        if(this.lessonsAdapter != null && this.updatedUserLessons != null ){
            this.lessonsAdapter.updateUserLessons(this.updatedUserLessons);
            this.updatedUserLessons.clear();
        }
    }

    /**
     * The completed view gets a fixed title and a green toolbar; otherwise only the title changes
     * and the toolbar background is left as it is.
     */
    private void setupToolBar() {
        if (this.showCompleted) {
            this.title.setText("Completed lessons");
            this.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
        } else {
            this.title.setText(this.topicName);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onCreate reads; the presence of topicId is what makes onCreate restore
        // the rest.
        outState.putLong("topicId", this.topicId);
        outState.putString("fromScreen", this.fromScreen);
        outState.putLong("courseId", this.courseId);
        outState.putLong("sectionId", this.sectionId);
        outState.putString("topicName", this.topicName);
        outState.putString("topicType", this.topicType);
        outState.putBoolean("showCompleted", this.showCompleted);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending loads added to the composite.
        this.compositeSubscription.unsubscribe();
        BaseApplication.bus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLessonClick(Entity lesson, EntityUsercard userTopic) {
        AnalyticsApi.clickedLesson("Lessons", courseId, sectionId, lesson.topic_id, lesson.lesson_id, lesson.name, lesson.content_type);
        if (lesson.isPlaceHolder()) {
            DialogHelper.getPlaceHolderDialog(this, lesson.name, lesson.description).show();
        } else {
            if (lesson.content_type.equals("EXERCISE")) {
                if (!LessonsApi.hasAccess(currentCourse)) {
                    showLockedDialog();
                } else {
                    LessonsApi.startLesson(this, lesson,SCREEN);
                }
            } else {
                LessonsApi.startLesson(this, lesson,SCREEN);
            }
        }
    }


    @Override
    public void setCompletedToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
    }

    @Override
    public void onCompletedLessons() {
        // Opens a new instance of this activity for the same topic with showCompleted true, naming
        // this screen as its origin.
        startActivity(getCallingIntent(this, SCREEN, this.courseId, this.sectionId, this.topicId, this.topicName, this.topicType, true));
    }

    @Override
    public void onLoadMore(long lastScore) {
        AnalyticsApi.clickedLoadMoreLessons("Lessons", this.courseId, this.sectionId, this.topicId);
        this.compositeSubscription.add(this.lessonsApi.getLessonsOfTopicFromNetwork(this.topicId, lastScore)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(responseLessons -> {
                    this.lessonsAdapter.addLessons(responseLessons);
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }



        /**
         * The dialog is built once, with the title of the first call; later calls reuse it and
         * their title is not applied. A first call with show false still builds the dialog, then
         * dismisses it.
         */
        void showDownloadingDialog(boolean show, String title) {
        if (this.alertDialog == null) {
            this.alertDialog = DialogHelper.getDownloadingDialog(this, title);
        }
        if (show) this.alertDialog.show();
        else this.alertDialog.dismiss();
    }
    /**
     * Logs the locked screen on every call but builds the dialog only once. Its action opens the
     * products screen for this course with "TopicsActivity" as the origin; both buttons dismiss
     * it.
     */
    private void showLockedDialog() {
        AnalyticsApi.screenLocked("Lessons", this.courseId);
        if (this.lockedDialog == null) {
            this.lockedDialog = DialogHelper.getLockedDialog(this, new DialogHelper.DialogCallbacks() {
                @Override
                public void onActionClick() {
                    startActivity(ProductsActivity.getCallingIntent(LessonsActivity.this, LessonsActivity.this.courseId, "TopicsActivity"));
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

    @Subscribe
    public void onUserLessonsUpdated(final UsercardUpdatedEvent event){
        if(event.usercards != null && !event.usercards.isEmpty()) {
            if(this.updatedUserLessons == null){
                this.updatedUserLessons = new ArrayList<>();
            }
            this.updatedUserLessons.addAll(event.usercards);
        }
    }
}
