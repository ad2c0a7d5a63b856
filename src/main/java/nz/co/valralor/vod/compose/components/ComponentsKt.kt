/*
 * Builds the themed text and progress rows of the screen from nullable strings, taking colours and
 * typography from ThemeProviders. The single-text composables return without emitting anything for
 * null or blank text. As a result, the section composables can pass every field, and absent ones
 * leave no row and no padding behind. Each section stacks its rows in a Column with a scaled
 * bottom gap under each row, and shows a progress bar only when the progress value is above zero.
 * InfoSection, FullInfoSection and SummarySection wrap each row in SlideInVisibility, all driven
 * by one isVisible flag, with delays rising 50 ms per row.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import nz.co.valralor.vod.compose.components.SlideVisibility.SlideInVisibility
import theme.Dimens
import ui.theme.ThemeProviders

// Text sizes are scaled from a 1080dp-high design, spacing from a 1920dp-wide design.

@Composable
fun TitleText(text: String?, modifier: Modifier = Modifier) {
    // Returns before emitting anything when text is null, empty or only whitespace, so the
    // caller's modifier, including its bottom padding, is never applied and no space is reserved.
    if(text == null || !text.isNotBlank()) return
    val colors = ThemeProviders.colorsProvider.current
    val typography = ThemeProviders.typographyProvider.current
    val configuration = LocalConfiguration.current
    val style = typography.title
    // Font size and line height are both multiplied by screenHeightDp / 1080; for example, a 48 sp
    // title on a 720 dp-high screen becomes 48 × 720 / 1080 = 32 sp, and its line height shrinks
    // by the same factor.
    Text(
        text = text,
        modifier = modifier,
        color = colors.textPrimary,
        style = style.copy(
            fontSize = style.fontSize * configuration.screenHeightDp / 1080f,
            lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
        )
    )
}

@Composable
fun SubtitleText(text: String?, modifier: Modifier = Modifier) {
    if(text == null || !text.isNotBlank()) return
    val colors = ThemeProviders.colorsProvider.current
    val typography = ThemeProviders.typographyProvider.current
    val style = typography.subtitle
    // Uses the secondary text colour and stops at five lines, ending the last visible line with an
    // ellipsis when there is more; sizing follows screen height as in TitleText.
    Text(
        text = text,
        modifier = modifier,
        color = colors.textSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 5,
        style = style.copy(
            fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
            lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
        )
    )
}

@Composable
fun BodyText(text: String?, modifier: Modifier = Modifier) {
    if(text == null || !text.isNotBlank()) return
    val colors = ThemeProviders.colorsProvider.current
    val typography = ThemeProviders.typographyProvider.current
    val style = typography.body
    // Limited to two lines with no overflow setting, so text beyond the second line is clipped
    // rather than ellipsized.
    Text(
        text = text,
        modifier = modifier,
        color = colors.textPrimary,
        maxLines = 2,
        style = style.copy(
            fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
            lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
        )
    )
}

/**
 * Progress and its time string arrive as lambdas read during composition, and
 * getRemainingTimeString is called only after getProgress has returned a value above zero.
 */
@Composable
fun ProgressSection(
    title: String?,
    subtitle: String?,
    remainingLabel: String?,
    getProgress: () -> Float?,
    getRemainingTimeString: () -> String,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    Column(
        modifier = modifier
    ) {
        // Dimens.sectionSpacing must already be a Dp, since the scaled product goes straight into
        // padding, while the other Dimens spacings are plain numbers turned into dp after scaling;
        // on a 1280 dp-wide screen each is multiplied by 1280 / 1920 ≈ 0.67, so 24 becomes 16 dp.
        SectionHeader(Modifier.padding(bottom = Dimens.sectionSpacing * configuration.screenWidthDp / 1920f))
        BodyText(title, modifier = Modifier.padding(bottom = (Dimens.itemSpacing * configuration.screenWidthDp / 1920f).dp))
        LabelText(subtitle, modifier = Modifier.padding(bottom = (Dimens.detailSpacing * configuration.screenWidthDp / 1920f).dp))
        SubtitleText(remainingLabel, modifier = Modifier.padding(bottom = (Dimens.itemSpacing * configuration.screenWidthDp / 1920f).dp))
        // A null progress, or one of zero or below, shows no bar and no time text; for example,
        // 0.35 draws a bar about a third full beside the string.
        getProgress()?.let {
            if (it > 0f) {
                RemainingTimeLabel(
                    it,
                    getRemainingTimeString(),
                    modifier = Modifier.padding(bottom = (Dimens.progressSpacing * configuration.screenWidthDp / 1920f).dp)
                )
            }
        }
    }
}

/**
 * Rows follow a fixed order: TitleBlock for title and subtitle, label as body text, then
 * headerTitle or body, timedLabelText as a caption, bottomLabelText as subtitle text, and finally
 * a bar labelled with bottomLabel.
 */
@Composable
fun DetailsSection(
    title: String?,
    subtitle: String?,
    label: String?,
    headerTitle: String?,
    body: String?,
    timedLabelText: String?,
    bottomLabelText: String?,
    progress: Float? = null,
    bottomLabel: String? = null,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    Column(modifier = modifier) {
        TitleBlock(title, subtitle, Modifier.padding(bottom = (Dimens.titleSpacing * configuration.screenWidthDp / 1920f).dp))
        BodyText(label, modifier = Modifier.padding(bottom = (Dimens.itemSpacing * configuration.screenWidthDp / 1920f).dp))
        // A non-blank headerTitle takes this slot and body is then not shown at all; body appears
        // only when headerTitle is null or blank.
        if (headerTitle != null && headerTitle.isNotBlank()) {
            TitleText(headerTitle, modifier = Modifier.padding(bottom = (Dimens.detailSpacing * configuration.screenWidthDp / 1920f).dp))
        } else {
            LabelText(body, modifier = Modifier.padding(bottom = (Dimens.detailSpacing * configuration.screenWidthDp / 1920f).dp))
        }
        CaptionText(timedLabelText, modifier = Modifier.padding(bottom = (Dimens.itemSpacing * configuration.screenWidthDp / 1920f).dp))
        SubtitleText(bottomLabelText, modifier = Modifier.padding(bottom = (Dimens.progressSpacing * configuration.screenWidthDp / 1920f).dp))

        progress?.let {
            if (it > 0f) {
                // This bar gets no modifier, so the gap above it comes only from the
                // bottomLabelText row's progressSpacing padding, which disappears when that text
                // is blank.
                RemainingTimeLabel(it, bottomLabel)
            }
        }
    }
}

@Composable
fun LabelText(text: String?, modifier: Modifier = Modifier) {
    // Same null-or-blank check as the other text composables, applied before the modifier and text
    // are handed to TextLabel.
    if(text == null || !text.isNotBlank()) return
    TextLabel(modifier, text)
}

/**
 * Places a progress bar and an optional label side by side, each in a top-centred Box; the bar
 * takes 44 percent of the width offered to it and has fully rounded ends from the 50 percent
 * corner shape.
 */
@Composable
fun TimedBlock(
    progress: Float,
    labelText: String?,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    Row(modifier = modifier) {
        Box(contentAlignment = Alignment.TopCenter) {
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .padding(
                        top = (configuration.screenWidthDp * 6 / 1920f).dp,
                        end = (Dimens.itemSpacing * configuration.screenWidthDp / 1920f).dp
                    )
                    .fillMaxWidth(0.44f)
                    .clip(RoundedCornerShape(50)),
                color = ThemeProviders.colorsProvider.current.progressIndicator,
                trackColor = ThemeProviders.colorsProvider.current.progressTrack
            )
        }

        Box(contentAlignment = Alignment.TopCenter) {
            // A null labelText leaves the second Box empty; unlike TitleText, a blank string is
            // still drawn here.
            labelText?.let {
                val style = ThemeProviders.typographyProvider.current.title
                Text(
                    text = it,
                    color = ThemeProviders.colorsProvider.current.textPrimary,
                    style = style.copy(
                        fontSize = style.fontSize * configuration.screenHeightDp / 1080f,
                        lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                    )
                )
            }
        }
    }
}

/**
 * Draws a rounded bar over 48 percent of the row's width, then timeText in the scaled title style,
 * both centred vertically; progress is the filled fraction, so 0.5 fills half the track.
 */
@Composable
fun RemainingTimeLabel(
    progress: Float,
    timeText: String?,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .padding(end = (Dimens.itemSpacing * configuration.screenWidthDp / 1920f).dp)
                .fillMaxWidth(0.48f)
                .clip(RoundedCornerShape(50)),
            color = ThemeProviders.colorsProvider.current.progressIndicator,
            trackColor = ThemeProviders.colorsProvider.current.progressTrack
        )
        // A null timeText leaves the bar alone in the row; every call in this file reaches this
        // only with progress above zero.
        timeText?.let {
            val style = ThemeProviders.typographyProvider.current.title
            Text(
                text = it,
                color = ThemeProviders.colorsProvider.current.textPrimary,
                style = style.copy(
                    fontSize = style.fontSize * configuration.screenHeightDp / 1080f,
                    lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                )
            )
        }
    }
}

/**
 * Each of the six rows uses the same isVisible flag with a delay 50 ms after the row above, from 0
 * to 250 ms. The closing spacer sits outside those wrappers, so its height is reserved even when
 * isVisible is false.
 */
@Composable
fun InfoSection(
    isVisible: Boolean,
    title: String?,
    subtitle: String?,
    body: String? = null,
    heading: String? = null,
    label: String? = null,
    summary: String? = null,
    progressText: String? = null,
    progress: Float? = null,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        SlideInVisibility(isVisible, delayMillis = 0) {
            TitleBlock(
                title,
                subtitle,
                Modifier.padding(bottom = (Dimens.titleSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
            )
        }
        SlideInVisibility(isVisible, delayMillis = 50) {
            BodyText(body, Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp))
        }
        SlideInVisibility(isVisible, delayMillis = 100) {
            TitleText(heading, Modifier.padding(bottom = (Dimens.progressSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp))
        }
        SlideInVisibility(isVisible, delayMillis = 150) {
            // Gives the label a fixed height of 32 dp per 1920 dp of width inside its bottom
            // padding, e.g. 32 × 1280 / 1920 ≈ 21.3 dp, so longer label content cannot make this
            // row taller.
            LabelText(
                label,
                Modifier
                    .padding(bottom = (Dimens.detailSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
                    .height((LocalConfiguration.current.screenWidthDp * 32 / 1920f).dp)
            )
        }
        SlideInVisibility(isVisible, delayMillis = 200) {
            SubtitleText(summary, Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp))
        }
        SlideInVisibility(isVisible, delayMillis = 250) {
            // Progress above zero shows the bar with progressText; zero or negative shows
            // progressText alone as title text; null shows neither, so progressText is then
            // ignored.
            if (progress != null) {
                if (progress > 0f) {
                    RemainingTimeLabel(
                        progress,
                        progressText,
                        Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
                    )
                } else {
                    TitleText(
                        progressText,
                        Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
                    )
                }
            }
        }
        Spacer(Modifier.height(Dimens.sectionSpacing * LocalConfiguration.current.screenWidthDp / 1920f))
    }
}

/**
 * Uses the same staggered pattern as InfoSection, with eight rows at 0 to 350 ms and two caption
 * slots; every parameter except isVisible defaults to null, so callers supply any subset.
 */
@Composable
fun FullInfoSection(
    isVisible: Boolean,
    title: String? = null,
    subtitle: String? = null,
    body: String? = null,
    caption: String? = null,
    summary: String? = null,
    secondaryCaption: String? = null,
    heading: String? = null,
    label: String? = null,
    progress: Float? = null,
    progressText: String? = null,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        SlideInVisibility(isVisible, delayMillis = 0) {
            TitleBlock(
                title,
                subtitle,
                Modifier.padding(bottom = (Dimens.titleSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
            )
        }
        SlideInVisibility(isVisible, delayMillis = 50) {
            BodyText(body, Modifier.padding(bottom = (Dimens.detailSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp))
        }
        SlideInVisibility(isVisible, delayMillis = 100) {
            TitleText(heading, Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp))
        }
        SlideInVisibility(isVisible, delayMillis = 150) {
            // The first caption is followed by sectionSpacing, passed as a Dp without conversion,
            // while secondaryCaption below uses itemSpacing.
            CaptionText(caption, Modifier.padding(bottom = Dimens.sectionSpacing * LocalConfiguration.current.screenWidthDp / 1920f))
        }
        SlideInVisibility(isVisible, delayMillis = 200) {
            SubtitleText(summary, Modifier.padding(bottom = (Dimens.detailSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp))
        }
        SlideInVisibility(isVisible, delayMillis = 250) {
            CaptionText(secondaryCaption, Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp))
        }
        SlideInVisibility(isVisible, delayMillis = 300) {
            LabelText(label, Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp))
        }
        SlideInVisibility(isVisible, delayMillis = 350) {
            // Unlike InfoSection, progress of zero or below shows nothing here, not even
            // progressText.
            if (progress != null) {
                if (progress > 0f) {
                    RemainingTimeLabel(
                        progress,
                        progressText,
                        Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
                    )
                }
            }
        }
        Spacer(Modifier.height(Dimens.sectionSpacing * LocalConfiguration.current.screenWidthDp / 1920f))
    }
}

/**
 * Three staggered rows at 0, 50 and 100 ms: mode and optionName go to TitleBlock,
 * currentPlayheadPositionMillis is shown as body text exactly as the string it is given, and
 * leftLabelText as title text. It takes no modifier, so its Column always uses default sizing.
 */
@Composable
fun SummarySection(isVisible: Boolean, mode: String?, optionName: String?, currentPlayheadPositionMillis: String?, leftLabelText: String?) {
    Column {
        SlideInVisibility(isVisible, delayMillis = 0) {
            TitleBlock(
                mode,
                optionName,
                Modifier.padding(bottom = (Dimens.titleSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
            )
        }
        SlideInVisibility(isVisible, delayMillis = 50) {
            BodyText(
                currentPlayheadPositionMillis,
                Modifier.padding(bottom = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
            )
        }
        SlideInVisibility(isVisible, delayMillis = 100) {
            TitleText(
                leftLabelText,
                Modifier.padding(bottom = (Dimens.progressSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp)
            )
        }
    }
}

/**
 * Uses the caption style in the primary text colour with no line limit, sized by screen height
 * like the other text composables, and is skipped entirely for null or blank text.
 */
@Composable
fun CaptionText(text: String?, modifier: Modifier = Modifier) {
    if (text == null || !text.isNotBlank()) return
    val colors = ThemeProviders.colorsProvider.current
    val typography = ThemeProviders.typographyProvider.current
    val style = typography.caption
    Text(
        text = text,
        modifier = modifier,
        color = colors.textPrimary,
        style = style.copy(
            fontSize = style.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
            lineHeight = style.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
        )
    )
}
