/*
 * Turns the app-wide bindings into view models for one saved-state scope. The init block makes ten
 * numbered ViewModelSwitchingProvider instances, createViewModelMap keys them by view model class
 * name, and calling get() on one of them builds its view model. Repositories and stores come from
 * the AppComponent fields, so all view models share them. Each view model gets its own dispatcher
 * and Cache from the companion functions.
 */
package app.ads.handler

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.Preconditions
import javax.inject.Provider
import nz.co.valralor.vod.ui.MainViewModel
import nz.co.valralor.vod.ui.categories.CategoriesViewModel
import nz.co.valralor.vod.ui.dash.DashboardViewModel

import nz.co.valralor.vod.ui.help.HelpViewModel
import nz.co.valralor.vod.ui.home.TvHomeViewModel
import nz.co.valralor.vod.ui.live.LiveViewModel
import nz.co.valralor.vod.ui.search.SearchViewModel
import nz.co.valralor.vod.ui.show.ShowViewModel
import nz.co.valralor.vod.ui.show.episode.EpisodeViewModel
import nz.co.valralor.vod.ui.watchlist.WatchlistViewModel

/**
 * savedStateHandle is the one handle given to every view model built here that takes a state
 * argument.
 */
class ViewModelComponent(
    val appComponent: AppComponent,
    savedStateHandleHolder: SavedStateHandleHolder,
    val savedStateHandle: SavedStateHandle
) : ViewModelComponentBase() {

    /**
     * These providers are not wrapped in DoubleCheck, so every get() builds a new view model.
     */
    lateinit var categoriesProvider: ViewModelSwitchingProvider<CategoriesViewModel>
    lateinit var dashboardProvider: ViewModelSwitchingProvider<DashboardViewModel>
    lateinit var episodeProvider: ViewModelSwitchingProvider<EpisodeViewModel>
    lateinit var helpProvider: ViewModelSwitchingProvider<HelpViewModel>
    lateinit var liveProvider: ViewModelSwitchingProvider<LiveViewModel>

    lateinit var mainProvider: ViewModelSwitchingProvider<MainViewModel>
    lateinit var searchProvider: ViewModelSwitchingProvider<SearchViewModel>

    lateinit var showProvider: ViewModelSwitchingProvider<ShowViewModel>
    lateinit var tvHomeProvider: ViewModelSwitchingProvider<TvHomeViewModel>
    lateinit var watchlistProvider: ViewModelSwitchingProvider<WatchlistViewModel>

    /**
     * Each id must match its branch in ViewModelSwitchingProvider.get; for example, id 3 builds
     * HelpViewModel, so helpProvider must carry 3.
     */
    init {
        categoriesProvider = ViewModelSwitchingProvider(appComponent, this, 0)
        dashboardProvider = ViewModelSwitchingProvider(appComponent, this, 1)
        episodeProvider = ViewModelSwitchingProvider(appComponent, this, 2)
        helpProvider = ViewModelSwitchingProvider(appComponent, this, 3)
        liveProvider = ViewModelSwitchingProvider(appComponent, this, 4)
        mainProvider = ViewModelSwitchingProvider(appComponent, this, 5)
        searchProvider = ViewModelSwitchingProvider(appComponent, this, 6)
        showProvider = ViewModelSwitchingProvider(appComponent, this, 7)
        tvHomeProvider = ViewModelSwitchingProvider(appComponent, this, 8)
        watchlistProvider = ViewModelSwitchingProvider(appComponent, this, 9)
    }

    /**
     * Maps each view model's class name to its provider, not to a built view model, so nothing is
     * created until a provider's get() runs; Guava's builder throws at build() if two entries
     * share a key.
     */
    override fun createViewModelMap(): ImmutableMap<String, Any> {
        return ImmutableMap.builderWithExpectedSize<String, Any>(10)
            .put(CategoriesViewModel::class.java.name, categoriesProvider)
            .put(DashboardViewModel::class.java.name, dashboardProvider)
            .put(EpisodeViewModel::class.java.name, episodeProvider)
            .put(HelpViewModel::class.java.name, helpProvider)
            .put(LiveViewModel::class.java.name, liveProvider)
            .put(nz.co.valralor.vod.ui.MainViewModel::class.java.name, mainProvider)
            .put(SearchViewModel::class.java.name, searchProvider)
            .put(ShowViewModel::class.java.name, showProvider)
            .put(TvHomeViewModel::class.java.name, tvHomeProvider)
            .put(WatchlistViewModel::class.java.name, watchlistProvider)
            .build()
    }

    class ViewModelSwitchingProvider<T>(
        val appComponent: AppComponent,
        val viewModelComponent: ViewModelComponent,
        val providerId: Int
    ) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Each branch except 5 fills the constructor from AppComponent's once-only providers
            // and a new dispatcher, then sets contextProvider to a new Cache.
            return when (providerId) {
                // also runs after the constructor returns, so code that runs while the view model
                // is being constructed sees contextProvider before it is assigned.
                0 -> CategoriesViewModel(
                    showApiRepository = appComponent.showRepositoryProvider.get(),
                    dependency = AppComponent.provideDispatcher(appComponent)
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                1 -> DashboardViewModel(
                    cachedWatchlist = appComponent.watchlistStoreProvider.get(),
                    cachedWatchStateHistory = appComponent.historyStoreProvider.get(),
                    cachedEpisodesHistory = appComponent.favouritesStoreProvider.get(),
                    dependency = AppComponent.provideDispatcher(appComponent)
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                // Receives the component's savedStateHandle, the same handle given to the
                // LiveViewModel and ShowViewModel built here.
                2 -> EpisodeViewModel(
                    showApiRepository = appComponent.showRepositoryProvider.get(),
                    profileApiRepository = appComponent.profileRepositoryProvider.get(),
                    itemSelectionHandler = AppComponent.provideDispatcher(appComponent),
                    state = viewModelComponent.savedStateHandle
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                3 -> HelpViewModel(
                    configApiRepository = appComponent.configRepositoryProvider.get(),
                    contextProvider = AppComponent.provideDispatcher(appComponent)
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                4 -> LiveViewModel(
                    showApiRepository = appComponent.showRepositoryProvider.get(),
                    configApiRepository = appComponent.configRepositoryProvider.get(),
                    cachedAdParams = appComponent.sessionStoreProvider.get(),
                    mainViewModel = AppComponent.provideDispatcher(appComponent),
                    state = viewModelComponent.savedStateHandle
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                // The main view model needs only the Application, which is resolved from the
                // module's context and checked for null; no cache is assigned to it.
                5 -> {
                    val application: Application =
                        Contexts.getApplication(appComponent.applicationModule.context)
                    Preconditions.checkNotNullFromProvides(application)
                    nz.co.valralor.vod.ui.MainViewModel(application) as T
                }

                6 -> SearchViewModel(
                    showApiRepository = appComponent.showRepositoryProvider.get(),
                    itemSelectionHandler = AppComponent.provideDispatcher(appComponent)
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                7 -> ShowViewModel(
                    showApiRepository = appComponent.showRepositoryProvider.get(),
                    profileApiRepository = appComponent.profileRepositoryProvider.get(),
                    cachedWatchlist = appComponent.watchlistStoreProvider.get(),
                    cachedWatchStateHistory = appComponent.historyStoreProvider.get(),
                    itemSelectionHandler = AppComponent.provideDispatcher(appComponent),
                    state = viewModelComponent.savedStateHandle
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                // Draws on all seven shared bindings, so its first get() may build the stores and
                // all three Retrofit-backed sources if nothing has built them yet.
                8 -> TvHomeViewModel(
                    showApiRepository = appComponent.showRepositoryProvider.get(),
                    profileApiRepository = appComponent.profileRepositoryProvider.get(),
                    configApiRepository = appComponent.configRepositoryProvider.get(),
                    cachedWatchlist = appComponent.watchlistStoreProvider.get(),
                    cachedWatchStateHistory = appComponent.historyStoreProvider.get(),
                    cachedEpisodesHistory = appComponent.favouritesStoreProvider.get(),
                    cachedAdParams = appComponent.sessionStoreProvider.get(),
                    dependencies = AppComponent.provideDispatcher(appComponent)
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                // Receives the same show repository and watchlist store that ShowViewModel and
                // DashboardViewModel use.
                9 -> WatchlistViewModel(
                    showApiRepository = appComponent.showRepositoryProvider.get(),
                    cachedWatchlist = appComponent.watchlistStoreProvider.get(),
                    dependencies = AppComponent.provideDispatcher(appComponent)
                ).also { it.contextProvider = AppComponent.provideCache(viewModelComponent.appComponent) } as T

                else -> throw AssertionError(providerId)
            }
        }
    }

}
