/*
 * Supplies the Cast framework with its options: a media notification with play/pause and stop
 * buttons, an expanded controller, and a session that resumes after a restart and reconnects when
 * dropped. Ending the session also stops the receiver app, and no session providers are added
 * beyond the default Cast one.
 */
package nz.co.valralor.vod.utils;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;

/**
 * The {@link OptionsProvider} for Cast.
 * To configure Cast features, use {@link CastOptions.Builder}.
 */
public final class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
        buttonActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING");

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(TvVideoPlayerActivity.class.getName())
                .setActions(buttonActions, new int[]{0, 1})
                .setSkipStepMs(30000)
                .build();

        // Both the notification tap and the expanded controller open TvVideoPlayerActivity.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(TvVideoPlayerActivity.class.getName())
                .build();

        return new CastOptions.Builder()
                .setCastMediaOptions(mediaOptions)
                .setResumeSavedSession(true)
                .setEnableReconnectionService(true)
                .setStopReceiverApplicationWhenEndingSession(true)
                .setReceiverApplicationId("CAST_RECEIVER_APP_ID") // Receiver ID
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // An empty list means only the default Cast session provider is used.
        return Collections.emptyList();
    }
}
