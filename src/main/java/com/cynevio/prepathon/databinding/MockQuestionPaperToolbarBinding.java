/*
 * Holds typed references to the four views of the mock_question_paper_toolbar layout: an image, a
 * CountDownTimerView, a title text and the support Toolbar. Static inflate overloads create the
 * layout through DataBindingUtil, and bind overloads attach to a view that already exists. The
 * short overloads add DataBindingUtil.getDefaultComponent() and forward to the overload that takes
 * a component. The view fields are set once by the constructor and never reassigned, so callers
 * read them straight after a factory returns.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;

/**
 * Abstract; instances come only through the inflate and bind factories below.
 */
public abstract class MockQuestionPaperToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView countDownTimerImg;

  @NonNull
  public final CountDownTimerView countDownTimerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The four views are assigned in the order the constructor receives them; localFieldCount is
   * passed through unchanged to ViewDataBinding.
   */
  protected MockQuestionPaperToolbarBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView countDownTimerImg, CountDownTimerView countDownTimerView,
      TextView title, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.countDownTimerImg = countDownTimerImg;
    this.countDownTimerView = countDownTimerView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MockQuestionPaperToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionPaperToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated toolbar is added to root; when false, root only
    // provides layout parameters for the toolbar's root view.
    return (MockQuestionPaperToolbarBinding)DataBindingUtil.<MockQuestionPaperToolbarBinding>inflate(inflater, R.layout.mock_question_paper_toolbar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockQuestionPaperToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionPaperToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the toolbar is not attached and no parent layout parameters are
    // applied.
    return (MockQuestionPaperToolbarBinding)DataBindingUtil.<MockQuestionPaperToolbarBinding>inflate(inflater, R.layout.mock_question_paper_toolbar, null, false, bindingComponent);
  }

  public static MockQuestionPaperToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockQuestionPaperToolbarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of the mock_question_paper_toolbar layout and casts the
    // ViewDataBinding result to this type.
    return (MockQuestionPaperToolbarBinding)bind(bindingComponent, view, R.layout.mock_question_paper_toolbar);
  }
}
