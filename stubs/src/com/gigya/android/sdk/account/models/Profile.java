/* Stand-in for the Gigya sign-in SDK's profile of an account. */
package com.gigya.android.sdk.account.models;

/**
 * Only the email has a setter here, so every other getter returns null, while the SDK's profile
 * gets these fields from the account's data.
 */
public class Profile {
    private String email;
    private String firstName;
    private String lastName;
    private String gender;
    private Integer birthYear;
    private String zip;
    private String photoURL;

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getGender() { return gender; }
    public Integer getBirthYear() { return birthYear; }
    public String getZip() { return zip; }
    public String getPhotoURL() { return photoURL; }
}
