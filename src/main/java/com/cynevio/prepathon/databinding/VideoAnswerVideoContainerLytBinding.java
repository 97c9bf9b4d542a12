/*
 * Gives typed access to the video container layout. That means eight plain views, including a
 * FeedPlayerView, ImageViews, a ProgressBar and TextViews, plus one nested ViewAskLeadBinding for
 * an included layout. The protected constructor stores all of them and registers the nested
 * binding with setContainedBinding, so its passes are driven by this container. Instances come
 * from the inflate overloads or bind, and each fills in DataBindingUtil.getDefaultComponent() when
 * no component is given. This binding is itself nested in the answer row binding as its
 * videoAnswerVideoContainerLyt field.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.FeedPlayerView;

/**
 * Binding for video_answer_video_container_lyt. It exposes 1 included binding and 8 plain views.
 */
public abstract class VideoAnswerVideoContainerLytBinding extends ViewDataBinding {
  @NonNull
  public final TextView draftStateText;

  @NonNull
  public final FeedPlayerView exoPlayer;

  @NonNull
  public final ImageView mute;

  @NonNull
  public final ImageView playVideo;

  @NonNull
  public final ProgressBar playerLoader;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final TextView videoLikeCounts;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final ViewAskLeadBinding viewAskLead;

  /**
   * localFieldCount is 1 in the shown subclass, one observed slot for the nested viewAskLead
   * binding.
   */
  protected VideoAnswerVideoContainerLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView draftStateText, FeedPlayerView exoPlayer, ImageView mute,
      ImageView playVideo, ProgressBar playerLoader, TextView videoDuration,
      TextView videoLikeCounts, ImageView videoThumbnail, ViewAskLeadBinding viewAskLead) {
    super(bindingComponent, root_, localFieldCount);
    this.draftStateText = draftStateText;
    this.exoPlayer = exoPlayer;
    this.mute = mute;
    this.playVideo = playVideo;
    this.playerLoader = playerLoader;
    this.videoDuration = videoDuration;
    this.videoLikeCounts = videoLikeCounts;
    this.videoThumbnail = videoThumbnail;
    this.viewAskLead = viewAskLead;
    // Only viewAskLead is registered as contained; the plain views need no such link.
    setContainedBinding(this.viewAskLead);
  }

  @NonNull
  public static VideoAnswerVideoContainerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerVideoContainerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // parent and attachToRoot pass straight to the inflater; with attachToRoot true the layout is
    // added to parent.
    return DataBindingUtil.<VideoAnswerVideoContainerLytBinding>inflate(inflater, R.layout.video_answer_video_container_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoAnswerVideoContainerLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerVideoContainerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached inflation with no parent; the caller must attach getRoot() itself.
    return DataBindingUtil.<VideoAnswerVideoContainerLytBinding>inflate(inflater, R.layout.video_answer_video_container_lyt, null, false, bindingComponent);
  }

  public static VideoAnswerVideoContainerLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoAnswerVideoContainerLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view was inflated from video_answer_video_container_lyt.
    return (VideoAnswerVideoContainerLytBinding)bind(bindingComponent, view, R.layout.video_answer_video_container_lyt);
  }
}
