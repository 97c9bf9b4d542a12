/*
 * Gson adapter that turns a RealmList of RealmLong into a plain JSON integer array and back.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

public class RealmListLongTypeAdapter extends TypeAdapter<RealmList<RealmLong>> {

    @Override
    public void write(JsonWriter out, RealmList<RealmLong> value) throws IOException {

        // Both null and empty write [], so a null list comes back as an empty list after a write
        // and a read.
        if(value==null || value.isEmpty()) {
            out.beginArray();
            out.endArray();
            return;
        }

        out.beginArray();

        for(RealmLong item: value) {
            out.value(item.realmGet$value());
        }

        out.endArray();
    }

    @Override
    public RealmList<RealmLong> read(JsonReader in) throws IOException {
        RealmList<RealmLong> data = new RealmList<>();

        // JSON null returns null and discards the list allocated above, while [] returns an empty
        // list.
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginArray();

        while(in.hasNext()) {
            // Each element is read with nextLong, so [3, 7] gives 3 and 7. A fractional value such
            // as 2.5 makes Gson throw NumberFormatException rather than truncate.
            data.add(new RealmLong(in.nextLong()));
        }
        in.endArray();

        return data;
    }
}
