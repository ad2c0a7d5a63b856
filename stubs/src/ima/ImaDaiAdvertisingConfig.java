package ima;

import advertising.AdvertisingConfig;

/** Stand-in for the player SDK's IMA DAI advertising config (not served), from its builder. */
public class ImaDaiAdvertisingConfig extends AdvertisingConfig {
    public ImaDaiAdvertisingConfig(Builder builder) {
        super(builder);
    }
}
