/*
 * Gson adapter that turns a RealmList of RealmFloat into a plain JSON number array and back.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

public class RealmListFloatTypeAdapter extends TypeAdapter<RealmList<RealmFloat>> {

    @Override
    public void write(JsonWriter out, RealmList<RealmFloat> value) throws IOException {

        // Both null and empty write [], so a null list does not survive a round trip and reads
        // back as an empty list.
        if(value==null || value.isEmpty()) {
            out.beginArray();
            out.endArray();
            return;
        }

        out.beginArray();

        for(RealmFloat item: value) {
            out.value(item.realmGet$value());
        }

        out.endArray();
    }

    @Override
    public RealmList<RealmFloat> read(JsonReader in) throws IOException {
        RealmList<RealmFloat> data = new RealmList<>();

        // JSON null returns null, not the empty list allocated above. For example, null gives null
        // and [] gives an empty list.
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginArray();

        while(in.hasNext()) {
            // Each element is read with nextDouble and then cast to float, so [1.5, 2] yields 1.5f
            // and 2.0f, and digits beyond float precision are dropped. An element that is not a
            // number makes Gson throw.
            data.add(new RealmFloat((float) in.nextDouble()));
        }
        in.endArray();

        return data;
    }
}
