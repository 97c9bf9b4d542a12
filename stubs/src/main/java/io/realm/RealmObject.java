// Stand-in for Realm (not served): base class of stored models, asking the object store whether an object is stored.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    /** Removes a stored object; it must be done inside a transaction. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        ObjectStore store = ObjectStore.ownerOf(object);
        if (store == null) {
            if (ObjectStore.isDeleted(object)) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        if (object instanceof RealmObjectProxy) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null;
        }
        return ObjectStore.ownerOf(object) != null || ObjectStore.isDeleted(object);
    }

    /** Unmanaged objects are always valid; a stored one stops being valid once deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObjectProxy) {
            BaseRealm realm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            return realm != null && !realm.isClosed();
        }
        return !ObjectStore.isDeleted(object);
    }
}
