/*
 * Uploads one attachment from a Uri to Firebase Storage and reports the upload's progress, result
 * and download URL through RxJava 1 publish subjects. The constructor fixes the storage folder
 * temp_uploads/<today as dd-MM-yyyy> and reads the user id once. Each
 * startUploadAttachmentToFirebaseStorage call then puts the file at <userId>/<uri
 * text>.<extension> under that folder. The post-button stream gets false when an upload starts or
 * fails, and true when it succeeds or is cancelled.
 */
package com.cynevio.prepathon.recording.camera2.viewmodel;

import android.net.Uri;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.utils.DateHelperKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class TextCaptureViewModel {

    private StorageReference storageReference;
    private StorageReference imageRef;
    private UploadTask uploadTask;

    private PublishSubject<Boolean> postButtonStateSubject;
    private PublishSubject<Integer> uploadPercentageSubject;
    private PublishSubject<String> uploadingErrorSubject;
    private PublishSubject<Boolean> uploadCompleteSubject;
    private PublishSubject<String> srcUrlsSubject;

    private long userId;

    public TextCaptureViewModel() {
        postButtonStateSubject = PublishSubject.create();
        uploadPercentageSubject = PublishSubject.create();
        uploadingErrorSubject = PublishSubject.create();
        uploadCompleteSubject = PublishSubject.create();
        srcUrlsSubject = PublishSubject.create();

        // The date is taken at construction, so an instance kept past midnight keeps uploading
        // into the earlier day's folder.
        storageReference = FirebaseStorage.getInstance(BaseApplication.newFirebaseApp).getReference()
                .child("temp_uploads").child(DateHelperKt.asString(Calendar.getInstance().getTime(),
                new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())));

        userId = SharedPreferenceHelper.getUserId();
    }

    public void startUploadAttachmentToFirebaseStorage(Uri uri, String extension) {
        // The whole uri string becomes part of the object name, so any slashes in it create nested
        // folders in storage.
        imageRef = storageReference.child(String.valueOf(userId) + "/" + uri.toString() + "." + extension);
        // Replaces any earlier task; cancelAttachmentUpload then acts only on this one, while
        // listeners added to an older task stay attached to it.
        uploadTask = imageRef.putFile(uri);
        postButtonStateSubject.onNext(false);
        uploadTask.addOnProgressListener(taskSnapshot -> {
            // Multiplies before dividing so integer division keeps precision: 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            int progress = (int) ((100 * taskSnapshot.getBytesTransferred()) / (taskSnapshot.getTotalByteCount()));
            uploadPercentageSubject.onNext(progress);
            Timber.d("Uploading doc " + String.valueOf(taskSnapshot.getBytesTransferred()));
        });
        uploadTask.addOnSuccessListener(taskSnapshot -> {

            postButtonStateSubject.onNext(true);
            uploadCompleteSubject.onNext(true);
            // The completion stream fires before the URL stream, and the URL stream gets an item
            // only when getDownloadUrl returns non-null.
            Uri url = taskSnapshot.getMetadata().getDownloadUrl();
            if (url != null) {
                srcUrlsSubject.onNext(url.toString());
            }
            Timber.d("Uploading completed");
        });
        uploadTask.addOnFailureListener(exception -> {
            // A cancel also reaches this listener with ERROR_CANCELED; it is ignored so cancelling
            // neither shows an error nor disables the button that cancelAttachmentUpload just
            // enabled.
            if (exception instanceof StorageException
                    && ((StorageException) exception).getErrorCode() == StorageException.ERROR_CANCELED) return;
            uploadingErrorSubject.onNext(exception.getLocalizedMessage());
            postButtonStateSubject.onNext(false);
            exception.printStackTrace();
            Timber.d("Error uploading " + exception.getLocalizedMessage());
        });
    }

    /**
     * Must follow a start call, since uploadTask is only set there; if the task is no longer in
     * progress, nothing is emitted.
     */
    public void cancelAttachmentUpload() {
        if (uploadTask.isInProgress()) {
            uploadTask.cancel();
            postButtonStateSubject.onNext(true);
        }
    }

    public Observable<Boolean> getPostButtonState() {
        return postButtonStateSubject.asObservable();
    }

    public Observable<Integer> getUploadPercentageState() {
        return uploadPercentageSubject.asObservable();
    }

    public Observable<String> getUploadError() {
        return uploadingErrorSubject.asObservable();
    }

    public Observable<Boolean> getUploadCompleteState() {
        return uploadCompleteSubject.asObservable();
    }

    public Observable<String> getSrcUrls() {
        return srcUrlsSubject.asObservable();
    }
}
