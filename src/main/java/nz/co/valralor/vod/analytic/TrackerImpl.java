/*
 * Turns app screen views, user actions and video playback moments into analytics events, sent to
 * Segment through track or screen and, for some events, also to Krux as page views. Each public
 * method builds two Properties sets: user and device details from buildBasicUserProperties, and
 * event details from buildPageViewedProperties or one of the playback builders. The method then
 * passes both sets to the senders. Some events are sent only when the app's remote config turns on
 * static or video tracking. The class also supplies user details as JSON for a Chromecast
 * receiver, and it reverse-geocodes a location into a region trait that it sends with a Segment
 * identify call.
 */
package nz.co.valralor.vod.analytic;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import com.google.common.collect.ObjectArrays;
import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.AppConfigHolder;
import nz.co.minonia.common.model.Broadcast;
import nz.co.minonia.common.model.BroadcastMediaModel;
import nz.co.minonia.common.model.Episode;
import nz.co.minonia.common.model.EpisodeVideoModel;
import nz.co.minonia.common.model.MediaModel;
import nz.co.valralor.vod.models.FaqItem;
import nz.co.valralor.vod.models.Genre;
import nz.co.valralor.vod.models.Section;
import nz.co.valralor.vod.models.Show;
import nz.co.valralor.vod.models.ShowPage;
import nz.co.minonia.common.model.state.UpNextRequest;
import nz.co.valralor.vod.errors.GeoblockException;
import errors.BrightcovePlaybackException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no mutable state of its own. Device and app details are fixed at construction, and user
 * details are read from the UserInfoProvider each time an event is built, so events pick up login
 * or profile changes without rebuilding the tracker.
 */
public class TrackerImpl implements Tracker, ChromecastInfoProvider, UserLocationTracker {

    public static final String TAG = "TrackerImpl";
    private static final String TRAIT_LOCALITY_DEFAULT = "Unknown";
    private static final String TRAIT_REGION = "region";
    private static final String USER_ID_KEY = "userId";
    /**
     * May be null; screen and track then build their properties but send nothing. setUserLocation
     * does not use this field and gets its Analytics instance from the application instead.
     */
    private final Analytics analytics;
    private final UserInfoProvider userInfoProvider;
    /**
     * These five device and app values are copied into the user properties of every event built by
     * buildBasicUserProperties.
     */
    private final String deviceType;
    private final String deviceTypeInfo;
    private final String deviceOs;
    private final String appVersion;
    private final String endpoint;

    private static final String EVENT_NOTIFICATION_OPEN = "notification_open";
    private static final String PROPERTY_NOTIFICATION_ID = "notification_id";
    private static final String EVENT_UP_NEXT = "next-up-shown";
    private static final String EVENT_NOTIFICATION_ENABLED = "notification_enabled";
    private static final String EVENT_NOTIFICATION_DISABLED = "notification_disabled";

    public TrackerImpl(Analytics analytics,
                       UserInfoProvider userInfoProvider,
                       String deviceType,
                       String deviceTypeInfo,
                       String deviceOs,
                       String appVersion,
                       String endpoint) {
        this.analytics = analytics;
        this.userInfoProvider = userInfoProvider;
        this.deviceType = deviceType;
        this.deviceTypeInfo = deviceTypeInfo;
        this.deviceOs = deviceOs;
        this.appVersion = appVersion;
        this.endpoint = endpoint;
    }

    /**
     * Adds three "up next" descriptors for an episode that was started from the up-next screen.
     * "Same as current show" is chosen when the previous show id equals this episode's show id,
     * ignoring case, so "ABC" and "abc" count as the same show. This overload reads the show id
     * from the model's show object, while the Episode overload below reads the episode's showId
     * field.
     */
    private void addUpNextProperties(Properties properties, UpNextRequest upNextRequest, EpisodeVideoModel episodeVideoModel) {
        properties.put("coming-up-next-show-watched", upNextRequest.getPreviousShowId().equalsIgnoreCase(episodeVideoModel.show().getId()) ? "same as current show" : "different to current show");
        properties.put("coming-up-next-action", upNextRequest.getHadUserInteraction() ? "tap" : "countdown");
        properties.put("next-up-screen-usage", upNextRequest.isFromComingUp() ? "coming up next" : "recommended for you ");
    }

    private void addUpNextProperties(Properties properties, UpNextRequest upNextRequest, Episode episode) {
        properties.put("coming-up-next-show-watched", upNextRequest.getPreviousShowId().equalsIgnoreCase(episode.showId) ? "same as current show" : "different to current show");
        properties.put("coming-up-next-action", upNextRequest.getHadUserInteraction() ? "tap" : "countdown");
        properties.put("next-up-screen-usage", upNextRequest.isFromComingUp() ? "coming up next" : "recommended for you ");
    }

    /**
     * Builds the user and device context that callers pass as the second argument to track and
     * screen. The device fields are always present. User id, birth year and gender are added only
     * when non-empty, so an anonymous user sends just the five device entries.
     */
    private Properties buildBasicUserProperties() {
        final Properties params = new Properties();

        params.put("device-type", deviceType);
        params.put("device-type-info", deviceTypeInfo);
        params.put("endpoint", endpoint);
        params.put("device-os", deviceOs);
        params.put("app-version", appVersion);

        final String userId = userInfoProvider.getUserId();
        if (StringUtils.isNotEmpty(userId)) {
            params.put("user-id", userId);
        }

        final String birthYear = userInfoProvider.getUserBirthYear();
        if (StringUtils.isNotEmpty(birthYear)) {
            params.put("birth-year", birthYear);
            // Add age
            try {
                final int birthYearInt = Integer.parseInt(birthYear);
                params.put("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - birthYearInt));
            } catch (NumberFormatException e) {
                // Ignored
            }
        }

        final String gender = userInfoProvider.getUserGender();
        if (StringUtils.isNotEmpty(gender)) {
            params.put("gender", gender);
        }
        return params;
    }

    /**
     * Login and registration events carry only the validation method, so a single flag decides
     * between the two values.
     */
    private Properties buildLoginRegistrationProperties(boolean facebook) {
        return buildPageViewedProperties("user-validation-method", facebook ? "facebook" : "email");
    }

    /**
     * Takes alternating key and value strings, so ("show-title", "X", "position", "2") gives two
     * entries. A null or empty array gives empty Properties, which is why many callers use a
     * no-argument call as an empty placeholder. An odd count throws before anything is built, and
     * a later duplicate key overwrites an earlier one.
     */
    private Properties buildPageViewedProperties(String... properties) {
        int size = properties == null ? 0 : properties.length;
        if ((size % 2) != 0) {
            throw new IllegalArgumentException("Property and value must be in pair");
        }

        final Properties params = new Properties(size / 2);
        int i = 0;
        while (i < size) {
            String p = properties[i++];
            String v = properties[i++];
            if (v != null) { // Warning: This also prevents sending property with a null value deliberately.
                params.put(p, v);
            }
        }

        return params;
    }

    /**
     * Builds the standard episode playback fields and then appends the caller's extra pairs.
     * Because the extras come after the fixed pairs, an extra pair with a fixed key such as
     * "stream-type" overwrites it. A null value, for example an episode without a channel, drops
     * that key.
     */
    private Properties buildVideoPlaybackProperties(Episode episode, String... properties) {
        final String[] videoProperties = {
                "brightcove-id", episode.videoRendition.getBrightcoveId(),
                "episode-title", episode.name,
                "show-title", episode.showTitle,
                "show-id", episode.showId,
                "genre-id", episode.getGenreIDsForTracking(),
                "video-type", episode.videoType,
                "ad-insertion-method", "SSAI",
                "stream-type", "vod",
                "tv-channel", episode.channel,
                "stream-resume", (episode.getWatchedPositionMs() > 0 ? "true" : "false") };

        final String[] props = properties == null
                ? videoProperties
                : ObjectArrays.concat(videoProperties, properties, String.class);
        return buildPageViewedProperties(props);
    }

    /**
     * Live counterpart of buildVideoPlaybackProperties, with the same rule that extra pairs are
     * appended after the fixed ones.
     */
    private Properties buildlivePlaybackProperties(BroadcastMediaModel broadcastMediaModel, String... properties) {
        // The program lookup result may be null. A live channel with no current or future program
        // then sends no show title.
        final Broadcast program = broadcastMediaModel.liveTv().findLiveOrNearestFutureProgram();
        final String[] videoProperties = {
                "brightcove-id", broadcastMediaModel.liveTv().getVideoRendition().getBrightcoveId(),
                "live-stream-show", program != null ? program.getTitle() : null,
                "tv-channel", broadcastMediaModel.liveTv().getDisplayName(),
                "stream-type", "livestream"};

        final String[] props = properties == null
                ? videoProperties
                : ObjectArrays.concat(videoProperties, properties, String.class);
        return buildPageViewedProperties(props);
    }

    /**
     * Reads the remote switch that gates the simple UI events. Tracking stays off while the config
     * holder or its config is missing, so those events are dropped until config has loaded.
     */
    private static boolean enableStaticTracking() {
        boolean enableTracking = false;
        AppConfigHolder config = App.getInstance().getConfigHolder();
        if (config != null && config.getConfig() != null) {
            enableTracking = config.getConfig().enableStaticTracking();
        }
        return enableTracking;
    }

    /**
     * Same fallback as enableStaticTracking, but for the remote video tracking switch, which
     * currently gates only trackVideoBackgrounded.
     */
    private static boolean enableVideoTracking() {
        boolean enableTracking = false;
        AppConfigHolder config = App.getInstance().getConfigHolder();
        if (config != null && config.getConfig() != null) {
            enableTracking = config.getConfig().enableVideoTracking();
        }
        return enableTracking;
    }

    /**
     * Format eg: 19871 to 19.87 seconds
     */
    private static String formatMillsToSeconds(long millis) {
        // Locale.ENGLISH keeps a dot as the decimal separator on devices whose locale would
        // otherwise use a comma.
        return String.format(Locale.ENGLISH, "%.2f", millis / 1000D);
    }

    /**
     * Format eg: 870 to 870.00 seconds
     */
    private static String formatSeconds(int seconds) {
        return String.format(Locale.ENGLISH, "%.2f", seconds / 1D);
    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds; for example, 3725 gives
     * 01:02:05. Hours are not wrapped at 24, so 90000 gives 25:00:00.
     */
    private static String formatSecondsDuration(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s);
    }

    /**
     * Copies a map into a new Bundle, with each value stored as its toString text and null values
     * kept as null. Because the Bundle is a copy, the key renaming in kruxEvent never changes the
     * Properties that are later passed to track. A null map gives an empty Bundle, so the Krux
     * methods also accept null properties.
     */
    private static Bundle mapToBundle(Map<String, ?> map) {
        if (map == null) {
            return new Bundle();
        }
        final Bundle bundle = new Bundle(map.size());
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : null);
        }
        return bundle;
    }

    /**
     * Maps a pod to its label. A preroll flag with index 0 gives "preroll", a preroll flag with
     * index 2 gives "midroll2", and a non-preroll pod with index 0 gives "midroll1", because the
     * index is shifted by one when no preroll is counted.
     */
    private String getAdPodString(int adPodIndex, boolean preroll) {
        return preroll && adPodIndex == 0 ? "preroll" : preroll ? "midroll" + adPodIndex : "midroll" + (adPodIndex + 1);
    }

    /**
     * Sends an action to Krux in the form of a page view. The endpoint is moved from the context
     * bundle into the event bundle, and then each event key is namespaced with the event name.
     */
    private void kruxEvent(String pageName, String eventName, Properties context, Properties properties) {
        final Bundle ctx = mapToBundle(context);
        final Bundle props = mapToBundle(properties);

        if (ctx.containsKey("endpoint")) {
            props.putString("endpoint", ctx.getString("endpoint"));
            ctx.remove("endpoint");
        }

        // For the event "video-play", the key "show-title" becomes "video-play_show-title". Keys
        // that already carry the prefix are left as they are, so the rename never doubles a
        // prefix.
        final String prefix = eventName + "_";
        // The keys are copied into a list first, so the loop does not iterate over the Bundle's
        // key set while it adds and removes entries.
        List<String> propertyKeys = new ArrayList<>(props.keySet());
        for (String key : propertyKeys) {
            if (!key.startsWith(prefix)) {
                props.putString(prefix + key, props.getString(key));
                props.remove(key);
            }
        }
        props.putString(prefix + "event-type", eventName);

        KruxEventAggregator.trackPageView(pageName, props, ctx);
    }

    /**
     * Unlike kruxEvent, this keeps property keys unprefixed and moves the endpoint only when it is
     * non-empty. With a null properties map, the endpoint becomes the only property.
     */
    private void kruxPageView(String pageName, Properties context, Properties properties) {
        final Bundle ctx = mapToBundle(context);
        final Bundle props = mapToBundle(properties);

        String endpoint = ctx.getString("endpoint");
        if (StringUtils.isNotEmpty(endpoint)) {
            props.putString("endpoint", endpoint);
            ctx.remove("endpoint");
        }

        KruxEventAggregator.trackPageView(pageName, props, ctx);
    }

    /**
     * Merges two property sets into one Segment screen call. On a key clash, the entry from the
     * second argument wins because it is copied last. Callers pass user properties second, so the
     * user and device values override event values with the same key.
     */
    private void screen(final String name,
                        final Properties properties,
                        final Properties defaultProperties) {
        final Properties finalPropertiesBundle = new Properties(properties.size() + defaultProperties.size());
        finalPropertiesBundle.putAll(defaultProperties);
        finalPropertiesBundle.putAll(properties);

        if (analytics != null) {
            analytics.screen(null, name, finalPropertiesBundle);
        }
    }

    /**
     * Same merge rule as screen: entries from the second argument are copied after the third and
     * win on duplicate keys. Both Properties must be non-null, since their sizes are read before
     * merging.
     */
    private void track(final String name,
                       final Properties properties,
                       final Properties defaultProperties) {
        final Properties finalPropertiesBundle = new Properties(properties.size() + defaultProperties.size());
        finalPropertiesBundle.putAll(defaultProperties);
        finalPropertiesBundle.putAll(properties);

        if (analytics != null) {
            analytics.track(name, finalPropertiesBundle);
        }
    }

    /**
     * Use this method to send user info to Chromecast receiver.
     *
     * @return Returns JSON object to send to Chromecast receiver.
     */
    @Override
    public JSONObject provideUserInfoBeforeCasting() {
        // Fills the same keys and conditions as buildBasicUserProperties, but as JSON and with a
        // fixed client label instead of the endpoint field.
        final JSONObject params = new JSONObject();
        try {
            params.put("device-type", deviceType);
            params.put("device-type-info", deviceTypeInfo);
            params.put("endpoint", "Example TV Client");
            params.put("device-os", deviceOs);
            params.put("app-version", appVersion);

            final String userId = userInfoProvider.getUserId();
            if (StringUtils.isNotEmpty(userId)) {
                params.put("user-id", userId);
            }

            final String birthYear = userInfoProvider.getUserBirthYear();
            if (StringUtils.isNotEmpty(birthYear)) {
                params.put("birth-year", birthYear);
                // Add age
                try {
                    final int birthYearInt = Integer.parseInt(birthYear);
                    params.put("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - birthYearInt));
                } catch (NumberFormatException e) {
                    // Ignored
                }
            }

            final String gender = userInfoProvider.getUserGender();
            if (StringUtils.isNotEmpty(gender)) {
                params.put("gender", gender);
            }

        } catch (JSONException e) {
            e.getMessage();
        }
        return params;
    }

    @Override
    public void setUserLocation(Context context, Location location, UserLocationTrackerListener userLocationTrackerListener) {
        // Regional value to be sent to Segment by default is "Unknown".
        String locality = TRAIT_LOCALITY_DEFAULT;

        if (!Geocoder.isPresent() || location == null) {
            locality = "Unknown";

        } else {
            final Geocoder gcd = new Geocoder(context);
            List<Address> addresses;
            try {
                // Asks for at most one address, because only the first result's locality is used.
                // This call can block while the geocoder does its lookup.
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {

                if (userLocationTrackerListener != null) {
                    userLocationTrackerListener.displayError(e);
                }
                e.printStackTrace();
                return; // Quit if failed to get locality name.
            }

            if (addresses != null && !addresses.isEmpty()) {
                final Address address = addresses.get(0);
                // The locality can be null for some addresses, and that null is stored and sent as
                // the region.
                locality = address.getLocality();

                userInfoProvider.setUserRegion(locality);

            } else {
                // Sometimes it returns NULL
                return;
            }
        }

        final Traits traits = new Traits();
        traits.put(TRAIT_REGION, locality);

        // Identifies under the user id when one is known; otherwise the trait is attached to the
        // anonymous identity.
        final String userId = userInfoProvider.getUserId();
        if (userId != null) {
            Analytics.with(App.getInstance()).identify(userId, traits, null);
        } else {
            Analytics.with(App.getInstance()).identify(traits);
        }
    }

    @Override
    public void trackChromecastVideoPlaybackInitiated(EpisodeVideoModel episodeVideoModel) {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildVideoPlaybackProperties(episodeVideoModel.episode());
        // Krux is called before track. This order is harmless because kruxEvent works on Bundle
        // copies and leaves both Properties unchanged.
        kruxEvent("episode-page", "chromecast-video-play", params, properties);
        track("chromecast-video-play", params, properties);
    }

    @Override
    public void trackChromecastVideoStarted(EpisodeVideoModel episodeVideoModel) {
        track("chromecast-media-begin", buildBasicUserProperties(), buildVideoPlaybackProperties(episodeVideoModel.episode()));
    }

    @Override
    public void trackDashboard() {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildPageViewedProperties();
        screen("dashboard", params, properties);
        // The dashboard passes its empty event properties to Krux, while several other pages pass
        // null; both produce the same result.
        kruxPageView("dashboard", params, properties);
    }

    @Override
    public void trackDashboardShowClicked(int shelfIndex, int itemIndex, Section section, Show show) {
        // Indices arrive zero-based and are reported one-based; for example, shelf 0 and item 2
        // are sent as "Belt 1" and position "3".
        track("homepage-featured-selected", buildBasicUserProperties(), buildPageViewedProperties(
                "show-title", show.name,
                "position", String.valueOf(itemIndex + 1),
                "belt-position", String.format(Locale.ENGLISH, "Belt %d", shelfIndex + 1),
                "belt-name", section.title));
    }

    @Override
    public void trackEditProfilePage() {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildPageViewedProperties();
        screen("edit-profile", params, properties);
        kruxPageView("edit-profile", params, null);
    }

    @Override
    public void trackEpisodePage(Episode episode) {
        // Sent only to Krux; no Segment screen call is made for the episode page.
        kruxPageView("episode-page", buildBasicUserProperties(), buildPageViewedProperties(
                "show-title", episode.showTitle,
                "show-id", episode.showId,
                "episode-title", episode.name,
                "brightcove-id", episode.externalMediaId,
                "video-type", episode.videoType
        ));
    }

    @Override
    public void trackErrorMessage(int errorPageType) {
        String errorMessageType;
        switch (errorPageType) {
            case 0:
                errorMessageType = "Geoblock exception inside video player";
                break;
            case 1:
                errorMessageType = "Content fails to load - dashboard";
                break;
            case 2:
            case 3:
            case 5:
                errorMessageType = "Content fails to load - show page";
                break;
            case 4:
                errorMessageType = "Privacy policy fails to load";
                break;
            default:
                return;
        }

        final Properties params = buildBasicUserProperties();
        final Properties properties = buildPageViewedProperties("error-message", errorMessageType);
        screen("error-message", params, properties);
        kruxPageView("error-message", params, null);
    }

    @Override
    public void trackFaqOpened(FaqItem faqItem) {
        track("faq-selected", buildBasicUserProperties(), buildPageViewedProperties("faq-name", faqItem.question));
    }

    @Override
    public void trackFinishWatchItemSelected(int watchPosition) {
        if (enableStaticTracking()) {
            track("finish-watching-selected", buildBasicUserProperties(), buildPageViewedProperties("position", String.valueOf(watchPosition)));
        }
    }

    @Override
    public void trackGenreBrowsed(Genre genre) {
        // The user properties are built separately for the Segment and Krux calls, so each call
        // reads the provider at its own moment.
        screen("browse-genre", buildBasicUserProperties(), buildPageViewedProperties("genre-id", genre.displayName));
        kruxPageView("browse-genre", buildBasicUserProperties(), null);
    }

    @Override
    public void trackHelpPage() {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildPageViewedProperties();
        screen("help", params, properties);
        kruxPageView("help", params, null);
    }

    @Override
    public void trackHeroItemSelected(Show show) {
        if (enableStaticTracking()) {
            track("homepage-hero-selected", buildBasicUserProperties(), buildPageViewedProperties());
        }
    }

    @Override
    public void trackLiveStreamPlay(BroadcastMediaModel broadcastMediaModel) {
        final Properties params = buildBasicUserProperties();

        final Broadcast broadcast = broadcastMediaModel.liveTv().findLiveOrNearestFutureProgram();
        if (broadcast != null) {

            String channel = broadcast.getChannelTitle() != null
                    ? broadcast.getChannelTitle()
                    : broadcastMediaModel.liveTv().getDisplayName();
            final Properties properties = buildPageViewedProperties(
                    "brightcove-id", broadcastMediaModel.liveTv().getVideoRendition().getBrightcoveId(),
                    "live-stream-show", broadcast.getTitle(),
                    "stream-type", "livestream",
                    "tv-channel", channel);

            track("live-stream-play", params, properties);
            kruxEvent("livestream-page","live-stream-play", params, properties);
        }

    }

    @Override
    public void trackLoginFailure(boolean facebook, Throwable e) {
        track("prelogin-login-failure", buildBasicUserProperties(), buildLoginRegistrationProperties(facebook));
    }

    @Override
    public void trackLoginSuccess(boolean facebook) {
        track("prelogin-login-success", buildBasicUserProperties(), buildLoginRegistrationProperties(facebook));
    }

    @Override
    public void trackLogout() {
        if (enableStaticTracking()) {
            track("logout-selected", buildBasicUserProperties(), buildPageViewedProperties());
        }
    }

    @Override
    public void trackMoreShowSelected(Show show) {
        if (enableStaticTracking()) {
            track("other-show-selected", buildBasicUserProperties(), buildPageViewedProperties());
        }
    }

    @Override
    public void trackNotificationOpened(String notificationId) {
        final Properties params = buildBasicUserProperties();
        // The notification id goes into the user property set, which wins over event properties in
        // the merge. A null id is passed straight to putValue.
        params.putValue(PROPERTY_NOTIFICATION_ID, notificationId);
        track(EVENT_NOTIFICATION_OPEN, params, buildPageViewedProperties());
    }

    @Override
    public void trackNotificationState(boolean notificationsEnabled) {
        track(notificationsEnabled ? EVENT_NOTIFICATION_ENABLED : EVENT_NOTIFICATION_DISABLED, buildBasicUserProperties(), buildPageViewedProperties());
    }

    @Override
    public void trackRegistrationFailure(boolean facebook) {
        track("prelogin-registration-failure", buildBasicUserProperties(), buildLoginRegistrationProperties(facebook));
    }

    @Override
    public void trackRegistrationImageSwiped(int position) {
        if (enableStaticTracking()) {
            // The swipe position is built into the event name itself, so each position becomes a
            // separate Segment event name, such as "registration-image-swipe-2".
            track("registration-image-swipe-" + String.valueOf(position), buildBasicUserProperties(), buildPageViewedProperties());
        }
    }

    @Override
    public void trackRegistrationScreen(int state) {
        String screenName;
        switch (state) {
            case 1:
                screenName = "prelogin-onboarding";
                break;
            case 2:
                screenName = "prelogin-login-landing";
                break;
            case 3:
                screenName = "prelogin-registration-landing";
                break;
            case 4:
                screenName = "prelogin-registration-email";
                break;
            case 5:
                screenName = "prelogin-login-email";
                break;
            case 6:
                screenName = "prelogin-link-existing-account";
                break;
            case 7:
                screenName = "prelogin-registration-more-details";
                break;
            case 8:
                screenName = "prelogin-account-created";
                break;
            case 9:
                screenName = "prelogin-forgot-password";
                break;
            case 10:
                screenName = "prelogin-password-reset";
                break;
            case 11:
                screenName = "prelogin-login-existing";
                break;
            default:
                return;
        }

        final Properties params = buildBasicUserProperties();
        final Properties properties = buildPageViewedProperties();
        screen(screenName, params, properties);
        kruxPageView(screenName, params, null);
    }

    @Override
    public void trackRegistrationSuccess(boolean facebook) {
        track("prelogin-registration-success", buildBasicUserProperties(), buildLoginRegistrationProperties(facebook));
    }

    @Override
    public void trackSearchFieldUsed() {
        if (enableStaticTracking()) {
            track("search-field-used", buildBasicUserProperties(), buildPageViewedProperties());
        }
    }

    @Override
    public void trackSearchLandingPage() {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildPageViewedProperties();
        screen("search", params, properties);
        kruxPageView("search", params, null);
    }

    @Override
    public void trackSettingsPage() {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildPageViewedProperties();
        screen("settings", params, properties);
        kruxPageView("settings", params, null);
    }

    @Override
    public void trackShowPage(ShowPage showPage) {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildPageViewedProperties(
                "show-title", showPage.show.name,
                "show-id", showPage.show.id,
                "genre-id", showPage.show.getCommaSepGenreList(),
                "tv-channel", showPage.channel);
        screen("show-page", params, properties);
        kruxPageView("show-page", params, properties);
    }

    @Override
    public void trackUpNext(long upNextCountdownTimeMillis, boolean sameAsCurrentShow, EpisodeVideoModel episodeVideoModel) {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildVideoPlaybackProperties(episodeVideoModel.episode(),
                "coming-up-next-show-shown", sameAsCurrentShow ? "same as current show" : "different to current show",
                "coming-up-next-countdown-time", formatSeconds((int) (upNextCountdownTimeMillis / 1000)));

        track(EVENT_UP_NEXT, params, properties);
    }

    @Override
    public void trackVideoAdPodEnd(Episode episode, int adPodIndex, boolean isPreRoll, int adCount, long adPodDurationMs, UpNextRequest upNextRequest) {
        // The playback properties are built first and then changed in place, so the ad-pod fields
        // and any up-next fields reach both Segment and Krux.
        final Properties properties = buildVideoPlaybackProperties(episode);
        properties.put("ad-pod", getAdPodString(adPodIndex, isPreRoll));
        properties.put("num-ads-delivered", String.valueOf(adCount));
        properties.put("ad-pod-duration", formatMillsToSeconds(adPodDurationMs));
        final Properties params = buildBasicUserProperties();

        // Up-next fields are added only for playback that was started from the up-next flow.
        if (upNextRequest != null) {
            addUpNextProperties(properties, upNextRequest, episode);
        }

        track("ad-pod-end", params, properties);
        kruxEvent("episode-page", "ad-pod-end", params, properties);
    }

    @Override
    public void trackVideoAdPodStart(Episode episode, int adPodIndex, boolean isPreRoll, int adCount, UpNextRequest upNextRequest) {
        // Same sequence as trackVideoAdPodEnd, but it reports the pod size as "num-ads-in-pod" and
        // sends the event only to Segment.
        final Properties properties = buildVideoPlaybackProperties(episode);
        properties.put("ad-pod", getAdPodString(adPodIndex, isPreRoll));
        properties.put("num-ads-in-pod", String.valueOf(adCount));

        if (upNextRequest != null) {
            addUpNextProperties(properties, upNextRequest, episode);
        }

        track("ad-pod-start", buildBasicUserProperties(), properties);
    }

    @Override
    public void trackVideoAdStart(Episode episode, int adPodIndex, boolean isPreRoll) {
        final Properties properties = buildVideoPlaybackProperties(episode);
        properties.put("ad-pod", getAdPodString(adPodIndex, isPreRoll));
        track("ad-start", buildBasicUserProperties(), properties);
    }

    @Override
    public void trackVideoBackgrounded(EpisodeVideoModel episodeVideoModel, long stopPositionMs) {
        // Only this event is gated by the video tracking switch; the other playback events are
        // sent whatever the config says.
        if (enableVideoTracking()) {
            track("video-multitask-exit", buildBasicUserProperties(), buildVideoPlaybackProperties(
                    episodeVideoModel.episode(),
                    "video-stop-position", formatMillsToSeconds(stopPositionMs),
                    "total-video-duration", formatMillsToSeconds(episodeVideoModel.video().getDuration())
            ));
        }
    }

    @Override
    public void trackVideoContentStarted(EpisodeVideoModel episodeVideoModel, UpNextRequest upNextRequest) {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildVideoPlaybackProperties(episodeVideoModel.episode());

        if (upNextRequest != null) {
            addUpNextProperties(properties, upNextRequest, episodeVideoModel);
        }

        kruxEvent("episode-page", "media-begin", params, properties);
        track("media-begin", params, properties);
    }

    @Override
    public void trackVideoDetailOpened(Show show) {
        if (enableStaticTracking()) {
            track("video-detail", buildBasicUserProperties(), buildPageViewedProperties());
        }
    }

    @Override
    public void trackVideoPaused(EpisodeVideoModel episodeVideoModel) {
        track("stream-pause", buildBasicUserProperties(), buildVideoPlaybackProperties(episodeVideoModel.episode()));
    }

    @Override
    public void trackVideoPlaybackError(String brightcoveId, Throwable e) {
        String errorMsg;

        if (e instanceof GeoblockException) {
            final GeoblockException geoblockException = (GeoblockException) e;
            // For a geoblock error, the id carried by the exception replaces the id passed in.
            // With any other error, a null id leaves the brightcove-id key out.
            brightcoveId = geoblockException.getBrightcoveId();
            errorMsg = "Geoblock exception inside video player";

        } else if (e instanceof TimeoutException) {
            errorMsg = "Playback timeout";

        } else if (e instanceof BrightcovePlaybackException) {
            errorMsg = "Playback failed";

        } else {
            errorMsg = "Unknown";
        }

        track("video-play-error", buildBasicUserProperties(), buildPageViewedProperties(
                "brightcove-id", brightcoveId,
                "error-message", errorMsg
        ));
    }

    @Override
    public void trackVideoPlaybackInitiated(EpisodeVideoModel episodeVideoModel, UpNextRequest upNextRequest) {
        final Properties params = buildBasicUserProperties();
        final Properties properties = buildVideoPlaybackProperties(episodeVideoModel.episode());

        if (upNextRequest != null) {
            addUpNextProperties(properties, upNextRequest, episodeVideoModel);
        }

        // Krux receives a newly built user property set, while Segment receives params; both are
        // built from the same provider values.
        kruxEvent("episode-page", "video-play", buildBasicUserProperties(), properties);
        track("video-play", params, properties);
    }

    @Override
    public void trackVideoStop(EpisodeVideoModel episodeVideoModel, long stopPositionMs, UpNextRequest upNextRequest) {
        // The stop position and total duration are appended after the fixed playback fields, and
        // the up-next fields are added after that.
        final Properties properties = buildVideoPlaybackProperties(
                episodeVideoModel.episode(),
                "video-stop-position", formatMillsToSeconds(stopPositionMs),
                "total-video-duration", formatMillsToSeconds(episodeVideoModel.video().getDuration()));

        if (upNextRequest != null) {
            addUpNextProperties(properties, upNextRequest, episodeVideoModel);
        }

        track("video-stop", buildBasicUserProperties(), properties);
    }

    @Override
    public void trackVideoWatchedPeriodically(MediaModel broadcastMediaResult, int watchedDuration) {
        // Anything that is not an EpisodeVideoModel is cast to BroadcastMediaModel. Any other
        // MediaModel type throws ClassCastException.
        if(broadcastMediaResult instanceof EpisodeVideoModel) {
            EpisodeVideoModel episodeVideoModel = (EpisodeVideoModel) broadcastMediaResult;
            // The watched duration is given in seconds. For example, 300 gives "300.00" for video
            // on demand; live streams send both "300.00" and "00:05:00".
            track("vod-five-minutes", buildBasicUserProperties(), buildVideoPlaybackProperties(
                    episodeVideoModel.episode(),
                    "vod-stream-duration", formatSeconds(watchedDuration)
                    ));
        }
        else {
            BroadcastMediaModel broadcastMediaModel = (BroadcastMediaModel) broadcastMediaResult;
            track("live-stream-five-minutes", buildBasicUserProperties(),buildlivePlaybackProperties(
                    broadcastMediaModel,
                    "live-stream-duration-sec",formatSeconds(watchedDuration),
                    "live-stream-duration",formatSecondsDuration(watchedDuration)
            ));
        }
    }
}
