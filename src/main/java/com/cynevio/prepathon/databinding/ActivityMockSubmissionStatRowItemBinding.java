/*
 * Exposes the three id-carrying views of the activity_mock_submission_stat_row_item layout: a
 * count text, a plain indicator View and a name text. It also gives static factories that create
 * the binding from a LayoutInflater or attach it to an inflated view. Overloads lacking a
 * DataBindingComponent take DataBindingUtil's default and delegate, so every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout id, followed by a cast to this
 * type.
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
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of activity_mock_submission_stat_row_item that its callers reach.
 */
public abstract class ActivityMockSubmissionStatRowItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView statCount;

  /**
   * Typed as plain View, so callers get no widget-specific API on it.
   */
  @NonNull
  public final View statIndicator;

  @NonNull
  public final TextView statName;

  /**
   * Parameters arrive in field-name order (count, indicator, name), not in slot order;
   * ActivityMockSubmissionStatRowItemBindingImpl passes slots 3, 1 and 2 to match.
   */
  protected ActivityMockSubmissionStatRowItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView statCount, View statIndicator, TextView statName) {
    super(bindingComponent, root_, localFieldCount);
    this.statCount = statCount;
    this.statIndicator = statIndicator;
    this.statName = statName;
  }

  @NonNull
  public static ActivityMockSubmissionStatRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMockSubmissionStatRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the inflated row is added to root right away or only takes
    // root's layout params.
    return (ActivityMockSubmissionStatRowItemBinding)DataBindingUtil.<ActivityMockSubmissionStatRowItemBinding>inflate(inflater, R.layout.activity_mock_submission_stat_row_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMockSubmissionStatRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMockSubmissionStatRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMockSubmissionStatRowItemBinding)DataBindingUtil.<ActivityMockSubmissionStatRowItemBinding>inflate(inflater, R.layout.activity_mock_submission_stat_row_item, null, false, bindingComponent);
  }

  public static ActivityMockSubmissionStatRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMockSubmissionStatRowItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a activity_mock_submission_stat_row_item layout.
    return (ActivityMockSubmissionStatRowItemBinding)bind(bindingComponent, view, R.layout.activity_mock_submission_stat_row_item);
  }
}
