/*
 * Gives callers final references to five views of invite_screen_channel_card_item (a CardView, an
 * ImageView and three TextViews), set once by a subclass through the protected constructor. The
 * static inflate overloads create the layout with DataBindingUtil, and bind wraps a tree already
 * inflated. The overloads with no DataBindingComponent argument forward with the default
 * component.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of invite_screen_channel_card_item that its callers reach.
 */
public abstract class InviteScreenChannelCardItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView channelCard;

  @NonNull
  public final TextView channelDesc;

  @NonNull
  public final ImageView channelLogoImg;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView invitationLinkText;

  /**
   * Views arrive in alphabetical order of field name. The three TextViews share a type, so a
   * subclass swapping channelDesc and channelName would compile yet fill the wrong fields.
   */
  protected InviteScreenChannelCardItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, CardView channelCard, TextView channelDesc, ImageView channelLogoImg, TextView channelName, TextView invitationLinkText) {
    super(bindingComponent, root_, localFieldCount);
    this.channelCard = channelCard;
    this.channelDesc = channelDesc;
    this.channelLogoImg = channelLogoImg;
    this.channelName = channelName;
    this.invitationLinkText = invitationLinkText;
  }

  @NonNull
  public static InviteScreenChannelCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout parameters. attachToRoot true also adds the new view to root; false
   * leaves that to the caller.
   */
  @NonNull
  public static InviteScreenChannelCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (InviteScreenChannelCardItemBinding)DataBindingUtil.<InviteScreenChannelCardItemBinding>inflate(inflater, R.layout.invite_screen_channel_card_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static InviteScreenChannelCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the view is detached and the root element's layout
   * parameters are not applied.
   */
  @NonNull
  public static InviteScreenChannelCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (InviteScreenChannelCardItemBinding)DataBindingUtil.<InviteScreenChannelCardItemBinding>inflate(inflater, R.layout.invite_screen_channel_card_item, null, false, bindingComponent);
  }

  public static InviteScreenChannelCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The mapper builds the binding class registered for this layout id over view, and the cast
   * narrows the result to this type.
   */
  public static InviteScreenChannelCardItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a invite_screen_channel_card_item layout.
    return (InviteScreenChannelCardItemBinding)bind(bindingComponent, view, R.layout.invite_screen_channel_card_item);
  }
}
