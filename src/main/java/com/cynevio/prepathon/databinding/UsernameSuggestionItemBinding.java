/*
 * Gives typed access to the username_suggestion_item layout through the Android data binding
 * library. Its only identified view is one TextView. The inflate overloads create a new view tree
 * and binding. The bind overloads wrap a view already inflated from this layout. Overloads without
 * a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 * UsernameSuggestionItemBindingImpl looks up the view and passes it to the protected constructor.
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
 * Binding for username_suggestion_item. It exposes the views with ids as typed fields.
 */
public abstract class UsernameSuggestionItemBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of the mapped view array, the slot that the id map assigns to R.id.username.
   */
  @NonNull
  public final TextView username;

  /**
   * UsernameSuggestionItemBindingImpl passes 0 for localFieldCount, since it watches no observable
   * fields.
   */
  protected UsernameSuggestionItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView username) {
    super(bindingComponent, root_, localFieldCount);
    this.username = username;
  }

  @NonNull
  public static UsernameSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UsernameSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<UsernameSuggestionItemBinding>inflate(inflater, R.layout.username_suggestion_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UsernameSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UsernameSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and attachToRoot false, so the root is returned detached and the caller
    // adds it to a container.
    return DataBindingUtil.<UsernameSuggestionItemBinding>inflate(inflater, R.layout.username_suggestion_item, null, false, bindingComponent);
  }

  public static UsernameSuggestionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UsernameSuggestionItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding for this layout's resource id on the view, then casts the
    // ViewDataBinding result to this type.
    return (UsernameSuggestionItemBinding)bind(bindingComponent, view, R.layout.username_suggestion_item);
  }
}
