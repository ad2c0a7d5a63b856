package remote

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The base of the HTTP clients that talk to the content API.
 */
object HttpClientFactory {
    private const val TIMEOUT_SECONDS = 20L

    @JvmStatic
    fun newBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
}
