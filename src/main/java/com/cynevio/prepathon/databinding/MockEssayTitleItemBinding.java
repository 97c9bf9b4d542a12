/*
 * Exposes the content TextView and the parentContainer ConstraintLayout of the
 * mock_essay_title_item layout. The inflate overloads build R.layout.mock_essay_title_item through
 * DataBindingUtil, and the bind overloads wrap a view inflated from that layout elsewhere.
 * Overloads missing a DataBindingComponent use DataBindingUtil.getDefaultComponent() and delegate
 * to the ones that take it. The two fields are final and assigned only in the constructor, so they
 * keep pointing at the same views for the binding's life.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class MockEssayTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * Views arrive in field order, content then parentContainer. localFieldCount is handed to
   * ViewDataBinding, which sizes its tracking of observed fields from it.
   */
  protected MockEssayTitleItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView content, ConstraintLayout parentContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.content = content;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static MockEssayTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true the title item is added to root, and
    // otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockEssayTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil selects the binding from R.layout.mock_essay_title_item. The cast assumes
    // that id belongs to this class.
    return (MockEssayTitleItemBinding)DataBindingUtil.<MockEssayTitleItemBinding>inflate(inflater, R.layout.mock_essay_title_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockEssayTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockEssayTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false for attaching. The view is returned detached, without
    // parent-derived LayoutParams.
    return (MockEssayTitleItemBinding)DataBindingUtil.<MockEssayTitleItemBinding>inflate(inflater, R.layout.mock_essay_title_item, null, false, bindingComponent);
  }

  public static MockEssayTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockEssayTitleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root of an inflated mock_essay_title_item layout. The layout id lets the base
    // bind return the matching binding type.
    return (MockEssayTitleItemBinding)bind(bindingComponent, view, R.layout.mock_essay_title_item);
  }
}
