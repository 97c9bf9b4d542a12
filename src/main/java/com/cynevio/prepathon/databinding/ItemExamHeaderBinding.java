/*
 * Wraps the item_exam_header layout, whose only named view is the header TextView. The inflate
 * overloads create the view tree from R.layout.item_exam_header via DataBindingUtil, and the bind
 * overloads attach a binding to a view inflated elsewhere. Shorter overloads pass the default
 * DataBindingComponent and delegate to longer ones. The single final field is set once by the
 * constructor.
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

public abstract class ItemExamHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  /**
   * header is the one view reference kept. localFieldCount is handed to ViewDataBinding, which
   * uses it for tracking observed fields.
   */
  protected ItemExamHeaderBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView header) {
    super(bindingComponent, root_, localFieldCount);
    this.header = header;
  }

  @NonNull
  public static ItemExamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. With attachToRoot true the header is added to root, and
    // with false root only shapes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast to ItemExamHeaderBinding holds because the binding chosen for
    // R.layout.item_exam_header is this type.
    return (ItemExamHeaderBinding)DataBindingUtil.<ItemExamHeaderBinding>inflate(inflater, R.layout.item_exam_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemExamHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching. The caller places the view and supplies its LayoutParams.
    return (ItemExamHeaderBinding)DataBindingUtil.<ItemExamHeaderBinding>inflate(inflater, R.layout.item_exam_header, null, false, bindingComponent);
  }

  public static ItemExamHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemExamHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects view to be the root of an item_exam_header layout. The base class uses the layout id
    // to pick the binding it returns.
    return (ItemExamHeaderBinding)bind(bindingComponent, view, R.layout.item_exam_header);
  }
}
