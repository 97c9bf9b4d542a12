/*
 * Holds the refund policy TextView of single_channel_refund_policy_item and offers static
 * factories that inflate that layout or bind a view already inflated from it. Every overload
 * without a DataBindingComponent supplies DataBindingUtil.getDefaultComponent() and forwards to
 * the overload that accepts one. Only the forwarded-to overloads name the layout resource. The
 * concrete subclass fills the view field through the protected constructor after mapping the tree.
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
 * Binding for single_channel_refund_policy_item. It exposes the views with ids as typed fields.
 */
public abstract class SingleChannelRefundPolicyItemBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor, so it refers to one view for the binding's life.
   */
  @NonNull
  public final TextView refundPolicyText;

  /**
   * localFieldCount is passed to ViewDataBinding as the count of observed fields; the subclass
   * supplies the view already looked up.
   */
  protected SingleChannelRefundPolicyItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView refundPolicyText) {
    super(bindingComponent, root_, localFieldCount);
    this.refundPolicyText = refundPolicyText;
  }

  @NonNull
  public static SingleChannelRefundPolicyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelRefundPolicyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches the inflated view to root only when attachToRoot is true; a null root leaves it
    // detached.
    return DataBindingUtil.<SingleChannelRefundPolicyItemBinding>inflate(inflater, R.layout.single_channel_refund_policy_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SingleChannelRefundPolicyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelRefundPolicyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and false, the caller receives a detached root to add to a parent itself.
    return DataBindingUtil.<SingleChannelRefundPolicyItemBinding>inflate(inflater, R.layout.single_channel_refund_policy_item, null, false, bindingComponent);
  }

  public static SingleChannelRefundPolicyItemBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SingleChannelRefundPolicyItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view inflated from this layout; the cast narrows the ViewDataBinding result to this
    // type.
    return (SingleChannelRefundPolicyItemBinding)bind(bindingComponent, view, R.layout.single_channel_refund_policy_item);
  }
}
