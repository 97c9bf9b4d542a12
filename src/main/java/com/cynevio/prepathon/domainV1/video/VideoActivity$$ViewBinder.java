/*
 * Generated view binding for VideoActivity that looks up the YouTube player view by id, assigns it
 * to the target's field, and clears that field again on unbind.
 */
package com.cynevio.prepathon.domainV1.video;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubePlayerView;
import com.cynevio.prepathon.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view, so a layout without youtube_view fails at bind time instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.youtube_view, "field 'youTubePlayerView'");
    target.youTubePlayerView = (YouTubePlayerView) finder.castView(view, R.id.youtube_view, "field 'youTubePlayerView'");
  }

  @Override public void unbind(T target) {
    target.youTubePlayerView = null;
  }
}
