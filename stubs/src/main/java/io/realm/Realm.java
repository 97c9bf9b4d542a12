// Stand-in for Realm (not served): a Realm instance over the in-memory object store; per-thread instances are reference counted like Realm's.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import io.realm.internal.Table;

public class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };

    private int referenceCount;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        app = app != null ? app : context;
        if (applicationContext != null && applicationContext != app) {
            // A new application (process) starts from an empty store, as a fresh install would.
            ObjectStore.clearAll();
        }
        applicationContext = app;
        // This runs on every call, so a second init replaces a configuration given to
        // setDefaultConfiguration, whereas Realm does its setup only on the first call.
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** The open instance of this thread for the configuration's path, one more reference on it. */
    public static Realm getInstance(RealmConfiguration configuration) {
        // A null configuration fails here with a NullPointerException, where Realm throws
        // IllegalArgumentException for it.
        Map<String, Realm> open = INSTANCES.get();
        Realm realm = open.get(configuration.getPath());
        if (realm == null || realm.closed || realm.store != ObjectStore.forPath(configuration.getPath())) {
            realm = new Realm(configuration);
            open.put(configuration.getPath(), realm);
        }
        realm.referenceCount++;
        return realm;
    }

    /** Drops one reference; the last one closes the instance and stops its results' listeners. */
    public void close() {
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("A Realm can only be closed on the thread that created it.");
        }
        if (closed) {
            return;
        }
        referenceCount--;
        if (referenceCount > 0) {
            return;
        }
        if (store.inTransaction()) {
            store.cancel();
        }
        closed = true;
        INSTANCES.get().remove(getPath());
        for (RealmResults<?> results : store.observed) {
            if (results.realm == this) {
                store.observed.remove(results);
            }
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    /** Runs transaction inside a write transaction; if it throws, its writes are cancelled. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        return store.copyIn(object, false, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkHasPrimaryKey(object);
        return store.copyIn(object, true, new IdentityHashMap<Object, Object>());
    }

    /** Stores object, overwriting a stored object with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        store.copyIn(object, ObjectStore.primaryKeyField(object.getClass()) != null,
                new IdentityHashMap<Object, Object>());
    }

    /** An unmanaged deep copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        checkValidStoredObject(realmObject);
        return ObjectStore.detach(realmObject, new IdentityHashMap<Object, Object>());
    }

    /** Unmanaged deep copies of stored objects, in the same order. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            return new ArrayList<E>(0);
        }
        List<E> copies = new ArrayList<E>();
        Map<Object, Object> done = new IdentityHashMap<Object, Object>();
        for (E object : realmObjects) {
            checkValidStoredObject(object);
            copies.add(ObjectStore.detach(object, done));
        }
        return copies;
    }

    /** Stores object (overwriting by primary key when update) and returns its index in the store. */
    long insertInternal(RealmModel object, boolean update) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        RealmModel stored = store.copyIn(object, update && ObjectStore.primaryKeyField(object.getClass()) != null,
                new IdentityHashMap<Object, Object>());
        return store.indexOf(stored);
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return schema.getTable(clazz);
    }

    /** A new stored object of clazz with the given primary key value. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue,
                                                  boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        // acceptDefaultValue and excludeFields are ignored in this stub, while Realm passes them
        // on to the proxy it builds for the new object.
        return store.create(clazz, primaryKeyValue);
    }

    private void checkValidStoredObject(RealmModel object) {
        if (object == null || ObjectStore.ownerOf(object) != store) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    private static void checkHasPrimaryKey(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (ObjectStore.primaryKeyField(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().toString());
        }
    }
}
