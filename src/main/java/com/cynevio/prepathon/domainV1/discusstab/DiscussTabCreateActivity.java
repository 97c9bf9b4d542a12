/*
 * Lets the user write a discussion post for one course, optionally with an image, and submit it.
 * The course id arrives in the intent, or comes from saved state after re-creation. While the user
 * types, URLs and hashtags are highlighted with spans. An image comes from the gallery (after a
 * storage permission check) or from the camera; both paths store it in `imageUri`, which drives
 * the preview and tells `onPostCreate` whether to upload first. A successful create posts a
 * `PostCreateEvent` on the app bus and closes the screen.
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
import com.cynevio.prepathon.data.PostsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.domainV1.events.PostCreateEvent;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.PermissionHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.TagSpan;
import com.squareup.otto.Bus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscussTabCreateActivity extends BaseActivity implements TextWatcher {

    long courseId;
    User self;
    PostsApi postsApi;
    Transformation circleTransform;
    Snackbar snackbar;
    /**
     * Matches `#` followed by one or more ASCII letters or digits; in "see #exam2!" it matches
     * "#exam2" and stops before the "!".
     */
    final String tagRegex = "#[a-zA-Z0-9]+";
    final String urlRegex = "(https?://)?(www\\.)([a-zA-Z0-9]*)\\.([a-zA-Z]{2,5})";
    Pattern urlPattern, tagPattern;
    Matcher matcher;
    Bus bus;

    /**
     * The course id is stored under the key "postId"; `onCreate` and `onSaveInstanceState` read
     * and write that same key.
     */
    public static Intent getCallingIntent(Context context, long courseId) {
        Intent i = new Intent(context, DiscussTabCreateActivity.class);
        i.putExtra("postId", courseId);

        return i;
    }

    /**
     * The prefill text is applied once, in `onStart`, and then removed from the intent.
     */
    public static Intent getPrefillIntent(Context context, long courseId, String prefill) {
        Intent i = new Intent(context, DiscussTabCreateActivity.class);
        i.putExtra("postId", courseId);
        i.putExtra("prefill", prefill);

        return i;
    }

    /**
     * Request codes for `startActivityForResult`; `onActivityResult` switches on them to tell the
     * two picker results apart.
     */
    private final int GALLERY = 0, CAMERA = 1;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.avatar) ImageView avatar;
    @Bind(R.id.content) EditText content;
    @Bind(R.id.create) FrameLayout create;
    @Bind(R.id.cancel) ImageView cancelPreview;
    @Bind(R.id.next) ImageView next;
    @Bind(R.id.preview) ImageView preview;
    @Bind(R.id.progress) ProgressBar progress;
    @Bind(R.id.discusstabcreate_parent_layout) RelativeLayout parent_layout;
    /**
     * Null means no attachment. The camera path sets it before launching, and the gallery path
     * sets it from the result; cancelling either picker clears it.
     */
    Uri imageUri;
    int linkColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_create);
        ButterKnife.bind(this);
        // After re-creation the saved bundle is used in place of the intent; a missing value gives
        // 0.
        if(savedInstanceState == null)
            courseId = getIntent().getLongExtra("postId", 0);
        else
            courseId = savedInstanceState.getLong("postId", 0);

        urlPattern = Pattern.compile(urlRegex);
        tagPattern = Pattern.compile(tagRegex);

        content.addTextChangedListener(this);
        linkColor = ContextCompat.getColor(this, R.color.colorAccent);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        circleTransform = new ImageHelper.CircleTransform(this);
        // Get the self user object form local storage.

        self = UsersApi.self();
        // String concatenation turns a null course name into the text "null" rather than failing.
        String titleString = "" + SharedPreferenceHelper.getSelectedCourseName(this);
        title.setText(titleString);
        content.requestFocus();
        bus = BaseApplication.bus;
        postsApi = new PostsApi();

        // Set the avatar of the user.
        Glide.with(this)
                .load(self.avatar_url)
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .bitmapTransform(circleTransform)
                .into(avatar);
        // `mutate()` gives this bar its own drawable state, so the white tint does not spread to
        // other progress bars that share the same drawable.
        Drawable drawable = progress.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // `onStart` runs again after returning from the gallery or camera; removing the extra
        // stops the prefill from overwriting what the user has typed since.
        if (getIntent().hasExtra("prefill")) {
            content.setText(getIntent().getStringExtra("prefill"));
            getIntent().removeExtra("prefill");
            // Puts the cursor at the start of the prefilled text.
            content.setSelection(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("postId", courseId);
    }

    @OnClick(R.id.create)
    public void onPostCreate() {

        // Text that is only whitespace counts as empty, and no request is sent.
        if (content.getText().toString().trim().isEmpty()) {
            // Any visible snackbar is dismissed first so the new one replaces it instead of
            // queuing behind it.
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }

            snackbar = Snackbar.make(create, "It seems you did not write anything.\nPlease write a Post.", Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            // Disables create while the request runs, so only one submission is in flight at a
            // time.
            showProgress(true);
            Observable<ResponsePosts> postsCreateObservable;
            if (imageUri != null) {
                // Upload the image first, then create the post with its public id.
                postsCreateObservable = ImageHelper.uploadImage(imageUri, getContentResolver())
                        .flatMap(publicId -> {
                            // An upload that yields a null or empty public id is turned into an
                            // error, so it reaches `onError` instead of creating a post without
                            // its image.
                            if (publicId != null && !publicId.isEmpty()) {
                                return postsApi.createPost(courseId, content.getText().toString(), publicId);
                            }
                            return Observable.error(new IllegalStateException("Image upload failed"));
                        });
            } else {
                postsCreateObservable = postsApi.createPost(courseId, content.getText().toString(), null);
            }

            // `subscribeOn` runs the upload and the create call on the IO scheduler, and
            // `observeOn` delivers the callbacks on the main thread, where they can touch views.
            postsCreateObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponsePosts>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Hides the progress and re-enables the controls; `imageUri` and the
                            // text are kept, so tapping create again retries the same post.
                            e.printStackTrace();
                            showProgress(false);
                            if (snackbar != null && snackbar.isShown()) {
                                snackbar.dismiss();
                            }
                            snackbar = DialogHelper.getErrorSnackbar(create, e, null);
                            snackbar.show();
                        }

                        @Override
                        public void onNext(ResponsePosts responsePosts) {
                            showProgress(false);
                            // The event carries the course id and the created post so other
                            // screens on the bus can show it; then this screen closes.
                            bus.post(new PostCreateEvent(courseId, responsePosts.post));
                            finish();
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the next icon for the spinner and disables create, next and cancel while a request
     * runs; the 0.5 alpha shows create as disabled.
     */
    void showProgress(boolean show) {
        if (show) {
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
            create.setAlpha(1.0f);
            create.setEnabled(true);
            cancelPreview.setEnabled(true);
        }
    }

    @OnClick(R.id.attach)
    public void onAttach() {
        // When permission is missing, the result of the request comes back through
        // `onRequestPermissionsResult`, which opens the gallery on success.
        if (PermissionHelper.checkIfStoragePermissionIsGranted(this)) {
            startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
        } else {
            PermissionHelper.requestStoragePermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 11 is the only one handled here; any other code goes to the base class.
            case 11:
                // Android delivers empty result arrays when the permission request is interrupted,
                // so the length check counts that case as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(ImageHelper.getGalleryImagePickerIntent(), GALLERY);
                } else {
                    // permission denied.
                    DialogHelper.showPermissionSnackbar(parent_layout, getString(R.string.storage_permission_denied), getString(R.string.action_settings));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.camera)
    public void onCamera() {
        // The camera writes its photo to this URI, so the CAMERA result only needs to display it
        // and reads no data from the returned intent.
        imageUri = ImageHelper.createCameraFileUri(this);
        startActivityForResult(ImageHelper.getCameraIntent(imageUri), CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's URI comes from the returned intent's data.
                    imageUri = Uri.parse(data.getDataString());
                    showImage();
                } else {
                    // Cancelling a picker also removes any image attached earlier.
                    onCancelPreview();
                }
                break;
            case CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    showImage();
                } else {
                    onCancelPreview();
                }
                break;
        }
    }

    private void showImage() {
        try {
            // If any step of showing the preview throws, the catch block hides the preview, clears
            // `imageUri` and shows an error, so the post goes out without an image.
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

            // Thumbnail could not be generated.
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }

            // An existing snackbar is reused; a new one anchored to the toolbar is created only
            // when none exists, and its text is then replaced.
            if (snackbar == null) {
                snackbar = DialogHelper.getErrorSnackbar(toolbar, null, null);
            }

            snackbar.setText("Something went wrong while selecting image. Please try again..");
            snackbar.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is detached while spans are rewritten and re-attached at the end, so the
        // span edits below are not handled as new typing.
        content.removeTextChangedListener(this);
        // All earlier highlights are removed and recomputed from the whole text, so highlights for
        // text that no longer matches disappear.
        ForegroundColorSpan[] colorSpansToRemove = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan foregroundColorSpan : colorSpansToRemove) {
            s.removeSpan(foregroundColorSpan);
        }
        TagSpan[] toRemove = s.getSpans(0, s.length(), TagSpan.class);
        int start, end;
        for (TagSpan tagSpan : toRemove) {
            s.removeSpan(tagSpan);
        }
        matcher = urlPattern.matcher(s);
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            if (start >= 0) {
                s.setSpan(new ForegroundColorSpan(linkColor),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Each hashtag gets a `TagSpan`; in "#a1 x" it covers indices 0 to 3.
        matcher = tagPattern.matcher(s);
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            if (start >= 0) {
                s.setSpan(new TagSpan(linkColor, 8),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        content.addTextChangedListener(this);
    }

    @OnClick(R.id.cancel)
    public void onCancelPreview() {
        // With `imageUri` null, `onPostCreate` sends the post as text only.
        imageUri = null;
        preview.setVisibility(View.GONE);
        cancelPreview.setVisibility(View.GONE);
    }
}
