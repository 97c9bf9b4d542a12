/*
 * Gives typed access to the four identified views of single_channel_testimonial_item, plus its
 * root, through the Android data binding library. The inflate overloads create the views and the
 * binding together. The bind overloads wrap an existing view inflated from this layout. Overloads
 * without a DataBindingComponent fill in DataBindingUtil.getDefaultComponent().
 * SingleChannelTestimonialItemBindingImpl looks up each view by id and passes the references up
 * through the protected constructor, where they are fixed in final fields.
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

/**
 * Binding for single_channel_testimonial_item. It exposes the views with ids as typed fields.
 */
public abstract class SingleChannelTestimonialItemBinding extends ViewDataBinding {
  /**
   * Receives slot 4 of the mapped view array, the position that the id map assigns to
   * testimonial_text.
   */
  @NonNull
  public final TextView testimonialText;

  /**
   * Receives slot 2, mapped from testimonial_user_full_name.
   */
  @NonNull
  public final TextView testimonialUserFullName;

  /**
   * Receives slot 1, mapped from testimonial_user_profile_img.
   */
  @NonNull
  public final ImageView testimonialUserProfileImg;

  /**
   * Receives slot 3, mapped from testimonial_user_short_bio.
   */
  @NonNull
  public final TextView testimonialUserShortBio;

  /**
   * The view parameters follow this order, not slot order, so the subclass passes slot 4 first.
   * localFieldCount is 0 in SingleChannelTestimonialItemBindingImpl because no observable fields
   * are watched.
   */
  protected SingleChannelTestimonialItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView testimonialText, TextView testimonialUserFullName,
      ImageView testimonialUserProfileImg, TextView testimonialUserShortBio) {
    super(bindingComponent, root_, localFieldCount);
    this.testimonialText = testimonialText;
    this.testimonialUserFullName = testimonialUserFullName;
    this.testimonialUserProfileImg = testimonialUserProfileImg;
    this.testimonialUserShortBio = testimonialUserShortBio;
  }

  @NonNull
  public static SingleChannelTestimonialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelTestimonialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SingleChannelTestimonialItemBinding>inflate(inflater, R.layout.single_channel_testimonial_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SingleChannelTestimonialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelTestimonialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root is not added anywhere, and the caller
    // must attach getRoot() itself.
    return DataBindingUtil.<SingleChannelTestimonialItemBinding>inflate(inflater, R.layout.single_channel_testimonial_item, null, false, bindingComponent);
  }

  public static SingleChannelTestimonialItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SingleChannelTestimonialItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding for an existing view by this layout's resource id, then casts the
    // ViewDataBinding result to this type.
    return (SingleChannelTestimonialItemBinding)bind(bindingComponent, view, R.layout.single_channel_testimonial_item);
  }
}
