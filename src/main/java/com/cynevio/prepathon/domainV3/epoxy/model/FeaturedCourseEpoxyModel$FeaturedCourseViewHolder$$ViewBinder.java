/*
 * Looks up each view the featured-course holder needs in an inflated item view, casts it to the
 * holder field's type and stores it there, while unbind sets the six fields back to null.
 * findRequiredView fails when the layout lacks an id, so a missing view surfaces at bind time
 * instead of as a null field.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class FeaturedCourseEpoxyModel$FeaturedCourseViewHolder$$ViewBinder<T extends FeaturedCourseEpoxyModel.FeaturedCourseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    // The id is member but the field is members; the quoted text only names the field in a lookup
    // failure message.
    view = finder.findRequiredView(source, R.id.member, "field 'members'");
    target.members = finder.castView(view, R.id.member, "field 'members'");
    view = finder.findRequiredView(source, R.id.joined, "field 'joined'");
    target.joined = finder.castView(view, R.id.joined, "field 'joined'");
    view = finder.findRequiredView(source, R.id.channelContainer, "field 'channelContainer'");
    target.channelContainer = finder.castView(view, R.id.channelContainer, "field 'channelContainer'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.logo = null;
    target.members = null;
    target.joined = null;
    target.channelContainer = null;
    target.divider = null;
  }
}
