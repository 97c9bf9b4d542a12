// Stand-in for Realm (not served): live query results, re-run after each change to the store, with listeners told of removed and added rows.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private static final class Registration<T> {
        final OrderedRealmCollectionChangeListener<T> listener;
        final Handler handler;

        Registration(OrderedRealmCollectionChangeListener<T> listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }
    }

    final Realm realm;
    private final RealmQuery<E> query;
    private final Field sortField;
    private List<E> rows;
    private long version = -1;
    private List<E> delivered;
    private boolean deliveryPending;
    private final List<Registration<RealmResults<E>>> registrations =
            new CopyOnWriteArrayList<Registration<RealmResults<E>>>();

    RealmResults(Realm realm, RealmQuery<E> query, Field sortField) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        sync();
    }

    private List<E> sync() {
        long current = realm.store.version();
        if (rows == null || version != current) {
            rows = query.evaluate(sortField);
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return sync().get(location);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return sync().size();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    /** Deletes every object in these results; inside a transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        List<E> all = new ArrayList<E>(sync());
        for (E object : all) {
            realm.store.remove(object);
        }
        return !all.isEmpty();
    }

    /** Listeners are called on this thread's looper after a commit changes these results. */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        for (Registration<RealmResults<E>> r : registrations) {
            if (r.listener == listener) {
                return;
            }
        }
        synchronized (this) {
            if (registrations.isEmpty()) {
                delivered = new ArrayList<E>(sync());
            }
        }
        registrations.add(new Registration<RealmResults<E>>(listener, new Handler(looper)));
        if (!realm.store.observed.contains(this)) {
            realm.store.observed.add(this);
        }
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        for (Registration<RealmResults<E>> r : registrations) {
            if (r.listener == listener) {
                registrations.remove(r);
            }
        }
        if (registrations.isEmpty()) {
            realm.store.observed.remove(this);
        }
    }

    /** Called after a commit: each listener's looper re-runs the query and reports the difference. */
    void scheduleDelivery() {
        synchronized (this) {
            if (deliveryPending || registrations.isEmpty()) {
                return;
            }
            deliveryPending = true;
        }
        registrations.get(0).handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        List<E> previous;
        List<E> now;
        synchronized (this) {
            deliveryPending = false;
            if (realm.isClosed() || registrations.isEmpty()) {
                return;
            }
            previous = delivered;
            now = new ArrayList<E>(sync());
            delivered = now;
        }
        ChangeSet changes = ChangeSet.between(previous, now);
        if (changes.isEmpty()) {
            return;
        }
        for (Registration<RealmResults<E>> r : registrations) {
            r.listener.onChange(this, changes);
        }
    }

    /** Rows of the old list not kept in order are deletions; rows of the new one not kept are insertions. */
    static final class ChangeSet implements OrderedCollectionChangeSet {
        private final Range[] deletions;
        private final Range[] insertions;

        private ChangeSet(Range[] deletions, Range[] insertions) {
            this.deletions = deletions;
            this.insertions = insertions;
        }

        static ChangeSet between(List<?> before, List<?> after) {
            int n = before.size();
            int m = after.size();
            int[][] lcs = new int[n + 1][m + 1];
            for (int i = n - 1; i >= 0; i--) {
                for (int j = m - 1; j >= 0; j--) {
                    lcs[i][j] = before.get(i) == after.get(j) ? lcs[i + 1][j + 1] + 1
                            : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
                }
            }
            boolean[] keptBefore = new boolean[n];
            boolean[] keptAfter = new boolean[m];
            int i = 0;
            int j = 0;
            while (i < n && j < m) {
                if (before.get(i) == after.get(j)) {
                    keptBefore[i++] = true;
                    keptAfter[j++] = true;
                } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                    i++;
                } else {
                    j++;
                }
            }
            return new ChangeSet(ranges(keptBefore), ranges(keptAfter));
        }

        private static Range[] ranges(boolean[] kept) {
            List<Range> ranges = new ArrayList<Range>();
            int start = -1;
            for (int k = 0; k <= kept.length; k++) {
                boolean changed = k < kept.length && !kept[k];
                if (changed && start < 0) {
                    start = k;
                } else if (!changed && start >= 0) {
                    ranges.add(new Range(start, k - start));
                    start = -1;
                }
            }
            return ranges.toArray(new Range[0]);
        }

        boolean isEmpty() {
            return deletions.length == 0 && insertions.length == 0;
        }

        @Override
        public Range[] getDeletionRanges() {
            return deletions;
        }

        @Override
        public Range[] getInsertionRanges() {
            return insertions;
        }
    }
}
