// Stand-in for ExoPlayer r2.1 (not served): one media file or stream; preparing opens it through its data source and reads its duration and track types.
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.Collections;

public class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private volatile Thread loader;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, final Listener listener) {
        // Opens and probes the media on a loader thread before reporting any timeline, unlike
        // ExoPlayer, which reports an unknown-duration timeline at once and loads only when a
        // period is prepared.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Timeline.WindowInfo window;
                try {
                    window = load();
                } catch (final IOException e) {
                    if (eventHandler != null && eventListener != null) {
                        eventHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                eventListener.onLoadError(e);
                            }
                        });
                    }
                    if (loader == Thread.currentThread()) {
                        listener.onSourceError(e);
                    }
                    return;
                }
                if (loader == Thread.currentThread()) {
                    listener.onSourceInfoRefreshed(new Timeline(Collections.singletonList(window)), null);
                }
            }
        }, "ExtractorMediaSource:Loader");
        loader = thread;
        thread.start();
    }

    @Override
    public void releaseSource() {
        loader = null;
    }

    /** Opens the media (so a missing file or a failed request is a load error) and probes it. */
    private Timeline.WindowInfo load() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(uri);
        } finally {
            dataSource.close();
        }
        long durationMs = C.TIME_UNSET;
        boolean hasVideo = false;
        boolean hasAudio = false;
        String scheme = uri.getScheme();
        // Only local paths are probed in this stub, so other schemes report an unknown duration
        // and no tracks, while ExoPlayer's extractors read media from any data source.
        if (scheme == null || "file".equals(scheme)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri.getPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) {
                    durationMs = Long.parseLong(duration);
                }
                hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
                hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            } catch (RuntimeException e) {
                // Not a format the platform can probe: duration and tracks stay unknown.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing to release
                }
            }
        }
        return new Timeline.WindowInfo(durationMs, hasVideo, hasAudio);
    }
}
