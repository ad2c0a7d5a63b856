/*
 * Builds the progress-tracking pipeline and declares the abstract types it runs on. The
 * constructor scans the media state stream with the reducer, starting from INITIAL_STATE. It
 * forwards an accumulated state to the account handler only when that state's last progress update
 * differs by value from the previous one's.
 */
package app.playback2;

import com.google.auto.value.AutoValue;

import app.account.AccountEventHandler;
import app.account.AccountManager;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import nz.co.minonia.common.model.EpisodeVideoModel;
import nz.co.minonia.common.model.state.MediaState;

public final class ProgressUpdates {

    public static final int INITIAL_VALUE = 0;

    public ProgressUpdates(BehaviorSubject<MediaState> mediaStateStream, AccountManager accountManager) {
        // scan emits the seed first. The subject's current state, if it has one, is reduced as
        // soon as this subscribes.
        mediaStateStream
                .<ProgressUpdateState>scan(ProgressUpdateState.INITIAL_STATE, new ProgressUpdateReducer(this))
                .distinctUntilChanged(progressUpdateState -> progressUpdateState.getLastProgressUpdate())
                .subscribe(new AccountEventHandler(accountManager, 4));
    }

    @AutoValue
    public static abstract class ProgressUpdate {
        abstract public EpisodeVideoModel getEpisode();

        abstract public long getPositionMillis();
    }

    @AutoValue
    public static abstract class ProgressUpdateState {
        public static final ProgressUpdateStateValue INITIAL_STATE;

        static {
            Boolean watchedContent = false;
            Boolean skippingBetweenUnwatchedCuepoints = Boolean.FALSE;
            if (watchedContent == null || skippingBetweenUnwatchedCuepoints == null) {
                StringBuilder missing = new StringBuilder();
                if (watchedContent == null) {
                    missing.append(" watchedContent");
                }
                if (skippingBetweenUnwatchedCuepoints == null) {
                    missing.append(" skippingBetweenUnwatchedCuepoints");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // INITIAL_STATE has both flags false and no media state or update. The null media
            // state sends the reducer's next call into its first branch.
            INITIAL_STATE = new ProgressUpdateStateValue(null, watchedContent, skippingBetweenUnwatchedCuepoints, null);
        }

        abstract public MediaState getMediaState();

        abstract public boolean isWatchedContent();

        abstract public boolean isSkippingBetweenUnwatchedCuepoints();

        abstract public ProgressUpdate getLastProgressUpdate();

        public abstract ProgressUpdateStateValue.ProgressUpdateStateValueBuilder toBuilder();

        @AutoValue.Builder
        public static abstract class ProgressUpdateStateBuilder {

        }

    }

}
