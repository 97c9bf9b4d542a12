/*
 * Shows one discussion post with its comments and lets the user reply, like, edit, delete and pin,
 * and attach an image to a new comment. The activity is the view half of CommentsPresenter: user
 * actions are logged through AnalyticsApi and forwarded to the presenter, and the presenter calls
 * back through the MVPView methods to fill CommentsAdapter, toggle progress indicators and show
 * errors. postId, courseId and fromScreen are read in onCreate, kept across re-creation and scope
 * every presenter call and bus event. Between onCreate and onDestroy it is registered on the
 * application's Otto bus, posting create, delete and like events and reacting to edits and
 * deletions made elsewhere. The pending attachment lives in imageUri from image selection until it
 * is sent or cancelled.
 */
package com.cynevio.prepathon.domainV1.comments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.CoursesApi;
import com.cynevio.prepathon.data.model.ResponseComments;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabCommentEditActivity;
import com.cynevio.prepathon.domainV1.events.CommentCreateEvent;
import com.cynevio.prepathon.domainV1.events.CommentDeleteEvent;
import com.cynevio.prepathon.domainV1.events.CommentEditEvent;
import com.cynevio.prepathon.domainV1.events.PostDeleteEvent;
import com.cynevio.prepathon.domainV1.events.PostEditEvent;
import com.cynevio.prepathon.domainV1.events.PostLikeEvent;
import com.cynevio.prepathon.domainV2.home.HomeActivity;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.Post;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class CommentsActivity extends BaseActivity implements CommentsAdapter.ClickManager, CommentsPresenter.MVPView, SwipeRefreshLayout.OnRefreshListener {

    public static Intent      getCallingIntent(Context context, long courseId, long postId, String prefill, String fromScreen){
        Intent intent = new Intent(context,CommentsActivity.class);
        intent.putExtra("postId",postId);
        intent.putExtra("courseId",courseId);
        intent.putExtra("prefill",prefill);
        intent.putExtra("fromScreen",fromScreen);
        return intent;
    }


    /**
     * Puts the same extras as the four-argument getCallingIntent. Back navigation goes to the home
     * screen only when fromScreen contains "notification", in any letter case.
     */
    public static Intent      getNotificationIntent(Context context, long courseId, long postId, String fromScreen){
        Intent intent = new Intent(context,CommentsActivity.class);
        intent.putExtra("postId",postId);
        intent.putExtra("courseId",courseId);
        intent.putExtra("fromScreen",fromScreen);
        return intent;
    }

    public static Intent getCallingIntent(Context context, long courseId, long postId, String fromScreen) {
        Intent intent = new Intent(context,CommentsActivity.class);
        intent.putExtra("postId",postId);
        intent.putExtra("courseId",courseId);
        intent.putExtra("fromScreen",fromScreen);
        return intent;
    }

    private final String      SCREEN = "Comments";
    /**
     * Both ids are 0 when the intent, the saved state and any deep link all leave them out. They
     * are written back in onSaveInstanceState under the same keys.
     */
    long courseId, postId;
    /**
     * Read from a "title" extra, which none of the factory methods here set, so for those callers
     * it starts null; setTitle can replace the shown text later.
     */
    String titleText;
    @Bind(R.id.footer)View footer;
    @Bind(R.id.title)TextView                title;
    @Bind(R.id.toolbar)Toolbar               toolbar;
    @Bind(R.id.content)EditText              content;
    @Bind(R.id.create)ImageButton            sendButton;
    @Bind(R.id.attach)ImageButton            attachButton;
    @Bind(R.id.preview)ImageView             preview;
    @Bind(R.id.cancel)ImageView              cancelPreview;
    @Bind(R.id.progress_create)ProgressBar   createProgress;
    @Bind(R.id.progress)ProgressBar          progressBar;
    @Bind(R.id.commentList)RecyclerView      commentList;
    @Bind(R.id.toolbarProgress)ProgressBar   toolbarProgress;
    @Bind(R.id.swipeRefreshLayout)SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.comments_parent_layout)RelativeLayout parent_layout;
    CommentsPresenter        commentsPresenter;
    CommentsAdapter          commentsAdapter;
    Bus                      bus;
    Snackbar                 snackbar;
    /**
     * The image attached to the next comment, or null. It is set by a gallery or camera pick or by
     * prefillComment, and cleared by onPreviewCancelClicked.
     */
    private Uri imageUri;
    /**
     * Built on the first tap of the attach button and reused on every later tap.
     */
    private AlertDialog alertDialog;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell a
     * gallery pick from a camera capture.
     */
    private final int GALLERY = 0;
    private final int CAMERA  = 1;
    private String fromScreen;



    /**
     * The ids come from the saved state on re-creation and from the intent otherwise. Deep-link
     * query parameters then override both. A non-numeric or empty post_id or course_id is treated
     * like a missing one.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            postId = getIntent().getLongExtra("postId", 0);
            courseId = getIntent().getLongExtra("courseId",0);
            titleText = getIntent().getStringExtra("title");
            fromScreen = getIntent().getStringExtra("fromScreen");
        } else {
            postId = savedInstanceState.getLong("postId", 0);
            courseId = savedInstanceState.getLong("courseId", 0);
            titleText = savedInstanceState.getString("titleText");
            fromScreen = savedInstanceState.getString("fromScreen");
        }
        /** Deep link URLs carry the post and course ids as query parameters */
        if (getIntent().getData() != null){
            Uri data = getIntent().getData();
            Log.e("Uri",data.toString());
            // Both parameters must be present and numeric, or neither id is replaced.
            if (data.getQueryParameterNames().contains("post_id") && data.getQueryParameterNames().contains("course_id")) {
                try {
                    // The post id is parsed into a local and assigned only after course_id parses.
                    // A bad course_id therefore leaves postId unchanged as well as courseId.
                    long linkPostId = Long.parseLong(data.getQueryParameter("post_id"));
                    courseId = Long.parseLong(data.getQueryParameter("course_id"));
                    postId = linkPostId;
                } catch (NumberFormatException e) {
                    // Both ids keep the values read above.
                }
            }
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        /** Tint the toolbar progress indicator white */
        Drawable progress_draw = toolbarProgress.getIndeterminateDrawable().mutate();
        progress_draw.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        toolbarProgress.setIndeterminateDrawable(progress_draw);
        toolbarProgress.setVisibility(View.GONE);
        // fromScreen can still be null here, because the "notification" default is only applied
        // further down.
        AnalyticsApi.screenPost(postId, courseId, fromScreen);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Shows titleText as read above; a null value shows an empty title.
        title.setText(titleText);
        content.setHint("Write a comment...");
        attachButton.setVisibility(View.VISIBLE);
        // The same bus instance is registered here and unregistered in onDestroy, so the
        // @Subscribe methods at the end only receive events while the activity exists.
        bus = BaseApplication.bus;
        bus.register(this);
        // The adapter and list are set up before the presenter is created, so any presenter
        // callback that reaches commentsAdapter finds it in place.
        commentsAdapter = new CommentsAdapter(this, courseId);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setHasFixedSize(true);
        commentList.setAdapter(commentsAdapter);
        // Only the getCallingIntent overload with a prefill argument adds this extra; the name
        // becomes an "@name " mention with the keyboard shown.
        if (getIntent().hasExtra("prefill"))
            onReplyClick(getIntent().getStringExtra("prefill"));
        commentsPresenter = new CommentsPresenter(this, courseId);
        // A missing or empty origin is treated as a notification. An intent without fromScreen
        // therefore makes getComments receive true and sends back navigation through
        // onBackPressed's home-screen branch.
        if (fromScreen == null || fromScreen.isEmpty())
            fromScreen = "notification";
        // The flag is a case-insensitive substring test. For example, "Push Notification"
        // lowercases to "push notification", which contains "notification", so true is passed.
        commentsPresenter.getComments(postId, fromScreen.toLowerCase().contains("notification"));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        // The toolbar's up arrow reports android.R.id.home and goes through onBackPressed, so it
        // gets the same notification handling as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            retValue = true;
        } else
            retValue =  super.onOptionsItemSelected(item);
        return retValue;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Override public void onBackPressed() {
        // fromScreen is non-null here because onCreate replaces a null or empty value with
        // "notification", and the saved state keeps the replaced value.
        boolean isFromNotification = fromScreen.toLowerCase().contains("notification");
        if (isFromNotification) {
            // The course is loaded from disk. If it is found, it becomes the selected course and
            // HomeActivity is started before this activity finishes; a null entity or a load error
            // only finishes. super.onBackPressed is not called on this path.
            new CoursesApi().getCourseFromDisk(courseId)
                    .subscribe(responseCourses -> {
                        if (responseCourses.entity == null)
                            finish();
                        else {
                            SharedPreferenceHelper.setSelectedCourse(responseCourses.entity);
                            startActivity(HomeActivity.getCallingIntent(this, 1, "Comments"));
                            finish();
                        }
                    }, throwable -> finish());
        }
        else
            super.onBackPressed();
    }

    /**
     * The keys match those onCreate reads from the bundle. The stored fromScreen is the defaulted
     * value, so it is not null after re-creation.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("postId", postId);
        outState.putLong("courseId",courseId);
        outState.putString("titleText",titleText);
        outState.putString("fromScreen", fromScreen);
    }

    @Override
    public void onPostEdit(Post post) {
        AnalyticsApi.clickedEditPost("Comments", post.post_id, courseId);
        // The edit screen gets post.post_id with the flag true here, and comment.comment_id with
        // the flag false in onCommentEdit.
        startActivity(DiscussTabCommentEditActivity.getCallingIntent(this, courseId, post.post_id, true));
    }

    @Override
    public void onPostDelete(Post post) {
        AnalyticsApi.clickedDeletePost("Comments", post.post_id, courseId);
        // Only forwards the request; closing the screen is left to the deletePost view callback.
        commentsPresenter.deletePost(post);
    }

    @Override
    public void onPostLike(Post post, boolean isLike) {
        AnalyticsApi.clickedLikePost("Comments",post.post_id,courseId,isLike);
        commentsPresenter.likePost(post, isLike);
    }

    @Override
    public void onCommentLike(Comment comment, boolean isLike) {
        AnalyticsApi.clickedLikeComment("Comments",comment.card,comment.comment_id,isLike,courseId);
        commentsPresenter.likeComment(comment, isLike);
    }

    @Override
    public void onCommentEdit(Comment comment) {
        AnalyticsApi.clickedEditComment("Comments",comment.card, comment.comment_id, courseId);
        startActivity(DiscussTabCommentEditActivity.getCallingIntent(this, courseId, comment.comment_id, false));
    }

    @Override
    public void onReplyClick(String name) {
        AnalyticsApi.clickedReply("Comments",courseId, name);
        content.requestFocus();
        TextHelper.showKeyboard(this);
        String prefill = "@".concat(name).concat(" ");
        content.setText(prefill);
        content.setSelection(prefill.length());
    }

    @Override
    public void onLoadMore(long last_score) {
        AnalyticsApi.clickedLoadMoreComments("Comments",postId,courseId);
        // last_score comes from the adapter and is passed to loadMore unchanged, together with
        // this screen's postId.
        commentsPresenter.loadMore(postId,last_score);
    }

    @Override
    public void onUrlClick(String url) {
        // Any failure to start a viewer, such as no app handling the URL, is printed and otherwise
        // ignored.
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(myIntent);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @OnClick(R.id.create)
    public void onCommentCreate() {
        AnalyticsApi.clickedCreateComment("Comments",postId);
        // The trimmed text must be non-empty, so an image without text is not sent. A new client
        // id is generated on each attempt, and imageUri is null for a text-only comment.
        if (!content.getText().toString().trim().isEmpty()) {
            String clientId = Secrets.generatePushId();
            commentsPresenter.createComment(clientId, content.getText().toString().trim(), postId,imageUri);
        }
    }

    @OnClick(R.id.attach)
    void showAttachDialog(){
        AnalyticsApi.clickedAttachImage("Comments",postId);
        // Both listeners dismiss the dialog before routing. They read the alertDialog field, which
        // is already assigned by the time a button can be tapped.
        if (alertDialog == null){
            alertDialog = DialogHelper.getAttachDialog(this,view -> {
                alertDialog.dismiss();
                onGallerySelected();
            },view -> {
                alertDialog.dismiss();
                onCameraSelected();
            });
        }
        alertDialog.show();
    }

    private void onCameraSelected() {
        // The file URI is created and stored before the camera is launched, because the CAMERA
        // branch of onActivityResult shows imageUri instead of reading the result intent.
        imageUri = ImageHelper.createCameraFileUri(this);
        startActivityForResult(ImageHelper.getCameraIntent(imageUri), CAMERA);
    }

    private void onGallerySelected() {
        // Without storage permission it asks for it instead, and onRequestPermissionsResult opens
        // the gallery once the permission is granted.
        if (PermissionHelper.checkIfStoragePermissionIsGranted(this))
            startActivityForResult(ImageHelper.getGalleryImagePickerIntent(),GALLERY);
        else
            PermissionHelper.requestStoragePermission(this);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // storage permission request
            case 11:
                // An empty grantResults array counts as denied, so the settings snackbar appears
                // on the parent layout.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
                else
                    DialogHelper.showPermissionSnackbar(parent_layout, getString(R.string.storage_permission_denied), getString(R.string.action_settings));
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case GALLERY:
                // -1 is Activity.RESULT_OK. The gallery returns its pick in data, which replaces
                // imageUri. Cancelling either picker clears the preview and any earlier
                // attachment.
                if (resultCode == -1 ){
                    imageUri = Uri.parse(data.getDataString());
                    showImage(imageUri);
                } else
                    onPreviewCancelClicked();
                break;
            // The camera writes to the URI made in onCameraSelected, so only the result code is
            // checked. On cancel that URI is dropped as well.
            case CAMERA:
                if (resultCode == -1)
                    showImage(imageUri);
                else
                    onPreviewCancelClicked();
                break;
        }
    }

    /**
     * The preview and its cancel button are made visible before Glide loads the image,
     * center-cropped. notifyChange tells observers of that URI its content changed. Any exception
     * is swallowed.
     */
    private void showImage(Uri image_uri) {
        try {
            preview.setVisibility(View.VISIBLE);
            cancelPreview.setVisibility(View.VISIBLE);
            getContentResolver().notifyChange(image_uri, null);
            Glide.with(this).load(image_uri).centerCrop().into(preview);
        } catch (Exception e) { }
    }

    @OnClick(R.id.cancel)
    public void onPreviewCancelClicked(){
        // Resource id 0 removes the shown image. Setting imageUri to null means the next
        // onCommentCreate sends no attachment.
        preview.setImageResource(0);
        preview.setVisibility(View.GONE);
        cancelPreview.setVisibility(View.GONE);
        imageUri = null;
    }

    @Override
    public void showCreateProgress(boolean status) {
        // While a comment is being created, a spinner replaces the send button, and the input,
        // attach button and preview cancel are disabled or hidden so the pending comment cannot
        // change. Turning the progress off re-enables them and calls onPreviewCancelClicked, which
        // drops the attachment whatever the outcome; the typed text is left as it is.
        if (status){
            createProgress.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            sendButton.setEnabled(false);
            content.setAlpha(0.5f);
            content.setEnabled(false);
            attachButton.setAlpha(0.5f);
            attachButton.setEnabled(false);
            cancelPreview.setVisibility(View.GONE);
        }
        else {
            createProgress.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setEnabled(true);
            content.setAlpha(1.0f);
            content.setEnabled(true);
            attachButton.setAlpha(1.0f);
            attachButton.setEnabled(true);
            onPreviewCancelClicked();
        }
    }

    @Override
    public void prefillComment(String prefill, Uri attachment) {
        // prefill must not be null. An empty string also hides the keyboard, and a non-null
        // attachment becomes imageUri again and is shown in the preview.
        if (prefill.equals("")) TextHelper.hideKeyboard(this);
        content.setText(prefill);
        content.setSelection(prefill.length());
        if (attachment != null) {
            this.imageUri = attachment;
            showImage(attachment);
        }

    }

    @Override
    public void onCommentDelete(long commentId) {
        AnalyticsApi.clickedDeleteComment("Comments", commentId, postId);
        commentsPresenter.deleteComment(commentId);
    }

    @Override public void deleteComment(long commentId) {
        // BaseApplication.bus is the same instance stored in the bus field in onCreate.
        commentsAdapter.deleteComment(commentId);
        BaseApplication.bus.post(new CommentDeleteEvent(courseId, postId, commentId));
    }

    @Override
    public void addComment(ResponseComments comment) {
        /** POST CARD COMMENT CREATE EVENT **/
        if (comment.comment != null)
            bus.post(new CommentCreateEvent(comment.comment,postId,courseId));
        // The adapter receives the response even when comment.comment is null and no event was
        // posted.
        commentsAdapter.addComment(comment);
        // The scroll is posted to the list so it runs after the adapter change is applied. For
        // example, with 8 items it scrolls to position 7, the last one.
        commentList.post(() -> commentList.smoothScrollToPosition(commentsAdapter.getItemCount() - 1));
    }

    @Override
    public void addComments(ResponseComments comments) {
        // addComments and updateComments differ only in the flag given to the adapter: false here,
        // true in updateComments.
        commentsAdapter.addComments(comments, false);
    }

    @Override public void updateComments(ResponseComments comments) {
        commentsAdapter.addComments(comments, true);
    }

    @Override
    public void updatePostLike(long postId, int like_count, boolean is_liked) {
        // Other screens learn the new like count through the bus before this list updates its own
        // copy.
        bus.post(new PostLikeEvent(postId, like_count, is_liked));
        commentsAdapter.updatePostLike(postId, like_count, is_liked);
    }

    @Override
    public void showToolbarProgress(boolean status) {
        if (status)
            toolbarProgress.setVisibility(View.VISIBLE);
        else
            toolbarProgress.setVisibility(View.GONE);
    }

    @Override
    public void updateCommentLike(long commentId, int like_count, boolean is_liked) {
        commentsAdapter.updateCommentLike(commentId, like_count, is_liked);
    }

    @Override
    public void showProgress(boolean status) {
        commentsAdapter.showProgress(status);
    }

    @Override
    public void showRefreshProgress(boolean status) {
        swipeRefreshLayout.setRefreshing(status);
    }

    @Override
    public void showError(Throwable e, DialogHelper.SnackbarCallbacks callbacks) {
        // Any earlier error snackbar is dismissed first, so at most one is on screen. The new one
        // is anchored to the toolbar.
        if (snackbar != null)
            snackbar.dismiss();
        snackbar = DialogHelper.getErrorSnackbar(toolbar, e, callbacks);
        snackbar.show();
    }

    @Override
    public void deletePost() {
        // Otto delivers the event to subscribers when it is posted, and this activity is one of
        // them, so onPostDelete(PostDeleteEvent) also calls finish.
        bus.post(new PostDeleteEvent(postId));
        finish();
    }

    @Override
    public void setTitle(String title) {
        // Writes to the custom title TextView, because the action bar's own title is turned off in
        // onCreate.
        this.title.setText(title);
    }

    @Override
    public void onPostPin(Post post) {
        AnalyticsApi.clickedPinPost("Comments", post.post_id, courseId);
        commentsPresenter.pinPost(post);
    }

    @Override
    public void launchLink(String url) {
        if (!Strings.isEmpty(url)) {
            String updatedUrl = url;
            if (url.startsWith("www"))
                updatedUrl = "http://"+url;
            if (url.startsWith("//"))
                updatedUrl = "http:"+url;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this,R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse(updatedUrl));
        }
    }

    @Override
    public void showPostProgress(boolean toShowProgress, boolean toShowPost) {
        // The footer with the comment input is shown and hidden together with the list, so no
        // comment can be typed while the post is hidden.
        progressBar.setVisibility(toShowProgress? View.VISIBLE : View.GONE);
        commentList.setVisibility(toShowPost? View.VISIBLE : View.GONE);
        footer.setVisibility(toShowPost ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // A swipe always fetches from the network; the spinner itself is driven through
        // showRefreshProgress.
        commentsPresenter.getCommentsFromNetwork(postId);
    }

    @Override public Context getContext() { return this; }

    @Override public void showPinStatus(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override public void updatePost(ResponsePosts post) {
        commentsAdapter.updatePost(post);
    }

    @Subscribe
    public void onPostEdit(PostEditEvent postEditEvent) {
        // Edits apply only when the course matches; the event's post goes to the adapter without a
        // postId check.
        if (courseId == postEditEvent.courseId)
            commentsAdapter.updatePost(postEditEvent.responsePosts);

    }
    @Subscribe
    public void onCommentEdit(CommentEditEvent editEvent) {
        // Every comment edit event is passed to the adapter, with no course or post check here.
        commentsAdapter.updateComment(editEvent.responseComments);
    }
    @Subscribe
    public void onPostDelete(PostDeleteEvent deleteEvent) {
        // Closes this screen for any PostDeleteEvent, whatever post id it carries, including the
        // one that deletePost posts itself.
        finish();
    }
}
