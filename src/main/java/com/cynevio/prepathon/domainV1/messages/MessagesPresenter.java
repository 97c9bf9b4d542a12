/*
 * Drives a course message thread: it loads messages from disk or network, pages in older ones,
 * sends new messages with an optional uploaded image, and merges messages pushed as JSON events.
 * Each request runs on the io scheduler and delivers on the Android main thread to the MVPView,
 * which owns all display. Subscriptions from the load, refresh, paging and send methods are
 * collected in one CompositeSubscription, so onDestroy cancels whatever is still pending.
 * setCourse stores the course with its first usercard and enables or disables message input from
 * it.
 */
package com.cynevio.prepathon.domainV1.messages;

import android.content.Context;
import android.net.Uri;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.MessagesApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseMessages;
import com.cynevio.prepathon.domainV1.events.NewMessageEvent;
import com.cynevio.prepathon.domainV1.events.PusherEvent;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.models.Conversation;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessagesPresenter {

    /**
     * Used only by getOlderMessages; the other loaders take a cardId argument instead.
     */
    long courseId;
    MVPView mvpView;
    MessagesApi messagesApi;
    CompositeSubscription compositeSubscription;
    EntityApi entityApi;

    /**
     * The first field lets getMessagesFromNetwork skip a request while one is running; the second
     * lets refreshMessages cancel the previous refresh.
     */
    Subscription getMessagNetworkSubscription, refreshSubscription;
    private Entity course;
    private EntityUsercard userCourse;

    public interface MVPView {
        void showProgress(boolean shouldShow);
        void updateConversation(Conversation conversation);
        void updateMessages(ResponseMessages responseMessages);
        void updateMessagesWithoutClearing(ResponseMessages responseMessages);
        void addPusherMessage(Message message);
        void showError(Throwable throwable);
        void showKeyboard(boolean shouldShow);
        void showCreateProgress(boolean shouldShow);
        void addSentMessage(ResponseMessages responseMessages);
        void addOlderMessages(ResponseMessages responseMessages);
        void prefillMessage(String content, Uri imageUri);
        Context getContext();
    }

    /**
     * Each presenter creates its own API instances and an empty subscription set.
     */
    public MessagesPresenter(long courseId, MVPView mvpView) {
        this.mvpView = mvpView;
        this.courseId = courseId;

        messagesApi = new MessagesApi();
        compositeSubscription = new CompositeSubscription();
        entityApi = new EntityApi();
    }

    /**
     * The payload is parsed twice: as a raw JSONObject for the data_values array, and by Gson for
     * data_types. Index i of data_types describes entry i of data_values, so types ["Message",
     * "X"] turn only data_values[0] into a Message. Any exception is caught and printed, which
     * stops the loop and skips the remaining entries of that event.
     */
    public void onPusherEvent(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray dataArray = jsonObject.optJSONArray("data_values");

            PusherEvent pusherEvent = BaseApplication.gson.fromJson(data, PusherEvent.class);
            for (int i = 0; i < pusherEvent.data_types.size(); i++) {
                // Null type entries are skipped rather than compared.
                if (pusherEvent.data_types.get(i) != null && pusherEvent.data_types.get(i).equals("Message")) {
                    Message message = BaseApplication.gson.fromJson(dataArray.get(i).toString(), Message.class);
                    // The message reaches the view at once and is saved alongside it; the view
                    // does not wait for the save.
                    savePusherMessage(message);
                    mvpView.addPusherMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the message is persisted, a NewMessageEvent is posted on the app bus. This
     * subscription is not added to the composite, so onDestroy does not cancel it.
     */
    private void savePusherMessage(Message message) {
        messagesApi.saveMessage(message)
                .subscribe(savedMessage -> BaseApplication.bus.post(new NewMessageEvent(message)),
                        throwable -> throwable.printStackTrace());
    }

    public void getMessagesFromNetwork(long cardId, boolean clearExisting) {
        mvpView.showProgress(true);

        // A call made while a request is in flight shows progress but starts no request, and its
        // clearExisting value is ignored; the running request hides the progress when it ends.
        if (getMessagNetworkSubscription == null || getMessagNetworkSubscription.isUnsubscribed()) {
            getMessagNetworkSubscription = messagesApi.getMessagesOfCourseFromNetwork(cardId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseMessages>() {
                        @Override
                        public void onCompleted() {
                            mvpView.showProgress(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mvpView.showProgress(false);
                            mvpView.showError(e);
                        }

                        @Override
                        public void onNext(ResponseMessages responseMessages) {
                            // clearExisting decides whether the view replaces its list or merges
                            // the response into it.
                            if (clearExisting) {
                                mvpView.updateMessages(responseMessages);
                            } else {
                                mvpView.updateMessagesWithoutClearing(responseMessages);
                            }
                            // The conversation is optional in a response and only forwarded when
                            // present.
                            if (responseMessages.conversation != null)
                                mvpView.updateConversation(responseMessages.conversation);
                        }
                    });

            compositeSubscription.add(getMessagNetworkSubscription);
        }
    }

    /**
     * No progress indicator and no in-flight guard here, so every call subscribes anew.
     */
    public void getMessagesFromDisk(long cardId, boolean clearExisting) {
        compositeSubscription.add(
                messagesApi.getMessagesOfCourseFromDisk(cardId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(responseMessages -> {
                            if (clearExisting) {
                                mvpView.updateMessages(responseMessages);
                            } else {
                                mvpView.updateMessagesWithoutClearing(responseMessages);
                            }
                            if (responseMessages.conversation != null)
                                mvpView.updateConversation(responseMessages.conversation);
                        }, throwable -> {
                            // Disk errors go to the view but, unlike the network load, never touch
                            // the progress state.
                            mvpView.showError(throwable);
                        })
        );
    }

    /**
     * Unlike getMessagesFromNetwork, this always issues a request and always replaces the list.
     * Progress is hidden in onNext or onError rather than in onCompleted, and only when this call
     * showed it.
     */
    public void refreshMessages(long cardId, boolean showProgress) {
        if(showProgress) {
            mvpView.showProgress(true);
        }
        // Cancelling the previous refresh keeps an older, slower response from overwriting a newer
        // one.
        if(refreshSubscription != null)
            refreshSubscription.unsubscribe();
        refreshSubscription = messagesApi.getMessagesOfCourseFromNetwork(cardId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseMessages>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if(showProgress)
                                mvpView.showProgress(false);
                            mvpView.showError(e);
                        }

                        @Override
                        public void onNext(ResponseMessages responseMessages) {
                            if(showProgress)
                                mvpView.showProgress(false);
                            // The conversation is updated before the messages are replaced.
                            if (responseMessages.conversation != null)
                                mvpView.updateConversation(responseMessages.conversation);
                            mvpView.updateMessages(responseMessages);
                        }
                    });

        compositeSubscription.add(refreshSubscription);
    }

    /**
     * lastPendingScore acts as the paging cursor together with this presenter's courseId. There is
     * no guard, so repeated calls can run concurrently and each appends its page.
     */
    public void getOlderMessages(long cardId, long lastPendingScore) {
        Subscription subscription = messagesApi.getOlderMessagesOfCourseFromNetwork(courseId, cardId, lastPendingScore)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseMessages>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.showError(e);
                    }

                    @Override
                    public void onNext(ResponseMessages responseMessages) {
                        if (responseMessages.conversation != null)
                            mvpView.updateConversation(responseMessages.conversation);
                        mvpView.addOlderMessages(responseMessages);
                    }
                });

        compositeSubscription.add(subscription);
    }

    public void enableKeyboard(EntityUsercard userCourse) {
        // Without a usercard the user cannot message, so the keyboard stays disabled
        mvpView.showKeyboard(userCourse != null && userCourse.isMessageEnabled());
    }

    /**
     * With an image, the upload runs first and its photo id feeds createMessage through flatMap,
     * so the message is created only after the upload succeeds; a failure in either step reaches
     * onError. Without an image, the photo id is null.
     */
    public void createMessage(String clientId, String content, long conversationId, Uri uri) {
        mvpView.showCreateProgress(true);

        Observable<ResponseMessages> messagesObservable;
        if (uri != null) {
            // getContext is called here on the caller's thread, before the upload starts.
            messagesObservable = ImageHelper.uploadImage(uri, mvpView.getContext().getContentResolver())
                    .flatMap(photo_id -> messagesApi.createMessage(clientId, content, conversationId, photo_id));
        } else {
            messagesObservable = messagesApi.createMessage(clientId, content, conversationId, null);
        }

        // subscribeOn moves the whole chain onto the io scheduler, including the image upload.
        Subscription subscription = messagesObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseMessages>() {
                    @Override
                    public void onCompleted() {
                        // On success the input is cleared; on failure onError restores the typed
                        // content and image so the user can send again.
                        mvpView.prefillMessage("", null);
                        mvpView.showCreateProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mvpView.showError(e);
                        mvpView.showCreateProgress(false);
                        mvpView.prefillMessage(content, uri);
                    }

                    @Override
                    public void onNext(ResponseMessages responseMessages) {
                        mvpView.addSentMessage(responseMessages);
                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * Cancels every request collected in the composite.
     */
    public void onDestroy() {
        compositeSubscription.unsubscribe();
    }

    public void setCourse(ResponseEntity responseEntity) {
        this.course = responseEntity.entity;
        // Only the first usercard is used; a null or empty list leaves userCourse null, which
        // keeps the keyboard disabled.
        this.userCourse = responseEntity.entity_usercards != null && !responseEntity.entity_usercards.isEmpty() ? responseEntity.entity_usercards.get(0) : null;
        enableKeyboard(userCourse);
    }
}
