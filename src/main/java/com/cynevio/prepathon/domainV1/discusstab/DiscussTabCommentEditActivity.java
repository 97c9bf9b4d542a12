/*
 * Lets the user edit an existing post or comment, chosen by isPostEdit, and add, keep or remove an
 * image attachment. onCreate takes the ids from the launch intent or from saved state, loads the
 * stored object, fills the EditText and shows either a newly picked image or the object's first
 * embed. Attach and camera set imageUri through onActivityResult, and cancel sets
 * isAttachmentRemoved. The create button optionally uploads the image, sends the edit, posts an
 * event on the bus and finishes. On every text change afterTextChanged recolors URLs and, for
 * posts, hashtags. All requests live in compositeSubscription, which onDestroy unsubscribes.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.CommentsApi;
import com.cynevio.prepathon.data.PostsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseComments;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.domainV1.events.CommentEditEvent;
import com.cynevio.prepathon.domainV1.events.PostEditEvent;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.Embed;
import com.cynevio.prepathon.models.Post;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.TagSpan;
import com.squareup.otto.Bus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DiscussTabCommentEditActivity extends BaseActivity implements TextWatcher {

    /**
     * The three extras are read back in onCreate only when there is no saved state. isPostEdit
     * selects the post or comment flow, objectId is the id of that post or comment, and courseId
     * is only forwarded in the edit events.
     */
    public static Intent getCallingIntent(Context context, long courseId, long objectId, boolean isPostEdit) {
        Intent intent = new Intent(context, DiscussTabCommentEditActivity.class);
        intent.putExtra("objectId", objectId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("isPostEdit", isPostEdit);
        return intent;
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.avatar) ImageView avatar;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.content) EditText content;
    @Bind(R.id.next) ImageView next;
    @Bind(R.id.preview) ImageView preview;
    @Bind(R.id.create) FrameLayout create;
    @Bind(R.id.cancel) ImageView cancelPreview;
    @Bind(R.id.progress) ProgressBar progress;
    @Bind(R.id.discusstabcommentedit_parent_layout) RelativeLayout parent_layout;

    Bus bus;
    User self;
    /**
     * Holds the new image to attach, from the gallery or the camera, and is null when there is
     * none. It is saved across rotation in onSaveInstanceState.
     */
    Uri imageUri;
    Comment comment;
    PostsApi postsApi;
    Transformation circleTransform;
    CommentsApi commentsApi;
    /**
     * isAttachmentRemoved is set by tapping cancel and is sent with the edit. After a rotation it
     * also stops the old embed from being shown again.
     */
    boolean isPostEdit, isAttachmentRemoved;
    private CompositeSubscription compositeSubscription;
    Snackbar snackbar;
    long objectId, courseId;
    /**
     * post or comment is assigned only when the stored object has loaded; the create handler does
     * nothing until one of them is set.
     */
    Post post;

    Pattern urlPattern, tagPattern;
    Matcher matcher;
    /**
     * Matches '#' followed by one or more ASCII letters or digits. In "#a-b" only "#a" matches,
     * because the hyphen ends the tag.
     */
    final String tagRegex = "#[a-zA-Z0-9]+";
    final String urlRegex = "(https?://)?(www\\.)([a-zA-Z0-9]*)\\.([a-zA-Z]{2,5})";
    int linkColor;
    /**
     * GALLERY and CAMERA are the request codes that onActivityResult switches on.
     */
    private final int GALLERY = 0;
    private final int CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_edit);
        ButterKnife.bind(this);
        // Saved state takes priority over the intent, because only saved state carries imageUri
        // and isAttachmentRemoved, which must survive rotation.
        if(savedInstanceState == null) {
            isPostEdit = getIntent().getBooleanExtra("isPostEdit", false);
            objectId = getIntent().getLongExtra("objectId", 0);
            courseId = getIntent().getLongExtra("courseId", 0);
        } else {
            isPostEdit = savedInstanceState.getBoolean("isPostEdit", false);
            objectId = savedInstanceState.getLong("objectId", 0);
            courseId = savedInstanceState.getLong("courseId", 0);
            imageUri = savedInstanceState.getParcelable("imageUri");
            isAttachmentRemoved = savedInstanceState.getBoolean("isAttachmentRemoved", false);
        }
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        linkColor = ContextCompat.getColor(this, R.color.colorAccent);
        urlPattern = Pattern.compile(urlRegex);
        tagPattern = Pattern.compile(tagRegex);

        content.addTextChangedListener(this);

        self = UsersApi.self();
        circleTransform = new ImageHelper.CircleTransform(this);
        String titleText = String.format("Edit %s", isPostEdit ? "Post" : "Comment");
        title.setText(titleText);
        cancelPreview.setVisibility(View.GONE);
        bus = BaseApplication.bus;
        compositeSubscription = new CompositeSubscription();

        // load user avatar
        Glide.with(this)
                .load(self.avatar_url)
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .bitmapTransform(circleTransform)
                .into(avatar);
        // check for post or comment
        if(isPostEdit) {
            // onPostEdit uses postsApi later, so it is created only in post mode. The comment
            // branch creates commentsApi in the same way.
            postsApi = new PostsApi();
            compositeSubscription.add(postsApi.getPostFromDisk(objectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(responsePosts -> {
                    post = responsePosts.post;
                    // The stored text is loaded only on a fresh start; after rotation the EditText
                    // keeps the user's unsaved edit. The cursor is placed at the end of the text.
                    if (savedInstanceState == null) {
                        content.setText(TextHelper.trim(Html.fromHtml(responsePosts.post.content)));
                        content.setSelection(content.getText().length());
                    }
                    // A newly picked image takes priority over the existing embed. The embed is
                    // shown only when the user has not removed the attachment.
                    if (imageUri != null)
                        showImage();
                    else if (!isAttachmentRemoved && post.embeds != null && !post.embeds.isEmpty())
                        showEmbed(post.embeds.get(0));

                    // keyboard focus on edit text
                    content.requestFocus();
                }, e -> {
                    e.printStackTrace();
                    // A load failure leaves post and comment null, so the create button stays
                    // inert.
                    snackbar = DialogHelper.getErrorSnackbar(create, e, null);
                    snackbar.show();
                }));
        } else {
            commentsApi = new CommentsApi();
            compositeSubscription.add(commentsApi.getCommentFromDisk(objectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(fetchedComment -> {
                    comment = fetchedComment;
                    if (savedInstanceState == null) {
                        content.setText(TextHelper.trim(Html.fromHtml(comment.content)));
                        content.setSelection(content.getText().length());
                    }
                    if (imageUri != null)
                        showImage();
                    else if (!isAttachmentRemoved && comment.embeds != null && !comment.embeds.isEmpty())
                        showEmbed(comment.embeds.get(0));

                    // keyboard focus on edit text
                    content.requestFocus();
                }, e -> {
                    e.printStackTrace();
                    snackbar = DialogHelper.getErrorSnackbar(create, e, null);
                    snackbar.show();
                }));
        }
        // style for spinning wheel, changing the color of the appcompat progress bar
        Drawable drawable = progress.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    /**
     * Only an embed with a non-empty thumbnail_url is previewed. Otherwise the preview and the
     * cancel button stay as they were.
     */
    private void showEmbed(Embed embed) {
        if(embed.thumbnail_url != null && !embed.thumbnail_url.isEmpty()) {
            preview.setVisibility(View.VISIBLE);
            Glide.with(this)
                .load(embed.thumbnail_url)
                .centerCrop()
                .into(preview);
            cancelPreview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the same keys that the else branch in onCreate reads back.
        super.onSaveInstanceState(outState);
        // saves activity data on phone rotate
        outState.putBoolean("isPostEdit", isPostEdit);
        outState.putLong("objectId", objectId);
        outState.putLong("courseId", courseId);
        outState.putParcelable("imageUri", imageUri);
        outState.putBoolean("isAttachmentRemoved", isAttachmentRemoved);
    }

    /**
     * This is the click handler for the create button, separate from the lifecycle
     * onCreate(Bundle). A message made only of whitespace, such as "   ", gets a snackbar and no
     * request, and any snackbar already showing is dismissed first. Otherwise the controls are
     * disabled before the edit is dispatched.
     */
    @OnClick(R.id.create)
    public void onCreate() {
        if(post == null && comment == null)
            return;

        if(content.getText().toString().trim().isEmpty()) {
            if(snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }

            snackbar = Snackbar.make(create,
                                     String.format("It seems you did not write anything.\nPlease " +
                                                   "write a %s", isPostEdit ? "Post" : "Comment"),
                                     Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            showProgress(true);
            if(isPostEdit)
                onPostEdit();
            else
                onCommentEdit();
        }
    }

    private void onPostEdit() {
        Observable<ResponsePosts> postEditObservable;

        // With a new image the upload runs first, and its publicId is passed to editPost. A null
        // or empty id becomes an error, so the error branch below resets the UI. Without a new
        // image a null publicId is sent. isAttachmentRemoved is passed through in both cases.
        if (imageUri != null) {
            postEditObservable = ImageHelper
                    .uploadImage(imageUri, getContentResolver())
                    .flatMap(publicId -> (publicId == null || publicId.isEmpty())
                            ? Observable.error(new Exception("Image upload failed"))
                            : postsApi.editPost(objectId, content.getText().toString(),
                                                isAttachmentRemoved, publicId));
        } else {
            postEditObservable = postsApi.editPost(objectId, content.getText().toString(),
                                                    isAttachmentRemoved, null);
        }

        compositeSubscription.add(postEditObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(responsePosts -> {
                // A null response ends the request without finishing the activity. The completion
                // callback then clears the progress.
                if (responsePosts == null || responsePosts.post == null)
                    return;

                TextHelper.hideKeyboard(this);
                // The event carries courseId, objectId and the server response so that subscribers
                // can update the edited post before this screen closes.
                bus.post(new PostEditEvent(courseId, objectId, responsePosts));

                finish();
            }, e -> {
                // onError is not followed by onCompleted, so the progress must be reset here as
                // well.
                e.printStackTrace();
                // its safe to call this twice, doesn't mess anything up
                showProgress(false);
                if(snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
                snackbar = DialogHelper.getErrorSnackbar(create, e, null);
                snackbar.show();
            }, () -> {
                // stop the progress bar since we are done here
                showProgress(false);
            }));
    }

    /**
     * Mirrors onPostEdit for comments. The only difference is that CommentEditEvent carries
     * courseId and the response but no objectId.
     */
    private void onCommentEdit() {
        Observable<ResponseComments> commentEditObservable;

        // With a new image the upload runs first, and its publicId is passed to editComment. A
        // null or empty id is turned into an error, so the error branch below runs.
        if (imageUri != null) {
            commentEditObservable = ImageHelper.uploadImage(imageUri, getContentResolver())
                    .flatMap(publicId -> (publicId == null || publicId.isEmpty())
                            ? Observable.error(new Exception("Image upload failed"))
                            : commentsApi.editComment(objectId, content.getText().toString(),
                                                        isAttachmentRemoved, publicId));
        } else {
            commentEditObservable = commentsApi.editComment(objectId, content.getText().toString(),
                    isAttachmentRemoved, null);
        }

        compositeSubscription.add(commentEditObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(responseComments -> {
                // A response with no comment returns early. The progress is cleared by the
                // completion callback.
                if (responseComments == null || responseComments.comment == null)
                    return;

                TextHelper.hideKeyboard(this);
                bus.post(new CommentEditEvent(courseId, responseComments));

                finish();
            }, e -> {
                // onCompleted does not run after an error, so the controls are re-enabled here.
                e.printStackTrace();
                // its safe to call this twice, doesn't mess anything up
                showProgress(false);
                if(snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
                snackbar = DialogHelper.getErrorSnackbar(create, e, null);
                snackbar.show();
            }, () -> {
                // stop the progress bar since we are done here
                showProgress(false);
            }));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops pending callbacks, so a load or edit that finishes after destroy
        // does not touch views, post to the bus or call finish.
        compositeSubscription.unsubscribe();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    /**
     * true shows the spinner in place of next and disables create and cancel, so the attachment
     * cannot be removed while a request is running; false restores them.
     */
    void showProgress(boolean doIt) {
        if (doIt) {
            progress.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            next.setEnabled(false);
            create.setAlpha(0.5f);
            create.setEnabled(false);
            cancelPreview.setEnabled(false);
        } else {
            progress.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            next.setEnabled(true);
            create.setAlpha(1);
            create.setEnabled(true);
            cancelPreview.setEnabled(true);
        }
    }

    @OnClick(R.id.attach)
    public void onAttach() {
        // With storage permission the gallery opens at once. Otherwise the permission request's
        // answer arrives in onRequestPermissionsResult.
        if (PermissionHelper.checkIfStoragePermissionIsGranted(this))
            startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
        else
            PermissionHelper.requestStoragePermission(this);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        // Only request code 11 is handled here. A granted first result opens the gallery, a denial
        // shows a snackbar with a settings action, and any other code goes to super.
        switch (requestCode) {
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
                else
                    DialogHelper.showPermissionSnackbar(parent_layout,
                                                        getString(R.string.storage_permission_denied),
                                                        getString(R.string.action_settings));
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @OnClick(R.id.camera)
    public void onCamera() {
        // imageUri is set before the camera starts, because the CAMERA branch of onActivityResult
        // shows the image from this field and does not read the returned data.
        imageUri = ImageHelper.createCameraFileUri(DiscussTabCommentEditActivity.this);
        startActivityForResult(ImageHelper.getCameraIntent(imageUri), CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // The gallery returns the chosen URI in data. A cancelled pick clears imageUri.
        case GALLERY:
            if (resultCode == Activity.RESULT_OK) {
                imageUri = Uri.parse(data.getDataString());
                showImage();
            } else
                imageUri = null;
            break;

        // A cancelled capture clears the URI that onCamera prepared, so it is not uploaded.
        case CAMERA:
            if (resultCode == Activity.RESULT_OK) {
                showImage();
            } else
                imageUri = null;
            break;

        default:
            break;
        }
    }

    /**
     * Any exception while showing the image hides the preview and clears imageUri, so the create
     * button will not try to upload that URI.
     */
    private void showImage() {
        try {
            getContentResolver().notifyChange(imageUri, null);
            preview.setVisibility(View.VISIBLE);
            Glide.with(this)
                 .load(imageUri)
                 .centerCrop()
                 .into(preview);
            cancelPreview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            preview.setVisibility(View.GONE);
            cancelPreview.setVisibility(View.GONE);
            imageUri = null;
            Snackbar snackbar = Snackbar.make(toolbar, "Something went wrong while selecting image. Please try again..", Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    /**
     * Marks the existing attachment as removed and also drops any newly picked image. The flag
     * stays set for the rest of this screen and is sent with the edit.
     */
    @OnClick(R.id.cancel)
    public void onCancelPreview() {
        isAttachmentRemoved = true;
        imageUri = null;
        preview.setVisibility(View.GONE);
        cancelPreview.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is detached while spans are rewritten and reattached at the end of this
        // method.
        content.removeTextChangedListener(this);
        ForegroundColorSpan changeColor[] = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan removeSpan : changeColor) {
            s.removeSpan(removeSpan);
        }
        TagSpan spans[] = s.getSpans(0, s.length(), TagSpan.class);
        for (TagSpan removeSpan : spans) {
            s.removeSpan(removeSpan);
        }
        matcher = urlPattern.matcher(s);
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge outside the span
            // until the next pass matches them again.
            if (matchStart >= 0)
                s.setSpan(new ForegroundColorSpan(linkColor),
                           matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Hashtags are highlighted only when editing a post. For example, "#exam2" gets a TagSpan
        // in linkColor, and comments leave it plain.
        if (isPostEdit) {
            matcher = tagPattern.matcher(s);
            while (matcher.find()) {
                int matchStart = matcher.start();
                int matchEnd = matcher.end();

                if (matchStart >= 0)
                    s.setSpan(new TagSpan(linkColor, 8),
                              matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        content.addTextChangedListener(this);
    }
}
