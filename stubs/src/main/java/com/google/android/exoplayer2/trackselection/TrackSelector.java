// Stand-in for ExoPlayer r2.1 (not served): chooses the tracks the renderers play.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {

    /** Told by the player, once a source is prepared, which track types it found. */
    public abstract void onTracksFound(boolean hasVideo, boolean hasAudio);
}
