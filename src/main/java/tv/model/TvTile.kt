package tv.model

import images.Image

/**
 * Every field defaults to null, so TvTile() is an empty tile.
 */
data class TvTile(
    val images: List<Image>? = null,
    val title: String? = null,
    val subtitle: String? = null
)
