/*
 * Holds typed references to five views of view_ask_lead: a description text, an email field, the
 * root LinearLayout, a button and a skip text. The static inflate overloads all reach
 * DataBindingUtil.inflate with this layout id, and the bind overloads reach ViewDataBinding.bind.
 * Overloads without a DataBindingComponent use the default one. The concrete subclass supplies the
 * views, already cast, through the protected constructor.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for view_ask_lead. It exposes the views with ids as typed fields.
 */
public abstract class ViewAskLeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView desc;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final Button play;

  @NonNull
  public final TextView skip;

  /**
   * Parameters come in alphabetical order of field name rather than layout order, so a subclass
   * must pass them in exactly this sequence. desc and skip are both TextView, so swapping them
   * would still compile but bind the wrong views.
   */
  protected ViewAskLeadBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView desc, EditText email, LinearLayout parent, Button play,
      TextView skip) {
    super(bindingComponent, root_, localFieldCount);
    this.desc = desc;
    this.email = email;
    this.parent = parent;
    this.play = play;
    this.skip = skip;
  }

  @NonNull
  public static ViewAskLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAskLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewAskLeadBinding>inflate(inflater, R.layout.view_ask_lead, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewAskLeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAskLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the returned root is detached and the caller must add it to a
    // container.
    return DataBindingUtil.<ViewAskLeadBinding>inflate(inflater, R.layout.view_ask_lead, null, false, bindingComponent);
  }

  public static ViewAskLeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewAskLeadBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewAskLeadBinding)bind(bindingComponent, view, R.layout.view_ask_lead);
  }
}
