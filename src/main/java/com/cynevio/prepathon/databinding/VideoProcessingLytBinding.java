/*
 * Exposes the root LinearLayout of video_processing_lyt as a typed field and offers static
 * factories for the binding. The four inflate overloads and the two bind overloads chain into
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.video_processing_lyt. Where no
 * DataBindingComponent is given, the default from DataBindingUtil is used. The concrete subclass
 * passes the root in through the protected constructor.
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
import android.widget.LinearLayout;

import com.cynevio.prepathon.R;

/**
 * Binding for video_processing_lyt. It exposes the views with ids as typed fields.
 */
public abstract class VideoProcessingLytBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout videoProcessingLyt;

  protected VideoProcessingLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, LinearLayout videoProcessingLyt) {
    super(bindingComponent, root_, localFieldCount);
    // This field holds the same view as the binding root, since the subclass fills it from slot 0
    // of its view array.
    this.videoProcessingLyt = videoProcessingLyt;
  }

  @NonNull
  public static VideoProcessingLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; when root is not null it also
    // supplies the layout params either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoProcessingLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<VideoProcessingLytBinding>inflate(inflater, R.layout.video_processing_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoProcessingLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoProcessingLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<VideoProcessingLytBinding>inflate(inflater, R.layout.video_processing_lyt, null, false, bindingComponent);
  }

  public static VideoProcessingLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoProcessingLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (VideoProcessingLytBinding)bind(bindingComponent, view, R.layout.video_processing_lyt);
  }
}
