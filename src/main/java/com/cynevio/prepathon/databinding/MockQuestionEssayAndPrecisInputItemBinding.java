/*
 * Gives typed access to the one EditText in mock_question_essay_and_precis_input_item and offers
 * static ways to inflate that layout or attach to a view already inflated from it. Each overload
 * ends in DataBindingUtil with this layout's id, using the default binding component when none is
 * given.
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
import android.widget.EditText;

import com.cynevio.prepathon.R;

/**
 * Binding for mock_question_essay_and_precis_input_item. It exposes the views with ids as typed fields.
 */
public abstract class MockQuestionEssayAndPrecisInputItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputField;

  /**
   * Subclasses find the EditText and pass it in; localFieldCount goes straight to ViewDataBinding.
   */
  protected MockQuestionEssayAndPrecisInputItemBinding(DataBindingComponent bindingComponent,
      View root_, int localFieldCount, EditText inputField) {
    super(bindingComponent, root_, localFieldCount);
    this.inputField = inputField;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static MockQuestionEssayAndPrecisInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionEssayAndPrecisInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MockQuestionEssayAndPrecisInputItemBinding>inflate(inflater, R.layout.mock_question_essay_and_precis_input_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockQuestionEssayAndPrecisInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing null and false means the view gets no parent and no parent layout parameters, so the
   * caller must add it to a container.
   */
  @NonNull
  public static MockQuestionEssayAndPrecisInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MockQuestionEssayAndPrecisInputItemBinding>inflate(inflater, R.layout.mock_question_essay_and_precis_input_item, null, false, bindingComponent);
  }

  public static MockQuestionEssayAndPrecisInputItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is needed because the shared bind helper returns the general ViewDataBinding type.
   */
  public static MockQuestionEssayAndPrecisInputItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockQuestionEssayAndPrecisInputItemBinding)bind(bindingComponent, view, R.layout.mock_question_essay_and_precis_input_item);
  }
}
