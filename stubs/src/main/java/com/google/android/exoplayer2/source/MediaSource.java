// Stand-in for ExoPlayer r2.1 (not served): media the player prepares; it reports its timeline (or a load error) to the player.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {

    interface Listener {
        /** Called, on any thread, once the source knows its timeline. */
        void onSourceInfoRefreshed(Timeline timeline, Object manifest);

        /** Called, on any thread, when the source could not be loaded. */
        void onSourceError(IOException error);
    }

    void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener);

    void releaseSource();
}
