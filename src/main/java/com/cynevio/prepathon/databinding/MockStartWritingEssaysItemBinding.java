/*
 * Exposes the views of the mock_start_writing_essays_item layout, a selectTopicTxt TextView and a
 * startWritingEssay Button, through a typed binding. Static inflate overloads build the layout
 * with DataBindingUtil, and bind overloads wrap an existing view of it. Each overload lacking a
 * DataBindingComponent forwards with DataBindingUtil.getDefaultComponent(), so all factories share
 * the same default. The two fields are final and assigned once in the constructor.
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
import android.widget.Button;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Abstract; callers get instances only through the inflate and bind methods below.
 */
public abstract class MockStartWritingEssaysItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectTopicTxt;

  @NonNull
  public final Button startWritingEssay;

  /**
   * Stores the text view and the button as received; localFieldCount is handed to ViewDataBinding
   * without change.
   */
  protected MockStartWritingEssaysItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView selectTopicTxt, Button startWritingEssay) {
    super(bindingComponent, root, localFieldCount);
    this.selectTopicTxt = selectTopicTxt;
    this.startWritingEssay = startWritingEssay;
  }

  @NonNull
  public static MockStartWritingEssaysItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockStartWritingEssaysItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is false, root only supplies layout parameters and the caller must attach
    // the returned view.
    return (MockStartWritingEssaysItemBinding)DataBindingUtil.<MockStartWritingEssaysItemBinding>inflate(inflater, R.layout.mock_start_writing_essays_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockStartWritingEssaysItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockStartWritingEssaysItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and false, so the view is returned detached and no parent layout
    // parameters are applied.
    return (MockStartWritingEssaysItemBinding)DataBindingUtil.<MockStartWritingEssaysItemBinding>inflate(inflater, R.layout.mock_start_writing_essays_item, null, false, bindingComponent);
  }

  public static MockStartWritingEssaysItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockStartWritingEssaysItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of mock_start_writing_essays_item and casts the ViewDataBinding result
    // to this type.
    return (MockStartWritingEssaysItemBinding)bind(bindingComponent, view, R.layout.mock_start_writing_essays_item);
  }
}
