/*
 * Parses and detaches ChannelQuestionOption objects, filling a RealmLong id link, a content
 * string, an int order_no and a boolean is_answer. Whenever the id is read from JSON or detached,
 * the work goes to the RealmLongRealmProxy method of the same name. A parsed id is therefore
 * already stored as its own RealmLong when the option is handed to copyToRealm. id and content
 * accept JSON null; order_no and is_answer reject it with IllegalArgumentException.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionOption;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static copy, insert and JSON entry points for ChannelQuestionOption, called by the proxies of the
 * classes that link to it. It has no primary key, so each copy or insert stores a new object; its
 * id is a linked RealmLong, stored with it.
 */
public class ChannelQuestionOptionRealmProxy {

    public static ChannelQuestionOption copyOrUpdate(Realm realm, ChannelQuestionOption object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyToRealm(object);
    }

    /**
     * Keys absent from json are left unset. Keys are checked in a fixed order, so a null order_no
     * throws only after the id's RealmLong has already been passed to copyToRealm.
     */
    public static ChannelQuestionOption createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ChannelQuestionOption obj = new ChannelQuestionOption();
        ChannelQuestionOptionRealmProxyInterface target = (ChannelQuestionOptionRealmProxyInterface) obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                target.realmSet$id(null);
            } else {
                // The id must be a nested object such as {"value": 5}; a bare 5 makes
                // getJSONObject throw JSONException.
                target.realmSet$id(RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("id"), update));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                target.realmSet$content(null);
            } else {
                target.realmSet$content((String) json.getString("content"));
            }
        }
        if (json.has("order_no")) {
            if (json.isNull("order_no")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'order_no' to null.");
            } else {
                // getInt truncates fractions and accepts numeric strings, so 3.7 and "3" both
                // store 3.
                target.realmSet$order_no((int) json.getInt("order_no"));
            }
        }
        if (json.has("is_answer")) {
            if (json.isNull("is_answer")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_answer' to null.");
            } else {
                target.realmSet$is_answer((boolean) json.getBoolean("is_answer"));
            }
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Expects the reader on the option's opening brace. A nested id object is read entirely by
     * RealmLongRealmProxy, through its closing brace, so this loop resumes at the next key.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ChannelQuestionOption createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ChannelQuestionOption obj = new ChannelQuestionOption();
        ChannelQuestionOptionRealmProxyInterface target = (ChannelQuestionOptionRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    target.realmSet$id(null);
                } else {
                    target.realmSet$id(RealmLongRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    target.realmSet$content(null);
                } else {
                    target.realmSet$content((String) reader.nextString());
                }
            } else if (name.equals("order_no")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // order_no is a primitive int with no null state, so a JSON null aborts the
                    // whole option.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'order_no' to null.");
                } else {
                    // Unlike getInt above, nextInt refuses a fractional number: 3.7 throws
                    // NumberFormatException instead of storing 3.
                    target.realmSet$order_no((int) reader.nextInt());
                }
            } else if (name.equals("is_answer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'is_answer' to null.");
                } else {
                    target.realmSet$is_answer((boolean) reader.nextBoolean());
                }
            } else {
                reader.skipValue();
            }
        }
        // Closing the object here leaves the caller's reader positioned just after this option.
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Records the object's row index in cache; insertOrUpdate differs only in passing true to
     * insertInternal.
     */
    public static long insert(Realm realm, ChannelQuestionOption object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, false);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, ChannelQuestionOption object, Map<RealmModel, Long> cache) {
        long rowIndex = realm.insertInternal(object, true);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Follows the same cache and depth rules as the other detached copies, with the id one level
     * deeper. At maxDepth 0 the option keeps content, order_no and is_answer but gets a null id.
     */
    public static ChannelQuestionOption createDetachedCopy(ChannelQuestionOption realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChannelQuestionOption unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ChannelQuestionOption();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth < cachedObject.minDepth) {
            unmanagedObject = (ChannelQuestionOption) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            return (ChannelQuestionOption) cachedObject.object;
        }
        ChannelQuestionOptionRealmProxyInterface unmanagedCopy = (ChannelQuestionOptionRealmProxyInterface) unmanagedObject;
        ChannelQuestionOptionRealmProxyInterface realmSource = (ChannelQuestionOptionRealmProxyInterface) realmObject;
        // The linked id is copied one level deeper; past maxDepth it stays null.
        unmanagedCopy.realmSet$id(RealmLongRealmProxy.createDetachedCopy(realmSource.realmGet$id(), currentDepth + 1, maxDepth, cache));
        // The remaining fields are plain values, copied without any depth check.
        unmanagedCopy.realmSet$content(realmSource.realmGet$content());
        unmanagedCopy.realmSet$order_no(realmSource.realmGet$order_no());
        unmanagedCopy.realmSet$is_answer(realmSource.realmGet$is_answer());
        return unmanagedObject;
    }
}
