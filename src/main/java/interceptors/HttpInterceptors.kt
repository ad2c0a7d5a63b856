package interceptors

import app.config.UserSession
import okhttp3.OkHttpClient

/**
 * What every content API request carries: the signed-in user's token, when there is one.
 */
object HttpInterceptors {
    @JvmStatic
    fun provideInterceptors(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.addInterceptor { chain ->
            val token = UserSession.userInfo?.userToken
            val request = if (token.isNullOrEmpty()) {
                chain.request()
            } else {
                chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            }
            chain.proceed(request)
        }
}
