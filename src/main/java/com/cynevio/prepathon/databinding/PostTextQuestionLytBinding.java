/*
 * Abstract binding for the post_text_question_lyt layout, holding four of its views as final
 * fields that a subclass fills through the protected constructor. The static inflate overloads
 * inflate that layout through DataBindingUtil, either under an optional parent with an attach flag
 * or with no parent. bind wraps a view that has already been inflated. Overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class PostTextQuestionLytBinding extends ViewDataBinding {
  @NonNull
  public final TextView askedByUsername;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout questionTextParent;

  @NonNull
  public final TextView questionTxt;

  protected PostTextQuestionLytBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView askedByUsername, ImageView image,
      LinearLayout questionTextParent, TextView questionTxt) {
    // localFieldCount is the number of observed fields the subclass tracks;
    // PostTextQuestionLytBindingImpl passes 0.
    super(bindingComponent, root, localFieldCount);
    this.askedByUsername = askedByUsername;
    this.image = image;
    this.questionTextParent = questionTextParent;
    this.questionTxt = questionTxt;
  }

  @NonNull
  public static PostTextQuestionLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostTextQuestionLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PostTextQuestionLytBinding>inflate(inflater, R.layout.post_text_question_lyt, root, attachToRoot, component);
  }

  @NonNull
  public static PostTextQuestionLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostTextQuestionLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the returned root is not added to any view group.
    return DataBindingUtil.<PostTextQuestionLytBinding>inflate(inflater, R.layout.post_text_question_lyt, null, false, component);
  }

  public static PostTextQuestionLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostTextQuestionLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from post_text_question_lyt. The layout id passed
    // here selects which binding class the helper builds.
    return (PostTextQuestionLytBinding)bind(component, view, R.layout.post_text_question_lyt);
  }
}
