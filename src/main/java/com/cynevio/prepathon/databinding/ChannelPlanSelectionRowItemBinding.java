/*
 * Holds typed references to the seven views of channel_plan_selection_row_item and offers static
 * factories that produce them. The seven views are five text views, a radio button and a radio
 * group. Every factory ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.channel_plan_selection_row_item, which builds the concrete binding for that layout.
 * That concrete binding passes the mapped views to the protected constructor. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(), so whatever default component the
 * app registered applies.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of channel_plan_selection_row_item that its callers reach.
 */
public abstract class ChannelPlanSelectionRowItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView planDesc;

  @NonNull
  public final TextView planDiscPrice;

  @NonNull
  public final TextView planDiscountPercentage;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final RadioButton planSelectorRb;

  /**
   * All view fields are final and set once in the constructor. To point at other views, a new
   * binding must be made.
   */
  @NonNull
  public final RadioGroup planSelectorRg;

  /**
   * localFieldCount is the number of observed fields the subclass tracks. The views arrive already
   * cast by the subclass, in the order of this parameter list.
   */
  protected ChannelPlanSelectionRowItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView planDesc, TextView planDiscPrice, TextView planDiscountPercentage, TextView planName, TextView planPrice, RadioButton planSelectorRb, RadioGroup planSelectorRg) {
    super(bindingComponent, root_, localFieldCount);
    this.planDesc = planDesc;
    this.planDiscPrice = planDiscPrice;
    this.planDiscountPercentage = planDiscountPercentage;
    this.planName = planName;
    this.planPrice = planPrice;
    this.planSelectorRb = planSelectorRb;
    this.planSelectorRg = planSelectorRg;
  }

  @NonNull
  public static ChannelPlanSelectionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChannelPlanSelectionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the new tree is added to root. With false, root, when given, only
    // supplies layout parameters.
    return (ChannelPlanSelectionRowItemBinding)DataBindingUtil.<ChannelPlanSelectionRowItemBinding>inflate(inflater, R.layout.channel_plan_selection_row_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChannelPlanSelectionRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as the four-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChannelPlanSelectionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false means the returned root gets no layout parameters from a parent and
    // is attached to nothing.
    return (ChannelPlanSelectionRowItemBinding)DataBindingUtil.<ChannelPlanSelectionRowItemBinding>inflate(inflater, R.layout.channel_plan_selection_row_item, null, false, bindingComponent);
  }

  public static ChannelPlanSelectionRowItemBinding bind(@NonNull View view) {
    // If the view already carries a binding stored by setRootTag, that binding is returned instead
    // of a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChannelPlanSelectionRowItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a channel_plan_selection_row_item layout.
    return (ChannelPlanSelectionRowItemBinding)bind(bindingComponent, view, R.layout.channel_plan_selection_row_item);
  }
}
