/*
 * Holds final references to the eight views of invite_expert_screen_social_share_item (two
 * FrameLayouts, two ImageViews and four TextViews), so callers can reach them without searching
 * the tree. A subclass maps the inflated tree and passes the views to the protected constructor
 * once. The static inflate overloads create the layout through DataBindingUtil, and bind wraps one
 * already inflated. Overloads lacking a DataBindingComponent forward with the default component.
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
 * Views of invite_expert_screen_social_share_item that its callers reach.
 */
public abstract class InviteExpertScreenSocialShareItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyInviteLinkText;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final FrameLayout emailIconBack;

  @NonNull
  public final TextView emailIconText;

  @NonNull
  public final TextView moreShareOptionsText;

  @NonNull
  public final ImageView waIcon;

  @NonNull
  public final FrameLayout waIconBack;

  @NonNull
  public final TextView waIconText;

  /**
   * Parameters follow the field names alphabetically. Several share a type, so passing two
   * TextViews in swapped order still compiles but leaves fields on the wrong views.
   */
  protected InviteExpertScreenSocialShareItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView copyInviteLinkText, ImageView emailIcon, FrameLayout emailIconBack, TextView emailIconText, TextView moreShareOptionsText, ImageView waIcon, FrameLayout waIconBack, TextView waIconText) {
    super(bindingComponent, root_, localFieldCount);
    this.copyInviteLinkText = copyInviteLinkText;
    this.emailIcon = emailIcon;
    this.emailIconBack = emailIconBack;
    this.emailIconText = emailIconText;
    this.moreShareOptionsText = moreShareOptionsText;
    this.waIcon = waIcon;
    this.waIconBack = waIconBack;
    this.waIconText = waIconText;
  }

  @NonNull
  public static InviteExpertScreenSocialShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil.getDefaultComponent() returns, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters. attachToRoot true also adds the new view to root, while false
   * leaves that step to the caller.
   */
  @NonNull
  public static InviteExpertScreenSocialShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (InviteExpertScreenSocialShareItemBinding)DataBindingUtil.<InviteExpertScreenSocialShareItemBinding>inflate(inflater, R.layout.invite_expert_screen_social_share_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static InviteExpertScreenSocialShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InviteExpertScreenSocialShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with no attach leaves the view detached, and layout parameters on the layout's
    // root element are not applied.
    return (InviteExpertScreenSocialShareItemBinding)DataBindingUtil.<InviteExpertScreenSocialShareItemBinding>inflate(inflater, R.layout.invite_expert_screen_social_share_item, null, false, bindingComponent);
  }

  public static InviteExpertScreenSocialShareItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The mapper looks up the binding class registered for this layout id and builds it over view,
   * and the cast narrows the result.
   */
  public static InviteExpertScreenSocialShareItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a invite_expert_screen_social_share_item layout.
    return (InviteExpertScreenSocialShareItemBinding)bind(bindingComponent, view, R.layout.invite_expert_screen_social_share_item);
  }
}
