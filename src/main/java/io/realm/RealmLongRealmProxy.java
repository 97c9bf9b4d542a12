/*
 * Stores and reads back RealmLong, whose value is a long. Both JSON readers fill a new unmanaged
 * RealmLong and persist it with realm.copyToRealm. The insert methods leave persistence to
 * realm.insertInternal and record the row in the caller's cache. createDetachedCopy copies a
 * managed one back into a plain object.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static copy, insert and JSON entry points for RealmLong, called by the proxies of the classes that
 * link to it. RealmLong has no primary key, so each copy or insert stores a new object.
 */
public class RealmLongRealmProxy {

    public static RealmLong copyOrUpdate(Realm realm, RealmLong object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyToRealm(object);
    }

    /**
     * value is a primitive long: a JSON null throws IllegalArgumentException, and an absent key
     * leaves value unset. getLong truncates fractions and accepts numeric strings, so 2.9 and "2"
     * both store 2.
     */
    public static RealmLong createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmLong obj = new RealmLong();
        if (json.has("value")) {
            if (json.isNull("value")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
            } else {
                ((RealmLongRealmProxyInterface) obj).realmSet$value((long) json.getLong("value"));
            }
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Expects the reader on the object's opening brace and leaves it after the closing one.
     * nextLong is stricter than getLong: 2.9 throws NumberFormatException instead of storing 2.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RealmLong createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmLong obj = new RealmLong();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
                } else {
                    ((RealmLongRealmProxyInterface) obj).realmSet$value((long) reader.nextLong());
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
    public static long insert(Realm realm, RealmLong object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, false);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, RealmLong object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, true);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Same depth and cache rules as the other detached copies; with no links to follow, a revisit
     * at a smaller depth only copies the same long again.
     */
    public static RealmLong createDetachedCopy(RealmLong realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmLong unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmLong();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth < cachedObject.minDepth) {
            unmanagedObject = (RealmLong) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            return (RealmLong) cachedObject.object;
        }
        ((RealmLongRealmProxyInterface) unmanagedObject).realmSet$value(((RealmLongRealmProxyInterface) realmObject).realmGet$value());
        return unmanagedObject;
    }
}
