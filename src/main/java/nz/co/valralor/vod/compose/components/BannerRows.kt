/*
 * Renders a banner of an optional text label and an image whose URL sizedImageUrl builds for a
 * height of 45. BannerRowStart puts the label beside the image, and BannerRowCentered puts it
 * above. Label font size and line height scale by screen height over 1080, while the label gap and
 * image height scale by screen width over 1920, so the two axes scale separately.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import theme.Dimens
import ui.theme.ThemeProviders

// Sizes are designed for a 1920x1080 screen and scaled to the current configuration.
@Composable
fun BannerRowStart(
    leadingText: String?,
    headerTitle: String?,
    modifier: Modifier = Modifier
) {
    // remember is keyed on headerTitle, so the URL is recomputed whenever headerTitle changes.
    val imageUrl = remember(headerTitle) { sizedImageUrl(headerTitle, height = 45) }
    // Centering vertically keeps the label and image on a shared midline when their heights
    // differ.
    Row(
        modifier = modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null, or a value with no text per isNotBlank, omits the label, and the image then starts
        // the row.
        if (leadingText != null && leadingText.isNotBlank()) {
            val labelStyle = ThemeProviders.typographyProvider.current.label
            // Example: a 24sp label on a screen 540dp tall gives 24 * 540 / 1080 = 12sp, and line
            // height is scaled the same way on the next line.
            val fontSize = labelStyle.fontSize * LocalConfiguration.current.screenHeightDp / 1080f
            val lineHeight = labelStyle.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
            Text(
                text = leadingText,
                modifier = Modifier.padding(end = (Dimens.labelSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp),
                color = ThemeProviders.colorsProvider.current.label,
                style = labelStyle.copy(fontSize = fontSize, lineHeight = lineHeight)
            )
        }
        // The image height uses the same 45 passed to sizedImageUrl, scaled by width: a 960dp-wide
        // screen gives 960 * 45 / 1920 = 22.5dp.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.height((LocalConfiguration.current.screenWidthDp * 45 / 1920f).dp),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Same inputs and scaling as BannerRowStart, but the label sits above the image, both at the
 * column's start edge, with the label gap applied below it.
 */
@Composable
fun BannerRowCentered(
    leadingText: String?,
    title: String?,
    modifier: Modifier = Modifier
) {
    // remember is keyed on title, so the URL is recomputed whenever title changes.
    val imageUrl = remember(title) { sizedImageUrl(title, height = 45) }
    Column(
        modifier = modifier.wrapContentSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // As in BannerRowStart, a null or blank label is skipped and the image alone fills the
        // column.
        if (leadingText != null && leadingText.isNotBlank()) {
            val labelStyle = ThemeProviders.typographyProvider.current.label
            val fontSize = labelStyle.fontSize * LocalConfiguration.current.screenHeightDp / 1080f
            val lineHeight = labelStyle.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
            Text(
                text = leadingText,
                modifier = Modifier.padding(bottom = (Dimens.labelSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp),
                color = ThemeProviders.colorsProvider.current.label,
                style = labelStyle.copy(fontSize = fontSize, lineHeight = lineHeight)
            )
        }
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.height((LocalConfiguration.current.screenWidthDp * 45 / 1920f).dp),
            contentScale = ContentScale.Crop
        )
    }
}
