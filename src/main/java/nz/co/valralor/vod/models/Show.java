/*
 * Models one show as Gson reads it from JSON through the serialized names, and passes it between
 * Android components as a Parcelable. Lookups and display helpers only read the immutable fields:
 * findEpisodeByVideoId searches the episode list and then the extras, and the genre and
 * classification helpers build text for display. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order, because a parcel is read back by position.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nz.co.minonia.common.model.Episode;
import nz.co.minonia.common.model.HeroEpisode;

import org.apache.commons.lang3.StringUtils;

public class Show implements Parcelable {
    @SerializedName("showId") public final String id;
    @SerializedName("name") public final String name;
    @SerializedName("overlayTitle") public final String overlayTitle;
    @SerializedName("images") public final ImageSet images;
    @SerializedName("genres") public final List<String> genres;
    @SerializedName("synopsis") public final String synopsis;
    @SerializedName("partial") public final boolean partial;
    @SerializedName("marketingType") public final MarketingType marketingType;
    @SerializedName("episodes") public final List<Episode> episodes;
    @SerializedName("extras") public final List<Episode> extras;
    @SerializedName("heroEpisode") public final HeroEpisode heroEpisode;
    @SerializedName("channel") public final String channel;
    @SerializedName("vodClassification") public final String vodClassification;
    @SerializedName("classificationWarnings") public final String classificationWarnings;

    /**
     * Returns the first episode whose videoId equals the argument, checking episodes before
     * extras, so a video present in both lists resolves to the main episode. A null id, null lists
     * or no match all give null.
     */
    public Episode findEpisodeByVideoId(String videoId) {
        if (videoId == null) {
            return null;
        }
        if (episodes != null) {
            for (Episode s : episodes) {
                if (videoId.equals(s.videoId)) {
                    return s;
                }
            }
        }
        if (extras != null) {
            for (Episode s : extras) {
                if (videoId.equals(s.videoId)) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Joins the genres with commas and no spaces, so [Drama, Comedy] gives "Drama,Comedy" and an
     * empty list gives an empty string. Genres must not be null here, since size() is called on it
     * directly.
     */
    public String getCommaSepGenreList() {
        return StringUtils.join(genres.toArray(new String[genres.size()]), ",");
    }

    /**
     * Appends the warnings after a hyphen only when they are non-empty: classification M with
     * warnings V gives "M-V", while null or empty warnings give just "M".
     */
    public String getFullClassification() {
        return vodClassification + ((classificationWarnings != null && classificationWarnings.length() > 0) ? ("-" + classificationWarnings) : "");
    }

    @Override
    public String toString() {
        return "Show(" +
            "name=" + name +
            ",id=" + id +
            ")";
    }

    /*
        Parcelable implementation
    */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written in the exact order the Parcel constructor reads it. Adding,
        // removing or reordering a field here needs the same change there, or every later value is
        // read into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.overlayTitle);
        dest.writeParcelable(this.images, 0);
        dest.writeStringList(this.genres);
        dest.writeString(this.synopsis);
        // partial travels as a single byte, 1 or 0, which the constructor reads back as true when
        // it is nonzero.
        dest.writeByte(this.partial ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.marketingType, 0);
        dest.writeTypedList(this.episodes);
        dest.writeTypedList(this.extras);
        dest.writeParcelable(this.heroEpisode, 0);
        dest.writeString(this.channel);
        dest.writeString(this.vodClassification);
        dest.writeString(this.classificationWarnings);
    }

    private Show(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.overlayTitle = in.readString();
        this.images = in.readParcelable(ImageSet.class.getClassLoader());
        this.genres = in.createStringArrayList();
        this.synopsis = in.readString();
        this.partial = in.readByte() != 0;
        this.marketingType = in.readParcelable(MarketingType.class.getClassLoader());
        this.episodes = in.createTypedArrayList(Episode.CREATOR);
        this.extras = in.createTypedArrayList(Episode.CREATOR);
        this.heroEpisode = in.readParcelable(HeroEpisode.class.getClassLoader());
        this.channel = in.readString();
        this.vodClassification = in.readString();
        this.classificationWarnings = in.readString();
    }

    public static final Creator<Show> CREATOR = new Creator<Show>() {
        @Override
        public Show createFromParcel(Parcel source) {
            return new Show(source);
        }

        @Override
        public Show[] newArray(int size) {
            return new Show[size];
        }
    };
}
