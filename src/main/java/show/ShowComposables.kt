/*
 * Builds the button column and the info panel for a show screen. ShowButtons stacks up to three
 * slide-in buttons and takes their titles and icons from ShowAction. Each click goes straight to
 * the lambda the caller passes in, so the buttons keep no state of their own. ShowInfo reads the
 * nullable Show, WatchState, progress and duration values to fill one of two info layouts, and
 * showType selects the layout.
 */
package show

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valralor.android.tv.R
import theme.Dimens
import nz.co.valralor.vod.compose.components.FullInfoSection
import nz.co.valralor.vod.compose.components.InfoSection
import nz.co.valralor.vod.compose.components.PrimaryBtn
import nz.co.valralor.vod.compose.components.SlideVisibility.SlideInVisibility
import nz.co.valralor.vod.compose.components.formatTimeRemaining
import nz.co.valralor.vod.compose.components.progressLabel
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.WatchState

@Composable
fun ShowButtons(
    isTablet: Boolean,
    isWatchlistAdded: Boolean,
    primaryAction: ShowAction = ShowAction.PLAY,
    secondaryAction: ShowAction?,
    onPlayClicked: () -> Unit,
    onEpisodesClicked: () -> Unit,
    onWatchlistClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Start delay in milliseconds for the slide-in. Each button's content block adds 50 to it
    // after that button's SlideInVisibility call has already read it.
    var buttonDelay = 400
    // The column fills 60% of the available width, and the caller's modifier is applied after
    // that.
    val buttonModifier = Modifier
        .fillMaxWidth(0.6f)
        .then(modifier)

    Column(modifier = buttonModifier) {

        SlideInVisibility(isTablet, delayMillis = buttonDelay) {
            buttonDelay += 50
            // The bottom gap scales Dimens.buttonSpacing by screen width against a 1920-wide
            // reference, so a 960dp-wide screen gets half the spacing. The inactive icon goes to
            // iconRes and the active icon goes to iconSize. Only this button passes
            // disposeOnError.
            PrimaryBtn(
                text = stringResource(primaryAction.titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.buttonSpacing * LocalConfiguration.current.screenWidthDp / 1920f),
                iconRes = primaryAction.inactiveIconRes,
                iconSize = primaryAction.activeIconRes,
                onClick = onPlayClicked,
                disposeOnError = true
            )
        }

        // With no secondary action the column holds just two buttons. Any secondary action,
        // whether episodes or extras, still calls onEpisodesClicked.
        if (secondaryAction != null) {
            SlideInVisibility(isTablet, delayMillis = buttonDelay) {
                buttonDelay += 50
                PrimaryBtn(
                    text = stringResource(secondaryAction.titleRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.buttonSpacing * LocalConfiguration.current.screenWidthDp / 1920f),
                    iconRes = secondaryAction.inactiveIconRes,
                    iconSize = secondaryAction.activeIconRes,
                    onClick = onEpisodesClicked
                )
            }
        }

        // The literal drawables here are the same inactive icons that WATCHLIST_ADDED and
        // WATCHLIST_NOT_ADDED hold. The button title stays the same in both states.
        val watchlistInactiveIcon = when (isWatchlistAdded) {
            true -> R.drawable.ic_watchlist_added_unselected
            false -> R.drawable.ic_watchlist_not_added_unselected
        }

        val watchlistActiveIcon = when (isWatchlistAdded) {
            true -> ShowAction.WATCHLIST_ADDED.activeIconRes
            false -> ShowAction.WATCHLIST_NOT_ADDED.activeIconRes
        }

        SlideInVisibility(isTablet, delayMillis = buttonDelay) {
            buttonDelay += 50
            PrimaryBtn(
                text = stringResource(R.string.show_watchlist),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.buttonSpacing * LocalConfiguration.current.screenWidthDp / 1920f),
                iconRes = watchlistInactiveIcon,
                iconSize = watchlistActiveIcon,
                onClick = onWatchlistClicked
            )
        }
    }
}

@Composable
fun ShowInfo(
    isTablet: Boolean,
    showType: Int,
    show: Show?,
    subtitle: String?,
    watchState: WatchState?,
    progress: Float?,
    duration: Long?
) {
    // Only show types 1 and 2 have an info layout; any other value renders nothing
    when (showType) {
        // In this layout the label comes from the show's easyWatch classification, not from the
        // watch state.
        2 ->
            InfoSection(
                isVisible = isTablet,
                title = show?.sponsor?.message,
                subtitle = show?.sponsor?.logo,
                body = show?.name,
                heading = subtitle,
                label = show?.easyWatch?.vodClassification,
                summary = show?.synopsis,
                progressText = if (duration == null) null else {
                    // A progress of exactly 0f shows the time remaining for the full duration. Any
                    // other value, including null, goes to progressLabel.
                    if (progress == 0f) {
                        formatTimeRemaining(duration)
                    } else {
                        // The context is read only on this branch, because the resources are
                        // needed only for progressLabel.
                        val ctx = LocalContext.current
                        progressLabel(
                            ctx.resources,
                            watchState?.isComplete,
                            duration
                        )
                    }
                },
                progress = progress
            )

        // Type 1 takes its label from the watch state and always uses progressLabel when a
        // duration exists, never formatTimeRemaining.
        1 ->
            FullInfoSection(
                isVisible = isTablet,
                title = show?.sponsor?.message,
                subtitle = show?.sponsor?.logo,
                body = show?.name,
                caption = show?.showMessage,
                summary = show?.synopsis,
                secondaryCaption =
                if ((watchState?.videoTitle == show?.name) || (watchState == null)) null
                else watchState.videoTitle,
                heading = subtitle,
                label = watchState?.fullClassification,
                progress = progress,
                progressText = duration?.let {
                    val ctx = LocalContext.current
                    progressLabel(
                        ctx.resources,
                        watchState?.isComplete,
                        it
                    )
                }
            )
    }
}
