package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import carousel.CarouselItem
import coil.compose.AsyncImage

/**
 * A carousel's picture; when it can't be shown, [onChangeContent] asks for the next one.
 */
@Composable
fun PromoImage(item: CarouselItem?, modifier: Modifier = Modifier, onChangeContent: () -> Unit) {
    AsyncImage(
        model = item,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        onError = { onChangeContent() },
    )
}
