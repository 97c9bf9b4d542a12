/*
 * Copies nine views from a message row into the matching fields of a
 * BotMessageAdapter.MessageHolder, and clears those fields again. In bind, each view is looked up
 * by its resource id in the source and cast to the field's declared type. The quoted field name
 * goes with each lookup so that a missing or mistyped view can be traced back to its field. unbind
 * nulls the same nine fields.
 */
package com.cynevio.prepathon.domainV2.bots;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class BotMessageAdapter$MessageHolder$$ViewBinder<T extends BotMessageAdapter.MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.botButton, "field 'botButton'");
    target.botButton = finder.castView(view, R.id.botButton, "field 'botButton'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The layout id is user_name but the field is botName, so the description uses the field name
    // rather than the id.
    view = finder.findRequiredView(source, R.id.user_name, "field 'botName'");
    target.botName = finder.castView(view, R.id.user_name, "field 'botName'");
    view = finder.findRequiredView(source, R.id.embedContainer, "field 'embedContainer'");
    target.embedContainer = finder.castView(view, R.id.embedContainer, "field 'embedContainer'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.titleEmbed, "field 'titleEmbed'");
    target.titleEmbed = finder.castView(view, R.id.titleEmbed, "field 'titleEmbed'");
    view = finder.findRequiredView(source, R.id.subtitleEmbed, "field 'subtitleEmbed'");
    target.subtitleEmbed = finder.castView(view, R.id.subtitleEmbed, "field 'subtitleEmbed'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referring to the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.date = null;
    target.botButton = null;
    target.avatar = null;
    target.botName = null;
    target.embedContainer = null;
    target.image = null;
    target.titleEmbed = null;
    target.subtitleEmbed = null;
  }
}
