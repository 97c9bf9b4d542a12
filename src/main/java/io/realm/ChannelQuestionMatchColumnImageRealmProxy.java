/*
 * Moves ChannelQuestionMatchColumnImage objects, which carry an img_url string, into and out of a
 * Realm. Both JSON readers fill a new unmanaged instance and persist it with realm.copyToRealm.
 * The insert methods leave persistence to realm.insertInternal and note the row in the caller's
 * cache. createDetachedCopy turns a managed object back into a plain one.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionMatchColumnImage;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static copy, insert and JSON entry points for ChannelQuestionMatchColumnImage, called by the proxies of the classes that
 * link to it. ChannelQuestionMatchColumnImage has no primary key, so each copy or insert stores a new object.
 */
public class ChannelQuestionMatchColumnImageRealmProxy {

    /**
     * Every call goes straight to copyToRealm and returns its managed result.
     */
    public static ChannelQuestionMatchColumnImage copyOrUpdate(Realm realm, ChannelQuestionMatchColumnImage object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyToRealm(object);
    }

    /**
     * A missing img_url key leaves the field unset on the new object, while an explicit JSON null
     * stores null; getString turns a non-string value into text, so 7 becomes "7".
     */
    public static ChannelQuestionMatchColumnImage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ChannelQuestionMatchColumnImage obj = new ChannelQuestionMatchColumnImage();
        if (json.has("img_url")) {
            if (json.isNull("img_url")) {
                ((ChannelQuestionMatchColumnImageRealmProxyInterface) obj).realmSet$img_url(null);
            } else {
                ((ChannelQuestionMatchColumnImageRealmProxyInterface) obj).realmSet$img_url((String) json.getString("img_url"));
            }
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Expects the reader on this object's opening brace and leaves it just past the closing one;
     * keys other than img_url are skipped, nested values included.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ChannelQuestionMatchColumnImage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ChannelQuestionMatchColumnImage obj = new ChannelQuestionMatchColumnImage();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("img_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must still be consumed, or the next nextName call would meet
                    // a value where a name belongs and throw.
                    reader.skipValue();
                    ((ChannelQuestionMatchColumnImageRealmProxyInterface) obj).realmSet$img_url(null);
                } else {
                    ((ChannelQuestionMatchColumnImageRealmProxyInterface) obj).realmSet$img_url((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Records the object's row index in cache; insertOrUpdate below differs only in passing true
     * to insertInternal.
     */
    public static long insert(Realm realm, ChannelQuestionMatchColumnImage object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, false);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, ChannelQuestionMatchColumnImage object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, true);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Returns null for a null object or once currentDepth exceeds maxDepth. The cache pairs each
     * managed object with its plain copy and the smallest depth it was seen at. A first visit
     * makes the copy; a visit at a smaller depth reuses it, lowers minDepth and refills img_url;
     * any other visit returns the cached copy unchanged. Seen at depth 2 and then at depth 1, the
     * copy is refilled at 1.
     */
    public static ChannelQuestionMatchColumnImage createDetachedCopy(ChannelQuestionMatchColumnImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChannelQuestionMatchColumnImage unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ChannelQuestionMatchColumnImage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth < cachedObject.minDepth) {
            unmanagedObject = (ChannelQuestionMatchColumnImage) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            return (ChannelQuestionMatchColumnImage) cachedObject.object;
        }
        ((ChannelQuestionMatchColumnImageRealmProxyInterface) unmanagedObject).realmSet$img_url(((ChannelQuestionMatchColumnImageRealmProxyInterface) realmObject).realmGet$img_url());
        return unmanagedObject;
    }
}
