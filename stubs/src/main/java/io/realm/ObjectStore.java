// Stand-in for Realm (not served): the in-memory object store behind one Realm path; objects are kept as plain Java objects.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.internal.SharedRealm;

/**
 * Stored objects are the managed objects: a query hands out the stored instances themselves, so a
 * change made to one inside a transaction is seen by every holder, as with Realm's live objects.
 * Copies in (copyToRealm...) and out (copyFromRealm) are deep copies made by reflection over the
 * persisted fields (all instance fields that are neither static nor transient).
 */
final class ObjectStore {
    private static final Map<String, ObjectStore> STORES = new HashMap<String, ObjectStore>();
    private static final Map<Object, ObjectStore> OWNERS = new IdentityHashMap<Object, ObjectStore>();
    private static final Set<Object> DELETED = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<Class<?>, List<Field>>();

    final String path;
    final SharedRealm sharedRealm;
    private final Map<Class<?>, List<RealmModel>> objects = new LinkedHashMap<Class<?>, List<RealmModel>>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmModel>> rollback;
    private volatile long version;
    final List<RealmResults<?>> observed = new CopyOnWriteArrayList<RealmResults<?>>();

    private ObjectStore(String path) {
        this.path = path;
        this.sharedRealm = new SharedRealm(path);
    }

    static synchronized ObjectStore forPath(String path) {
        ObjectStore store = STORES.get(path);
        if (store == null) {
            store = new ObjectStore(path);
            STORES.put(path, store);
        }
        return store;
    }

    static synchronized void clearAll() {
        STORES.clear();
        synchronized (OWNERS) {
            OWNERS.clear();
            DELETED.clear();
        }
    }

    static ObjectStore ownerOf(Object object) {
        synchronized (OWNERS) {
            return OWNERS.get(object);
        }
    }

    static boolean isDeleted(Object object) {
        synchronized (OWNERS) {
            return DELETED.contains(object);
        }
    }

    long version() {
        return version;
    }

    // ---- transactions ----

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction for " + path);
        }
        writeLock.lock();
        synchronized (this) {
            // The snapshot records only which objects each class list holds, not their field
            // values, so cancel restores the set of stored objects but leaves on them any field
            // changes made during the transaction; Realm discards every change of a cancelled
            // transaction.
            rollback = new HashMap<Class<?>, List<RealmModel>>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : objects.entrySet()) {
                rollback.put(e.getKey(), new ArrayList<RealmModel>(e.getValue()));
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            rollback = null;
            version++;
        }
        writeLock.unlock();
        for (RealmResults<?> results : observed) {
            results.scheduleDelivery();
        }
    }

    /** Puts back the objects that were stored when the transaction began. */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            Set<Object> before = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            for (List<RealmModel> list : rollback.values()) {
                before.addAll(list);
            }
            synchronized (OWNERS) {
                for (List<RealmModel> list : objects.values()) {
                    for (RealmModel o : list) {
                        if (!before.contains(o)) {
                            OWNERS.remove(o);
                        }
                    }
                }
                for (Object o : before) {
                    OWNERS.put(o, this);
                    DELETED.remove(o);
                }
            }
            objects.clear();
            objects.putAll(rollback);
            rollback = null;
            version++;
        }
        writeLock.unlock();
    }

    // ---- reads ----

    synchronized List<RealmModel> all(Class<?> clazz) {
        List<RealmModel> list = objects.get(clazz);
        return list == null ? new ArrayList<RealmModel>() : new ArrayList<RealmModel>(list);
    }

    synchronized long indexOf(RealmModel object) {
        List<RealmModel> list = objects.get(object.getClass());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    return i;
                }
            }
        }
        return -1;
    }

    synchronized RealmModel findByPrimaryKey(Class<?> clazz, Field pk, Object value) {
        List<RealmModel> list = objects.get(clazz);
        if (list != null) {
            for (RealmModel o : list) {
                if (sameValue(get(pk, o), value)) {
                    return o;
                }
            }
        }
        return null;
    }

    // ---- writes (inside a transaction) ----

    private synchronized void add(RealmModel object) {
        List<RealmModel> list = objects.get(object.getClass());
        if (list == null) {
            list = new ArrayList<RealmModel>();
            objects.put(object.getClass(), list);
        }
        list.add(object);
        version++;
        synchronized (OWNERS) {
            OWNERS.put(object, this);
        }
    }

    void remove(RealmModel object) {
        checkInTransaction();
        synchronized (this) {
            List<RealmModel> list = objects.get(object.getClass());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == object) {
                        list.remove(i);
                        break;
                    }
                }
            }
            version++;
        }
        synchronized (OWNERS) {
            OWNERS.remove(object);
            // The removed instance stays an ordinary Java object whose fields can still be read,
            // while Realm throws IllegalStateException when a deleted object is accessed.
            DELETED.add(object);
        }
    }

    /** Creates a stored object of clazz holding primaryKeyValue in its @PrimaryKey field. */
    <E extends RealmModel> E create(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field pk = primaryKeyField(clazz);
        if (pk != null && findByPrimaryKey(clazz, pk, primaryKeyValue) != null) {
            throw new RealmException("Primary key value already exists: " + primaryKeyValue + " .");
        }
        // The stored object is an instance of the model class itself, built by its no-argument
        // constructor, not a proxy, so nothing in this store stops changes to its fields outside a
        // transaction, which Realm rejects with IllegalStateException.
        E object = newInstance(clazz);
        for (Field f : fields(clazz)) {
            if (RealmList.class.isAssignableFrom(f.getType())) {
                set(f, object, new RealmList<RealmModel>(this));
            }
        }
        if (pk != null) {
            set(pk, object, primaryKeyValue);
        }
        add(object);
        return object;
    }

    /**
     * Copies object into the store and returns the stored object. An object already stored is
     * returned as it is. With update, a stored object with the same primary key is overwritten in
     * place; without, such a key throws. Linked objects and list elements are copied the same way.
     */
    @SuppressWarnings("unchecked")
    <E> E copyIn(E object, boolean update, Map<Object, Object> done) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        ObjectStore owner = ownerOf(object);
        if (owner == this) {
            return object;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) object.getClass();
        Field pk = primaryKeyField(clazz);
        RealmModel target = null;
        if (pk != null) {
            target = findByPrimaryKey(clazz, pk, get(pk, object));
            if (target != null && !update) {
                throw new RealmException("Primary key value already exists: " + get(pk, object) + " .");
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        for (Field f : fields(clazz)) {
            Object value = get(f, object);
            if (value instanceof RealmModel) {
                value = copyIn(value, update && primaryKeyField(value.getClass()) != null, done);
            } else if (value instanceof RealmList || (value == null && RealmList.class.isAssignableFrom(f.getType()))) {
                RealmList<Object> managed = new RealmList<Object>(this);
                if (value != null) {
                    for (Object item : (RealmList<?>) value) {
                        managed.addStored(item instanceof RealmModel
                                ? copyIn(item, update && primaryKeyField(item.getClass()) != null, done) : item);
                    }
                }
                value = managed;
            }
            set(f, target, value);
        }
        if (isNew) {
            add(target);
        } else {
            synchronized (this) {
                version++;
            }
        }
        return (E) target;
    }

    /** A deep unmanaged copy of a stored object; lists become plain RealmLists. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        E copy = (E) newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : fields(object.getClass())) {
            Object value = get(f, object);
            if (value instanceof RealmModel) {
                value = detach(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<Object>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmModel ? detach(item, done) : item);
                }
                value = list;
            }
            set(f, copy, value);
        }
        return copy;
    }

    // ---- reflection ----

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> result = FIELDS.get(clazz);
        if (result == null) {
            result = new ArrayList<Field>();
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Only static, transient and synthetic fields are skipped, so a field marked
                    // @Ignore is still copied and stored, unlike Realm, which leaves such fields
                    // out of the schema.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    result.add(f);
                }
            }
            FIELDS.put(clazz, result);
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + f.getName(), e);
        }
    }

    static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write " + f.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<?> clazz) {
        try {
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return (E) c.newInstance();
        } catch (Exception e) {
            throw new RealmException("Could not create an instance of " + clazz.getName()
                    + ": a public no-argument constructor is needed", e);
        }
    }

    /** Equality as Realm queries see it: numbers by value, everything else by equals. */
    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }
}
