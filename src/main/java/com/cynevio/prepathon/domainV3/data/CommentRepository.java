/*
 * Builds the requests for reading and changing comments, all against the commentsv2 endpoint.
 * Reads are GETs: getComments fetches the first page for a parent key, and getMoreComments follows
 * a relative path the server returns for later pages. Writes are POSTs whose body pairs an
 * "action" string (create, edit or delete) with a nested "comment" object, and all three map the
 * reply to ResponseCommentAction. No state is kept between calls, so the methods can be called in
 * any order.
 */
package com.cynevio.prepathon.domainV3.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Comment;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseComment;
import com.cynevio.prepathon.helper.NetworkHelper;

import java.util.List;
import java.util.Locale;

import rx.Observable;

public class CommentRepository {

    public CommentRepository() {
    }

    public Observable<ResponseComment> getComments(String parentKey) {

        return NetworkHelper.getRequest(String.format(Locale.ENGLISH, "%s/api/commentsv2?parent_key=%s", Secrets.baseUrl, parentKey), ResponseComment.class);
    }

    /**
     * nextPath is appended to the base URL with no separator, so it must start with a slash; for
     * example "/p?page=2" yields the base URL followed by "/p?page=2".
     */
    public Observable<ResponseComment> getMoreComments(String nextPath) {

        return NetworkHelper.getRequest(Secrets.baseUrl + nextPath, ResponseComment.class);
    }

    public Observable<ResponseCommentAction> createComment(String comment, String itemKey, List<User> mentionUsers) {
        String url = String.format(Locale.ENGLISH, "%s/api/commentsv2", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", "create");

        JsonObject commentObj = new JsonObject();
        commentObj.addProperty("content", comment);
        commentObj.addProperty("parent_key", itemKey);
        commentObj.addProperty("content_type", "comment");
        // Every call generates a new client_id through Secrets.generatePushId, so sending the same
        // text twice produces two bodies with different ids.
        commentObj.addProperty("client_id", Secrets.generatePushId());

        // A null or empty list leaves the "mentions" key out entirely. Otherwise two users with
        // ids 12 and 40 give "mentions": [12, 40], because each id is converted with Long.valueOf
        // so that the array holds numbers.
        if (mentionUsers != null && mentionUsers.size() != 0) {
            JsonArray mentioned = new JsonArray();
            for (int i = 0; i < mentionUsers.size(); i++) {
                User selectedUsers = mentionUsers.get(i);
                Long userId = Long.valueOf(selectedUsers.user_id);
                mentioned.add(userId);
            }
            commentObj.add("mentions", mentioned);
        }

        post.add("comment", commentObj);
        return NetworkHelper.postRequest(url, post, ResponseCommentAction.class);
    }

    public Observable<ResponseCommentAction> editComment(String comment, String itemKey) {
        String url = String.format(Locale.ENGLISH, "%s/api/commentsv2", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", "edit");

        JsonObject commentObj = new JsonObject();
        commentObj.addProperty("content", comment);
        commentObj.addProperty("parent_key", itemKey);
        commentObj.addProperty("content_type", "comment");
        // Edit sends the same fields as create, including a newly generated client_id, but it
        // never sends a mentions list.
        commentObj.addProperty("client_id", Secrets.generatePushId());

        post.add("comment", commentObj);
        return NetworkHelper.postRequest(url, post, ResponseCommentAction.class);
    }

    public Observable<ResponseCommentAction> deleteComment(long commentId) {
        String url = String.format(Locale.ENGLISH, "%s/api/commentsv2", Secrets.baseUrl);

        JsonObject post = new JsonObject();
        post.addProperty("action", "delete");

        JsonObject commentObj = new JsonObject();
        // Delete identifies the comment only by its numeric id and sends no content or parent key.
        commentObj.addProperty("id", commentId);
        post.add("comment", commentObj);
        return NetworkHelper.postRequest(url, post, ResponseCommentAction.class);
    }

    /**
     * Reply shape shared by the three write calls: a success flag and a message, plus any related
     * item, users, comment, channel and user cards the server returns.
     */
    public class ResponseCommentAction {
        public boolean success;
        public String message;
        public Item item;
        public List<User> users;
        public Comment comment;
        public Channel channel;
        public List<UserChannel> usercards;
    }
}
