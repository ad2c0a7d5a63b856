/*
 * Holds one episode as Gson reads it from the keys in the @SerializedName annotations, and carries
 * it between Android components as a Parcelable. Most fields are final and set once, either by a
 * protected constructor or by Gson. The watch state and the channel display name can change after
 * loading, through their setters. Duration is stored in seconds but handed out in milliseconds,
 * and the watched percentage and position are worked out from the attached watch state.
 */
package nz.co.minonia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Class that represents a single episode.
 */
public class Episode implements Parcelable {

    @SerializedName("showId") public final String showId;

    @SerializedName("showTitle") public final String showTitle;

    @SerializedName("videoId") public final String videoId;

    @SerializedName("channel") public final String channel;

    @SerializedName("genres") public final String[] genres;

    @SerializedName("name") public final String name;

    @SerializedName("type") public final String videoType;

    @SerializedName("episode") public final String episode;

    @SerializedName("season") public final String season;

    @SerializedName("synopsis") public final String synopsis;

    @SerializedName("videoRenditions") public final VideoRenditions videoRendition;

    @SerializedName("airedDate") public final Date airedDate;

    @SerializedName("availableDate") public final Date availableDate;

    @SerializedName("expiryDate") public final Date expiryDate;

    @SerializedName("geoblock") public final boolean geoblock;

    @SerializedName("images") public final Images images;

    @SerializedName("externalMediaId") public final String externalMediaId;

    /** The season the episode belongs to, as the content API sends it; the watch state saves it. */
    @SerializedName("seasonId") private String seasonId;

    /**
     * Set after loading through setWatchState; unlike channelDisplayName, it is written to the
     * parcel and read back.
     */
    private WatchState watchState;

    /** The name of the show's channel, once the show is loaded. */
    private transient String channelDisplayName;

    @SerializedName("vodClassification") public final String vodClassification;

    @SerializedName("classificationWarnings") public final String classificationWarnings;

    /**
     * Kept in seconds: Gson fills it straight from the "duration" key, while the constructor below
     * divides its millisecond argument by 1000.
     */
    @SerializedName("duration") private final double durationSeconds; //duration in seconds

    protected Episode(String showId, String showTitle, String videoId, String channel,
                      String[] genres, String name, String videoType, String episode,
                      String season, String synopsis, VideoRenditions videoRendition,
                      Date airedDate, Date availableDate, Date expiryDate, int duration,
                      boolean geoblock, Images images, String externalMediaId,
                      String vodClassification, String classificationWarnings) {
        this.showId = showId;
        this.showTitle = showTitle;
        this.videoId = videoId;
        this.channel = channel;
        this.genres = genres;
        this.name = name;
        this.videoType = videoType;
        this.episode = episode;
        this.season = season;
        this.synopsis = synopsis;
        this.videoRendition = videoRendition;
        this.airedDate = airedDate;
        this.availableDate = availableDate;
        this.expiryDate = expiryDate;
        // Divides as a double so no fraction is lost, e.g. 90500 ms becomes 90.5 seconds.
        this.durationSeconds = (duration / (double) 1000);
        this.geoblock = geoblock;
        this.images = images;
        this.externalMediaId = externalMediaId;
        this.vodClassification = vodClassification;
        this.classificationWarnings = classificationWarnings;
    }

    public long getDurationMills() {
        // Multiplies back to milliseconds and truncates toward zero, so 90.5 seconds gives 90500;
        // getWatchedPercentage reads a result of 0 as no known duration.
        return (long) (durationSeconds * 1000);
    }

    /**
     * The duration in milliseconds, with the fraction kept.
     */
    public double getDuration() {
        return durationSeconds * 1000;
    }

    public String getFullClassification() {
        StringBuilder classification = new StringBuilder();
        // A null classification adds nothing, so an episode with only warnings gets a result that
        // starts with the dash.
        classification.append((vodClassification == null ? "" : vodClassification));
        // Warnings are appended after a dash only when non-empty, e.g. "A" with warnings "B" gives
        // "A-B", while "A" with "" gives "A".
        classification.append((classificationWarnings != null &&
            classificationWarnings.length() > 0 ? "-" + classificationWarnings : ""));

        return classification.toString();
    }

    public String getGenreIDsForTracking() {
        if (genres != null && genres.length > 0) {
            // Sorts the genres field itself in place with a locale-aware Collator, so after the
            // first call later readers of genres, and writeToParcel, see the sorted order.
            Arrays.sort(genres, new Comparator<String>() {
                @Override
                public int compare(String genre1, String genre2) {
                    Collator collator = Collator.getInstance();
                    return collator.compare(genre1, genre2);
                }
            });
            // Joins with commas and no spaces, e.g. {"b", "a"} gives "a,b"; a null or empty array
            // returns null, not an empty string.
            return String.join(",", genres);
        }

        return null;
    }

    /**
     * @return percentage that the video has been watched, rounded down to an integer
     */
    public int getWatchedPercentage() {
        // Needs both a watch state and a positive duration, which also keeps the division below
        // from dividing by zero.
        if (watchState != null && getDurationMills() > 0) {
            // Multiplies by 100 before dividing so small fractions are kept: 45250 ms watched of
            // 90500 ms gives 4525000 / 90500 = 50.
            return (int) (watchState.getCurrentPositionMs() * 100 / getDurationMills());
        }
        return 0;
    }

    /**
     * @return position that the video has been watched until, in milliseconds
     */
    @Deprecated public int getWatchedPositionMs() {
        // Narrows the position to int and reports 0 when no watch state is attached.
        return watchState == null ? 0 : (int) watchState.getCurrentPositionMs();
    }

    @Deprecated public WatchState.State getWatchedState() {
        return watchState == null ? WatchState.State.NONE : watchState.getState();
    }

    public void setChannelDisplayName(String channelDisplayName) {
        this.channelDisplayName = channelDisplayName;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getChannelDisplayName() {
        return channelDisplayName;
    }

    public WatchState getWatchState() {
        return watchState;
    }

    public void setWatchState(WatchState watchState) {
        this.watchState = watchState;
    }

    @Override public String toString() {
        return "Episode(id=" + videoId + ",name=" + name + ")";
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * channelDisplayName is not written, so an episode rebuilt from the parcel has it null until
     * setChannelDisplayName is called again.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showId);
        dest.writeString(this.showTitle);
        dest.writeString(this.videoId);
        dest.writeString(this.channel);
        dest.writeStringArray(this.genres);
        dest.writeString(this.name);
        dest.writeString(this.videoType);
        dest.writeString(this.episode);
        dest.writeString(this.season);
        dest.writeString(this.synopsis);
        dest.writeParcelable(this.videoRendition, flags);
        // A null date is written as -1, and the Parcel constructor turns -1 back into null; any
        // other date goes as epoch milliseconds.
        dest.writeLong(this.airedDate != null ? this.airedDate.getTime() : -1);
        dest.writeLong(this.availableDate != null ? this.availableDate.getTime() : -1);
        dest.writeLong(this.expiryDate != null ? this.expiryDate.getTime() : -1);
        // Written in seconds as stored, so the Parcel constructor reads it back without the
        // millisecond conversion the other constructor does.
        dest.writeDouble(this.durationSeconds);
        dest.writeByte(this.geoblock ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.images, flags);
        dest.writeString(this.externalMediaId);
        dest.writeParcelable(this.watchState, flags);
        dest.writeString(this.vodClassification);
        dest.writeString(this.classificationWarnings);
        dest.writeString(this.seasonId);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field on one side only
     * shifts every later read.
     */
    protected Episode(Parcel in) {
        this.showId = in.readString();
        this.showTitle = in.readString();
        this.videoId = in.readString();
        this.channel = in.readString();
        this.genres = in.createStringArray();
        this.name = in.readString();
        this.videoType = in.readString();
        this.episode = in.readString();
        this.season = in.readString();
        this.synopsis = in.readString();
        // Each nested parcelable needs a class loader so the Parcel can find its CREATOR.
        this.videoRendition = in.readParcelable(VideoRenditions.class.getClassLoader());
        long tmpAiredDate = in.readLong();
        this.airedDate = tmpAiredDate == -1 ? null : new Date(tmpAiredDate);
        long tmpAvailableDate = in.readLong();
        this.availableDate = tmpAvailableDate == -1 ? null : new Date(tmpAvailableDate);
        long tmpExpiryDate = in.readLong();
        this.expiryDate = tmpExpiryDate == -1 ? null : new Date(tmpExpiryDate);
        this.durationSeconds = in.readDouble();
        this.geoblock = in.readByte() != 0;
        this.images = in.readParcelable(Images.class.getClassLoader());
        this.externalMediaId = in.readString();
        this.watchState = in.readParcelable(WatchState.class.getClassLoader());
        this.vodClassification = in.readString();
        this.classificationWarnings = in.readString();
        this.seasonId = in.readString();
    }

    /**
     * Android looks up this field to rebuild episodes, and EpisodeHistory passes it to
     * createTypedArrayList.
     */
    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override public Episode createFromParcel(Parcel source) {
            return new Episode(source);
        }

        @Override public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };
}
