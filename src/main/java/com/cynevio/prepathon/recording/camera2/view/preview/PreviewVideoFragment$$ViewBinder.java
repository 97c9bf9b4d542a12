/*
 * Looks up the container, the SquareExoPlayerView under R.id.player_view and the loader of a
 * PreviewVideoFragment by id, assigns them to its fields, and nulls them again on unbind.
 */
package com.cynevio.prepathon.recording.camera2.view.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.player.viewhelper.SquareExoPlayerView;

public class PreviewVideoFragment$$ViewBinder<T extends com.cynevio.prepathon.recording.camera2.view.preview.PreviewVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    // The id player_view differs from the field name squareExoPlayerView; the quoted string is the
    // field name used in the error message when the view is missing.
    view = finder.findRequiredView(source, R.id.player_view, "field 'squareExoPlayerView'");
    target.squareExoPlayerView = finder.castView(view, R.id.player_view, "field 'squareExoPlayerView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the references to views of the old layout.
    target.parent_container = null;
    target.squareExoPlayerView = null;
    target.loader = null;
  }
}
