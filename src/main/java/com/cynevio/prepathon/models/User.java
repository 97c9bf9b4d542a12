/*
 * Stores a user's profile in the Users table and also passes it between Android components as a
 * Parcelable. Cohorts are kept as a JSON string column: saveAll serializes the list when it is
 * present, and populateAll rebuilds it after loading. The parcel carries only some of the fields,
 * and the parcel constructor must read them in the same order that writeToParcel writes them.
 */
package com.cynevio.prepathon.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Table(name = "Users")
public class User extends Model implements Parcelable {

    public User(){super();}

    @Column(name = "Username", index = true)
    public String username;
    @Column(name = "Email")
    public String email;
    @Column(name = "Avatar_url")
    public String avatar_url;
    @Column(name = "Full_name")
    public String full_name;
    @Column(name = "Phone_no")
    public String phone_no;
    /**
     * The column is unique with REPLACE, so saving a user whose id is already stored replaces that
     * row.
     */
    @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    public long user_id;
    @Column(name = "Url")
    public String url;
    @Column(name = "Cohorts")
    public String serialized_cohorts;
    /**
     * This list has no column; populateAll fills it from serialized_cohorts.
     */
    public List<String> cohorts;
    @Column(name = "Created")
    public long created;
    @Column(name = "Last_name")
    public String last_name;
    @Column(name = "First_name")
    public String first_name;
    /**
     * These fields have no column and are never stored in the table. metadata, counts and roles
     * travel through the parcel, but key does not.
     */
    public String key;
    public com.cynevio.prepathon.vqa.model.Metadata metadata;
    public com.cynevio.prepathon.vqa.model.Counts counts;
    public ArrayList<String> roles;

    public void saveAll() {
        // A null list leaves the previously serialized value in place.
        if (cohorts != null) {
            serialized_cohorts = BaseApplication.gson.toJson(cohorts);
        }
        save();
    }

    public boolean isFromPG() {
        // Returns true only for a non-null email that ends in "maker.example"; a null email gives
        // false.
        return null != email && email.endsWith("maker.example");
    }

    public void populateAll() {
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();

        // An empty or missing column gives an empty list rather than null.
        if (serialized_cohorts != null && serialized_cohorts.length() > 0) {
            cohorts = BaseApplication.gson.fromJson(serialized_cohorts, listType);
        } else {
            cohorts = new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in User(Parcel). phone_no, url, cohorts,
        // first_name, last_name, created and key are not written, so they keep their defaults
        // after unparceling.
        dest.writeString(this.username);
        dest.writeString(this.email);
        dest.writeString(this.avatar_url);
        dest.writeString(this.full_name);
        dest.writeLong(this.user_id);
        dest.writeParcelable(this.metadata, flags);
        dest.writeParcelable(this.counts, flags);
        dest.writeStringList(this.roles);
    }

    protected User(Parcel in) {
        this.username = in.readString();
        this.email = in.readString();
        this.avatar_url = in.readString();
        this.full_name = in.readString();
        this.user_id = in.readLong();
        this.metadata = in.readParcelable(com.cynevio.prepathon.vqa.model.Metadata.class.getClassLoader());
        this.counts = in.readParcelable(com.cynevio.prepathon.vqa.model.Counts.class.getClassLoader());
        this.roles = in.createStringArrayList();
    }

    /**
     * Android uses this creator to rebuild a single user, or an array of users, from a parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
