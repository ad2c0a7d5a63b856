package endpoint

import app.config.AppConfig

/**
 * The content API's base URL.
 */
object Endpoints {
    val BASE_URL: String get() = AppConfig.apiBaseUrl()

    fun baseUrl(): String = BASE_URL
}
