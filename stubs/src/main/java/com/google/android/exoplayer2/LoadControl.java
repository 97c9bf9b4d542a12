// Stand-in for ExoPlayer r2.1 (not served): the buffering policy handed to the player (this stand-in does not buffer).
package com.google.android.exoplayer2;

public interface LoadControl {
}
