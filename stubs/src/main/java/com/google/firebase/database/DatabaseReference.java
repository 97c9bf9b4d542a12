// Stand-in for Firebase Realtime Database (not served): a location in the in-memory tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Writes apply at once; listeners, completion listeners and tasks hear of them on the main thread. */
public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(Repo repo, String url, List<String> path) {
        super(repo, url, path, 0, 0);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Tree.parsePath(pathString));
        return new DatabaseReference(repo, url, childPath);
    }

    /** A child with a new key that sorts after the keys pushed before it (time, then randomness). */
    public DatabaseReference push() {
        long now;
        synchronized (DatabaseReference.class) {
            // Two pushes in one millisecond move the time part on by 1 ms here; the library keeps
            // the time and increments the random part of the last key instead.
            now = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            lastPushTime = now;
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 8; i < 20; i++) {
            key[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
        }
        return child(new String(key));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(repo, url, new ArrayList<>(path.subList(0, path.size() - 1)));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(repo, url, new ArrayList<>());
    }

    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // The task completes once the local write is done; the library's task waits until the
        // server confirms the write.
        repo.write(Collections.singletonMap(path, value), () -> source.setResult(null));
        return source.getTask();
    }

    public void setValue(Object value, CompletionListener listener) {
        repo.write(Collections.singletonMap(path, value), () -> {
            if (listener != null) {
                listener.onComplete(null, this);
            }
        });
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    /** Sets each (relative path, value) of {@code update} as one change; other children stay. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        repo.write(writes(update), () -> source.setResult(null));
        return source.getTask();
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        repo.write(writes(update), () -> {
            if (listener != null) {
                listener.onComplete(null, this);
            }
        });
    }

    private Map<List<String>, Object> writes(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> target = new ArrayList<>(path);
            target.addAll(Tree.parsePath(e.getKey()));
            writes.put(target, e.getValue());
        }
        return writes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(url);
        for (String segment : path) {
            s.append('/').append(android.net.Uri.encode(segment));
        }
        return s.toString();
    }
}
