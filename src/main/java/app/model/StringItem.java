/*
 * Advertising configuration holding one text string, created through its Builder and made
 * Parcelable by way of JSON. writeToParcel writes one string from the shared advertising JSON
 * serializer, and CREATOR parses it back and casts the result to StringItem, so the parser must
 * return a StringItem for that JSON.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import util.JsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

import advertising.AdvertisingConfig;
import ads.AdClient;

public final class StringItem extends ItemBase implements Parcelable {

    public final String text;

    public StringItem (@NonNull Builder builder) {
        super(builder);
        text = builder.text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(JsonHolder.getAdvertisingJson()
                .serializeAdvertising(this).toString());
    }

 // CREATOR

    public static final Creator<StringItem> CREATOR = new Creator<StringItem>() {
        @Override
        public StringItem createFromParcel(Parcel parcel) {
            // Stays null if the parcel string is not valid JSON; the JSONException is printed and
            // null is returned.
            StringItem ad = null;
            try {
                String json = parcel.readString();
                ad = (StringItem) JsonHolder.getAdvertisingJson()
                        .parseAdvertising(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ad;
        }

        @Override
        public StringItem[] newArray(int i) {
            return new StringItem[i];
        }
    };

 // BUILDER

    public static final class Builder extends ItemBase.Builder {

        public String text;

        public Builder() {
            type = AdClient.IMA;
        }

        /**
         * Lets callers holding only an AdvertisingConfig.Builder get a StringItem, by delegating
         * to build().
         */
        @NonNull
        @Override
        public AdvertisingConfig create() {
            return build();
        }

        @NonNull
        public StringItem build() {
            return new StringItem(this);
        }

        public void setSettings(ItemSettings settings) {
            this.settings = settings;
        }
    }
}
