/*
 * Binds the score card's nine views to its holder and sends taps on the leaderboard view to
 * onLeaderboardClick. Each id is resolved in the source view and cast to the field's type, except
 * the footer, which is stored as a plain View. unbind clears the nine fields; the leaderboard has
 * no field, so nothing needs clearing for it.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LearnTabAdapter$ScoreCardHolder$$ViewBinder<T extends LearnTabAdapter.ScoreCardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is called container, but the id looked up is cardContainer; a layout change must
    // keep that id.
    view = finder.findRequiredView(source, R.id.cardContainer, "field 'container'");
    target.container = finder.castView(view, R.id.cardContainer, "field 'container'");
    view = finder.findRequiredView(source, R.id.pointsUntilNextLevel, "field 'pointsUntilNextLevelTv'");
    target.pointsUntilNextLevelTv = finder.castView(view, R.id.pointsUntilNextLevel, "field 'pointsUntilNextLevelTv'");
    view = finder.findRequiredView(source, R.id.you_scored, "field 'youScoredTv'");
    target.youScoredTv = finder.castView(view, R.id.you_scored, "field 'youScoredTv'");
    view = finder.findRequiredView(source, R.id.level_approaching, "field 'levelApproachingTv'");
    target.levelApproachingTv = finder.castView(view, R.id.level_approaching, "field 'levelApproachingTv'");
    view = finder.findRequiredView(source, R.id.current_level_of_user, "field 'currentLevelTv'");
    target.currentLevelTv = finder.castView(view, R.id.current_level_of_user, "field 'currentLevelTv'");
    view = finder.findRequiredView(source, R.id.ic_user_avatar, "field 'userAvatarIv'");
    target.userAvatarIv = finder.castView(view, R.id.ic_user_avatar, "field 'userAvatarIv'");
    view = finder.findRequiredView(source, R.id.pointsProgressBar, "field 'pointsProgressBar'");
    target.pointsProgressBar = finder.castView(view, R.id.pointsProgressBar, "field 'pointsProgressBar'");
    view = finder.findRequiredView(source, R.id.totalPoints, "field 'totalPointsTv'");
    target.totalPointsTv = finder.castView(view, R.id.totalPoints, "field 'totalPointsTv'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footerView'");
    // footerView is declared as View, so no cast is needed.
    target.footerView = view;
    // The leaderboard is bound only for its click, so the view is not stored anywhere on the
    // holder.
    view = finder.findRequiredView(source, R.id.leaderboard, "method 'onLeaderboardClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeaderboardClick();
      }
    });
  }

  /**
   * Clears every field bind assigned; the leaderboard listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.pointsUntilNextLevelTv = null;
    target.youScoredTv = null;
    target.levelApproachingTv = null;
    target.currentLevelTv = null;
    target.userAvatarIv = null;
    target.pointsProgressBar = null;
    target.totalPointsTv = null;
    target.footerView = null;
  }
}
