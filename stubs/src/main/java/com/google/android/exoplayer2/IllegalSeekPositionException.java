// Stand-in for ExoPlayer r2.1 (not served): thrown for a seek to a window the timeline does not have.
package com.google.android.exoplayer2;

public final class IllegalSeekPositionException extends IllegalStateException {
    public final Timeline timeline;
    public final int windowIndex;
    public final long positionMs;

    public IllegalSeekPositionException(Timeline timeline, int windowIndex, long positionMs) {
        super("Window " + windowIndex + " is not in a timeline of " + timeline.getWindowCount() + " windows");
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
