// Stand-in for Realm (not served): what every Realm instance holds (path, thread, schema, object store) and the thread-local context proxies are built from.
package io.realm;

import java.util.Collections;
import java.util.List;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

public abstract class BaseRealm {

    /** The realm, row and flags a proxy constructor picks up on this thread. */
    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue,
                        List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return excludeFields == null ? Collections.<String>emptyList() : excludeFields;
        }

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }

    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    final long threadId;
    final RealmConfiguration configuration;
    final ObjectStore store;
    final SharedRealm sharedRealm;
    final RealmSchema schema;
    boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.threadId = Thread.currentThread().getId();
        this.store = ObjectStore.forPath(configuration.getPath());
        this.sharedRealm = store.sharedRealm;
        this.schema = new RealmSchema(sharedRealm);
    }

    public String getPath() {
        return configuration.getPath();
    }

    /**
     * Reads the flag on any thread, while Realm's isClosed throws IllegalStateException when
     * called from a thread other than the one that opened the instance.
     */
    public boolean isClosed() {
        return closed;
    }

    /**
     * A closed instance gives false here and no thread check is made, unlike Realm, which runs
     * checkIfValid first and so throws in both cases.
     */
    public boolean isInTransaction() {
        return !closed && store.inTransaction();
    }

    /** Throws when this instance is closed or used from another thread than the one that opened it. */
    protected void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }
}
