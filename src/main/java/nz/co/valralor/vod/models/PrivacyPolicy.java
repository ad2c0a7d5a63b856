/*
 * Holds the "content" array of strings from JSON as a list. It carries that list across Android
 * components as a Parcelable, writing it as a string list and rebuilding it in the Parcel
 * constructor.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivacyPolicy implements Parcelable {

    @SerializedName("content")
    public final List<String> privacyPolicies;

    public PrivacyPolicy(List<String> privacyPolicies) {
        this.privacyPolicies = privacyPolicies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.privacyPolicies);
    }

    protected PrivacyPolicy(Parcel in) {
        // createStringArrayList builds a new ArrayList, or returns null when a null list was
        // written.
        this.privacyPolicies = in.createStringArrayList();
    }

    public static final Creator<PrivacyPolicy> CREATOR = new Creator<PrivacyPolicy>() {
        @Override
        public PrivacyPolicy createFromParcel(Parcel source) {
            return new PrivacyPolicy(source);
        }

        @Override
        public PrivacyPolicy[] newArray(int size) {
            return new PrivacyPolicy[size];
        }
    };
}
