/*
 * Converts between a flat JSON array of strings and a RealmList of RealmString, one element per
 * string; for example ["x","y"] reads as two RealmString objects and writes back as the same
 * array.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

public class RealmListStringTypeAdapter extends TypeAdapter<RealmList<RealmString>> {

    @Override
    public void write(JsonWriter out, RealmList<RealmString> list) throws IOException {
        // Null and empty lists both write [], so a null list reads back as an empty one.
        if (list == null || list.isEmpty()) {
            // write an empty array
            out.beginArray();
            out.endArray();
        } else {
            // serialize the list into an json array
            out.beginArray();
            for ( RealmString value : list ){
                out.value(value.realmGet$value());
            }
            out.endArray();
        }
    }

    @Override
    public RealmList<RealmString> read(JsonReader in) throws IOException {
        // in this method deserialize the json array into realmlist
        RealmList<RealmString> list = new RealmList<>();

        // JSON null reads as null, and the empty list built above is dropped in that case.
        if ( in.peek() == JsonToken.NULL ) {
            in.nextNull();
            return null;
        }

        in.beginArray();
        while (in.hasNext()){
            list.add( new RealmString( in.nextString() ) );
        }

        in.endArray();
        return list;
    }
}
