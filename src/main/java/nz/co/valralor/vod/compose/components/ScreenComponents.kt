/*
 * Composable pieces for screen backgrounds and a promo carousel. Several draw an image in an
 * offscreen graphics layer, then paint a gradient rect with DstIn so that the gradient's alpha
 * masks the image's edges. ScreenTitle and PaddedTitle stack a background, an overlay and a
 * backdrop, while BackgroundLayers emits only the first two. Carousel keeps its own copy of the
 * list and an index, shows one item through PromoImage, and advances when PromoImage reports a
 * content change.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import carousel.CarouselItem
import com.valralor.android.tv.R
import image.PromoImage

@Composable
fun BackgroundOverlay() {
    Image(
        painter = painterResource(id = R.drawable.background_overlay),
        contentDescription = null,
        modifier = Modifier
            // Alpha below 1 renders into an offscreen layer, so the DstIn mask only fades this image
            .graphicsLayer { alpha = 0.99f }
            .drawWithContent {
                drawContent()
                // With no start or end given, the gradient runs from the top-left corner to the
                // bottom-right, so DstIn keeps the image at the top-left and fades it out fully by
                // 60% of the diagonal.
                drawRect(
                    brush = Brush.linearGradient(
                        0.0f to Color.Black,
                        0.6f to Color.Transparent
                    ),
                    blendMode = BlendMode.DstIn
                )
            },
    )
}

@Composable
fun ScreenTitle(title: String) {
    // These are emitted in this order, so in a stacking parent each later layer draws over the
    // earlier ones.
    BackgroundImage()
    BackgroundOverlay()
    BackdropImage(
        imageUrl = title,
        modifier = Modifier
            .graphicsLayer { alpha = 0.05f }
            .drawWithContent {
                drawContent()
                // No blend mode is set, so the gradient shades the backdrop toward black on the
                // right: it starts half a width off the left edge, is already about 42% dark at x
                // = 0 (0.5/1.2), and is solid from 70% of the width.
                drawRect(
                    Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, Color.Black),
                        startX = -size.width * 0.5f,
                        endX = size.width * 0.7f
                    )
                )
            })
}

@Composable
fun BackdropImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // Every backdrop requests PosterImage at a fixed 1920 by 1080 size.
    PosterImage(
        imageUrl = imageUrl,
        width = 1920,
        height = 1080,
        modifier = modifier
    )
}


@Composable
fun BackgroundLayers() {
    BackgroundImage()
    BackgroundOverlay()
}

@Composable
fun Carousel(items: List<CarouselItem>?, modifier: Modifier = Modifier, wide: Boolean = false) {
    var carouselItems by remember { mutableStateOf(items) }
    var currentIndex by remember { mutableIntStateOf(0) }
    // The remembered copy lets a changed list (compared structurally) be seen, and the index then
    // resets to 0 in this same composition so it never points past the end of a shorter list.
    if (carouselItems != items) {
        carouselItems = items
        currentIndex = 0
    }

    if (wide) {
        Box(modifier = modifier.fillMaxSize()) {
            val item = carouselItems?.getOrNull(currentIndex)
            // Pinned to the right at 70% of the height in 16:9, the image is hidden by DstIn over
            // its left 7%, ramps in up to 42% of its width, and fades out over its bottom quarter.
            PromoImage(
                item,
                modifier = modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(0.7f)
                    .aspectRatio(1.7777778f)
                    .graphicsLayer { alpha = 0.99f }
                    .drawWithContent {
                        drawContent()
                        drawRect(
                            Brush.horizontalGradient(
                                0.07f to Color.Transparent,
                                0.42f to Color.Black,
                            ),
                            blendMode = BlendMode.DstIn
                        )
                        drawRect(
                            Brush.verticalGradient(
                                0.75f to Color.Black,
                                1.0f to Color.Transparent
                            ),
                            blendMode = BlendMode.DstIn
                        )
                    },
                onChangeContent = {
                    if (currentIndex < (carouselItems?.let { it.size - 1 } ?: 0)) {
                        currentIndex += 1
                    }
                },
            )
        }
    } else {
        val item = carouselItems?.getOrNull(currentIndex)
        PromoImage(
            item,
            modifier = modifier
                .aspectRatio(1.7777778f)
                .graphicsLayer { alpha = 0.99f }
                .drawWithContent {
                    drawContent()
                    // Narrow mode hides the left quarter, ramps the image in between 25% and 50%
                    // of the width, and fades the bottom 15%.
                    drawRect(
                        Brush.horizontalGradient(
                            0.25f to Color.Transparent,
                            0.5f to Color.Black,
                        ),
                        blendMode = BlendMode.DstIn
                    )
                    drawRect(
                        Brush.verticalGradient(
                            0.85f to Color.Black,
                            1.0f to Color.Transparent
                        ),
                        blendMode = BlendMode.DstIn
                    )
                },
            onChangeContent = {
                if (currentIndex < (carouselItems?.let { it.size - 1 } ?: 0)) {
                    currentIndex += 1
                }
            },
        )
    }
}

@Composable
fun BackgroundImage() {
    Image(
        painter = painterResource(id = R.drawable.background),
        contentDescription = null,
        modifier = Modifier
            .graphicsLayer { alpha = 0.8f }
            .drawWithContent {
                drawContent()
                drawRect(
                    brush = Brush.horizontalGradient(
                        1.0f to Color.Black,
                        0.0f to Color.Transparent
                    ),
                    blendMode = BlendMode.DstIn
                )
            },
    )
}

@Composable
fun PaddedTitle(title: String) {
    BackgroundImage()
    BackgroundOverlay()
    BackdropImage(
        imageUrl = title,
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer(AlphaLayerSetter)
            .drawWithContent(ScrimOverlayDrawer)
    )
}
