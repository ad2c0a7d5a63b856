/*
 * Records how far a viewer got through one video. The position is kept in seconds as a double to
 * match the JSON field, while callers work in milliseconds. getState maps the completion flag to a
 * State, whose playButton drawable picks the play icon. The object is parcelled field by field in
 * a fixed order and compared by value, with equals and hashCode covering the same four fields.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valralor.android.tv.R;

import org.apache.commons.lang3.ObjectUtils;

public class WatchState implements Parcelable {
    /**
     * Each state carries the drawable resource for its play button; PARTIALLY_WATCHED and FINISHED
     * share the same watched icon.
     */
    public enum State {
        NONE(R.drawable.button_play_44),
        PARTIALLY_WATCHED(R.drawable.button_play_watched_44),
        FINISHED(R.drawable.button_play_watched_44);

        public final int playButton;

        State(int playButton) {
            this.playButton = playButton;
        }
    }

    @SerializedName("videoId") public final String videoId;
    @SerializedName("brightcoveId") public final String brightcoveId;

    @SerializedName("currentPosition")
    private final double currentPositionSeconds;

    @SerializedName("isComplete") public final Boolean isComplete;

    public WatchState(String videoId, String brightcoveId, long currentPositionMs, Boolean isComplete) {
        this.videoId = videoId;
        this.brightcoveId = brightcoveId;
        // Converts milliseconds to seconds, so 90500 ms is stored as 90.5.
        this.currentPositionSeconds = currentPositionMs * 1d / 1000d;
        this.isComplete = isComplete;
    }

    /**
     * Converts back to milliseconds and truncates toward zero, so 90.5 s gives 90500 ms. A
     * position beyond Integer.MAX_VALUE milliseconds is clamped by the double-to-int cast.
     */
    public int getCurrentPositionMs() {
        return (int) (currentPositionSeconds * 1000d);
    }

    /**
     * Only an explicit true flag yields FINISHED; false and null both yield PARTIALLY_WATCHED, and
     * this method never returns NONE.
     */
    public State getState() {
        if (Boolean.TRUE.equals(isComplete)) {
            return State.FINISHED;
        }

        return State.PARTIALLY_WATCHED;
    }

    @Override
    public String toString() {
        return "WatchState{" +
                "videoId='" + videoId + '\'' +
                ", brightcoveId='" + brightcoveId + '\'' +
                ", currentPosition=" + getCurrentPositionMs() +
                ", isComplete=" + isComplete +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
        Parcelable implementation
    */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeString(this.brightcoveId);
        dest.writeDouble(this.currentPositionSeconds);
        // writeValue is used because isComplete may be null, which a single byte could not carry.
        dest.writeValue(this.isComplete);
    }

    protected WatchState(Parcel in) {
        this.videoId = in.readString();
        this.brightcoveId = in.readString();
        this.currentPositionSeconds = in.readDouble();
        this.isComplete = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<WatchState> CREATOR = new Creator<WatchState>() {
        @Override
        public WatchState createFromParcel(Parcel source) {
            return new WatchState(source);
        }

        @Override
        public WatchState[] newArray(int size) {
            return new WatchState[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || WatchState.class != o.getClass()) return false;

        WatchState that = (WatchState) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the doubleToLongBits value that hashCode uses.
        if (Double.compare(that.currentPositionSeconds, currentPositionSeconds) != 0) return false;
        if (!ObjectUtils.equals(videoId, that.videoId)) return false;
        if (!ObjectUtils.equals(brightcoveId, that.brightcoveId)) return false;
        return isComplete != null ? isComplete.equals(that.isComplete) : that.isComplete == null;

    }

    @Override
    public int hashCode() {
        int result = videoId != null ? videoId.hashCode() : 0;
        result = 31 * result + (brightcoveId != null ? brightcoveId.hashCode() : 0);
        long temp = Double.doubleToLongBits(currentPositionSeconds);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (isComplete != null ? isComplete.hashCode() : 0);
        return result;
    }
}
