/*
 * Base activity for lesson screens: it works out which course, topic, lesson and section to show,
 * then fetches the course in the background. onCreate reads the identifiers from saved state
 * first, then from intent extras written by addExtras, then from a deep-link URI.
 * onSaveInstanceState writes the same keys back, so a recreated activity takes the first branch.
 * It also creates API helpers for subclasses and holds the course request in a
 * CompositeSubscription, which onDestroy clears.
 */
package com.cynevio.prepathon.domainV1.lessons;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.data.BulkSyncApi;
import com.cynevio.prepathon.data.CoursesApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.TopicsApi;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.ValidateEntities;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseLessonActivity extends BaseActivity {

    public static final String COURSE_ID = "courseId";
    public static final String TOPIC_ID = "topicId";
    public static final String LESSON_ID = "lessonId";
    public static final String LESSON_NAME = "lessonName";
    public static final String LESSON_TYPE = "lessonType";
    public static final String SECTION_ID = "sectionId";
    public long courseId, topicId, lessonId, sectionId;
    public String lessonType;
    public String lessonName;
    /**
     * Subclasses change this through the setter. It is kept only through saved state, so a fresh
     * launch always starts with false.
     */
    private boolean isLessonRefreshed;

    //all api V1 endpoint classes
    protected LessonsApi lessonsApi;
    protected CoursesApi coursesApi;
    protected ValidateEntities validateEntities;
    protected TopicsApi topicsApi;
    protected BulkSyncApi bulkSyncApi;
    public String referrer;
    /**
     * Written on a background thread when the course fetch succeeds. It is null until then and
     * stays null if the request fails, so readers must allow for null.
     */
    public Entity course;
    private CompositeSubscription compositeSubscription;

    /**
     * Writes each extra under the key that onCreate's second branch reads. The lecture-named
     * arguments fill LESSON_ID, LESSON_NAME and LESSON_TYPE.
     */
    public static void addExtras(Intent i, long fromCourseId,
                                 long fromTopicId, long fromLectureId,
                                 String lectureName, String lectureType,
                                 long sectionId) {
        i.putExtra(COURSE_ID, fromCourseId);
        i.putExtra(TOPIC_ID, fromTopicId);
        i.putExtra(LESSON_ID, fromLectureId);
        i.putExtra(LESSON_NAME, lectureName);
        i.putExtra(LESSON_TYPE, lectureType);
        i.putExtra(SECTION_ID, sectionId);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is checked before the intent so that a recreated activity keeps the values
        // it stored in onSaveInstanceState rather than the launch values.
        if (savedInstanceState != null) {
            //Restore all the extras from the saved state
            sectionId = savedInstanceState.getLong(SECTION_ID);
            courseId = savedInstanceState.getLong(COURSE_ID);
            topicId = savedInstanceState.getLong(TOPIC_ID);
            lessonId = savedInstanceState.getLong(LESSON_ID);
            lessonName = savedInstanceState.getString(LESSON_NAME);
            lessonType = savedInstanceState.getString(LESSON_TYPE);
            isLessonRefreshed = savedInstanceState.getBoolean("isLessonRefreshed");
        } else if (getIntent().getExtras() != null) {

            // Missing numeric extras default to 0, and missing strings stay null.
            courseId = getIntent().getLongExtra(COURSE_ID, 0);
            topicId = getIntent().getLongExtra(TOPIC_ID, 0);
            lessonId = getIntent().getLongExtra(LESSON_ID, 0);
            sectionId = getIntent().getLongExtra(SECTION_ID, 0);
            lessonName = getIntent().getStringExtra(LESSON_NAME);
            lessonType = getIntent().getStringExtra(LESSON_TYPE);
        } else if (getIntent().getData() != null) {
            Uri data = getIntent().getData();

            // Both lesson_id and topic_id must be present, and course_id is optional. For example,
            // a query of topic_id=5 and lesson_id=9 gives topicId 5, lessonId 9 and courseId 0.
            // sectionId is never set on this path, and a non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            if (data.getQueryParameterNames().contains("lesson_id") && data.getQueryParameterNames().contains("topic_id")) {
                courseId = data.getQueryParameter("course_id") != null
                        ? Long.parseLong(data.getQueryParameter("course_id")) : 0;
                topicId = Long.parseLong(data.getQueryParameter("topic_id"));
                lessonId = Long.parseLong(data.getQueryParameter("lesson_id"));
                lessonName = data.getQueryParameter("lesson_name");
                lessonType = data.getQueryParameter("lesson_type");
                referrer = data.getQueryParameter("referrer");
            } else {
                // finish() does not return from onCreate, so the setup below still runs for this
                // activity.
                this.finish();
            }
        }

        //initialize services, subscriptions
        lessonsApi = new LessonsApi();
        topicsApi = new TopicsApi();
        coursesApi = new CoursesApi();
        bulkSyncApi = new BulkSyncApi();
        validateEntities = new ValidateEntities();
        compositeSubscription = new CompositeSubscription();

        // get course
        compositeSubscription.add(new CoursesApi()
                .getCourse(courseId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<com.cynevio.prepathon.data.model.ResponseCourses>() {
                    @Override public void call(
                            com.cynevio.prepathon.data.model.ResponseCourses responseCourses) {
                        try {
                            course = responseCourses.entity;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored here, so a failed request leaves course unchanged.
                    @Override public void call(Throwable throwable) {
                    }
                }));
    }

    public boolean isLessonRefreshed() {
        return isLessonRefreshed;
    }

    public void setIsLessonRefreshed(boolean isRefreshed) {
        this.isLessonRefreshed = isRefreshed;
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Store all the extras in the outgoing state
        outState.putLong(COURSE_ID, courseId);
        outState.putLong(TOPIC_ID, topicId);
        outState.putLong(LESSON_ID, lessonId);
        outState.putString(LESSON_NAME, lessonName);
        outState.putString(LESSON_TYPE, lessonType);
        outState.putLong(SECTION_ID, sectionId);
        // This key literal must match the one read in onCreate's saved-state branch.
        outState.putBoolean("isLessonRefreshed", isLessonRefreshed);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels a course request that is still running, so its callback does not write into a
        // destroyed activity.
        compositeSubscription.unsubscribe();
    }
}
