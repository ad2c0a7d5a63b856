/*
 * Loads the shows catalogue and the TV home page, turns each pair of results into a categories
 * screen state, and publishes that state through the view model. A given slug is first stored as
 * the query. Outside the error state, the slug also drops any held state whose current category
 * has a different slug. Each built state clears the error flag before it is merged into
 * categoryState.
 */
package app.ui.categories

import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.list.TvLazyListState
import catalog.CategoryEntry
import catalog.LinkCategory
import catalog.TitledCategory
import com.valralor.android.tv.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.zip
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.categories.CategoriesViewModel
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.HomePageTv
import nz.co.minonia.common.model.PresentationStyle
import tv.model.showsToTiles
import tv.model.toBeltModel

class LoadDataCoroutine(
    private val categorySlug: String?,
    private val viewModel: CategoriesViewModel
) {

    suspend fun run() {
        categorySlug?.let {
            viewModel.queryState.update { _ -> it }
            if (!viewModel.errorState.value) {
                // String?.equals treats a null slug as unequal, so a state with no current
                // category is cleared too.
                if (!viewModel.categoryState.value?.currentCategory?.slug.equals(it, ignoreCase = true)) {
                    viewModel.categoryState.update { null }
                }
            }
        }

        // Each stays null when its request fails; without the shows, the state has no categories.
        val allShows = MutableStateFlow<AllShows?>(null)
        val homePageTv = MutableStateFlow<HomePageTv?>(null)

        viewModel.collectSafely(viewModel.showApiRepository.getAllShows()) {
            allShows.value = it
        }

        viewModel.collectSafely(viewModel.showApiRepository.getHomepageTv()) {
            homePageTv.value = it
        }

        // zip pairs the n-th value of each flow. The first pair can be both initial nulls, which
        // builds a state with no categories and no live belt.
        allShows.zip(homePageTv) { shows, tv ->
            buildState(shows, tv)
        }.collect { state ->
            viewModel.errorState.update { false }
            // Once a state with categories is held, later emissions replace only liveBelt;
            // categories and positions stay as they were.
            viewModel.categoryState.update {
                // If the held state is null or has no categories, the new state replaces it whole.
                viewModel.categoryState.value?.takeIf { !it.showsByCategory.isNullOrEmpty() }?.copy(liveBelt = state.liveBelt) ?: state
            }
        }

    }

    private fun buildState(shows: AllShows?, tv: HomePageTv?): CategoriesUiState {
        val genres = shows?.genres
        val channels = shows?.channels
        val models = shows?.shows

        // The live belt is the first home page belt styled WATCH_LIVE; it stays null when there is
        // none.
        val liveBelt = tv?.belts?.firstOrNull {
            it.presentationStyle == PresentationStyle.WATCH_LIVE
        }?.let {
            it.toBeltModel(0, null)
        }

        val resources = App.getInstance().resources

        // Genres become titled categories and channels become link categories, in that order.
        // Entries with no slug are dropped, ids are the slug plus "-btn", and only the "all-shows"
        // slug keeps its plain display name as its label.
        val categoryList = (
            genres?.mapNotNull { genre ->
                val selected = genre.slug == "all-shows"
                genre.slug?.let {
                    TitledCategory(
                        id = "$it-btn",
                        slug = it,
                        title = genre.displayName,
                        label = if (selected) genre.displayName else resources.getString(
                            R.string.categories_all_title,
                            genre.displayName
                        ),
                        items = null,
                        isAll = selected
                    )
                }
            } ?: emptyList<CategoryEntry>()
        ).plus(
            channels?.mapNotNull { channel ->
                val selected = channel.slug == "all-shows"
                channel.slug?.let {
                    LinkCategory(
                        id = "$it-btn",
                        slug = it,
                        title = channel.displayName,
                        label = if (selected) channel.displayName else resources.getString(
                            R.string.categories_all_title,
                            channel.displayName
                        ),
                        items = null,
                        isAll = selected,
                        logo = channel.logo
                    )
                }
            } ?: emptyList()
        ).mapNotNull {
            // The all category gets every show. Other categories get the shows whose genre list or
            // channel id matches the slug case-insensitively, so slug "drama" matches genre
            // "Drama".
            val tiles = if (it.isAll) {
                models?.showsToTiles()
            } else {
                models?.filter { m ->
                    m.genres.any { g ->
                        g.lowercase() == it.slug.lowercase()
                    } || m.channelId.equals(it.slug, ignoreCase = true)
                }?.showsToTiles()
            }
            // With no shows list the tiles are null and mapNotNull drops the category, so every
            // category is dropped.
            tiles?.let { ts ->
                when (it) {
                    is TitledCategory -> it.copy(items = ts)
                    is LinkCategory -> it.copy(items = ts)
                }
            }
        }

        // The requested slug picks the current category, falling back to the first. A match at
        // index 3 starts the category list scrolled to 3 and focuses that entry, while no match or
        // an empty list gives index 0.
        val currentCategory =
            categoryList.find { it.slug.equals(categorySlug, ignoreCase = true) } ?: categoryList.firstOrNull()
        val currentIndex = categoryList.indexOf(currentCategory).takeIf { it >= 0 } ?: 0
        val initialCategory = if (currentIndex == 0) categoryList.firstOrNull() else currentCategory

        return CategoriesUiState(
            currentFocusId = initialCategory?.id,
            showsByCategory = categoryList,
            currentCategory = initialCategory,
            liveBelt = liveBelt,
            categoryListState = TvLazyListState(currentIndex),
            beltLiveState = TvLazyListState(),
            beltGridState = TvLazyGridState(0, 0)
        )
    }

}
