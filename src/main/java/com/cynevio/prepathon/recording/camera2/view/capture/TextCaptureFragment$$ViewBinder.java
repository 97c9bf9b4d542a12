/*
 * Connects a TextCaptureFragment to its inflated layout. bind looks up each required view by id,
 * casts it into the matching fragment field, and attaches debounced click listeners that call the
 * fragment's submit, retry, attachment-picking and stop-upload methods. unbind sets the ten view
 * fields back to null so the fragment no longer holds them once its layout is gone. Every lookup
 * goes through the supplied finder, with a description string naming the field or method the view
 * is for.
 */
package com.cynevio.prepathon.recording.camera2.view.capture;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class TextCaptureFragment$$ViewBinder<T extends TextCaptureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup that both fills a field and gets a click handler, so the
    // listener goes on the same instance that was cast into the field.
    View view;
    target.parent_container = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'"), R.id.parent_container, "field 'parent_container'");
    target.post_input = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.post_input, "field 'post_input'"), R.id.post_input, "field 'post_input'");
    view = (View) finder.findRequiredView(source, R.id.create_post, "field 'create_post' and method 'submitTextPost'");
    target.create_post = (ImageView) finder.castView(view, R.id.create_post, "field 'create_post'");
    // DebouncingOnClickListener ignores a click that arrives before its re-enable step is posted
    // back to the main thread, so a rapid double tap calls submitTextPost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitTextPost();
      }
    });
    target.loader = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'");
    target.add_attachment_group = (Group) finder.castView((View) finder.findRequiredView(source, R.id.add_attachment_group, "field 'add_attachment_group'"), R.id.add_attachment_group, "field 'add_attachment_group'");
    target.uploading_attachment_group = (Group) finder.castView((View) finder.findRequiredView(source, R.id.uploading_attachment_group, "field 'uploading_attachment_group'"), R.id.uploading_attachment_group, "field 'uploading_attachment_group'");
    target.uploading_progress_bar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.uploading_progress_bar, "field 'uploading_progress_bar'"), R.id.uploading_progress_bar, "field 'uploading_progress_bar'");
    target.uploading_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.uploading_text, "field 'uploading_text'"), R.id.uploading_text, "field 'uploading_text'");
    view = (View) finder.findRequiredView(source, R.id.retry_upload, "field 'retry_upload' and method 'retryUpload'");
    target.retry_upload = (ImageView) finder.castView(view, R.id.retry_upload, "field 'retry_upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryUpload();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.add_attachment_text, "field 'add_attachment_text' and method 'addAttachment'");
    target.add_attachment_text = (TextView) finder.castView(view, R.id.add_attachment_text, "field 'add_attachment_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAttachment();
      }
    });
    // add_attachment_image and stop_uploading_attachment_image have no field in the fragment; they
    // are looked up only to attach click handlers, which is why unbind does not touch them.
    view = (View) finder.findRequiredView(source, R.id.add_attachment_image, "method 'addAttachmentImageClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAttachmentImageClickListener();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.stop_uploading_attachment_image, "method 'stopUploading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopUploading();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the ten fields assigned in bind, in the same order.
    target.parent_container = null;
    target.post_input = null;
    target.create_post = null;
    target.loader = null;
    target.add_attachment_group = null;
    target.uploading_attachment_group = null;
    target.uploading_progress_bar = null;
    target.uploading_text = null;
    target.retry_upload = null;
    target.add_attachment_text = null;
  }
}
