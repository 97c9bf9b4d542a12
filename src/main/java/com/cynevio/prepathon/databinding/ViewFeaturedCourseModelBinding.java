/*
 * Binds the view_featured_course_model layout and exposes its eight views as final fields. These
 * are containers, a divider, a footer, a button, an image and text views. The inflate overloads
 * create the tree, with or without a parent, and bind adopts an existing one. Overloads that take
 * no DataBindingComponent look up the default, then pass the layout id to the library and cast the
 * result to this type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Callers get a concrete subclass that the library ties to this layout id; this type only fixes
 * the field set and the factory signatures.
 */
public abstract class ViewFeaturedCourseModelBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout channelContainer;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final Button joined;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView member;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes every view in this argument order, and the fields are final, so the order
   * here must match the subclass's call; localFieldCount is the number of observed fields
   * ViewDataBinding tracks.
   */
  protected ViewFeaturedCourseModelBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RelativeLayout channelContainer, View divider, LinearLayout footer,
      Button joined, ImageView logo, TextView member, LinearLayout parent, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.channelContainer = channelContainer;
    this.divider = divider;
    this.footer = footer;
    this.joined = joined;
    this.logo = logo;
    this.member = member;
    this.parent = parent;
    this.title = title;
  }

  @NonNull
  public static ViewFeaturedCourseModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Set attachToRoot to false when a list adapter adds the view itself; root then only supplies
   * layout params.
   */
  @NonNull
  public static ViewFeaturedCourseModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewFeaturedCourseModelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_featured_course_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewFeaturedCourseModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, layout_ attributes on the layout's root view are not resolved until the caller
   * attaches the view.
   */
  @NonNull
  public static ViewFeaturedCourseModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewFeaturedCourseModelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_featured_course_model, null, false, bindingComponent);
  }

  public static ViewFeaturedCourseModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from view_featured_course_model, because the binding is found by that
   * layout id and cast here.
   */
  public static ViewFeaturedCourseModelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewFeaturedCourseModelBinding)bind(bindingComponent, view, R.layout.view_featured_course_model);
  }
}
