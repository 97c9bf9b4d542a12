/*
 * Gives typed access to the upload_answer_lyt layout through the Android data binding library: the
 * root LinearLayout and two text views. The inflate overloads build the views and binding
 * together. The bind overloads attach to a view already inflated from this layout. Overloads
 * without a DataBindingComponent fill in DataBindingUtil.getDefaultComponent().
 * UploadAnswerLytBindingImpl resolves the views through mapBindings and hands them to the
 * protected constructor, which stores them in final fields.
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
 * Binding for upload_answer_lyt. It exposes the views with ids as typed fields.
 */
public abstract class UploadAnswerLytBinding extends ViewDataBinding {
  /**
   * Taken from slot 0, the layout root, so this is the same view as getRoot().
   */
  @NonNull
  public final LinearLayout uploadAnswerLyt;

  /**
   * Taken from slot 1, the slot assigned to video_uploading_txt.
   */
  @NonNull
  public final TextView videoUploadingTxt;

  /**
   * Taken from slot 2, the slot assigned to view_and_publish.
   */
  @NonNull
  public final TextView viewAndPublish;

  /**
   * Here parameter order matches slot order 0, 1, 2. UploadAnswerLytBindingImpl passes 0 for
   * localFieldCount because it watches no observable fields.
   */
  protected UploadAnswerLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, LinearLayout uploadAnswerLyt, TextView videoUploadingTxt,
      TextView viewAndPublish) {
    super(bindingComponent, root_, localFieldCount);
    this.uploadAnswerLyt = uploadAnswerLyt;
    this.videoUploadingTxt = videoUploadingTxt;
    this.viewAndPublish = viewAndPublish;
  }

  @NonNull
  public static UploadAnswerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadAnswerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<UploadAnswerLytBinding>inflate(inflater, R.layout.upload_answer_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UploadAnswerLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadAnswerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must attach getRoot() to a
    // container.
    return DataBindingUtil.<UploadAnswerLytBinding>inflate(inflater, R.layout.upload_answer_lyt, null, false, bindingComponent);
  }

  public static UploadAnswerLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UploadAnswerLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes this layout's resource id to ViewDataBinding.bind and casts the returned binding to
    // this type.
    return (UploadAnswerLytBinding)bind(bindingComponent, view, R.layout.upload_answer_lyt);
  }
}
