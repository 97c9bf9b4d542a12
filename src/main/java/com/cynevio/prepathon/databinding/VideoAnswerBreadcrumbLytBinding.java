/*
 * Gives typed access to six views of the breadcrumb layout, five TextViews and one ImageView, held
 * in final fields that the protected constructor sets once. Callers get an instance in one of two
 * ways: inflate the layout through the inflate overloads, or wrap an already inflated view with
 * bind. Each overload that omits a DataBindingComponent fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one. The subclass
 * supplies the view references, so these fields are only as right as the casts it performs on its
 * bindings array.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for video_answer_breadcrumb_lyt. It exposes the views with ids as typed fields.
 */
public abstract class VideoAnswerBreadcrumbLytBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView expertBio;

  @NonNull
  public final TextView expertFullName;

  @NonNull
  public final ImageView expertProfileImg;

  @NonNull
  public final TextView inTxt;

  @NonNull
  public final TextView timestamp;

  /**
   * Stores the view references exactly as passed and forwards localFieldCount to ViewDataBinding,
   * which sizes its table of observed fields from it; the shown subclass passes 0.
   */
  protected VideoAnswerBreadcrumbLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView channelName, TextView expertBio, TextView expertFullName,
      ImageView expertProfileImg, TextView inTxt, TextView timestamp) {
    super(bindingComponent, root_, localFieldCount);
    this.channelName = channelName;
    this.expertBio = expertBio;
    this.expertFullName = expertFullName;
    this.expertProfileImg = expertProfileImg;
    this.inTxt = inTxt;
    this.timestamp = timestamp;
  }

  @NonNull
  public static VideoAnswerBreadcrumbLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component, so the two paths differ only
    // in which component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerBreadcrumbLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // parent and attachToRoot go to the inflater unchanged, so with attachToRoot true the inflated
    // layout is added to parent.
    return DataBindingUtil.<VideoAnswerBreadcrumbLytBinding>inflate(inflater, R.layout.video_answer_breadcrumb_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoAnswerBreadcrumbLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerBreadcrumbLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return DataBindingUtil.<VideoAnswerBreadcrumbLytBinding>inflate(inflater, R.layout.video_answer_breadcrumb_lyt, null, false, bindingComponent);
  }

  public static VideoAnswerBreadcrumbLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoAnswerBreadcrumbLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view was inflated from video_answer_breadcrumb_lyt, the layout id passed
    // here.
    return (VideoAnswerBreadcrumbLytBinding)bind(bindingComponent, view, R.layout.video_answer_breadcrumb_lyt);
  }
}
