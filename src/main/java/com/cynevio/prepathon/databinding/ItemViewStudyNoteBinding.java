/*
 * Exposes the views of item_view_study_note that callers fill in: the root LinearLayout, the title
 * and subtitle TextViews, and the binding of the included item_user_actions_for_course. It also
 * provides the inflate and bind entry points for the layout. Each inflate overload goes through
 * DataBindingUtil.inflate with R.layout.item_view_study_note, and each bind overload resolves an
 * inflated root by that id. Any overload missing a component uses
 * DataBindingUtil.getDefaultComponent().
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
 * Views of item_view_study_note that its callers reach.
 */
public abstract class ItemViewStudyNoteBinding extends ViewDataBinding {
  /**
   * The root view, taken from slot 0 by the subclass.
   */
  @NonNull
  public final LinearLayout parent;

  /**
   * The TextView with id subtitle, from slot 3.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * The TextView with id title, from slot 2.
   */
  @NonNull
  public final TextView title;

  /**
   * The nested binding for the included item_user_actions_for_course. Its views are reached
   * through it rather than directly.
   */
  @NonNull
  public final ItemUserActionsForCourseBinding userActions;

  /**
   * The subclass passes 1 as localFieldCount for the included binding. Arguments follow the
   * parameter order here, not the slot order.
   */
  protected ItemViewStudyNoteBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, LinearLayout parent, TextView subtitle, TextView title, ItemUserActionsForCourseBinding userActions) {
    super(bindingComponent, root_, localFieldCount);
    this.parent = parent;
    this.subtitle = subtitle;
    this.title = title;
    this.userActions = userActions;
  }

  /**
   * Passing the parent with attachToRoot false gives the root the parent's layout params without
   * attaching it.
   */
  @NonNull
  public static ItemViewStudyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit-component overload that the three-argument form delegates to.
   */
  @NonNull
  public static ItemViewStudyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemViewStudyNoteBinding)DataBindingUtil.<ItemViewStudyNoteBinding>inflate(inflater, R.layout.item_view_study_note, root, attachToRoot, bindingComponent);
  }

  /**
   * Detached inflate using the default component.
   */
  @NonNull
  public static ItemViewStudyNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewStudyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent is null, so the root's layout_ attributes are not resolved at inflate time.
    return (ItemViewStudyNoteBinding)DataBindingUtil.<ItemViewStudyNoteBinding>inflate(inflater, R.layout.item_view_study_note, null, false, bindingComponent);
  }

  /**
   * Delegates with the default component.
   */
  public static ItemViewStudyNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemViewStudyNoteBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_view_study_note layout.
    return (ItemViewStudyNoteBinding)bind(bindingComponent, view, R.layout.item_view_study_note);
  }
}
