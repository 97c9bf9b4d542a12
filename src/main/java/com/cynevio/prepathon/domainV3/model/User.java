/*
 * Represents a user profile from the API and lets it travel between Android components as a
 * Parcelable. Gson fills the fields from JSON and maps the JSON id onto user_id. The parcel
 * constructor and writeToParcel copy every field in one shared order, including the nested
 * Metadata and Counts objects.
 */
package com.cynevio.prepathon.domainV3.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class User implements Parcelable {

    public long created;
    /**
     * Gson reads the JSON property id into this field, so renaming user_id does not change the
     * name used in JSON.
     */
    @SerializedName("id")
    public long user_id;
    public String url;
    public String email;
    public String phone_no;
    public String username;
    public String last_name;
    public String full_name;
    public String avatar_url;
    public String first_name;
    public String serialized_cohorts;
    public String key;
    public Metadata metadata;
    public Counts counts;
    public List<String> cohorts;
    public ArrayList<String> roles;

    public User() {

    }

    /**
     * Reads in the exact order writeToParcel writes: created, user_id, ten strings, metadata,
     * counts, cohorts, roles. Adding a field means adding it at the same position in both methods.
     */
    protected User(Parcel in) {
        created = in.readLong();
        user_id = in.readLong();
        url = in.readString();
        email = in.readString();
        phone_no = in.readString();
        username = in.readString();
        last_name = in.readString();
        full_name = in.readString();
        avatar_url = in.readString();
        first_name = in.readString();
        serialized_cohorts = in.readString();
        key = in.readString();
        metadata = in.readParcelable(Metadata.class.getClassLoader());
        counts = in.readParcelable(Counts.class.getClassLoader());
        // createStringArrayList returns a new ArrayList, which fits both the List and the
        // ArrayList field types. A null list written by writeStringList reads back as null.
        cohorts = in.createStringArrayList();
        roles = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(created);
        dest.writeLong(user_id);
        dest.writeString(url);
        dest.writeString(email);
        dest.writeString(phone_no);
        dest.writeString(username);
        dest.writeString(last_name);
        dest.writeString(full_name);
        dest.writeString(avatar_url);
        dest.writeString(first_name);
        dest.writeString(serialized_cohorts);
        dest.writeString(key);
        dest.writeParcelable(metadata, flags);
        dest.writeParcelable(counts, flags);
        dest.writeStringList(cohorts);
        dest.writeStringList(roles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
