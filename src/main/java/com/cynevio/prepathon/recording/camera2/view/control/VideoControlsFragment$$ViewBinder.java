/*
 * Connects the video controls layout to VideoControlsFragment. bind looks up each required view by
 * id, stores it in the matching fragment field and, for clickable ones, routes clicks to the
 * fragment's handler methods. unbind then drops those field references. Butter Knife's
 * ButterKnife.bind(target, view) calls this class, and it only works while the fields and handlers
 * it touches stay visible to this package.
 */
package com.cynevio.prepathon.recording.camera2.view.control;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

// Generated code from Butter Knife. Do not modify!
public class VideoControlsFragment$$ViewBinder<T extends VideoControlsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an exception that includes the quoted description if the id
   * is absent from the inflated view, so every id used here must exist in the layout. castView
   * then converts the found View to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recorded_video_thumbnails_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recorded_video_thumbnails_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.play_video_icon, "field 'play_video_icon' and method 'playVideo'");
    target.play_video_icon = finder.castView(view, R.id.play_video_icon, "field 'play_video_icon'");
    // DebouncingOnClickListener is Butter Knife's click wrapper that ignores a click arriving too
    // soon after the previous one, so a double tap normally reaches playVideo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.pause_video_icon, "field 'pause_video_icon' and method 'pauseVideo'");
    target.pause_video_icon = finder.castView(view, R.id.pause_video_icon, "field 'pause_video_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pauseVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.save_recording, "field 'save_recording' and method 'saveRecording'");
    target.save_recording = finder.castView(view, R.id.save_recording, "field 'save_recording'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveRecording();
      }
    });
    view = finder.findRequiredView(source, R.id.recording_button, "field 'recording_button'");
    target.recording_button = finder.castView(view, R.id.recording_button, "field 'recording_button'");
    view = finder.findRequiredView(source, R.id.tooltip_text, "field 'tooltip_text'");
    target.tooltip_text = finder.castView(view, R.id.tooltip_text, "field 'tooltip_text'");
    view = finder.findRequiredView(source, R.id.switch_camera_group, "field 'switch_camera_group'");
    target.switch_camera_group = finder.castView(view, R.id.switch_camera_group, "field 'switch_camera_group'");
    view = finder.findRequiredView(source, R.id.back_to_recording, "field 'back_to_recording' and method 'backToRecording'");
    target.back_to_recording = finder.castView(view, R.id.back_to_recording, "field 'back_to_recording'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backToRecording();
      }
    });
    // switch_camera_icon has no field on the fragment, so only its click listener is attached and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.switch_camera_icon, "method 'switchCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchCamera();
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views, which
   * are discarded with the fragment's view anyway.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.play_video_icon = null;
    target.pause_video_icon = null;
    target.save_recording = null;
    target.recording_button = null;
    target.tooltip_text = null;
    target.switch_camera_group = null;
    target.back_to_recording = null;
  }
}
