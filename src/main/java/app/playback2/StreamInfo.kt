/*
 * Describes one stream; url joins baseUrl and suffix, a null suffix adding nothing, and is null
 * without baseUrl.
 */
package app.playback2

import nz.co.minonia.common.model.Broadcast

class StreamInfo(
    val isGeoBlocked: Boolean,
    val baseUrl: String?,
    val name: String?,
    val suffix: String?,
    var broadcast: Broadcast?,
) {
    val url: String? = baseUrl?.let { "$it${suffix.orEmpty()}" }
}
