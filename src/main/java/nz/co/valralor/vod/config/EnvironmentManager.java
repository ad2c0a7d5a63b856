package nz.co.valralor.vod.config;

import android.content.Context;

import app.config.AppConfig;

/**
 * The environment the API calls go to: the endpoint override that AppConfig reads from the
 * "app_config" preferences.
 */
public final class EnvironmentManager {
    private final Context context;

    public EnvironmentManager(Context context) {
        this.context = context;
    }

    /** The entry of EnvironmentList for the current endpoint, or null when none matches. */
    public EnvironmentConfig getEnvironment() {
        final String url = AppConfig.INSTANCE.apiBaseUrl();
        for (EnvironmentConfig config : EnvironmentList.ENVIRONMENTS) {
            if (url.equals(config.url)) {
                return config;
            }
        }
        return null;
    }

    public void setEnvironment(EnvironmentConfig config) {
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("endpoint_override", config.url).apply();
    }
}
