package app.navigation.encoding

import android.net.Uri

/**
 * Encodes a value to stand in a route, so that '/', '?' and '&' in it do not split the route.
 */
object RouteArgEncoder {
    fun encode(value: String): String = Uri.encode(value)
}
