/*
 * Stores and reads back RealmString, whose value is a String. Both JSON readers fill a new
 * unmanaged RealmString and persist it with realm.copyToRealm. The insert methods leave
 * persistence to realm.insertInternal and record the row in the caller's cache. createDetachedCopy
 * copies a managed one back into a plain object.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static copy, insert and JSON entry points for RealmString, called by the proxies of the classes that
 * link to it. RealmString has no primary key, so each copy or insert stores a new object.
 */
public class RealmStringRealmProxy {

    public static RealmString copyOrUpdate(Realm realm, RealmString object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyToRealm(object);
    }

    /**
     * Unlike the float and long wrappers, value here is nullable: a JSON null stores null and an
     * absent key leaves value unset. getString turns any non-null value into text, so {"value": 5}
     * stores "5" and true stores "true".
     */
    public static RealmString createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmString obj = new RealmString();
        if (json.has("value")) {
            if (json.isNull("value")) {
                ((RealmStringRealmProxyInterface) obj).realmSet$value(null);
            } else {
                ((RealmStringRealmProxyInterface) obj).realmSet$value((String) json.getString("value"));
            }
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Expects the reader on the object's opening brace and leaves it after the closing one.
     * nextString also reads a number as its literal text, so 5 stores "5", but a boolean throws
     * IllegalStateException where getString would give "true".
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RealmString createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmString obj = new RealmString();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmStringRealmProxyInterface) obj).realmSet$value(null);
                } else {
                    ((RealmStringRealmProxyInterface) obj).realmSet$value((String) reader.nextString());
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
    public static long insert(Realm realm, RealmString object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, false);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, RealmString object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, true);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Same depth and cache rules as the other detached copies; the string is copied as is, null
     * included.
     */
    public static RealmString createDetachedCopy(RealmString realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmString unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmString();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth < cachedObject.minDepth) {
            unmanagedObject = (RealmString) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            return (RealmString) cachedObject.object;
        }
        ((RealmStringRealmProxyInterface) unmanagedObject).realmSet$value(((RealmStringRealmProxyInterface) realmObject).realmGet$value());
        return unmanagedObject;
    }
}
