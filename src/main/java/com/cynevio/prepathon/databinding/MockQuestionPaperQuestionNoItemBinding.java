/*
 * Gives typed access to the questionNo TextView in mock_question_paper_question_no_item and offers
 * static ways to inflate that layout or attach to an existing view inflated from it. All overloads
 * end in DataBindingUtil with this layout's id, using the default binding component when the
 * caller gives none.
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
 * Binding for mock_question_paper_question_no_item. It exposes the views with ids as typed fields.
 */
public abstract class MockQuestionPaperQuestionNoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView questionNo;

  /**
   * Subclasses locate the TextView and pass it in; localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  protected MockQuestionPaperQuestionNoItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView questionNo) {
    super(bindingComponent, root_, localFieldCount);
    this.questionNo = questionNo;
  }

  /**
   * attachToRoot true adds the inflated view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static MockQuestionPaperQuestionNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionPaperQuestionNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MockQuestionPaperQuestionNoItemBinding>inflate(inflater, R.layout.mock_question_paper_question_no_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockQuestionPaperQuestionNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null and false leave the view detached with no parent layout parameters, so the caller must
   * add it to a container.
   */
  @NonNull
  public static MockQuestionPaperQuestionNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MockQuestionPaperQuestionNoItemBinding>inflate(inflater, R.layout.mock_question_paper_question_no_item, null, false, bindingComponent);
  }

  public static MockQuestionPaperQuestionNoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the general ViewDataBinding returned by the shared bind helper.
   */
  public static MockQuestionPaperQuestionNoItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockQuestionPaperQuestionNoItemBinding)bind(bindingComponent, view, R.layout.mock_question_paper_question_no_item);
  }
}
