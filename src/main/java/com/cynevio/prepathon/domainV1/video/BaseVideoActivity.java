/*
 * Collects the identifiers of the lesson to show on a video screen and creates the data helpers
 * that subclasses use. onCreate takes the values from one source only, in this order: the
 * saved-state bundle, then intent extras, then query parameters of a deep-link URI. If none of
 * them applies, the ids stay 0 and the strings stay null. addExtras writes the same keys that the
 * extras branch reads, so callers building an intent should use it.
 */
package com.cynevio.prepathon.domainV1.video;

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

import rx.subscriptions.CompositeSubscription;

public class BaseVideoActivity extends BaseActivity {
    public static final String COURSE_ID = "courseId";
    public static final String TOPIC_ID = "topicId";
    public static final String LESSON_ID = "lessonId";
    public static final String SECTION_ID = "sectionId";
    public static final String LESSON_NAME = "lessonName";
    public static final String LESSON_TYPE = "lessonType";

    public long              courseId;
    public long              lessonId;
    public long              topicId;
    public long              sectionId;
    public String            lessonName;
    public Entity            course;
    protected LessonsApi        lessonsApi;
    protected TopicsApi         topicsApi;
    protected CoursesApi        coursesApi;
    protected ValidateEntities validateEntities;
    protected BulkSyncApi       bulkSyncApi;
    private CompositeSubscription compositeSubscription;
    public String lessonType;
    public String referrer;

    /**
     * Writes all six values under the key constants, so the extras branch of onCreate reads each
     * one back under the same name.
     */
    public static void addExtras(Intent intent, long courseId, long topicId, long lessonId, String lessonName, String lessonType, long sectionId){
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(LESSON_ID, lessonId);
        intent.putExtra(LESSON_NAME, lessonName);
        intent.putExtra(LESSON_TYPE, lessonType);
        intent.putExtra(SECTION_ID, sectionId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity takes its values from the bundle. Keys that are absent come back as
        // 0 or null.
        if (savedInstanceState != null) {
            sectionId = savedInstanceState.getLong(SECTION_ID);
            courseId = savedInstanceState.getLong(COURSE_ID);
            topicId = savedInstanceState.getLong(TOPIC_ID);
            lessonId = savedInstanceState.getLong(LESSON_ID);
            lessonName = savedInstanceState.getString(LESSON_NAME);
            lessonType = savedInstanceState.getString(LESSON_TYPE);
        }
        else if (getIntent().getExtras() != null) {
            // The default of 0 applies to any id the launching intent left out.
            courseId = getIntent().getLongExtra(COURSE_ID, 0);
            topicId = getIntent().getLongExtra(TOPIC_ID, 0);
            lessonId = getIntent().getLongExtra(LESSON_ID, 0);
            sectionId = getIntent().getLongExtra(SECTION_ID, 0);
            lessonName = getIntent().getStringExtra(LESSON_NAME);
            lessonType = getIntent().getStringExtra(LESSON_TYPE);
        }
        else if (getIntent().getData() != null) {
            // Deep link: read the lesson from the URI query parameters
            final Uri uri = getIntent().getData();
            // Both lesson_id and topic_id must be present as parameter names, or the screen
            // closes. course_id is optional and sectionId is never read from the URI, so it stays
            // 0.
            if ( uri.getQueryParameterNames().contains("lesson_id") && uri.getQueryParameterNames().contains("topic_id")) {
                try {
                    final String courseParam = uri.getQueryParameter("course_id");
                    // For example, "?topic_id=5&lesson_id=12" yields courseId 0, topicId 5 and
                    // lessonId 12.
                    courseId = courseParam != null ? Long.parseLong(courseParam) : 0;
                    topicId = Long.parseLong(uri.getQueryParameter("topic_id"));
                    lessonId = Long.parseLong(uri.getQueryParameter("lesson_id"));
                    lessonName = uri.getQueryParameter("lesson_name");
                    lessonType = uri.getQueryParameter("lesson_type");
                    referrer = uri.getQueryParameter("referrer");
                } catch (NumberFormatException e) {
                    // A value that is not a number throws here and closes the screen. finish()
                    // only asks for the activity to close, so onCreate still goes on to create the
                    // helpers below.
                    finish();
                }
            }
            else{
                finish();
            }
        }
        // These run on every path, including the ones that called finish(), so the fields are set
        // whenever onCreate returns.
        lessonsApi = new LessonsApi();
        topicsApi = new TopicsApi();
        coursesApi = new CoursesApi();
        bulkSyncApi = new BulkSyncApi();
        validateEntities = new ValidateEntities();
        compositeSubscription = new CompositeSubscription();
    }
}
