package nz.co.valralor.vod

import adapter.ApiCallAdapterFactory
import analytics.Tracker
import android.app.Application
import android.content.res.Configuration
import app.account.EpisodeFinder
import app.account.PlaybackRepository
import ui.MediaHandler
import app.account.AccountManager
import app.account.AppParamsRepository
import app.analytics2.AdobeAnalyticsTracker
import app.ads.handler.AppComponent
import app.config.AppConfig
import app.config.UserSession
import appcontext.ApplicationModule
import coil.ImageLoader
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.braze.Braze
import com.gigya.android.sdk.Gigya
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valralor.android.tv.R
import connectivity.ConnectivityMonitor
import dagger.hilt.internal.GeneratedComponentManager
import endpoint.Endpoints
import imaging.NetworkModule
import modules.AppModule
import nz.co.valralor.vod.analytic.UserInfoProviderDummy
import nz.co.valralor.vod.analytic.KruxManager
import nz.co.valralor.vod.analytic.TrackerDummy
import okhttp3.OkHttpClient
import nz.co.valralor.vod.models.account.MWAccount
import storage.PreferenceStore
import nz.co.valralor.vod.config.EnvironmentManager

/**
 * The application: builds the app-wide component and the services the screens share.
 */
class App : Application(), GeneratedComponentManager<Any> {

    lateinit var component: AppComponent

    /** Set by AppComponent.injectApp. */
    lateinit var imageLoader: ImageLoader

    lateinit var connectivityMonitor: ConnectivityMonitor

    /** The one HTTP client that images are fetched with, built on first use. */
    val okHttpClient: OkHttpClient by lazy { NetworkModule.provideNetworkClient(this) }

    /** Keeps the last loss of network; the monitor records it. */
    val connectionTracker: ConnectivityMonitor get() = connectivityMonitor

    /** Built on first use, with the endpoint that is set then. */
    val appParamsRepository: AppParamsRepository by lazy {
        AppParamsRepository(Endpoints.baseUrl(), Gson(), ApiCallAdapterFactory())
    }

    @JvmField
    val userSession = UserSession

    /** The loaded configuration that the older trackers and widgets read. */
    val configHolder = AppConfigHolder()

    /** The API environment that the environment selector switches. */
    val environmentManager: EnvironmentManager by lazy { EnvironmentManager(this) }

    /** The sign-in SDK's client. */
    @JvmField
    val gigyaClient: Gigya<MWAccount> = Gigya.getInstance(MWAccount::class.java)

    /** The signed-in account and its state, built on first use. */
    val accountApi: AccountManager by lazy {
        AccountManager(Endpoints.baseUrl(), GsonBuilder(), ApiCallAdapterFactory())
    }

    /** What the video player loads its episodes and videos through, built on first use. */
    private val playbackRepository: PlaybackRepository by lazy {
        PlaybackRepository(
            getString(R.string.brighcove_account_id),
            getString(R.string.brightcove_policy_key),
            EpisodeFinder(Endpoints.baseUrl(), Gson(), ApiCallAdapterFactory()),
            tracker,
        )
    }

    fun getBrightcoveApi(): PlaybackRepository = playbackRepository

    /** The older live player's broadcasts, from the same repository. */
    fun getBroadcastRepository(): PlaybackRepository = playbackRepository

    /** The player's state, shared by every player screen; the first one builds it. */
    var playerStore: MediaHandler? = null

    /** Television sets get the player's title overlay. */
    val isTvDevice: Boolean
        get() = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION

    /** The user's Krux segments, which the older ad configuration adds to its parameters. */
    val kruxManager = KruxManager()

    /** The user's own settings. */
    val preferenceStore: PreferenceStore by lazy { PreferenceStore(getSharedPreferences("user_preferences", MODE_PRIVATE)) }

    private val tracker = Tracker()

    fun tracker(): Tracker = tracker

    /** The signed-in user's token, or null when no one is signed in. */
    val userToken: String? get() = UserSession.userInfo?.userToken

    /** What the user does is reported to the tracker. */
    val eventListener: Tracker get() = tracker

    /** Adobe's analytics, made once: by initServices or by the first player. */
    val adobeTracker: AdobeAnalyticsTracker by lazy {
        AdobeAnalyticsTracker(
            packageManager.getPackageInfo(packageName, 0).versionName ?: "",
            UserInfoProviderDummy(),
            { userToken != null },
            { AdobeAnalyticsTracker.privacyStatus == MobilePrivacyStatus.OPT_IN },
        )
    }

    /** Starts the tracking services: Braze's SDK and Adobe's tracker. */
    fun initServices() {
        Braze.getInstance(this)
        adobeTracker
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppConfig.application = this
        AppConfig.defaultEndpoint = getString(R.string.api_base_url)
        AppConfig.endpointOverride = AppConfig.defaultEndpoint

        component = AppComponent(AppModule(), ApplicationModule(this), AppModule(), AppModule(), NetworkModule())
        component.injectApp(this)
        connectivityMonitor = ConnectivityMonitor(this)
    }

    override fun generatedComponent(): Any = component

    companion object {
        @get:JvmName("app")
        lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance

        val eventListener: Tracker get() = instance.tracker()

        /** The older screens' tracker, which tracks nothing. */
        @JvmStatic
        fun getAnalytics(): nz.co.valralor.vod.analytic.Tracker = TrackerDummy()

        /** The user's own settings. */
        @JvmStatic
        fun preference(): PreferenceStore = instance.preferenceStore

        @JvmStatic
        fun session(): UserSession = UserSession

        val accountApi: AccountManager get() = instance.accountApi
    }
}
