/*
 * Builds one media source from the intent's whole-video url or its ordered parts and plays it in
 * the layout's player view, or shows the error view when neither is given. The player lives only
 * between onStart and onStop: onStart creates and prepares it, and onStop records the position
 * reached and releases it. That position is also written to the saved state, and the next onStart
 * seeks to it, so playback continues when the screen comes back to the front or is recreated.
 */
package com.cynevio.prepathon.domainV2.exoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.vqa.model.Question;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

/**
 * Plays a video answer full screen under its question and the expert's name. The callers pass
 * "video_url" (the whole video) and/or "video_snippets" (its parts, played one after another when
 * there is no whole video), "ExpertName", "answerId" and the "Question" (Parcelable).
 */
public class QAPlayerActivity extends BaseActivity {

    SimpleExoPlayerView playerView;
    /**
     * Created in each onStart that has media and set to null in onStop, so null means no live
     * player.
     */
    SimpleExoPlayer player;
    String videoUrl;
    ArrayList<String> videoSnippets;
    /**
     * Position in ms to seek to when the player is next built: zero on a fresh launch, restored
     * from the saved state on recreation, and updated in onStop.
     */
    long positionMs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);

        videoUrl = getIntent().getStringExtra("video_url");
        videoSnippets = getIntent().getStringArrayListExtra("video_snippets");
        Question question = getIntent().getParcelableExtra("Question");
        String expertName = getIntent().getStringExtra("ExpertName");
        if (savedInstanceState != null) {
            // Only the position is restored; the urls and texts are read again from the intent.
            positionMs = savedInstanceState.getLong("position", 0);
        }

        ((TextView) findViewById(R.id.title)).setText(question != null && question.text != null ? question.text : "");
        ((TextView) findViewById(R.id.subtitle)).setText(expertName != null ? expertName : "");
        findViewById(R.id.close).setOnClickListener(view -> finish());
    }

    @Override
    protected void onStart() {
        super.onStart();
        MediaSource source = buildSource();
        // Neither a whole video nor any part: no player is built, so player stays null and onStop
        // and onSaveInstanceState skip it.
        if (source == null) {
            findViewById(R.id.error).setVisibility(View.VISIBLE);
            return;
        }
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(new AdaptiveVideoTrackSelection.Factory(new DefaultBandwidthMeter())),
                new DefaultLoadControl());
        playerView.setPlayer(player);
        // Prepared without resetting the position, then seeked to positionMs, so a returning
        // screen continues where it stopped; 0 starts at the beginning.
        player.prepare(source, false, false);
        player.seekTo(positionMs);
        player.setPlayWhenReady(true);
    }

    /**
     * The whole video when there is one, else its parts in order; null when there is neither.
     */
    private MediaSource buildSource() {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));
        ArrayList<MediaSource> sources = new ArrayList<>();
        // An empty url counts as none, so the parts are tried instead.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            sources.add(new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, new DefaultExtractorsFactory(), new Handler(), null));
        } else if (videoSnippets != null) {
            for (String part : videoSnippets) {
                sources.add(new ExtractorMediaSource(Uri.parse(part), dataSourceFactory, new DefaultExtractorsFactory(), new Handler(), null));
            }
        }
        // No url and an empty or absent parts list end here with null.
        if (sources.isEmpty()) return null;
        // A single source is played as it is; two or more, e.g. three snippets, are joined into
        // one ConcatenatingMediaSource and play back to back in list order.
        return sources.size() == 1 ? sources.get(0) : new ConcatenatingMediaSource(sources.toArray(new MediaSource[sources.size()]));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Read before release, since a released player can no longer report it.
            positionMs = player.getCurrentPosition();
            player.release();
            // Cleared so that onSaveInstanceState falls back to positionMs and the next onStart
            // builds a fresh player.
            player = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This can run before or after onStop: a live player gives its current position, and a
        // released one leaves the value onStop captured.
        outState.putLong("position", player != null ? player.getCurrentPosition() : positionMs);
    }
}
