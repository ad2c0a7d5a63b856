/*
 * Sends app analytics to the Adobe mobile SDK: page views go through MobileCore.trackState, clicks
 * and account events through MobileCore.trackAction, and VOD and live playback through a single
 * MediaTracker session held in mediaTracker. Each event builds a TrackingEvent, fills it with the
 * shared user, app and platform fields from addCommonParams, adds its own fields and is sent as a
 * flat map. Media calls expect the order initiate, then play, progress, pause and ad events, then
 * stop; calls made while no tracker is held either log a warning or do nothing. Signed-in identity
 * is synced through syncIdentifier, which compares each new user token with the last one seen and
 * notifies identitySyncRelay on authentication.
 */
package app.analytics2

import analytics.AnalyticsEventListener
import app.config.UserSession
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.VisitorID
import logging.Logger
import nz.co.valralor.vod.App
import nz.co.minonia.common.model.Belt
import nz.co.minonia.common.model.Broadcast
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.state.CurrentPlayingAd
import nz.co.minonia.common.model.state.UpNextRequest
import params.AnalyticsParams.putAnalyticProperty
import errors.BrightcovePlaybackException
import reactive.EventSource
import schedulers.SchedulerProvider
import streams.EventStream
import streams.ValueStream
import tracking.TrackingEvent
import nz.co.valralor.vod.analytic.UserInfoProvider
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

/**
 * loggedInProvider is read at call time and gates both the sign-out event and identity-sync
 * requests. trackingEnabledProvider gates only the starts of VOD and live media sessions, so when
 * it returns false no tracker is created and the later play, progress, pause and stop calls only
 * log that no tracker exists.
 */
class AdobeAnalyticsTracker(
    private val appVersion: String,
    private val userInfoProvider: UserInfoProvider,
    private val loggedInProvider: () -> Boolean,
    private val trackingEnabledProvider: () -> Boolean,
) : AnalyticsEventListener() {

    companion object {
        /**
         * Both relays live in the companion object, so every tracker instance and any other
         * subscriber share the same streams; identitySyncRelay receives a Unit each time
         * syncIdentifier marks a user authenticated.
         */
        val identitySyncRelay = EventStream<Unit>()
        /**
         * Starts with null as its value and is handed out by consentFlow.
         */
        val consentRelay = ValueStream<List<String>>(null)

        var privacyStatus = MobilePrivacyStatus.UNKNOWN

        /**
         * This private value is what addCommonParams sends; inside the companion the bare name
         * PLATFORM resolves to it, while CONSTANTS.PLATFORM is the key it is stored under.
         */
        private const val PLATFORM = "androidtv"

        private const val EVENT_ID_MODULE_LINK_CLICK_PREFIX = "ModuleLink"
        private const val EVENT_ID_MODULE_LINK_CLICK_POSTFIX = "Click"
        /**
         * Event id used by trackModuleLinkClick whenever no event name is passed, as in
         * trackUpNextScreen.
         */
        private const val EVENT_ID_MODULE_LINK_CLICK = EVENT_ID_MODULE_LINK_CLICK_PREFIX + EVENT_ID_MODULE_LINK_CLICK_POSTFIX
        private const val EVENT_CONTINUE_WATCHING_BELT_ITEM_SELECTED = "continue-watching-belt-item-selected"
        /**
         * Appended to a belt slug, so a belt titled "New Shows" yields the event id
         * "new-shows-belt-item-selected".
         */
        private const val EVENT_ID_POSTFIX_BELT_ITEM_SELECTED = "-belt-item-selected"
        /**
         * Prefix for the link position value: position 3 is sent as "vpos|3".
         */
        private const val VIDEO_POSITION_PREFIX = "vpos|"

        /**
         * Fills the fields every event shares. The ECID and advertiser id are added only when
         * non-null, so events sent before the asynchronous ECID lookup in init completes lack that
         * field. Birth year and gender come from UserSession and are skipped when blank. Login
         * status follows app.userToken, not loggedInProvider: a non-blank token adds the user id
         * and status "1", otherwise only status "0" is written.
         */
        private fun addCommonParams(
            analyticsParams: TrackingEvent<String, String>,
            adobeAnalyticsTracker: AdobeAnalyticsTracker,
        ) {
            adobeAnalyticsTracker.adobeEcid?.let { putAnalyticProperty(analyticsParams, CONSTANTS.ADOBE_ECID, it, null) }

            adobeAnalyticsTracker.advertiserDeviceId?.let {
                putAnalyticProperty(analyticsParams, CONSTANTS.ADVERTISER_ID, it, null)
            }

            putAnalyticProperty(analyticsParams, CONSTANTS.APP_VERSION, adobeAnalyticsTracker.appVersion, null)

            val app = App.instance
            // The birth year, held here under the name userId, falls back to an empty string so
            // the blank check below drops it when no user info is loaded.
            val userId = UserSession.userInfo?.birthYear ?: ""
            if (!userId.isNullOrBlank()) {
                putAnalyticProperty(analyticsParams, CONSTANTS.USER_BIRTH_YEAR, userId, null)
            }

            putAnalyticProperty(analyticsParams, CONSTANTS.USER_BRAND, "Kestrel", null)
            putAnalyticProperty(analyticsParams, CONSTANTS.USER_BUSINESS_UNIT, "kmg", null)

            val genderValue = UserSession.userInfo?.gender ?: ""
            if (!genderValue.isNullOrBlank()) {
                putAnalyticProperty(analyticsParams, CONSTANTS.USER_GENDER, genderValue, null)
            }

            val currentUserToken = app.userToken
            if (!currentUserToken.isNullOrBlank()) {
                putAnalyticProperty(analyticsParams, CONSTANTS.USER_ID, currentUserToken, null)
                putAnalyticProperty(analyticsParams, CONSTANTS.USER_AUTHENTICATED_STATE, CONSTANTS.USER_AUTHENTICATED_STATE_VALUE, null)
            } else {
                putAnalyticProperty(analyticsParams, CONSTANTS.USER_AUTHENTICATED_STATE, CONSTANTS.USER_UNAUTHENTICATED_STATE_VALUE, null)
            }
            putAnalyticProperty(analyticsParams, CONSTANTS.USER_TYPE, CONSTANTS.AVOD_VALUE, null)

            putAnalyticProperty(analyticsParams, CONSTANTS.PLATFORM, PLATFORM, null)
            putAnalyticProperty(analyticsParams, CONSTANTS.PRODUCT_DEATILS, CONSTANTS.PRODUCT_DETAILS_VALUE, null)
        }

        /**
         * Only two values are possible: "facebook" when the flag is true, "email" otherwise.
         */
        private fun addSocialPlatform(
            analyticsParams: TrackingEvent<String, String>,
            isFacebook: Boolean,
        ) = putAnalyticProperty(analyticsParams, CONSTANTS.SOCIAL_PLATFORM, if (isFacebook) "facebook" else "email", null)

        /**
         * Skips both null and empty strings, so callers can pass optional model fields straight
         * through; a blank but non-empty string such as a single space is still sent.
         */
        private fun addIfNotEmpty(
            analyticsParams: TrackingEvent<String, String>,
            key: String,
            value: String?,
        ) {
            if (!value.isNullOrEmpty()) putAnalyticProperty(analyticsParams, key, value, null)
        }

        /**
         * Writes the click server-call type into the caller's map before sending, replacing any
         * value already there; callers in this class pass a fresh mutable copy made from toMap().
         */
        private fun sendAction(
            actionName: String,
            properties: MutableMap<String, String>,
        ) {
            properties[CONSTANTS.SERVER_CALL_TYPE] = CONSTANTS.SERVER_CALL_TYPE_CLICK
            Logger.log(1, "AdobeTracker", "Tracking event: '$actionName' with properties: $properties", null)
            MobileCore.trackAction(actionName, properties)
        }

        // Adds an "event<name>" flag and tracks the action under the plain name
        private fun trackEvent(
            analyticsParams: TrackingEvent<String, String>,
            eventName: String,
        ) {
            // For eventName "SignIn" this adds the key "eventSignIn" with value "1" alongside the
            // other fields before the action is sent.
            putAnalyticProperty(analyticsParams, "event$eventName", "1", null)
            val mappedData = analyticsParams.toMap()
            Logger.log(1, "AdobeTracker", "Tracking event: '$eventName' with properties: $mappedData", null)
            MobileCore.trackAction(eventName, mappedData)
        }

        /**
         * Unlike trackEvent, adds no event flag and no server-call type, so callers set every
         * field themselves before handing the params over.
         */
        private fun trackRawEvent(
            data: TrackingEvent<String, String>,
            eventName: String,
        ) {
            val mappedData = data.toMap()
            Logger.log(1, "AdobeTracker", "Tracking event: '$eventName' with properties: $mappedData", null)
            MobileCore.trackAction(eventName, mappedData)
        }

        /**
         * The default params are built fresh on each call because Kotlin evaluates default
         * arguments per call, so no fields carry over between page views. Null title, name and
         * section fall back to eventName inside trackScreen; trackHomePage, for instance, sends
         * "home" as screen name, page title, page name, content page type and site section.
         */
        private fun trackSimpleEvent(
            adobeAnalyticsTracker: AdobeAnalyticsTracker,
            eventName: String,
            pageTitle: String? = null,
            pageName: String? = null,
            siteSection: String? = null,
            analyticsParams: TrackingEvent<String, String> = adobeAnalyticsTracker.createPageViewParams(),
        ) = adobeAnalyticsTracker.trackScreen(eventName, pageTitle, pageName, null, siteSection, analyticsParams)

        private fun trackModuleLinkClick(
            adobeAnalyticsTracker: AdobeAnalyticsTracker,
            eventName: String? = null,
            locationUrl: String,
            moduleName: String,
            mediaChannel: String? = null,
            targetUrl: String? = null,
            position: Int? = null,
            linkTitle: String? = null,
            linkText: String? = null,
        ) {
            // A null eventName picks the default ModuleLinkClick id; any non-null name, including
            // an empty one, is used as given.
            var eventId = eventName
            if (eventId == null) {
                eventId = EVENT_ID_MODULE_LINK_CLICK
            }

            var videoProperties = TrackingEvent<String, String>()

            addCommonParams(videoProperties, adobeAnalyticsTracker)

            // The mediaChannel argument is used as a map key here, not a value: belt selections
            // pass the channel or show key constant, so the link title is recorded under that key
            // as well as under LINK_TITLE.
            if (mediaChannel != null) {
                addIfNotEmpty(videoProperties, mediaChannel, linkTitle)
            } else {
                videoProperties = TrackingEvent()
            }
            putAnalyticProperty(videoProperties, CONSTANTS.EVENT_MODULE_NAME, moduleName, null)
            // The position is formatted into the string before the empty check, so this field is
            // always present; home belts add one first, giving "vpos|1" for position 0.
            val videoPosition = "$VIDEO_POSITION_PREFIX$position"
            addIfNotEmpty(videoProperties, CONSTANTS.LINK_POSITION, videoPosition)

            addIfNotEmpty(videoProperties, CONSTANTS.LINK_TEXT, linkText)
            addIfNotEmpty(videoProperties, CONSTANTS.LINK_TITLE, linkTitle)
            putAnalyticProperty(videoProperties, CONSTANTS.LOCATION_URL, locationUrl, null)
            addIfNotEmpty(videoProperties, CONSTANTS.TARGET_URL, targetUrl)
            addIfNotEmpty(videoProperties, CONSTANTS.EVENT_MEDIA_CHANNEL, null)
            putAnalyticProperty(videoProperties, CONSTANTS.SERVER_CALL_TYPE, CONSTANTS.SERVER_CALL_TYPE_CLICK, null)
            // Sent through trackEvent, so the event id also becomes a flag key, such as
            // eventModuleLinkClick for the default id.
            trackEvent(videoProperties, eventId)
        }
    }

    /**
     * Added to the common params only when set; no code in this class assigns it, so it stays null
     * until set from outside.
     */
    var advertiserDeviceId: String? = null
    /**
     * Holds the single active media session. It is set when a VOD or live session starts and
     * cleared on stop; every playback and ad call reads it, so starting a second session before
     * the first stops replaces the first.
     */
    var mediaTracker: MediaTracker? = null

    /**
     * Filled by the Identity callback in init; it stays null until that callback runs.
     */
    var adobeEcid: String? = null

    init {
        // The lookup is asynchronous, so events sent right after construction can go out before
        // the callback has stored the id.
        Identity.getExperienceCloudId { ecid ->
            adobeEcid = ecid
        }
    }

    /**
     * Collapses bursts of requestIdentitySync calls: the one-second debounce on the computation
     * scheduler emits only after a second with no further request, then syncs whatever user token
     * App holds at that moment, using an empty string when it is null. Three requests 200 ms apart
     * lead to one sync about a second after the last.
     */
    private val debouncedSyncSubject =
        EventStream<Unit>()
            .apply {
                debounce(1, TimeUnit.SECONDS, SchedulerProvider.computation())
                    .subscribe { syncIdentifier(App.instance.userToken ?: "") }
            }

    // Last identifier passed to syncIdentifier()
    private val lastIdentifier = AtomicReference<String?>(null)

    /**
     * Returns the companion relay, so every instance exposes the same consent stream.
     */
    override fun consentFlow(): EventSource<List<String>> = consentRelay

    /**
     * The event is built before the identity sync, and addCommonParams reads the current token, so
     * the event's login status and user id already reflect the new session. EVENT_SOCIAL_SIGN_ON
     * is "1" for the social path and "0" otherwise.
     */
    override fun trackSignIn(isFacebook: Boolean) {
        val commonData = TrackingEvent<String, String>()
        addCommonParams(commonData, this)
        addSocialPlatform(commonData, isFacebook)
        putAnalyticProperty(commonData, CONSTANTS.EVENT_SOCIAL_SIGN_ON, if (isFacebook) "1" else "0", null)
        putAnalyticProperty(commonData, CONSTANTS.USER_TYPE, CONSTANTS.AVOD_VALUE, null)
        trackEvent(commonData, CONSTANTS.SIGN_IN_EVENT)
        val currentUserId = App.instance.userToken
        // A null token becomes an empty string, which syncIdentifier treats as unknown or logged
        // out depending on the previous identifier.
        syncIdentifier(currentUserId ?: "")
    }

    /**
     * The identity is marked logged out first; the sign-out event is then sent only if
     * loggedInProvider still reports a session at call time, otherwise only the identity sync
     * happens.
     */
    override fun trackSignOut() {
        syncIdentifier("")
        if (loggedInProvider.invoke()) {
            val commonData = TrackingEvent<String, String>()
            addCommonParams(commonData, this)
            trackEvent(commonData, CONSTANTS.SIGN_OUT_EVENT)
        }
    }

    /**
     * Sends two separate events with their own freshly built params, both flagged with the
     * facebook social platform whatever path the registration took.
     */
    override fun trackRegistrationComplete() {
        val commonData = TrackingEvent<String, String>()
        addCommonParams(commonData, this)
        addSocialPlatform(commonData, true)
        trackEvent(commonData, CONSTANTS.REGISTRATION_COMPLETE_EVENT)
        val regCompleteBrand = TrackingEvent<String, String>()
        addCommonParams(regCompleteBrand, this)
        addSocialPlatform(regCompleteBrand, true)
        trackEvent(regCompleteBrand, CONSTANTS.REGISTRATION_COMPLETE_BRAND)
    }

    /**
     * Requests from signed-out users are dropped here rather than queued; the debounced subject
     * performs the actual sync later.
     */
    override fun requestIdentitySync() {
        if (loggedInProvider.invoke()) {
            debouncedSyncSubject.onNext(Unit)
        }
    }

    /**
     * Notifies listeners of [identitySyncRelay] that the identity was synced.
     */
    object SyncTrigger {
        /**
         * In this file it runs from the two authenticated branches of syncIdentifier, right after
         * the Identity call.
         */
        fun triggerIdentitySync() {
            identitySyncRelay.onNext(Unit)
        }
    }

    /**
     * Each simple page method here sends a page view named after its constant, and that constant
     * also fills title, page name, content page type and site section.
     */
    override fun trackHomePage() = trackSimpleEvent(this, CONSTANTS.HOME_PAGE_EVENT)

    override fun trackSearchPage() = trackSimpleEvent(this, CONSTANTS.SEARCH_PAGE_EVENT)

    override fun trackWatchlistPage() = trackSimpleEvent(this, CONSTANTS.WATCHLIST_PAGE_EVENT)

    override fun trackHelpPage() = trackSimpleEvent(this, CONSTANTS.HELP_PAGE_EVENT)

    override fun trackCategoriesPage() = trackSimpleEvent(this, CONSTANTS.CATEGORIES_PAGE_EVENT)

    override fun trackLoginEmailPage() = trackSimpleEvent(this, CONSTANTS.LOGIN_EMAIL_PAGE_EVENT)

    override fun trackLoginExistingPage() = trackSimpleEvent(this, CONSTANTS.LOGIN_EXISTING_PAGE_EVENT)

    override fun trackForgotPasswordPage() = trackSimpleEvent(this, CONSTANTS.FORGOT_PASSWORD_PAGE_EVENT)

    /**
     * Starts from page-view params, so the event carries the pageview server-call type and the
     * page consumption flag, yet it is sent as an action through trackEvent with an
     * eventLoginFailed flag.
     */
    override fun trackLoginFailed(isFacebook: Boolean) {
        val commonData = createPageViewParams()
        addSocialPlatform(commonData, isFacebook)
        trackEvent(commonData, CONSTANTS.LOGIN_FAILED_EVENT)
    }

    override fun trackBeltItemSelected(
        pageName: String,
        position: Int,
        title: String?,
        belt: Belt,
        targetName: String,
    ) {
        // The belt title is lowercased with the root locale and spaces become hyphens, so "Top
        // Picks" yields the slug "top-picks", the event id "top-picks-belt-item-selected" and the
        // module name "belt|top-picks".
        val beltTitle = belt.title.lowercase(Locale.ROOT).replace(" ", "-")
        val eventId = "$beltTitle$EVENT_ID_POSTFIX_BELT_ITEM_SELECTED"
        // This key, passed as the mediaChannel argument, decides which extra field receives the
        // link title in trackModuleLinkClick.
        val channel = CONSTANTS.EVENT_MEDIA_CHANNEL

        val moduleName = "belt|$beltTitle"
        // The orientation enum name, lowercased, is sent as the link text.
        val type = belt.orientation.name.lowercase(Locale.ROOT)
        // Unlike trackHomeBeltItemSelected, this path passes the position without adding one.
        trackModuleLinkClick(
            this,
            eventId,
            pageName,
            moduleName,
            channel,
            targetName,
            position,
            title,
            type,
        )
    }

    override fun trackHomeBeltItemSelected(
        position: Int,
        title: String?,
        belt: Belt,
        targetName: String,
    ) {
        val beltTitle = belt.title.lowercase(Locale.ROOT).replace(" ", "-")
        val eventId = "$beltTitle$EVENT_ID_POSTFIX_BELT_ITEM_SELECTED"
        // Home belts file the link title under the show key rather than the channel key.
        val channel = CONSTANTS.EVENT_MEDIA_SHOW

        val moduleName = "belt|$beltTitle"
        val type = belt.orientation.name.lowercase(Locale.ROOT)
        // Adds one before formatting, so position 0 is reported as "vpos|1".
        val pos = position + 1
        trackModuleLinkClick(
            this,
            eventId,
            CONSTANTS.HOME_MODULE_NAME,
            moduleName,
            channel,
            targetName,
            pos,
            title,
            type,
        )
    }

    override fun trackShowLanding(
        show: Show?,
        source: String?,
    ) {
        // A null source becomes show-landing, which then prefixes the page name.
        var source = source
        if (source == null) source = CONSTANTS.SHOW_LANDING_PAGE_EVENT
        val showName = show?.name ?: ""
        // For a null source and a show named "Sample", page name and content page type are both
        // "show-landing|Sample"; with a null show they are "show-landing|" and the page title is
        // empty, so trackScreen leaves it out.
        val pageName = "$source|$showName"
        val contentPageType = "$source|$showName"
        val pageData = createPageViewParams()
        putAnalyticProperty(pageData, CONSTANTS.EVENT_SHOW_PAGE_CONSUMPTION, "1", null)
        putAnalyticProperty(pageData, CONSTANTS.SHOW_NAME, showName, null)
        putAnalyticProperty(pageData, CONSTANTS.EVENT_MEDIA_SHOW, showName, null)
        // Calls trackScreen directly so the source becomes the screen name and "shows" the site
        // section.
        trackScreen(pageName, showName, contentPageType, source, "shows", pageData)
    }

    override fun trackShowEpisodes(showName: String?) {
        // Show Episodes page
        val pageName = "${CONSTANTS.SHOW_EPISODES_PAGE_EVENT}|$showName"
        val pageData = createPageViewParams()
        putAnalyticProperty(pageData, CONSTANTS.SHOW_NAME, showName, null)
        putAnalyticProperty(pageData, CONSTANTS.EVENT_MEDIA_SHOW, showName, null)
        // The screen name stays the fixed show-episodes constant, while the show-specific values
        // go into page name and page title; content page type falls back to the screen name.
        trackSimpleEvent(this, CONSTANTS.SHOW_EPISODES_PAGE_EVENT, showName, pageName, "shows", pageData)
    }

    override fun trackLiveTvPage() = trackSimpleEvent(this, CONSTANTS.LIVE_TV_PAGE_EVENT)

    override fun trackWatchlistAdd(
        moduleName: String?,
        showName: String,
    ) {
        // Watchlist params are click-type and carry the module link click flag; the moduleName
        // argument is stored as locURL, while the module name field gets the fixed add value.
        val commonData = createWatchlistParams()
        putAnalyticProperty(commonData, CONSTANTS.LOCATION_URL, moduleName, null)
        putAnalyticProperty(commonData, CONSTANTS.EVENT_MODULE_NAME, CONSTANTS.WATCHLIST_ADD_MODULE_NAME, null)
        putAnalyticProperty(commonData, CONSTANTS.EVENT_MEDIA_SHOW, showName, null)
        addIfNotEmpty(commonData, CONSTANTS.LINK_TITLE, showName)
        // Sent raw, so no event flag is added and the action name is the literal watchlist-add.
        trackRawEvent(commonData, "watchlist-add")
    }

    override fun trackWatchlistRemove(
        moduleName: String?,
        showName: String,
    ) {
        val commonData = createWatchlistParams()
        putAnalyticProperty(commonData, CONSTANTS.LOCATION_URL, moduleName, null)
        putAnalyticProperty(commonData, CONSTANTS.EVENT_MODULE_NAME, CONSTANTS.WATCHLIST_REMOVE_MODULE_NAME, null)
        putAnalyticProperty(commonData, CONSTANTS.EVENT_MEDIA_SHOW, showName, null)
        addIfNotEmpty(commonData, CONSTANTS.LINK_TITLE, showName)
        // Mirrors trackWatchlistAdd apart from the remove module name and action name.
        trackRawEvent(commonData, "watchlist-remove")
    }

    /**
     * Same base as createPageViewParams except that it sets the module link click flag and the
     * click server-call type instead of the page consumption flag and pageview.
     */
    fun createWatchlistParams(): TrackingEvent<String, String> {
        val commonData = TrackingEvent<String, String>()
        addCommonParams(commonData, this)
        putAnalyticProperty(commonData, CONSTANTS.EVENT_MODULE_LINK_CLICK, "1", null)
        val extensionVersion = MobileCore.extensionVersion()
        putAnalyticProperty(commonData, CONSTANTS.ANALYTICS_CODE_VERSION, extensionVersion, null)
        putAnalyticProperty(commonData, CONSTANTS.SERVER_CALL_TYPE, CONSTANTS.SERVER_CALL_TYPE_CLICK, null)
        return commonData
    }

    override fun trackNavLiveTv(
        locURL: String,
        channel: String?,
    ) {
        // The location is sent both as locURL and as page name; the channel is skipped when null
        // or empty, while the fixed target and module name are always present.
        val commonData = TrackingEvent<String, String>()
        addCommonParams(commonData, this)
        val targetName = "live-player"
        putAnalyticProperty(commonData, CONSTANTS.EVENT_MODULE_LINK_CLICK, "1", null)
        addIfNotEmpty(commonData, CONSTANTS.EVENT_MODULE_NAME, "nav|live-tv")
        addIfNotEmpty(commonData, CONSTANTS.LOCATION_URL, locURL)
        addIfNotEmpty(commonData, CONSTANTS.TARGET_URL, targetName)
        addIfNotEmpty(commonData, CONSTANTS.EVENT_MEDIA_CHANNEL, channel)
        addIfNotEmpty(commonData, CONSTANTS.PAGE_NAME, locURL)
        // sendAction writes the click server-call type into this copy, not into commonData.
        sendAction("nav-live-tv", commonData.toMap().toMutableMap())
    }

    override fun trackEpisodeEasyWatch(
        episode: Episode?,
        moduleName: String?,
    ) {
        // A null module name falls back to show-landing, and a null episode drops both the show
        // title and the id from the event.
        trackEasyWatchClick(
            moduleName ?: CONSTANTS.SHOW_LANDING_PAGE_EVENT,
            episode?.showTitle,
            episode?.showId,
        )
    }

    override fun trackEasyWatchHome(
        showTitle: String?,
        showId: String?,
    ) {
        trackEasyWatchClick(
            CONSTANTS.HOME_MODULE_NAME,
            showTitle,
            showId,
        )
    }

    /**
     * The moduleName argument ends up as locURL while the module name field is always easywatch;
     * showId is recorded under the episode key.
     */
    fun trackEasyWatchClick(
        moduleName: String,
        showTitle: String?,
        showId: String?,
    ) {
        val data = TrackingEvent<String, String>()
        addCommonParams(data, this)
        putAnalyticProperty(data, CONSTANTS.EVENT_MODULE_LINK_CLICK, "1", null)
        putAnalyticProperty(data, CONSTANTS.EVENT_MODULE_NAME, "easywatch", null)
        addIfNotEmpty(data, CONSTANTS.LINK_TITLE, showTitle)
        addIfNotEmpty(data, CONSTANTS.EVENT_MEDIA_SHOW, showTitle)
        addIfNotEmpty(data, CONSTANTS.EVENT_MEDIA_EPISODE, showId)
        putAnalyticProperty(data, CONSTANTS.LOCATION_URL, moduleName, null)
        addIfNotEmpty(data, CONSTANTS.TARGET_URL, "vod-player")
        sendAction("easywatch-button", data.toMap().toMutableMap())
    }

    override fun trackContinueWatchingBeltItemSelected(
        position: Int,
        showTitle: String,
        belt: Belt,
    ) {
        // Sends a fixed module and target, a one-based position and no link text; the show title
        // goes under the show key and LINK_TITLE.
        trackModuleLinkClick(
            this,
            EVENT_CONTINUE_WATCHING_BELT_ITEM_SELECTED,
            CONSTANTS.HOME_MODULE_NAME,
            "belt|continue-watching",
            CONSTANTS.EVENT_MEDIA_SHOW,
            CONSTANTS.VOD_PLAYER_MODULE_NAME,
            position + 1,
            showTitle,
            null,
        )
    }

    override fun trackWatchLiveButton(
        locURL: String,
        channel: String?,
    ) {
        // The channel fills both the link title and the channel field, and both are skipped when
        // it is null or empty.
        val commonData = TrackingEvent<String, String>()
        addCommonParams(commonData, this)
        putAnalyticProperty(commonData, CONSTANTS.EVENT_MODULE_LINK_CLICK, "1", null)
        addIfNotEmpty(commonData, CONSTANTS.EVENT_MODULE_NAME, CONSTANTS.WATCH_LIVE_BUTTON_MODULE_NAME)
        addIfNotEmpty(commonData, CONSTANTS.LINK_TITLE, channel)
        addIfNotEmpty(commonData, CONSTANTS.LOCATION_URL, locURL)
        addIfNotEmpty(commonData, CONSTANTS.TARGET_URL, CONSTANTS.LIVE_PLAYER_MODULE)
        addIfNotEmpty(commonData, CONSTANTS.EVENT_MEDIA_CHANNEL, channel)
        sendAction(CONSTANTS.WATCH_LIVE_BUTTON_EVENT_NAME, commonData.toMap().toMutableMap())
    }

    override fun trackVideoPlaybackInitiated(
        episode: EpisodeVideoModel,
        isResumed: Boolean,
        upNextRequest: UpNextRequest?,
    ) {
        // With tracking disabled, no tracker is created and mediaTracker keeps whatever it held
        // before.
        if (!trackingEnabledProvider.invoke()) return

        Logger.log(1, "AdobeTracker", "trackVideoPlaybackInitiated", null)

        // This only logs a warning. The old tracker is overwritten when this method finishes,
        // without trackComplete() or trackSessionEnd() being called on it.
        if (mediaTracker != null) {
            Logger.log(3, "AdobeTracker", "Previous media tracking is not finished", null)
        }

        // The episode details may be null; each field read from them then falls back to zero or is
        // skipped below.
        val videoDetails = episode.episode()

        val show = episode.show()

        // Times are orginally in mills, counted as seconds
        val duration = (((videoDetails?.durationMills ?: 0L) / 1000)).toString()

        val tracker = Media.createTracker()
        val contextData: MutableMap<String, String> = LinkedHashMap()
        contextData["media.playerName"] = "Brightcove"
        // The channel name enters the context data only when the show has a channel with a display
        // name.
        val channel = episode.show().channel
        channel?.displayName?.let { contextData["media.channel"] = it }
        // The context data is passed before trackSessionStart() below and reset with null right after
        // it, so it applies only to this session start.
        MobileCore.updateConfiguration(contextData)

        // The media object length uses floating-point division, so 90,500 ms becomes 90.5 seconds
        // here, while the duration string above, from integer division, is "90".
        val mediaInfo =
            Media.createMediaObject(
                videoDetails?.showTitle,
                videoDetails?.videoId,
                (videoDetails?.durationMills ?: 0L) / 1000.0,
                "vod",
                Media.MediaType.Video,
            )
        // True when playback is marked resumed or starts past zero: isResumed false with start 0
        // gives false, isResumed false with start 30,000 ms gives true.
        mediaInfo["media.resumed"] = !(!isResumed && episode.startPositionMs() <= 0L)

        // media.id is set only when the show has an external id.
        if (show.extId != null) mediaInfo["media.id"] = show.extId
        mediaInfo["media.name"] = videoDetails?.name
        val eventData = TrackingEvent<String, String>()
        addCommonParams(eventData, this)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_GENRE, videoDetails?.genreIDsForTracking)
        putAnalyticProperty(eventData, CONSTANTS.EVENT_MEDIA_LENGTH, duration, null)
        putAnalyticProperty(eventData, CONSTANTS.CONTENT_RUNTIME, duration, null)

        addIfNotEmpty(
            eventData,
            CONSTANTS.VideoSCRID,
            videoDetails?.externalMediaId,
        )
        addIfNotEmpty(eventData, CONSTANTS.SHOW_NAME, videoDetails?.showTitle)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_NAME, videoDetails?.name)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_CHANNEL, show.channel?.displayName)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_TYPE, videoDetails?.videoType)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_NETWORK, videoDetails?.channel)
        putAnalyticProperty(eventData, CONSTANTS.EVENT_MEDIA_PLAYER, CONSTANTS.EVENT_MEDIA_PLAYER_NAME, null)
        putAnalyticProperty(eventData, CONSTANTS.EVENT_CONTENT_TYPE, CONSTANTS.EVENT_CONTENT_TYPE_VOD, null)
        putAnalyticProperty(eventData, CONSTANTS.SERVER_CALL_TYPE, CONSTANTS.SERVER_CALL_TYPE_VIDEO, null)
        // Autoplay only when an up-next request exists and came from the coming-up screen; a null
        // request or any other origin counts as manual.
        putAnalyticProperty(
            eventData,
            CONSTANTS.VIDEO_PLAY_TYPE,
            if (upNextRequest != null && upNextRequest.isFromComingUp) {
                CONSTANTS.VIDEO_PLAY_TYPE_AUTOPLAY
            } else {
                CONSTANTS.VIDEO_PLAY_TYPE_MANUAL
            },
            null,
        )

        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_SHOW, videoDetails?.showTitle)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_EPISODE, videoDetails?.videoId)
        // Session start receives the media object plus the flattened event fields as its metadata.
        tracker.trackSessionStart(mediaInfo, eventData.toMap())
        // we don't need a contextData anymore
        MobileCore.updateConfiguration(null)
        // The tracker is stored only after trackSessionStart() has been called on it. Progress, pause
        // and stop calls before this point find null and log.
        mediaTracker = tracker
    }

    /**
     * Ad callbacks use a null-safe call, so with no active tracker they do nothing and, unlike the
     * content calls, log no warning.
     */
    override fun trackVideoAdComplete(episode: Episode) {
        Logger.log(1, "AdobeTracker", "trackVideoAdComplete", null)
        mediaTracker?.trackEvent(Media.Event.AdComplete, emptyMap(), emptyMap())
    }

    override fun trackVideoAdPodComplete(episode: Episode) {
        Logger.log(1, "AdobeTracker", "trackVideoAdPodComplete", null)
        mediaTracker?.trackEvent(Media.Event.AdBreakComplete, emptyMap(), emptyMap())
    }

    override fun trackVideoAdStart(
        episode: Episode,
        ad: CurrentPlayingAd?,
        position: Int,
    ) {
        // A null ad ends the call before any logging or tracking.
        if (ad == null) return

        Logger.log(1, "AdobeTracker", "trackVideoAdStart", null)

        // The ad duration is cut to whole seconds before conversion to double, so 15,800 ms
        // becomes 15.0; the position argument becomes the ad's position in its break. A missing ad
        // system or creative id is sent as an empty string.
        mediaTracker?.trackEvent(
            Media.Event.AdStart,
            Media.createAdObject(
                ad.title,
                ad.adId,
                position.toLong(),
                TimeUnit.MILLISECONDS.toSeconds(ad.durationMs).toDouble(),
            ),
            TrackingEvent<String, String>()
                .apply {
                    putAnalyticProperty(this, CONSTANTS.AD_SITE, ad.adSystem ?: "", null)
                    putAnalyticProperty(this, CONSTANTS.AD_CREATIVE, ad.creativeId ?: "", null)
                }
                .toMap(),
        )
    }

    override fun trackVideoAdPodStart(
        loopNum: Int,
        duration: Long,
        episode: Episode,
        isPreRoll: Boolean,
    ) {
        Logger.log(1, "AdobeTracker", "trackVideoAdPodStart", null)
        val adPodNum: Long
        val breakType: String

        // Only the first loop of a pre-roll counts as pre-roll, with pod number 1; every other
        // break is mid-roll numbered loopNum + 1, so loopNum 2 gives mid-roll pod 3, and a
        // pre-roll flag with loopNum 1 still gives mid-roll pod 2.
        if (isPreRoll && loopNum == 0) {
            adPodNum = 1L
            breakType = "pre-roll"
        } else {
            adPodNum = 1L + loopNum
            breakType = "mid-roll"
        }

        mediaTracker?.trackEvent(
            Media.Event.AdBreakStart,
            Media.createAdBreakObject(
                breakType,
                adPodNum,
                duration.toDouble(),
            ),
            emptyMap(),
        )
    }

    /**
     * Integer division truncates the playhead to whole seconds before conversion: 12,999 ms is
     * reported as 12.0, while trackVideoStop would report 12.999.
     */
    override fun trackVideoProgress(position: Long) {
        val tracker = mediaTracker
        if (tracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
        } else {
            tracker.updateCurrentPlayhead((position / 1000L).toDouble())
        }
    }

    /**
     * Play resumes content tracking on the existing session; with no session it only logs.
     */
    override fun trackVideoContentStarted(vm: EpisodeVideoModel) {
        // Video playback started
        Logger.log(1, "AdobeTracker", "trackVideoContentStarted", null)
        val tracker = mediaTracker
        if (tracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
        } else {
            tracker.trackPlay()
        }
    }

    override fun trackVideoStop(
        episode: EpisodeVideoModel,
        position: Long,
        completed: Boolean,
    ) {
        Logger.log(1, "AdobeTracker", "trackVideoStop", null)
        val tracker = mediaTracker
        if (tracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
            return
        }

        // Floating-point division keeps the milliseconds, so the final playhead is exact before
        // the session closes.
        val positionSeconds = position / 1000.0
        tracker.updateCurrentPlayhead(positionSeconds)

        // The completed flag picks trackComplete, otherwise trackSessionEnd; exactly one of them
        // is called.
        if (completed) {
            tracker.trackComplete()
        } else {
            tracker.trackSessionEnd()
        }
        // Clearing the field lets the next initiate start without the unfinished-tracking warning,
        // and makes later progress or pause calls log instead of reaching the closed session.
        mediaTracker = null
    }

    override fun trackVideoPaused(vm: EpisodeVideoModel) {
        Logger.log(1, "AdobeTracker", "trackVideoPaused", null)
        val tracker = mediaTracker
        if (tracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
        } else {
            tracker.trackPause()
        }
    }

    override fun trackPlaybackError(throwable: Throwable) {
        Logger.log(1, "AdobeTracker", "trackPlaybackError", null)
        val tracker = mediaTracker
        if (tracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
        } else {
            // Timeouts map to "Playback timeout", player exceptions to "Playback failed" and
            // anything else to "Unknown"; the tracker is not cleared here, so the session stays
            // open until a stop call.
            tracker.trackError(
                if (throwable is TimeoutException) {
                    "Playback timeout"
                } else if (throwable is BrightcovePlaybackException) {
                    "Playback failed"
                } else {
                    "Unknown"
                },
            )
        }
    }

    override fun trackUpNextScreen(
        isComingUp: Boolean,
        vm: EpisodeVideoModel,
    ) {
        // No event name is passed, so the default ModuleLinkClick event id is used; the link title
        // and link text tell the coming-up screen apart from the recommendation screen.
        trackModuleLinkClick(
            this,
            locationUrl = "episode-page",
            moduleName = "VOD|Up Next Screen",
            linkTitle = if (isComingUp) "coming up next" else "recommended for you",
            linkText = if (isComingUp) "Same show" else "Different show",
        )
    }

    // LiveStream

    override fun trackLiveStreamInitiated(
        broadcastContent: Broadcast,
        completed: Boolean?,
    ) {
        if (!trackingEnabledProvider.invoke()) return
        Logger.log(1, "AdobeTracker", "trackLiveStreamInitiated", null)

        if (mediaTracker != null) {
            Logger.log(3, "AdobeTracker", "Previous media tracking is not finished", null)
        }

        // A null or blank show id is replaced by a fixed literal id.
        val mediaExtId =
            if (broadcastContent.showId.isNullOrBlank()) {
                "00000"
            } else {
                broadcastContent.showId
            }

        // Only a true completed flag lets a leftover tracker receive trackComplete() and
        // trackSessionEnd() before it is dropped. For null or false, any previous tracker is simply
        // replaced by the new one below.
        if (completed == true) {
            if (mediaTracker == null) {
                Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
            } else {
                Logger.log(1, "AdobeTracker", "AdobeLiveStreamTracking completed", null)
                Logger.log(1, "AdobeTracker", "AdobeLiveStreamTracking sessionEnd", null)
                // The trackComplete() call comes before trackSessionEnd(), mirroring the completed
                // branch of trackLiveStreamVideoStop.
                mediaTracker!!.trackComplete()
                mediaTracker!!.trackSessionEnd()
            }
            mediaTracker = null
        }
        // The new tracker is stored before the name check below, so even a broadcast without names
        // replaces any previous tracker.
        mediaTracker = Media.createTracker()
        Logger.log(1, "AdobeTracker", "AdobeLiveStreamTracking initiated", null)

        // If either name is missing, the new tracker is kept but never receives trackSessionStart().
        // Later play, pause and progress calls still reach it.
        if (broadcastContent.displayName == null || broadcastContent.channelTitle == null) return

        val contextData: MutableMap<String, String> = LinkedHashMap()
        contextData["media.playerName"] = CONSTANTS.EVENT_MEDIA_PLAYER_JWNAME
        contextData["media.channel"] = broadcastContent.displayName ?: ""
        MobileCore.updateConfiguration(contextData)

        // The media object takes the broadcast duration as given, with no unit conversion, and the
        // linear stream type; its id comes from the renditions and is null when they are missing.
        val mediaInfo =
            Media.createMediaObject(
                broadcastContent.title,
                broadcastContent.videoRenditions?.brightcoveId,
                broadcastContent.duration.toDouble(),
                "linear",
                Media.MediaType.Video,
            )
        mediaInfo["media.id"] = mediaExtId
        mediaInfo["media.name"] = broadcastContent.episodeName
        val eventData = TrackingEvent<String, String>()
        addCommonParams(eventData, this)
        // Genre is written unconditionally here, while the VOD path skips an empty genre.
        putAnalyticProperty(eventData, CONSTANTS.EVENT_MEDIA_GENRE, broadcastContent.getGenreIDsForTracking(), null)
        putAnalyticProperty(eventData, CONSTANTS.CONTENT_RUNTIME, broadcastContent.duration.toString(), null)
        addIfNotEmpty(eventData, CONSTANTS.SHOW_NAME, broadcastContent.title)
        putAnalyticProperty(eventData, CONSTANTS.EVENT_MEDIA_PLAYER, CONSTANTS.EVENT_MEDIA_PLAYER_JWNAME, null)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_CHANNEL, broadcastContent.displayName)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_NAME, broadcastContent.episodeName)
        putAnalyticProperty(eventData, CONSTANTS.SERVER_CALL_TYPE, CONSTANTS.SERVER_CALL_TYPE_VIDEO, null)
        putAnalyticProperty(
            eventData,
            CONSTANTS.VideoSCRID,
            broadcastContent.videoRenditions?.brightcoveId ?: "",
            null,
        )
        putAnalyticProperty(eventData, CONSTANTS.EVENT_MEDIA_NETWORK, broadcastContent.channelTitle ?: "", null)
        addIfNotEmpty(eventData, CONSTANTS.EVENT_MEDIA_SHOW, broadcastContent.title)
        // A null or blank episode id is sent as the same fixed literal used for the media id.
        putAnalyticProperty(
            eventData,
            CONSTANTS.EVENT_MEDIA_EPISODE,
            if (broadcastContent.episodeId.isNullOrBlank()) "00000" else broadcastContent.episodeId,
            null,
        )
        // The non-null assertion relies on the assignment made earlier in this same call.
        mediaTracker!!.trackSessionStart(mediaInfo, eventData.toMap())
        // we don't need a contextData anymore
        MobileCore.updateConfiguration(null)
    }

    override fun trackLiveStreamPlay() {
        Logger.log(1, "AdobeTracker", "AdobeLiveStreamTracking play", null)
        Logger.log(1, "AdobeTracker", "trackLiveStreamPlay", null)
        if (mediaTracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
        } else {
            mediaTracker!!.trackPlay()
        }
    }

    override fun trackLiveStreamPaused() {
        Logger.log(1, "AdobeTracker", "AdobeLiveStreamTracking paused", null)
        Logger.log(1, "AdobeTracker", "trackLiveStreamPaused", null)
        if (mediaTracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
        } else {
            mediaTracker!!.trackPause()
        }
    }

    /**
     * The playhead is not read from the player but from the wall clock, so it drops back to 0 at
     * UTC midnight; at 00:01:30 UTC it is 90.
     */
    override fun trackLiveStreamProgress() {
        Logger.log(1, "AdobeTracker", "updateLiveStreamProgress", null)
        if (mediaTracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
        } else {
            // seconds elapsed in the current UTC day
            val position = (System.currentTimeMillis() / 1000) % 86400
            mediaTracker!!.updateCurrentPlayhead(position.toDouble())
        }
    }

    override fun trackLiveStreamVideoStop(completed: Boolean) {
        Logger.log(1, "AdobeTracker", "trackLiveStreamVideoStop", null)
        if (mediaTracker == null) {
            Logger.log(4, "AdobeTracker", "MediaTracker not set up for tracking", null)
            return
        }
        // Exactly one of trackComplete() or trackSessionEnd() is called here, then the tracker is
        // cleared.
        if (completed) {
            Logger.log(1, "AdobeTracker", "AdobeLiveStreamTracking completed", null)
            mediaTracker!!.trackComplete()
        } else {
            Logger.log(1, "AdobeTracker", "AdobeLiveStreamTracking sessionEnd", null)
            mediaTracker!!.trackSessionEnd()
        }
        // Cleared after either branch, so a later trackLiveStreamInitiated with completed true
        // finds nothing left to close.
        mediaTracker = null
    }

    /**
     * Track screen.
     */
    fun trackScreen(
        screenName: String,
        pageTitle: String?,
        pageName: String?,
        contentPageType: String?,
        siteSection: String?,
        analyticsParams: TrackingEvent<String, String>,
    ) {
        // Each field uses its argument when non-null and the screen name otherwise; an empty
        // argument is not replaced and is then skipped, which is how a null show leaves no page
        // title in trackShowLanding.
        addIfNotEmpty(analyticsParams, CONSTANTS.PAGE_TITLE, pageTitle ?: screenName)
        addIfNotEmpty(analyticsParams, CONSTANTS.PAGE_NAME, pageName ?: screenName)
        addIfNotEmpty(analyticsParams, CONSTANTS.CONTENT_PAGE_TYPE, contentPageType ?: screenName)
        addIfNotEmpty(analyticsParams, CONSTANTS.CONTENT_SITE_SECTION, siteSection ?: screenName)
        val mappedData = analyticsParams.toMap()
        Logger.log(1, "AdobeTracker", "Screen event: '$screenName' with properties: $mappedData", null)
        // Page views go through trackState, while click and account events in this class go
        // through trackAction.
        MobileCore.trackState(screenName, mappedData)
    }

    /**
     * getAndSet records the new identifier before branching, so each call is compared with the one
     * before it, even when no branch fires.
     */
    fun syncIdentifier(identifier: String) {
        val oldValue = lastIdentifier.getAndSet(identifier)
        // Four transitions: nothing seen then empty gives UNKNOWN; nothing or empty then a token
        // gives AUTHENTICATED; one token to a different one gives AUTHENTICATED with the new one;
        // a token then empty gives LOGGED_OUT under the old token. Repeating the same token, or
        // empty after empty, sends nothing. Trace: null to "a" authenticates, "a" to "a" is
        // ignored, "a" to empty logs out "a", and a further empty is ignored.
        if ((oldValue == null) && identifier.isEmpty()) {
            Logger.log(1, "AdobeTracker", "syncIdentifier: unknown", null)
            Identity.syncIdentifier(
                CONSTANTS.USER_ID,
                "",
                VisitorID.AuthenticationState.UNKNOWN,
            )
        } else if (oldValue.isNullOrEmpty() && identifier.isNotEmpty()) {
            Logger.log(1, "AdobeTracker", "syncIdentifier: id = $identifier, authed", null)
            Identity.syncIdentifier(CONSTANTS.USER_ID, identifier, VisitorID.AuthenticationState.AUTHENTICATED)
            SyncTrigger.triggerIdentitySync()
        } else if (!oldValue.isNullOrEmpty() && identifier.isNotEmpty() && oldValue != identifier) {
            Logger.log(1, "AdobeTracker", "syncIdentifier: id = $identifier, authed changed from $oldValue", null)
            Identity.syncIdentifier(CONSTANTS.USER_ID, identifier, VisitorID.AuthenticationState.AUTHENTICATED)
            SyncTrigger.triggerIdentitySync()
        } else if (!oldValue.isNullOrEmpty() && identifier.isEmpty()) {
            Logger.log(1, "AdobeTracker", "syncIdentifier: id = $oldValue, logout", null)
            // The logout is reported against the previous identifier, since the new one is empty.
            Identity.syncIdentifier(CONSTANTS.USER_ID, oldValue, VisitorID.AuthenticationState.LOGGED_OUT)
        }
    }

    /**
     * Page-view base: common params plus the page consumption flag, the SDK extension version and
     * the pageview server-call type; trackShowLanding, trackShowEpisodes and trackLoginFailed add
     * to it before sending.
     */
    fun createPageViewParams(): TrackingEvent<String, String> {
        val commonData = TrackingEvent<String, String>()
        addCommonParams(commonData, this)
        putAnalyticProperty(commonData, CONSTANTS.EVENT_PAGE_CONSUMPTION, "1", null)
        val extensionVersion = MobileCore.extensionVersion()
        putAnalyticProperty(commonData, CONSTANTS.ANALYTICS_CODE_VERSION, extensionVersion, null)
        putAnalyticProperty(commonData, CONSTANTS.SERVER_CALL_TYPE, CONSTANTS.SERVER_CALL_TYPE_PAGE_VIEW, null)
        return commonData
    }

    /**
     * Keys and fixed values for the context data. Several constants share a literal, such as
     * HOME_MODULE_NAME and HOME_PAGE_EVENT, or the two watch-live-button names, so changing one
     * leaves the other as it was.
     */
    private object CONSTANTS {
        const val APP_VERSION = "appID"
        const val USER_BIRTH_YEAR = "birthYear"
        const val USER_BRAND = "brand"
        const val USER_BUSINESS_UNIT = "businessUnit"
        const val CONTENT_PAGE_TYPE = "contentPageType"
        const val CONTENT_SITE_SECTION = "contentSiteSection"
        const val USER_GENDER = "gender"
        const val USER_ID = "userid"
        const val PAGE_TITLE = "pageTitle"
        const val PAGE_NAME = "pageName"
        const val USER_TYPE = "userType"
        const val USER_AUTHENTICATED_STATE = "loginStatus"
        const val USER_AUTHENTICATED_STATE_VALUE = "1"
        const val USER_UNAUTHENTICATED_STATE_VALUE = "0"
        const val PLATFORM = "platform"
        const val CONTENT_RUNTIME = "contentRunTime"
        const val AVOD_VALUE = "avod"
        const val PRODUCT_DEATILS = "productDetails"
        const val PRODUCT_DETAILS_VALUE = "kmg|kestrel app"
        const val SERVER_CALL_TYPE_CLICK = "click"
        const val ANALYTICS_CODE_VERSION = "analyticsCodeVersion"

        // Event Name
        const val SIGN_OUT_EVENT = "SignOut"
        const val SIGN_IN_EVENT = "SignIn"
        const val REGISTRATION_COMPLETE_EVENT = "RegistrationComplete"
        const val REGISTRATION_COMPLETE_BRAND = "SocialRegistrationBrand"
        const val SOCIAL_PLATFORM = "socialPlatform"
        /**
         * Keys starting with a.media are media context keys; EVENT_MEDIA_PLAYER_JWNAME is the
         * player name sent for live streams, EVENT_MEDIA_PLAYER_NAME the one sent for VOD.
         */
        const val EVENT_MEDIA_PLAYER = "a.media.playerName"
        const val EVENT_MEDIA_PLAYER_JWNAME = "JWPlayer"
        const val EVENT_MODULE_NAME = "moduleName"
        const val EVENT_MODULE_LINK_CLICK = "eventModuleLinkClick"
        const val VideoSCRID = "videoSCRID"
        const val SHOW_NAME = "showName"
        const val SERVER_CALL_TYPE = "serverCallType"
        const val SERVER_CALL_TYPE_VIDEO = "video"
        const val SERVER_CALL_TYPE_PAGE_VIEW = "pageview"
        const val WATCH_LIVE_BUTTON_MODULE_NAME = "watch-live-button"
        const val WATCH_LIVE_BUTTON_EVENT_NAME = "watch-live-button"
        const val LIVE_PLAYER_MODULE = "live-player"
        const val EVENT_MEDIA_EPISODE = "a.media.episode"
        const val EVENT_MEDIA_CHANNEL = "a.media.channel"
        const val EVENT_MEDIA_LENGTH = "a.media.length"
        const val EVENT_MEDIA_NAME = "a.media.friendlyName"
        const val EVENT_MEDIA_TYPE = "a.media.type"
        const val EVENT_MEDIA_NETWORK = "a.media.network"
        const val EVENT_MEDIA_SHOW = "a.media.show"
        const val EVENT_MEDIA_GENRE = "a.media.genre"
        const val EVENT_CONTENT_TYPE = "a.contentType"
        const val EVENT_CONTENT_TYPE_VOD = "vod"
        const val ADOBE_ECID = "adobeECID"
        const val ADVERTISER_ID = "advertiserDeviceID"
        const val AD_SITE = "a.media.ad.site"
        const val AD_CREATIVE = "a.media.ad.creative"
        const val VIDEO_PLAY_TYPE = "videoPlayType"

        // Link click
        const val LINK_POSITION = "linkPosition"
        const val LINK_TEXT = "linkText"
        const val LINK_TITLE = "linkTitle"
        const val LOCATION_URL = "locURL"
        const val TARGET_URL = "targetURL"

        // media Params
        const val EVENT_MEDIA_PLAYER_NAME = "Brightcove"

        // PageType:
        const val HOME_MODULE_NAME = "home"
        const val WATCHLIST_ADD_MODULE_NAME = "watchlist|add"
        const val WATCHLIST_REMOVE_MODULE_NAME = "watchlist|remove"
        const val VOD_PLAYER_MODULE_NAME = "vod-player"
        const val SHOW_LANDING_PAGE_EVENT = "show-landing"
        const val SHOW_EPISODES_PAGE_EVENT = "show-episodes"
        const val LIVE_TV_PAGE_EVENT = "live-tv"
        const val LOGIN_EMAIL_PAGE_EVENT = "prelogin-login-email"
        const val LOGIN_EXISTING_PAGE_EVENT = "prelogin-login-existing"
        const val FORGOT_PASSWORD_PAGE_EVENT = "prelogin-forgot-password"
        const val CATEGORIES_PAGE_EVENT = "categories"
        const val HELP_PAGE_EVENT = "help"
        const val HOME_PAGE_EVENT = "home"
        const val SEARCH_PAGE_EVENT = "search"
        const val WATCHLIST_PAGE_EVENT = "watchlist"

        // Event Name
        const val EVENT_SOCIAL_SIGN_ON = "eventSocialSignOn"
        const val EVENT_SHOW_PAGE_CONSUMPTION = "eventShowpv"
        const val EVENT_PAGE_CONSUMPTION = "eventPageConsumption"
        const val LOGIN_FAILED_EVENT = "LoginFailed"

        // VALUE
        const val VIDEO_PLAY_TYPE_AUTOPLAY = "autoplay"
        const val VIDEO_PLAY_TYPE_MANUAL = "manual"
    }
}
