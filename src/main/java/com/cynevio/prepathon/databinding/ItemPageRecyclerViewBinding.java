/*
 * Gives callers the title, subtitle, button3 and the pages RecyclerView of item_page_recycler_view
 * as final fields, along with the usual inflate and bind factories. The inflate overloads all end
 * in DataBindingUtil.inflate with R.layout.item_page_recycler_view. The bind overloads wrap a view
 * tree that already exists. The concrete subclass locates each view once and passes it to the
 * constructor, after which the references stay fixed for the life of the binding.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of item_page_recycler_view that its callers reach.
 */
public abstract class ItemPageRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final Button button3;

  @NonNull
  public final RecyclerView recyclerviewPages;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The order of the view parameters is alphabetical by field name. The subclass has to match it
   * when it unpacks its array.
   */
  protected ItemPageRecyclerViewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, Button button3, RecyclerView recyclerviewPages, TextView subtitle, TextView title) {
    super(bindingComponent, root_, localFieldCount);
    this.button3 = button3;
    this.recyclerviewPages = recyclerviewPages;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static ItemPageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one; otherwise identical to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root contributes layout parameters only. With true, the inflated
    // section becomes a child of root.
    return (ItemPageRecyclerViewBinding)DataBindingUtil.<ItemPageRecyclerViewBinding>inflate(inflater, R.layout.item_page_recycler_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemPageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the two-argument form, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a root that no ViewGroup holds yet.
    return (ItemPageRecyclerViewBinding)DataBindingUtil.<ItemPageRecyclerViewBinding>inflate(inflater, R.layout.item_page_recycler_view, null, false, bindingComponent);
  }

  public static ItemPageRecyclerViewBinding bind(@NonNull View view) {
    // Binds an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPageRecyclerViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_page_recycler_view layout.
    return (ItemPageRecyclerViewBinding)bind(bindingComponent, view, R.layout.item_page_recycler_view);
  }
}
