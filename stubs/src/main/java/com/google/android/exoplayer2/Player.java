// Stand-in for ExoPlayer (not served): the playback states, as named by later releases (Player.STATE_*).
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
}
