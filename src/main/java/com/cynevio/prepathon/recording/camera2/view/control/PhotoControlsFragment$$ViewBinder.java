/*
 * Binds the photo control bar's views to a PhotoControlsFragment. For each of four ids it looks up
 * the view in the source, casts it to the widget type the field expects and stores it on the
 * target. The save, capture and switch-camera views also get Butter Knife debouncing click
 * listeners that call the fragment's saveRecording, captureImage and switchCamera methods. unbind
 * later clears the stored fields.
 */
package com.cynevio.prepathon.recording.camera2.view.control;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class PhotoControlsFragment$$ViewBinder<T extends PhotoControlsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout lacking any of these four ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.captured_images_thumbnail_rv, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.captured_images_thumbnail_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.save_recording, "field 'save_recording' and method 'saveRecording'");
    target.save_recording = finder.<TextView>castView(view, R.id.save_recording, "field 'save_recording'");
    // The listener captures target, so clicks keep reaching the fragment that was bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveRecording();
      }
    });
    view = finder.findRequiredView(source, R.id.capture_image, "field 'capture_image_button' and method 'captureImage'");
    target.capture_image_button = finder.<Button>castView(view, R.id.capture_image, "field 'capture_image_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureImage();
      }
    });
    view = finder.findRequiredView(source, R.id.switch_camera_icon, "field 'switch_camera_icon' and method 'switchCamera'");
    target.switch_camera_icon = finder.<ImageView>castView(view, R.id.switch_camera_icon, "field 'switch_camera_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.save_recording = null;
    target.capture_image_button = null;
    target.switch_camera_icon = null;
  }
}
