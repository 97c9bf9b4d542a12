/*
 * Sends comment requests to the server's comments and likes endpoints and mirrors the replies into
 * the local ActiveAndroid database. Network methods get or post JSON through NetworkHelper and
 * parse the reply with CommentsResponseParser or LikesResponseParser. They then attach storage
 * actions with doOnNext, so each parsed response is written to disk before it reaches the
 * subscriber. Disk methods query Comment, Post, User and DiscussUsercard rows and wrap them in
 * Observables. All requests built by one instance share the gson and selfId fields captured when
 * it is created.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseComments;
import com.cynevio.prepathon.deserialiser.CommentsResponseParser;
import com.cynevio.prepathon.deserialiser.LikesResponseParser;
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

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class CommentsApi {

	Gson gson 			= BaseApplication.gson;
	/**
	 * Read once when the instance is created, so a later change in what UsersApi.selfId returns
	 * does not reach an existing instance.
	 */
	long selfId			= UsersApi.selfId();

	/**
	 * Runs the query on the calling thread and returns up to limitCount comments of the post,
	 * newest first.
	 */
	public static List<Comment> getCommentsOfPostFromDisk(long postId, int limitCount){
		//noinspection unchecked
		return new Select().from(Comment.class).where("Post_id = ?", postId).limit(limitCount).orderBy("Created DESC").execute();
	}

	public static Observable<List<Comment>> getCommentsOfPostFromDiskAsync(long postId, int limitCount){
		return Observable.create(subscriber -> {
			//noinspection unchecked
			List<Comment> comments = new Select().from(Comment.class).where("Post_id = ?", postId).orderBy("Created DESC").limit(limitCount).execute();

			// If the subscriber has already unsubscribed, neither onNext nor onCompleted is called
			// and the query result is dropped.
			if(! subscriber.isUnsubscribed()){
				subscriber.onNext(comments);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * The request body nests the comment under "comment" with action "create". If building the
	 * JSON throws, the exception is returned as Observable.error instead of being thrown to the
	 * caller. The parsed reply is stored under postId.
	 */
	public Observable<ResponseComments> createComment(String clientId,String content, long postId, String photoId) {
		String url 			= 	Secrets.baseUrl + "/api/comments";
		Observable<ResponseComments> observable;
		try {
			JSONObject commentJsonObject	= 	new JSONObject();
			commentJsonObject.put("content", content);
			commentJsonObject.put("author", selfId);
			commentJsonObject.put("card", postId);
			commentJsonObject.put("class_", "comment");
			commentJsonObject.put("client_id", clientId);
			commentJsonObject.put("content_type", "text");
			
			// A non-empty photoId adds a one-element embeds array and overwrites the earlier
			// "text" content_type with "photo". For example, photoId "p1" gives embeds
			// [{image_id:"p1", type:"photo"}].
			if (!TextHelper.isEmpty(photoId)) {
				JSONObject embedJsonObject	= 	new JSONObject();
				embedJsonObject.put("image_id", photoId);
				embedJsonObject.put("type", "photo");
				
				JSONArray embedsJsonArray 	= 	new JSONArray();
				embedsJsonArray.put(embedJsonObject);
				
				commentJsonObject.put("embeds", embedsJsonArray);
				commentJsonObject.put("content_type", "photo");
			}
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "create");
			jsonObject.put("user", selfId);
			jsonObject.put("comment", commentJsonObject);
			observable = NetworkHelper.post(url, jsonObject.toString())
			                                  .flatMap(new CommentsResponseParser(gson))
			                                  .doOnNext(new SaveCommentsToDisk(postId));
		} catch ( Exception e ) {
			e.printStackTrace();
			observable = Observable.error(e);
		}
		return observable;
	}

	/**
	 * Pages backwards from lastScore, five comments at a time. Fetched rows are added to the
	 * existing ones without clearing, unlike getCommentsOfPostFromNetwork.
	 */
	public Observable<ResponseComments> loadMoreCommentsOfPostFromNetwork(long postId, long lastScore) {
		String url = Secrets.baseUrl+"/api/comments?post_id=" + postId + "&user=" + selfId + "&last_score=" + lastScore + "&direction=older&per_page=5";
		return NetworkHelper.get(url)
				.flatMap(new CommentsResponseParser(gson))
				.doOnNext(new SaveCommentsToDisk(postId));
	}
	
	/**
	 * The parser turns the reply into the comment's like count, which SaveCommentLikesToDisk then
	 * writes onto the stored comment.
	 */
	public Observable<Integer> likeComment(long commentId, boolean isLike) {
		String url							= 	Secrets.baseUrl+"/api/likes";
		JsonObject jsonObject				= 	new JsonObject();
		jsonObject.addProperty("action", isLike ? "like" : "unlike");
		jsonObject.addProperty("class_","comment");
		jsonObject.addProperty("src", selfId);
		jsonObject.addProperty("dest", commentId);
		return NetworkHelper.post(url, jsonObject)
				.flatMap(new LikesResponseParser(gson))
				.doOnNext(new SaveCommentLikesToDisk(commentId));
	}

	/**
	 * Emits up to five comments, oldest first, with embeds loaded. The users and usercards lists
	 * follow the comments index by index, and the post author's entries are appended last. Null
	 * lookups are still added so positions stay aligned. With three comments, users holds four
	 * entries and users.get(3) is the post author.
	 */
	public Observable<ResponseComments> getCommentsOfPostFromDisk(long postId) {
		return Observable.create(subscriber -> {
			Post post = new Select().from(Post.class).where("Post_id = ?", postId).executeSingle();
			//noinspection unchecked
			List<Comment> comments = new Select().from(Comment.class).where("Post_id = ?", postId).orderBy("created ASC").limit(5).execute();
			if (comments != null) {
				for ( int i = 0; i < comments.size(); i++ ) {
					comments.get(i).loadEmbeds();
				}
			}
			
			List<User> users 						= 	new ArrayList<User>();
			List<DiscussUsercard> usercards 		= 	new ArrayList<DiscussUsercard>();
			
			if (comments != null) {
				for ( int i = 0; i < comments.size(); i++ ) {
					User user = new Select().from(User.class).where("User_id = ?", comments.get(i).author).executeSingle();
					if ( user != null ) {
						user.populateAll();
					}
					users.add(user);
					
					@SuppressWarnings("unchecked")
					DiscussUsercard usercard 	= 	new Select().from(DiscussUsercard.class).where("Card_key = ?", comments.get(i).comment_id).executeSingle();
					usercards.add(usercard);
				}
			}
		
			// Without a stored post nothing is emitted, only onCompleted, even when comments
			// exist.
			if (post != null) {
				post.loadEmbeds();

				User user 			= 	new Select().from(User.class).where("User_id = ?", post.author).executeSingle();
				if (user != null) {
					user.populateAll();
				}
				users.add(user);

				@SuppressWarnings("unchecked")
				DiscussUsercard usercard = new Select().from(DiscussUsercard.class).where("Card_key = ?", post.post_id).executeSingle();
				usercards.add(usercard);

			subscriber.onNext(new ResponseComments(post,comments,users,usercards));
			}
			subscriber.onCompleted();
		});
	}

	/**
	 * Emits at most one comment. If no row matches, it only completes.
	 */
	public Observable<Comment> getCommentFromDisk(long comment_id) {
		return Observable.create(subscriber -> {
			Comment comment = new Select().from(Comment.class).where("comment_id = ?", comment_id).executeSingle();
			if (comment != null) {
				comment.loadEmbeds();
				subscriber.onNext(comment);
			}
			subscriber.onCompleted();
		});
	}

	/**
	 * ClearCommentsForPost runs before SaveCommentsToDisk. This order makes the fresh page replace
	 * the stored comments of the post; the reverse order would delete the comments just saved.
	 */
	public Observable<ResponseComments> getCommentsOfPostFromNetwork(long postId) {
		String url								= 	Secrets.baseUrl+"/api/comments?post_id=" + postId + "&user=" + selfId;
		return NetworkHelper.get(url)
				.flatMap(new CommentsResponseParser(gson))
				.doOnNext(new ClearCommentsForPost(postId))
				.doOnNext(new SaveCommentsToDisk(postId));
	}


	/**
	 * The embeds field has three cases. removeOriginalEmbed with no new photo sends embeds as JSON
	 * null. A non-empty photoId sends a one-element photo array. Otherwise embeds is left out of
	 * the request.
	 */
	public Observable<ResponseComments> editComment(long comment_id, String content, boolean removeOriginalEmbed, String photoId){
		String url = Secrets.baseUrl + "/api/comments";
		Observable<ResponseComments> observable;
		try {
			JSONObject commentJsonObject = new JSONObject();
			commentJsonObject.put("content", content);
			commentJsonObject.put("id", comment_id);

			if (removeOriginalEmbed && TextHelper.isEmpty(photoId)) {
				commentJsonObject.put("embeds", JSONObject.NULL);
			} else if (!TextHelper.isEmpty(photoId)) {
				JSONObject embedJsonObject = new JSONObject();
				embedJsonObject.put("image_id", photoId);
				embedJsonObject.put("type", "photo");

				JSONArray embedsJsonArray = new JSONArray();
				embedsJsonArray.put(embedJsonObject);

				commentJsonObject.put("embeds", embedsJsonArray);
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("action", "edit");
			jsonObject.put("user", selfId);
			jsonObject.put("comment", commentJsonObject);
			observable = NetworkHelper.post(url, jsonObject.toString())
					.flatMap(new CommentsResponseParser(gson))
					.doOnNext(responseComments -> {
						if (responseComments.comment != null) {
							ActiveAndroid.beginTransaction();
							responseComments.comment.saveAll();
							ActiveAndroid.setTransactionSuccessful();
							ActiveAndroid.endTransaction();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
			observable = Observable.error(e);
		}

		return observable;
	}

	/**
	 * Success means HTTP 200. Any other status parses the body as a BaseException and emits it as
	 * an error. Failures while reading the body also become errors.
	 */
	public Observable<Boolean> deleteComment(long commentId){
		String url = Secrets.baseUrl + "/api/comments";

		JsonObject commentJsonObject = new JsonObject();
		commentJsonObject.addProperty("id", commentId);

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("action", "delete");
		jsonObject.addProperty("user", selfId);
		jsonObject.add("comment", commentJsonObject);

		return NetworkHelper.post(url, jsonObject).flatMap(response -> {
			Observable<Boolean> observable;

			try {
				String responseString = response.body().string();
				observable = response.code() == 200 ? Observable.just(true) : Observable.error(gson.fromJson(responseString, BaseException.class));
			}
			catch(Exception e) {
				observable = Observable.error(e);
			}
			return observable;
		}).doOnNext(isSuccess -> {
			// The local row is removed only after the server confirms the delete.
			if (isSuccess) {
				new Delete().from(Comment.class).where("Comment_id = ?", commentId).execute();
			}
		});
	}


	/**
	 * Non-static because it reads the outer instance's selfId to skip saving the current user. All
	 * writes share one transaction, so any exception skips setTransactionSuccessful and the
	 * finally block ends the transaction without committing.
	 */
	class SaveCommentsToDisk implements Action1<ResponseComments> {
		long postId;
		
		public SaveCommentsToDisk(long _postId) {
			postId = _postId;
		}

		@Override
		public void call(ResponseComments responseComments) {
			// A null response writes nothing and opens no transaction.
			if (responseComments != null) {
				ActiveAndroid.beginTransaction();
				try {
					if (responseComments.post != null) {
						responseComments.post.saveAll();
					}

					if (responseComments.comment != null) {
						responseComments.comment.saveAll();
					}
					if (responseComments.comments != null) {
						for (int i = 0; i < responseComments.comments.size(); i++) {
							responseComments.comments.get(i).saveAll();
						}
					}
					if (responseComments.users != null) {
						for (int i = 0; i < responseComments.users.size(); i++) {
							User user = responseComments.users.get(i);
							if (user.user_id != selfId) {
								user.saveAll();
							}
						}
					}
					if ( responseComments.usercards != null ) {
						for ( int i = 0; i < responseComments.usercards.size(); i++ ) {
							responseComments.usercards.get(i).saveAll("usercomments");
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
	 * Deletes every stored comment of the post with deleteAll inside one transaction. It runs only
	 * when a response object arrived, so stored comments stay when no parsed reply arrives.
	 */
	public static class ClearCommentsForPost implements Action1<ResponseComments> {
		private long postId;
		
		public ClearCommentsForPost(long postId) {
			this.postId = postId;
		}
		
		@Override
		public void call(ResponseComments responseComments) {
			if ( responseComments != null ) {
				ActiveAndroid.beginTransaction();
				try {
					//noinspection unchecked
					List<Comment> comments = new Select().from(Comment.class).where("Post_id = ?", postId).execute();
					if ( comments != null ) {
						for ( int i = 0; i < comments.size(); i++ ) {
							comments.get(i).deleteAll();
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
	 * Writes a like count from the likes endpoint onto the stored comment with a matching
	 * Comment_id.
	 */
	public static class SaveCommentLikesToDisk implements Action1<Integer> {
		long commentId;

		public SaveCommentLikesToDisk(long _commentId) {
			commentId = _commentId;
			
		}

		@Override
		public void call(Integer likeCount) {
			// Negative counts are ignored. A comment with no Counts object gets a new one first.
			// For example, likeCount 7 sets counts.likes to 7 and saves the comment.
			if (likeCount >= 0) {
				Comment comment = new Select().from(Comment.class).where("Comment_id = ?", commentId).executeSingle();
				if (comment != null) {
					if (comment.counts == null) {
						comment.counts = new Counts();
					}
					comment.counts.likes = likeCount;
					comment.saveAll();
				}
			}
		}
	}
}
