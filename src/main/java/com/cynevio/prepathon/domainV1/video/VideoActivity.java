/*
 * Plays a lesson's YouTube video and records progress on that lesson. onCreate reads the ids,
 * starts player initialization and fetches the lesson entity at the same time. The video is loaded
 * by whichever of the two finishes second, either the fetch callback or onInitializationSuccess.
 * The playerRestored flag stops a reload when the player brought back its own state. finish()
 * checks how far the video was watched; at 90% or more it marks the usercard completed, saves it
 * and starts a course sync before closing.
 */
package com.cynevio.prepathon.domainV1.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import rx.subscriptions.CompositeSubscription;

public class VideoActivity extends YouTubeFailureRecoveryActivity {

    //region Variables
    @Bind(R.id.youtube_view)
    YouTubePlayerView youTubePlayerView;

    long             courseId;
    long             topicId;
    long             lessonId;
    long             sectionId;
    String           fromScreen;
    EntityUsercard   usercard;

    private EntityApi entityApi;
    private LessonsApi lessonsApi;

    /**
     * The screen label passed to completion analytics in finish().
     */
    private final String SCREEN = "Video";

    CompositeSubscription compositeSubscription;
    Entity entity;
    private YouTubePlayer player;
    /**
     * True when the player was restored with its own state. Both load paths check it so they do
     * not restart the video.
     */
    private boolean playerRestored;

    /**
     * The extras written here are the keys that onCreate reads on first launch.
     */
    public static Intent getCallingIntent(Context context, String fromScreen, long courseId, long topicId, long lessonId, String contentType, long sectionId){
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("sectionId", sectionId);
        return intent;
    }
    //endregion

    //region Lifetime
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        compositeSubscription = new CompositeSubscription();
        entityApi = new EntityApi();
        lessonsApi = new LessonsApi();

        // A first launch reads the intent, while recreation reads the bundle that
        // onSaveInstanceState wrote. Any missing id defaults to 0.
        if(savedInstanceState == null){
            courseId = getIntent().getLongExtra("courseId", 0);
            topicId = getIntent().getLongExtra("topicId", 0);
            lessonId = getIntent().getLongExtra("lessonId", 0);
            sectionId = getIntent().getLongExtra("sectionId", 0);
            fromScreen = getIntent().getStringExtra("fromScreen");
        }
        else{
            courseId = savedInstanceState.getLong("courseId", 0);
            topicId = savedInstanceState.getLong("topicId", 0);
            lessonId = savedInstanceState.getLong("lessonId", 0);
            sectionId = savedInstanceState.getLong("sectionId", 0);
            fromScreen = savedInstanceState.getString("fromScreen");
        }

        // The YouTube API takes a developer key string and reports back to this activity through
        // onInitializationSuccess.
        youTubePlayerView.initialize(getApplicationContext().getString(R.string.youtube), this);
        // The subscription is kept in compositeSubscription so that onDestroy can cancel a fetch
        // that is still pending.
        compositeSubscription.add(entityApi.getEntity(lessonId).compose(Transformers.applySchedulers()).subscribe(responseEntity -> {
            if(responseEntity != null && responseEntity.entity != null){
                entity = responseEntity.entity;
                AnalyticsApi.screenVideo(fromScreen, courseId, sectionId, topicId, entity.entity_id, entity.name, entity.content_type);
                // Uses the first existing usercard. When the list is empty it builds a new one
                // from the entity and the current ids, so usercard is set before markLessonStarted
                // is called.
                usercard = Lists.isEmpty(responseEntity.entity_usercards) ? UserCardHelper.createEmptyUserEntity(entity, courseId, sectionId, topicId, lessonId) : responseEntity.entity_usercards
                            .get(0);
                lessonsApi.markLessonStarted(usercard);
                // The video loads here only if the player finished initializing first. Otherwise
                // onInitializationSuccess loads it once entity is set.
                if (player != null && !playerRestored && entity.youtube_id != null) {
                    player.loadVideo(entity.youtube_id);
                    player.setFullscreen(true);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops the fetch callback from running against a destroyed
        // activity.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys mirror the ones read in onCreate's saved-state branch.
        super.onSaveInstanceState(outState);
        outState.putLong("courseId", courseId);
        outState.putLong("topicId", topicId);
        outState.putLong("lessonId", lessonId);
        outState.putLong("sectionId", sectionId);
        outState.putString("fromScreen", fromScreen);
    }
    //endregion

    //region YoutubeInitializer Override Methods

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return null;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // The player and flag are stored so the fetch callback can load the video if it arrives
        // later.
        this.player = player;
        this.playerRestored = wasRestored;
        // The video loads here if the entity fetch has already delivered a youtube_id and the
        // player did not restore its own state; otherwise the fetch callback loads it.
        if (!wasRestored && entity != null && entity.youtube_id != null) {
            player.loadVideo(entity.youtube_id);
            player.setFullscreen(true);
        }
    }
    //endregion

    //region YoutubePlayer Implemented Methods
    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String s) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoEnded() {
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }
    //endregion

    @Override
    public void finish() {
        // With no player the video never started, so no completion is recorded.
        if(player != null) {
            // Mark the lesson completed once at least 90% of the video was watched
            float diff = player.getDurationMillis() - player.getCurrentTimeMillis();
            // percent is the share of the video still remaining. For example, with a duration of
            // 600000 ms and a position of 570000 ms, diff is 30000, percent is 5, and 100 - 5 = 95
            // counts as completed. At a position of 500000 ms the result is about 83.3, which does
            // not count.
            float percent = (diff / player.getDurationMillis()) * 100;
            if(100 - percent >= 90) {
                AnalyticsApi.completedVideo(SCREEN, courseId, sectionId, topicId, entity.entity_id, entity.name, entity.content_type);
                usercard.completed = true;
                usercard.current_time_ms = player.getCurrentTimeMillis();
                // The first completion time is kept on repeat views. synced_at is set to -1 only
                // when completed_at is first set.
                if(usercard.completed_at == 0) {
                    usercard.completed_at = System.currentTimeMillis();
                    usercard.synced_at = -1;
                }
                usercard.saveAll();
                // publish().connect() subscribes right away with no observer. The sync is not
                // added to compositeSubscription, so onDestroy does not cancel it.
                entityApi.sync(courseId).compose(Transformers.applySchedulers()).publish().connect();
            }
        }
        // The activity closes whether or not completion was recorded.
        super.finish();
    }
}
