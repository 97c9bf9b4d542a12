// Stand-in for ExoPlayer r2.1 (not served): a selection of tracks within a group.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    /** Creates track selections. */
    interface Factory {
    }
}
