/*
 * Gives typed access to the single_channel_schedule_item layout through the Android data binding
 * library. The inflate overloads build a new view tree together with its binding. The bind
 * overloads attach a binding to a view already inflated from this layout. Overloads that take no
 * DataBindingComponent use DataBindingUtil.getDefaultComponent() and pass it to the fuller
 * overload. The concrete subclass collects the view references and passes them up through the
 * protected constructor.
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
 * Binding for single_channel_schedule_item. It exposes the views with ids as typed fields.
 */
public abstract class SingleChannelScheduleItemBinding extends ViewDataBinding {
  /**
   * Set from slot 0 of the array that SingleChannelScheduleItemBindingImpl gets from mapBindings,
   * which is the layout root, so this is the same view as getRoot().
   */
  @NonNull
  public final LinearLayout parentContainer;

  /**
   * localFieldCount is how many observable fields the subclass watches;
   * SingleChannelScheduleItemBindingImpl passes 0 because it has no variables.
   */
  protected SingleChannelScheduleItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, LinearLayout parentContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static SingleChannelScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SingleChannelScheduleItemBinding>inflate(inflater, R.layout.single_channel_schedule_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SingleChannelScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that inflates with a null parent and attachToRoot false, so the
    // caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SingleChannelScheduleItemBinding>inflate(inflater, R.layout.single_channel_schedule_item, null, false, bindingComponent);
  }

  public static SingleChannelScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SingleChannelScheduleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes this layout's resource id to ViewDataBinding.bind. The cast narrows the general
    // ViewDataBinding it returns to this type.
    return (SingleChannelScheduleItemBinding)bind(bindingComponent, view, R.layout.single_channel_schedule_item);
  }
}
