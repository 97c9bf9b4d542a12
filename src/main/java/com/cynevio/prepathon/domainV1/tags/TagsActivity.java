/*
 * Shows the discussion posts of one course that carry a given hashtag, with pull-to-refresh,
 * paging, and a placeholder when there are no posts. The course id and tag come from the intent
 * extras or from saved state. onCreate wires up the adapter, the presenter and the shared event
 * bus, then asks the presenter for the posts under the tag. The presenter answers through the
 * MVPView methods, which feed the adapter and set the hasPosts flag that updatePlaceholder reads.
 * Bus events from other screens keep the list in step: some are filtered by course id, and new
 * posts also by tag.
 */
package com.cynevio.prepathon.domainV1.tags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.domainV1.comments.CommentsActivity;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabAdapter;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabCommentEditActivity;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabPresenter;
import com.cynevio.prepathon.domainV1.events.CommentCreateEvent;
import com.cynevio.prepathon.domainV1.events.CommentDeleteEvent;
import com.cynevio.prepathon.domainV1.events.CommentEditEvent;
import com.cynevio.prepathon.domainV1.events.PostCreateEvent;
import com.cynevio.prepathon.domainV1.events.PostDeleteEvent;
import com.cynevio.prepathon.domainV1.events.PostEditEvent;
import com.cynevio.prepathon.domainV1.events.PostLikeEvent;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.Post;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class TagsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DiscussTabAdapter.ClickManager, DiscussTabPresenter.MVPView {

  @Bind(R.id.title) TextView title;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.postList) RecyclerView postList;
  @Bind(R.id.swipeLayout) SwipeRefreshLayout swipeRefreshLayout;
  @Bind(R.id.placeholder) LinearLayout placeholder;

  /**
   * The "courseId" and "tag" extra keys must match the ones read in onCreate and written in
   * onSaveInstanceState.
   */
  public static Intent getCallingIntent(Context context, long courseId, String tag) {
    Intent callingIntent = new Intent(context, TagsActivity.class);
    callingIntent.putExtra("courseId", courseId);
    callingIntent.putExtra("tag", tag);
    return callingIntent;
  }

  Bus bus;
  DiscussTabPresenter discussTabPresenter;
  long courseId;
  DiscussTabAdapter discussTabAdapter;
  String tag;
  /**
   * Set from the batch of posts the presenter delivered most recently; updatePlaceholder shows the
   * empty-state view when it is false.
   */
  boolean hasPosts;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tags);
    ButterKnife.bind(this);
    // On first launch the values come from the intent; after the activity is recreated they come
    // from the bundle written in onSaveInstanceState. A missing course id falls back to 0.
    if(savedInstanceState == null) {
      tag = getIntent().getStringExtra("tag");
      courseId = getIntent().getLongExtra("courseId", 0);
    } else {
      tag = savedInstanceState.getString("tag");
      courseId = savedInstanceState.getLong("courseId", 0);
    }
    // Removes every '#', so "#java" becomes "java". The title and the filter in onPostCreate add a
    // single '#' back.
    if(tag != null)
      tag = tag.replace("#", "");
    setSupportActionBar(toolbar);
    //noinspection ConstantConditions
    if(getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    title.setText("#"+tag);
    bus = BaseApplication.bus;
    // Paired with unregister in onDestroy; Otto holds registered subscribers, so leaving this
    // activity registered would keep delivering events to it after it is destroyed.
    bus.register(this);
    discussTabAdapter = new DiscussTabAdapter(courseId, this, this);
    discussTabPresenter = new DiscussTabPresenter(this, courseId);
    postList.setLayoutManager(new LinearLayoutManager(this));
    postList.setHasFixedSize(true);
    postList.setAdapter(discussTabAdapter);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
    // Starts the first load for the tag; onRefresh repeats the same call for pull-to-refresh.
    discussTabPresenter.getPostsByTag(tag);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
    discussTabPresenter.onDestroy();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("courseId", courseId);
    outState.putString("tag", tag);
  }

  @Override public void onPostClick(long postId) {
    startActivity(CommentsActivity.getCallingIntent(TagsActivity.this, courseId, postId, ""));
  }

  @Override public void onPostEdit(Post post) {
    startActivity(DiscussTabCommentEditActivity.getCallingIntent(TagsActivity.this, courseId, post.post_id, true));
  }

  @Override public void onPostPin(Post post) {
  }

  @Override public void onPostDelete(Post post) {
    discussTabPresenter.deletePost(post);
  }

  @Override public void onPostLike(long postId, boolean liked) {
    discussTabPresenter.likePost(postId, liked);
  }

  /**
   * Unlike onPostClick, which passes an empty string, a reply forwards the post's tag and the
   * extra "Tags" argument to CommentsActivity.
   */
  @Override public void onPostReply(long postId, String tag) {
    startActivity(CommentsActivity.getCallingIntent(TagsActivity.this, courseId, postId, tag, "Tags"));
  }

  @Override public void onUserClick(String username) {
  }

  @Override public void onLoadMore(long pinned_post_id) {
    discussTabPresenter.loadMore(pinned_post_id);
  }

  @Override public void launchLink(String link) {

  }

  @Override public void onRefresh() {
    discussTabPresenter.getPostsByTag(tag);
  }

  // DiscussTabPresenter.MVPView methods

  @Override public void showProgress(final boolean show) {
    // Wrapped in View.post so that setRefreshing runs on the UI thread, through the layout's
    // message queue, whatever thread calls this method.
    swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(show));
  }

  @Override public void updatePosts(ResponsePosts responsePosts) {
    // A fresh load goes to the adapter with true, while later pages arrive in addPosts with false.
    // In both cases hasPosts describes only the batch just received.
    hasPosts = !Lists.isEmpty(responsePosts.posts);
    discussTabAdapter.addPosts(responsePosts, true);
  }

  @Override public void showError() {
  }

  @Override public void updatePostLike(long postId, int likeCount, boolean isLike) {
    discussTabAdapter.updatePostLike(postId, likeCount, isLike);
  }

  @Override public void addPosts(ResponsePosts responsePosts) {
    // The same test as in updatePosts, written out: a null list or an empty list gives false.
    hasPosts = responsePosts.posts != null && !responsePosts.posts.isEmpty();
    discussTabAdapter.addPosts(responsePosts, false);
  }

  @Override public void deletePost(long postId) {
    discussTabAdapter.deletePost(postId);
  }

  @Override public void removeComment(long postId) {
    discussTabAdapter.removeComment(postId);
  }

  @Override public void updatePostComment(Comment comment, long postId) {
    discussTabAdapter.updatePostComment(comment);
  }

  /**
   * Counts as visible until finishing has begun; window focus and pause state are not checked.
   */
  @Override public boolean isVisibleToUser() {
    return !isFinishing();
  }

  /**
   * Reads hasPosts, so it shows the current state only after updatePosts or addPosts has run.
   */
  @Override public void updatePlaceholder() {
    placeholder.setVisibility(hasPosts ? View.GONE : View.VISIBLE);
  }

  /**
   * Unlike addPosts, this leaves hasPosts unchanged.
   */
  @Override public void addPost(ResponsePosts responsePosts) {
    discussTabAdapter.addPosts(responsePosts, false);
  }

  @Override public void showPinStatus(ResponsePosts responsePosts) {
    // A pinned post is added and confirmed only when the response carries it; otherwise nothing is
    // shown.
    if (responsePosts != null && responsePosts.post != null) {
      discussTabAdapter.addPinnedPost(responsePosts.post);
      Toast.makeText(this, "The post has been pinned", Toast.LENGTH_SHORT).show();
    }
  }

  @Override public void showPinStatus(String errorMessage) {
    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
  }

  @Subscribe
  public void onPostCreate(PostCreateEvent postCreateEvent) {
    // Example: with tag "java", content "learn #java today" passes. Because this is a substring
    // test, "#javascript" also passes. Null content always passes. The placeholder is hidden
    // directly, and hasPosts is left as it was.
    if(postCreateEvent.courseId == courseId && postCreateEvent.post != null) {
      if(postCreateEvent.post.content == null || postCreateEvent.post.content.contains("#"+tag)) {
        placeholder.setVisibility(View.GONE);
        discussTabAdapter.createPost(postCreateEvent.post);
        postList.scrollToPosition(0);
      }
    }
  }

  @Subscribe
  public void onPostLike(PostLikeEvent postLikeEvent) {
    // No course check here: any post id is handed to the adapter.
    discussTabAdapter.updatePostLike(postLikeEvent.postId, postLikeEvent.likeCount, postLikeEvent.isLike);
  }

  @Subscribe
  public void onPostEdit(PostEditEvent postEditEvent) {
    if(courseId == postEditEvent.courseId)
      discussTabAdapter.updatePost(postEditEvent.responsePosts);
  }

  @Subscribe
  public void onPostDelete(PostDeleteEvent postDeleteEvent) {
    discussTabAdapter.deletePost(postDeleteEvent.postId);
  }

  @Subscribe
  public void onCommentEdit(CommentEditEvent commentEditEvent) {
    if(courseId == commentEditEvent.courseId)
      discussTabAdapter.updatePostCommentIfExists(commentEditEvent.responseComments.comment);
  }

  @Subscribe
  public void onCommentDelete(CommentDeleteEvent commentDeleteEvent) {
    // Comment deletions are routed through the presenter with the whole event, rather than
    // straight to the adapter as the other comment events are.
    discussTabPresenter.onCommentDeleted(commentDeleteEvent);
  }

  @Subscribe
  public void onCommentCreate(CommentCreateEvent event) {
    if(courseId == event.courseId)
      discussTabAdapter.updatePostComment(event.comment);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar's up arrow behaves like the back button.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
