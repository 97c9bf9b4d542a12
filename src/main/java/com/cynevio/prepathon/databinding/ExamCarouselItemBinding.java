/*
 * Gives callers the RecyclerView in the exam_carousel_item layout through the examRv field. The
 * inflate overloads create the layout through DataBindingUtil with the default or a supplied
 * DataBindingComponent, and the bind overloads wrap an existing tree. In both cases a subclass
 * constructor sets examRv once, so callers can attach an adapter without looking the view up.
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

import com.cynevio.prepathon.R;

/**
 * Views of exam_carousel_item that its callers reach.
 */
public abstract class ExamCarouselItemBinding extends ViewDataBinding {
  /**
   * Uses the support-library RecyclerView, so the layout must declare that class at this id for
   * the subclass cast to succeed.
   */
  @NonNull
  public final RecyclerView examRv;

  /**
   * examRv arrives already cast from the subclass's bindings array. localFieldCount is 0 because
   * no fields are observed.
   */
  protected ExamCarouselItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RecyclerView examRv) {
    super(bindingComponent, root_, localFieldCount);
    this.examRv = examRv;
  }

  @NonNull
  public static ExamCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so that one overload performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root only supplies layout parameters for the new tree.
    return (ExamCarouselItemBinding)DataBindingUtil.<ExamCarouselItemBinding>inflate(inflater, R.layout.exam_carousel_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ExamCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExamCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false return a detached root that the caller must add to a container.
    return (ExamCarouselItemBinding)DataBindingUtil.<ExamCarouselItemBinding>inflate(inflater, R.layout.exam_carousel_item, null, false, bindingComponent);
  }

  /**
   * Wraps an existing exam_carousel_item root with the default component.
   */
  public static ExamCarouselItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExamCarouselItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a exam_carousel_item layout.
    return (ExamCarouselItemBinding)bind(bindingComponent, view, R.layout.exam_carousel_item);
  }
}
