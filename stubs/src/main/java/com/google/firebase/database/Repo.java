// Stand-in for Firebase Realtime Database (not served): one database's tree and its listeners; events go to the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Writes change the tree at once; each listener compares what its query now sees with what it saw
 * before, and the events that follow from that (and a write's completion) are posted to the main
 * thread in order, as the library delivers them.
 */
final class Repo {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    synchronized Object read(List<String> path) {
        return Tree.get(root, path);
    }

    /** Applies every (path, value) of {@code writes} in order as one change, then runs {@code done} on the main thread. */
    void write(Map<List<String>, Object> writes, Runnable done) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
                root = Tree.set(root, w.getKey(), 0, Tree.normalize(w.getValue()));
            }
            for (Registration r : new ArrayList<>(registrations)) {
                r.collect(this, events);
            }
        }
        mainHandler.post(() -> {
            for (Runnable event : events) {
                event.run();
            }
            // Here done runs right after this write's local events, because no server is involved;
            // the library calls a write's completion listener only once the server has accepted or
            // refused the write.
            if (done != null) {
                done.run();
            }
        });
    }

    void add(Registration registration) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            registrations.add(registration);
            registration.collect(this, events);
        }
        mainHandler.post(() -> {
            for (Runnable event : events) {
                event.run();
            }
        });
    }

    synchronized void remove(Query query, Object listener) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration r = it.next();
            if (r.listener == listener && r.query.sameView(query)) {
                r.active = false;
                it.remove();
            }
        }
    }

    abstract static class Registration {
        final Query query;
        final Object listener;
        volatile boolean active = true;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Called with the repo locked: adds the events since the last call. */
        abstract void collect(Repo repo, List<Runnable> out);
    }

    static final class ValueRegistration extends Registration {
        private final boolean once;
        private boolean seen;
        private Object last;

        ValueRegistration(Query query, ValueEventListener listener, boolean once) {
            super(query, listener);
            this.once = once;
        }

        /**
         * Repo never calls onCancelled on any listener; the library calls it when the server
         * refuses or drops a listener, for example for lack of permission.
         */
        @Override
        void collect(Repo repo, List<Runnable> out) {
            Object now = query.view(repo.root);
            if (seen && Objects.equals(now, last)) {
                return;
            }
            seen = true;
            last = now;
            if (once) {
                repo.registrations.remove(this);
            }
            DataSnapshot snapshot = new DataSnapshot(query.getRef(), now);
            out.add(() -> {
                if (active) {
                    if (once) {
                        active = false;
                    }
                    ((ValueEventListener) listener).onDataChange(snapshot);
                }
            });
        }
    }

    static final class ChildRegistration extends Registration {
        private Map<String, Object> last = new LinkedHashMap<>();

        ChildRegistration(Query query, ChildEventListener listener) {
            super(query, listener);
        }

        @Override
        void collect(Repo repo, List<Runnable> out) {
            Map<String, Object> now = query.children(repo.root);
            ChildEventListener l = (ChildEventListener) listener;
            DatabaseReference ref = query.getRef();
            for (Map.Entry<String, Object> old : last.entrySet()) {
                if (!now.containsKey(old.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(ref.child(old.getKey()), old.getValue());
                    out.add(() -> {
                        if (active) {
                            l.onChildRemoved(snapshot);
                        }
                    });
                }
            }
            List<String> oldOrder = new ArrayList<>();
            for (String key : last.keySet()) {
                if (now.containsKey(key)) {
                    oldOrder.add(key);
                }
            }
            List<String> newOrder = new ArrayList<>();
            for (String key : now.keySet()) {
                if (last.containsKey(key)) {
                    newOrder.add(key);
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                String key = e.getKey();
                String prevName = previous;
                DataSnapshot snapshot = new DataSnapshot(ref.child(key), e.getValue());
                if (!last.containsKey(key)) {
                    out.add(() -> {
                        if (active) {
                            l.onChildAdded(snapshot, prevName);
                        }
                    });
                } else {
                    if (oldOrder.indexOf(key) != newOrder.indexOf(key)) {
                        out.add(() -> {
                            if (active) {
                                l.onChildMoved(snapshot, prevName);
                            }
                        });
                    }
                    if (!Objects.equals(last.get(key), e.getValue())) {
                        out.add(() -> {
                            if (active) {
                                l.onChildChanged(snapshot, prevName);
                            }
                        });
                    }
                }
                previous = key;
            }
            last = now;
        }
    }
}
