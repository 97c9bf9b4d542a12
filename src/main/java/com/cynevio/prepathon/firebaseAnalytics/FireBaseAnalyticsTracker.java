/*
 * Logs analytics to Firebase under its predefined events: SELECT_CONTENT for named events, and
 * VIEW_ITEM for both the id/type variant and screens. JSON input is first copied into an
 * insertion-ordered map, and only String, Integer, Long, Boolean, Float and Double values are
 * kept, stored as strings. Both trackEvent variants key values by their 1-based position, while
 * identify and trackScreen keep the property names. trackScreen additionally serialises List
 * values with the shared Gson. identify and trackScreen use the shared
 * BaseApplication.mFirebaseAnalytics, whereas both trackEvent variants fetch the instance from the
 * context.
 */
package com.cynevio.prepathon.firebaseAnalytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.cynevio.prepathon.BaseApplication;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseAnalyticsTracker {

        public static void identify(JSONObject jsonObject){
                Map<String,Object> map = convertJsonToMap(jsonObject);

                Bundle params = new Bundle();
                FirebaseAnalytics mFirebaseAnalytics = BaseApplication.mFirebaseAnalytics;
                // The id goes through String.valueOf, so a numeric 42 becomes "42"; without an
                // "id" key the analytics user id is left as it was.
                if (map.containsKey("id")) {
                        params.putString("&uid", String.valueOf(map.get("id")));
                        mFirebaseAnalytics.setUserId(String.valueOf(map.get("id")));
                }
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        // Nested JSON values and anything else not in this list are dropped.
                        if(value instanceof String||value instanceof Integer||value instanceof Long||value instanceof Boolean||value instanceof Float||value instanceof Double){
                                params.putString(key, String.valueOf(value));
                        }
                }
        }

        public static void trackEvent(String name, JSONObject object){
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.context);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                if(object!=null){
                        Map<String, Object> stringObjectMap = convertJsonToMap(object);
                        // The count advances for dropped values too, so keys follow property
                        // order: {"a":"x","b":{},"c":5} yields "1"="x" and "3"="5".
                        int count = 1;
                        for (Map.Entry<String, Object> entry : stringObjectMap.entrySet()) {
                                Object value = entry.getValue();
                                if(value instanceof String ||value instanceof Integer||value instanceof Long||value instanceof Boolean||value instanceof Float||value instanceof Double){
                                        bundle.putString(count+"",String.valueOf(value));
                                }
                                count++;
                        }
                }

                // Every call logs the same SELECT_CONTENT event; the name is carried only as
                // ITEM_NAME.
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        /**
         * The type is stored under "content" and the id under "achievement_id"; positional keys
         * follow the iteration order of the supplied map.
         */
        public static void trackEvent(String id,String type,Map<String,Object> params){
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.context);
                Bundle bundle = new Bundle();
                bundle.putString("content", type);
                bundle.putString("achievement_id", id);
                if(params!=null && !params.isEmpty()){
                        int count = 1;
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                                Object value = entry.getValue();
                                // A null value uses up its position number without adding a key,
                                // matching how unsupported types are treated below.
                                if(value==null) {
                                        count++;
                                        continue;
                                }
                                if(value instanceof String ||value instanceof Integer||value instanceof Long||value instanceof Boolean||value instanceof Float||value instanceof Double){
                                        bundle.putString(count+"",String.valueOf(value));
                                }
                                count++;
                        }
                }
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }

        /**
         * Unlike trackEvent, values here keep their property names as Bundle keys.
         */
        public static void trackScreen(String name, JSONObject jsonObject){
                FirebaseAnalytics mFirebaseAnalytics = BaseApplication.mFirebaseAnalytics;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                if(jsonObject!=null){
                Map<String, Object> stringObjectMap = convertJsonToMap(jsonObject);


                        for (Map.Entry<String, Object> entry : stringObjectMap.entrySet()) {
                                String key = entry.getKey();
                                Object value = entry.getValue();
                                if(value instanceof String ||value instanceof Integer||value instanceof Long||value instanceof Boolean||value instanceof Float||value instanceof Double){
                                        bundle.putString(key,String.valueOf(value));
                                }else if(value instanceof List){
                                        Gson gson = BaseApplication.gson;
                                        String json = gson.toJson(value);
                                        bundle.putString(key,json);
                                }
                        }
                }

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }

        /**
         * Entries are copied in the order keys() yields them; a key whose get throws is printed
         * and omitted, and an empty object gives an empty map.
         */
        private static Map<String,Object> convertJsonToMap(JSONObject jsonObject){
                Iterator<String> keys = jsonObject.keys();
                Map<String,Object> map = new LinkedHashMap<>();
                while (keys.hasNext()){
                        String key = keys.next();
                        try {
                                map.put(key, jsonObject.get(key));
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                }
                return map;
        }
}
