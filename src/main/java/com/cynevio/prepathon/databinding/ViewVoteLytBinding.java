/*
 * Wraps the view_vote_lyt layout and exposes seven of its views, including the root LinearLayout
 * itself as viewVoteLyt. Each inflate overload resolves to DataBindingUtil.inflate, and each bind
 * overload to ViewDataBinding.bind, both with R.layout.view_vote_lyt. The default
 * DataBindingComponent fills in when the caller passes none. The protected constructor takes the
 * views in alphabetical field-name order, and the subclass supplies them in that order.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for view_vote_lyt. It exposes the views with ids as typed fields.
 */
public abstract class ViewVoteLytBinding extends ViewDataBinding {
  /**
   * noOfVotes and votes are separate TextViews with ids no_of_votes and votes.
   */
  @NonNull
  public final TextView noOfVotes;

  /**
   * This is the layout's root view, slot 0 in the subclass, not a child of it.
   */
  @NonNull
  public final LinearLayout viewVoteLyt;

  /**
   * voteDown and votedDown are separate ImageViews with ids vote_down and voted_down; voteUp and
   * votedUp likewise use vote_up and voted_up.
   */
  @NonNull
  public final ImageView voteDown;

  @NonNull
  public final ImageView voteUp;

  @NonNull
  public final ImageView votedDown;

  @NonNull
  public final ImageView votedUp;

  @NonNull
  public final TextView votes;

  /**
   * Seven view arguments in field-name order. Arguments of the same type are checked only by
   * position, so swapping voteUp and votedUp would compile unchanged.
   */
  protected ViewVoteLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView noOfVotes, LinearLayout viewVoteLyt, ImageView voteDown,
      ImageView voteUp, ImageView votedDown, ImageView votedUp, TextView votes) {
    super(bindingComponent, root_, localFieldCount);
    this.noOfVotes = noOfVotes;
    this.viewVoteLyt = viewVoteLyt;
    this.voteDown = voteDown;
    this.voteUp = voteUp;
    this.votedDown = votedDown;
    this.votedUp = votedUp;
    this.votes = votes;
  }

  @NonNull
  public static ViewVoteLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the view to root; with false, root only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewVoteLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewVoteLytBinding>inflate(inflater, R.layout.view_vote_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewVoteLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewVoteLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach: the returned view is detached and has no container layout params.
    return DataBindingUtil.<ViewVoteLytBinding>inflate(inflater, R.layout.view_vote_lyt, null, false, bindingComponent);
  }

  public static ViewVoteLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewVoteLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view is the root of a view_vote_lyt layout.
    return (ViewVoteLytBinding)bind(bindingComponent, view, R.layout.view_vote_lyt);
  }
}
