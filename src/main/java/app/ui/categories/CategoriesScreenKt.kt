package app.ui.categories

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.valralor.android.tv.R
import destinations.Destination
import focus.FocusDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import lifecycle.ViewModelLifecycleObserver
import app.navigation.MainNavigation
import navigation.NavigationEvent
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.categories.CategoriesViewModel
import nz.co.valralor.vod.ui.categories.model.TvCategory
import nz.co.valralor.vod.ui.common.model.TvBeltItem
import tv.model.TvChannelItem
import tv.model.TvEpisodeItem
import tv.model.TvShowItem
import app.screens.ShowScreen

@Composable
fun CategoriesContent(
    stateProvider: () -> CategoriesUiState,
    enabled: Boolean,
    focusDispatcher: FocusDispatcher,
    onCategoryFocused: (TvCategory?) -> Unit,
    onItemFocused: (TvBeltItem) -> Unit,
    onItemClicked: (Context, TvBeltItem) -> Unit,
) {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp)
    ) {
        // A live category takes its focus target from the first live-belt item; any other category
        // (or none) uses its own first item.
        val focusedBeltId = when (stateProvider().currentCategory?.isLive) {
            true -> stateProvider().liveBelt?.items?.get(0)?.getUniqueBeltId()
            else -> stateProvider().currentCategory?.items?.get(0)?.getUniqueBeltId()
        }

        CategoryList(
            enabled = enabled,
            focusDispatcher = focusDispatcher,
            showsByCategory = stateProvider().showsByCategory,
            currentCategory = stateProvider().currentCategory,
            categoryListState = stateProvider().categoryListState,
            focusedBeltId = focusedBeltId,
            onCategoryFocused = onCategoryFocused
        )

        BeltGrid(
            focusDispatcher = focusDispatcher,
            beltGridState = stateProvider().beltGridState,
            currentCategory = stateProvider().currentCategory,
            currentEpgList = stateProvider().currentCategory?.items,
            liveBelt = stateProvider().liveBelt,
            beltLiveState = stateProvider().beltLiveState,
            onItemFocused = onItemFocused,
            onItemClicked = {
                onItemClicked(context, it)
            },
        )
    }

    // Keyed on Unit, so it runs once each time this content enters the composition.
    LaunchedEffect(Unit) {
        // Hands the last focused id back to the dispatcher once this effect leaves the composition.
        coroutineContext.job.invokeOnCompletion {
            focusDispatcher.saveFocus(stateProvider().currentFocusId)
        }
    }
}

@Composable
fun CategoriesScreen(
    focusId: String?,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    model: CategoriesViewModel = hiltViewModel(),
    focusDispatcher: FocusDispatcher,
) {
    MainNavigation(model)
    val state by model.uiState.collectAsState()
    val loading by model.isEnabled.collectAsState()

    // Nothing is drawn until the view model has produced a state.
    state?.let {
        CategoriesContent(
            stateProvider = { it },
            enabled = loading,
            focusDispatcher = focusDispatcher,
            onCategoryFocused = { category ->
                model.uiState.value?.let { existingState ->

                    if (existingState.currentCategory != category) {
                        // Switching category moves focus to the category id and swaps the shown
                        // category in one update.
                        model.uiState.update {
                            existingState.copy(currentFocusId = category?.id, currentCategory = category)
                        }

                        model.viewModelScope.launch v@{
                            delay(1_000)

                            // Proceeds only if, one second later, the focus id has returned to the
                            // one held before this switch.
                            if (model.uiState.value?.currentFocusId != existingState.currentFocusId) return@v

                            model.uiState.update {
                                it?.copy(currentFocusId = existingState.currentFocusId)
                            }
                        }
                    } else {
                        // Refocusing the current category only moves the focus id back to it.
                        model.uiState.update {
                            it?.copy(currentFocusId = category?.id)
                        }
                    }
                }
            },
            onItemFocused = { item ->
                if (model.uiState.value?.currentFocusId != item.getUniqueBeltId()) {
                    model.uiState.update {
                        it?.copy(currentFocusId = item.getUniqueBeltId())
                    }
                }
            },
            onItemClicked = { context, item ->
                model.uiState.value?.let {
                    // Set before dispatching, for every item type.
                    model.isNavigating.update { true }

                    when (item) {
                        is TvShowItem -> {
                            model.navigateTo(to = NavigationEvent(ShowScreen.createRoute(item.id) as Destination))
                        }

                        is TvChannelItem -> {
                            // Click tracking needs a live belt; the channel still opens without
                            // one, and a missing channel name is sent as an empty string.
                            it.liveBelt?.let { belt ->
                                App.getEventListener().trackBeltItemClicked(
                                    model.getString(R.string.categories_page_name),
                                    1,
                                    item.liveTv.name ?: "",
                                    belt.belt,
                                    model.getString(R.string.target_url_live_player)
                                )
                            }

                            model.navigateToLiveScreen(context, item.id, true)
                        }

                        is TvEpisodeItem -> {
                            model.startVideoPlayer(context, item.episode.id, item.episode.showId)
                        }
                    }
                }
            },
        )
    }

    // Runs once per entry into the composition: screen view, data load, then focus collection.
    LaunchedEffect(Unit) {
        App.getEventListener().trackScreenView()

        model.launchJob {
            model.loadData(focusId)
        }

        // Cancelling the previous job first keeps a single focus collector running.
        model.loadJob?.cancel(null)
        model.loadJob = null

        model.loadJob = model.launchJob {
            // The empty collector only keeps the flow active; the job is kept so it can be
            // cancelled later.
            model.focusOwnerCoroutine(focusDispatcher).collectLatest { }
        }
    }

    ViewModelLifecycleObserver(model = model, lifecycleOwner = lifecycleOwner)
}
