/*
 * Shows one course's discussion posts in a pull-to-refresh list, with a presenter doing the
 * loading and changes and an adapter doing the rendering. onCreate reads the course id, registers
 * on the shared event bus and builds the adapter and presenter. onCreateView binds the views,
 * attaches the adapter and loads local posts, and onActivityCreated, pull-to-refresh, becoming
 * visible and pin events each ask the presenter to refresh. The presenter calls back through the
 * view-interface methods, which forward to the adapter, track whether any posts exist and toggle
 * the placeholder and spinner. Bus events from other screens keep the list in step, most of them
 * filtered by course id.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.domainV1.comments.CommentsActivity;
import com.cynevio.prepathon.domainV1.events.CommentCreateEvent;
import com.cynevio.prepathon.domainV1.events.CommentDeleteEvent;
import com.cynevio.prepathon.domainV1.events.CommentEditEvent;
import com.cynevio.prepathon.domainV1.events.PostCreateEvent;
import com.cynevio.prepathon.domainV1.events.PostDeleteEvent;
import com.cynevio.prepathon.domainV1.events.PostEditEvent;
import com.cynevio.prepathon.domainV1.events.PostLikeEvent;
import com.cynevio.prepathon.domainV2.model.PinPostEvent;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.Post;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class DiscussTabFragment extends Fragment implements
        DiscussTabAdapter.ClickManager, DiscussTabPresenter.MVPView,
        SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.postList)RecyclerView postList;
    @Bind(R.id.swipeLayout)SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.placeholder) LinearLayout placeholder;

    long courseId;
    DiscussTabAdapter discussTabAdapter;
    DiscussTabPresenter discussTabPresenter;

    /**
     * Passed to CommentsActivity as the label of the screen that opened it.
     */
    private final String SCREEN = "Discuss";
    Bus bus;

    public static DiscussTabFragment newInstance (long courseId){
        DiscussTabFragment discussTabFragment = new DiscussTabFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("courseId", courseId);
        discussTabFragment.setArguments(bundle);

        return discussTabFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events arrive across view recreation
        // as well.
        bus = BaseApplication.bus;
        bus.register(this);

        // getArguments() must be non-null, which newInstance guarantees; a missing key yields
        // course id 0.
        courseId = getArguments().getLong("courseId", 0);

        // Built once per fragment rather than per view, so a recreated view reattaches the same
        // adapter and presenter.
        discussTabAdapter = new DiscussTabAdapter(courseId, getActivity(), this);
        discussTabPresenter = new DiscussTabPresenter(this, courseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posts, container , false);
        // Must run before postList, swipeRefreshLayout or placeholder are touched below.
        ButterKnife.bind(this, view);

        postList.setLayoutManager(new LinearLayoutManager(getActivity()));
        postList.setHasFixedSize(true);
        postList.setAdapter(discussTabAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        // Fills the list from the presenter's local source at once; the refreshPosts call in
        // onActivityCreated follows.
        discussTabPresenter.getPostsFromLocal();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreateView; the null check skips refreshing until the
        // views are bound.
        if (isVisibleToUser && swipeRefreshLayout != null) {
            onRefresh();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        discussTabPresenter.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the first refresh follows the local load.
        discussTabPresenter.refreshPosts();
    }

    @Override
    public void onRefresh() {
        discussTabPresenter.refreshPosts();
    }

    @Override
    public void onPostClick(long postId) {
        startActivity(CommentsActivity.getCallingIntent(getContext(), courseId, postId, SCREEN));
    }

    @Override
    public void onPostEdit(Post post) {
        startActivity(DiscussTabCommentEditActivity.getCallingIntent(getContext(), courseId, post.post_id, true));
    }

    @Override
    public void onPostDelete(Post post) {
        discussTabPresenter.deletePost(post);
    }

    @Override
    public void onPostLike(long postId, boolean isLike) {
        discussTabPresenter.likePost(postId, isLike);
    }

    @Override
    public void onPostReply(long postId, String postAuthor) {
        startActivity(CommentsActivity.getCallingIntent(getContext(), courseId, postId, postAuthor, SCREEN));
    }

    /**
     * The adapter reports the last post's score, which the presenter uses to fetch the next page.
     */
    @Override
    public void onLoadMore(long lastScore) {
        discussTabPresenter.loadMore(lastScore);
    }

    @Override
    public void onUserClick(String username) {

    }

    @Override
    public void launchLink(String url) {
        if (!Strings.isEmpty(url)) {
            String formatUrl = url;
            if (url.startsWith("www"))
                formatUrl = "http://" + url;
            if (url.startsWith("//"))
                formatUrl = "http:" + url;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // Tints the custom tab's toolbar with the app's accent color.
            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(getActivity(), Uri.parse(formatUrl));
        }
    }

    // DiscussTabPresenter.MVPView Methods

    @Override
    public void deletePost(long postId) {
        discussTabAdapter.deletePost(postId);
    }

    /**
     * Starts true, so the placeholder stays hidden until a response reports no posts;
     * updatePlaceholder reads it.
     */
    boolean hasPosts = true;
    @Override
    public void addPosts(ResponsePosts responsePosts) {
        // A null list and an empty list both count as no posts.
        hasPosts = responsePosts.posts != null && !responsePosts.posts.isEmpty();
        discussTabAdapter.addPosts(responsePosts, false);
    }

    @Override
    public void addPost(ResponsePosts responsePosts) {
        // Unlike addPosts and updatePosts, this leaves hasPosts unchanged.
        discussTabAdapter.addPosts(responsePosts, false);
    }

    @Override
    public void updatePosts(ResponsePosts responsePosts) {
        // Same rule as addPosts, but passes true to the adapter instead of false.
        hasPosts = !Lists.isEmpty(responsePosts.posts);
        discussTabAdapter.addPosts(responsePosts, true);
    }

    @Override
    public void updatePostLike(long postId, int likeCount, boolean isLike) {
        discussTabAdapter.updatePostLike(postId, likeCount, isLike);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showPinStatus(ResponsePosts responsePosts) {
        // Only a response that carries a post is added to the list and confirmed with a toast;
        // otherwise nothing is shown.
        if (responsePosts!=null && responsePosts.post!=null) {
            discussTabAdapter.addPinnedPost(responsePosts.post);
            Toast.makeText(getContext(), "The post has been pinned", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showPinStatus(String errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updatePlaceholder() {
        // Visible only when the last addPosts or updatePosts saw no posts.
        placeholder.setVisibility(hasPosts ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showProgress(final boolean show) {
        // Posted to the layout's message queue, so the spinner change runs on the main thread
        // after pending layout work.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(show));
    }

    @Override
    public void updatePostComment(Comment comment, long postId) {
        discussTabAdapter.updatePostComment(comment);
    }

    @Override
    public void removeComment(long postId) {
        discussTabAdapter.removeComment(postId);
    }

    @Override
    public void onPostPin(Post post) {
        discussTabPresenter.pinPost(post);
    }

    @Override
    public boolean isVisibleToUser() {
        // True only while the fragment is added, not hidden and its view is attached.
        return isVisible();
    }

    @Subscribe
    public void onPostCreate (PostCreateEvent postCreateEvent) {
        // Posts from other courses are ignored; a new post is inserted, the placeholder is hidden
        // and the list scrolls to the top so the post is in view.
        if (postCreateEvent.courseId == courseId) {
            placeholder.setVisibility(View.GONE);
            discussTabAdapter.createPost(postCreateEvent.post);
            postList.scrollToPosition(0);
        }
    }

    @Subscribe
    public void onPostLike (PostLikeEvent postLikeEvent) {
        // Like events update the adapter without a course check.
        discussTabAdapter.updatePostLike(postLikeEvent.postId, postLikeEvent.likeCount, postLikeEvent.isLike);
    }

    @Subscribe
    public void onPostEdit (PostEditEvent postEditEvent) {
        // Only edits to this course's posts replace the shown post.
        if (courseId == postEditEvent.courseId)
            discussTabAdapter.updatePost(postEditEvent.responsePosts);
    }

    @Subscribe
    public void onCommentEdit (CommentEditEvent commentEditEvent) {
        // Updates the comment only if the adapter already shows it.
        if (courseId == commentEditEvent.courseId)
            discussTabAdapter.updatePostCommentIfExists(commentEditEvent.responseComments.comment);
    }

    @Subscribe
    public void onPostDelete (PostDeleteEvent postDeleteEvent) {
        // Delete events also skip the course check.
        discussTabAdapter.deletePost(postDeleteEvent.postId);
    }

    @Subscribe
    public void onCommentDelete (CommentDeleteEvent commentDeleteEvent) {
        // Comment deletion goes through the presenter, while the other events here update the
        // adapter directly.
        discussTabPresenter.onCommentDeleted(commentDeleteEvent);
    }

    @Subscribe
    public void onCommentCreate (CommentCreateEvent event) {
        if (courseId == event.courseId) {
            // Updates the matching post with the newly created comment.
            discussTabAdapter.updatePostComment(event.comment);
        }
    }

    @Subscribe
    public void onPostPinned(PinPostEvent event) {
        // Any pin event reloads the whole list rather than moving the single post.
        discussTabPresenter.refreshPosts();
    }
}
