/*
 * Optional tile images, title and subtitle, all defaulting to null.
 */
package tv.model

import coil.request.ImageRequest

data class TvTile(
    val images: List<ImageRequest>? = null,
    val title: String? = null,
    val subtitle: String? = null
)
