/*
 * Immutable value holding the progress-tracking state: the last media state, the watched and
 * cue-point-skipping flags, and the last progress update. It compares by value against any
 * ProgressUpdateState. It is changed only by copying it into its mutable builder, editing the
 * public fields and calling build, which is how the reducer produces each next state.
 */
package app.playback2;

import app.playback2.ProgressUpdates.ProgressUpdate;
import app.playback2.ProgressUpdates.ProgressUpdateState;

import nz.co.minonia.common.model.state.MediaState;

public final class ProgressUpdateStateValue extends ProgressUpdateState {

    public ProgressUpdateStateValue(
            MediaState mediaState,
            boolean watchedContent,
            boolean skippingBetweenUnwatchedCuepoints,
            ProgressUpdate lastProgressUpdate) {
        this.mediaState = mediaState;
        this.watchedContent = watchedContent;
        this.skippingBetweenUnwatchedCuepoints = skippingBetweenUnwatchedCuepoints;
        this.lastProgressUpdate = lastProgressUpdate;
    }

    public final MediaState mediaState;

    public final boolean watchedContent;

    public final boolean skippingBetweenUnwatchedCuepoints;

    public final ProgressUpdate lastProgressUpdate;

    @Override
    public MediaState getMediaState() {
        return mediaState;
    }

    @Override
    public boolean isWatchedContent() {
        return watchedContent;
    }

    @Override
    public boolean isSkippingBetweenUnwatchedCuepoints() {
        return skippingBetweenUnwatchedCuepoints;
    }

    @Override
    public ProgressUpdate getLastProgressUpdate() {
        return lastProgressUpdate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality goes through the other object's getters, so any ProgressUpdateState with the
        // same four values is equal. A null media state or update matches only null.
        if (o instanceof ProgressUpdateState) {
            ProgressUpdateState that = (ProgressUpdateState) o;
            return ((this.mediaState == null) ? (that.getMediaState() == null) : this.mediaState.equals(that.getMediaState()))
                    && (this.watchedContent == that.isWatchedContent())
                    && (this.skippingBetweenUnwatchedCuepoints == that.isSkippingBetweenUnwatchedCuepoints())
                    && ((this.lastProgressUpdate == null) ? (that.getLastProgressUpdate() == null) : this.lastProgressUpdate.equals(that.getLastProgressUpdate()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiply-then-XOR. 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false, and null fields contribute 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (mediaState == null) ? 0 : this.mediaState.hashCode();
        h$ *= 1000003;
        h$ ^= this.watchedContent ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.skippingBetweenUnwatchedCuepoints ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (lastProgressUpdate == null) ? 0 : this.lastProgressUpdate.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "ProgressUpdateState{"
                + "lastMediaState=" + mediaState + ", "
                + "watchedContent=" + watchedContent + ", "
                + "skippingBetweenUnwatchedCuepoints=" + skippingBetweenUnwatchedCuepoints + ", "
                + "lastProgressUpdate=" + lastProgressUpdate
                + "}";
    }

    @Override
    public ProgressUpdateStateValueBuilder toBuilder() {
        return new ProgressUpdateStateValueBuilder(this);
    }

    /**
     * Mutable builder with public fields. The flags are Boolean rather than boolean so an unset
     * flag can be detected at build time.
     */
    public static final class ProgressUpdateStateValueBuilder extends ProgressUpdateState.ProgressUpdateStateBuilder {

        public MediaState mediaState;
        public Boolean watchedContent;
        public Boolean skippingBetweenUnwatchedCuepoints;
        public ProgressUpdate lastProgressUpdate;

        /**
         * Copies every field, so only the fields a caller reassigns differ in the built state. The
         * copied flags come from primitive getters and so start non-null.
         */
        public ProgressUpdateStateValueBuilder(ProgressUpdateState source) {
            this.mediaState = source.getMediaState();
            this.watchedContent = source.isWatchedContent();
            this.skippingBetweenUnwatchedCuepoints = source.isSkippingBetweenUnwatchedCuepoints();
            this.lastProgressUpdate = source.getLastProgressUpdate();
        }

        public ProgressUpdateStateValueBuilder setWatchedContent(boolean watchedContent) {
            this.watchedContent = watchedContent;
            return this;
        }

        /**
         * Throws IllegalStateException naming each flag that is null, which can happen only if a
         * caller assigned null after copying. The media state and the update may be null.
         */
        public ProgressUpdateStateValue build() {
            if (this.watchedContent == null || this.skippingBetweenUnwatchedCuepoints == null) {
                StringBuilder missing = new StringBuilder();
                if (this.watchedContent == null) {
                    missing.append(" watchedContent");
                }
                if (this.skippingBetweenUnwatchedCuepoints == null) {
                    missing.append(" skippingBetweenUnwatchedCuepoints");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ProgressUpdateStateValue(
                    this.mediaState,
                    this.watchedContent,
                    this.skippingBetweenUnwatchedCuepoints,
                    this.lastProgressUpdate);
        }
    }

}
