/*
 * Binds BottomInviteDialogFragment's recycler view by id and makes the close view call
 * closeFragment through a debouncing click listener. The close view is looked up but not stored,
 * since only its click handler is needed. unbind therefore clears only the recycler view field.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class BottomInviteDialogFragment$$ViewBinder<T extends BottomInviteDialogFragment> implements ButterKnife.ViewBinder<T> {

  public BottomInviteDialogFragment$$ViewBinder() {

  }

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.invite_choice_rv, "field \'recyclerView\'"), R.id.invite_choice_rv, "field \'recyclerView\'");
    View closeView = (View) finder.findRequiredView(source, R.id.close_frag, "method \'closeFragment\'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.closeFragment();
      }
    });

  }

  public void unbind(T target) {
    target.recyclerView = null;
  }
}
