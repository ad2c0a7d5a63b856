/*
 * Advertising configuration holding a list of AdBreak entries, created through its Builder and
 * made Parcelable by way of JSON. writeToParcel writes one string from the shared advertising JSON
 * serializer, and CREATOR reads that string back, parses it and casts the result to ItemList, so
 * the parser must return an ItemList for that JSON.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import util.JsonHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import advertising.AdvertisingConfig;
import ads.AdBreak;
import ads.AdClient;

public final class ItemList extends ItemBase implements Parcelable {

    public final List<AdBreak> items;

    public ItemList (@NonNull Builder builder) {
        super(builder);
        items = builder.items;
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

    public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel parcel) {
            // Stays null if the parcel string is not valid JSON; the JSONException is printed and
            // null is returned instead of an object.
            ItemList ad = null;
            try {
                String json = parcel.readString();
                ad = (ItemList) JsonHolder.getAdvertisingJson()
                        .parseAdvertising(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ad;
        }

        @Override
        public ItemList[] newArray(int i) {
            return new ItemList[i];
        }
    };

 // BUILDER

    public static final class Builder extends ItemBase.Builder {

        public List<AdBreak> items;

        public Builder() {
            type = AdClient.IMA;
        }

        /**
         * Lets callers holding only an AdvertisingConfig.Builder get an ItemList, by delegating to
         * build().
         */
        @NonNull
        @Override
        public AdvertisingConfig create() {
            return build();
        }

        @NonNull
        public ItemList build() {
            return new ItemList(this);
        }

        public void setSettings(ItemSettings settings) {
            this.settings = settings;
        }
    }
}
