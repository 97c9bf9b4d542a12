/*
 * Reports player focus loss, detachment and state changes with the play-when-ready flag.
 */
package com.cynevio.prepathon.domainV3.util;

public interface PlayerCallback {

    void onPlayerFocusRemoved();

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerDetached();

}
