// Stand-in for ExoPlayer r2.1 (not served): plays several sources one after another; its timeline is theirs, in order.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        for (MediaSource source : mediaSources) {
            if (source == null) {
                throw new NullPointerException();
            }
        }
        this.mediaSources = mediaSources;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, final Listener listener) {
        final Timeline[] timelines = new Timeline[mediaSources.length];
        final boolean[] failed = new boolean[1];
        if (mediaSources.length == 0) {
            listener.onSourceInfoRefreshed(Timeline.EMPTY, null);
            return;
        }
        for (int i = 0; i < mediaSources.length; i++) {
            final int index = i;
            mediaSources[i].prepareSource(player, false, new Listener() {
                @Override
                public void onSourceInfoRefreshed(Timeline timeline, Object manifest) {
                    Timeline joined = null;
                    synchronized (timelines) {
                        if (failed[0]) {
                            return;
                        }
                        timelines[index] = timeline;
                        List<Timeline.WindowInfo> windows = new ArrayList<Timeline.WindowInfo>();
                        for (Timeline t : timelines) {
                            if (t == null) {
                                return;
                            }
                            windows.addAll(t.getWindows());
                        }
                        joined = new Timeline(windows);
                    }
                    // Passes null as the manifest, unlike ExoPlayer, which passes the children's
                    // manifests along with the joined timeline.
                    listener.onSourceInfoRefreshed(joined, null);
                }

                @Override
                public void onSourceError(IOException error) {
                    synchronized (timelines) {
                        if (failed[0]) {
                            return;
                        }
                        failed[0] = true;
                    }
                    listener.onSourceError(error);
                }
            });
        }
    }

    @Override
    public void releaseSource() {
        for (MediaSource source : mediaSources) {
            source.releaseSource();
        }
    }
}
