/*
 * Keeps a Groupie adapter's rows in step with three stores. comments holds the Comment objects in
 * row order, commentsMap indexes them by id, and usersMap resolves author ids to User objects when
 * rows are built. addFirstPageOfComments wipes the rows and all three stores before adding a page.
 * addNextPageOfComments drops the trailing load-more row before appending the next page. To find a
 * row, the code looks up a comment's index in comments and uses it as the adapter position. The
 * owner's ClickManager is handed to every CommentItem, and it is told when a pagination retry is
 * requested or when the list becomes empty.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import com.cynevio.prepathon.domainV3.groupie.item.CommentItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem;
import com.cynevio.prepathon.domainV3.model.Comment;
import com.cynevio.prepathon.domainV3.model.CommentListModel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.ImageHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment Section (inside Groupie) Adapter
 */
public class ItemCommentAdapter extends GroupAdapter implements LoadMoreItem.ClickManager {

    /**
     * Holds comments in the same order as their rows, so an index here doubles as an adapter
     * position.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Looks up comments by id, and also lets addComments skip comments that are already shown when
     * pages overlap.
     */
    private LongSparseArray<Comment> commentsMap = new LongSparseArray<>();
    /**
     * Kept across pages, so a comment on a later page can still find an author that came with an
     * earlier page.
     */
    private LongSparseArray<User> usersMap = new LongSparseArray<>();
    private ImageHelper.CircleTransform circleTransform;
    private LoadMoreItem loadMoreItem;
    private ClickManager clickManager;

    public interface ClickManager {
        void retryPaginationCall();
        void replyToComment(User author);
        void deleteComment(Comment comment);
        void showNoCommentsState();
    }

    public ItemCommentAdapter(Context context, ClickManager clickManager){
        circleTransform = new ImageHelper.CircleTransform(context);
        // A single load-more row is reused for every page. This adapter is its click handler, so a
        // retry tap reaches retryPaginationCall.
        loadMoreItem = new LoadMoreItem(this);
        this.clickManager = clickManager;
    }

    // Add the first set of fetched comments
    public void addFirstPageOfComments(CommentListModel commentListModel){
        // Both the rows and the backing stores must be emptied, or indexes in comments would no
        // longer match adapter positions.
        clear();
        clearAll();
        addComments(commentListModel);
    }

    // Also removes the "Load More" Item if exists
    public void addNextPageOfComments(CommentListModel commentListModel){
        // The load-more row is only added when a page has has_more set, so it may be absent here.
        if(getGroup(loadMoreItem)!=null){
            remove(loadMoreItem);
        }
        addComments(commentListModel);
    }

    // To add comment which is posted by us
    public void addCommentPosted(Comment comment, User author){
        // Inserted at the top of comments too, so an index in comments stays the row's position.
        comments.add(0, comment);
        commentsMap.put(comment.id, comment);
        add(0, new CommentItem(comment, author, circleTransform, true, clickManager));
    }

    // The comment posted here takes the id the server gave it in place of its temporary one.
    public void commentPostedCreated(Comment posted, Comment created){
        // The entry moves from the temporary id to the server id, because deleteComment and the
        // alpha methods find comments by id.
        commentsMap.remove(posted.id);
        posted.id = created.id;
        commentsMap.put(posted.id, posted);
    }

    public void removeCommentPosted(int position){
        // One position indexes both comments and the adapter rows, so the list entry, its map key
        // and its row are removed together.
        commentsMap.remove(comments.remove(position).id);
        remove(getItem(position));
        // getItemCount also counts the load-more row, so the empty state appears only when no rows
        // at all remain.
        if(getItemCount() == 0){
            clickManager.showNoCommentsState();
        }
    }

    private void addComments(CommentListModel commentListModel){
        for (User user: commentListModel.users){
            usersMap.put(user.user_id, user);
        }
        for(int x=0;x<commentListModel.comments.size();x++){
            // All of this page's users are stored before this lookup. An unknown author_id gives
            // null, which is passed to CommentItem as is.
            User author = usersMap.get(commentListModel.comments.get(x).author_id);
            // indexOfKey returns a negative number for an absent id. So if id 42 comes back again
            // on the next page, no second row is added.
            if(commentsMap.indexOfKey(commentListModel.comments.get(x).id) < 0) {
                commentsMap.put(commentListModel.comments.get(x).id, commentListModel.comments.get(x));
                comments.add(commentListModel.comments.get(x));
                add(new CommentItem(commentListModel.comments.get(x), author,
                        circleTransform, false, clickManager));
            }
        }
        // The load-more row goes after the page's comments. If the pagination object is null, no
        // load-more row is added.
        if(commentListModel.pagination!=null){
            if(commentListModel.pagination.has_more){
                add(loadMoreItem);
            }
        }
    }

    private void clearAll(){
        comments.clear();
        commentsMap.clear();
        usersMap.clear();
    }

    @Override
    public void retryPaginationCall() {
        clickManager.retryPaginationCall();
    }

    public void showPaginationError() {
        if(getGroup(loadMoreItem)!=null){
            // The "api_failure" payload makes only the load-more row redraw in its failed state.
            notifyItemChanged(getAdapterPosition(getGroup(loadMoreItem)), "api_failure");
        }
    }

    public void deleteComment(Comment comment){
        // Resolving by id gives the instance actually held in comments for indexOf. For an unknown
        // id, null yields -1 and nothing changes.
        Comment commentFromCommentList = commentsMap.get(comment.id);
        int index = comments.indexOf(commentFromCommentList);
        if(index > -1){
            comments.remove(index);
            commentsMap.remove(commentFromCommentList.id);
            // comments holds the rows in order, so its index is the adapter position of the item.
            remove(getGroup(getItem(index)));
            if(getItemCount() == 0){
                clickManager.showNoCommentsState();
            }
        }
    }

    public void changeAlphaOfDeletedComment(Comment comment){
        Comment commentFromCommentList = commentsMap.get(comment.id);
        int index = comments.indexOf(commentFromCommentList);
        if(index > -1){
            // This payload redraws only that row as pending deletion. The next method sends the
            // payload that restores it when the delete fails.
            notifyItemChanged(index, "change_alpha_of_deleted_comment");
        }
    }

    public void changeAlphaToOriginalOfDeletedCommentOnError(Comment comment){
        Comment commentFromCommentList = commentsMap.get(comment.id);
        int index = comments.indexOf(commentFromCommentList);
        if(index > -1){
            notifyItemChanged(index, "change_alpha_to_original_on_delete_comment_error");
        }
    }
}
