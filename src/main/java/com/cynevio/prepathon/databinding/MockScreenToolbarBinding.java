/*
 * Gives typed access to the three views of the mock_screen_toolbar layout: an image, a
 * CountDownTimerView and an AppCompatSpinner. Two inflate paths build a new view tree through
 * DataBindingUtil, one under an optional parent and one with none, while bind wraps a tree that is
 * already inflated. Each overload without a DataBindingComponent forwards with
 * DataBindingUtil.getDefaultComponent(). The fields are final and filled only by the constructor.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;

/**
 * Instances come from the static factories below, which look the layout up by its resource id.
 */
public abstract class MockScreenToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView countDownTimerImg;

  @NonNull
  public final CountDownTimerView countDownTimerView;

  @NonNull
  public final AppCompatSpinner spinnerNav;

  /**
   * Stores each view in its final field; localFieldCount is forwarded to ViewDataBinding
   * unchanged.
   */
  protected MockScreenToolbarBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView countDownTimerImg, CountDownTimerView countDownTimerView,
      AppCompatSpinner spinnerNav) {
    super(bindingComponent, root, localFieldCount);
    this.countDownTimerImg = countDownTimerImg;
    this.countDownTimerView = countDownTimerView;
    this.spinnerNav = spinnerNav;
  }

  @NonNull
  public static MockScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root is allowed; the row is attached to root only when attachToRoot is true.
    return (MockScreenToolbarBinding)DataBindingUtil.<MockScreenToolbarBinding>inflate(inflater, R.layout.mock_screen_toolbar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockScreenToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Same as passing a null root and false: the toolbar is returned detached, with no parent
    // layout parameters applied.
    return (MockScreenToolbarBinding)DataBindingUtil.<MockScreenToolbarBinding>inflate(inflater, R.layout.mock_screen_toolbar, null, false, bindingComponent);
  }

  public static MockScreenToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockScreenToolbarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view should be the root of the mock_screen_toolbar layout; the lookup uses that resource
    // id before the cast.
    return (MockScreenToolbarBinding)bind(bindingComponent, view, R.layout.mock_screen_toolbar);
  }
}
