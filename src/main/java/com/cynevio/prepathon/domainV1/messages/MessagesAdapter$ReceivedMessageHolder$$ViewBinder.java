/*
 * Extends the MessageHolder binding for rows of other users' messages. After the shared views are
 * bound, it also binds the avatar, author name, web link container, deep link container and deep
 * link text. Unbind clears these together with the shared fields.
 */
package com.cynevio.prepathon.domainV1.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class MessagesAdapter$ReceivedMessageHolder$$ViewBinder<T extends MessagesAdapter.ReceivedMessageHolder> extends MessagesAdapter$MessageHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling super.bind first sets the shared fields and the content click listener; without it
    // they would stay null in a received row.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.web_link_container, "field 'webLinkContainer'");
    target.webLinkContainer = finder.castView(view, R.id.web_link_container, "field 'webLinkContainer'");
    view = finder.findRequiredView(source, R.id.deep_link_container, "field 'deepLinkContainer'");
    target.deepLinkContainer = finder.castView(view, R.id.deep_link_container, "field 'deepLinkContainer'");
    view = finder.findRequiredView(source, R.id.deep_link_content, "field 'deepLinkContent'");
    target.deepLinkContent = finder.castView(view, R.id.deep_link_content, "field 'deepLinkContent'");
  }

  @Override public void unbind(T target) {
    // super.unbind clears the shared fields, so only the five received-row fields are nulled here.
    super.unbind(target);
    target.avatarIv = null;
    target.userNameTv = null;
    target.webLinkContainer = null;
    target.deepLinkContainer = null;
    target.deepLinkContent = null;
  }
}
