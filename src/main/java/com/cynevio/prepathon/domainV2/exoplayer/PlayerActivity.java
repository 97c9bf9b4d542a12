/*
 * Streams a lesson video with ExoPlayer after the server signs its cf_path. onCreate reads the
 * extras and asks EntityApi for the signed URL, while onStart and onStop create and release the
 * player. startPlayer needs both the URL and a started activity, so whichever of the two comes
 * last begins playback. positionMs carries the playback position across stop and start and through
 * the saved instance state. A missing URL or a failed request shows the error view instead.
 */
package com.cynevio.prepathon.domainV2.exoplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import rx.subscriptions.CompositeSubscription;

/**
 * Plays a video lesson kept on the CDN: the lesson's cf_path is signed by the server first, then
 * the signed URL is played. The course, topic, entity and section ids say which lesson it is.
 */
public class PlayerActivity extends BaseActivity {

    SimpleExoPlayerView playerView;
    SimpleExoPlayer player;
    CompositeSubscription compositeSubscription;
    /**
     * signedUrl stays null until the server replies, and startPlayer does nothing before then.
     */
    String parentScreen, cfPath, name, signedUrl;
    /**
     * positionMs is where playback resumes: 0 at first, then the position recorded by onStop or
     * restored from the saved state.
     */
    long courseId, topicId, entityId, sectionId, positionMs;
    /**
     * True between onStart and onStop; tells the URL callback whether it may start the player
     * right away.
     */
    boolean started;

    /**
     * onCreate reads these extras back under the same names.
     */
    public static Intent getCallingIntent(Activity activity, String parentScreen, long courseId, long topicId,
                                          long entityId, long sectionId, String cfPath, String name) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("parentScreen", parentScreen);
        intent.putExtra("courseId", courseId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("entityId", entityId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("cfPath", cfPath);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        compositeSubscription = new CompositeSubscription();

        Intent intent = getIntent();
        parentScreen = intent.getStringExtra("parentScreen");
        courseId = intent.getLongExtra("courseId", 0);
        topicId = intent.getLongExtra("topicId", 0);
        entityId = intent.getLongExtra("entityId", 0);
        sectionId = intent.getLongExtra("sectionId", 0);
        cfPath = intent.getStringExtra("cfPath");
        name = intent.getStringExtra("name");
        if (savedInstanceState != null) {
            // Only the position is restored from the saved state; the ids and path are read from
            // the intent again.
            positionMs = savedInstanceState.getLong("position", 0);
        }

        ((TextView) findViewById(R.id.title)).setText(name != null ? name : "");
        findViewById(R.id.close).setOnClickListener(view -> finish());

        // The URL is fetched on every creation, including after a recreation.
        compositeSubscription.add(new EntityApi().getSignedUrl(cfPath)
                .compose(Transformers.applySchedulers())
                .subscribe(responseSignedUrl -> {
                    // A null response or a null signed_url shows the error view, and the player is
                    // never started.
                    if (responseSignedUrl == null || responseSignedUrl.signed_url == null) {
                        findViewById(R.id.error).setVisibility(View.VISIBLE);
                        return;
                    }
                    signedUrl = responseSignedUrl.signed_url;
                    // If the activity is not started yet, onStart calls startPlayer later, once
                    // the URL is already set.
                    if (started) startPlayer();
                }, throwable -> findViewById(R.id.error).setVisibility(View.VISIBLE)));
    }

    private void startPlayer() {
        // Covers both orders of arrival: a call while a player exists, or a call before the URL
        // has come back, returns without doing anything.
        if (player != null || signedUrl == null) return;
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(new AdaptiveVideoTrackSelection.Factory(new DefaultBandwidthMeter())),
                new DefaultLoadControl());
        playerView.setPlayer(player);
        player.prepare(new ExtractorMediaSource(Uri.parse(signedUrl),
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer")),
                new DefaultExtractorsFactory(), new Handler(), null), false, false);
        // Example: if the video stopped at 42000 ms, onStart rebuilds the player and seeks back to
        // 42000 before playing.
        player.seekTo(positionMs);
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        startPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        if (player != null) {
            // The position is read before release, while the player can still report it.
            positionMs = player.getCurrentPosition();
            player.release();
            // Set to null so the next startPlayer builds a new player.
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending signed-URL request so its callback does not run after destroy.
        compositeSubscription.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live position if a player exists; otherwise it saves the position recorded at
        // the last onStop.
        outState.putLong("position", player != null ? player.getCurrentPosition() : positionMs);
    }
}
