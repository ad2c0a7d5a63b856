/*
 * Builds the episode page as a ConstraintLayout with a backdrop image, a left column holding the
 * show header and the season tabs, and, when a season is given, an episode list on the right. Page
 * state is read through stateProvider at each use, so visibility, the current season and both lazy
 * list states come from whatever EpisodeUiState it returns at that moment. The selected season
 * index lives in a remembered int state that is passed, with the coroutine scope and
 * onSeasonChanged, to SeasonTabListContent. The season block and the episode block slide in after
 * 100 ms and 200 ms.
 */
package app.episodes.list

import android.content.Context
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import theme.Dimens
import app.model2.TvSeason
import app.model2.TvShow
import nz.co.valralor.vod.compose.components.BackdropImage
import nz.co.valralor.vod.compose.components.BodyText
import nz.co.valralor.vod.compose.components.ShowHeader
import nz.co.valralor.vod.compose.components.SlideVisibility.SlideInVisibility

/**
 * playShow and onEpisodeChanged are only forwarded to SeasonListContent, and onSeasonChanged only
 * to SeasonTabListContent.
 */
@Composable
fun EpisodePageContent(
    stateProvider: () -> EpisodeUiState,
    show: TvShow,
    season: TvSeason?,
    playShow: (Context, String, String) -> Unit,
    onSeasonChanged: (TvSeason) -> Unit,
    onEpisodeChanged: (String, Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The scope survives recomposition and is cancelled when this composable leaves composition,
    // so coroutines launched through it stop with the page.
    val scope = rememberCoroutineScope()
    // When sponsor is null, ShowHeader receives null for both the logo and the message.
    val sponsor = show.sponsor

    ConstraintLayout {
        // Guidelines sit at a fraction of the layout width; on a 1920 px wide layout they fall at
        // about 207 px and 826 px.
        val seasonsGuideline = createGuidelineFromStart(0.108f)
        val playGuideline = createGuidelineFromStart(0.43f)

        // A missing hero image is passed as an empty string.
        BackdropImage(show.heroImage ?: "")

        // The vertical padding scales 80 against a 1920 dp baseline, so a 960 dp wide screen gets
        // 80 * 960 / 1920 = 40 dp.
        Column(
            modifier = Modifier
                .padding(vertical = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp)
                .fillMaxWidth(0.3f)
                .fillMaxHeight()
                .constrainAs(createRef()) {
                    // Only the start edge is constrained; vertical placement comes from
                    // fillMaxHeight and the centred arrangement.
                    start.linkTo(seasonsGuideline)
                },
            verticalArrangement = Arrangement.Center,
        ) {
            ShowHeader(
                stateProvider().isVisible,
                sponsor?.logo,
                sponsor?.message,
                show.name,
                show.genres,
            )
            // remember has no keys, so the index is computed once and later changes to
            // currentSeason do not reset it.
            val selectedIndex = remember {
                // indexOf gives -1 when currentSeason is null or not in the list, which keeps
                // isScrolled false; with 12 seasons, isScrolled is true only for indices 3 to 5.
                mutableIntStateOf(show.seasons.indexOf(stateProvider().currentSeason))
            }
            // The season name overlay is only shown while a long list is scrolled away from both ends.
            val isScrolled = show.seasons.size > 10 &&
                selectedIndex.intValue > 2 &&
                selectedIndex.intValue < show.seasons.size - 6

            SlideInVisibility(
                visible = stateProvider().isVisible,
                delayMillis = 100,
            ) {
                Box {
                    // The name is null when there is no current season.
                    val seasonName = stateProvider().currentSeason?.name
                    val isSelected = stateProvider().seasonSelectedId == stateProvider().currentSeason?.id
                    // Alpha 0 hides the text but keeps its space, so the list below does not move
                    // when the overlay toggles.
                    BodyText(
                        text = seasonName,
                        modifier = Modifier
                            .fillMaxWidth(0.59f)
                            .padding(top = (LocalConfiguration.current.screenWidthDp * 162 / 1920f).dp)
                            .padding(
                                bottom = (Dimens.paddingSm * LocalConfiguration.current.screenWidthDp / 1920f).dp,
                            )
                            .alpha(if (isScrolled) 1f else 0f)
                            .focusable(false),
                    )
                    // With user scrolling off, the list moves only through seasonListState.
                    // Reading selectedIndex.intValue here means a new selection recomposes this
                    // block and rebuilds the tab content.
                    TvLazyColumn(
                        modifier = Modifier.fillMaxWidth(0.59f),
                        state = stateProvider().seasonListState,
                        userScrollEnabled = false,
                        pivotOffsets = PivotOffsets(parentFraction = 0.64f),
                        content = SeasonTabListContent(
                            selectedIndex.intValue,
                            selectedIndex,
                            stateProvider,
                            onSeasonChanged,
                            scope,
                            show,
                            isScrolled,
                        ),
                    )
                }
            }
        }

        // Without a season, only the backdrop and left column are shown.
        if (season != null) {
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(0.54f)
                    .constrainAs(createRef()) {
                        // The panel starts at the 43% guideline and is centred vertically in the
                        // layout.
                        start.linkTo(playGuideline)
                        centerVerticallyTo(parent)
                    },
            ) {
                SlideInVisibility(
                    visible = stateProvider().isVisible,
                    delayMillis = 200,
                ) {
                    // The pivot offsets keep the focused episode near the middle of the list as
                    // focus moves.
                    TvLazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = stateProvider().episodeListState,
                        verticalArrangement = Arrangement.Center,
                        pivotOffsets = PivotOffsets(0.5f, 0.75f),
                        content = SeasonListContent(
                            context,
                            stateProvider,
                            onEpisodeChanged,
                            playShow,
                            season,
                        ),
                    )
                }
            }
        }
    }
}
