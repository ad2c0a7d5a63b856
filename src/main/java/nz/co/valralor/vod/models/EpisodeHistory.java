/*
 * Wraps the list of watched episodes that Gson reads from the "history" key and carries it in a
 * Parcel, with each episode written and rebuilt through Episode's own parcel code.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import nz.co.minonia.common.model.Episode;

/**
 * Represents a history of watched episodes
 */
public class EpisodeHistory implements Parcelable {

    @SerializedName("history") private final List<Episode> episodes;

    public EpisodeHistory(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public List<Episode> getEpisodes() {
        // The field is null when the JSON had no "history" key or when a null list was parcelled,
        // since createTypedArrayList returns null for it; callers get an immutable empty list
        // instead.
        if (episodes == null) {
            return Collections.emptyList();
        }
        return episodes;
    }

    @Override public String toString() {
        return "EpisodeHistory{" + "episodes=" + episodes + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.episodes);
    }

    protected EpisodeHistory(Parcel in) {
        this.episodes = in.createTypedArrayList(Episode.CREATOR);
    }

    public static final Creator<EpisodeHistory> CREATOR = new Creator<EpisodeHistory>() {
        @Override
        public EpisodeHistory createFromParcel(Parcel source) {
            return new EpisodeHistory(source);
        }

        @Override
        public EpisodeHistory[] newArray(int size) {
            return new EpisodeHistory[size];
        }
    };
}
