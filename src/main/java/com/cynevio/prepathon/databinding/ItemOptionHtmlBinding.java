/*
 * Gives typed access to the item_option_html layout. Its views are a RelativeLayout container, a
 * WebView for the option content, a TextView for the option id and an ImageView. It inflates the
 * layout or wraps a view already inflated from it. Overloads lacking a component take
 * DataBindingUtil's default and forward. A subclass finds the four views and fills the final
 * fields through the protected constructor.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of item_option_html that its callers reach.
 */
public abstract class ItemOptionHtmlBinding extends ViewDataBinding {
  /**
   * A RelativeLayout here, unlike the LinearLayout container of the check-box layouts; fixed once
   * set.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Content is a WebView, so it takes web content rather than plain text.
   */
  @NonNull
  public final WebView content;

  @NonNull
  public final TextView optionId;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Arguments arrive as container, content, optionId, rightIcon; each is stored once and never
   * changed.
   */
  protected ItemOptionHtmlBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RelativeLayout container, WebView content, TextView optionId, ImageView rightIcon) {
    super(bindingComponent, root_, localFieldCount);
    this.container = container;
    this.content = content;
    this.optionId = optionId;
    this.rightIcon = rightIcon;
  }

  @NonNull
  public static ItemOptionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOptionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the root is also added to root; the binding is returned
    // regardless.
    return (ItemOptionHtmlBinding)DataBindingUtil.<ItemOptionHtmlBinding>inflate(inflater, R.layout.item_option_html, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemOptionHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOptionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent means the root is returned detached and the inflater has no parent to build its
    // layout params from.
    return (ItemOptionHtmlBinding)DataBindingUtil.<ItemOptionHtmlBinding>inflate(inflater, R.layout.item_option_html, null, false, bindingComponent);
  }

  public static ItemOptionHtmlBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemOptionHtmlBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_option_html layout.
    return (ItemOptionHtmlBinding)bind(bindingComponent, view, R.layout.item_option_html);
  }
}
