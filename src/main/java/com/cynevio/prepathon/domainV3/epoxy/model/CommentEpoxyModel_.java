/*
 * Concrete, chainable form of CommentEpoxyModel for one comment row in an Epoxy list. Each setter
 * stores an inherited attribute and returns this, and equals and hashCode compare those same
 * attributes, which Epoxy uses to decide whether a row must be rebound. reset clears them before
 * the parent's reset, and createNewHolder and getDefaultLayout supply the holder and the
 * view_comment_model layout.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Comment;
import com.cynevio.prepathon.domainV3.model.User;

public class CommentEpoxyModel_ extends CommentEpoxyModel {
  /**
   * Returning this lets a row be built in one chain, such as position(3).comment(c).user(u).id(k).
   */
  public CommentEpoxyModel_ position(int position) {
    this.position = position;
    return this;
  }

  public int position() {
    return position;
  }

  public CommentEpoxyModel_ clickManager(ClickManager clickManager) {
    this.clickManager = clickManager;
    return this;
  }

  public ClickManager clickManager() {
    return clickManager;
  }

  public CommentEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public CommentEpoxyModel_ shouldNotTrimComment(boolean shouldNotTrimComment) {
    this.shouldNotTrimComment = shouldNotTrimComment;
    return this;
  }

  public boolean shouldNotTrimComment() {
    return shouldNotTrimComment;
  }

  public CommentEpoxyModel_ comment(Comment comment) {
    this.comment = comment;
    return this;
  }

  public Comment comment() {
    return comment;
  }

  public CommentEpoxyModel_ user(User user) {
    this.user = user;
    return this;
  }

  public User user() {
    return user;
  }

  /**
   * The id, layout, show and hide overrides only narrow the return type so they fit the same
   * chain; the parent does the work.
   */
  @Override
  public CommentEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CommentEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommentEpoxyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CommentEpoxyModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public CommentEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommentEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommentEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Epoxy asks for this whenever it needs a holder for a newly created view.
   */
  @Override
  protected CommentEpoxyHolder createNewHolder() {
    return new CommentEpoxyHolder();
  }

  /**
   * Attributes are cleared before super.reset(), so a reused model keeps no Context, Comment or
   * User reference.
   */
  @Override
  public CommentEpoxyModel_ reset() {
    this.position = 0;
    this.clickManager = null;
    this.context = null;
    this.shouldNotTrimComment = false;
    this.comment = null;
    this.user = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CommentEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    CommentEpoxyModel_ that = (CommentEpoxyModel_) o;
    if (position != that.position) return false;
    // Only whether a click manager is present counts, so two models with different non-null click
    // managers are equal, and swapping the manager alone does not mark the row as changed.
    if ((clickManager == null) != (that.clickManager == null)) return false;
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    if (shouldNotTrimComment != that.shouldNotTrimComment) return false;
    if (comment != null ? !comment.equals(that.comment) : that.comment != null) return false;
    if (user != null ? !user.equals(that.user) : that.user != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + position;
    // clickManager adds 1 or 0 rather than its own hash, which keeps hashCode consistent with the
    // presence-only check in equals.
    result = 31 * result + (clickManager != null ? 1 : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (shouldNotTrimComment ? 1 : 0);
    result = 31 * result + (comment != null ? comment.hashCode() : 0);
    result = 31 * result + (user != null ? user.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // super.toString() is appended after the closing brace, so the parent's state follows these
    // six attributes.
    return "CommentEpoxyModel_{" +
        "position=" + position +
        ", clickManager=" + clickManager +
        ", context=" + context +
        ", shouldNotTrimComment=" + shouldNotTrimComment +
        ", comment=" + comment +
        ", user=" + user +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_comment_model;
  }
}
