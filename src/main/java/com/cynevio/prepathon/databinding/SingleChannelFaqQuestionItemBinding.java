/*
 * Holds the chevron ImageView and question TextView of single_channel_faq_question_item and offers
 * static factories to inflate that layout or to bind an existing view of it. Each overload lacking
 * a DataBindingComponent supplies DataBindingUtil.getDefaultComponent() and forwards to the one
 * that takes it. Only the forwarded-to overloads name the layout resource. A concrete subclass
 * passes both views into the protected constructor once it has mapped the inflated tree.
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
 * Binding for single_channel_faq_question_item. It exposes the views with ids as typed fields.
 */
public abstract class SingleChannelFaqQuestionItemBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor, like faqQuestionText below.
   */
  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView faqQuestionText;

  /**
   * Takes chevron before faqQuestionText; the subclass must pass its casts in this order.
   * localFieldCount goes to ViewDataBinding unchanged.
   */
  protected SingleChannelFaqQuestionItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ImageView chevron, TextView faqQuestionText) {
    super(bindingComponent, root_, localFieldCount);
    this.chevron = chevron;
    this.faqQuestionText = faqQuestionText;
  }

  @NonNull
  public static SingleChannelFaqQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelFaqQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches to root only when attachToRoot is true; a null root leaves the inflated view
    // detached.
    return DataBindingUtil.<SingleChannelFaqQuestionItemBinding>inflate(inflater, R.layout.single_channel_faq_question_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SingleChannelFaqQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelFaqQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false produce a detached view that the caller adds to a parent.
    return DataBindingUtil.<SingleChannelFaqQuestionItemBinding>inflate(inflater, R.layout.single_channel_faq_question_item, null, false, bindingComponent);
  }

  public static SingleChannelFaqQuestionItemBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SingleChannelFaqQuestionItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // For a view inflated from this layout; the result is cast to this binding type.
    return (SingleChannelFaqQuestionItemBinding)bind(bindingComponent, view, R.layout.single_channel_faq_question_item);
  }
}
