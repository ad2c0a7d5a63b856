package nz.co.valralor.vod.config;

import app.config.AppConfig;

/**
 * The environments offered by the environment selector: the app's own API.
 */
public final class EnvironmentList {
    public static final EnvironmentConfig[] ENVIRONMENTS = {
            new EnvironmentConfig("Production", AppConfig.INSTANCE.getDefaultEndpoint()),
    };

    private EnvironmentList() {
    }
}
