/*
 * Wires the app's object graph by hand, in the shape of a generated injector. The init block wraps
 * ten numbered SwitchingProvider instances in DoubleCheck, so the first get() on a field builds
 * its object and later calls return that same one. ViewModelComponent reads these fields to fill
 * view model constructors. Each repository id pulls its network source through another field, so a
 * repository's first get() also builds, or reuses, the Retrofit-backed source. eventBus() keeps
 * one player store on the application object and hooks the analytics observers to it only on the
 * first call, while the companion functions build a new object on every call.
 */
package app.ads.handler

import app.account.AccountStateObserver
import app.ads.NoneValue
import app.ads.Option
import app.analytics.AdBreakChangedFilter
import app.analytics.AdPodAccumulator
import app.analytics.AdTrackingLogger
import app.analytics.AnalyticsSubscriber
import app.analytics.PlaybackAnalyticsHandler
import app.analytics.PlaybackStatsObserver
import cast.CastPlayer
import io.reactivex.rxjava3.core.BackpressureStrategy
import ui.MediaHandler
import app.config2.ConfigApi
import app.config2.ConfigDataSource
import app.config2.ConfigDataSourceImpl
import app.config2.ConfigApiRepositoryImpl
import app.show.network.ShowApi
import app.show.network.ShowApiDataSource
import app.show.network.ShowApiResultAdapter
import app.show.network.ShowRepositoryImpl
import appcontext.ApplicationModule
import com.google.gson.GsonBuilder
import dagger.internal.DoubleCheck
import endpoint.Endpoints
import coil.ImageLoader
import imaging.NetworkModule
import dagger.internal.Preconditions
import interceptors.HttpInterceptors
import javax.inject.Provider
import modules.AppModule
import nz.co.valralor.vod.App
import profile.ProfileApi
import profile.ProfileApiDataSource
import profile.ProfileApiResultAdapter
import profile.ProfileRepositoryImpl
import remote.Cache
import remote.HttpClientFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.CachedAdParams
import storage.CachedEpisodesHistory
import storage.CachedWatchStateHistory
import storage.CachedWatchlist

class AppComponent(
    val remoteModule: AppModule,
    val applicationModule: ApplicationModule,
    val cacheModule: AppModule,
    val dispatcherModule: AppModule,
    val networkModule: NetworkModule
) : ComponentBase() {

    /**
     * Points at this same instance; createSubcomponent hands it to each new subcomponent.
     */
    val component: AppComponent = this

    lateinit var showSourceProvider: Provider<ShowApiDataSource>
    lateinit var showRepositoryProvider: Provider<ShowRepositoryImpl>

    /**
     * The store ids (2, 3, 4) build with no arguments, so every view model that asks for one gets
     * the same shared instance.
     */
    lateinit var watchlistStoreProvider: Provider<CachedWatchlist>
    lateinit var historyStoreProvider: Provider<CachedWatchStateHistory>
    lateinit var favouritesStoreProvider: Provider<CachedEpisodesHistory>

    lateinit var profileSourceProvider: Provider<ProfileApiDataSource>
    lateinit var profileRepositoryProvider: Provider<ProfileRepositoryImpl>

    lateinit var configSourceProvider: Provider<ConfigDataSource>
    lateinit var configRepositoryProvider: Provider<ConfigApiRepositoryImpl>

    /**
     * Id 9; LiveViewModel and TvHomeViewModel are both given this one instance.
     */
    lateinit var sessionStoreProvider: Provider<CachedAdParams>

    /**
     * The repository ids (0, 5, 7) call get() on their source fields (ids 1, 6, 8) only when they
     * are first used, so the order of assignment here matters only in that every field must be set
     * before the first get() runs.
     */
    init {
        // Each binding is created once, on first use.
        showSourceProvider = DoubleCheck.provider(SwitchingProvider<ShowApiDataSource>(this, 1))
        showRepositoryProvider = DoubleCheck.provider(SwitchingProvider<ShowRepositoryImpl>(this, 0))
        watchlistStoreProvider = DoubleCheck.provider(SwitchingProvider<CachedWatchlist>(this, 2))
        historyStoreProvider = DoubleCheck.provider(SwitchingProvider<CachedWatchStateHistory>(this, 3))
        favouritesStoreProvider = DoubleCheck.provider(SwitchingProvider<CachedEpisodesHistory>(this, 4))
        profileSourceProvider = DoubleCheck.provider(SwitchingProvider<ProfileApiDataSource>(this, 6))
        profileRepositoryProvider = DoubleCheck.provider(SwitchingProvider<ProfileRepositoryImpl>(this, 5))
        configSourceProvider = DoubleCheck.provider(SwitchingProvider<ConfigDataSource>(this, 8))
        configRepositoryProvider = DoubleCheck.provider(SwitchingProvider<ConfigApiRepositoryImpl>(this, 7))
        sessionStoreProvider = DoubleCheck.provider(SwitchingProvider<CachedAdParams>(this, 9))
    }

    /**
     * Builds a new image loader from the application context and stores it on the app; a null
     * context fails at the check before any builder is made.
     */
    override fun injectApp(app: App) {
        val context = applicationModule.context
        Preconditions.checkNotNullFromProvides(context)
        val builder = ImageLoader.Builder(context)
        // The client is passed as a lambda, so app.okHttpClient is read when the loader first
        // needs it, not at this call.
        builder.okHttpClient { app.okHttpClient }
        app.imageLoader = builder.build()
    }

    /**
     * The player store that the players post their events to and read their states from.
     * Every player shares one PlayerStore. The lock on the application object stops two players
     * created at once from both building a store. The observers below are wired only on the first
     * build, so each store state reaches them once rather than once per player.
     */
    fun eventBus(): MediaHandler {
        // The application object serves as the lock, so callers on any thread run the check and
        // the build one at a time.
        val app = App.instance
        return synchronized(app) {
            if (app.playerStore == null) {
                app.playerStore = MediaHandler(app.getBrightcoveApi(), CastPlayer())

                // Constructed and not kept in a field; it receives the store's state subject and
                // the account API.
                AccountStateObserver(app.playerStore!!.stateSubject, app.accountApi)
                //stats
                val createdStore = app.playerStore!!
                PlaybackStatsObserver(
                    createdStore.stateSubject,
                    createdStore.eventSubject,
                    app.adobeTracker
                )

                // LATEST keeps only the newest state while a subscriber falls behind, so
                // intermediate states can be skipped.
                val states = app.playerStore!!.stateSubject.toFlowable(BackpressureStrategy.LATEST)
                val adPods = AdPodAccumulator<Any, Any, Any>(app)
                // Only states the filter judges different from the previous one pass. scan starts
                // from NoneValue and emits it first, then folds each passing state into the
                // running value through adPods.apply, and the logger receives every step.
                states.distinctUntilChanged(AdBreakChangedFilter())
                    .scan<Option<*>>(NoneValue) { tracked, state -> adPods.apply(tracked, state) }
                    .subscribe(AdTrackingLogger.INSTANCE)

                // Each toFlowable call makes its own stream over the same subject, so this handler
                // and AnalyticsSubscriber each receive every state separately.
                PlaybackAnalyticsHandler(app.getBrightcoveApi().episodeFinder.api)
                    .subscribe(app.playerStore!!.stateSubject.toFlowable(BackpressureStrategy.LATEST), app)
                AnalyticsSubscriber()
                    .start(app.playerStore!!.stateSubject.toFlowable(BackpressureStrategy.LATEST), app)
            }
            // This is non-null in both cases: either the store existed on entry or the branch
            // above just set it, so every call returns the same store.
            app.playerStore!!
        }
    }

    /**
     * Each call makes a new subcomponent, and each is handed this same component, so they all
     * share its once-only bindings.
     */
    override fun createSubcomponent(): ViewModelSubcomponent {
        return ViewModelSubcomponent(component)
    }

    /**
     * Builds the one binding chosen by providerId. The init block pairs each id with its T, and
     * because of erasure a wrong pairing would not fail here but where the caller uses the result.
     */
    class SwitchingProvider<T>(
        val component: AppComponent,
        val providerId: Int
    ) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Ids outside 0 to 9 fall to the last branch and throw AssertionError carrying the id.
            return when (providerId) {
                0 -> ShowRepositoryImpl(component.showSourceProvider.get()) as T
                1 -> {
                    // The network sources (ids 1, 6, 8) each make their own client builder and
                    // build a separate Retrofit instance with a plain Gson converter; only the
                    // service interface and the adapter that wraps it differ.
                    val clientBuilder = HttpClientFactory.newBuilder()
                    Preconditions.checkNotNullFromProvides(Endpoints.BASE_URL)
                    val retrofitBuilder = Retrofit.Builder().baseUrl(Endpoints.baseUrl())
                    // The interceptors must be added before clientBuilder.build() below, or the
                    // client would be built without them.
                    HttpInterceptors.provideInterceptors(clientBuilder)
                    val api = retrofitBuilder
                        .client(clientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                        .build()
                        .create(ShowApi::class.java)

                    ShowApiResultAdapter(api) as T
                }

                2 -> CachedWatchlist() as T
                3 -> CachedWatchStateHistory() as T
                4 -> CachedEpisodesHistory() as T
                // Id 5 wraps whatever profileSourceProvider returns, which is the single id 6
                // adapter, built on first use.
                5 -> ProfileRepositoryImpl(component.profileSourceProvider.get()) as T
                6 -> {
                    val clientBuilder = HttpClientFactory.newBuilder()
                    Preconditions.checkNotNullFromProvides(Endpoints.BASE_URL)
                    val retrofitBuilder = Retrofit.Builder().baseUrl(Endpoints.baseUrl())
                    HttpInterceptors.provideInterceptors(clientBuilder)
                    val api = retrofitBuilder
                        .client(clientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                        .build()
                        .create(ProfileApi::class.java)

                    ProfileApiResultAdapter(api) as T
                }
                7 -> ConfigApiRepositoryImpl(component.configSourceProvider.get()) as T
                8 -> {
                    val clientBuilder = HttpClientFactory.newBuilder()
                    Preconditions.checkNotNullFromProvides(Endpoints.BASE_URL)
                    val retrofitBuilder = Retrofit.Builder().baseUrl(Endpoints.baseUrl())
                    HttpInterceptors.provideInterceptors(clientBuilder)
                    val api = retrofitBuilder
                        .client(clientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                        .build()
                        .create(ConfigApi::class.java)

                    ConfigDataSourceImpl(api) as T
                }

                9 -> CachedAdParams() as T
                else -> throw AssertionError(providerId)
            }
        }
    }

    companion object {
        /**
         * Builds a new Cache from the application context on every call. ViewModelComponent calls
         * it once per view model, so no two view models share one.
         */
        @JvmStatic
        fun provideCache(component: AppComponent): Cache {
            val context = component.applicationModule.context
            Preconditions.checkNotNullFromProvides(context)
            return Cache(context)
        }

        /**
         * Returns a new instance on every call, never a shared one.
         */
        @JvmStatic
        fun provideDispatcher(component: AppComponent): kotlin.jvm.internal.j_2 {
            return kotlin.jvm.internal.j_2()
        }
    }

}
