/*
 * Receives playback start, completion, pause and error events and prepares a player.
 */
package com.cynevio.prepathon.domainV3.util;

public interface FeedPlayer {

    void onPlaybackStarted();

    void onPlaybackCompleted();

    void onPlaybackPaused();

    void onPlaybackError();

    void preparePlayer(boolean playWhenReady);
}
