/*
 * Maps a RealmLong to a bare JSON number and back, with JSON null on either side standing for a
 * null reference; for example 42 reads as a RealmLong holding 42.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class RealmLongTypeAdapter extends TypeAdapter<RealmLong> {

    @Override
    public void write(JsonWriter out, RealmLong aLong) throws IOException {

        if (aLong == null) {
            out.nullValue();
        } else {
            out.value(aLong.realmGet$value());
        }
    }

    @Override
    public RealmLong read(JsonReader in) throws IOException {

        if ( in.peek() == JsonToken.NULL ) {
            in.nextNull();
            return null;
        }
        // nextLong throws if the current value cannot be read as a long.
        return new RealmLong(in.nextLong());
    }
}
