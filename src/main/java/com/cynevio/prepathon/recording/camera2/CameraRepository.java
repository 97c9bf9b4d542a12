/*
 * Reads and writes the recording state of a capture session in the default Realm: photo and video
 * entries stored by path, and a recording quality row per session. Every method wraps its work in
 * an RxJava Single or Completable built with fromCallable, so nothing touches the database until
 * subscription, and it runs on whatever scheduler the subscriber picks. Each call opens its own
 * Realm instance and closes it before returning, so callers get plain values or detached copies.
 * Writes stamp each file with the current time, and the session queries sort on that ascending.
 */
package com.cynevio.prepathon.recording.camera2;

import android.net.Uri;

import com.cynevio.prepathon.recording.camera2.model.RecordedFile;
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Completable;
import rx.Single;

import static com.cynevio.prepathon.recording.camera2.helper.CameraFieldsUtil.FILE_PATH;
import static com.cynevio.prepathon.recording.camera2.helper.CameraFieldsUtil.IS_VIDEO;
import static com.cynevio.prepathon.recording.camera2.helper.CameraFieldsUtil.MODIFIED_TS;
import static com.cynevio.prepathon.recording.camera2.helper.CameraFieldsUtil.SESSION_ID;

public class CameraRepository {
    public Single<List<String>> getListOfVideoPathsRecordedInCurrentSession(final String session_id) {
        return Single.fromCallable(() -> {
            Realm r = Realm.getDefaultInstance();
            List<String> videoPathList = new ArrayList<>();
            // The paths are copied out as plain strings inside the transaction, so the list stays
            // usable after the close below; the live RealmResults would not be.
            r.executeTransaction(realm -> {
                RealmResults<RecordedFile> results = realm.where(RecordedFile.class)
                        .equalTo(SESSION_ID, session_id)
                        .equalTo(IS_VIDEO, true)
                        .findAllSorted(MODIFIED_TS);

                for (RecordedFile result : results) {
                    videoPathList.add(result.getFile_path());
                }
            });
            r.close();

            return videoPathList;
        });
    }

    public Single<List<RecordedFile>> getListOfVideoFilesRecordedInCurrentSession(final String session_id) {
        return Single.fromCallable( () -> {
            Realm r = Realm.getDefaultInstance();
            // copyFromRealm detaches the objects so they can still be read after the instance is
            // closed. Ascending modified_ts puts the oldest recording first.
            List<RecordedFile> RecordedFiles =
                    r.copyFromRealm(r.where(RecordedFile.class)
                            .equalTo(SESSION_ID, session_id)
                            .equalTo(IS_VIDEO, true)
                            .findAllSorted(MODIFIED_TS));
            r.close();

            return RecordedFiles;
        });
    }

    public Single<List<RecordedFile>> getListOfImagesRecordedInCurrentSession(final String session_id) {
        return Single.fromCallable( () -> {
            Realm r = Realm.getDefaultInstance();
            // Same query as the video list but with is_video false, so every non-video entry of
            // the session, gallery picks included, is returned as an image.
            List<RecordedFile> FilesList =
                    r.copyFromRealm(r.where(RecordedFile.class)
                            .equalTo(SESSION_ID, session_id)
                            .equalTo(IS_VIDEO, false)
                            .findAllSorted(MODIFIED_TS));
            r.close();

            return FilesList;
        });
    }

    public Single<Boolean> checkIfVideoRecordingExistsForSession(final String session_id) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Realm r = Realm.getDefaultInstance();
                // count avoids loading rows; one matching video or many both give true, none gives
                // false.
                long count =
                        r.where(RecordedFile.class)
                                .equalTo(SESSION_ID, session_id)
                                .equalTo(IS_VIDEO, true)
                                .count();

                r.close();
                return count > 0;
            }
        });
    }

    public Single<Boolean> checkIfRecordingQualityIsSetForSession(final String session_id) {
        return Single.fromCallable(() -> {
            Realm r = Realm.getDefaultInstance();
            // Only presence is checked, not which quality was chosen;
            // setRecordingQualityForSession is what creates this row.
            long count =
                    r.where(RecordingQuality.class)
                            .equalTo(SESSION_ID, session_id)
                            .count();

            r.close();
            return count > 0;
        });
    }

    public Completable deleteRecordingsFromDb(String session_id) {
        // Completable.fromCallable discards the returned true; only completion or an error reaches
        // the subscriber.
        return Completable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Realm r = Realm.getDefaultInstance();
                // Removes every row of the session, photos and videos alike. Only database rows
                // are deleted here, never files on disk, and a session with no rows simply
                // completes.
                r.executeTransaction(realm -> realm.where(RecordedFile.class)
                        .equalTo(SESSION_ID, session_id)
                        .findAll()
                        .deleteAllFromRealm());

                r.close();
                return true;
            }
        });
    }

    public Completable deleteRecordingQualitySetForSession(String session_id) {
        return Completable.fromCallable(() -> {
            Realm r = Realm.getDefaultInstance();
            // The finally closes the instance even if the transaction throws, in which case the
            // Completable emits that error.
            try {
                r.executeTransaction(realm ->
                                realm.where(RecordingQuality.class)
                                                            .equalTo(SESSION_ID, session_id).findFirst()
                                .deleteFromRealm()
                        );
            } finally {
                r.close();
            }
            return true;
        });
    }

    public Completable deleteFileRecordFromDbInCurrentSession(final String session_id, final String file_path) {
        return Completable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Realm r = Realm.getDefaultInstance();
                try {
                    // A row is deleted only when both the session and the path match, and only the
                    // first such row.
                    r.executeTransaction(realm -> realm.where(RecordedFile.class)
                            .equalTo(SESSION_ID, session_id)
                            .equalTo(FILE_PATH, file_path)
                            .findFirst()
                            .deleteFromRealm());
                } finally {
                    r.close();
                }
                return true;
            }
        });
    }

    public Completable addRecordedFileUriToDb(final Uri fileUri, final String session_id,
                                         final boolean isVideo, final boolean fromGallery) {

        return Completable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Realm r = Realm.getDefaultInstance();
                r.executeTransaction(realm -> {
                    RecordedFile recordedFile = new RecordedFile();
                    // Id and path both take the Uri string, so the id is derived from the file
                    // itself.
                    recordedFile.setId(fileUri.toString());
                    recordedFile.setFile_path(fileUri.toString());
                    recordedFile.setSession_id(session_id);
                    // This insert time is what the session lists sort by, so entries come back in
                    // the order they were added.
                    recordedFile.setModified_ts(System.currentTimeMillis());
                    recordedFile.setIs_video(isVideo);
                    recordedFile.setFrom_gallery(fromGallery);
                    // copyToRealmOrUpdate replaces a stored row with the same primary key instead
                    // of failing on it.
                    realm.copyToRealmOrUpdate(recordedFile);
                });

                r.close();
                return true;
            }
        });

    }

    public Completable addRecordedFileToDb(final File file, final String session_id,
                                           final boolean isVideo, final boolean fromGallery) {
        return Completable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Realm r = Realm.getDefaultInstance();
                r.executeTransaction(realm -> {
                    RecordedFile recordedFile = new RecordedFile();
                    // The absolute path, not a Uri string, is used as id and path here, so later
                    // lookups by FILE_PATH must pass the path in this same form.
                    recordedFile.setId(file.getAbsolutePath());
                    recordedFile.setFile_path(file.getAbsolutePath());
                    recordedFile.setSession_id(session_id);
                    recordedFile.setModified_ts(System.currentTimeMillis());
                    recordedFile.setIs_video(isVideo);
                    recordedFile.setFrom_gallery(fromGallery);
                    realm.copyToRealmOrUpdate(recordedFile);
                });

                r.close();
                return true;
            }
        });
    }

    public Completable setRecordingQualityForSession(final String session_id, final RecordingQuality recordingQuality) {
        return Completable.fromCallable(() -> {
            Realm r = Realm.getDefaultInstance();
            r.executeTransaction(realm -> {
                // The caller's object gets the session id set on it before the copy, so the passed
                // instance is changed as well.
                recordingQuality.setSession_id(session_id);
                realm.copyToRealmOrUpdate(recordingQuality);
            });

            r.close();
            return true;
        });
    }
}
