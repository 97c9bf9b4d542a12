/*
 * Exposes the six views of item_page_header (a banner image, title and description texts, and
 * three count texts) as final fields, plus factories that inflate the layout or bind to an
 * existing tree. The inflate overloads funnel into DataBindingUtil.inflate with
 * R.layout.item_page_header and cast the result. The bind overloads go through
 * ViewDataBinding.bind with the same layout id. The fields are filled once by the subclass
 * constructor and are read directly by callers.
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
 * Views of item_page_header that its callers reach.
 */
public abstract class ItemPageHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView noOfChannels;

  @NonNull
  public final TextView noOfExperts;

  @NonNull
  public final TextView noOfVideos;

  @NonNull
  public final ImageView pageBanner;

  @NonNull
  public final TextView title;

  /**
   * The view arguments arrive from the subclass in alphabetical field order, which is not the
   * order the views appear in the layout.
   */
  protected ItemPageHeaderBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView description, TextView noOfChannels, TextView noOfExperts, TextView noOfVideos, ImageView pageBanner, TextView title) {
    super(bindingComponent, root_, localFieldCount);
    this.description = description;
    this.noOfChannels = noOfChannels;
    this.noOfExperts = noOfExperts;
    this.noOfVideos = noOfVideos;
    this.pageBanner = pageBanner;
    this.title = title;
  }

  @NonNull
  public static ItemPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so a caller that has no custom component
    // can omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is false, root is used only to build layout parameters for the header's root
    // view. If it is true, the header is also added as a child of root.
    return (ItemPageHeaderBinding)DataBindingUtil.<ItemPageHeaderBinding>inflate(inflater, R.layout.item_page_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives no parent, so the header comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes null and false, so the inflated root has no parent and no layout parameters taken
    // from one.
    return (ItemPageHeaderBinding)DataBindingUtil.<ItemPageHeaderBinding>inflate(inflater, R.layout.item_page_header, null, false, bindingComponent);
  }

  public static ItemPageHeaderBinding bind(@NonNull View view) {
    // For a header tree that is already inflated; the default component is filled in here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPageHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_page_header layout.
    return (ItemPageHeaderBinding)bind(bindingComponent, view, R.layout.item_page_header);
  }
}
