package nz.co.valralor.vod.analytic;

import nz.co.minonia.common.model.BroadcastMediaModel;
import nz.co.minonia.common.model.Episode;
import nz.co.minonia.common.model.EpisodeVideoModel;
import nz.co.valralor.vod.models.FaqItem;
import nz.co.valralor.vod.models.Genre;
import nz.co.valralor.vod.models.Section;
import nz.co.valralor.vod.models.Show;
import nz.co.valralor.vod.models.ShowPage;
import nz.co.minonia.common.model.state.UpNextRequest;
import nz.co.minonia.common.model.MediaModel;

/**
 * An interface for tracking events.
 */
public interface Tracker {

    /**
     * Tracks when a user opens the dashboard.
     */
    void trackDashboard();

    /**
     * Tracks when a hero item is selected. Hero items reference shows.
     *
     * @param show the show associated to the selected hero item.
     */
    void trackHeroItemSelected(Show show);

    /**
     * Tracks when a more show is selected.
     *
     * @param show the associated more show.
     */
    void trackMoreShowSelected(Show show);

    /**
     * Tracks when a continue watching item is selected.
     *
     * @param index the index of the item which was selected.
     */
    void trackFinishWatchItemSelected(int index);

    /**
     * Tracks when a show is selected from the dashboard.
     *
     * @param sectionIndex the index of the section that the selected show resides in.
     * @param showIndex    the index where the selected show resides within its section.
     * @param section      the section where the selected show resides.
     * @param show         the selected show.
     */
    void trackDashboardShowClicked(int sectionIndex,
                                   int showIndex, Section section,
                                   Show show);

    /**
     * Tracks when a user browses to the Search Landing Page.
     */
    void trackSearchLandingPage();

    /**
     * Tracks when a user browses to a genre page.
     *
     * @param genre the associated genre.
     */
    void trackGenreBrowsed(Genre genre);

    /**
     * Tracks when a user browses to the Search Field.
     */
    void trackSearchFieldUsed();

    /**
     * Tracks when a user browses to a Show Landing Page
     *
     * @param showPage the associated show page.
     */
    void trackShowPage(ShowPage showPage);

    /**
     * Tracks when a user opens an episode page.
     *
     * @param episode the associated episode.
     */
    void trackEpisodePage(Episode episode);

    /**
     * Tracks when a user successfully logs in with an existing account.
     *
     * @param isFirstSession set to {@code true} on the user's very first session after installing
     *                       the app.
     */
    void trackLoginSuccess(boolean isFirstSession);

    /**
     * Tracks when a user fails to login with an existing account.
     *
     * @param isFirstSession set to {@code true} on the user's very first session after installing
     *                       the app.
     * @param error          an error which indicates the failure.
     */
    void trackLoginFailure(boolean isFirstSession, Throwable error);

    /**
     * Tracks when a user logs out.
     */
    void trackLogout();

    /**
     * Tracks when a user successfully register for an account.
     *
     * @param isFirstSession set to {@code true} on the user's very first session after installing
     *                       the app.
     */
    void trackRegistrationSuccess(boolean isFirstSession);

    /**
     * Tracks when a user fails to register for an account.
     *
     * @param isFirstSession set to {@code true} on the user's very first session after installing
     *                       the app.
     */
    void trackRegistrationFailure(boolean isFirstSession);
    
    /**
     * Tracks when a user opens the Help page.
     */
    void trackHelpPage();

    /**
     * Tracks when a faq item is opened in the Help -> FAQ page.
     *
     * @param faqItem the associated faq item.
     */
    void trackFaqOpened(FaqItem faqItem);

    /**
     * Tracks when a user opens the Edit Profile page.
     */
    void trackEditProfilePage();

    /**
     * Tracks when a user opens the Settings page.
     */
    void trackSettingsPage();

    /**
     * Tracks the notification setting, where enabled is true when notifications are turned on.
     */
    void trackNotificationState(boolean enabled);

    /**
     * Tracks when a user opens a notification.
     *
     * @param id the notification id.
     */
    void trackNotificationOpened(String id);

    /**
     * Tracks when a user views a broadcast program.
     *
     * @param broadcastMediaModel the associated broadcast media model.
     */
    void trackLiveStreamPlay(BroadcastMediaModel broadcastMediaModel);

    /**
     * Tracks when video content has started.
     *
     * @param video     the video model.
     * @param upNextRequest request data for video
     */
    void trackVideoContentStarted(EpisodeVideoModel video, UpNextRequest upNextRequest);

    /**
     * Tracks when video content now casting has started
     *
     * @param data video model
     */
    void trackChromecastVideoStarted(EpisodeVideoModel data);

    /**
     * Tracks when an ad pod has started.
     *
     * @param episode          the associated episode.
     * @param adPodPosition    the associated ad position.
     * @param isSkippable      set to {@code true} if the ad pod is skippable.
     * @param adCount          the number of ads within the ad pod.
     * @param upNextRequest request data for video
     */
    void trackVideoAdPodStart(Episode episode, int adPodPosition, boolean isSkippable,
                              int adCount, UpNextRequest upNextRequest);

    /**
     * Tracks when an ad pod has ended.
     *
     * @param episode            the associated episode.
     * @param adPodPosition      the associated ad position.
     * @param isSkipped          set to {@code true} if the ad pod was skipped.
     * @param skippedAtPosition  the position when the ad pod was skipped.
     * @param maximumAllowedDuration the maximum allowed duration of the ad pod.
     * @param upNextRequest request data for video
     */
    void trackVideoAdPodEnd(Episode episode, int adPodPosition, boolean isSkipped,
                            int skippedAtPosition, long maximumAllowedDuration,
                            UpNextRequest upNextRequest);

    /**
     * Tracks when an ad has started.
     *
     * @param episode       the associated episode.
     * @param adPosition the associated ad position.
     */
    void trackVideoAdStart(Episode episode, int adPosition, boolean isSkippable);


    /**
     * Tracks when the video playback has initiated.
     *
     * @param videoModel the associated video model.
     * @param upNextRequest request data for video
     */
    void trackVideoPlaybackInitiated(EpisodeVideoModel videoModel, UpNextRequest upNextRequest);

    /**
     * Tracks when a video has experienced an error.
     *
     * @param description the associated error description.
     * @param error       an error which indicates the failure.
     */
    void trackVideoPlaybackError(String description, Throwable error);

    /**
     * Tracks when a video has been stopped.
     *
     * @param videoModel    the associated video model.
     * @param stoppedAtMs   the position where the video has stopped in millis.
     * @param upNextRequest request data for video
     */
    void trackVideoStop(EpisodeVideoModel videoModel, long stoppedAtMs, UpNextRequest upNextRequest);

    /**
     * Tracks when an error message is displayed to the user.
     *
     * @param error the error message.
     */
    void trackErrorMessage(@ErrorMessage int error);

    /**
     * Tracks up next variants.
     *
     * @param autoPlayCount the count for video auto plays
     * @param videoModel    the associated video model.
     */
    void trackUpNext(long autoPlayCount, boolean autoPlay, EpisodeVideoModel videoModel);

    /**
     * Tracks when user swiped image in registration screen
     *
     * @param screen swiped screen number
     */
    void trackRegistrationImageSwiped(int screen);

    /**
     * Registration Screen view can hit multiple times
     *
     * @param screen @RegistrationScreen screen viewed
     */
    void trackRegistrationScreen(@RegistrationScreen int screen);

    /**
     * Track when chromecast is started
     *
     * @param data video being play on chromecast
     */
    void trackChromecastVideoPlaybackInitiated(EpisodeVideoModel data);

    /**
     * Track when is video is backgrounded
     *
     * @param videoModel the associated video model.
     * @param stoppedAtMs position where the playback stopped
     */
    void trackVideoBackgrounded(EpisodeVideoModel videoModel, long stoppedAtMs);

    /**
     * Tracks when video detail screen has opened
     *
     * @param show the associated show
     */
    void trackVideoDetailOpened(Show show);

    /**
     * Track when video is paused
     */
    void trackVideoPaused(EpisodeVideoModel videoModel);

    /**
     * Track video detailed update timer
     *
     * @param model model to get segment data
     */
    void trackVideoWatchedPeriodically(MediaModel model, int period);
}
