/*
 * Holds static ad parameters from JSON and builds the key-value map used for ad requests. merge
 * combines several configurations, skipping null ones or ones with no parameter map, and later
 * maps override earlier keys. getAdParams returns a read-only copy of the stored map, adding a
 * segment string under "ksg" when the app-wide manager has one. The map travels through a Parcel
 * as a serialized HashMap.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nz.co.valralor.vod.App;

public class Configuration implements Parcelable {

    /**
     * Represents the unique ad unit id key. Ad unit ids are configured by the publisher.
     */
    private static final String AD_UNIT_ID_KEY = "slotname";

    /**
     * Ad parameters.
     */
    @SerializedName("staticAdParams")
    private final HashMap<String, String> adParams;

    /**
     * Private, so instances come only from merge, deserialization or the parcel.
     */
    private Configuration(HashMap<String, String> adParams) {
        this.adParams = adParams;
    }

    /**
     * Merges the provided configurations together.
     *
     * @param configurations the configurations to merge.
     * @return a valid configuration.
     */
    public static Configuration merge(Configuration... configurations) {
        final HashMap<String, String> adParams = new HashMap<>();
        for (Configuration configuration : configurations) {
            // Skips null and parameter-less configurations, so merge always returns a valid
            // Configuration, with an empty map if nothing qualifies.
            if (configuration == null || !configuration.isValid()) {
                continue;
            }

            // Applied in argument order: for merge(a, b) with both setting slotname, b's value
            // wins.
            adParams.putAll(configuration.adParams);
        }

        return new Configuration(adParams);
    }

    public boolean isValid() {
        return adParams != null;
    }

    /**
     * Needs a valid configuration: with a null map this throws NullPointerException, so check
     * isValid first.
     */
    public boolean hasAdUnitId() {
        return adParams.containsKey(AD_UNIT_ID_KEY);
    }

    public String getAdUnitId() {
        return adParams.get(AD_UNIT_ID_KEY);
    }

    public Map<String, String> getAdParams() {
        // Copying first keeps the segment key out of the stored map, and the method works even
        // when the stored map is null.
        final HashMap<String, String> adParams = new HashMap<>();
        if (this.adParams != null) {
            adParams.putAll(this.adParams);
        }

        // Read from the application singleton on every call; a null or empty result adds nothing.
        final String kruxId = App.getInstance().getKruxManager().getKruxSegments();
        if (StringUtils.isNotEmpty(kruxId)) {
            adParams.put("ksg", kruxId);
        }

        // Callers cannot add keys, and the segment value reflects the moment of the call.
        return Collections.unmodifiableMap(adParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as a Serializable HashMap, possibly null; the parcel constructor casts it back
        // unchecked.
        dest.writeSerializable(this.adParams);
    }

    protected Configuration(Parcel in) {
        //noinspection unchecked
        this.adParams = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<Configuration> CREATOR = new Parcelable.Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel source) {
            return new Configuration(source);
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };
}
