package nz.co.minonia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the static ad parameters used for ad playback.
 */
public class Configuration implements Parcelable {

    /**
     * Key under which the ad unit id sits inside adParams.
     */
    private static final String AD_UNIT_ID_KEY = "slotname";
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Configuration> CREATOR = new Parcelable.Creator<Configuration>() {

        @Override
        public Configuration createFromParcel(Parcel in) {
            return new Configuration(in);
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };

    @SerializedName("staticAdParams")
    private final HashMap<String, String> adParams;

    private Configuration(HashMap<String, String> adParams) {
        this.adParams = adParams;
    }

    /**
     * Combines the ad params of several {@link Configuration}s into one.
     * Null or invalid entries are skipped.
     *
     * @param configs the {@link Configuration}s to combine
     * @return a single {@link Configuration} object.
     */
    public static Configuration merge(Configuration... configs) {

        // Later configs overwrite earlier ones on duplicate keys, e.g. merge(a, b) with slotname
        // in both keeps b's value. With no valid config the result holds an empty map.
        final HashMap<String, String> adParams = new HashMap<>();

        for (final Configuration config : configs) {
            if (config != null && config.isValid()) {
                adParams.putAll(config.adParams);
            }
        }

        return new Configuration(adParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a read-only copy, so callers cannot change adParams. ksg is added only when adParams
     * is non-null and ksg passes StringUtils.isNotEmpty, and it replaces any ksg already in the
     * params.
     */
    public Map<String, String> getAdParams(String ksg) {
        final HashMap<String, String> params = new HashMap<>();

        if (adParams != null) {
            params.putAll(adParams);
        }

        if (adParams != null) {
            if (StringUtils.isNotEmpty(ksg)) {
                params.put("ksg", ksg);
            }
        }

        return Collections.unmodifiableMap(params);
    }

    /**
     * Returns the ad unit id, or null
     * if none was provided in the {@link #adParams}.
     *
     * @return ad unit id or null
     */
    public String getAdUnitId() {
        return adParams != null ? adParams.get(AD_UNIT_ID_KEY) : null;
    }

    /**
     * Queries if the ad params contain an ad unit id.
     *
     * @return true if an adunitid is available.
     */
    public boolean hasAdUnitId() {
        return adParams != null && adParams.containsKey(AD_UNIT_ID_KEY);
    }

    /**
     * merge skips configurations whose map is null.
     */
    public boolean isValid() {
        return adParams != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map travels as a Serializable; the Parcel constructor reads it back with
        // readSerializable.
        dest.writeSerializable(adParams);
    }

    public Configuration(Parcel in) {
        adParams = (HashMap<String, String>) in.readSerializable();
    }
}
