/*
 * Holds privacy policy text as a list of strings, filled by Gson from JSON and passed between
 * Android components through a Parcel.
 */
package nz.co.minonia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivacyPolicy implements Parcelable {

    /**
     * Gson fills this from the JSON key "content", not from the field name.
     */
    @SerializedName("content")
    public final List<String> privacyPolicies;

    public PrivacyPolicy(final List<String> privacyPolicies) {
        this.privacyPolicies = privacyPolicies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeStringList(this.privacyPolicies);
    }

    public PrivacyPolicy(final Parcel in) {
        // Reads back the single list that writeToParcel wrote, so any added field needs matching
        // write and read order.
        this.privacyPolicies = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PrivacyPolicy> CREATOR = new Parcelable.Creator<PrivacyPolicy>() {
        @Override
        public PrivacyPolicy createFromParcel(final Parcel source) {
            return new PrivacyPolicy(source);
        }

        @Override
        public PrivacyPolicy[] newArray(final int size) {
            return new PrivacyPolicy[size];
        }
    };
}
