/*
 * Models one content section decoded from JSON through Gson's field names: a title, a list of Show
 * items, an optional CallToAction and a presentation style string that picks belt or regular
 * layout. Section and its nested CallToAction are both Parcelable, so they can be passed between
 * Android components. Each writeToParcel writes its fields in the same order that its Parcel
 * constructor reads them back, and that order must stay matched whenever fields change.
 */
package nz.co.minonia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Section implements Parcelable {

    @SerializedName("title")
    public final String title;
    /**
     * The JSON key is "items", not "shows", so renaming this field does not change what is parsed.
     */
    @SerializedName("items")
    public final List<Show> shows;
    @SerializedName("callToAction")
    public final CallToAction callToAction;
    @SerializedName("presentationStyle")
    private final String presentationStyle;

    public Section(String title, List<Show> shows, CallToAction callToAction, String presentationStyle) {
        this.title = title;
        this.shows = shows;
        this.callToAction = callToAction;
        this.presentationStyle = presentationStyle;
    }

    /**
     * Whether to show as belt view instead.
     * @return true otherwise regular.
     */
    public boolean displaysAsBelt() {
        // The literal is the receiver, so a null style returns false instead of throwing, and
        // "TILE-HORIZONTAL" also returns true because case is ignored.
        return "tile-horizontal".equalsIgnoreCase(presentationStyle);
    }

    @Override
    public String toString() {
        return "Section{" +
                "title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Written with writeTypedList, so Show must itself be Parcelable, and the Parcel
        // constructor reads it back through Show.CREATOR.
        dest.writeTypedList(this.shows);
        dest.writeParcelable(this.callToAction, flags);
        dest.writeString(this.presentationStyle);
    }

    /**
     * Reads in exactly the order writeToParcel writes: title, shows, callToAction,
     * presentationStyle. Swapping any two would misread every later field.
     */
    protected Section(Parcel in) {
        this.title = in.readString();
        this.shows = in.createTypedArrayList(Show.CREATOR);
        this.callToAction = in.readParcelable(CallToAction.class.getClassLoader());
        this.presentationStyle = in.readString();
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    public static final class CallToAction implements Parcelable {

        @SerializedName("title")
        public final String title;

        @SerializedName("action")
        public final String action;

        @SerializedName("parameters")
        private final ArrayMap<String, Object> parameters;

        public CallToAction(String title, String action, ArrayMap<String, Object> parameters) {
            this.title = title;
            this.action = action;
            this.parameters = parameters;
        }

        /**
         * Returns the first parameter only.
         * @return first parameter or null.
         */
        public String getFirstParameter() {
            if (parameters != null && !parameters.isEmpty()) {
                // ArrayMap keeps its entries ordered by key hash, not by JSON order, so index 0 is
                // the first entry in that ordering, turned into text with toString.
                return parameters.valueAt(0).toString();
            }

            return null;
        }

        public boolean isBrowseGenre() {
            // Case-insensitive match with the literal as receiver, so a null action gives false.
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
            dest.writeMap(this.parameters);
        }

        @SuppressWarnings("unchecked")
        protected CallToAction(Parcel in) {
            this.title = in.readString();
            this.action = in.readString();
            // A new empty map is always created before readMap fills it, so an unparcelled
            // CallToAction never has null parameters. When that map has no entries,
            // getFirstParameter returns null.
            this.parameters = new ArrayMap<>();
            in.readMap(this.parameters, String.class.getClassLoader());
        }

        public static final Creator<CallToAction> CREATOR = new Creator<CallToAction>() {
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
}
