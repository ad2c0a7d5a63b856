/*
 * Draws guide cards for a channel's schedule: a full broadcast card, a lighter card, a card for a
 * slot with no broadcast, an instruction toast and a channel header. Focus handling is left to the
 * caller, which supplies a Modifier per element id through buttonFocus and is told of focus
 * changes through onBtnFocus with the same id. In EpgBroadcastItem the title's text layout writes
 * a remembered flag that the synopsis block reads, so the synopsis settles on the composition
 * after the title has been measured. EpgBroadcastItemLite keeps its own focus flag, which drives
 * its highlight and the visibility of its only button.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.live.items.LiveBroadcastItem
import com.valralor.android.tv.R
import java.util.Date
import ui.dimens.spacingExtraLarge
import ui.dimens.spacingExtraSmall
import ui.dimens.spacingLarge
import ui.dimens.spacingMedium
import ui.dimens.spacingSmall
import ui.theme.ThemeProviders

// All sizes are scaled from a 1920dp-wide design to the current screen width,
// and text styles from a 1080dp-high design to the current screen height.

@Composable
fun EpgBroadcastItem(
  broadcastItem: LiveBroadcastItem,
  isLive: Boolean = false,
  hasNextBroadcast: Boolean = false,
  isMinoNia: Boolean = true,
  hasMoreEpisodes: Boolean = false,
  buttonFocus: (elementId: String) -> Modifier,
  onBtnFocus: (hasFocus: Boolean, elementId: String) -> Unit,
  onWatchLiveClicked: () -> Unit,
  onTimeTick: () -> Unit = NoOpAction,
  onMoreEpisodesClicked: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Read on every composition, so every size below is recomputed when the screen size changes; at
  // a 1280dp-wide screen the card is 1280*988/1920 = 658.67dp wide and 218.67dp high.
  val configuration = LocalConfiguration.current
  val colors = ThemeProviders.colorsProvider.current
  Box(
    modifier = modifier.size(
      width = (configuration.screenWidthDp * 988 / 1920f).dp,
      height = (configuration.screenWidthDp * 328 / 1920f).dp,
    )
  ) {
    // Bottom-aligned with top padding, the column leaves a strip at the top of the Box in which
    // LiveNowLabel is drawn. The solid background is drawn first and the radial highlight over it,
    // visible only with a next broadcast; an alpha of 0 hides it. The gradient's center and radius
    // are plain pixel values and are not scaled with the screen.
    Column(
      modifier = Modifier
        .align(Alignment.BottomStart)
        .padding(top = spacingExtraLarge * configuration.screenWidthDp / 1920f)
        .fillMaxWidth()
        .wrapContentHeight()
        .background(colors.background, RectangleShape)
        .background(
          brush = Brush.radialGradient(
            colors = listOf(colors.cardHighlight, Color.Transparent),
            center = Offset(0f, 170f),
            radius = 700f,
          ),
          shape = RectangleShape,
          alpha = if (hasNextBroadcast) 0.99f else 0f,
        )
        .padding(
          start = spacingLarge * configuration.screenWidthDp / 1920f,
          top = spacingLarge * configuration.screenWidthDp / 1920f,
          end = spacingMedium * configuration.screenWidthDp / 1920f,
          bottom = spacingMedium * configuration.screenWidthDp / 1920f,
        )
    ) {
      // Set from the title layout while focused: true when the title wraps onto two lines.
      val isMultiLine = remember { mutableStateOf<Boolean?>(null) }
      // Title and live progress share this row, so the title's fixed width leaves the rest of the
      // row for the progress block.
      Row(modifier = Modifier.padding(bottom = spacingSmall * configuration.screenWidthDp / 1920f)) {
        val title = broadcastItem.broadcast.title
        // A null or blank title draws nothing, so the title layout never runs and isMultiLine
        // stays null; the synopsis condition accounts for this through title.isNullOrBlank().
        if (title != null && title.isNotBlank()) {
          val titleStyle = ThemeProviders.typographyProvider.current.title
          // The width is fixed at 620 of 1920 screen units, so wrapping depends only on text and
          // screen size; at 1280dp this is 413.33dp, and text past two lines is cut with an
          // ellipsis.
          Text(
            text = title,
            modifier = Modifier.width((configuration.screenWidthDp * 620 / 1920f).dp),
            color = colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            onTextLayout = remember(hasNextBroadcast, isMultiLine) {
              { textLayoutResult: TextLayoutResult ->
                if (hasNextBroadcast) {
                  // Writing state during layout causes a second composition, in which the synopsis
                  // reads the new value. Without a next broadcast the flag is never written and
                  // stays null. The callback is remembered against hasNextBroadcast and the state
                  // object, so the same lambda is passed while those stay the same.
                  isMultiLine.value = textLayoutResult.lineCount >= 2
                }
              }
            },
            style = titleStyle.copy(
              fontSize = titleStyle.fontSize * configuration.screenHeightDp / 1080f,
              lineHeight = titleStyle.lineHeight * configuration.screenHeightDp / 1080f,
            ),
          )
        }

        Box(contentAlignment = Alignment.TopEnd) {
          // The live check uses the time at composition, so it is only re-evaluated when this item
          // recomposes.
          if (broadcastItem.broadcast.isLive(Date())) {
            Row {
              // This stays null until the flow holds a progress. While null, neither the live icon nor
              // the progress block is drawn, so the row takes no space.
              val progress = broadcastItem.progressState.collectAsState().value
              if (progress != null) {
                Image(
                  painter = painterResource(R.drawable.ic_live),
                  contentDescription = null,
                  modifier = Modifier
                    .size((configuration.screenWidthDp * 40 / 1920f).dp)
                    .padding(
                      end = spacingSmall * configuration.screenWidthDp / 1920f,
                      bottom = (configuration.screenWidthDp * 6 / 1920f).dp,
                    ),
                )
                // Progress comes from the collected progressState flow and the label from
                // remainingTimeState, which are read separately.
                TimedBlock(
                  progress = progress,
                  labelText = broadcastItem.remainingTimeState.value,
                  modifier = Modifier
                    .padding(top = (configuration.screenWidthDp * 6 / 1920f).dp)
                    .width((configuration.screenWidthDp * 309 / 1920f).dp),
                )
              }
            }
          }
        }
      }

      // The details area has a fixed size of 932 by 208 screen units, so schedule, synopsis and
      // buttons share the same box on every card; at 1280dp that is 621.33dp by 138.67dp.
      Column(
        modifier = Modifier.size(
          width = (configuration.screenWidthDp * 932 / 1920f).dp,
          height = (configuration.screenWidthDp * 208 / 1920f).dp,
        )
      ) {
        Row(modifier = Modifier.padding(bottom = spacingSmall * configuration.screenWidthDp / 1920f)) {
          // The schedule text depends on the item's epgType; null or blank schedule text draws
          // nothing and the classification label moves to the row start.
          val scheduleText = broadcastItem.schedule(broadcastItem.epgType)
          if (scheduleText != null && scheduleText.isNotBlank()) {
            val bodyStyle = ThemeProviders.typographyProvider.current.body
            Text(
              text = scheduleText,
              modifier = Modifier.padding(end = spacingExtraLarge * configuration.screenWidthDp / 1920f),
              color = colors.textPrimary,
              overflow = TextOverflow.Ellipsis,
              maxLines = 2,
              style = bodyStyle.copy(
                fontSize = bodyStyle.fontSize * configuration.screenHeightDp / 1080f,
                lineHeight = bodyStyle.lineHeight * configuration.screenHeightDp / 1080f,
              ),
            )
          }

          // The classification label follows the schedule in the same row and is skipped when null
          // or blank.
          val classification = broadcastItem.broadcast.classification
          if (classification != null && classification.isNotBlank()) {
            LabelText(
              modifier = Modifier.padding(end = spacingSmall * configuration.screenWidthDp / 1920f),
              text = classification,
            )
          }
        }

        val episodeSynopsis = broadcastItem.broadcast.episodeSynopsis
        if (episodeSynopsis != null) {
          // With a next broadcast and a title, the synopsis is drawn only once the flag has been
          // set. Until then, and for a blank synopsis, the 64-unit spacer is drawn. A null
          // synopsis draws nothing here.
          if (episodeSynopsis.isNotBlank() && (isMultiLine.value != null || !hasNextBroadcast || broadcastItem.broadcast.title.isNullOrBlank())) {
            // Text sizes are scaled by screen height while box heights are scaled by width, so the
            // number of lines that fit can change with the aspect ratio.
            val bodyStyle = ThemeProviders.typographyProvider.current.body
            val synopsisStyle = bodyStyle.copy(
              fontSize = bodyStyle.fontSize * configuration.screenHeightDp / 1080f,
              lineHeight = bodyStyle.lineHeight * configuration.screenHeightDp / 1080f,
            )
            // A two-line title leaves room for only one line of synopsis.
            val maxLines = if (hasNextBroadcast && readFlag(isMultiLine) == true) 1 else 2
            // A two-line title gives the synopsis 64 units of height, otherwise 86; at 1920dp wide
            // that is 64dp or 86dp, at 1280dp 42.67dp or 57.33dp. Comparing with true treats a
            // null flag like false, so before measurement the two-line layout is used.
            val synopsisHeight = if (hasNextBroadcast && readFlag(isMultiLine) == true) {
              (configuration.screenWidthDp * 64 / 1920f).dp
            } else {
              (configuration.screenWidthDp * 86 / 1920f).dp
            }
            Text(
              text = episodeSynopsis,
              modifier = Modifier.height(synopsisHeight),
              color = colors.textPrimary,
              overflow = TextOverflow.Ellipsis,
              maxLines = maxLines,
              style = synopsisStyle,
            )
          } else {
            // The spacer height matches the one-line synopsis height, keeping the buttons near the
            // same place whether or not a synopsis is shown.
            Spacer(modifier = Modifier.height((configuration.screenWidthDp * 64 / 1920f).dp))
          }
        }

        Row {
          // Watch Live stays focusable but is disabled when isMinoNia is false. Its element id is
          // the same in buttonFocus and onBtnFocus, so focus tracking matches.
          PrimaryBtn(
            text = stringResource(R.string.epg_watch_live),
            modifier = Modifier
              .padding(end = spacingSmall * configuration.screenWidthDp / 1920f)
              .then(buttonFocus(broadcastItem.watchLiveTag)),
            onFocusChanged = { hasFocus -> onBtnFocus(hasFocus, broadcastItem.watchLiveTag) },
            onClick = onWatchLiveClicked,
            enabled = isMinoNia,
          )

          // The item's own hasMoreEpisodes flag decides whether this button exists; its element id
          // is the item's moreEpisodesTag, again the same for focus and callback.
          if (broadcastItem.hasMoreEpisodes) {
            PrimaryBtn(
              text = stringResource(R.string.epg_more_episodes),
              modifier = buttonFocus(broadcastItem.moreEpisodesTag),
              iconRes = R.drawable.ic_episodes_and_more_inactive,
              selected = false,
                onFocusChanged = { hasFocus -> onBtnFocus(hasFocus, broadcastItem.moreEpisodesTag) },
              onClick = onMoreEpisodesClicked,
            )
          }
        }
      }
    }

    // The label sits in the strip left by the column's top padding, inset by the same start
    // padding as the card content.
    if (isLive) {
      LiveNowLabel(
        modifier = Modifier
          .align(Alignment.TopStart)
          .padding(start = spacingLarge * configuration.screenWidthDp / 1920f),
      )
    }
  }
}

/**
 * Returns the state's current value; called during composition, it reads the state just as
 * isMultiLine.value would.
 */
fun readFlag(state: MutableState<Boolean?>): Boolean? {
  return state.value
}

/**
 * A simpler card with no live progress, no Watch Live button and no title-driven synopsis sizing.
 * Its highlight and its More Episodes button both follow a focus flag that only the button's focus
 * callback sets, so the card lights up only while that button holds focus.
 */
@Composable
fun EpgBroadcastItemLite(
    broadcastItem: LiveBroadcastItem,
    buttonFocus: (elementId: String) -> Modifier,
    onBtnFocus: (hasFocus: Boolean, elementId: String) -> Unit,
    onMoreEpisodesClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
  // Remembered per card and starting false; it is written only from the button's onFocusChanged,
  // and drives the gradient alpha, the button alpha and whether the button is enabled.
  val isFocused = remember { mutableStateOf(false) }
  val configuration = LocalConfiguration.current
  val colors = ThemeProviders.colorsProvider.current

  Box(
    modifier = modifier.size(
      width = (configuration.screenWidthDp * 988 / 1920f).dp,
      height = (configuration.screenWidthDp * 328 / 1920f).dp,
    )
  ) {
    Column(
      modifier = Modifier
        .align(Alignment.BottomStart)
        .padding(top = spacingExtraLarge * configuration.screenWidthDp / 1920f)
        .fillMaxWidth()
        .wrapContentHeight()
        .background(colors.background, RectangleShape)
        .background(
          brush = Brush.radialGradient(
            colors = listOf(colors.cardHighlight, Color.Transparent),
            center = Offset(0f, 170f),
            radius = 700f,
          ),
          shape = RectangleShape,
          alpha = if (isFocused.value) 0.99f else 0f,
        )
        .padding(
          start = spacingLarge * configuration.screenWidthDp / 1920f,
          top = spacingLarge * configuration.screenWidthDp / 1920f,
          end = spacingMedium * configuration.screenWidthDp / 1920f,
          bottom = spacingMedium * configuration.screenWidthDp / 1920f,
        )
    ) {
      val title = broadcastItem.broadcast.title
      if (title != null && title.isNotBlank()) {
        val titleStyle = ThemeProviders.typographyProvider.current.title
        // This title has no line limit or width, so a long title can push the details box lower.
        Text(
          text = title,
          modifier = Modifier.padding(bottom = spacingSmall * configuration.screenWidthDp / 1920f),
          color = colors.textPrimary,
          style = titleStyle.copy(
            fontSize = titleStyle.fontSize * configuration.screenHeightDp / 1080f,
            lineHeight = titleStyle.lineHeight * configuration.screenHeightDp / 1080f,
          ),
        )
      }

      Column(
        modifier = Modifier.size(
          width = (configuration.screenWidthDp * 932 / 1920f).dp,
          height = (configuration.screenWidthDp * 208 / 1920f).dp,
        )
      ) {
        Row(modifier = Modifier.padding(bottom = spacingSmall * configuration.screenWidthDp / 1920f)) {
          // Same schedule rule as the full card: null or blank text draws nothing.
          broadcastItem.schedule(broadcastItem.epgType)?.let {
            if (it.isNotBlank()) {
              val bodyStyle = ThemeProviders.typographyProvider.current.body
              Text(
                text = it,
                modifier = Modifier.padding(end = spacingExtraLarge * configuration.screenWidthDp / 1920f),
                color = colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = bodyStyle.copy(
                  fontSize = bodyStyle.fontSize * configuration.screenHeightDp / 1080f,
                  lineHeight = bodyStyle.lineHeight * configuration.screenHeightDp / 1080f,
                ),
              )
            }
          }

          val classification = broadcastItem.broadcast.classification
          if (classification != null && classification.isNotBlank()) {
            LabelText(
              modifier = Modifier.padding(end = spacingSmall * configuration.screenWidthDp / 1920f),
              text = classification,
            )
          }
        }

        val episodeSynopsis = broadcastItem.broadcast.episodeSynopsis
        if (episodeSynopsis != null) {
          if (episodeSynopsis.isNotBlank()) {
            val bodyStyle = ThemeProviders.typographyProvider.current.body
            // The synopsis box here is a fixed 96 units high, taller than the full card's, as
            // there is no live block or second button to share space with.
            Text(
              text = episodeSynopsis,
              modifier = Modifier.height((configuration.screenWidthDp * 96 / 1920f).dp),
              color = colors.textPrimary,
              overflow = TextOverflow.Ellipsis,
              maxLines = 2,
              style = bodyStyle.copy(
                fontSize = bodyStyle.fontSize * configuration.screenHeightDp / 1080f,
                lineHeight = bodyStyle.lineHeight * configuration.screenHeightDp / 1080f,
              ),
            )
          } else {
            // A blank synopsis keeps the same 96-unit height, so the button does not move; a null
            // synopsis leaves no gap.
            Spacer(modifier = Modifier.height((configuration.screenWidthDp * 96 / 1920f).dp))
          }
        }

        // The button stays invisible until it gains focus, and without more episodes it stays
        // invisible and a click does nothing.
        PrimaryBtn(
          text = stringResource(R.string.epg_more_episodes),
          modifier = Modifier
            .alpha(if (broadcastItem.hasMoreEpisodes && isFocused.value) 1f else 0f)
            .then(buttonFocus(broadcastItem.moreEpisodesTag)),
          iconRes = R.drawable.ic_episodes_and_more_inactive,
          selected = false,
          onFocusChanged = { hasFocus ->
            isFocused.value = hasFocus
            onBtnFocus(hasFocus, broadcastItem.moreEpisodesTag)
          },
          onClick = { if (broadcastItem.hasMoreEpisodes) onMoreEpisodesClicked() },
          enabled = isFocused.value,
        )
      }
    }
  }
}

/**
 * Stands in for a slot with no broadcast: an optional programme title, a fixed message and a Watch
 * Live button. The highlight shows when isLive is true, the button is enabled by hasNextBroadcast,
 * and LiveNowLabel is shown when hasMoreEpisodes is true.
 */
@Composable
fun EpgNoBroadcastItem(
  channelId: String,
  programTitle: String?,
  modifier: Modifier = Modifier,
  hasMoreEpisodes: Boolean = false,
  isLive: Boolean = false,
  hasNextBroadcast: Boolean = true,
  buttonFocus: (elementId: String) -> Modifier,
  onBtnFocus: (hasFocus: Boolean, elementId: String) -> Unit,
  onWatchLiveClicked: () -> Unit,
) {
  val configuration = LocalConfiguration.current
  val colors = ThemeProviders.colorsProvider.current

  Box(
    modifier = modifier.size(
      width = (configuration.screenWidthDp * 988 / 1920f).dp,
      height = (configuration.screenWidthDp * 328 / 1920f).dp,
    )
  ) {
    // Unlike the other cards this column fills the Box below the top padding, so its background
    // covers the whole card even when the content is short.
    Column(
      modifier = Modifier
        .align(Alignment.BottomStart)
        .padding(top = spacingExtraLarge * configuration.screenWidthDp / 1920f)
        .fillMaxSize()
        .background(colors.background, RectangleShape)
        .background(
          brush = Brush.radialGradient(
            colors = listOf(colors.cardHighlight, Color.Transparent),
            center = Offset(0f, 170f),
            radius = 700f,
          ),
          shape = RectangleShape,
          alpha = if (isLive) 0.99f else 0f,
        )
        .padding(
          start = spacingLarge * configuration.screenWidthDp / 1920f,
          top = spacingLarge * configuration.screenWidthDp / 1920f,
          end = spacingMedium * configuration.screenWidthDp / 1920f,
          bottom = spacingMedium * configuration.screenWidthDp / 1920f,
        )
    ) {
      if (programTitle != null && programTitle.isNotBlank()) {
        val titleStyle = ThemeProviders.typographyProvider.current.title
        Text(
          text = programTitle,
          modifier = Modifier.padding(bottom = spacingSmall * configuration.screenWidthDp / 1920f),
          color = colors.textPrimary,
          style = titleStyle.copy(
            fontSize = titleStyle.fontSize * configuration.screenHeightDp / 1080f,
            lineHeight = titleStyle.lineHeight * configuration.screenHeightDp / 1080f,
          ),
        )
      }

      val bodyStyle = ThemeProviders.typographyProvider.current.body
      // The message has no width set, so it takes the column width minus padding and is cut after
      // two lines.
      Text(
        text = stringResource(R.string.epg_no_broadcast),
        color = colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = bodyStyle.copy(
          fontSize = bodyStyle.fontSize * configuration.screenHeightDp / 1080f,
          lineHeight = bodyStyle.lineHeight * configuration.screenHeightDp / 1080f,
        ),
      )

      // A fixed gap of 104 units before the button; at 1280dp that is 69.33dp.
      Spacer(modifier = Modifier.height((configuration.screenWidthDp * 104 / 1920f).dp))

      // The element id is built from the channel id with the same suffix for buttonFocus and
      // onBtnFocus, so a channel "7" uses "7-WATCH-LIVE" in both. The focus callback is remembered
      // against onBtnFocus and channelId, so a new lambda is made only when either changes.
      PrimaryBtn(
        text = stringResource(R.string.epg_watch_live),
        modifier = Modifier
          .padding(end = spacingSmall * configuration.screenWidthDp / 1920f)
          .then(buttonFocus("$channelId-WATCH-LIVE")),
        onFocusChanged = remember(onBtnFocus, channelId) {
          { hasFocus: Boolean -> onBtnFocus(hasFocus, "$channelId-WATCH-LIVE") }
        },
        onClick = onWatchLiveClicked,
        enabled = hasNextBroadcast,
      )
    }

    if (hasMoreEpisodes) {
      LiveNowLabel(
        modifier = Modifier
          .align(Alignment.TopStart)
          .padding(start = spacingLarge * configuration.screenWidthDp / 1920f),
      )
    }
  }
}

/**
 * A full-width bar 128 units high with a vertical gradient, holding an up/down icon and one line
 * of instruction text centred vertically.
 */
@Composable
fun EpgInstructionToast(modifier: Modifier) {
  val configuration = LocalConfiguration.current
  val colors = ThemeProviders.colorsProvider.current
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height((configuration.screenWidthDp * 128 / 1920f).dp)
      .background(
        brush = Brush.verticalGradient(listOf(colors.toastGradientStart, colors.toastGradientEnd)),
        shape = RectangleShape,
      )
      .padding(
        horizontal = spacingExtraSmall * configuration.screenWidthDp / 1920f,
        vertical = spacingLarge * configuration.screenWidthDp / 1920f,
      ),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Only the image height is set; its width follows from the painter's size at that height.
    Image(
      painter = painterResource(R.drawable.ic_up_down),
      contentDescription = null,
      modifier = Modifier
        .height((configuration.screenWidthDp * 52 / 1920f).dp)
        .padding(end = spacingMedium * configuration.screenWidthDp / 1920f),
    )

    val titleStyle = ThemeProviders.typographyProvider.current.title
    // The text uses the title style scaled by screen height, with small padding on all sides.
    Text(
      text = stringResource(R.string.epg_instruction_toast),
      modifier = Modifier.padding(spacingSmall * configuration.screenWidthDp / 1920f),
      color = colors.textPrimary,
      style = titleStyle.copy(
        fontSize = titleStyle.fontSize * configuration.screenHeightDp / 1080f,
        lineHeight = titleStyle.lineHeight * configuration.screenHeightDp / 1080f,
      ),
    )
  }
}

/**
 * A header with the card's width but only 128 units of height, with the title at the bottom on a
 * solid background and no highlight.
 */
@Composable
fun EpgChannelHeader(
  title: String?,
  modifier: Modifier = Modifier
) {
  val configuration = LocalConfiguration.current
  val colors = ThemeProviders.colorsProvider.current
  Box(
    modifier = modifier.size(
      width = (configuration.screenWidthDp * 988 / 1920f).dp,
      height = (configuration.screenWidthDp * 128 / 1920f).dp,
    )
  ) {
    Column(
      modifier = Modifier
        .align(Alignment.BottomStart)
        .fillMaxWidth()
        .wrapContentHeight()
        .background(colors.background, RectangleShape)
        .padding(
          horizontal = spacingLarge * configuration.screenWidthDp / 1920f,
          vertical = spacingExtraSmall * configuration.screenWidthDp / 1920f,
        )
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // A null or blank title leaves only the background strip, keeping the header's size.
        if (title != null && title.isNotBlank()) {
          val titleStyle = ThemeProviders.typographyProvider.current.title
          Text(
            text = title,
            color = colors.textPrimary,
            style = titleStyle.copy(
              fontSize = titleStyle.fontSize * configuration.screenHeightDp / 1080f,
              lineHeight = titleStyle.lineHeight * configuration.screenHeightDp / 1080f,
            ),
          )
        }
      }
    }
  }
}
