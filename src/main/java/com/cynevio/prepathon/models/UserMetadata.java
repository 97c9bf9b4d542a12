/*
 * Holds a user's profile metadata as plain mutable fields, each reached through a matching getter
 * and setter that stores or returns the value as is, with no validation or copying; the String
 * fields start as null and the two int fields as 0 until set.
 */
package com.cynevio.prepathon.models;

public class UserMetadata {
    /**
     * Fields have package access, so code in this package can change them without going through
     * the setters.
     */
    String fb_id;

    String crm_id;

    String gender;

    String gplus_id;

    String avatar_url;

    String device_id;

    String profile_url;

    /**
     * setRole accepts any int, with no range check.
     */
    int role;

    int version;

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getCrm_id() {
        return crm_id;
    }

    public void setCrm_id(String crm_id) {
        this.crm_id = crm_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGplus_id() {
        return gplus_id;
    }

    public void setGplus_id(String gplus_id) {
        this.gplus_id = gplus_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getProfile_url() {
        return profile_url;
    }

    public void setProfile_url(String profile_url) {
        this.profile_url = profile_url;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
