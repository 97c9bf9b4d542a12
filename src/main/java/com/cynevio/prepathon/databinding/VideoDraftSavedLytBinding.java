/*
 * Gives typed access to three views of the draft-saved layout, a ProgressBar, a Button and a
 * LinearLayout, stored once by the protected constructor. Instances are created by the inflate
 * overloads or by bind on an existing view. Each overload without a DataBindingComponent uses
 * DataBindingUtil.getDefaultComponent() and delegates to the one that takes it. The views are
 * taken as given; this class sets no text, visibility or listeners on them.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cynevio.prepathon.R;

/**
 * Binding for video_draft_saved_lyt. It exposes the views with ids as typed fields.
 */
public abstract class VideoDraftSavedLytBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar draftAnswerLoader;

  @NonNull
  public final Button publishDraftAnswer;

  @NonNull
  public final LinearLayout videoDraftSavedLyt;

  /**
   * Stores the three views unchanged and forwards localFieldCount to ViewDataBinding, which sizes
   * its table of observed fields from it.
   */
  protected VideoDraftSavedLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ProgressBar draftAnswerLoader, Button publishDraftAnswer,
      LinearLayout videoDraftSavedLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.draftAnswerLoader = draftAnswerLoader;
    this.publishDraftAnswer = publishDraftAnswer;
    this.videoDraftSavedLyt = videoDraftSavedLyt;
  }

  @NonNull
  public static VideoDraftSavedLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both inflate paths behave the same apart from the
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoDraftSavedLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // parent and attachToRoot go straight to the inflater; with attachToRoot true the layout is
    // added to parent.
    return DataBindingUtil.<VideoDraftSavedLytBinding>inflate(inflater, R.layout.video_draft_saved_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoDraftSavedLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoDraftSavedLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and unattached, so the caller adds getRoot() to a view hierarchy.
    return DataBindingUtil.<VideoDraftSavedLytBinding>inflate(inflater, R.layout.video_draft_saved_lyt, null, false, bindingComponent);
  }

  public static VideoDraftSavedLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoDraftSavedLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view was inflated from video_draft_saved_lyt.
    return (VideoDraftSavedLytBinding)bind(bindingComponent, view, R.layout.video_draft_saved_lyt);
  }
}
