package nz.co.valralor.vod.config;

/**
 * An API environment the app can be pointed at: its name and base URL.
 */
public final class EnvironmentConfig {
    public final String title;
    public final String url;

    public EnvironmentConfig(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
