package util;

import config.parse.AdvertisingJson;

/** Stand-in for the player SDK's holder of its JSON codecs (not served): the one advertising codec. */
public final class JsonHolder {
    private static final AdvertisingJson advertisingJson = new AdvertisingJson();

    public static AdvertisingJson getAdvertisingJson() {
        return advertisingJson;
    }
}
