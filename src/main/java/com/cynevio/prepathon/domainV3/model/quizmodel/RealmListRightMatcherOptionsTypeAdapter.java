/*
 * Converts between a nested JSON array of strings and a RealmList of RightMatcherOptions, one
 * option per inner array, each holding a RealmList of RealmString. write emits one inner array of
 * string values per option, and read rebuilds the same shape, so [["a","b"],["c"]] reads as two
 * options with two and one strings.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

public class RealmListRightMatcherOptionsTypeAdapter extends TypeAdapter<RealmList<RightMatcherOptions>> {

    @Override
    public void write(JsonWriter out, RealmList<RightMatcherOptions> list) throws IOException {
        // A null list is written as [] rather than JSON null, so it reads back as an empty list,
        // not null.
        if (list == null || list.isEmpty()) {
            // write an empty array
            out.beginArray();
            out.endArray();
        } else {
            // serialize the list into an json array
            out.beginArray();
            for (RightMatcherOptions right_matcher : list) {
                out.beginArray();
                RealmList<RealmString> realmStringRealmList = right_matcher.realmGet$matcher_option();
                for (RealmString options : realmStringRealmList) {
                    out.value(options.realmGet$value());
                }
                out.endArray();
            }
            out.endArray();
        }
    }

    @Override
    public RealmList<RightMatcherOptions> read(JsonReader in) throws IOException {
        // in this method deserialize the json array into realmlist
        RealmList<RightMatcherOptions> list = new RealmList<>();

        // A top-level JSON null is consumed and returns null; any other token must be an array, or
        // beginArray throws.
        if ( in.peek() == JsonToken.NULL ) {
            in.nextNull();
            return null;
        }

        in.beginArray();
        while (in.hasNext()) {
            in.beginArray();
            RealmList<RealmString> matcherOption = new RealmList<RealmString>();
            while (in.hasNext()) {
                matcherOption.add(new RealmString(in.nextString()));
            }
            list.add(new RightMatcherOptions(matcherOption));
            in.endArray();
        }

        in.endArray();
        return list;
    }
}
