// Stand-in for Realm (not served): a list field of a model; plain when unmanaged, bound to the object store when its owner is stored.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;

import io.realm.internal.LinkView;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final List<E> items = new ArrayList<E>();
    private final ObjectStore store;
    private final BaseRealm realm;
    private final LinkView linkView;

    public RealmList() {
        this.store = null;
        this.realm = null;
        this.linkView = null;
    }

    @SafeVarargs
    public RealmList(E... objects) {
        this();
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        Collections.addAll(items, objects);
    }

    /** A list of a stored object. */
    RealmList(ObjectStore store) {
        this.store = store;
        this.realm = null;
        this.linkView = null;
    }

    /** A list over a table row's link list, as a generated proxy builds it. */
    RealmList(Class<E> clazz, LinkView linkView, BaseRealm realm) {
        this.store = realm == null ? null : realm.store;
        this.realm = realm;
        this.linkView = linkView;
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    /** Adds an element that is already stored, during a copy into the store. */
    void addStored(E element) {
        items.add(element);
    }

    /** In a stored list an unmanaged element is first copied into the store, as Realm does. */
    private E toStored(E element) {
        if (store == null) {
            return element;
        }
        store.checkInTransaction();
        if (element instanceof RealmModel && ObjectStore.ownerOf(element) != store) {
            boolean update = ObjectStore.primaryKeyField(element.getClass()) != null;
            return store.copyIn(element, update, new IdentityHashMap<Object, Object>());
        }
        return element;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        items.add(location, toStored(element));
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return items.set(location, toStored(element));
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkInTransaction();
        }
        modCount++;
        return items.remove(location);
    }

    @Override
    public void clear() {
        if (store != null) {
            store.checkInTransaction();
        }
        if (linkView != null) {
            linkView.clear();
        }
        items.clear();
        modCount++;
    }
}
