/*
 * Exposes the header TextView of invite_screen_section_header_item and offers static ways to
 * obtain it: the inflate overloads create a new view tree, and the bind overloads wrap one that
 * already exists. Overloads without a DataBindingComponent fill in DataBindingUtil's default and
 * delegate, so every path ends in DataBindingUtil.inflate or ViewDataBinding.bind with this
 * layout's resource id.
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
 * Views of invite_screen_section_header_item that its callers reach.
 */
public abstract class InviteScreenSectionHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  /**
   * Subclasses pass the view they found for header_text. localFieldCount sizes the base class's
   * table of observed fields.
   */
  protected InviteScreenSectionHeaderItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView headerText) {
    super(bindingComponent, root_, localFieldCount);
    this.headerText = headerText;
  }

  @NonNull
  public static InviteScreenSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteScreenSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding registered for this layout id.
    return (InviteScreenSectionHeaderItemBinding)DataBindingUtil.<InviteScreenSectionHeaderItemBinding>inflate(inflater, R.layout.invite_screen_section_header_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static InviteScreenSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteScreenSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root's layout_ attributes have no parent to resolve against, and
    // the tree stays detached until the caller adds it.
    return (InviteScreenSectionHeaderItemBinding)DataBindingUtil.<InviteScreenSectionHeaderItemBinding>inflate(inflater, R.layout.invite_screen_section_header_item, null, false, bindingComponent);
  }

  public static InviteScreenSectionHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static InviteScreenSectionHeaderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a invite_screen_section_header_item layout.
    return (InviteScreenSectionHeaderItemBinding)bind(bindingComponent, view, R.layout.invite_screen_section_header_item);
  }
}
