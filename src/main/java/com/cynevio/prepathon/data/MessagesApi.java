/*
 * Reads and writes chat conversations and messages for a course, both from the local ActiveAndroid
 * database and from the server. Network methods build a URL from Secrets.baseUrl, fetch or post
 * through NetworkHelper, and parse the body with MessagesResponseParser into a ResponseMessages.
 * They then pass it through SaveMessagesToDisk, which stores users, the conversation and messages
 * inside one transaction. Disk methods wrap Select queries in Observable.create, so each query
 * runs only when subscribed. The current user's id is read once at construction and is used to
 * build requests, to exclude self from unread counts and to skip saving the user's own record.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseMessages;
import com.cynevio.prepathon.deserialiser.MessagesResponseParser;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Conversation;
import com.cynevio.prepathon.models.Message;
import com.cynevio.prepathon.models.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class MessagesApi {

    /**
     * Taken from the application and given to each MessagesResponseParser created here.
     */
    Gson gson;
    /**
     * Captured once in the constructor, so a later change of signed-in user is not seen by this
     * instance.
     */
    long selfId;

    public MessagesApi() {
        gson = BaseApplication.gson;
        selfId = UsersApi.selfId();
    }

    public Observable<ResponseMessages> getMessagesOfCourseFromDisk(final long courseId) {
        return Observable.create(new Observable.OnSubscribe<ResponseMessages>() {
            @Override
            public void call(Subscriber<? super ResponseMessages> subscriber) {
                // The conversation is matched on its Author_id column against the course id. If
                // none exists, messages stay null and no users are loaded.
                Conversation conversation = new Select().from(Conversation.class).where("Author_id = ?", courseId).executeSingle();
                List<Message> messages = null;
                HashSet<Long> userIds = new HashSet<>();
                if (conversation != null) {
                    // Only the 10 newest messages by created time are loaded, newest first.
                    messages = new Select().from(Message.class).where("Group_id = ?", conversation.conversation_id).limit(10).orderBy("created DESC").execute();
                    if (messages != null) {
                        for (int i = 0; i < messages.size(); i++) {
                            // Loads each message's embeds and collects author ids. The HashSet
                            // drops duplicates, so ten messages by two authors give two ids, plus
                            // the course id.
                            messages.get(i).loadEmbeds();
                            userIds.add(messages.get(i).author);
                        }
                        // The course id is added only when a message list was read, so its User
                        // record is returned even if it wrote none of these messages.
                        userIds.add(courseId);
                    }
                }

                List<User> users = new ArrayList<>();
                for (Long userId : userIds) {
                    User user = new Select().from(User.class).where("User_id = ?", userId).executeSingle();
                    if (user != null) {
                        // Users missing from the database come back null and are still added, so
                        // the users list can contain null entries.
                        user.populateAll();
                    }
                    users.add(user);
                }

                ResponseMessages responseMessages = new ResponseMessages();
                responseMessages.conversation = conversation;
                responseMessages.messages = messages;
                responseMessages.users = users;

                // Emission is skipped if the subscriber has already unsubscribed, but the queries
                // above run regardless.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(responseMessages);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<ResponseMessages> getMessagesOfCourseFromNetwork(final long courseId) {
        // Asks the server for the conversation between the course and the current user, creating
        // it if absent. For example, course 42 and self 7 give participants=42,7.
        String url = Secrets.baseUrl + "/api/conversations?participants=" + courseId + "," + selfId + "&create_if_absent=true";
        // The parsed response is saved to disk, keyed by this course id, before it reaches the
        // subscriber.
        return NetworkHelper.get(url)
                .flatMap(new MessagesResponseParser(gson))
                .doOnNext(new SaveMessagesToDisk(courseId));
    }

    public Observable<ResponseMessages> getOlderMessagesOfCourseFromNetwork(final long courseId, long conversationId, long lastScore) {
        // Pages backwards from lastScore, 10 messages at a time, the same count that is read from
        // disk.
        String url = Secrets.baseUrl + "/api/messages?conversation_id=" + conversationId + "&last_score=" + lastScore + "&direction=older&per_page=10";
        return NetworkHelper.get(url)
                .flatMap(new MessagesResponseParser(gson))
                .doOnNext(new SaveMessagesToDisk(courseId));
    }

    /**
     * Builds the body as an object with action create, user selfId and a message holding
     * client_id, conversation, author, content and, optionally, embeds.
     */
    public Observable<ResponseMessages> createMessage(String clientId, String content, long conversationId, String photoId) {
        String url = Secrets.baseUrl + "/api/messages";
        JsonObject messageJsonObject = new JsonObject();
        messageJsonObject.addProperty("client_id", clientId);
        messageJsonObject.addProperty("conversation", conversationId);
        messageJsonObject.addProperty("author", selfId);
        messageJsonObject.addProperty("content", content);

        // A photo is attached only when photoId is non-empty, as a single embed of type photo that
        // carries the image id.
        if (!TextHelper.isEmpty(photoId)) {
            JsonObject embedJsonObject = new JsonObject();
            embedJsonObject.addProperty("image_id", photoId);
            embedJsonObject.addProperty("type", "photo");
            JsonArray embedsJsonArray = new JsonArray();
            embedsJsonArray.add(embedJsonObject);
            messageJsonObject.add("embeds", embedsJsonArray);

        }


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "create");
        jsonObject.addProperty("user", selfId);
        jsonObject.add("message", messageJsonObject);

        // SaveMessagesToDisk gets 0 as the course id, since this method has no course to pass.
        return NetworkHelper.post(url, jsonObject)
                .flatMap(new MessagesResponseParser(gson))
                .doOnNext(new SaveMessagesToDisk(0));
    }

    public Observable<Integer> getUnreadMessageCount(final long conversationId, final long time) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Counts messages in the conversation that are newer than time and not written by
                // the current user. The query runs on each subscription.
                int unreadCount = new Select().from(Message.class)
                        .where("Conversation_id =?", conversationId)
                        .and("Author_id !=?", selfId)
                        .and("Created >?", time)
                        .count();
                // Unlike getMessagesOfCourseFromDisk, this emits without checking isUnsubscribed.
                subscriber.onNext(unreadCount);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Message> saveMessage(final Message message) {
        return Observable.create(new Observable.OnSubscribe<Message>() {
            @Override
            public void call(Subscriber<? super Message> subscriber) {
                // saveAll runs synchronously on whatever thread subscribes, and the same Message
                // object is then emitted.
                message.saveAll();
                subscriber.onNext(message);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * An inner, non-static class, so call can read the outer selfId.
     */
    class SaveMessagesToDisk implements Action1<ResponseMessages> {

        long courseId;

        public SaveMessagesToDisk(long _courseId) {
            courseId = _courseId;
        }

        @Override
        public void call(ResponseMessages responseMessages) {
            // Nothing is saved when the response has neither a message list nor a single message,
            // even if it carries users or a conversation.
            if (responseMessages == null || (responseMessages.messages == null && responseMessages.message == null))
                return;

            // All writes share one transaction. If any saveAll throws, setTransactionSuccessful is
            // skipped, endTransaction in finally discards the batch, and the exception reaches
            // doOnNext, which turns it into a stream error.
            ActiveAndroid.beginTransaction();

            try {
                if (responseMessages.users != null) {
                    for (int i = 0; i < responseMessages.users.size(); i++) {
                        User user = responseMessages.users.get(i);
                        // The current user's own record is never overwritten from a message
                        // response.
                        if (user.user_id != selfId) {
                            user.saveAll();
                        }
                    }
                }
                if (responseMessages.conversation != null) {
                    // courseId is handed to the conversation save; it is 0 for replies to
                    // createMessage.
                    responseMessages.conversation.saveAll(courseId);
                }
                if (responseMessages.message != null) {
                    responseMessages.message.saveAll();
                }
                if (responseMessages.messages != null) {
                    for (int i = 0; i < responseMessages.messages.size(); i++) {
                        responseMessages.messages.get(i).saveAll();
                    }
                }

                // Must stay the last step inside try, so that only a fully written batch is
                // committed.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }
}
