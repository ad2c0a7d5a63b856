/*
 * Carries an IMA ad schedule and IMA SDK settings, copied once from the builder's public fields
 * when the config is built.
 */
package com.jwplayer.pub.api.configuration.ads.ima;

import java.util.List;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import ads.AdBreak;
import advertising.AdvertisingConfig;

/** Stand-in for the player SDK's IMA advertising config (not served): its ad breaks and IMA settings, from its builder. */
public class ImaAdvertisingConfig extends AdvertisingConfig {
    private final List<AdBreak> schedule;
    private final ImaSdkSettings imaSdkSettings;

    public ImaAdvertisingConfig(Builder builder) {
        super(builder);
        schedule = builder.schedule;
        imaSdkSettings = builder.imaSdkSettings;
    }

    public List<AdBreak> getSchedule() {
        return schedule;
    }

    public ImaSdkSettings getImaSdkSettings() {
        return imaSdkSettings;
    }

    public static class Builder extends AdvertisingConfig.Builder {
        public List<AdBreak> schedule;
        public ImaSdkSettings imaSdkSettings;

        @Override
        public AdvertisingConfig create() {
            return new ImaAdvertisingConfig(this);
        }
    }
}
