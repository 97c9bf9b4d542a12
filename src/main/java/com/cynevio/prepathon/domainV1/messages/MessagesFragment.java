/*
 * Shows one course's message conversation: it lists messages, sends text with an optional image,
 * pages in older messages and takes in live push messages. The fragment is the view half of
 * MessagesPresenter: user actions call presenter methods, and the presenter answers through the
 * MVPView callbacks, which update the adapter, the progress indicators and the composer. courseId
 * comes from the arguments or from saved state and drives every fetch. conversationId stays unset
 * until updateConversation runs, and sending and older-message loads use it. The pending
 * attachment lives in imageUri, which is saved across recreation. Event-bus registration covers
 * only the span from onCreateView to onDestroyView.
 */
package com.cynevio.prepathon.domainV1.messages;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.model.ResponseMessages;
import com.cynevio.prepathon.domainV1.events.PusherMessageEvent;
import com.cynevio.prepathon.domainV1.events.RequestSubscribeToConversationEvent;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.models.Conversation;
import com.cynevio.prepathon.models.Embed;
import com.cynevio.prepathon.models.Message;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessagesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MessagesPresenter.MVPView, MessagesAdapter.ClickManager {

    /**
     * Request codes for startActivityForResult, so onActivityResult can tell a gallery pick from a
     * camera capture.
     */
    private final int GALLERY = 0;
    private final int CAMERA = 1;

    /**
     * Stays 0 until the presenter calls updateConversation; sends and older-message requests made
     * before then pass 0.
     */
    private long conversationId;
    private long courseId;
    /**
     * Bus events can be delivered on the thread that posted them, so this handler moves push
     * handling onto the UI thread.
     */
    private Handler mainThreadHandler;

    MessagesPresenter messagesPresenter;

    @Bind(R.id.messageList) RecyclerView messageList;
    @Bind(R.id.swipeLayout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.content) EditText content;
    @Bind(R.id.progress_create) ProgressBar createProgress;
    @Bind(R.id.create) ImageButton sendButton;
    @Bind(R.id.attach) ImageButton attachBtn;
    @Bind(R.id.preview) ImageView preview;
    @Bind(R.id.cancel) ImageView cancelPreview;
    @Bind(R.id.footer) View createMsgContainer;
    @Bind(R.id.upgrade_container) View upgradeContainer;

    LinearLayoutManager linearLayoutManager;
    MessagesAdapter messagesAdapter;

    private AlertDialog alertDialog;
    /**
     * For the camera, this is set before the capture starts so the result can reuse it; it is also
     * saved in onSaveInstanceState because the fragment may be recreated while the camera is open.
     */
    private Uri imageUri;
    private EntityApi entityApi;
    /**
     * Created once per fragment and only cleared, not unsubscribed, in onDestroyView, so it can
     * take new subscriptions when the view is recreated.
     */
    CompositeSubscription compositeSubscription;

    /**
     * Stores courseId in the arguments, which onCreate reads on first creation.
     */
    public static MessagesFragment newInstance(long courseId) {
        Bundle args = new Bundle();
        MessagesFragment fragment = new MessagesFragment();
        args.putLong("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments; a saved bundle with no courseId falls back to
        // 0.
        this.courseId = (savedInstanceState !=null)? savedInstanceState.getLong("courseId",0) : getArguments().getLong("courseId");
        if (savedInstanceState != null) imageUri = savedInstanceState.getParcelable("imageUri");
        this.entityApi = new EntityApi();

        mainThreadHandler = new Handler(Looper.getMainLooper());

        // The presenter and adapter are built once per fragment instance, so they outlive view
        // recreation and keep their data.
        messagesPresenter = new MessagesPresenter(courseId, this);
        messagesAdapter = new MessagesAdapter(getActivity(), this.courseId, this);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("courseId", courseId);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        messagesPresenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Push events stop while there is no view. This pairs with the register call in
        // onCreateView.
        BaseApplication.bus.unregister(this);
        compositeSubscription.clear();
        // From here on, the bound view fields are null; showProgress checks for this before
        // touching swipeRefreshLayout.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_messages, container, false);
        ButterKnife.bind(this, v);
        // The composer stays hidden until the presenter calls showKeyboard(true).
        createMsgContainer.setVisibility(View.GONE);
        content.setHint("Write a message...");
        linearLayoutManager = new LinearLayoutManager(getActivity());
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setHasFixedSize(true);
        messageList.setAdapter(messagesAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        attachBtn.setVisibility(View.VISIBLE);
        // Registration comes after binding, so push events that arrive afterwards find the views
        // and the layout manager ready.
        BaseApplication.bus.register(this);
        // The course is fetched on the io scheduler and delivered on the main thread. A null
        // response is ignored and errors are shown to the user.
        this.compositeSubscription.add(entityApi.getEntity(courseId).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(responseEntity -> {
            if (responseEntity != null) {
                messagesAdapter.setCourse(responseEntity.entity);
                messagesPresenter.setCourse(responseEntity);
            }
        }, this::showError));
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it fetches from the network with false as the
        // second argument; swipe-to-refresh passes true instead.
        if (isVisibleToUser) {
            messagesPresenter.getMessagesFromNetwork(courseId,false);
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onStart() {
        super.onStart();
        // Loads cached messages from disk on every start, before any network result arrives.
        messagesPresenter.getMessagesFromDisk(courseId, false);
    }

    @OnClick(R.id.create)
    public void onCreateMessage() {
        // Text that is blank after trimming is never sent, even when an image is attached; for
        // example, "  hi " is sent as "hi".
        if(!content.getText().toString().trim().isEmpty()) {
            // A fresh client id is generated for every send attempt.
            final String clientId = Secrets.generatePushId();
            messagesPresenter.createMessage(clientId, content.getText().toString().trim(), conversationId, imageUri);
        }
    }

    // Swipe to refresh load.
    @Override public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        messagesPresenter.getMessagesFromNetwork(courseId,true);
    }

    @OnClick(R.id.attach)
    public void onAttachClicked() {
        // The dialog is built once and reused. By the time its lambdas run, the alertDialog field
        // is already assigned, so they can dismiss it.
        if (alertDialog == null) {
            alertDialog = DialogHelper.getAttachDialog(getContext(),
                view -> {
                    alertDialog.dismiss();
                    onGallerySelected();
                },
                view -> {
                    alertDialog.dismiss();
                    onCameraSelected();
                });
        }
        alertDialog.show();
    }

    private void onCameraSelected() {
        // The target file Uri is created before the camera starts; the camera writes to it, and
        // the CAMERA result then shows this same imageUri.
        imageUri = ImageHelper.createCameraFileUri(getContext());
        startActivityForResult(ImageHelper.getCameraIntent(imageUri), CAMERA);
    }

    private void onGallerySelected() {
        // Write-storage permission is requested before opening the gallery; if it is denied, only
        // a toast appears.
        RxPermissions.getInstance(getContext())
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(granted -> {
                if (granted) {
                    startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
                } else {
                    Toast.makeText(getContext(), "Please grant access to Local Files to upload Images", Toast.LENGTH_SHORT).show();
                }
            });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is ignored. For both sources, a result other than OK clears the
        // preview and imageUri.
        switch (requestCode) {
            case GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's Uri is read from the result intent's data string.
                    imageUri = Uri.parse(data.getDataString());
                    showImage(imageUri);
                } else onPreviewCancelClicked();
                break;
            case CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    showImage(imageUri);
                } else onPreviewCancelClicked();
                break;
        }
    }

    /**
     * Any exception is printed and swallowed, so the preview and cancel views may stay visible
     * without an image.
     */
    private void showImage(Uri imageUri) {
        try {
            preview.setVisibility(View.VISIBLE);
            cancelPreview.setVisibility(View.VISIBLE);
            getContext().getContentResolver().notifyChange(imageUri, null);
            Glide.with(this).load(imageUri).centerCrop().into(preview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.cancel)
    public void onPreviewCancelClicked() {
        // Resource id 0 clears the image currently shown.
        preview.setImageResource(0);
        preview.setVisibility(View.GONE);
        cancelPreview.setVisibility(View.GONE);
        imageUri = null;
    }

    // Display Progress during Message Creation.
    // Also disables UI.
    @Override public void showCreateProgress(boolean loading) {
        if (loading) {
            createProgress.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            sendButton.setEnabled(false);
            content.setAlpha(0.5f);
            content.setEnabled(false);
            attachBtn.setAlpha(0.5f);
            attachBtn.setEnabled(false);
            cancelPreview.setVisibility(View.GONE);
        } else {
            createProgress.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setEnabled(true);
            content.setAlpha(1.0f);
            content.setEnabled(true);
            attachBtn.setAlpha(1.0f);
            attachBtn.setEnabled(true);
            onPreviewCancelClicked();
        }
    }

    @Override public void updateConversation(Conversation conversation) {
        // The conversation id is stored before the subscribe request is posted, because later
        // sends and older-message loads need it.
        this.conversationId = conversation.conversation_id;
        // Once conversation_id is known, subscribe to channel.
        BaseApplication.bus.post(new RequestSubscribeToConversationEvent(conversationId));
    }

    @Subscribe
    public void onEventReceived(PusherMessageEvent message){
        // Push handling, and the presenter callbacks that update the adapter and scroll, run on
        // the UI thread.
        mainThreadHandler.post(() -> {
            messagesPresenter.onPusherEvent(message.data);
        });
    }

    @Override public void addPusherMessage(Message message) {
        // A message the adapter already holds is not added again and triggers no fetch; a new one
        // is added and followed by a network fetch. The list scrolls to the end in both cases.
        if (!messagesAdapter.containsMessage(message)) { 
            messagesAdapter.addMessage(message);
            messagesPresenter.getMessagesFromNetwork(courseId, false);
        }
        // Scrolls to the last item with a 5-pixel offset; for example, with 10 items it scrolls to
        // index 9.
        linearLayoutManager.scrollToPositionWithOffset(messagesAdapter.getItemCount() - 1, 5);
    }

    @Override public void updateMessages(ResponseMessages messages) {
        // refresh messages
        messagesAdapter.addMessages(messages, true);
        if (messages != null && messages.messages != null) {
            // The scroll target comes from the size of the response list, not from the adapter
            // count.
            linearLayoutManager.scrollToPositionWithOffset(messages.messages.size() - 1, 5);
        }
    }

    @Override public void updateMessagesWithoutClearing(ResponseMessages messages) {
        // The count is captured before the update, so the list scrolls to the end only when it was
        // empty. Posting waits until the new items are laid out.
        int lastIndex = messagesAdapter.getItemCount();
        // do not refresh messages
        messagesAdapter.updateLatestMessages(messages);

        if (messages != null && messages.messages != null && lastIndex==0) {
            messageList.post(() -> linearLayoutManager.scrollToPositionWithOffset(messages.messages.size() -1, 5));
        }
    }

    @Override
    public void addOlderMessages(ResponseMessages messages) {
        messagesAdapter.addOlderMessages(messages);
        // After older messages are prepended, the list shows the top so that further paging can
        // trigger.
        messageList.scrollToPosition(0); // scroll to the top
    }

    @Override
    public void addSentMessage(ResponseMessages message) {
        messagesAdapter.addMessage(message.message);
        linearLayoutManager.scrollToPositionWithOffset(messagesAdapter.getItemCount() - 1, 5);
    }

    @Override
    public void prefillMessage(String message, Uri imageUri) {
        content.setText(message);
        // Puts the cursor at the end of the prefilled text.
        content.setSelection(message.length());
        if (imageUri!=null) {
            this.imageUri = imageUri;
            showImage(imageUri);
        }
    }

    // Toggles the swipe refresh indicator.
    @Override public void showProgress(boolean loading) {
        // setRefreshing is posted so it runs on the view's queue. The null check covers calls that
        // arrive after unbind.
        if (swipeRefreshLayout != null) swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(loading));
    }
    
    @Override public void showError(Throwable e) {
        DialogHelper.getErrorSnackbar(swipeRefreshLayout, e, null).show();
    }

    // When scrolled to top, load older messages.
    @Override
    public void onLoadMessages(long lastScore) {
        // Older messages are requested from the given score within the current conversation;
        // conversationId is still 0 before updateConversation.
        messagesPresenter.getOlderMessages(conversationId, lastScore);
    }

    @Override
    public void onEmbedClicked(Embed embed) {
        // button embeds open deep_link, photo embeds open the image viewer on url, and rich or
        // link embeds open url. Unknown types and a null type show a toast and log a handled
        // exception that carries model_id.
        if (embed.embed_type != null) {
            switch (embed.embed_type) {
                case "button":
                    try {
                        openLink(embed.deep_link);
                    } catch (ActivityNotFoundException e) {
                        AnalyticsApi.logHandledException(
                            new Exception(String.format("Exception in opening message link (Link : '%s', MessageId : %d)", embed.deep_link, embed.model_id)));
                        Toast.makeText(getContext(), "Sorry can not open this message.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "photo":
                    startActivity(ImageDetailActivity.getCallingIntent(getContext(), embed.url, null,null, "coach", false));
                    break;
                case "rich":
                case "link":
                    try {
                        openLink(embed.url);
                    } catch (ActivityNotFoundException e) {
                        AnalyticsApi.logHandledException(
                            new Exception(String.format("Exception in opening message link (Link : '%s', MessageId : %d)", embed.url, embed.model_id)));
                        Toast.makeText(getContext(), "Sorry can not open this message.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    Toast.makeText(getContext(), "Sorry can not open this message.", Toast.LENGTH_SHORT).show();
                    AnalyticsApi.logHandledException(
                        new Exception(String.format("Unknown embed_type (type : '%s', MessageId : %d)", embed.embed_type, embed.model_id)));
                    break;
            }
        }
        else {
            Toast.makeText(getContext(), "Sorry can not open this message.", Toast.LENGTH_SHORT).show();
            AnalyticsApi.logHandledException(
                new Exception(String.format("Null embed_type (MessageId : %d)", embed.model_id)));
        }
    }

    /**
     * Opens the URL with ACTION_VIEW and throws ActivityNotFoundException when no app can handle
     * it; the callers catch this.
     */
    private void openLink(String url) throws ActivityNotFoundException{
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void showKeyboard(boolean show) {
        // The upgrade container and the message composer are always shown one at a time, never
        // both.
        if (show) {
            upgradeContainer.setVisibility(View.GONE);
            createMsgContainer.setVisibility(View.VISIBLE);
        }
        else {
            upgradeContainer.setVisibility(View.VISIBLE);
            createMsgContainer.setVisibility(View.GONE);
        }
    }
}
