package advertising;

import ads.AdClient;

/** Stand-in for the player SDK's advertising config (not served): its ad client, from its builder. */
public abstract class AdvertisingConfig {
    public final AdClient type;

    protected AdvertisingConfig(Builder builder) {
        type = builder.type;
    }

    public abstract static class Builder {
        public AdClient type;

        public abstract AdvertisingConfig create();
    }
}
