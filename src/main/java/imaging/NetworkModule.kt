package imaging

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

/**
 * The HTTP client that the image loader fetches images with.
 */
class NetworkModule {
    companion object {
        private const val IMAGE_CACHE_BYTES = 50L * 1024 * 1024

        @JvmStatic
        fun provideNetworkClient(context: Context): OkHttpClient =
            OkHttpClient.Builder()
                .cache(Cache(File(context.cacheDir, "image_cache"), IMAGE_CACHE_BYTES))
                .build()
    }
}
