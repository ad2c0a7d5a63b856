/*
 * Builds the scaled TV card composables: an image Tile, a text-only LabelTile, and an EpisodeCard
 * that places a Tile beside an episode's title, duration, air date, expiry and badge text.
 * EpisodeCard formats its dates with the private helpers, caches the results with remember, and
 * passes its focus and press flags and its click callbacks down to Tile. Tile and LabelTile each
 * track their own focus, report every focus change through onItemClick(Boolean), call onAction on
 * click, and show a focus border when focused or enabled. Tile steps to the next image request in
 * its list each time one fails to load.
 */
package nz.co.valralor.vod.compose.components

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valralor.android.tv.R
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.job
import tv.model.TileOrientation
import shapes.tileShape
import coil.request.ImageRequest
import ui.theme.ThemeProviders
import tokens.ContentInset
import tokens.FocusBorderWidth
import tokens.PlaceholderColor
import tokens.TextGap
import tokens.TileGap
import tokens.TitleEndPadding

// Sizes are laid out against a 1920x1080 design and scaled to the current screen.

@Composable
fun EpisodeCard(
    title: String,
    airedDate: Date,
    durationMillis: Long,
    modifier: Modifier = Modifier,
    items: List<ImageRequest>? = null,
    selected: Boolean? = null,
    progress: Long? = null,
    expiryDate: Date? = null,
    badge: String?,
    subtitle: String? = null,
    rating: Float? = null,
    focused: Boolean = false,
    onItemClick: (Boolean) -> Unit = {},
    onAction: () -> Unit = {},
    enabled: Boolean = false
) {
    val context = LocalContext.current
    val resources = context.resources
    val statusText = progressLabel(resources, selected, progress)

    // Format dates once
    val formattedAiredDate by remember(airedDate) {
        // The block reads no snapshot state, so the text is built once per airedDate value; the
        // "current year" it is compared with is taken at that moment and is not refreshed while
        // the key stays the same.
        derivedStateOf { getAiredDateText(airedDate) }
    }

    val formattedDuration by remember(durationMillis) {
        derivedStateOf { formatTimeRemaining(durationMillis) }
    }

    // Keyed on both the date and the Resources, so either one changing rebuilds the text; the time
    // left is measured only when it is built, not updated while the card stays on screen.
    val formattedExpiry by remember(expiryDate, resources) {
        derivedStateOf { getExpiryText(expiryDate, resources) }
    }

    val config = LocalConfiguration.current
    val colors = ThemeProviders.colorsProvider.current
    val typography = ThemeProviders.typographyProvider.current

    // Both width and height come from the screen width (999 and 222 design units), so the card
    // keeps its shape; with screenWidthDp 960 it is 499.5dp by 111dp.
    Row(
        modifier = modifier
            .width((config.screenWidthDp * 999 / 1920f).dp)
            .height((config.screenWidthDp * 222 / 1920f).dp),
        verticalAlignment = Alignment.Top
    ) {
        // The card's focused flag is passed to Tile as both focused and enabled, so the image
        // border shows exactly when the card is focused; the card's own enabled flag becomes
        // Tile's pressed, which makes Tile request focus when it is first composed.
        Tile(
            modifier = Modifier.padding(end = (config.screenWidthDp * TileGap / 1920f).dp),
            items = items,
            subtitle = statusText,
            rating = rating,
            focused = focused,
            enabled = focused,
            onItemClick = onItemClick,
            onAction = onAction,
            pressed = enabled
        )

        // Tile's column is bottom-arranged and a TileGap taller than its image box, so this top
        // padding of TileGap lines the text up with the top of the image. The text also dims to
        // 0.8 alpha when the card is not focused, matching the Tile.
        Column(
            modifier = Modifier
                .align(Alignment.Top)
                .padding(top = (config.screenWidthDp * TileGap / 1920f).dp)
                .graphicsLayer { alpha = if (focused) 1f else 0.8f }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = (config.screenWidthDp * TextGap / 1920f).dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val titleStyle = typography.body
                // The title gets 600 design units of width and at most two lines, ending in an
                // ellipsis. Font size and line height scale with screen height, so at
                // screenHeightDp 540 both are half their theme values.
                Text(
                    text = title,
                    modifier = Modifier
                        .width((config.screenWidthDp * 600 / 1920f).dp)
                        .padding(bottom = (config.screenWidthDp * TextGap / 1920f).dp),
                    color = colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = titleStyle.copy(
                        fontSize = titleStyle.fontSize * config.screenHeightDp / 1080f,
                        lineHeight = titleStyle.lineHeight * config.screenHeightDp / 1080f
                    )
                )

                val durationStyle = typography.caption
                // Aligned to the vertical centre of the row, and pushed to the far end by
                // SpaceBetween, opposite the title.
                Text(
                    text = formattedDuration,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = colors.textPrimary,
                    maxLines = 1,
                    style = durationStyle.copy(
                        fontSize = durationStyle.fontSize * config.screenHeightDp / 1080f,
                        lineHeight = durationStyle.lineHeight * config.screenHeightDp / 1080f
                    )
                )
            }

            Row(
                modifier = Modifier.padding(bottom = (config.screenWidthDp * TextGap / 1920f).dp),
                verticalAlignment = Alignment.Top
            ) {
                val dateStyle = typography.caption
                Text(
                    text = formattedAiredDate,
                    modifier = Modifier.padding(end = (config.screenWidthDp * TileGap / 1920f).dp),
                    color = colors.textPrimary,
                    style = dateStyle.copy(
                        fontSize = dateStyle.fontSize * config.screenHeightDp / 1080f,
                        lineHeight = dateStyle.lineHeight * config.screenHeightDp / 1080f
                    )
                )

                // Shown after the aired date only when a subtitle is given; otherwise the row
                // holds just the date.
                if (subtitle != null) {
                    TextLabel(
                        Modifier.padding(end = (config.screenWidthDp * TextGap / 1920f).dp),
                        subtitle
                    )
                }
            }

            val expiry = formattedExpiry
            // getExpiryText gives null when there is no expiry date or more than 90 days remain,
            // and the line is left out in both cases.
            if (expiry != null) {
                val expiryStyle = typography.body
                Text(
                    text = expiry,
                    modifier = Modifier.padding(bottom = (TextGap * config.screenWidthDp / 1920f).dp),
                    color = colors.textPrimary,
                    style = expiryStyle.copy(
                        fontSize = expiryStyle.fontSize * config.screenHeightDp / 1080f,
                        lineHeight = expiryStyle.lineHeight * config.screenHeightDp / 1080f
                    )
                )
            }

            // Shown under the expiry line in the secondary text colour, limited to two lines with
            // an ellipsis.
            if (badge != null) {
                val badgeStyle = typography.caption
                Text(
                    text = badge,
                    color = colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = badgeStyle.copy(
                        fontSize = badgeStyle.fontSize * config.screenHeightDp / 1080f,
                        lineHeight = badgeStyle.lineHeight * config.screenHeightDp / 1080f
                    )
                )
            }
        }
    }
}

/**
 * Reuses one Calendar for both years: it is set to now to read the current year, then set to the
 * aired date to read that year.
 */
private fun getAiredDateText(airedDate: Date): String {
    val calendar = Calendar.getInstance()
    val currentYear = calendar.apply { time = Date() }.get(Calendar.YEAR)
    val airedYear = calendar.apply { time = airedDate }.get(Calendar.YEAR)

    // Only a date from an earlier calendar year gets the year added; dates in the current year or
    // a later one show just weekday, day and month.
    val dateFormat = if (airedYear < currentYear) {
        "EEEE d MMMM yyyy"
    } else {
        "EEEE d MMMM"
    }

    // The fixed English locale keeps weekday and month names in English whatever the device
    // language is.
    return java.text.SimpleDateFormat(dateFormat, Locale.ENGLISH).format(airedDate)
}

/**
 * Picks one of four resource strings from the time between now and expiryDate, or returns null for
 * a null date or a gap of more than 90 days.
 */
private fun getExpiryText(expiryDate: Date?, resources: Resources): String? {
    if (expiryDate == null) return null

    val now = Date()
    // Taking the absolute value means an expiry already past is worded the same as one the same
    // distance in the future.
    val diff = abs(expiryDate.time - now.time)

    // Both conversions truncate, so 47 hours 59 minutes gives 47 hours and 1 day.
    val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    val hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)

    return when {
        hours < 1 -> resources.getString(R.string.one_hour_left_to_watch)
        // Hours are rounded up by adding one: 5 hours 30 minutes truncates to 5 and is shown as 6.
        // Anything under one whole hour takes the branch above.
        hours < 24 -> resources.getString(R.string.hours_left_to_watch, hours + 1)
        hours < 48 -> resources.getString(R.string.one_day_left_to_watch)
        // Reached only from 48 hours on, so days is at least 2: 3 days 5 hours shows 3, and 90
        // days 23 hours still shows 90.
        days <= 90 -> resources.getString(R.string.days_left_to_watch, days)
        else -> null
    }
}

/**
 * Focusable, clickable tile that shows centred text on a surface-coloured box instead of an image.
 * It has the same outer height and bottom-aligned box as Tile, so the two line up in a row. The
 * caller's modifier comes before the focus and click modifiers here and outerModifier after them,
 * the reverse of Tile. It dims to 0.8 alpha when not selected and shows the focus border when
 * focused or enabled.
 */
@Composable
fun LabelTile(
    text: String,
    orientation: TileOrientation = TileOrientation.LANDSCAPE,
    selected: Boolean = true,
    enabled: Boolean = false,
    onItemClick: (Boolean) -> Unit = {},
    onAction: () -> Unit = {},
    modifier: Modifier = Modifier,
    outerModifier: Modifier = Modifier
) {
    val colors = ThemeProviders.colorsProvider.current
    val tileColor = colors.surface
    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val config = LocalConfiguration.current

    // The design height comes from the orientation and is scaled by screen width. The column adds
    // a TileGap on top and arranges its content at the bottom, so the gap sits above the box.
    val tileHeight = orientation.height * config.screenWidthDp / 1920f
    Column(
        modifier = modifier
            .onFocusChanged {
                // Every focus change, gained or lost, is passed to onItemClick with the new state.
                isFocused = it.isFocused
                onItemClick(isFocused)
            }
            .focusRequester(focusRequester)
            .focusable()
            .clickable { onAction() }
            .then(outerModifier)
            .height((TileGap * config.screenWidthDp / 1920f + tileHeight).dp)
            .alpha(if (selected) 1f else 0.8f),
        verticalArrangement = Arrangement.Bottom
    ) {
        // Height is set and width follows from the orientation's aspect ratio. The box is clipped
        // to the tile shape before the fill is drawn, so the corners stay rounded.
        Box(
            modifier = Modifier
                .height((orientation.height * config.screenWidthDp / 1920f).dp)
                .aspectRatio(orientation.aspectRatio)
                .clip(tileShape())
                .drawBehind { drawRect(tileColor) }
                .border(
                    (FocusBorderWidth * config.screenWidthDp / 1920f).dp,
                    if (!isFocused && !enabled) Color.Transparent else colors.focusBorder,
                    tileShape()
                )
        ) {
            val textStyle = ThemeProviders.typographyProvider.current.body
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
                style = textStyle.copy(
                    fontSize = textStyle.fontSize * config.screenHeightDp / 1080f,
                    lineHeight = textStyle.lineHeight * config.screenHeightDp / 1080f
                )
            )
        }
    }
}

/**
 * Focusable image tile that shows a list of image requests one at a time, moving to the next one
 * only when the current one fails to load. Header title, subtitle, watch progress and an optional
 * badge image are drawn on top. Focus changes go to onItemClick and clicks to onAction. The
 * focused parameter only sets the 0.8 dimming, while the border follows actual focus or enabled.
 */
@Composable
fun Tile(
    modifier: Modifier = Modifier,
    outerModifier: Modifier = Modifier,
    items: List<ImageRequest>? = null,
    headerTitle: String? = null,
    subtitle: String? = null,
    rating: Float? = null,
    badge: String? = null,
    orientation: TileOrientation = TileOrientation.LANDSCAPE,
    selected: Boolean = false,
    focused: Boolean = true,
    enabled: Boolean = false,
    onItemClick: (Boolean) -> Unit = {},
    onAction: () -> Unit = {},
    pressed: Boolean = false,
    hovered: Boolean = false
) {
    val colors = ThemeProviders.colorsProvider.current
    val gradientColors = listOf(colors.gradientStart, colors.gradientEnd)

    // Darken the image behind any text or progress drawn on top of it
    val overlayModifier = if (subtitle == null && !hovered && (rating == null || !(rating > 0f))) {
        Modifier
    } else {
        // Draws the image first and then the gradient from gradientStart to gradientEnd over it.
        // The gradient is used when there is a subtitle, when hovered is set, or when rating is
        // above zero.
        Modifier
            .graphicsLayer { alpha = 1f }
            .drawWithContent {
                drawContent()
                drawRect(Brush.verticalGradient(gradientColors, startY = 0.6f, endY = Float.POSITIVE_INFINITY))
            }
    }

    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    if (pressed) {
        // Keyed on Unit, so this runs once each time pressed turns true; if pressed turns false
        // the effect leaves composition, and it runs again on the next true. The completion
        // handler runs as soon as the effect's empty body finishes.
        LaunchedEffect(Unit) {
            coroutineContext.job.invokeOnCompletion {
                // The node may not be attached yet, in which case focus is skipped
                try {
                    focusRequester.requestFocus()
                } catch (e: Throwable) {
                }
            }
        }
    }

    // Both values survive recomposition: the stored list is compared with each new items argument,
    // and the index selects which request is shown.
    val currentItems = remember { mutableStateOf(items) }
    val currentItemIndex = remember { mutableIntStateOf(0) }

    // Start from the first image again when a new list arrives
    if (currentItems.value != items) {
        // Writing these during composition means a new list (by equals) starts again at its first
        // request; an equal list keeps the current index.
        currentItems.value = items
        currentItemIndex.intValue = 0
    }

    val config = LocalConfiguration.current
    val tileHeight = orientation.height * config.screenWidthDp / 1920f

    // outerModifier comes first, then the focus and click handling, then the caller's modifier, so
    // size or padding in modifier applies inside the focusable area.
    Column(
        modifier = outerModifier
            .onFocusChanged {
                isFocused = it.isFocused
                onItemClick(isFocused)
            }
            .focusRequester(focusRequester)
            .focusable()
            .clickable {
                // After onAction the tile also requests focus, so a click on an unfocused tile
                // also calls onItemClick(true) through the focus listener.
                onAction()
                focusRequester.requestFocus()
            }
            .then(modifier)
            .height((config.screenWidthDp * TileGap / 1920f + tileHeight).dp)
            .graphicsLayer { alpha = if (focused) 1f else 0.8f },
        verticalArrangement = Arrangement.Bottom
    ) {
        // Background box
        Box(
            modifier = Modifier
                .height((orientation.height * config.screenWidthDp / 1920f).dp)
                .aspectRatio(orientation.aspectRatio)
                .clip(tileShape())
                .drawBehind { drawRect(PlaceholderColor) }
                .border(
                    (FocusBorderWidth * config.screenWidthDp / 1920f).dp,
                    if (!isFocused && !enabled) Color.Transparent else colors.focusBorder,
                    tileShape()
                )
        ) {
            // Set on the first successful load and used to decide whether the badge glow is drawn.
            var imageLoaded by remember { mutableStateOf(false) }
            // A null or empty list gives a null model, which leaves only the placeholder colour showing.
            val currentItem = items?.getOrNull(currentItemIndex.intValue)

            // The placeholder colour is drawn both behind the box and as the painter's
            // placeholder, so a missing or loading image looks the same.
            AsyncImage(
                model = currentItem,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().then(overlayModifier),
                placeholder = ColorPainter(PlaceholderColor),
                onSuccess = { imageLoaded = true },
                // Fall back to the next image when one fails to load
                onError = {
                    val index = currentItemIndex.intValue
                    val value = currentItems.value
                    if (index < (if (value != null) value.size - 1 else 0)) {
                        // Moves forward only while the index is below the last position: with
                        // three requests, failures at 0 and 1 move to 1 and 2, and a failure at 2
                        // leaves the placeholder. A null list gives a bound of 0, so nothing
                        // changes.
                        currentItemIndex.intValue = currentItemIndex.intValue + 1
                    }
                }
            )

            // Glow behind the badge image
            if (imageLoaded && badge != null) {
                // A fully rounded box of 312 design units, moved 150 units right and 74 up, filled
                // with a radial gradient that is surface-coloured out to half its radius and fades
                // to transparent at the edge, drawn at 0.8 alpha. It is clipped by the tile shape.
                Box(
                    modifier = Modifier
                        .size((config.screenWidthDp * 312 / 1920f).dp)
                        .offset(
                            (config.screenWidthDp * 150 / 1920f).dp,
                            (config.screenWidthDp * -74 / 1920f).dp
                        )
                        .background(
                            brush = Brush.radialGradient(0.5f to colors.surface, 1.0f to Color.Transparent),
                            shape = RoundedCornerShape(100),
                            alpha = 0.8f
                        )
                )
            }

            // Content overlay
            Box(
                modifier = Modifier
                    .padding(
                        start = (ContentInset * config.screenWidthDp / 1920f).dp,
                        top = (config.screenWidthDp * 12 / 1920f).dp,
                        end = (TileGap * config.screenWidthDp / 1920f).dp,
                        bottom = (config.screenWidthDp * ContentInset / 1920f).dp
                    )
                    .fillMaxSize()
            ) {
                // Badge image
                if (badge != null) {
                    // Pinned to the top-end corner at a fixed 32dp height that is not scaled with
                    // the screen, and fitted inside that height.
                    AsyncImage(
                        model = sizedImageUrl(badge, 100, 100, 128),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd).height(32.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                // Header, subtitle and progress bar stack upwards from the bottom-start corner, so
                // missing lines leave no gap at the bottom.
                Column(modifier = Modifier.align(Alignment.BottomStart)) {
                    val typography = ThemeProviders.typographyProvider.current

                    // Header title
                    if (headerTitle != null && headerTitle.isNotBlank()) {
                        val headerStyle = typography.title
                        // Blank or null header titles are skipped; the end padding keeps the text
                        // clear of the tile's right side.
                        Text(
                            text = headerTitle,
                            modifier = Modifier.padding(end = (TitleEndPadding * config.screenWidthDp / 1920f).dp),
                            color = colors.textPrimary,
                            style = headerStyle.copy(
                                fontSize = headerStyle.fontSize * config.screenHeightDp / 1080f,
                                lineHeight = headerStyle.lineHeight * config.screenHeightDp / 1080f
                            )
                        )
                    }

                    // Subtitle, unless it repeats the header title
                    if (subtitle != null && subtitle.isNotBlank() && !subtitle.equals(headerTitle, ignoreCase = true)) {
                        val subtitleStyle = typography.subtitle
                        // The comparison ignores case, so a subtitle "news" under a header "News"
                        // is hidden, while a subtitle shown with no header always passes.
                        Text(
                            text = subtitle,
                            color = colors.textPrimary,
                            style = subtitleStyle.copy(
                                fontSize = subtitleStyle.fontSize * config.screenHeightDp / 1080f,
                                lineHeight = subtitleStyle.lineHeight * config.screenHeightDp / 1080f
                            )
                        )
                    }

                    // Watch progress
                    if (rating != null) {
                        if (rating > 0f) {
                            // rating is used directly as the bar's filled fraction, so 0.25 fills
                            // a quarter; zero or negative values show no bar and, with no subtitle
                            // and no hover, no gradient either.
                            LinearProgressIndicator(
                                progress = rating,
                                modifier = Modifier
                                    .padding(top = (TextGap * config.screenWidthDp / 1920f).dp)
                                    .clip(RoundedCornerShape(50)),
                                color = colors.progress,
                                trackColor = colors.progressTrack
                            )
                        }
                    }
                }
            }
        }
    }
}
