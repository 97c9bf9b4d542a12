/*
 * Binds the new_course_item_dotted_rect layout, which exposes one container and one text view.
 * There are two entry points, inflate to create the views and bind to adopt views that already
 * exist. The overloads that take no binding component supply the default one and forward the call,
 * so all calls reach the library through the two methods that name the layout id.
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
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Abstract holder; the library returns the subclass matched to this layout id, and each factory
 * casts to this type.
 */
public abstract class NewCourseItemDottedRectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parentContainer;

  @NonNull
  public final TextView userActionTxt;

  /**
   * Both view references are final and are set once here, after ViewDataBinding receives the root
   * and the tracked field count.
   */
  protected NewCourseItemDottedRectBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, LinearLayout parentContainer, TextView userActionTxt) {
    super(bindingComponent, root, localFieldCount);
    this.parentContainer = parentContainer;
    this.userActionTxt = userActionTxt;
  }

  @NonNull
  public static NewCourseItemDottedRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewCourseItemDottedRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemDottedRectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_course_item_dotted_rect, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NewCourseItemDottedRectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent: nothing is attached, and the root view's layout_ attributes have no
   * parent to apply to.
   */
  @NonNull
  public static NewCourseItemDottedRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemDottedRectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_course_item_dotted_rect, null, false, bindingComponent);
  }

  public static NewCourseItemDottedRectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this when the view was inflated elsewhere from new_course_item_dotted_rect; it returns the
   * binding for that tree.
   */
  public static NewCourseItemDottedRectBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemDottedRectBinding)bind(bindingComponent, view, R.layout.new_course_item_dotted_rect);
  }
}
