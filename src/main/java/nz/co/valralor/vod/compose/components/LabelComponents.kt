/*
 * Draws small labels for the TV interface: a filled text label, a bordered text label and a fixed
 * live-now badge. Sizes are read from theme constants and LocalConfiguration on each composition.
 * Padding, corners, borders and icons scale by screen width, while text scales by screen height.
 * The two factors match only on 16:9 screens.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valralor.android.tv.R
import theme.BorderWidths
import theme.CornerRadii
import theme.Dimens
import ui.theme.ThemeProviders

// Sizes are scaled from a 1920x1080 design to the current screen.
@Composable
fun TextLabel(
    modifier: Modifier = Modifier,
    text: String,
    iconResId: Int? = null
) {
    // Colors and text style come from ThemeProviders composition locals, so the label follows
    // whatever theme is provided above it.
    val colors = ThemeProviders.colorsProvider.current
    // Width drives every spacing and shape value below, and height drives only the text size.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val typography = ThemeProviders.typographyProvider.current.label

    // The caller's modifier goes on the outer Box, so the rounded background and padding stay on
    // the inner Row and wrap only the icon and text.
    Box(modifier = modifier) {
        // Each corner is scaled from its own theme value, so the four corners may differ.
        // Multiplying before dividing by 1920 keeps the result from collapsing to zero if these
        // constants are integers.
        Row(
            modifier = Modifier
                .background(
                    colors.labelBackground,
                    RoundedCornerShape(
                        topStart = (CornerRadii.labelTopStart * screenWidthDp / 1920).dp,
                        topEnd = (CornerRadii.labelTopEnd * screenWidthDp / 1920).dp,
                        bottomStart = (CornerRadii.labelBottomStart * screenWidthDp / 1920).dp,
                        bottomEnd = (CornerRadii.labelBottomEnd * screenWidthDp / 1920).dp
                    )
                )
                .padding(
                    horizontal = (Dimens.labelHorizontalPadding * screenWidthDp / 1920).dp,
                    vertical = (Dimens.labelVerticalPadding * screenWidthDp / 1920).dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon (optional)
            iconResId?.let {
                // The icon is drawn only when an id is given, and with null there is no image and
                // no spacing before the text. The width divides by 1920f, so on a 960 dp wide
                // screen it is 16 * 960 / 1920f = 8 dp with no integer rounding.
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = (Dimens.labelIconSpacing * screenWidthDp / 1920).dp)
                        .width((16 * screenWidthDp / 1920f).dp)
                )
            }
            // Font size and line height both scale by screen height, so on a 540 dp tall screen
            // they are halved (540 / 1080).
            Text(
                text = text,
                color = colors.labelContent,
                style = typography.copy(
                    fontSize = typography.fontSize * screenHeightDp / 1080,
                    lineHeight = typography.lineHeight * screenHeightDp / 1080
                )
            )
        }
    }
}

/**
 * Unlike the other labels, this has no Box or background: the caller's modifier goes straight onto
 * the Row, and the text comes from a string resource, not a parameter.
 */
@Composable
fun LiveNowLabel(
    modifier: Modifier = Modifier
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Both width and height use screen width, so the icon stays square, for example 40 * 960 /
        // 1920f = 20 dp each way at 960 dp wide.
        Image(
            painter = painterResource(id = R.drawable.ic_live),
            contentDescription = null,
            modifier = Modifier
                .padding(end = (Dimens.labelIconSpacing * screenWidthDp / 1920).dp)
                .width((40 * screenWidthDp / 1920f).dp)
                .height((40 * screenWidthDp / 1920f).dp)
        )
        // This uses its own liveNow style and color, with the same height-based scaling as the
        // other labels.
        val typography = ThemeProviders.typographyProvider.current.liveNow
        Text(
            text = stringResource(id = R.string.live_now),
            color = ThemeProviders.colorsProvider.current.liveNowContent,
            style = typography.copy(
                fontSize = typography.fontSize * screenHeightDp / 1080,
                lineHeight = typography.lineHeight * screenHeightDp / 1080
            )
        )
    }
}

/**
 * The layout matches TextLabel, but this draws only a rounded border with no fill, uses its own
 * corner and vertical padding values, and requires a modifier.
 */
@Composable
fun BorderedLabel(
    modifier: Modifier,
    text: String,
    iconResId: Int? = null
) {
    val colors = ThemeProviders.colorsProvider.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    Box(modifier = modifier) {
        // The border width scales by screen width like the corners, so it gets thinner on narrower
        // screens.
        Row(
            modifier = Modifier
                .border(
                    width = (BorderWidths.label * screenWidthDp / 1920).dp,
                    color = colors.labelBorder,
                    shape = RoundedCornerShape(
                        topStart = (CornerRadii.borderedLabelTopStart * screenWidthDp / 1920).dp,
                        topEnd = (CornerRadii.borderedLabelTopEnd * screenWidthDp / 1920).dp,
                        bottomStart = (CornerRadii.borderedLabelBottomStart * screenWidthDp / 1920).dp,
                        bottomEnd = (CornerRadii.borderedLabelBottomEnd * screenWidthDp / 1920).dp
                    )
                )
                .padding(
                    horizontal = (Dimens.labelHorizontalPadding * screenWidthDp / 1920).dp,
                    vertical = (Dimens.borderedLabelVerticalPadding * screenWidthDp / 1920).dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon (optional)
            iconResId?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = (Dimens.labelIconSpacing * screenWidthDp / 1920).dp)
                        .width((16 * screenWidthDp / 1920f).dp)
                )
            }
            val typography = ThemeProviders.typographyProvider.current.label
            Text(
                text = text,
                color = colors.borderedLabelContent,
                style = typography.copy(
                    fontSize = typography.fontSize * screenHeightDp / 1080,
                    lineHeight = typography.lineHeight * screenHeightDp / 1080
                ),
            )
        }
    }
}
