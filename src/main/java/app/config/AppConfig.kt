package app.config

import android.app.Application
import android.content.SharedPreferences

/**
 * Process-wide configuration values, set once and read through static fields.
 */
object AppConfig {

    var defaultEndpoint: String? = null

    var endpointOverride: String? = null

    var application: Application? = null

    /**
     * Returns the value stored under "endpoint_override" in the "app_config"
     * preferences, falling back to [endpointOverride]. Returns null while
     * [endpointOverride] or [application] is unset.
     */
    fun resolveEndpointOverride(): String? =
        endpointOverride?.let { value ->
            application?.let { ctx ->
                val override = EndpointOverride(value, "endpoint_override", ctx)
                // getString is typed nullable, so the elvis keeps the result at the default rather
                // than null.
                override.prefs.getString(override.key, override.defaultValue) ?: override.defaultValue
            }
        }

    /**
     * The API base URL: the override when one is set, else the default.
     */
    fun apiBaseUrl(): String =
        checkNotNull(resolveEndpointOverride() ?: defaultEndpoint) { "No API endpoint is set" }

    /**
     * A new instance is built on every resolve call, so the preferences are looked up again each
     * time.
     */
    class EndpointOverride(val defaultValue: String, val key: String, val application: Application) {
        /**
         * Opened on first use of prefs, in private mode (0).
         */
        val prefs: SharedPreferences by lazy { application.getSharedPreferences("app_config", 0) }
    }
}
