/*
 * Optional spotlight images and text. Every field defaults to null, so it can be built partially.
 */
package tv.model

import coil.request.ImageRequest

data class TvSpotlight (
    val images: List<ImageRequest>? = null,
    val heading: String? = null,
    val genres: String? = null,
    val tag: String? = null,
    val subtitle: String? = null,
    val description: String? = null

)
