package com.jwplayer.pub.api.configuration.ads.ima;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import advertising.AdvertisingConfig;

/** Stand-in for the player SDK's IMA VMAP advertising config (not served): its VMAP tag and IMA settings, from its builder. */
public class ImaVmapAdvertisingConfig extends AdvertisingConfig {
    private final String tag;
    private final ImaSdkSettings imaSdkSettings;

    public ImaVmapAdvertisingConfig(Builder builder) {
        super(builder);
        tag = builder.tag;
        imaSdkSettings = builder.imaSdkSettings;
    }

    public String getTag() {
        return tag;
    }

    public ImaSdkSettings getImaSdkSettings() {
        return imaSdkSettings;
    }

    public static class Builder extends AdvertisingConfig.Builder {
        public String tag;
        public ImaSdkSettings imaSdkSettings;

        @Override
        public AdvertisingConfig create() {
            return new ImaVmapAdvertisingConfig(this);
        }
    }
}
