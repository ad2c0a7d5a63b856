/*
 * Bundles a show with its page sections and configuration so the whole page can be parcelled
 * between Android components. The show is nested through its own Parcelable, and the sections are
 * rebuilt through Section.CREATOR.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowPage implements Parcelable {

    @SerializedName("show") public final Show show;
    @SerializedName("sections") public final List<Section> sections;
    @SerializedName("configuration") public final Configuration configuration;
    /**
     * Unlike the other fields this one is mutable, and writeToParcel does not write it, so a page
     * rebuilt from a parcel has a null channel.
     */
    public String channel;

    @Override
    public String toString() {
        return "ShowPage{" +
                "show=" + show +
                ", sections=" + sections +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (show, sections, configuration) must match the read order in the Parcel
        // constructor.
        dest.writeParcelable(this.show, 0);
        dest.writeTypedList(this.sections);
        dest.writeParcelable(this.configuration, 0);
    }

    /*
        Parcelable implementation
    */

    public ShowPage(Show show, List<Section> sections, Configuration configuration) {
        this.show = show;
        this.sections = sections;
        this.configuration = configuration;
    }

    private ShowPage(Parcel in) {
        this.show = in.readParcelable(Show.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so sections
        // may be null after a round trip.
        this.sections = in.createTypedArrayList(Section.CREATOR);
        this.configuration = in.readParcelable(Configuration.class.getClassLoader());
    }

    public static final Creator<ShowPage> CREATOR = new Creator<ShowPage>() {
        @Override
        public ShowPage createFromParcel(Parcel source) {
            return new ShowPage(source);
        }

        @Override
        public ShowPage[] newArray(int size) {
            return new ShowPage[size];
        }
    };
}
