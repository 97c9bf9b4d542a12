// Stand-in for ExoPlayer r2.1 (not served): the track groups of a source (this stand-in exposes none).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;

    private TrackGroupArray() {
    }
}
