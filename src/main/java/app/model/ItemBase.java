/*
 * Abstract advertising configuration that adds one optional ItemSettings value, taken from the
 * Builder's public field at construction; the Builder presets type to AdClient.IMA.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import advertising.AdvertisingConfig;
import ads.AdClient;

public abstract class ItemBase extends AdvertisingConfig {
    @Nullable
    public final ItemSettings settings;

    public ItemBase(@NonNull Builder builder) {
        super(builder);
        settings = builder.settings;
    }

    public static abstract class Builder extends AdvertisingConfig.Builder {

        public ItemSettings settings;

        public Builder() {
            type = AdClient.IMA;
        }

    }
}
