/*
 * Holds one titled group of shows from JSON, with an optional call to action and a presentation
 * style that displaysAsBelt checks. The nested CallToAction names an action and carries its
 * parameters as a map. Both classes move between Android components as Parcelables, and each
 * writes and reads its fields in one fixed order.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class that represents a single category of showData
 */
public class Section implements Parcelable {
    @SerializedName("title") public final String title;
    @SerializedName("items") public final List<Show> shows;
    @SerializedName("callToAction") public final CallToAction callToAction;
    @SerializedName("presentationStyle") private final String presentationStyle;

    public Section(String title, List<Show> shows, CallToAction callToAction, String presentationStyle) {
        this.title = title;
        this.shows = shows;
        this.callToAction = callToAction;
        this.presentationStyle = presentationStyle;
    }

    public boolean displaysAsBelt() {
        // Only the style "tile-horizontal", in any letter case, counts as a belt; a null or any
        // other style gives false.
        return "tile-horizontal".equalsIgnoreCase(presentationStyle);
    }

    @Override
    public String toString() {
        return "Section{" + "title='" + this.title + '\'' + '}';
    }

    /**
     * Action command определённой секции.
     */
    public static final class CallToAction implements Parcelable {
        @SerializedName("title") public final String title;
        @SerializedName("action") public final String action;

        /**
         * Private; only getFirstParameter reads values from it.
         */
        @SerializedName("parameters") private final ArrayMap<String, Object> parameters;

        public CallToAction(String title, String action, ArrayMap<String, Object> parameters) {
            this.title = title;
            this.action = action;
            this.parameters = parameters;
        }

        public String getFirstParameter() {
            SimpleArrayMap<String, Object> parameters = this.parameters;
            if (parameters == null || parameters.isEmpty()) {
                return null;
            }
            // ArrayMap keeps its entries ordered by key hash code, not by insertion or JSON order,
            // so index 0 is the entry whose key has the lowest hash; its value is turned into text
            // with toString.
            return this.parameters.valueAt(0).toString();
        }

        public boolean isBrowseGenre() {
            // Matches the action "browse-genre" in any letter case; a null action gives false.
            return "browse-genre".equalsIgnoreCase(action);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.action);
            // A null map is written as an empty marker, and the Parcel constructor always makes a
            // fresh ArrayMap, so null parameters come back as an empty map.
            dest.writeMap(this.parameters);
        }

        protected CallToAction(Parcel in) {
            this.title = in.readString();
            this.action = in.readString();
            this.parameters = new ArrayMap<>();
            in.readMap(this.parameters, String.class.getClassLoader());
        }

        public static final Parcelable.Creator<CallToAction> CREATOR = new Parcelable.Creator<CallToAction>() {
            @Override
            public CallToAction createFromParcel(Parcel source) {
                return new CallToAction(source);
            }

            @Override
            public CallToAction[] newArray(int size) {
                return new CallToAction[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.shows);
        dest.writeParcelable(this.callToAction, flags);
        dest.writeString(this.presentationStyle);
    }

    protected Section(Parcel in) {
        this.title = in.readString();
        // Shows are rebuilt through Show.CREATOR; the read order matches writeToParcel: title,
        // shows, call to action, style.
        this.shows = in.createTypedArrayList(Show.CREATOR);
        this.callToAction = in.readParcelable(CallToAction.class.getClassLoader());
        this.presentationStyle = in.readString();
    }

    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
