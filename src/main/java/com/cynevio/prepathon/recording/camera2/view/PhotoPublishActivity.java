/*
 * Shows the photo of one session and publishes it as a post. start builds the launch intent, and
 * onCreate reads those extras back and wires the publish button. Each onResume subscribes to the
 * view model's session images, loading them on the io scheduler and showing the first on the main
 * thread. onPause drops that subscription. Publishing starts PostUploadService with the trimmed
 * caption and the question and channel values, unless an upload is already running.
 */
package com.cynevio.prepathon.recording.camera2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.model.RecordedFile;
import com.cynevio.prepathon.recording.camera2.service.PostUploadService;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;
import com.cynevio.prepathon.recording.helper.ExpertsDialogHelper;
import com.cynevio.prepathon.utils.ServiceUtil;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Shows the photo taken or picked in one session with a caption box, and starts the post upload
 * when the user publishes. The caller (PhotoControlsFragment) closes the camera on RESULT_OK.
 */
public class PhotoPublishActivity extends Activity {

    private ImageView preview_image;
    private EditText caption_input;
    private ProgressBar loader;

    /**
     * Copied from the launch intent in onCreate and handed unchanged to PostUploadService when
     * publishing.
     */
    private String session_id, question_key, channel_visibility, parent_channel_key;
    private long question_id;

    /**
     * Created once in onCreate; it holds the image-list subscription from onResume and is emptied
     * in onPause.
     */
    private CompositeSubscription compositeSubscription;
    private CameraViewModel cameraViewModel;

    /**
     * The extra keys match the ones read in onCreate; without the extra question_id reads 0.
     */
    public static Intent start(Context context, String session_id, long question_id, String question_key,
                               String parent_channel_key, String channel_visibility) {
        Intent intent = new Intent(context, PhotoPublishActivity.class);
        intent.putExtra("session_id", session_id);
        intent.putExtra("question_id", question_id);
        intent.putExtra("question_key", question_key);
        intent.putExtra("parent_channel_key", parent_channel_key);
        intent.putExtra("channel_visibility", channel_visibility);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_publish);
        preview_image = findViewById(R.id.preview_image);
        caption_input = findViewById(R.id.caption_input);
        loader = findViewById(R.id.loader);
        findViewById(R.id.publish_post).setOnClickListener(v -> publishPost());

        session_id = getIntent().getStringExtra("session_id");
        question_id = getIntent().getLongExtra("question_id", 0);
        question_key = getIntent().getStringExtra("question_key");
        parent_channel_key = getIntent().getStringExtra("parent_channel_key");
        channel_visibility = getIntent().getStringExtra("channel_visibility");

        compositeSubscription = new CompositeSubscription();
        // The same shared view model instance that the capture screens obtain through getInstance.
        cameraViewModel = CameraViewModel.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup is made again on every resume, so the preview reloads after the activity
        // comes back to the front. Results arrive on the main thread because showPhoto touches
        // views.
        compositeSubscription.add(cameraViewModel.getListOfImagesRecordedInCurrentSession(session_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPhoto, throwable -> {
                    // On error only the loader is hidden, and the preview stays empty.
                    loader.setVisibility(View.GONE);
                    Timber.d("Error reading photos of session " + session_id + " : " + throwable.getLocalizedMessage());
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() unsubscribes but keeps the composite usable, so the next onResume can add to it
        // again.
        compositeSubscription.clear();
    }

    /**
     * The session holds one photo; the first one is shown.
     */
    private void showPhoto(List<RecordedFile> files) {
        // The loader is hidden before the empty check, so an empty session also stops the spinner.
        loader.setVisibility(View.GONE);
        if (files == null || files.isEmpty()) {
            return;
        }
        RecordedFile file = files.get(0);
        // Gallery entries hold a uri string, camera entries a plain file path.
        Uri uri = file.realmGet$from_gallery() ? Uri.parse(file.realmGet$file_path())
                : Uri.fromFile(new File(file.realmGet$file_path()));
        // fitCenter scales the whole photo to fit inside the view without cropping.
        Glide.with(this).load(uri).fitCenter().into(preview_image);
    }

    /**
     * One upload at a time: while one runs, the user is told to wait and stays here.
     */
    private void publishPost() {
        // The check goes through ServiceUtil on PostUploadService, so a second publish cannot
        // start while an upload runs.
        if (!ServiceUtil.isServiceRunning(this, PostUploadService.class)) {
            // The caption is trimmed, so a blank box is sent as an empty string.
            startService(PostUploadService.start(this,
                    false,
                    session_id,
                    caption_input.getText().toString().trim(),
                    question_id,
                    question_key,
                    parent_channel_key,
                    channel_visibility));
            // The activity closes as soon as the service starts; the upload itself continues in
            // the service.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            // The activity stays open with the caption kept, so the user can press publish again
            // later.
            ExpertsDialogHelper.showGenericAlertDialog(this,
                    getString(R.string.post_upload_in_process_title),
                    getString(R.string.post_upload_in_process_content));
        }
    }
}
