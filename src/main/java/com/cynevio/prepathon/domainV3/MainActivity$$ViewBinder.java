/*
 * Binds MainActivity's bottomBar field to the R.id.bottomBar view, with ButterKnife failing if
 * that view is missing, and sets the field back to null on unbind.
 */
package com.cynevio.prepathon.domainV3;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.roughike.bottombar.BottomBar;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottomBar, "field 'bottomBar'");
  }

  @Override
  public void unbind(T target) {
    target.bottomBar = null;
  }
}
