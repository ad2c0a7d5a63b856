package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import dimens.CardHorizontalPadding
import dimens.CardTitleVerticalPadding
import shapes.tileShape
import ui.theme.ThemeProviders

/**
 * A column showing a channel's poster and, for [CardSize.LARGE], its banner row.
 * Sizes are scaled from a 1920 dp wide design to the current screen width.
 *
 * @param primaryText Optional primary banner text, shown only for large cards.
 * @param secondaryText Optional secondary banner text, shown only for large cards.
 * @param channelImage The URL/resource string for the channel poster.
 * @param displayName The textual description of the channel image.
 * @param channelSize Determines the card width, poster height, padding and background gradient.
 * @param modifier Optional [Modifier] applied to the card's column.
 */
@Composable
fun ChannelCard(
    primaryText: String? = null,
    secondaryText: String? = null,
    channelImage: String,
    displayName: String,
    channelSize: CardSize,
    modifier: Modifier = Modifier,
) {
    // Despite its name, this holds the screen width in dp. Each size below is a measure on a
    // 1920-wide design, scaled as width × units / 1920.
    val configuration = LocalConfiguration.current.screenWidthDp
    // On a 960 dp screen, a large card is 960 × 234 / 1920 = 117 dp wide and a small one is 64 dp.
    val cardWidth =
        if (channelSize == CardSize.SMALL) configuration.times(128) else configuration.times(234)
    val ratio = cardWidth / 1920f
    // The highlight gradient is drawn at alpha 0 on small cards, so only large cards show it.
    val uiModifier = modifier
        .width(ratio.dp)
        .background(ThemeProviders.colorsProvider.current.cardBackground, tileShape())
        .background(
            brush = Brush.radialGradient(
                listOf(ThemeProviders.colorsProvider.current.cardHighlight, Color.Transparent),
                radius = 1600f
            ),
            shape = tileShape(),
            alpha = if (channelSize == CardSize.SMALL) 0f else 0.99f
        )
    val horizontalPadding = CardHorizontalPadding * configuration / 1920f
    // On a 960 dp screen, small cards get 18.5 dp of vertical padding, and large cards without
    // primary text get 33 dp.
    val verticalPadding = if (channelSize == CardSize.SMALL) {
        (configuration * 37 / 1920f).dp
    } else {
        // Large cards with a primary text use the title padding
        primaryText?.let { CardTitleVerticalPadding * configuration / 1920f }
            ?: (configuration * 66 / 1920f).dp
    }
    Column(
        modifier = uiModifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The poster is 51 or 101 design units tall; on a 960 dp screen a large card's poster is
        // 50.5 dp.
        val imageHeight =
            if (channelSize == CardSize.SMALL) configuration.times(51) else configuration.times(101)
        val imageRatio = imageHeight / 1920f
        // The poster asks for a 151×101 source at both card sizes.
        PosterImage(
            imageUrl = channelImage,
            width = 151,
            height = 101,
            contentDescription = displayName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.height(imageRatio.dp)
        )
        // Small cards never show the banner, so the texts passed in are ignored.
        if (channelSize == CardSize.LARGE) {
            // On a 960 dp screen this gives 6.5 dp.
            val topPadding = (configuration.times(13) / 1920f).dp
            BannerRowStart(
                leadingText = primaryText,
                headerTitle = secondaryText,
                modifier = Modifier.padding(top = topPadding)
            )
        }
    }
}
