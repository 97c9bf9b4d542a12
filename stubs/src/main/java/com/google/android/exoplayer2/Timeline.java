// Stand-in for ExoPlayer r2.1 (not served): the windows (clips) a prepared source plays, with their durations and track types.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Timeline {

    /** One window: its duration (C.TIME_UNSET when unknown) and whether it has video and audio. */
    public static final class WindowInfo {
        public final long durationMs;
        public final boolean hasVideo;
        public final boolean hasAudio;

        public WindowInfo(long durationMs, boolean hasVideo, boolean hasAudio) {
            this.durationMs = durationMs;
            this.hasVideo = hasVideo;
            this.hasAudio = hasAudio;
        }
    }

    public static final Timeline EMPTY = new Timeline(Collections.<WindowInfo>emptyList());

    private final List<WindowInfo> windows;

    public Timeline(List<WindowInfo> windows) {
        this.windows = Collections.unmodifiableList(new ArrayList<WindowInfo>(windows));
    }

    public final boolean isEmpty() {
        return windows.isEmpty();
    }

    public int getWindowCount() {
        return windows.size();
    }

    public WindowInfo getWindowInfo(int windowIndex) {
        return windows.get(windowIndex);
    }

    public List<WindowInfo> getWindows() {
        return windows;
    }
}
