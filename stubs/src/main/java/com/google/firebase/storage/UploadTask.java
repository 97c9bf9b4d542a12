// Stand-in for Firebase Storage (not served): copies a file into the on-disk bucket on a worker thread.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Progress, success and failure are delivered on the main thread. A listener added after the task
 * ended still hears of its end. A cancelled task tells no listener.
 */
public class UploadTask {

    private static final int CHUNK = 64 * 1024;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "storage-upload");
        t.setDaemon(true);
        return t;
    });

    private enum State { IN_PROGRESS, SUCCESS, FAILURE, CANCELED }

    private final StorageReference ref;
    private final Uri uri;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    private volatile State state = State.IN_PROGRESS;
    private volatile long bytesTransferred;
    private volatile long totalByteCount = -1;
    private TaskSnapshot result;
    private Exception error;

    UploadTask(StorageReference ref, Uri uri) {
        this.ref = ref;
        this.uri = uri;
    }

    void start() {
        WORKER.execute(this::copy);
    }

    private void copy() {
        File dir = ref.getStorage().uploadsDir();
        File target = new File(dir, ref.fileName());
        File partial = new File(dir, ref.fileName() + ".part");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            totalByteCount = sizeOf(uri);
            try (InputStream in = open(uri); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (state == State.CANCELED) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    bytesTransferred += n;
                    TaskSnapshot progress = new TaskSnapshot(bytesTransferred, totalByteCount, null);
                    mainHandler.post(() -> deliverProgress(progress));
                }
            }
            if (state == State.CANCELED) {
                partial.delete();
                return;
            }
            if (target.exists() && !target.delete() || !partial.renameTo(target)) {
                throw new IOException("Cannot store " + target);
            }
            if (totalByteCount < 0) {
                totalByteCount = bytesTransferred;
            }
            Uri downloadUrl = Uri.parse(ref.getStorage().serverBaseUrl() + "/uploads/" + Uri.encode(target.getName()));
            StorageMetadata metadata = new StorageMetadata(ref.getPath(), bytesTransferred, downloadUrl);
            finish(State.SUCCESS, new TaskSnapshot(bytesTransferred, totalByteCount, metadata), null);
        } catch (Exception e) {
            partial.delete();
            // Failure listeners get the exception exactly as it was thrown, such as an IOException
            // from the copy or the rename. Firebase always hands them a StorageException.
            finish(State.FAILURE, null, e);
        }
    }

    private InputStream open(Uri source) throws IOException {
        String scheme = source.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(source.getPath());
        }
        InputStream in = context().getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        return in;
    }

    private long sizeOf(Uri source) {
        String scheme = source.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(source.getPath());
            return file.isFile() ? file.length() : -1;
        }
        try (ParcelFileDescriptor fd = context().getContentResolver().openFileDescriptor(source, "r")) {
            return fd == null ? -1 : fd.getStatSize();
        } catch (Exception e) {
            return -1;
        }
    }

    private Context context() {
        return ref.getStorage().getApp().getApplicationContext();
    }

    private void finish(State end, TaskSnapshot snapshot, Exception e) {
        synchronized (this) {
            if (state == State.CANCELED) {
                return;
            }
            result = snapshot;
            error = e;
            state = end;
        }
        mainHandler.post(this::deliverEnd);
    }

    private void deliverProgress(TaskSnapshot progress) {
        List<OnProgressListener<? super TaskSnapshot>> listeners;
        synchronized (this) {
            if (state == State.CANCELED) {
                return;
            }
            listeners = new ArrayList<>(progressListeners);
        }
        for (OnProgressListener<? super TaskSnapshot> l : listeners) {
            l.onProgress(progress);
        }
    }

    private void deliverEnd() {
        List<OnSuccessListener<? super TaskSnapshot>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (this) {
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        if (state == State.SUCCESS) {
            for (OnSuccessListener<? super TaskSnapshot> l : onSuccess) {
                l.onSuccess(result);
            }
        } else if (state == State.FAILURE) {
            for (OnFailureListener l : onFailure) {
                l.onFailure(error);
            }
        }
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        synchronized (this) {
            progressListeners.add(listener);
        }
        return this;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        boolean ended;
        synchronized (this) {
            successListeners.add(listener);
            ended = state == State.SUCCESS || state == State.FAILURE;
        }
        if (ended) {
            mainHandler.post(this::deliverEnd);
        }
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        boolean ended;
        synchronized (this) {
            failureListeners.add(listener);
            ended = state == State.SUCCESS || state == State.FAILURE;
        }
        if (ended) {
            mainHandler.post(this::deliverEnd);
        }
        return this;
    }

    public boolean isInProgress() {
        return state == State.IN_PROGRESS;
    }

    public boolean isComplete() {
        return state != State.IN_PROGRESS;
    }

    public boolean isSuccessful() {
        return state == State.SUCCESS;
    }

    public boolean isCanceled() {
        return state == State.CANCELED;
    }

    /** Stops a running upload; its partial copy is removed. Returns false if it had already ended. */
    public synchronized boolean cancel() {
        if (state != State.IN_PROGRESS) {
            return false;
        }
        // Cancelling only sets this state. The worker then deletes the partial file, and finish()
        // and deliverProgress() stay silent, so no listener hears of it. Firebase instead fails a
        // cancelled task with a StorageException of code ERROR_CANCELED, which failure listeners
        // receive.
        state = State.CANCELED;
        return true;
    }

    public TaskSnapshot getSnapshot() {
        TaskSnapshot done = result;
        return done != null ? done : new TaskSnapshot(bytesTransferred, totalByteCount, null);
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;
        private final StorageMetadata metadata;

        TaskSnapshot(long bytesTransferred, long totalByteCount, StorageMetadata metadata) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        /** Set once the upload has succeeded. */
        public StorageMetadata getMetadata() {
            return metadata;
        }

        public StorageReference getStorage() {
            return ref;
        }

        public UploadTask getTask() {
            return UploadTask.this;
        }
    }
}
