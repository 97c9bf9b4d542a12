/*
 * Uploads one user's profile picture to Firebase Storage and reports the upload through three
 * RxJava streams: upload state, integer percentage and the resulting download URL.
 * uploadImageToFirebase starts the put and attaches progress, success and failure listeners. These
 * listeners push into private PublishSubjects, which callers can only read through the observable
 * accessors at the bottom. The subjects do not replay, so callers must subscribe before starting
 * an upload to see every event. Saving the URL on the user's record, and logout, are delegated to
 * ProfileRepository.
 */
package com.cynevio.prepathon.profile

import android.net.Uri
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.cynevio.prepathon.BaseApplication
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseUserUpdate
import com.cynevio.prepathon.utils.format_in_dd_mm_yyyy_format
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject
import timber.log.Timber
import java.util.Calendar
import kotlin.LazyThreadSafetyMode

class ProfileTabViewModel(private val userId: Long) {

    private val profileRepo: ProfileRepository by lazy(LazyThreadSafetyMode.NONE) { ProfileRepository() }

    private val uploadStateSubject: PublishSubject<UploadState> = PublishSubject.create()
    private val uploadPercentageSubject: PublishSubject<Int> = PublishSubject.create()
    private val imageUrlSubject: PublishSubject<String> = PublishSubject.create()

    private lateinit var imageRef: StorageReference
    /**
     * Assigned only by uploadImageToFirebase and read by cancelUploading, so an upload must have
     * been started before cancelling.
     */
    private lateinit var uploadTask: UploadTask

    // Images are stored under profile_images/<today's date>/<userId>
    private val storageRef: StorageReference by lazy(LazyThreadSafetyMode.NONE) {
        // The date segment is computed once, on first access, so every upload from this instance
        // uses that same date even if it happens on a later day.
        FirebaseStorage.getInstance(BaseApplication.newFirebaseApp).reference
            .child("profile_images").child(Calendar.getInstance().time.format_in_dd_mm_yyyy_format())
    }

    fun uploadImageToFirebase(file_uri: Uri) {
        // The object name is the user id alone, so a second upload on the same date writes to the
        // same path.
        imageRef = storageRef.child(userId.toString())
        uploadTask = imageRef.putFile(file_uri)
        uploadStateSubject.onNext(UploadState.UPLOAD_STARTED)
        uploadTask.addOnProgressListener(object : OnProgressListener<UploadTask.TaskSnapshot> {
            override fun onProgress(taskSnapshot: UploadTask.TaskSnapshot) {
                val progress =
                    100 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
                uploadPercentageSubject.onNext(progress.toInt())
                Timber.d("Uploading image ${taskSnapshot.bytesTransferred}")
            }
        })
        uploadTask.addOnSuccessListener(object : OnSuccessListener<UploadTask.TaskSnapshot> {
            override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {
                taskSnapshot.metadata?.downloadUrl?.let {
                   // The URL is emitted before UPLOAD_COMPLETED, so an observer reacting to
                   // completion has already had the URL delivered; a null download URL is reported
                   // as UPLOAD_FAILED instead.
                   imageUrlSubject.onNext(it.toString())
                    uploadStateSubject.onNext(UploadState.UPLOAD_COMPLETED)
                } ?:let {
                    uploadStateSubject.onNext(UploadState.UPLOAD_FAILED)
                }
            }
        })

        uploadTask.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                if (exception is StorageException &&
                    exception.errorCode == StorageException.ERROR_CANCELED) return
                uploadStateSubject.onNext(UploadState.UPLOAD_FAILED)
                exception.printStackTrace()
                Timber.d("Error uploading image ${exception.localizedMessage}")
            }
        })
    }

    fun updateProfileImage(firebase_url: String?): Observable<ResponseUserUpdate> {
        return profileRepo.updateUserAvatar(userId,firebase_url)
    }

    fun cancelUploading() {
        // Only an upload that is still running is cancelled, so calling this after completion or
        // failure emits nothing.
        if (uploadTask.isInProgress) {
            uploadTask.cancel()
            uploadStateSubject.onNext(UploadState.UPLOAD_CANCELLED)
        }
    }

    fun logoutUser(): Single<Boolean> = profileRepo.logoutUser(userId)

    fun uploadStateObservable(): Observable<UploadState> =
        uploadStateSubject.asObservable()

    fun uploadPercentageStateObservable(): Observable<Int> =
        uploadPercentageSubject.asObservable()

    fun imageUrlObservable(): Observable<String> = imageUrlSubject.asObservable()
}
