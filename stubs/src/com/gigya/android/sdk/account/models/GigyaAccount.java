/* Stand-in for the Gigya sign-in SDK's account: its user id and profile. */
package com.gigya.android.sdk.account.models;

public class GigyaAccount {
    private String UID;
    private Profile profile;

    public String getUid() {
        return UID;
    }

    public void setUid(String uid) {
        this.UID = uid;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
