/*
 * Holds the pdfPageContainer ImageView of pdf_row_layout and creates instances of this binding.
 * The inflate overloads build the view tree from the layout, optionally against a given parent,
 * and the bind overloads wrap a view already built from it. Overloads without a component use
 * DataBindingUtil's default one.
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

import com.cynevio.prepathon.R;

/**
 * Binding for pdf_row_layout. It exposes the views with ids as typed fields.
 */
public abstract class PdfRowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pdfPageContainer;

  /**
   * PdfRowLayoutBindingImpl passes 0 for localFieldCount and the ImageView mapped to slot 1.
   */
  protected PdfRowLayoutBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ImageView pdfPageContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.pdfPageContainer = pdfPageContainer;
  }

  @NonNull
  public static PdfRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PdfRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree is added to root; the layout id selects the binding
    // DataBindingUtil returns.
    return DataBindingUtil.<PdfRowLayoutBinding>inflate(inflater, R.layout.pdf_row_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PdfRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PdfRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false mean the caller attaches the returned root itself.
    return DataBindingUtil.<PdfRowLayoutBinding>inflate(inflater, R.layout.pdf_row_layout, null, false, bindingComponent);
  }

  public static PdfRowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PdfRowLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a pdf_row_layout tree, since the layout id tells DataBindingUtil
    // which binding to build.
    return (PdfRowLayoutBinding)bind(bindingComponent, view, R.layout.pdf_row_layout);
  }
}
