/*
 * Immutable value holding adConfigId and brightcoveId for loading an episode; AutoValue generates
 * the implementation, with equals and hashCode over both.
 */
package nz.co.valralor.vod.models;

import com.google.auto.value.AutoValue;

import nz.co.valralor.vod.media.LoadingExtras;

/**
 * Additional properties for loading Episode.
 */
@AutoValue
public abstract class EpisodeLoadingExtras implements LoadingExtras {
    public static EpisodeLoadingExtras create(String adConfigId, String brightcoveId) {
        return new AutoValue_EpisodeLoadingExtras(adConfigId, brightcoveId);
    }

    public abstract String adConfigId();

    public abstract String brightcoveId();
}
