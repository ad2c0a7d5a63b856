package nz.co.valralor.vod.analytic;

import org.json.JSONObject;

/**
 * An interface for obtaining chromecast's user info before starting casting.
 */
public interface ChromecastInfoProvider {
    /**
     * Provides a json object which contains relevant information from the user before casting is
     * started.
     *
     * @return the desired info as a json object.
     */
    JSONObject provideUserInfoBeforeCasting();
}
