/*
 * Loads an image through Coil from the URL that sizedImageUrl builds with the optional width and
 * height, fading it in over 100 ms.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition

@Composable
fun PosterImage(
    imageUrl: String?,
    width: Int? = null,
    height: Int? = null,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    modifier: Modifier = Modifier
) {
    val url = sizedImageUrl(imageUrl, width, height)
    // The request is built on every recomposition, because it is not remembered;
    // CrossfadeTransition.Factory takes its duration in milliseconds.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .transitionFactory(CrossfadeTransition.Factory(100))
        .build()
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale
    )
}
