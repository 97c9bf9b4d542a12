/*
 * Screen for writing and posting a question to a channel, optionally with an attached image.
 * onCreate binds the views, reads the channel key and privacy flag from the launch intent and
 * restores any pending image Uri. It then starts text validation and subscribes to the view
 * model's loader and error streams, all collected in one CompositeSubscription that onDestroy
 * clears. Submitting without a channel key opens a channel picker and finishes this screen when
 * the picker returns OK. Otherwise any selected image is uploaded first, and its URL is passed
 * with the text to the view model.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.viewmodel.AskQuestionViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.PermissionHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AskQuestionActivity extends BaseActivity {

  /**
   * Request code for the channel picker. It must differ from GALLERY and CAMERA because
   * onActivityResult tells all three apart by requestCode alone.
   */
  public static final int PUBLISH_ACTION = 22;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.question_content) EditText questionContent;
  @Bind(R.id.ask_question) Button askQuestion;
  @Bind(R.id.parent_container) RelativeLayout parent_container;
  @Bind(R.id.ask_question_loader) ProgressBar ask_question_loader;
  @Bind(R.id.preview) ImageView preview;
  @Bind(R.id.cancel) ImageView cancelPreview;
  @Bind(R.id.attach) LinearLayout attach;

  /**
   * Request codes for the image pickers, matched in onActivityResult.
   */
  private final int GALLERY = 0, CAMERA = 1;

  CompositeSubscription compositeSubscription;
  AskQuestionViewModel askQuestionViewModel;

  Observable<CharSequence> _questionTxtObservable;
  private AlertDialog pickerDialog;
  private String channel_key;
  private boolean isPrivate;
  /**
   * Image to upload on submit, where null means none. For the camera it is set before the camera
   * opens, because the camera writes its photo to this Uri.
   */
  private Uri uploadImageUri;

  public AskQuestionActivity() {
  }

  /**
   * Builds the launch Intent. The extra keys must match those read back in onCreate.
   */
  public static Intent openAskQuestionActivity(Context context, String channel_key, boolean isPrivate) {
    Intent intent = new Intent(context, AskQuestionActivity.class);
    intent.putExtra("channel_key", channel_key);
    intent.putExtra("isPrivate", isPrivate);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ask_question);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    toolbar.setNavigationOnClickListener(view -> finish());

    if (getIntent() != null) {
      channel_key = getIntent().getStringExtra("channel_key");
      // A missing extra defaults to a public question, which hides the attach button below.
      isPrivate = getIntent().getBooleanExtra("isPrivate", false);
    }
    if (savedInstanceState != null) {
      // Restored so that a camera capture started before the activity was recreated can still be
      // shown in onActivityResult.
      uploadImageUri = savedInstanceState.getParcelable("uploadImageUri");
    }

    this.compositeSubscription = new CompositeSubscription();
    askQuestionViewModel = new AskQuestionViewModel();

    // textChanges emits the current text as soon as it is subscribed. skip(1) drops that first
    // value so the empty field is not flagged as an error before the user types.
    _questionTxtObservable = RxTextView.textChanges(questionContent).skip(1);

    // Image attachment is offered only for private questions.
    if (!isPrivate) attach.setVisibility(View.GONE);

    startListeningToEditTextChanges();
    bindViewModel();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("uploadImageUri", uploadImageUri);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbindViewModel();
  }

  /**
   * Loader visibility also toggles the submit button through showAskQuestionLoader. Both
   * subscriptions deliver on the main thread because they touch views.
   */
  private void bindViewModel() {
    // listen for ask question loading
    compositeSubscription.add(askQuestionViewModel.getAskQuestionLoaderObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(isVisible -> showAskQuestionLoader(isVisible), error -> {
              Timber.d("error listening to ask question loader : " + error.getLocalizedMessage());
            }));
    // listen for api error from viewmodel
    compositeSubscription.add(askQuestionViewModel.getApiErrorTextObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(e -> showApiErrorMessage(e), error -> {
              Timber.d("error listening  to error text : " + error.getLocalizedMessage());
            }));
  }

  private void unbindViewModel() {
    if (compositeSubscription != null) {
      compositeSubscription.clear();
    }
  }

  // basic validation - not blank and at most 600 chars
  private void startListeningToEditTextChanges() {
    compositeSubscription.add(_questionTxtObservable.subscribe((CharSequence charSequence) -> {
      // Length is measured after trimming, so whitespace-only text counts as blank. For example, "
      // hi  " trims to 2 characters and enables the button, exactly 600 is accepted, and 601
      // non-space characters disable it.
      if (charSequence.toString().trim().length() == 0) {
        questionContent.setError("This cannot be blank");
        disableSubmitButton();
      } else if (charSequence.toString().trim().length() > 600) {
        questionContent.setError("This should be less than 600 chars");
        disableSubmitButton();
      } else {
        enableSubmitButton();
      }
    }));
  }

  @OnClick(R.id.ask_question) public void onSubmit() {
    // With no channel chosen, the typed text is handed to the channel picker instead of being
    // posted from here.
    if (channel_key == null || channel_key.isEmpty()) {
      startActivityForResult(SelectChannelActivity.getCallingIntent(getApplicationContext(),
              questionContent.getText().toString()), PUBLISH_ACTION);
    } else if (uploadImageUri != null) {
      // Showing the loader disables the submit button, so a second tap cannot start another
      // upload.
      showAskQuestionLoader(true);
      // The upload runs on the io scheduler and its result comes back on the main thread.
      // askQuestion is called only for a non-empty URL.
      compositeSubscription.add(ImageHelper.uploadImage(uploadImageUri, getApplicationContext().getContentResolver())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                  Timber.d("error uploading image " + e.getLocalizedMessage());
                  showAskQuestionLoader(false);
                  // Hiding the loader re-enables the submit button so the user can retry.
                  showApiErrorMessage("Image upload failed. Please try again.");
                }

                @Override
                public void onNext(String imageUrl) {
                  if (imageUrl != null && !imageUrl.isEmpty()) {
                    askQuestion(imageUrl);
                  }
                }
              }));
    } else {
      askQuestion(null);
    }
  }

  private void askQuestion(@Nullable String imageUrl) {
    // The view model call runs on io. When the response has success set, the asked event is
    // logged, the new question's screen is opened and this screen finishes. An error is only
    // logged.
    compositeSubscription.add(askQuestionViewModel.askQuestion(questionContent.getText().toString(), channel_key, imageUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseBody -> {
              if (responseBody.success) {
                // analytics
                AnalyticsV2Api.emitQuestionAskedEvent(responseBody);

                startActivity(VideoQuestionActivity.start(AskQuestionActivity.this, responseBody.video_question.id));
                Toast.makeText(AskQuestionActivity.this, "Question posted successfully", Toast.LENGTH_LONG).show();
                finish();
              }
            }, e -> {
              Timber.d("error asking question " + e.getLocalizedMessage());
            }));
  }

  /**
   * Ties the submit button to the loader: while the loader shows submit is disabled, and hiding
   * the loader enables it.
   */
  private void showAskQuestionLoader(boolean isVisible) {
    if (isVisible) {
      ask_question_loader.setVisibility(View.VISIBLE);
      disableSubmitButton();
    } else {
      ask_question_loader.setVisibility(View.GONE);
      enableSubmitButton();
    }
  }

  private void showApiErrorMessage(String error) {
    TopSnackbarHelper.showErrorSnackbar(parent_container, error);
  }

  private void enableSubmitButton() {
    askQuestion.setEnabled(true);
    askQuestion.setAlpha(1.0f);
  }

  private void disableSubmitButton() {
    askQuestion.setEnabled(false);
    // The reduced alpha is the visual cue for the disabled state.
    askQuestion.setAlpha(0.4f);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A successful post made from the channel picker ends this screen too.
    if (requestCode == PUBLISH_ACTION && resultCode == RESULT_OK) {
      finish();
    }

    // For image results, OK keeps and previews the Uri and anything else clears it, so a cancelled
    // pick leaves no stale image for submit.
    switch (requestCode) {
      case GALLERY:
        if (resultCode == RESULT_OK) {
          // A gallery result carries the picked image as the Intent's data string.
          Uri imageUri = Uri.parse(data.getDataString());
          uploadImageUri = imageUri;
          showImage(uploadImageUri);
        } else {
          uploadImageUri = null;
        }
        break;
      case CAMERA:
        // The camera result brings no Uri here, because the camera wrote to the uploadImageUri
        // prepared in onCameraSelected.
        if (resultCode == RESULT_OK)
          showImage(uploadImageUri);
        else uploadImageUri = null;
        break;
    }
  }

  private void showImage(Uri imageUri) {
    try {
      attach.setVisibility(View.GONE);
      preview.setVisibility(View.VISIBLE);
      cancelPreview.setVisibility(View.VISIBLE);

      // Observers of this Uri are told that its content changed before Glide loads it into the
      // preview.
      getContentResolver().notifyChange(imageUri, null);
      Glide.with(this).load(imageUri).centerCrop().into(preview);
    } catch (Exception e) {
      Timber.d("error showing image " + e.getLocalizedMessage());
      // Any failure resets the preview and clears the Uri, so a broken image is not uploaded.
      onPreviewCancelClicked();
      showApiErrorMessage("Could not load the image.");
    }
  }

  @OnClick(R.id.cancel)
  public void onPreviewCancelClicked() {
    attach.setVisibility(View.VISIBLE);
    // Resource id 0 clears the image from the preview.
    preview.setImageResource(0);
    preview.setVisibility(View.GONE);
    cancelPreview.setVisibility(View.GONE);
    uploadImageUri = null;
  }

  @OnClick(R.id.attach)
  public void onEditAvatar() {
    // The dialog is built once and reused. Each of its two callbacks dismisses it before starting
    // the gallery or camera flow.
    if (pickerDialog == null) {
      pickerDialog = DialogHelper.getAttachDialog(this, view -> {
        pickerDialog.dismiss();
        onGallerySelected();
      }, view -> {
        pickerDialog.dismiss();
        onCameraSelected();
      });
    }

    pickerDialog.show();
  }

  private void onCameraSelected() {
    if (PermissionHelper.checkIfCameraPermissionIsGranted(this)) {
      // From Android N onward a content Uri is used for the camera output, because file Uris
      // handed to other apps throw there; older versions use a file Uri. The Uri is stored before
      // launch so the result handler can show it.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
        uploadImageUri = ImageHelper.createCameraContentUri(this);
      else uploadImageUri = ImageHelper.createCameraFileUri(this);
      Intent intent = ImageHelper.getCameraIntent(uploadImageUri);
      startActivityForResult(intent, CAMERA);
    } else PermissionHelper.requestCameraPermission(this);
  }

  private void onGallerySelected() {
    if (PermissionHelper.checkIfStoragePermissionIsGranted(this)) {
      Intent intent = ImageHelper.getGalleryImagePickerIntent();
      startActivityForResult(intent, GALLERY);
    } else PermissionHelper.requestStoragePermission(this);
  }
}
