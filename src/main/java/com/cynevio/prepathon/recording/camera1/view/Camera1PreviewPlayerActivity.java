/*
 * Builds a fresh player on each resume from the files then in the question's folder and releases
 * it on each pause, so takes are read again whenever the screen returns. Apart from back, the
 * three buttons are the only ways out, and each one finishes with a result code. Publish and save
 * hand the question to a background service, while discard deletes the files together with the
 * question's saved timer and draft state.
 */
package com.cynevio.prepathon.recording.camera1.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.camera1.upload.FirebaseDraftUploadService;
import com.cynevio.prepathon.recording.camera1.upload.FirebaseUploadService;
import com.cynevio.prepathon.recording.player.helper.CustomEventLogger;
import com.cynevio.prepathon.recording.player.helper.CustomExtractorMediaSource;
import com.cynevio.prepathon.recording.player.viewhelper.SquareExoPlayerView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the takes recorded for a question with camera1 (Movies/<questionId>_<userId>) back to back
 * and lets the expert publish them (FirebaseUploadService), keep them as a draft
 * (FirebaseDraftUploadService) or discard them. The result code tells Camera1CaptureActivity
 * which: PUBLISHED_VIDEO, SAVE_FOR_LATER or DISCARD_VIDEO of Camera1CaptureView.
 */
public class Camera1PreviewPlayerActivity extends Activity {

    /**
     * Intent extra keys shared by getCallingIntent and onCreate.
     */
    private static final String EXTRA_QUESTION = "question";
    private static final String EXTRA_SOURCE = "source";

    private Item question;
    private File videoDir;
    private SquareExoPlayerView playerView;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private CustomEventLogger eventLogger;

    /**
     * source names the recorder the takes came from ("Camera1").
     */
    public static Intent getCallingIntent(Context context, Item question, String source) {
        Intent intent = new Intent(context, Camera1PreviewPlayerActivity.class);
        // Item goes in as a Parcelable and is read back with getParcelableExtra in onCreate.
        intent.putExtra(EXTRA_QUESTION, question);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera1_preview_player);
        question = getIntent().getParcelableExtra(EXTRA_QUESTION);
        // Without a question there is no folder to read, so the screen closes at once with no
        // result set, which the caller receives as RESULT_CANCELED.
        if (question == null) {
            Toast.makeText(this, getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                String.valueOf(question.id) + "_" + String.valueOf(SharedPreferenceHelper.getSelfId(this)));
        playerView = findViewById(R.id.player_view);
        // No playback controls: playback starts by itself and the buttons are the only actions.
        playerView.setUseController(false);
        findViewById(R.id.publish_video).setOnClickListener(v -> publish());
        findViewById(R.id.save_for_later).setOnClickListener(v -> saveForLater());
        findViewById(R.id.discard_video).setOnClickListener(v -> discard());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releasePlayer in onPause, so at most one player exists and the file list is
        // read again on every resume.
        initializePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    private List<File> takes() {
        // listFiles gives null when the folder is missing or unreadable; an empty list is returned
        // instead.
        File[] files = videoDir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        // The take names carry their time, so name order is recording order.
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private void initializePlayer() {
        List<File> takes = takes();
        // With no takes no player is built, player stays null, and releasePlayer in onPause does
        // nothing.
        if (takes.isEmpty()) {
            Toast.makeText(this, getString(R.string.camera1_no_recordings_text), Toast.LENGTH_SHORT).show();
            return;
        }
        trackSelector = new DefaultTrackSelector(new AdaptiveVideoTrackSelection.Factory(new DefaultBandwidthMeter()));
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        eventLogger = new CustomEventLogger(trackSelector);
        player.addListener(eventLogger);
        playerView.setPlayer(player);
        Handler handler = new Handler();
        // One source per take, in sorted order, all sharing one handler and the event logger.
        MediaSource[] sources = new MediaSource[takes.size()];
        for (int i = 0; i < takes.size(); i++) {
            sources[i] = new CustomExtractorMediaSource(Uri.fromFile(takes.get(i)), new FileDataSourceFactory(),
                    new DefaultExtractorsFactory(), handler, eventLogger);
        }
        // A single take plays on its own, and several are joined into one timeline. Both true
        // flags reset the playback position and state.
        player.prepare(sources.length == 1 ? sources[0] : new ConcatenatingMediaSource(sources), true, true);
        player.setPlayWhenReady(true);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling lets a later pause without a resume skip the release.
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    private void publish() {
        // The upload runs in the service after this screen is gone; the result code only tells the
        // capture screen which way the preview ended.
        startService(FirebaseUploadService.start(this, question));
        setResult(Camera1CaptureView.PUBLISHED_VIDEO);
        finish();
    }

    private void saveForLater() {
        startService(FirebaseDraftUploadService.start(this, question));
        setResult(Camera1CaptureView.SAVE_FOR_LATER);
        finish();
    }

    /**
     * The takes and the saved timer go; the question has no draft any more.
     */
    private void discard() {
        for (File take : takes()) {
            take.delete();
        }
        // All three records are keyed by the question id, so a later recording of this question
        // starts with no timer and no draft.
        SharedPreferenceHelper.removeStartTime(question.id);
        SharedPreferenceHelper.removeTimeInMillis(question.id);
        SharedPreferenceHelper.removeDraftStatus(question.id);
        setResult(Camera1CaptureView.DISCARD_VIDEO);
        finish();
    }
}
