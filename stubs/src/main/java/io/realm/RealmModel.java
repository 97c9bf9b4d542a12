// Stand-in for Realm (not served): marker of classes the in-memory object store can hold.
package io.realm;

public interface RealmModel {
}
