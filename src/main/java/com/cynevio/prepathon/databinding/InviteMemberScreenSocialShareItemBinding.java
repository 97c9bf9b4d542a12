/*
 * Keeps final references to eight views of invite_member_screen_social_share_item (four TextViews,
 * two ImageViews and two FrameLayouts), filled once by a subclass through the protected
 * constructor. Callers get an instance from the static inflate overloads, which create the layout
 * with DataBindingUtil, or from bind, which wraps a tree already inflated. Overloads that take no
 * DataBindingComponent forward with the default one.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of invite_member_screen_social_share_item that its callers reach.
 */
public abstract class InviteMemberScreenSocialShareItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyInviteLinkText;

  @NonNull
  public final ImageView fbIcon;

  @NonNull
  public final FrameLayout fbIconBack;

  @NonNull
  public final TextView fbIconText;

  @NonNull
  public final TextView moreShareOptionsText;

  @NonNull
  public final ImageView waIcon;

  @NonNull
  public final FrameLayout waIconBack;

  @NonNull
  public final TextView waIconText;

  /**
   * The view parameters are in alphabetical order of field name. Since four share the TextView
   * type, a subclass passing two of them in swapped order would still compile but bind fields to
   * the wrong views.
   */
  protected InviteMemberScreenSocialShareItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView copyInviteLinkText, ImageView fbIcon, FrameLayout fbIconBack, TextView fbIconText, TextView moreShareOptionsText, ImageView waIcon, FrameLayout waIconBack, TextView waIconText) {
    super(bindingComponent, root_, localFieldCount);
    this.copyInviteLinkText = copyInviteLinkText;
    this.fbIcon = fbIcon;
    this.fbIconBack = fbIconBack;
    this.fbIconText = fbIconText;
    this.moreShareOptionsText = moreShareOptionsText;
    this.waIcon = waIcon;
    this.waIconBack = waIconBack;
    this.waIconText = waIconText;
  }

  @NonNull
  public static InviteMemberScreenSocialShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the component with DataBindingUtil.getDefaultComponent(), which is null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root gives the new view its layout parameters. With attachToRoot false the caller must add the
   * view; with true it is added to root here.
   */
  @NonNull
  public static InviteMemberScreenSocialShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (InviteMemberScreenSocialShareItemBinding)DataBindingUtil.<InviteMemberScreenSocialShareItemBinding>inflate(inflater, R.layout.invite_member_screen_social_share_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static InviteMemberScreenSocialShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteMemberScreenSocialShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent, so the view is left detached and its root element's layout parameters are
    // dropped.
    return (InviteMemberScreenSocialShareItemBinding)DataBindingUtil.<InviteMemberScreenSocialShareItemBinding>inflate(inflater, R.layout.invite_member_screen_social_share_item, null, false, bindingComponent);
  }

  public static InviteMemberScreenSocialShareItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding registered for this layout id over view; the cast narrows the returned
   * ViewDataBinding.
   */
  public static InviteMemberScreenSocialShareItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a invite_member_screen_social_share_item layout.
    return (InviteMemberScreenSocialShareItemBinding)bind(bindingComponent, view, R.layout.invite_member_screen_social_share_item);
  }
}
