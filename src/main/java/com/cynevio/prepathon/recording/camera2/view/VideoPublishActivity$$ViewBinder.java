/*
 * Connects the publish screen's views to the activity's fields and routes taps on the publish
 * button to publishPost, then clears those fields again on unbind.
 */
package com.cynevio.prepathon.recording.camera2.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class VideoPublishActivity$$ViewBinder<T extends com.cynevio.prepathon.recording.camera2.view.VideoPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is absent from the layout, and the quoted text names the field
    // in that failure; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.post_publish_lyt, "field 'post_publish_lyt'");
    target.post_publish_lyt = finder.castView(view, R.id.post_publish_lyt, "field 'post_publish_lyt'");
    view = finder.findRequiredView(source, R.id.caption_input, "field 'caption_input'");
    target.caption_input = finder.castView(view, R.id.caption_input, "field 'caption_input'");
    view = finder.findRequiredView(source, R.id.player_view, "field 'squareExoPlayerView'");
    target.squareExoPlayerView = finder.castView(view, R.id.player_view, "field 'squareExoPlayerView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.publish_post, "method 'publishPost'");
    // The publish button gets no field, only a listener. The debouncing listener collapses rapid
    // repeat taps, so a quick double tap starts one upload rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.publishPost();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared here; the click listener set in bind stays on the
    // button.
    target.post_publish_lyt = null;
    target.caption_input = null;
    target.squareExoPlayerView = null;
    target.loader = null;
  }
}
