/*
 * Wraps a list of watch states, received from JSON or from a Parcel, and looks up one entry by
 * video id.
 */
package nz.co.valralor.vod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class WatchStateHistory implements Parcelable {
    @SerializedName("history") public final List<WatchState> history;

    public WatchStateHistory(List<WatchState> history) {
        this.history = history;
    }

    /**
     * Scans the list in order and returns the first match, skipping null entries.
     * StringUtils.equals is null-safe, so a null videoId matches an entry whose videoId is also
     * null. A null list or no match returns null.
     */
    public WatchState findStateByVideoId(String videoId) {
        if (history == null) {
            return null;
        }
        for (WatchState ws : history) {
            if (ws != null && StringUtils.equals(ws.videoId, videoId)) {
                return ws;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "WatchStateHistory{" +
                "history=" + history +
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
        dest.writeTypedList(this.history);
    }

    protected WatchStateHistory(Parcel in) {
        // Rebuilds each entry through WatchState.CREATOR; null elements written by writeTypedList
        // come back as null entries, which the lookup skips.
        this.history = in.createTypedArrayList(WatchState.CREATOR);
    }

    public static final Creator<WatchStateHistory> CREATOR = new Creator<WatchStateHistory>() {
        @Override
        public WatchStateHistory createFromParcel(Parcel source) {
            return new WatchStateHistory(source);
        }

        @Override
        public WatchStateHistory[] newArray(int size) {
            return new WatchStateHistory[size];
        }
    };
}
