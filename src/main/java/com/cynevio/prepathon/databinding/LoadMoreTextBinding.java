/*
 * Gives callers typed handles to the load_more_text layout: its root LinearLayout, a text view and
 * a progress bar. The static inflate overloads and bind fill in DataBindingUtil's default
 * component when none is given. They then inflate or bind R.layout.load_more_text and cast the
 * result. The three fields are final and set once by the subclass constructor, and loadMoreParent
 * is itself the layout's root.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of load_more_text that its callers reach.
 */
public abstract class LoadMoreTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadMoreParent;

  @NonNull
  public final TextView loadMoreTxt;

  @NonNull
  public final ProgressBar loader;

  /**
   * Arguments must arrive in field order: parent, text, loader.
   */
  protected LoadMoreTextBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, LinearLayout loadMoreParent, TextView loadMoreTxt, ProgressBar loader) {
    super(bindingComponent, root_, localFieldCount);
    this.loadMoreParent = loadMoreParent;
    this.loadMoreTxt = loadMoreTxt;
    this.loader = loader;
  }

  @NonNull
  public static LoadMoreTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadMoreTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the new root to root right away; false leaves it detached and uses
    // root only for layout parameters.
    return (LoadMoreTextBinding)DataBindingUtil.<LoadMoreTextBinding>inflate(inflater, R.layout.load_more_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoadMoreTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadMoreTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent, no parent layout parameters are applied to the root.
    return (LoadMoreTextBinding)DataBindingUtil.<LoadMoreTextBinding>inflate(inflater, R.layout.load_more_text, null, false, bindingComponent);
  }

  public static LoadMoreTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from load_more_text.
   */
  public static LoadMoreTextBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a load_more_text layout.
    return (LoadMoreTextBinding)bind(bindingComponent, view, R.layout.load_more_text);
  }
}
