/*
 * Gives a data binding object for video_answer_askedby_and_ts_lyt through the Android data binding
 * library. The inflate overloads create the view tree and binding together. The bind overloads
 * wrap a view already inflated from this layout. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(). No view fields are declared, so callers reach the views
 * only through getRoot().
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

import com.cynevio.prepathon.R;

/**
 * Binding for video_answer_askedby_and_ts_lyt. The layout has no views with ids, so the binding only holds its root.
 */
public abstract class VideoAnswerAskedbyAndTsLytBinding extends ViewDataBinding {
  /**
   * Takes no view references. VideoAnswerAskedbyAndTsLytBindingImpl passes 0 for localFieldCount,
   * having no observable fields.
   */
  protected VideoAnswerAskedbyAndTsLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static VideoAnswerAskedbyAndTsLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerAskedbyAndTsLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root. With false, root may still be
    // used for layout parameters.
    return DataBindingUtil.<VideoAnswerAskedbyAndTsLytBinding>inflate(inflater, R.layout.video_answer_askedby_and_ts_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoAnswerAskedbyAndTsLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerAskedbyAndTsLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add it to
    // a container.
    return DataBindingUtil.<VideoAnswerAskedbyAndTsLytBinding>inflate(inflater, R.layout.video_answer_askedby_and_ts_lyt, null, false, bindingComponent);
  }

  public static VideoAnswerAskedbyAndTsLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoAnswerAskedbyAndTsLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes this layout's resource id to ViewDataBinding.bind and casts the ViewDataBinding it
    // returns.
    return (VideoAnswerAskedbyAndTsLytBinding)bind(bindingComponent, view, R.layout.video_answer_askedby_and_ts_lyt);
  }
}
