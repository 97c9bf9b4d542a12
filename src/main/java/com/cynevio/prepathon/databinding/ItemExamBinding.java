/*
 * Exposes the two views of the item_exam layout: the streamContainer RelativeLayout and the
 * streamName TextView inside it. Instances come from inflate, which builds the layout from
 * R.layout.item_exam, or from bind, which wraps a view already inflated from it. Overloads missing
 * a DataBindingComponent fill in DataBindingUtil.getDefaultComponent() and call the overload that
 * takes one. Both fields are final and assigned only in the constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class ItemExamBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout streamContainer;

  @NonNull
  public final TextView streamName;

  /**
   * Stores the two located views. localFieldCount passes through to ViewDataBinding for its
   * observed-field bookkeeping.
   */
  protected ItemExamBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      RelativeLayout streamContainer, TextView streamName) {
    super(bindingComponent, root_, localFieldCount);
    this.streamContainer = streamContainer;
    this.streamName = streamName;
  }

  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated item is added to root now. When it is false, root
    // only supplies matching layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding that DataBindingUtil builds. The cast relies on item_exam
    // mapping to this class.
    return (ItemExamBinding)DataBindingUtil.<ItemExamBinding>inflate(inflater, R.layout.item_exam, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false for attaching. The inflated view stays detached and lacks
    // parent-derived LayoutParams.
    return (ItemExamBinding)DataBindingUtil.<ItemExamBinding>inflate(inflater, R.layout.item_exam, null, false, bindingComponent);
  }

  public static ItemExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemExamBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Fails to produce a matching binding if view was not inflated from item_exam. The layout id
    // is what ties the view to this binding type.
    return (ItemExamBinding)bind(bindingComponent, view, R.layout.item_exam);
  }
}
