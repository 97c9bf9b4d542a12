/*
 * Gives typed access to the mock_essay_selected_topic_item layout's essayTopic TextView and
 * imageView3 ImageView. The inflate overloads create the layout from
 * R.layout.mock_essay_selected_topic_item via DataBindingUtil, and the bind overloads wrap a view
 * already inflated from it. Each overload without a DataBindingComponent passes
 * DataBindingUtil.getDefaultComponent() to a fuller overload. Every creation path therefore ends
 * in a single library call keyed by this layout id. Both fields are final and set in the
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class MockEssaySelectedTopicItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView essayTopic;

  @NonNull
  public final ImageView imageView3;

  /**
   * Arguments arrive as essayTopic then imageView3, with different view types, so a swap would
   * fail to compile. localFieldCount goes to ViewDataBinding for its observed-field tracking.
   */
  protected MockEssaySelectedTopicItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView essayTopic, ImageView imageView3) {
    super(bindingComponent, root_, localFieldCount);
    this.essayTopic = essayTopic;
    this.imageView3 = imageView3;
  }

  @NonNull
  public static MockEssaySelectedTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. attachToRoot true adds the item to root, and false uses
    // root only to build matching layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockEssaySelectedTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The binding returned is the one DataBindingUtil associates with
    // R.layout.mock_essay_selected_topic_item. The cast relies on that pairing.
    return (MockEssaySelectedTopicItemBinding)DataBindingUtil.<MockEssaySelectedTopicItemBinding>inflate(inflater, R.layout.mock_essay_selected_topic_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockEssaySelectedTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockEssaySelectedTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and without attaching. The caller adds the view and sets its
    // LayoutParams.
    return (MockEssaySelectedTopicItemBinding)DataBindingUtil.<MockEssaySelectedTopicItemBinding>inflate(inflater, R.layout.mock_essay_selected_topic_item, null, false, bindingComponent);
  }

  public static MockEssaySelectedTopicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockEssaySelectedTopicItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a mock_essay_selected_topic_item layout. The base class picks the
    // binding from the layout id given here.
    return (MockEssaySelectedTopicItemBinding)bind(bindingComponent, view, R.layout.mock_essay_selected_topic_item);
  }
}
