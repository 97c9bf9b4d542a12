/*
 * Builds JSON requests to like, create, pin, edit and delete posts of a group, and to fetch a
 * group's posts. It sends them through NetworkHelper and turns the replies into Observables with
 * the response parsers. Changes to the local ActiveAndroid database run in doOnNext steps, so they
 * happen only when a parsed value is emitted and only once a caller subscribes. Network reads for
 * a group drop the stored usercards of the returned posts, and may drop the group's stored posts,
 * before saving the new posts, comments, users and usercards. The disk reads rebuild a
 * ResponsePosts from those same tables.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.deserialiser.LikesResponseParser;
import com.cynevio.prepathon.deserialiser.PostsResponseParser;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.Counts;
import com.cynevio.prepathon.models.DiscussUsercard;
import com.cynevio.prepathon.models.Post;
import com.cynevio.prepathon.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class PostsApi {
    /**
     * Shared Gson instance from the application, handed to each response parser and used for error
     * bodies.
     */
    Gson gson = BaseApplication.gson;

    /**
     * Read once when the object is built, so later changes to the value UsersApi returns are not
     * seen by this instance. It is sent as author, user or like source, and SavePostsToDisk uses
     * it to skip saving that user.
     */
    long selfId = UsersApi.selfId();

    public PostsApi() {}

    /**
     * LikesResponseParser turns the reply into an Integer, and SavePostLikesToDisk then changes
     * the cached like count only if that value is not negative.
     */
    public Observable<Integer> likePost(long post_id, boolean like_bool) {
        //  like or unlike post
        String url = Secrets.baseUrl + "/api/likes";

        JsonObject likeObject = new JsonObject();
        likeObject.addProperty("action", like_bool ? "like" : "unlike");
        likeObject.addProperty("class_", "post");
        likeObject.addProperty("src", selfId);
        likeObject.addProperty("dest", post_id);

        return NetworkHelper.post(url, likeObject)
            .flatMap(new LikesResponseParser(gson))
            .doOnNext(new SavePostLikesToDisk(post_id, like_bool));
    }

    /**
     * Creates a text post in group course_id, or a photo post when photoId is not empty. The
     * parsed reply is saved to disk under that course.
     */
    public Observable<ResponsePosts> createPost(long course_id, String contentString, String photoId) {
        // create a new post
        String url = Secrets.baseUrl + "/api/posts";

        JsonObject postObject = new JsonObject();
        postObject.addProperty("content", contentString);
        postObject.addProperty("author", selfId);
        postObject.addProperty("group", course_id);
        postObject.addProperty("content_type", "text");

        JsonArray tagsArray = new JsonArray();
        // Each hashtag becomes a tag without its leading '#'. For "Read #ch1 and #Maths!" the
        // matches are "#ch1" (start 5, end 9) and "#Maths", so tags holds "ch1" and "Maths". Only
        // ASCII letters and digits count, so "#ch-1" yields "ch", and a repeated hashtag adds the
        // tag twice.
        Pattern pattern = Pattern.compile("#[a-zA-Z0-9]+");
        Matcher matcher = pattern.matcher(contentString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start < 0 && start < end) continue; // no match

            String tag = contentString.substring(start+1, end);
            tagsArray.add(tag);
        }
        postObject.add("tags", tagsArray);


        // A non-empty photo id adds one photo embed and switches content_type from text to photo,
        // overwriting the value set above.
        if(!TextHelper.isEmpty(photoId)) {
            JsonArray embedsArray = new JsonArray();
            JsonObject photoObject = new JsonObject();
            photoObject.addProperty("image_id", photoId);
            photoObject.addProperty("type", "photo");
            embedsArray.add(photoObject);
            postObject.add("embeds", embedsArray);
            postObject.addProperty("content_type", "photo");
        }

        // The post is wrapped in an envelope that carries the action and the acting user; create,
        // edit and delete all use this shape.
        JsonObject object = new JsonObject();
        object.addProperty("action", "create");
        object.addProperty("user", selfId);
        object.add("post", postObject);

        return NetworkHelper.post(url, object)
            .flatMap(new PostsResponseParser(gson))
            .doOnNext(new SavePostsToDisk(course_id));
    }

    /**
     * Sets or clears the pinned flag of one post. Unlike the other post actions, the envelope
     * carries no user, the body is sent as a string, and the parsed reply is not written to disk.
     */
    public Observable<ResponsePosts> pinPost(long post_id, boolean is_pinned){
        // Pin a particular post inside a group
        String url = Secrets.baseUrl + "/api/posts";

        JsonObject editOb = new JsonObject();
        editOb.addProperty("action", "edit");
        JsonObject postOb = new JsonObject();
        postOb.addProperty("id", post_id);
        postOb.addProperty("is_pinned", is_pinned);

        editOb.add("post", postOb);
        return NetworkHelper.post(url, editOb.toString())
            .flatMap(new PostsResponseParser(gson));
    }

    /**
     * Sends new content and tags for an existing post. The org.json builder throws the checked
     * JSONException, which is caught here and returned as an error Observable instead of being
     * thrown.
     */
    public Observable<ResponsePosts> editPost(long post_id, String contentString, boolean removeEmbeds, String photoId) {
        // edit a post of a group
        String url = Secrets.baseUrl + "/api/posts";

        Observable<ResponsePosts> toReturn;

        try {
            JSONObject postObject = new JSONObject();
            postObject.put("id", post_id);
            postObject.put("content", contentString);
            postObject.put("author", selfId);

            // A non-empty photoId replaces the embeds with that single photo. removeEmbeds with no
            // photo sends embeds as JSON null. With neither, no embeds key is sent at all.
            if(removeEmbeds && TextHelper.isEmpty(photoId)){
                postObject.put("embeds", JSONObject.NULL);
            } else if (!TextHelper.isEmpty(photoId)) {
                JSONObject photoObject = new JSONObject();
                photoObject.put("image_id", photoId);
                photoObject.put("type", "photo");
                JSONArray embedsArray = new JSONArray();
                embedsArray.put(photoObject);
                postObject.put("embeds", embedsArray);
            }

            // Same hashtag extraction as in createPost. The tags key is always sent, so an edit
            // with no hashtags sends an empty array.
            JSONArray tagsArray = new JSONArray();
            Pattern pattern = Pattern.compile("#[a-zA-Z0-9]+");
            Matcher matcher = pattern.matcher(contentString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                if (start < 0 && start < end) continue; // no match

                String tag = contentString.substring(start + 1, end);
                tagsArray.put(tag);
            }
            postObject.put("tags", tagsArray);

            JSONObject object = new JSONObject();
            object.put("action", "edit");
            object.put("user", selfId);
            object.put("post", postObject);

            toReturn = NetworkHelper.post(url, object.toString())
                .flatMap(new PostsResponseParser(gson))
                .doOnNext(responsePosts -> {
                    // Only a single post in the reply is saved here, inside one transaction; any
                    // lists in the reply are not stored.
                    if (responsePosts.post != null) {
                        ActiveAndroid.beginTransaction();
                        responsePosts.post.saveAll();
                        ActiveAndroid.setTransactionSuccessful();
                        ActiveAndroid.endTransaction();
                    }
                });
        } catch (JSONException e) {
            e.printStackTrace();
            toReturn = Observable.error(e);
        }

        return toReturn;
    }


    /**
     * Deletes the post on the server and, once the server answers 200, removes it from the local
     * database with deleteAll.
     */
    public Observable<Boolean> deletePost(Post post) {
        String url = Secrets.baseUrl + "/api/posts";

        JsonObject postObject = new JsonObject();
        postObject.addProperty("id", post.post_id);

        JsonObject object = new JsonObject();
        object.addProperty("action", "delete");
        object.addProperty("user", selfId);
        object.add("post", postObject);

        return NetworkHelper.post(url, object)
            .flatMap(response -> {
                Observable<Boolean> toReturn;
                try {
                    // The body is read before the status check so that an error reply can be
                    // parsed into a BaseException. Any status other than 200 ends the stream with
                    // that error, and a failed read or parse ends it with the caught exception.
                    String responseBody = response.body().string();
                    if (response.code() == 200) {
                        toReturn = Observable.just(true);
                    } else {
                        toReturn = Observable.error(gson.fromJson(responseBody, BaseException.class));
                    }
                } catch (Exception e) {
                    toReturn = Observable.error(e);
                }
                return toReturn;
            })
            .doOnNext(isDeleted -> {
                // The local delete runs only after a true value is emitted, so a failed request
                // leaves the cached post in place.
                if(isDeleted) {
                    post.deleteAll();
                }
            });
    }

    /**
     * Looks up one stored post by id on subscription. If no post is stored, the stream completes
     * without emitting anything, so subscribers cannot count on a value.
     */
    public Observable<ResponsePosts> getPostFromDisk(long post_id) {
        return Observable.create(new Observable.OnSubscribe<ResponsePosts>() {
            @Override
            public void call(Subscriber<? super ResponsePosts> subscriber) {
                Post post = new Select().from(Post.class).where("Post_id = ?", post_id).executeSingle();
                if (post != null) {
                    // Embeds are loaded before the post is wrapped, so the emitted ResponsePosts
                    // carries them.
                    post.loadEmbeds();
                    subscriber.onNext(new ResponsePosts(post));
                }
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Rebuilds a group's cached page from disk: at most ten posts with the highest Score, and the
     * comments CommentsApi returns for each. It also loads the users who wrote either, and the
     * usercards keyed by the group id or by any of those post ids.
     */
    public Observable<ResponsePosts> getPostsOfCourseFromDisk(final long course_id) {
        return Observable.create(new Observable.OnSubscribe<ResponsePosts>() {
            @Override
            public void call(Subscriber<? super ResponsePosts> subscriber) {

                List<Post> posts = new Select().from(Post.class)
                    .where("Group_id = ?", course_id)
                    .orderBy("Score DESC")
                    .limit(10)
                    .execute();

                List<Comment> comments = new ArrayList<Comment>();
                List<Long> usersIds = new ArrayList<Long>();
                List<Long> userCardKeys = new ArrayList<Long>();
                // The group id goes in first so that group-level usercards load even when no post
                // is stored. For example, group 7 with posts 41 and 42 gives the key list 7, 41,
                // 42.
                userCardKeys.add(course_id);
                List<DiscussUsercard> usercards = new ArrayList<DiscussUsercard>();

                if(posts != null) {
                    for (int i = 0; i < posts.size(); i++) {
                        posts.get(i).loadEmbeds();
                        // Author ids may repeat across posts and comments; the IN query still
                        // returns each stored user once.
                        usersIds.add(posts.get(i).author);

                        List<Comment> currentComments = CommentsApi.getCommentsOfPostFromDisk(posts.get(i).post_id, 1);
                        if (currentComments != null) {
                            for (int j = 0; j < currentComments.size(); j++) {
                                comments.add(currentComments.get(j));
                                usersIds.add(currentComments.get(j).author);
                            }
                        }
                        userCardKeys.add(posts.get(i).post_id);
                    }
                }

                // Usercards and users are each fetched with one IN query instead of one query per
                // post.
                usercards = new Select().from(DiscussUsercard.class)
                    .where("Card_key IN " + TextHelper.createQueryParams(userCardKeys))
                    .execute();
                List<User> users = new Select().from(User.class)
                    .where("User_id IN " + TextHelper.createQueryParams(usersIds))
                    .execute();

                if(users != null) {
                    for (int i = 0; i < users.size(); i++) {
                        users.get(i).populateAll();
                    }
                }

                ResponsePosts cachedPosts = new ResponsePosts(posts, users, comments, usercards);
                // Nothing is emitted once the subscriber has gone, although the queries above
                // still run either way.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(cachedPosts);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Fetches the group's posts sorted by score. The doOnNext steps run in order on each parsed
     * reply: usercards of the returned posts and all stored posts of the group are deleted first,
     * then the new data is saved.
     */
    public Observable<ResponsePosts> getPostsOfCourseFromNetwork(long course_id) {
        String url = Secrets.baseUrl + "/api/posts?group_id=" + course_id +
            "&user=" + selfId +
            "&sort_by=score";
        return NetworkHelper.get(url)
            .flatMap(new PostsResponseParser(gson))
            .doOnNext(new ClearUsercards())
            .doOnNext(new ClearPostsForCourse(course_id))
            .doOnNext(new SavePostsToDisk(course_id));
    }

    /**
     * Tag search results are only parsed, not cached, so they do not touch the group's stored
     * posts.
     */
    public Observable<ResponsePosts> getPostsOfCourseByTagFromNetwork(long course_id, String tag) {
        String url = Secrets.baseUrl + "/api/posts?group_id=" + course_id +
            "&user=" + selfId +
            "&tag=" + tag;

        return NetworkHelper.get(url)
            .flatMap(new PostsResponseParser(gson));
    }

    /**
     * Pages back to older posts by score. lastScore is lowered by one before sending, so a last
     * score of 50 requests last_score=49. The returned posts are added to the cache without
     * clearing the group's stored posts, but their usercards are replaced.
     */
    public Observable<ResponsePosts> loadOlderPostsOfCourseFromNetwork(long course_id, long lastScore){
        String url = Secrets.baseUrl + "/api/posts?group_id=" + course_id +
            "&user=" + selfId +
            "&last_score=" + (lastScore - 1) +
            "&direction=older";

        return NetworkHelper.get(url)
            .flatMap(new PostsResponseParser(gson))
            .doOnNext(new ClearUsercards())
            .doOnNext(new SavePostsToDisk(course_id));
    }

    /**
     * Deletes every stored post whose Group_id matches, inside one transaction that commits only
     * if all deletes finish. A null reply leaves the posts alone.
     */
    public static class ClearPostsForCourse implements Action1<ResponsePosts> {
        private long courseId;
        public ClearPostsForCourse(long course_id) {
            this.courseId = course_id;
        }

        @Override
        public void call(ResponsePosts responsePosts) {
            if (responsePosts != null) {
                ActiveAndroid.beginTransaction();
                try {
                    List<Post> posts = new Select().from(Post.class).where("Group_id = ?", courseId).execute();
                    if(posts != null) {
                        for(int i=0;i<posts.size(); i++){
                            posts.get(i).deleteAll();
                        }
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        }
    }


    /**
     * Removes stored usercards whose key is the id of a post in the reply, one Delete per post,
     * before newer cards are saved. Cards keyed by the group id are not touched here.
     */
    public static class ClearUsercards implements Action1<ResponsePosts> {
        @Override
        public void call(ResponsePosts responsePosts) {
            if (responsePosts.posts != null) {
                ActiveAndroid.beginTransaction();
                try {
                    for(int i=0; i < responsePosts.posts.size(); i++) {
                        new Delete().from(DiscussUsercard.class).where("Card_key = ?", responsePosts.posts.get(i).post_id).execute();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        }
    }

    /**
     * After the server call, applies a like or unlike to the cached post's like count. A negative
     * value from the parser skips the update, and a post that is not on disk is ignored.
     */
    public static class SavePostLikesToDisk implements Action1<Integer> {
        long post_id;
        boolean like_bool;

        public SavePostLikesToDisk(long _post_id, boolean _like_bool) {
            post_id = _post_id;
            like_bool = _like_bool;
        }

        @Override
        public void call(Integer likeCounter) {
            if (likeCounter < 0) return;
            Post post = new Select().from(Post.class).where("Post_id=?", post_id).executeSingle();
            if (post != null) {
                if(post.counts == null)
                    post.counts = new Counts();
                // A like adds one; an unlike subtracts one but stops at zero. So 0 likes with an
                // unlike stays 0, and 3 likes with a like becomes 4. The emitted value is used
                // only for its sign check.
                post.counts.likes = like_bool ? post.counts.likes + 1 : Math.max(0, post.counts.likes - 1);
                post.saveAll();
            }
        }
    }

    /**
     * This is an inner class rather than a static one because it reads selfId of the enclosing
     * PostsApi. It writes the single post, post list, comments, users and usercards of a reply in
     * one transaction.
     */
    public class SavePostsToDisk implements Action1<ResponsePosts> {
        long courseId;
        public SavePostsToDisk(long _courseId){
            courseId = _courseId;
        }

        @Override
        public void call(ResponsePosts responsePosts) {
            if (responsePosts != null) {
                ActiveAndroid.beginTransaction();
                try {
                    if (responsePosts.post != null) {
                        responsePosts.post.saveAll();
                    }

                    if (responsePosts.posts != null) {
                        for (int i = 0; i < responsePosts.posts.size(); i++) {
                            responsePosts.posts.get(i).saveAll();
                        }
                    }

                    if (responsePosts.comments != null) {
                        for (int i = 0; i < responsePosts.comments.size(); i++) {
                            responsePosts.comments.get(i).saveAll();
                        }
                    }
                    
                    if (responsePosts.users != null) {
                        for (int i = 0; i < responsePosts.users.size(); i++) {
                            User user = responsePosts.users.get(i);
                            // The user whose id matches selfId is skipped, so a reply never
                            // overwrites that user's stored record.
                            if(user.user_id != selfId) {
                                user.saveAll();
                            }
                        }
                    }

                    if (responsePosts.usercards != null) {
                        for (int i = 0; i < responsePosts.usercards.size(); i++) {
                            responsePosts.usercards.get(i).saveAll("userpost");
                        }
                    }
                    // The commit is marked only if every save above finished. An exception skips
                    // it, and endTransaction in finally then ends the transaction without
                    // committing.
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        }
    }
}
