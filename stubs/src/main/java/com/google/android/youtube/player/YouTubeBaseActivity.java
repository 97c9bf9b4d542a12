// Stand-in for the YouTube Android Player API (never on Maven): the activity a YouTubePlayerView lives in.
package com.google.android.youtube.player;

import android.app.Activity;

/** Players of this activity's views are released when it is destroyed. */
public class YouTubeBaseActivity extends Activity {

    private final java.util.List<YouTubePlayerView> views = new java.util.ArrayList<>();

    void register(YouTubePlayerView view) {
        views.add(view);
    }

    @Override
    protected void onDestroy() {
        for (YouTubePlayerView view : views) {
            view.releasePlayer();
        }
        views.clear();
        super.onDestroy();
    }
}
