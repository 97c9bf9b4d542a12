/*
 * Runs a text-post screen hosted by Camera2Activity: the user types a post, can attach one
 * document, and submits it to PostCreationRepository as either a text post or an attachment post.
 * onResume subscribes to the input's text changes and to TextCaptureViewModel's button, progress,
 * error, completion and URL streams, and onPause clears those subscriptions, hides the keyboard
 * and restores the normal view state. A picked document comes back through onActivityResult, where
 * its type is checked and its upload started; the completion and URL streams then set
 * isAttachmentAdded and attachment_urls, which submitTextPost reads to choose the request. On
 * success an answer also posts a bus event, a notification opening the new post is shown, and the
 * activity finishes.
 */
package com.cynevio.prepathon.recording.camera2.view.capture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.data.PostCreationRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.TextPostCreatedEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.CreatePostResponse;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.PostItemActivity;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.viewmodel.TextCaptureViewModel;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TextCaptureFragment extends Fragment {

    @Bind(R.id.parent_container)
    ConstraintLayout parent_container;
    @Bind(R.id.post_input)
    EditText post_input;
    @Bind(R.id.create_post)
    ImageView create_post;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.add_attachment_group)
    Group add_attachment_group;
    @Bind(R.id.uploading_attachment_group)
    Group uploading_attachment_group;
    @Bind(R.id.uploading_progress_bar)
    ProgressBar uploading_progress_bar;
    @Bind(R.id.uploading_text)
    TextView uploading_text;
    @Bind(R.id.retry_upload)
    ImageView retry_upload;
    @Bind(R.id.add_attachment_text)
    TextView add_attachment_text;

    /**
     * Ties the picker started by addAttachment and addAttachmentImageClickListener to the result
     * handled in onActivityResult; results with any other code are ignored there.
     */
    private static final int OPEN_DOC_REQ_CODE = 1;

    private View rootView;
    /**
     * Set only when the upload-complete stream reports true and reset by stopUploading;
     * submitTextPost reads it to choose an attachment post over a plain text post.
     */
    private boolean isAttachmentAdded;
    /**
     * Set by isFileFormatSupported from the picked file's extension and passed on to
     * createAttachmentPost.
     */
    private boolean isPdf;
    /**
     * Kept after a pick so retryUpload can restart the upload of the same document.
     */
    private Uri fileUri;
    /**
     * Holds the extension MimeTypeMap maps the picked file's MIME type to, not the MIME type
     * itself.
     */
    private String file_content_type;
    /**
     * Holds at most one URL, because each value from the view model's source-URL stream replaces
     * the previous one.
     */
    private List<String> attachment_urls;

    private Observable<CharSequence> _post_input_text_obs;
    private CompositeSubscription compositeSubscription;
    private TextCaptureViewModel textCaptureViewModel;
    private PostCreationRepository postCreationRepository;

    private InputMethodManager inputMethodManager;
    private DisplayMetrics displayMetrics;
    private Bus bus;
    private String[] mimeTypes;
    /**
     * Last height applied to parent_container; the layout listener compares against it so it only
     * requests a new layout when the visible area changes, since its own requestLayout triggers
     * the listener again.
     */
    private int new_height;
    /**
     * Created in onActivityCreated, added in bindViewModel and removed in unbindViewModel, so it
     * resizes only while the fragment is resumed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public static TextCaptureFragment newInstance() {
        return new TextCaptureFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        compositeSubscription = new CompositeSubscription();
        textCaptureViewModel = new TextCaptureViewModel();
        postCreationRepository = new PostCreationRepository();
        bus = BaseApplication.bus;
        attachment_urls = new ArrayList<>();
        // Passed to the document picker as EXTRA_MIME_TYPES, allowing any application type;
        // isFileFormatSupported narrows the choice after the pick.
        mimeTypes = new String[] {"application/*"};
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_capture, container, false);
        // Fills the @Bind fields and click handlers; this precedes onActivityCreated, whose layout
        // listener writes to parent_container.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The activity's content view supplies both the visible display frame used for sizing and
        // the ViewTreeObserver the listener is registered on.
        rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // Resize the container to the visible window area, e.g. when the soft keyboard shows
        globalLayoutListener = () -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            // The target height is the visible frame's bottom minus dp2px(24) plus 120; e.g. if
            // rect.bottom is 1800 and dp2px returns 72, the container becomes 1800 - 192 = 1608
            // pixels tall.
            if (new_height != (rect.bottom - (ImageHelper.dp2px(getContext(), 24) + 120))) {
                new_height = rect.bottom - (ImageHelper.dp2px(getContext(), 24) + 120);
                parent_container.getLayoutParams().height = new_height;
                parent_container.requestLayout();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything bindViewModel subscribes is cleared in onPause, so each resume starts fresh
        // subscriptions on the same CompositeSubscription.
        bindViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        unbindViewModel();
    }

    private void bindViewModel() {
        addGlobalLayoutListener();
        // Forces the soft keyboard open on each resume; unbindViewModel hides it again.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // RxTextView.textChanges emits the current text as soon as it is subscribed; skip(1) drops
        // that first value so only later edits change the button state.
        _post_input_text_obs = RxTextView.textChanges(post_input).skip(1);
        compositeSubscription.add(_post_input_text_obs
                .subscribe(charSequence -> {
                    // Whitespace-only input counts as empty, matching the trim applied to the text
                    // the create methods send.
                    if (charSequence == null || charSequence.toString().trim().isEmpty()) {
                        disableCreatePostButton();
                    } else {
                        enableCreatePostButton();
                    }
                }, throwable -> Timber.d("Error listening to input text field changes " + throwable.getLocalizedMessage())));
        // This stream and the text watcher above both set the same button, so whichever emits last
        // decides whether it is enabled.
        compositeSubscription.add(textCaptureViewModel
                .getPostButtonState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    if (state) {
                        enableCreatePostButton();
                    } else {
                        disableCreatePostButton();
                    }
                }, throwable -> Timber.d("Error listening to post button state observable " + throwable.getLocalizedMessage())));
        compositeSubscription.add(textCaptureViewModel
                .getUploadPercentageState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> uploading_progress_bar.setProgress(integer),
                        throwable -> Timber.d("Error listening to upload percentage observable " + throwable.getLocalizedMessage())));
        compositeSubscription.add(textCaptureViewModel
                .getUploadError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorMessage -> {
                    // An upload error keeps the uploading group visible and shows retry_upload,
                    // which restarts the upload from fileUri; the progress bar starts again from
                    // zero.
                    Toast.makeText(getContext(), "Error uploading document", Toast.LENGTH_SHORT).show();
                    uploading_text.setText(getString(R.string.upload_failed_text));
                    retry_upload.setVisibility(View.VISIBLE);
                    uploading_progress_bar.setProgress(0);
                    Timber.d("Upload error message " + errorMessage);
                }, throwable ->
                        Timber.d("Error listening to upload error observable " + throwable.getLocalizedMessage())));
        compositeSubscription.add(textCaptureViewModel
                .getUploadCompleteState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // Only a true value marks the attachment as added; false leaves the flag as it
                    // was.
                    if (state) {
                        uploading_text.setText(getString(R.string.uploaded_text));
                        isAttachmentAdded = true;
                    }
                }, throwable -> Timber.d("Error listening to upload complete observable " + throwable.getLocalizedMessage())));
        compositeSubscription.add(textCaptureViewModel
                .getSrcUrls()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    // Clearing first keeps attachment_urls to the single URL from the latest
                    // emission.
                    attachment_urls.clear();
                    attachment_urls.add(url);
                }, throwable -> Timber.d("Error listening to src urls observable " + throwable.getLocalizedMessage())));
    }

    /**
     * A pause keeps the attachment flag and the urls, so submit after resuming still sends the
     * uploaded attachment.
     */
    private void unbindViewModel() {
        // Detaching the listener stops it resizing parent_container while the fragment is paused.
        removeGlobalLayoutListener();
        inputMethodManager.hideSoftInputFromWindow(post_input.getWindowToken(), 0);
        if (compositeSubscription != null) {
            // clear, unlike unsubscribe, leaves the CompositeSubscription usable for the next
            // resume; it also drops any post request still running, so showInNormalState undoes
            // the loading look that request would otherwise leave behind.
            compositeSubscription.clear();
            showInNormalState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroy view of Text Capture Fragment called ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A cancelled picker or another request code leaves the current attachment state
        // untouched.
        if (requestCode == OPEN_DOC_REQ_CODE && resultCode == Activity.RESULT_OK) {
            fileUri = Uri.parse(resultData.getDataString());
            Timber.d("File path " + fileUri.toString());
            // isFileFormatSupported also sets file_content_type and isPdf, which the upload call
            // below and a later submit depend on, so it must run first.
            if (isFileFormatSupported(fileUri)) {
                // The add label shows the picked file's name while the add group is hidden and the
                // uploading group appears with a zeroed progress bar.
                add_attachment_text.setText(getFileName(fileUri));
                add_attachment_group.setVisibility(View.GONE);
                uploading_attachment_group.setVisibility(View.VISIBLE);
                uploading_progress_bar.setProgress(0);
                textCaptureViewModel.startUploadAttachmentToFirebaseStorage(fileUri, file_content_type);
            } else {
                Toast.makeText(getContext(), getString(R.string.unsupported_attach_type_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread; on error the normal
     * state returns before handleApiError runs, while on success handlePostResponse runs before
     * completion restores it.
     */
    private void createTextPost(String questionKey, String parentChannelKey) {
        compositeSubscription.add(postCreationRepository
                .createTextPost(post_input.getText().toString().trim(), questionKey, parentChannelKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showInLoadingState())
                .doOnError(throwable -> showInNormalState())
                .doOnCompleted(() -> showInNormalState())
                .subscribe(response -> handlePostResponse(response),
                        throwable -> handleApiError(throwable)));
    }

    /**
     * Same flow as createTextPost, but sends the trimmed text together with the attachment URLs
     * and the isPdf flag chosen by submitTextPost.
     */
    private void createAttachmentPost(List<String> urls, String questionKey, String parentChannelKey, boolean isPdf) {
        compositeSubscription.add(postCreationRepository
                .createAttachmentPost(post_input.getText().toString().trim(), urls, questionKey, parentChannelKey, isPdf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showInLoadingState())
                .doOnError(throwable -> showInNormalState())
                .doOnCompleted(() -> showInNormalState())
                .subscribe(response -> handlePostResponse(response),
                        throwable -> handleApiError(throwable)));
    }

    private void handlePostResponse(CreatePostResponse response) {
        // A positive question id marks the post as an answer: only then are the bus and analytics
        // events emitted, and the notification title switches to the reply wording.
        if (response.success) {
            if (getQuestionId() > 0) {
                bus.post(new TextPostCreatedEvent(getQuestionId()));
                Toast.makeText(getContext(), "Answer created successfully", Toast.LENGTH_SHORT).show();
                AnalyticsV2Api.emitPostCreatedEvent(response);
            } else {
                Toast.makeText(getContext(), "Post created successfully", Toast.LENGTH_SHORT).show();
            }
            showSuccessNotification(response.post.key,
                    getString(getQuestionId()>0 ? R.string.text_post_reply_title : R.string.text_post_created_title),
                    response.post.text);
            getActivity().finish();
        } else if (response.message != null) {
            TopSnackbarHelper.showErrorSnackbar(parent_container, response.message);
        }
    }

    private void handleApiError(Throwable throwable) {
        Timber.d("error creating direct text post " + throwable.getLocalizedMessage());
        // A BaseException's own message is shown as is; any other error is turned into text by
        // DialogHelper.getErrorMessage.
        if (throwable instanceof BaseException) {
            TopSnackbarHelper.showErrorSnackbar(parent_container, ((BaseException)throwable).message);
        } else {
            TopSnackbarHelper.showErrorSnackbar(parent_container, DialogHelper.getErrorMessage(throwable));
        }
    }

    @OnClick(R.id.create_post)
    public void submitTextPost() {
        String questionKey = getQuestionKey();
        String parentChannelKey = getParentChannelKey();
        // A missing or empty parent channel key stops the submit with a generic toast; the
        // question key is passed on without a check.
        if (parentChannelKey == null || parentChannelKey.isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
        } else {
            // stopUploading resets this flag, so after a cancel the submit goes out as a text post
            // even though attachment_urls may still hold a URL.
            if (isAttachmentAdded) {
                createAttachmentPost(attachment_urls, questionKey, parentChannelKey, isPdf);
            } else {
                createTextPost(questionKey, parentChannelKey);
            }
        }
    }

    @OnClick(R.id.add_attachment_text)
    public void addAttachment() {
        // Opens the system document picker for local files only; the wildcard type is narrowed by
        // mimeTypes, and the result returns to onActivityResult under OPEN_DOC_REQ_CODE.
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, OPEN_DOC_REQ_CODE);
    }

    @OnClick(R.id.add_attachment_image)
    public void addAttachmentImageClickListener() {
        // Starts the same picker as addAttachment, reached from the attachment image instead of
        // the label.
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, OPEN_DOC_REQ_CODE);
    }

    @OnClick(R.id.stop_uploading_attachment_image)
    public void stopUploading() {
        // Cancels the upload in the view model and returns the attachment views, label and flag to
        // the empty state.
        textCaptureViewModel.cancelAttachmentUpload();
        uploading_attachment_group.setVisibility(View.GONE);
        uploading_text.setText(getString(R.string.uploading_text));
        add_attachment_group.setVisibility(View.VISIBLE);
        add_attachment_text.setText(getString(R.string.add_attachment_text));
        isAttachmentAdded = false;
        retry_upload.setVisibility(View.GONE);
        // With no attachment and only whitespace text there is nothing to post, so the button is
        // disabled; otherwise its state is left as it is.
        if (post_input.getText().toString().trim().isEmpty()) {
            disableCreatePostButton();
        }
    }

    @OnClick(R.id.retry_upload)
    public void retryUpload() {
        retry_upload.setVisibility(View.GONE);
        add_attachment_group.setVisibility(View.GONE);
        uploading_attachment_group.setVisibility(View.VISIBLE);
        uploading_text.setText(getString(R.string.uploading_text));
        // Retries the same document with the URI and extension stored by the last accepted pick.
        textCaptureViewModel.startUploadAttachmentToFirebaseStorage(fileUri, file_content_type);
    }

    private void enableCreatePostButton() {
        create_post.setEnabled(true);
        create_post.setAlpha(1.0f);
    }

    private void disableCreatePostButton() {
        create_post.setEnabled(false);
        // 0.4 alpha is the disabled look, the same value used on parent_container while loading.
        create_post.setAlpha(0.4f);
    }

    private void showInLoadingState() {
        loader.setVisibility(View.VISIBLE);
        post_input.setEnabled(false);
        // Disables text input and dims the whole container while a post request runs.
        parent_container.setAlpha(0.4f);
    }

    private void showInNormalState() {
        loader.setVisibility(View.GONE);
        post_input.setEnabled(true);
        parent_container.setAlpha(1.0f);
    }

    private String getQuestionKey() {
        // Casts the host to Camera2Activity, so this fragment must be hosted by that activity; the
        // next two getters rely on the same cast.
        return ((Camera2Activity) getActivity()).getQuestionKey();
    }

    private String getParentChannelKey() {
        return ((Camera2Activity) getActivity()).getParentChannelKey();
    }

    private long getQuestionId() {
        return ((Camera2Activity) getActivity()).getQuestionId();
    }

    private void showSuccessNotification(String postKey, String title, String text) {
        Intent intent = new Intent(getActivity(), PostItemActivity.class);
        intent.putExtra("post_key", postKey);

        Intent parentIntent = new Intent(getActivity(), MainActivity.class);

        // The built back stack puts MainActivity under PostItemActivity, so going back from the
        // opened post lands on the main screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getActivity());
        stackBuilder.addNextIntent(parentIntent);
        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT makes a later notification update this pending
        // intent's extras, so it carries the newest post key.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity())
                .setSmallIcon(R.drawable.ic_done_all_white)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(text))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(text)));

        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is fixed, so each new success notification replaces the previous one.
        notificationManager.notify(1, builder.build());
    }

    private boolean isFileFormatSupported(Uri uri) {
        ContentResolver cr = getContext().getContentResolver();
        // getType gives the provider's MIME type and MimeTypeMap turns it into an extension, e.g.
        // application/pdf becomes pdf; a type with no known extension yields null and the file is
        // rejected.
        file_content_type = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
        Timber.d("File type is: " + file_content_type);
        if (file_content_type == null || file_content_type.isEmpty()) return false;
        // Matching uses contains, so an extension such as docx already matches doc, and xlsx
        // matches xls.
        isPdf = file_content_type.contains("pdf");
        return file_content_type.contains("pdf") || file_content_type.contains("doc") ||
                file_content_type.contains("docx") || file_content_type.contains("xlsx") ||
                file_content_type.contains("xls") || file_content_type.contains("ppt") ||
                file_content_type.contains("pptx");
    }

    public String getFileName(Uri uri) {
        String result = null;
        // For content URIs the name comes from the first row's DISPLAY_NAME column in the
        // provider's query result.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                Timber.d("Error fetching filename " + e.getLocalizedMessage());
            } finally {
                if (cursor != null)
                cursor.close();
            }
        }
        // Falls back to the last path segment, e.g. the path /docs/report.pdf yields report.pdf; a
        // path with no slash is returned whole.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    private void addGlobalLayoutListener() {
        // Adds the same listener instance that removeGlobalLayoutListener later removes, since
        // removal matches by reference.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void removeGlobalLayoutListener() {
        // Skips removal when no listener has been created yet.
        if (globalLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }
}
