/*
 * Wires a DiscussTabAdapter.PostHolder to its post row: each required view is found by id, cast to
 * the holder field's type and stored, and seven of the views also get click listeners that call
 * back into the holder. The like icon and its count text both call onPostLike, and the reply icon
 * and its text both call onPostReply, so either view in a pair acts the same. unbind nulls every
 * bound field so the holder stops referencing the row's views.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class DiscussTabAdapter$PostHolder$$ViewBinder<T extends DiscussTabAdapter.PostHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is absent from the row, and
    // castView fails when the view is not of the field's type, so a layout mismatch shows up at
    // bind time rather than on first use.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = (TextView) finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.titleEmbed, "field 'titleEmbed'");
    target.titleEmbed = (TextView) finder.castView(view, R.id.titleEmbed, "field 'titleEmbed'");
    view = finder.findRequiredView(source, R.id.subtitleEmbed, "field 'subtitleEmbed'");
    target.subtitleEmbed = (TextView) finder.castView(view, R.id.subtitleEmbed, "field 'subtitleEmbed'");
    // The description names both the field and the handler so an error message identifies the
    // click binding as well as the field.
    view = finder.findRequiredView(source, R.id.embedContainer, "field 'embedContainer' and method 'onImageClick'");
    target.embedContainer = (LinearLayout) finder.castView(view, R.id.embedContainer, "field 'embedContainer'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onPostMenu'");
    target.menu = (ImageButton) finder.castView(view, R.id.menu, "field 'menu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.like, "field 'like' and method 'onPostLike'");
    target.like = (ImageButton) finder.castView(view, R.id.like, "field 'like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostLike();
      }
    });
    view = finder.findRequiredView(source, R.id.reply, "field 'reply' and method 'onPostReply'");
    target.reply = (ImageButton) finder.castView(view, R.id.reply, "field 'reply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostReply();
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    // likeText reuses the like button's handler, so tapping the number toggles the like too.
    view = finder.findRequiredView(source, R.id.likeText, "field 'likeText' and method 'onPostLike'");
    target.likeText = (TextView) finder.castView(view, R.id.likeText, "field 'likeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostLike();
      }
    });
    // As with likeText, tapping replyText starts a reply just like the reply button.
    view = finder.findRequiredView(source, R.id.replyText, "field 'replyText' and method 'onPostReply'");
    target.replyText = (TextView) finder.castView(view, R.id.replyText, "field 'replyText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostReply();
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (TextView) finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.commentContainer, "field 'commentContainer'");
    target.commentContainer = (LinearLayout) finder.castView(view, R.id.commentContainer, "field 'commentContainer'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound in bind is reset here, including the ones with listeners; the listeners
    // stay attached to the views themselves.
    target.title = null;
    target.avatar = null;
    target.subtitle = null;
    target.image = null;
    target.titleEmbed = null;
    target.subtitleEmbed = null;
    target.embedContainer = null;
    target.menu = null;
    target.like = null;
    target.reply = null;
    target.content = null;
    target.likeText = null;
    target.replyText = null;
    target.comment = null;
    target.commentContainer = null;
  }
}
