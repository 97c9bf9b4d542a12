// Stand-in for ExoPlayer r2.1 (not served): the selected track of each renderer (this stand-in has no renderers).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public final int length;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.length = trackSelections.length;
    }
}
