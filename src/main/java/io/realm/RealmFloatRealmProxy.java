/*
 * Stores and reads back RealmFloat, whose value is a float. Both JSON readers fill a new unmanaged
 * RealmFloat and persist it with realm.copyToRealm. The insert methods leave persistence to
 * realm.insertInternal and record the row in the caller's cache. createDetachedCopy copies a
 * managed one back into a plain object.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmFloat;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static copy, insert and JSON entry points for RealmFloat, called by the proxies of the classes that
 * link to it. RealmFloat has no primary key, so each copy or insert stores a new object.
 */
public class RealmFloatRealmProxy {

    public static RealmFloat copyOrUpdate(Realm realm, RealmFloat object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyToRealm(object);
    }

    /**
     * value is a primitive float: a JSON null throws IllegalArgumentException, and an absent key
     * leaves value unset. getDouble is narrowed to float, so 0.1 is stored as the nearest float,
     * about 0.100000001.
     */
    public static RealmFloat createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmFloat obj = new RealmFloat();
        if (json.has("value")) {
            if (json.isNull("value")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
            } else {
                ((RealmFloatRealmProxyInterface) obj).realmSet$value((float) json.getDouble("value"));
            }
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Expects the reader on the object's opening brace and leaves it after the closing one;
     * nextDouble also takes a quoted number, so "2.5" stores 2.5.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RealmFloat createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmFloat obj = new RealmFloat();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
                } else {
                    ((RealmFloatRealmProxyInterface) obj).realmSet$value((float) reader.nextDouble());
                }
            } else {
                // Keys other than value are skipped, nested objects included.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Records the object's row index in cache; insertOrUpdate differs only in passing true to
     * insertInternal.
     */
    public static long insert(Realm realm, RealmFloat object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, false);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, RealmFloat object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, true);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Same depth and cache rules as the other detached copies. A RealmFloat has no links, so a
     * revisit at a smaller depth only writes the same float onto the cached copy again.
     */
    public static RealmFloat createDetachedCopy(RealmFloat realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmFloat unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmFloat();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth < cachedObject.minDepth) {
            unmanagedObject = (RealmFloat) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            return (RealmFloat) cachedObject.object;
        }
        ((RealmFloatRealmProxyInterface) unmanagedObject).realmSet$value(((RealmFloatRealmProxyInterface) realmObject).realmGet$value());
        return unmanagedObject;
    }
}
