/*
 * Immutable progress update that pairs a non-null episode model with a playback position in
 * milliseconds, with value equality against any ProgressUpdate. The downstream distinct check uses
 * this equality to suppress repeated updates.
 */
package app.playback2;

import app.playback2.ProgressUpdates.ProgressUpdate;

import nz.co.minonia.common.model.EpisodeVideoModel;

public final class ProgressUpdateValue extends ProgressUpdate {

    public ProgressUpdateValue(EpisodeVideoModel episode, long positionMillis) {
        // Null episodes are rejected up front, so equals and hashCode can call the episode without
        // checks.
        if (episode == null) {
            throw new NullPointerException("Null episode");
        }
        this.episode = episode;
        this.positionMillis = positionMillis;
    }

    public final EpisodeVideoModel episode;

    public final long positionMillis;

    @Override
    public EpisodeVideoModel getEpisode() {
        return episode;
    }

    @Override
    public long getPositionMillis() {
        return positionMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ProgressUpdate) {
            ProgressUpdate that = (ProgressUpdate) o;
            return (this.episode.equals(that.getEpisode()))
                    && (this.positionMillis == that.getPositionMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.episode.hashCode();
        h$ *= 1000003;
        // Folds the long's high 32 bits into its low ones as Long.hashCode does. The compound
        // assignment narrows the result to int.
        h$ ^= (this.positionMillis >>> 32) ^ this.positionMillis;
        return h$;
    }

    @Override
    public String toString() {
        return new StringBuilder("ProgressUpdate{")
                .append("episode=").append(episode).append(", ")
                .append("positionMills=").append(positionMillis)
                .append("}")
                .toString();
    }

}
