/*
 * Gives callers typed handles to the nine views of the latest_video_item layout, two images and
 * counters among them, plus static factories for the binding. The three-argument and one-argument
 * inflate overloads, and bind(View), fill in DataBindingUtil's default component and call the
 * overload that takes one. Those overloads hand R.layout.latest_video_item to DataBindingUtil and
 * cast what comes back. All nine fields are final and set once by the subclass constructor, so a
 * caller never has to look a view up by id.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of latest_video_item that its callers reach.
 */
public abstract class LatestVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgViews;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView textLike;

  @NonNull
  public final TextView textViews;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * Each argument is stored as given, in the same order the fields are declared; a subclass must
   * pass the views in exactly this order or the wrong view ends up under a name.
   */
  protected LatestVideoItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView answer, TextView author, ImageView imgLike, ImageView imgViews, LinearLayout parent, TextView questionText, TextView textLike, TextView textViews, ImageView videoThumbnail) {
    super(bindingComponent, root_, localFieldCount);
    this.answer = answer;
    this.author = author;
    this.imgLike = imgLike;
    this.imgViews = imgViews;
    this.parent = parent;
    this.questionText = questionText;
    this.textLike = textLike;
    this.textViews = textViews;
    this.videoThumbnail = videoThumbnail;
  }

  @NonNull
  public static LatestVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LatestVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated root is added to root at once; when false, root only
    // shapes its layout parameters.
    return (LatestVideoItemBinding)DataBindingUtil.<LatestVideoItemBinding>inflate(inflater, R.layout.latest_video_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LatestVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LatestVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's layout parameters from a parent are not applied.
    return (LatestVideoItemBinding)DataBindingUtil.<LatestVideoItemBinding>inflate(inflater, R.layout.latest_video_item, null, false, bindingComponent);
  }

  /**
   * Works only on a view that came from latest_video_item, as the comment on the overload below
   * requires.
   */
  public static LatestVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LatestVideoItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a latest_video_item layout.
    return (LatestVideoItemBinding)bind(bindingComponent, view, R.layout.latest_video_item);
  }
}
