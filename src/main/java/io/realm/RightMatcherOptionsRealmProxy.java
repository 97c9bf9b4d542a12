/*
 * Turns RightMatcherOptions values, whether unmanaged objects, JSON objects or a JSON stream, into
 * objects stored in a Realm, inserts them by row, and makes unmanaged copies of stored ones. Both
 * JSON paths fill a fresh unmanaged object and end in realm.copyToRealm, so its one list field is
 * stored along with it. Each element of matcher_option is handed to RealmStringRealmProxy with the
 * same realm. Detached copies share one cache with that class, so a RealmString reached twice
 * reuses its copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static copy, insert and JSON entry points for RightMatcherOptions, called by the proxies of the
 * classes that link to it. It has no primary key, so each copy or insert stores a new object,
 * together with the RealmString elements of its list.
 */
public class RightMatcherOptionsRealmProxy {

    /**
     * Delegates the whole copy to realm.copyToRealm and returns the stored object it gives back.
     */
    public static RightMatcherOptions copyOrUpdate(Realm realm, RightMatcherOptions object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyToRealm(object);
    }

    public static RightMatcherOptions createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RightMatcherOptions obj = new RightMatcherOptions();
        RightMatcherOptionsRealmProxyInterface target = (RightMatcherOptionsRealmProxyInterface) obj;
        // A missing key leaves the list at the new object's default, while an explicit null sets
        // it to null.
        if (json.has("matcher_option")) {
            if (json.isNull("matcher_option")) {
                target.realmSet$matcher_option(null);
            } else {
                RealmList<RealmString> list = new RealmList<RealmString>();
                JSONArray array = json.getJSONArray("matcher_option");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not a JSON object,
                    // so an array of plain strings fails here. Each element is built by
                    // RealmStringRealmProxy with the same update flag.
                    list.add(RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
                }
                target.realmSet$matcher_option(list);
            }
        }
        // Only now is the object stored, and the list built above goes with it.
        return realm.copyToRealm(obj);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RightMatcherOptions createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RightMatcherOptions obj = new RightMatcherOptions();
        RightMatcherOptionsRealmProxyInterface target = (RightMatcherOptionsRealmProxyInterface) obj;
        reader.beginObject();
        // Keys other than matcher_option are skipped whole, nested values included, so unknown
        // fields do not stop parsing.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("matcher_option")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed. Without skipValue, the next nextName would
                    // meet NULL and throw.
                    reader.skipValue();
                    target.realmSet$matcher_option(null);
                } else {
                    RealmList<RealmString> list = new RealmList<RealmString>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each call must read exactly one array element, or hasNext would keep
                        // returning true for the same element.
                        list.add(RealmStringRealmProxy.createUsingJsonStream(realm, reader));
                    }
                    reader.endArray();
                    target.realmSet$matcher_option(list);
                }
            } else {
                reader.skipValue();
            }
        }
        // Closes the object opened above and leaves the reader after it, for a caller that is
        // reading an enclosing array.
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    public static long insert(Realm realm, RightMatcherOptions object, Map<RealmModel, Long> cache) {
        // The false flag makes this a plain insert. The row index is also stored in cache under
        // the object, so callers walking a graph can find rows already written.
        long rowIndex = realm.insertInternal(object, false);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, RightMatcherOptions object, Map<RealmModel, Long> cache) {
        // Same as insert, but it passes true to insertInternal.
        long rowIndex = realm.insertInternal(object, true);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Returns null past maxDepth or for null input. The cache maps each source object to its copy
     * and the shallowest depth it was filled at. An object first met deeper is refilled when it is
     * met again at a smaller depth, since its list may then go further. With maxDepth 1, an object
     * first met at depth 1 gets a null list; met again at depth 0, 0 < minDepth 1, so its list is
     * rebuilt with elements copied at depth 1.
     */
    public static RightMatcherOptions createDetachedCopy(RightMatcherOptions realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RightMatcherOptions unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RightMatcherOptions();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth < cachedObject.minDepth) {
            unmanagedObject = (RightMatcherOptions) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // Met again at the same or a greater depth, the existing copy already holds at least
            // as much, so it is returned as is.
            return (RightMatcherOptions) cachedObject.object;
        }
        RightMatcherOptionsRealmProxyInterface unmanagedCopy = (RightMatcherOptionsRealmProxyInterface) unmanagedObject;
        RightMatcherOptionsRealmProxyInterface realmSource = (RightMatcherOptionsRealmProxyInterface) realmObject;
        // At the depth limit the list becomes null; otherwise its elements are copied one level deeper.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$matcher_option(null);
        } else {
            RealmList<RealmString> managedList = realmSource.realmGet$matcher_option();
            RealmList<RealmString> unmanagedList = new RealmList<RealmString>();
            unmanagedCopy.realmSet$matcher_option(unmanagedList);
            // A null source list still yields an empty list on the copy, not null.
            if (managedList != null) {
                for (int i = 0; i < managedList.size(); i++) {
                    unmanagedList.add(RealmStringRealmProxy.createDetachedCopy(managedList.get(i), currentDepth + 1, maxDepth, cache));
                }
            }
        }
        return unmanagedObject;
    }
}
