/*
 * Renders the categories screen as a row with a category list beside a grid of belts, and wires
 * focus and click callbacks to a view model. CategoriesScreen collects the model's category and
 * loading state and builds callbacks that rewrite currentFocusId and currentCategory through
 * StateFlow updates. It hands them to CategoriesContent, which reads state only through the
 * provider lambda. Item clicks route by item type to a show route, the live screen or the video
 * player. A one-time effect starts data loading and a focus-owner job.
 */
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
import focus.FocusDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import effects.ProcessNavigation
import app.navigation.MainNavigation
import app.navigation.NavigateTo
import app.ui.categories.CategoryScreen.BeltGrid
import app.ui.categories.CategoryScreen.CategoryList
import catalog.CategoryEntry
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.categories.CategoriesViewModel
import tv.model.TvItem
import tv.model.TvChannelItem
import tv.model.TvEpisodeItem
import tv.model.TvShowItem
import app.screens.ShowScreen

@Composable
fun CategoriesContent(
    stateProvider: () -> CategoriesUiState,
    enabled: Boolean,
    focusDispatcher: FocusDispatcher,
    onCategoryFocused: (CategoryEntry?) -> Unit,
    onItemFocused: (TvItem) -> Unit,
    onItemClicked: (Context, TvItem) -> Unit,
) {
    // The context is read here so the grid's one-argument click callback can pass it on to the
    // two-argument handler.
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp)
    ) {
        // The list's navTag points at the first belt item the grid shows: the live belt when the
        // category has one, otherwise the category's own items. A null category falls to the else
        // branch and yields null, as does an empty list.
        val focusedBeltId = when (stateProvider().currentCategory?.hasLiveBelt) {
            true -> stateProvider().liveBelt?.items?.firstOrNull()?.uniqueBeltId
            else -> stateProvider().currentCategory?.items?.firstOrNull()?.uniqueBeltId
        }

        CategoryList(
            focused = enabled,
            focusDispatcher = focusDispatcher,
            categories = stateProvider().showsByCategory,
            selected = stateProvider().currentCategory,
            categoryListState = stateProvider().categoryListState,
            navTag = focusedBeltId,
            onCategoryFocused = onCategoryFocused
        )

        BeltGrid(
            focusDispatcher = focusDispatcher,
            beltGridState = stateProvider().beltGridState,
            category = stateProvider().currentCategory,
            items = stateProvider().currentCategory?.items,
            belt = stateProvider().liveBelt,
            beltLiveState = stateProvider().beltLiveState,
            onItemFocused = onItemFocused,
            onItemClicked = {
                onItemClicked(context, it)
            },
        )
    }

    LaunchedEffect(Unit) {
        // Hands the last focused id back to the dispatcher once this effect leaves the composition.
        coroutineContext.job.invokeOnCompletion {
            focusDispatcher.requestFocus(stateProvider().currentFocusId)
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
    // Both flows are collected as Compose state, so each emission recomposes this screen; content
    // is composed only while categoryState holds a non-null value.
    val state by model.categoryState.collectAsState()
    val loading by model.loadingState.collectAsState()

    state?.let {
        // The provider returns the state snapshot of the current composition, and the list's
        // focused flag follows loadingState.
        CategoriesContent(
            stateProvider = { it },
            enabled = loading,
            focusDispatcher = focusDispatcher,
            onCategoryFocused = { category ->
                model.categoryState.value?.let { existingState ->

                    if (existingState.currentCategory != category) {
                        // A new category replaces focus id and category together, copied from the
                        // snapshot read above, so list and grid switch in one emission; a null
                        // category clears both.
                        model.categoryState.update {
                            existingState.copy(currentFocusId = category?.id, currentCategory = category)
                        }

                        model.viewModelScope.launch v@{
                            delay(1_000)

                            if (model.categoryState.value?.currentFocusId != existingState.currentFocusId) return@v

                            model.categoryState.update {
                                it?.copy(currentFocusId = existingState.currentFocusId)
                            }
                        }
                    } else {
                        // Refocusing the category already shown only refreshes the focus id.
                        model.categoryState.update {
                            it?.copy(currentFocusId = category?.id)
                        }
                    }
                }
            },
            onItemFocused = { item ->
                if (model.categoryState.value?.currentFocusId != item.uniqueBeltId) {
                    // The check skips building a copy when focus already sits on this item's belt
                    // id.
                    model.categoryState.update {
                        it?.copy(currentFocusId = item.uniqueBeltId)
                    }
                }
            },
            onItemClicked = { context, item ->
                model.categoryState.value?.let {
                    // The navigating flag is raised for every click while state exists, including
                    // item types that lead nowhere.
                    model.isNavigating.update { true }

                    when (item) {
                        is TvShowItem -> {
                            model.launchAction(NavigateTo(ShowScreen.createRoute(item.id)))
                        }

                        is TvChannelItem -> {
                            // Channel selection is tracked only when a live belt exists, with
                            // position 1 and an empty name when displayName is null; navigation to
                            // the live screen happens either way.
                            it.liveBelt?.let { belt ->
                                App.eventListener.trackChannelSelected(
                                    model.getStringResource(R.string.categories_page_name),
                                    1,
                                    item.liveTv.displayName ?: "",
                                    belt.belt,
                                    model.getStringResource(R.string.target_url_live_player)
                                )
                            }

                            model.navigateToLiveScreen(context, item.id, true)
                        }

                        is TvEpisodeItem -> {
                            // Episodes start playback straight from the show id and video id,
                            // without a navigation route.
                            model.startVideoPlayer(context, item.episode.showId, item.episode.videoId)
                        }

                        else -> {}
                    }
                }
            },
        )
    }

    LaunchedEffect(Unit) {
        App.eventListener.trackScreenView()

        // Keyed on Unit, this effect runs once each time the screen enters composition; data
        // loading gets the focus id passed to the screen.
        model.launchJob {
            LoadDataCoroutine(focusId, model).run()
        }

        // The earlier focus-owner job is cancelled and cleared before the new one is stored, so
        // re-entering the screen does not leave the old collector running beside the new one.
        model.loadJob?.cancel(null)
        model.loadJob = null

        model.loadJob = model.launchJob {
            // The collector runs until cancelled; the job is kept so it can be cancelled later.
            FocusOwnerCoroutine(focusDispatcher, model).run()
        }
    }

    ProcessNavigation(model, lifecycleOwner)
}
